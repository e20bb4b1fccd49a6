/*
 * Lets the user pick which of two programs is the preferred brand for the flavor composition they
 * share, or confirm a switch to one program, and submits the result. bind must run after the views
 * are injected: it finds the conflicted composition, sets the default or resets availability,
 * configures the buttons and builds the range rows and choice view. onProgramSelected marks the
 * composition as available only on the chosen program and rebinds both rows. The confirm button
 * sends the choice to the API after an alert; the save button either posts a switch to the API or,
 * outside switch mode, stores the choice in entityCarrier, posts a sticky event and finishes.
 */
package com.lanvoria.fidmarques.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.FlavorComposition;
import com.lanvoria.fidmarques.models.LoyaltyPreference;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.ProgramsManager;
import com.lanvoria.fidmarques.network.models.events.LoyaltyPreferenceUpdatedEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.utils.TypefaceSpan;
import com.lanvoria.fidmarques.view.competitive.ProductRangeChoiceView;
import com.lanvoria.fidmarques.view.competitive.ProgramRangesView;
import com.lanvoria.fidmarques.view.competitive.ProgramRangesView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_loyalty_preferences)
public class LoyaltyPreferencesFragment extends BaseFragment implements ProductRangeChoiceView.ProductRangeChoiceViewListener {

    public static final String EXTRA_JSON_PREFERENCES = "json_preferences";

    /**
     * secondProgram may be null, meaning a single program; most paths check it before use.
     */
    Program firstProgram;
    Program secondProgram;

    @Bean
    FidMarquesApiClient fmApiClient;

    @ColorRes
    int primaryColor;

    @Bean
    EntityCarrier entityCarrier;

    @ViewById
    Button btnConfirm;

    @ViewById
    View vButtons;

    @ViewById
    Button btnSavePreferences;

    @ViewById
    TextView tvHeader;

    @ViewById
    LinearLayout vProgramRanges;

    @ViewById
    ProductRangeChoiceView vProductRangeChoice;

    /**
     * Set by bind only when two programs are given, or by setSwitchMode; resetChoice does nothing
     * while it is null.
     */
    FlavorComposition conflictedFlavorComposition;

    /**
     * selectedProgram stays null until hasDefault is set, the user chooses, or setSwitchMode
     * forces the first program; defaultProgram is set only when hasDefault is passed.
     */
    Program selectedProgram;
    Program defaultProgram;

    @ViewById
    TextView tvSwitchText;

    @Bean
    ProgramsManager programsManager;

    ProgramRangesView firstProgramRangesView;
    ProgramRangesView secondProgramRangesView;

    @ViewById
    View scrollView;

    /**
     * Set by setSwitchMode and never cleared, so it routes every later save through postSwitch.
     */
    private boolean switchMode;

    public void bind(Program firstProgram, Program secondProgram, boolean hasDefault, boolean withValidationButtons) {
        this.firstProgram = firstProgram;
        this.secondProgram = secondProgram;
        if(secondProgram != null)
            conflictedFlavorComposition = programsManager.getConflictedFlavorCompositionBetween(firstProgram, secondProgram);
        if(hasDefault) {
            defaultProgram = firstProgram;
            selectedProgram = firstProgram;
        } else {
            // Without a default, defaultProgram is null, so resetChoice makes the composition
            // available on both programs, and saving stays disabled until onProgramSelected
            // enables it.
            resetChoice();
            disableConfirmButton();
        }
        if(withValidationButtons) {
            btnConfirm.setVisibility(View.GONE);
            vButtons.setVisibility(View.VISIBLE);
            // Html.fromHtml renders the bold tag; the composition's short name is upper-cased to
            // match the surrounding text.
            tvHeader.setText(Html.fromHtml("SÉLECTIONNEZ VOTRE MARQUE DE "+conflictedFlavorComposition.getShortName().toUpperCase()+" PRÉFÉRÉE. PARCE QU’ELLE EST <b>VOTRE PRÉFÉRÉE</b>, CETTE MARQUE VOUS RÉCOMPENSERA DE VOTRE FIDÉLITÉ."));
        } else {
            btnConfirm.setVisibility(View.VISIBLE);
            vButtons.setVisibility(View.GONE);
            tvHeader.setVisibility(View.GONE);
        }

        // Rows and the choice view are built only for two programs; a single program gets its row
        // later from setSwitchMode.
        if(secondProgram != null) {
            bindRows();
            vProductRangeChoice.setListener(this);
            vProductRangeChoice.bind(conflictedFlavorComposition, firstProgram, secondProgram, selectedProgram);
        }

    }

    private void bindRows() {
        firstProgramRangesView = ProgramRangesView_.build(getActivity());
        firstProgramRangesView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The last argument is true only while nothing is selected.
        firstProgramRangesView.bind(firstProgram, conflictedFlavorComposition, selectedProgram == null);
        vProgramRanges.addView(firstProgramRangesView);
        // bind already checks secondProgram, but setSwitchMode calls bindRows with a single
        // program, and this check skips the second row there.
        if(secondProgram != null) {
            secondProgramRangesView = ProgramRangesView_.build(getActivity());
            secondProgramRangesView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            secondProgramRangesView.bind(secondProgram, conflictedFlavorComposition, selectedProgram == null);
            vProgramRanges.addView(secondProgramRangesView);
        }
    }

    @Override
    public void onProgramSelected(Program program) {
        selectedProgram = program;
        // Exactly the program equal to the choice keeps the composition available; e.g. choosing
        // secondProgram gives first false, second true. Both row views exist because this listener
        // is only registered when two programs are bound.
        firstProgram.updateCompositionAvailability(conflictedFlavorComposition, program.equals(firstProgram));
        secondProgram.updateCompositionAvailability(conflictedFlavorComposition, program.equals(secondProgram));
        firstProgramRangesView.bind(firstProgram, conflictedFlavorComposition, false);
        secondProgramRangesView.bind(secondProgram, conflictedFlavorComposition, false);
        enableConfirmButton();
    }

    @Click
    void btnConfirm() {
        // sendPreferences runs only on the positive button; the negative button has a null
        // listener and just dismisses.
        showAlert((dialogInterface, i) -> sendPreferences());
    }

    @Click
    void btnCancel() {
        // Restores the availability flags that onProgramSelected may have changed before the
        // activity closes.
        resetChoice();
        getActivity().finish();
    }

    @Click
    void btnSavePreferences() {
        if(switchMode) {
            postSwitch();
        } else {
            savePreferences();
        }
    }

    private void postSwitch() {
        showLoading();
        // subscribe takes success, error and completion handlers; hideLoading runs only on
        // completion, and isAdded guards against a detached fragment whose activity is gone.
        fmApiClient.postFlavorSubscribe(generatePreferencesData())
                .subscribe(_void -> {
                            if(isAdded()) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        },
                        throwable -> {
                            showNetworkError();
                            throwable.printStackTrace();
                        },
                        this::hideLoading);
    }

    void showAlert(DialogInterface.OnClickListener onClickListener) {
        new AlertDialogWrapper.Builder(getActivity())
                .setTitle("Mise à jour de vos Préférences Fidélité "+conflictedFlavorComposition.getGenericName())
                .setMessage("Afin que cette fidélité ait un sens, la prochaine mise à jour de cette préférence ne pourra avoir lieu que dans un an.")
                .setPositiveButton("Confirmer", onClickListener)
                .setNegativeButton("Annuler", null).show();
    }

    void savePreferences() {
        // Without a default, saving is disabled until a program is chosen, so selectedProgram is
        // set here. The alert appears only when the choice differs from the default by equals;
        // keeping the default saves at once.
        if(!selectedProgram.equals(defaultProgram)) {
            showAlert((dialogInterface, i) -> validSavePreferences());
        } else {
            validSavePreferences();
        }
    }

    void validSavePreferences() {
        Intent intentResult = new Intent();
        // The result intent carries no extras; the list is handed over through the entityCarrier
        // bean, and the sticky event lets subscribers registered later still receive it. The event
        // gets its own list from a second generatePreferencesData call.
        entityCarrier.loyaltyPreferences = generatePreferencesData();
        getActivity().setResult(Activity.RESULT_OK, intentResult);
        getActivity().finish();
        EventBus.getDefault().postSticky(new LoyaltyPreferenceUpdatedEvent(firstProgram, secondProgram, generatePreferencesData()));
    }

    void sendPreferences() {
        showLoading();
        fmApiClient.updateLoyaltyPreferences(generatePreferencesData())
                .subscribe(_void -> {
                    if(isAdded()) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                    },
                        throwable -> {
                            // On failure loading is hidden and a toast is shown; on success the
                            // activity finishes instead, with no hideLoading call.
                            hideLoading();
                            if(isAdded()) {
                                Toast.makeText(getActivity(), "Oups, une erreur est survenue. Réessayez\u00a0!", Toast.LENGTH_LONG).show();
                            }
                        });
    }

    List<LoyaltyPreference> generatePreferencesData() {
        List<LoyaltyPreference> loyaltyPreferences = new ArrayList<>();

        // Membership is decided by reference identity, not equals: if selectedProgram is
        // firstProgram, the first entry is flagged true and the second false; if nothing is
        // selected, both are false.
        LoyaltyPreference loyaltyPreference = new LoyaltyPreference(
                firstProgram.getId(),
                firstProgram.getFlavorWithComposition(conflictedFlavorComposition, selectedProgram == firstProgram).getId(),
                conflictedFlavorComposition.getCompositionId(),
                selectedProgram == firstProgram
        );
        loyaltyPreferences.add(loyaltyPreference);

        // Yields one entry for a single program and two otherwise, each with the same composition
        // id.
        if(secondProgram != null) {
            loyaltyPreference = new LoyaltyPreference(
                    secondProgram.getId(),
                    secondProgram.getFlavorWithComposition(conflictedFlavorComposition, selectedProgram == secondProgram).getId(),
                    conflictedFlavorComposition.getCompositionId(),
                    selectedProgram == secondProgram
            );
            loyaltyPreferences.add(loyaltyPreference);
        }

        return loyaltyPreferences;
    }

    public void resetChoice() {
        // Nothing to reset when no composition is in conflict, e.g. after bind with a single
        // program.
        if(conflictedFlavorComposition == null) return;

        if(defaultProgram != null) {
            // Only the default program keeps the conflicted composition available
            firstProgram.updateCompositionAvailability(conflictedFlavorComposition, defaultProgram == firstProgram);

            if(secondProgram != null) {
                secondProgram.updateCompositionAvailability(
                        conflictedFlavorComposition,
                        defaultProgram == secondProgram);
            }
        } else {
            // With no default, both programs show the composition as available until the user
            // chooses.
            firstProgram.updateCompositionAvailability(conflictedFlavorComposition, true);
            if(secondProgram != null) {
                secondProgram.updateCompositionAvailability(conflictedFlavorComposition, true);
            }
        }
    }

    void enableConfirmButton() {
        // Full opacity (255) marks the enabled state; the disabled state uses half (128).
        btnSavePreferences.getBackground().setAlpha(255);
        btnSavePreferences.setEnabled(true);
    }

    void disableConfirmButton() {
        btnSavePreferences.getBackground().setAlpha(128);
        btnSavePreferences.setEnabled(false);
    }

    public void setSwitchMode(long fromFlavorCompositionId) {
        switchMode = true;

        // Replaces any composition found by bind with the one looked up by id on the first
        // program, and forces the selection to that program.
        conflictedFlavorComposition = firstProgram.getFlavorWithCompositionId(fromFlavorCompositionId);
        selectedProgram = firstProgram;

        // With two programs bind has already built the rows; bind must have run first so that
        // firstProgramRangesView exists when setSwitchMode is called on it below.
        if(secondProgram == null) {
            bindRows();
        }
        vProductRangeChoice.setVisibility(View.GONE);
        bindSwitchText();
        firstProgramRangesView.setSwitchMode(firstProgram.getId(), fromFlavorCompositionId);
    }

    private void bindSwitchText() {
        tvSwitchText.setVisibility(View.VISIBLE);
        // Color.parseColor throws IllegalArgumentException if the dominant color string is not a
        // valid color.
        tvSwitchText.setText(new Spanny("Vous vous apprêtez à choisir ")
                .append(firstProgram.getBrandName(),
                        new TypefaceSpan(getContext(), "Oswald-Bold.ttf"),
                        new ForegroundColorSpan(Color.parseColor(firstProgram.getDominantColor())))
                .append(" comme marque préférée pour la gamme ")
                .append(conflictedFlavorComposition.getGenericName(),
                        new ForegroundColorSpan(primaryColor))
                .append("\n\nAprès confirmation, les achats donnant des points sur vos cartes concernées seront les suivants :")
        );

        vButtons.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.GONE);
        // Switch mode enables saving at once, since the selection is already fixed to the first
        // program.
        enableConfirmButton();
        btnSavePreferences.setText("Confirmer");
    }

    public void hide() {
        // Only alpha changes, so the view keeps its layout space; show fades it back in over 200
        // ms.
        scrollView.setAlpha(0);
    }

    public void show() {
        scrollView.animate().alpha(1).setDuration(200);
    }
}
