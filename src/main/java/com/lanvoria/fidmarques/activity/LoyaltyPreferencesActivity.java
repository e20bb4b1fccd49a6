/*
 * Shows one or two loyalty programs in the preferences fragment. It takes them from the shared
 * entity carrier when the carrier already holds programs, and otherwise fetches them by id. Extras
 * and beans are set before init runs. Switch mode uses the extra's composition id on the carrier
 * path, but the server's common id after a fetch.
 */
package com.lanvoria.fidmarques.activity;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.fragment.LoyaltyPreferencesFragment;
import com.lanvoria.fidmarques.models.CompositionsSwitch;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.ProgramsManager;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.InstanceState;

@EActivity(R.layout.activity_loyalty_preferences)
public class LoyaltyPreferencesActivity extends AbstractActivity {
    @Extra
    boolean hasDefault;
    @Extra
    long firstProgramId;
    @Extra
    long secondProgramId;
    @Extra
    long compositionId;
    @Extra
    boolean switchMode;

    @Extra
    @InstanceState
    String programIds;

    List<Program> programs;

    @FragmentById LoyaltyPreferencesFragment fLoyaltyPreferences;

    @Bean
    FidMarquesApiClient apiClient;
    @Bean
    EntityCarrier entityCarrier;
    @Bean
    DataClient dataClient;
    @Bean
    ProgramsManager programsManager;

    @AfterViews
    void init() {
        setTitle("PRÉFÉRENCES FIDÉLITÉ");

        // Programs handed over by the caller are used directly; otherwise they are fetched
        if (entityCarrier.objects != null && entityCarrier.objects.size() > 0 && entityCarrier.objects.get(0) instanceof Program) {

            programs = (List<Program> ) entityCarrier.objects;

            // With a single program, the second argument is null.
            fLoyaltyPreferences.bind(programs.get(0), programs.size() > 1 ? programs.get(1) : null, hasDefault, false);

            if (switchMode) {

                fLoyaltyPreferences.setSwitchMode(compositionId);
            }
        }
        else {

            loadData();
        }
    }

    @Override
    protected void loadData() {

        // The fragment stays hidden until a successful response shows it. On error it stays hidden
        // and showNetworkError runs.
        fLoyaltyPreferences.hide();

        // programIds wins when set. Otherwise ids 12 and 34 give "12,34", and with neither extra
        // given both default to 0, giving "0,0".
        apiClient
                .getCompositionsToSwitch(programIds != null ? programIds : firstProgramId + "," + secondProgramId)
                .subscribe((CompositionsSwitch cs) -> {

                    // At least one program is needed, since get(0) is read next.
                    programs = cs.getLoyaltyPrograms();

                    fLoyaltyPreferences.bind(programs.get(0), programs.size() > 1 ? programs.get(1) : null, hasDefault, false);

                    if (switchMode) {
                        fLoyaltyPreferences.setSwitchMode(cs.getCommonCompositionId());
                    }

                    fLoyaltyPreferences.show();
                }, e -> showNetworkError());
    }

    @Override
    public void onBackPressed() {

        // The choice is reset before super, whose default handling finishes the activity.
        fLoyaltyPreferences.resetChoice();

        super.onBackPressed();
    }
}
