/*
 * Loads a loyalty program together with its competing programs and shows the main one's card
 * image, welcome points and point ranges. init requests all ids in one API call and splits the
 * result into program and competitivePrograms; bind then fills the views. Confirming subscribes to
 * the program's default flavor. Changing preferences opens LoyaltyPreferencesActivity for request
 * code 1. Either success path stores program in the EntityCarrier bean, sets RESULT_OK and
 * finishes.
 */
package com.lanvoria.fidmarques.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.view.competitive.ProgramRangesView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_competitive_program)
public class CompetitiveProgramActivity extends AbstractActivity {

    @ViewById
    ImageView ivBrand;

    @ViewById
    ProgramRangesView vProgramRanges;


    @ViewById
    TextView tvWelcomingPoints, tvMessage;
    @ViewById Button btnChangePreferences;
    @ViewById View scrollView;

    /**
     * Extra holding further program ids, which are appended as-is after the main id in the API
     * request.
     */
    @Extra
    String competitiveProgramIds;

    @Extra
    long programId;

    Program program;
    List<Program> competitivePrograms;

    @Bean EntityCarrier entityCarrier;
    @Bean FidMarquesApiClient apiClient;

    ProgressDialog loadingDialog;

    @AfterViews
    void init() {
        setTitle("");

        competitivePrograms = new ArrayList<>();

        // The content stays hidden until bind has data, so empty views are never shown.
        scrollView.setVisibility(View.INVISIBLE);

        showLoading();
        // Example: programId 12 with competitiveProgramIds "34,56" gives the request string
        // "12,34,56"; with no extra, it is just "12".
        String programsIdsString = String.valueOf(programId);
        if(competitiveProgramIds != null) {
            programsIdsString += "," + competitiveProgramIds;
        }
        competitivePrograms.clear();
        apiClient.getProgramsWithComposition(programsIdsString)
                .subscribe(programs -> {
                    for(Program program : programs) {
                        // The item whose id equals programId becomes program; every other returned
                        // item counts as a competitor.
                        if(program.getId() == programId) {
                            this.program = program;
                        } else {
                            competitivePrograms.add(program);
                        }
                    }

                    // bind runs only on success; the error path hides the loading dialog and shows
                    // a toast instead.
                    bind();
                }, th -> {
                    th.printStackTrace();
                    hideLoading();
                    Toast.makeText(CompetitiveProgramActivity.this,
                            "Une erreur est survenue, vérifiez votre connexion et réessayez", Toast.LENGTH_LONG).show();
                });
    }

    public void bind() {
        scrollView.setVisibility(View.VISIBLE);
        hideLoading();

        setTitle("VOTRE CARTE "+program.getName());

        ImageLoader.getInstance().displayImage(program.getRectoLargeImageUrl(), ivBrand);


        // The welcome points value picks the plural form and also fills the format argument.
        tvWelcomingPoints.setText(getResources().getQuantityString(R.plurals.welcoming_points, program.getWelcomingPoints(),
                program.getWelcomingPoints()));

        vProgramRanges.bind(program, null, true);

        // The preference choice needs at least one competitor, so the button is hidden when none
        // were requested or none came back.
        if(competitiveProgramIds == null || competitivePrograms.size() == 0) {
            btnChangePreferences.setVisibility(View.GONE);
        }
    }

    @Click
    void btnConfirm() {
        // This calls the parent's showLoading(boolean) variant, not the progress-dialog override
        // defined below.
        super.showLoading(true);

        apiClient.subscribeToProgramWithFlavorId(program.getDefaultFlavor().getId())
                .subscribe(o -> {
                    closeWithSuccess();
                }, th -> {
                    hideLoading();
                    Toast.makeText(CompetitiveProgramActivity.this,
                            "Une erreur est survenue, vérifiez votre connexion et réessayez", Toast.LENGTH_LONG).show();
                }, () -> {
                    // Runs only on completion. On error, loading is hidden and the toast is shown.
                    hideLoading();
                });
    }

    @Click
    void btnChangePreferences() {
        // competitivePrograms.get(0) is reachable only when the button is visible, and bind shows
        // the button only when the list is not empty.
        LoyaltyPreferencesActivity_.intent(CompetitiveProgramActivity.this)
                .firstProgramId(competitivePrograms.get(0).getId())
                .secondProgramId(program.getId())
                .hasDefault(true)
                .startForResult(1);
    }

    /**
     * Request code 1 matches the startForResult call in btnChangePreferences.
     */
    @OnActivityResult(1)
    void backFromLoyaltyPreferences(int result) {
        if(result == RESULT_OK) {
            closeWithSuccess();
        }
    }

    void closeWithSuccess() {
        setResult(RESULT_OK);

        // The chosen program is handed over through the shared EntityCarrier bean before the
        // activity finishes.
        entityCarrier.object = program;
        finish();
    }

    @Override
    protected void loadData() {

    }
    @Override
    public void showLoading() {
        // The dialog is indeterminate and cancelable, and its reference is kept so that
        // hideLoading can dismiss it.
        loadingDialog = ProgressDialog.show(this, "",
                "Chargement de votre programme…", true, true);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Guards against hideLoading running before any dialog has been created.
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
