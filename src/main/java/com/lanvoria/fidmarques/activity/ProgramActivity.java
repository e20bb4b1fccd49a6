/*
 * Shows one loyalty program and lets the user subscribe to it or reject it. init gets the program
 * from DataClient when a saved programId exists, and otherwise from the object handed over through
 * EntityCarrier. It builds loyalty preferences when a composition of the default flavor is not
 * initially available, and it can show a disclaimer whose cancel closes the screen. Before
 * subscribing, the code checks whether a competing program the user already joined calls for the
 * preferences screen; if not, it posts the subscription directly. close and markDiscoveredAndClose
 * put the program back into EntityCarrier before finishing.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.dialog.FMDialog;
import com.lanvoria.fidmarques.dialog.FMDialog_;
import com.lanvoria.fidmarques.fragment.LoyaltyPreferencesDialog_;
import com.lanvoria.fidmarques.models.FlavorComposition;
import com.lanvoria.fidmarques.models.LoyaltyPreference;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.primitives.RealmLong;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.utils.AnimUtils;
import com.lanvoria.fidmarques.view.ProgramSummaryView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import rx.functions.Action1;

@EActivity(R.layout.activity_program)
public class ProgramActivity
    extends BaseActivity
{

    @ViewById
    View vLoading;

    @ViewById
    ProgramSummaryView vProgram;

    @Bean
    FidMarquesApiClient apiClient;

    @Bean
    DataClient dataClient;

    @Bean
    EntityCarrier entityCarrier;

    @Bean
    Stats stats;

    public static final int INTENT_PROGRAM = 1;

    private static final int INTENT_LOYALTY_PREFERENCES = 2;

    public static final int RESULT_PROGRAM_DISCOVERED = 1;

    @InstanceState
    boolean isCardSubscribed;

    /**
     * Zero means the id is not resolved yet. After the first init reads the carrier, the id is
     * saved here, so a recreated activity reloads the program from DataClient.
     */
    @InstanceState
    long programId;

    Program program;

    /**
     * Stays null unless init finds a composition that is not initially available; it goes
     * unchanged to ProgramSummaryView and to the subscription request.
     */
    List<LoyaltyPreference> loyaltyPreferences;

    /**
     * init clears this flag when it meets an unavailable composition, and showPreference then
     * skips the competing-program check.
     */
    boolean switchAvailable = true;


    @AfterViews
    void init()
    {
        hideLoading();

        if(programId == 0)
        {
            // Assumes the carrier holds a Program; if it is null or another type, this line fails.
            program = (Program) entityCarrier.object;
            programId = program.getId();
        }
        else
            program = dataClient.getProgram(programId);

        // A composition not initially available disables switching and collects preferences of programs sharing it
        if(program.realmGet$flavors() != null && program.getFlavors().size() > 0)
            for(FlavorComposition flavorComposition : (RealmList<FlavorComposition>) program.getDefaultFlavor().realmGet$flavorCompositions())
                if(!flavorComposition.realmGet$isInitialyAvailable())
                {
                    switchAvailable = false;

                    loyaltyPreferences = new ArrayList<>();
                    // The first entry is this program with the flag false; each program that
                    // shares the composition follows with the flag true.
                    loyaltyPreferences.add(new LoyaltyPreference(program.realmGet$id(), program.getDefaultFlavor().realmGet$id(), flavorComposition.realmGet$compositionId(), false));

                    for(Program otherProgram : dataClient.getCachedPrograms())
                        if(!otherProgram.equals(program) && (otherProgram.getDefaultFlavor() != null))
                            for(FlavorComposition otherFlavorComposition : (RealmList<FlavorComposition>) otherProgram.getDefaultFlavor().realmGet$flavorCompositions())
                            {
                                // Only the default flavor of each other cached program is
                                // compared, and programs with no default flavor were already
                                // skipped.
                                if(otherFlavorComposition.realmGet$compositionId() == flavorComposition.realmGet$compositionId())
                                    loyaltyPreferences.add(new LoyaltyPreference(otherProgram.realmGet$id(), otherProgram.getDefaultFlavor().realmGet$id(), flavorComposition.realmGet$compositionId(), true));
                            }
                }

        vProgram.setProgram(program, loyaltyPreferences);

        // The disclaimer appears only while the user has not opted in. Confirming records a stat
        // and leaves the screen open, while cancelling closes it without a transition animation.
        if((program.realmGet$disclaimerMessage() != null) && !program.realmGet$isUserOptedIn())
            new FMDialog_()
                .setMessage(program.realmGet$disclaimerMessage())
                .setButton("JE CONFIRME", R.color.fm_red, new FMDialog.OnButtonClickedListener()
                {
                    @Override
                    public void onClick()
                    {
                        stats.userTouchedProgramConfirmed();
                    }
                })
                .setOnCancelListener(new FMDialog.OnCancelListener()
                {
                    @Override
                    public void onCancel()
                    {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                })
                .show(getSupportFragmentManager(), "dialog_disclaimer");
    }


    @Click
    void btnSubscribe()
    {
        // showPreference returns true once it has launched the preferences screen, and
        // subscription then waits for backFromPreferences.
        if(!showPreference())
            subscribe();
    }

    /**
     * Builds a dialog with no title, showing the brand image, a confirmation text and a terms
     * link; its button follows the same path as btnSubscribe and then dismisses the dialog.
     */
    void showSubscribeDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.subscribe_program_dialog);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.brandImage);
        TextView textView = (TextView) dialog.findViewById(R.id.text);
        TextView cguView = (TextView) dialog.findViewById(R.id.cgu);
        Button button = (Button) dialog.findViewById(R.id.btnSubscribe);

        // The appear animation runs only on API 11 and above; older devices show the dialog
        // without it.
        if (Build.VERSION.SDK_INT >= 11)
            AnimUtils.smoothAppear(imageView.getRootView());

        ImageLoader.getInstance().displayImage(program.realmGet$rectoSmallImageUrl(), imageView);

        textView.setText("Voulez-vous adhérer à ce programme et recevoir des points à chaque produit "
                + program.realmGet$name() + " acheté ?");
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!showPreference())
                    subscribe();

                dialog.dismiss();
            }
        });
        cguView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                btnCGU();
            }
        });

        dialog.show();
    }


    private boolean showPreference()
    {
        // Program ids that DataClient cannot find are skipped. The first competitor the user has
        // already joined opens the preferences screen and ends the search.
        if(switchAvailable)
            for(RealmLong competitiveProgramId : program.getCompetitiveProgramsIds())
            {
                Program competitiveProgram = dataClient.getProgram(competitiveProgramId.getVal());
                if((competitiveProgram != null) && competitiveProgram.realmGet$isUserOptedIn())
                {
                    // The list is ordered with the current program first and the competitor
                    // second, and it is handed over through entityCarrier.objects.
                    List configPrograms = new ArrayList<>();

                    configPrograms.add(program);
                    configPrograms.add(competitiveProgram);

                    entityCarrier.objects = configPrograms;

                    LoyaltyPreferencesDialog_.intent(this)
                        .hasDefault(program.isCompetitiveDefault())
                        .startForResult(INTENT_LOYALTY_PREFERENCES);

                    return true;
                }
            }

        return false;
    }

    @OnActivityResult(INTENT_LOYALTY_PREFERENCES)
    void backFromPreferences(int result)
    {
        // Any result other than RESULT_OK leaves the screen as it is. The preferences sent here
        // come from entityCarrier.loyaltyPreferences, not from the field that init built.
        if(result == RESULT_OK)
        {
            List<Long> programIds = new ArrayList<>();
            programIds.add(program.realmGet$id());

            apiClient.postBatchSubscriptionsToPrograms(programIds, null, entityCarrier.loyaltyPreferences).subscribe(new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        // The later setResult in markDiscoveredAndClose replaces RESULT_OK, so the
                        // caller receives RESULT_PROGRAM_DISCOVERED, with the program marked as
                        // opted in locally.
                        setResult(RESULT_OK);
                        stats.userSubscribedFirstProgram();
                        program.realmSet$isUserOptedIn(true);
                        isCardSubscribed = true;
                        markDiscoveredAndClose();
                    }
                },
                new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        // On failure the spinner is hidden and the screen stays open, so the user
                        // can try again.
                        hideLoading();
                        Toast.makeText(ProgramActivity.this, "Une erreur est survenue, vérifiez votre connexion internet", Toast.LENGTH_LONG).show();
                    }
                });
        }
    }


    void subscribe()
    {
        // The spinner is hidden only on error, because on success the activity finishes.
        showLoading();

        List<Long> programIds = new ArrayList<>();
        programIds.add(program.realmGet$id());

        // Sends the field built in init, which is null when no unavailable composition was found.
        apiClient.postBatchSubscriptionsToPrograms(programIds, null, loyaltyPreferences).subscribe(new Action1()
            {
                @Override
                public void call(Object o)
                {
                    setResult(RESULT_OK);
                    stats.userSubscribedFirstProgram();
                    program.realmSet$isUserOptedIn(true);
                    isCardSubscribed = true;
                    markDiscoveredAndClose();
                }
            },
            new Action1()
            {
                @Override
                public void call(Object o)
                {
                    hideLoading();
                    Toast.makeText(ProgramActivity.this, "Une erreur est survenue, vérifiez votre connexion internet", Toast.LENGTH_LONG).show();
                }
            });
    }

    @Click
    void btnReject()
    {
        showLoading();
        // The screen closes right after the delete call, without waiting for its result.
        apiClient.deleteProgram(program);
        markDiscoveredAndClose();
    }


    private void markDiscoveredAndClose()
    {
        // The caller reads the program back from entityCarrier.object.
        entityCarrier.object = program;
        setResult(RESULT_PROGRAM_DISCOVERED);
        finish();
    }

    @Click
    void btnCGU()
    {
        // The terms page is addressed by the program id.
        String url = "http://cdn1.example/production/terms/fidmarques/programs/" + program.realmGet$id() + ".html";

        WebViewActivity_.intent(this)
            .title("Conditions générales")
            .url(url)
            .start();
    }


    @Override
    public void onBackPressed()
    {
        // Hands the program back and finishes before the default back handling runs.
        close();
        super.onBackPressed();
    }


    void close()
    {
        entityCarrier.object = program;
        finish();
    }

    void showLoading()
    {
        vLoading.setVisibility(View.VISIBLE);
    }

    void hideLoading()
    {
        // GONE also removes the overlay from layout, not only from view.
        vLoading.setVisibility(View.GONE);
    }

}
