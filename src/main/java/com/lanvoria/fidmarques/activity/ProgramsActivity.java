/*
 * Shows the list of loyalty programs the user can pick and add as cards. On setup it loads the
 * programs once through dataClient and hands them to programsAdapter. The adapter then reports
 * touches back through the listener methods. Special kinds of program open a dialog that changes
 * the selection only on confirm, and the popupDisplayed flag keeps a second dialog from opening
 * over the first. The selection count enables or disables the two bottom buttons. Adding passes
 * the selection to the summary screen through the shared entityCarrier; a successful return builds
 * home cards, posts the subscription session and reports the added count to the caller.
 */
package com.lanvoria.fidmarques.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.ProgramsListAdapter;
import com.lanvoria.fidmarques.dialog.CompetitiveProgramDialog;
import com.lanvoria.fidmarques.dialog.CompetitiveProgramDialog_;
import com.lanvoria.fidmarques.dialog.ExitProgramsConfirmationDialog;
import com.lanvoria.fidmarques.dialog.ExitProgramsConfirmationDialog_;
import com.lanvoria.fidmarques.dialog.MasterProgramDialog;
import com.lanvoria.fidmarques.dialog.MasterProgramDialog_;
import com.lanvoria.fidmarques.dialog.ProgramWithPrecisionDialog;
import com.lanvoria.fidmarques.dialog.ProgramWithPrecisionDialog_;
import com.lanvoria.fidmarques.dialog.RestrictedProgramDialog;
import com.lanvoria.fidmarques.dialog.RestrictedProgramDialog_;
import com.lanvoria.fidmarques.fragment.LoyaltyPreferencesDialog_;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.SubscriptionSession;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.view.AutoFitRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionRes;
import org.json.JSONArray;

@EActivity(R.layout.activity_programs)
public class ProgramsActivity extends AbstractActivity implements ProgramsListAdapter.ProgramsListAdapterListener {

    /**
     * Request codes for the three screens started for a result; the subclass's onActivityResult
     * switches on these same values 1, 2 and 3.
     */
    private static final int INTENT_CGU_LIST = 1;
    private static final int INTENT_ADD_PROGRAMS_SUMMARY = 2;
    private static final int INTENT_LOYALTY_PREFERENCES = 3;
    /**
     * Key of the result extra that holds how many programs were added.
     */
    public static final String EXTRA_PROGRAMS_ADDED_COUNT = "programs_added_count";

    @DimensionRes(R.dimen.navigationbar_bottom_margin)
    float navigationBarHeight;

    @ViewById
    Button btnAddCards;

    @ViewById
    Button btnCGU;

    @ColorRes
    int disabledButtonColor;

    @ColorRes int disabledTextViewColor;

    @ColorRes
    int mainColor;

    @ViewById
    TextView tvSelectedCardsCount;

    @ViewById
    AutoFitRecyclerView recyclerView;

    @Bean
    DataClient dataClient;

    @Bean
    ProgramsListAdapter programsAdapter;

    @Bean
    EntityCarrier entityCarrier;

    /**
     * List from the first successful load, kept alongside the copy given to the adapter.
     */
    List<Program> programs;

    JSONArray loyaltyPreferences;

    boolean areButtonsVisible;

    /**
     * Set after the first successful emission so that any later emission from getPrograms does not
     * replace the list.
     */
    boolean dataLoaded;

    /**
     * Created in init and shared with the adapter, which fills it as the user selects; it is
     * posted when leaving by back or after a completed summary.
     */
    SubscriptionSession subscriptionSession;

    @Bean
    Stats stats;

    @Bean
    FidMarquesApiClient fmApiClient;

    /**
     * True while a program dialog is showing; most touch callbacks return early while it is set,
     * and each dialog's dismiss listener clears it.
     */
    boolean popupDisplayed;

    @AfterViews
    void init() {
        setTitle("AJOUTER DES CARTES");
        recyclerView.setAdapter(programsAdapter);
        // Nothing is selected yet, so the buttons start disabled.
        hideButtons();
        programsAdapter.setListener(this);

        subscriptionSession = new SubscriptionSession();
        programsAdapter.setSubscriptionSession(subscriptionSession);
        stats.userDiscoveredPrograms();
        loadData();
    }

    @Override
    protected void loadData() {
        showLoading();
        dataClient.getPrograms().subscribe(programs -> {
            // Ignores any emission after the first successful one.
            if (dataLoaded) return;
            programsAdapter.setPrograms(programs);
            this.programs = programs;
            hideLoading();
            this.dataLoaded = true;
        }, throwable -> {
            throwable.printStackTrace();
            hideLoading();
        });
    }

    @Override
    public void onBackPressed() {
        stats.userTouchedClosePrograms();
        // With a selection pending, the user must confirm. Confirming posts the session and
        // leaves, and choosing to continue only dismisses the dialog.
        if (programsAdapter.getSelectedPrograms().size() > 0) {
            ExitProgramsConfirmationDialog dialog = new ExitProgramsConfirmationDialog_();
            dialog.setListener(new ExitProgramsConfirmationDialog.ExitProgramsConfirmationDialogListener() {
                @Override
                public void onConfirmExit() {
                    stats.userConfirmedClosePrograms();
                    sendSubscriptionSession();
                    // ProgramsActivity.super reaches the inherited back behaviour rather than this
                    // override, which would show the dialog again.
                    ProgramsActivity.super.onBackPressed();
                }

                @Override
                public void onContinueSlection() {
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), "exit_confirmation_dialog");
        } else {
            sendSubscriptionSession();
            super.onBackPressed();
        }
    }

    @Override
    public void onProgramTouched(int index, boolean scrollToPosition, int childCount) {
        if (popupDisplayed) return;
        if (scrollToPosition) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(index + 1 + childCount, 20);
        }

        if (programsAdapter.getSelectedProgramsIds().size() > 0) {
            showButtons();
        } else {
            hideButtons();
        }
    }

    @Override
    public void onProgramWithPrecisionTouched(Program program) {
        if (popupDisplayed) return;
        popupDisplayed = true;
        ProgramWithPrecisionDialog dialog = new ProgramWithPrecisionDialog_();
        dialog.setProgram(program);
        dialog.setMasterProgramDialogListener(new ProgramWithPrecisionDialog.ProgramWithPrecisionDialogListener() {
            @Override
            public void onConfirm() {
                programsAdapter.handleProgramSelection(program, true);
                showButtons();
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.setOnDismissListener(() -> {
            popupDisplayed = false;
        });

        dialog.show(getSupportFragmentManager(), "program_with_precision_dialog");
    }

    @Override
    public void onRestrictedProgramTouched(Program program) {
        if (popupDisplayed) return;
        popupDisplayed = true;
        RestrictedProgramDialog dialog = new RestrictedProgramDialog_();
        dialog.setProgram(program);

        dialog.setRestrictedProgramDialogListener(new RestrictedProgramDialog.RestrictedProgramDialogListener() {
            @Override
            public void onConfirm() {
                programsAdapter.handleProgramSelection(program, false);
                showButtons();
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.setOnDismissListener(() -> {
            popupDisplayed = false;
        });

        dialog.show(getSupportFragmentManager(), "restricted_program_dialog");
    }

    @Override
    public void onChildProgramTouched(Program masterProgram, Program childProgram) {
        if (popupDisplayed) return;
        popupDisplayed = true;
        MasterProgramDialog dialog = new MasterProgramDialog_();
        dialog.setProgram(masterProgram, childProgram);
        dialog.setMasterProgramDialogListener(new MasterProgramDialog.MasterProgramDialogListener() {
            @Override
            public void onConfirm() {
                programsAdapter.selectChildProgram(childProgram);
                showButtons();
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.setOnDismissListener(() -> {
            popupDisplayed = false;
        });

        dialog.show(getSupportFragmentManager(), "master_program_dialog");
    }

    @Override
    public void onCompetitiveProgamSelected(Program program) {
        popupDisplayed = true;
        CompetitiveProgramDialog dialog = new CompetitiveProgramDialog_();
        dialog.setProgram(program);
        dialog.setOnDismissListener(() -> {
            popupDisplayed = false;
        });
        dialog.show(getSupportFragmentManager(), "competitive_program_dialog");
    }

    @Override
    public void showLoyaltyPreferencesForPrograms(Program fromProgram, Program toProgram) {
        // The pair travels through entityCarrier.objects, and its order matters: index 0 is the
        // from-program and index 1 the to-program, as read back in backFromLoyaltyPreferences.
        List<Program> programs = new ArrayList<>();
        programs.add(fromProgram);
        programs.add(toProgram);
        entityCarrier.objects = programs;
        LoyaltyPreferencesDialog_.intent(this)
                .hasDefault(fromProgram.isCompetitiveDefault())
                .startForResult(INTENT_LOYALTY_PREFERENCES);
    }

    @OnActivityResult(INTENT_LOYALTY_PREFERENCES)
    void backFromLoyaltyPreferences(int result) {
        // Only on RESULT_OK: the to-program becomes the single selection, the from-program's view
        // is refreshed, and the preferences left in entityCarrier are added to the adapter.
        if (result == RESULT_OK) {
            programsAdapter.handleSingleProgramSelection((Program) entityCarrier.objects.get(1));
            programsAdapter.updateProgramView((Program) entityCarrier.objects.get(0));
            programsAdapter.addLoyaltyPreferences(entityCarrier.loyaltyPreferences);
        }
    }

    @Override
    public boolean hasPopupDisplayed() {
        return popupDisplayed;
    }

    private void hideButtons() {
        // The SRC_ATOP filter greys the add button's background; clearing it with null in
        // showButtons restores the normal look.
        btnAddCards.getBackground().setColorFilter(disabledButtonColor, PorterDuff.Mode.SRC_ATOP);
        btnCGU.setTextColor(disabledButtonColor);
        btnAddCards.setEnabled(false);
        btnCGU.setEnabled(false);
        tvSelectedCardsCount.setText("AUCUNE MARQUE SÉLECTIONNÉE");
        tvSelectedCardsCount.setBackgroundColor(disabledTextViewColor);
    }

    private void showButtons() {
        btnAddCards.getBackground().setColorFilter(null);
        btnCGU.setTextColor(mainColor);
        btnAddCards.setEnabled(true);
        btnCGU.setEnabled(true);
        int count = programsAdapter.getSelectedProgramsIds().size();
        String cardString = " MARQUES SÉLECTIONNÉES";
        // A count of 0 or 1 takes the singular text, so 1 gives "1 MARQUE SÉLECTIONNÉE" and 3
        // gives "3 MARQUES SÉLECTIONNÉES".
        if (count <= 1) {
            cardString = " MARQUE SÉLECTIONNÉE";
        }
        tvSelectedCardsCount.setText(count + cardString);
        tvSelectedCardsCount.setBackgroundColor(mainColor);
    }

    @Click
    void btnAddCards() {
        // Cleared first so that programs left from an earlier attempt are not counted;
        // backFromSummary later reads this list.
        entityCarrier.addedPrograms.clear();
        entityCarrier.addedPrograms.addAll(programsAdapter.getSelectedPrograms());
        entityCarrier.loyaltyPreferences = programsAdapter.getLoyaltyPreferences();
        AddProgramsSummaryActivity_.intent(this)
                .programIds(programsAdapter.getSelectedProgramsIds())
                .ignoredProgramIds(programsAdapter.getIgnoredProgramsIds())
                .startForResult(INTENT_ADD_PROGRAMS_SUMMARY);
        stats.userTouchedAddThisPrograms();
    }

    @OnActivityResult(INTENT_ADD_PROGRAMS_SUMMARY)
    void backFromSummary(int result) {
        // Reports RESULT_OK with the count only when at least one program was added, and
        // RESULT_CANCELED otherwise; the count extra is set in both cases.
        if (result == RESULT_OK) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_PROGRAMS_ADDED_COUNT, entityCarrier.addedPrograms.size());
            setResult(entityCarrier.addedPrograms.size() > 0 ? RESULT_OK : RESULT_CANCELED, resultIntent);

            List<Card> cards = new ArrayList<>();

            for (Program program : entityCarrier.addedPrograms) {
                // Only programs with a positive id become cards. The last argument is true when
                // the stored onboarding state equals "O".
                if (program.getId() > 0) {
                    Card card = new Card();
                    card.buildFromProgram(this, program, prefs.onBoardingState().get().equals("O"));
                    cards.add(card);
                }
            }

            if (cards.size() > 0) dataClient.addCardsToHome(cards);
            // Completion is marked before the session is posted, so the posted session records it,
            // and the screen then closes.
            subscriptionSession.setSubscriptionCompleted(true);
            sendSubscriptionSession();
            finish();
        }
    }

    private void sendSubscriptionSession() {
        fmApiClient.postSubscriptionSession(subscriptionSession);
    }

    @Click
    void btnCGU() {
        CGUListActivity_.intent(this)
                .addedProgramsIds(programsAdapter.getSelectedProgramsIdsAsArray())
                .startForResult(INTENT_CGU_LIST);
    }

    @OnActivityResult(INTENT_CGU_LIST)
    void backFromCGUList() {
        entityCarrier.addedPrograms.clear();
    }
}
