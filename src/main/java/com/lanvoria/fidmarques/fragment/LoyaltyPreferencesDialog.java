/*
 * Activity shown as a dialog that hosts LoyaltyPreferencesFragment. It reads its programs from the
 * shared EntityCarrier and binds the first two of them, along with the hasDefault extra. Pressing
 * back resets the fragment's choice before the activity closes.
 */
package com.lanvoria.fidmarques.fragment;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.BaseActivity;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.network.EntityCarrier;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;

@EActivity(R.layout.dialog_loyalty_preferences)
public class LoyaltyPreferencesDialog extends BaseActivity {

    @FragmentById
    LoyaltyPreferencesFragment fLoyaltyPreferences;

    @Extra
    boolean hasDefault;

    @Bean
    EntityCarrier entityCarrier;
    List<Program> programs;

    @AfterViews
    void init() {
        this.setTitle("PRÉFÉRENCES FIDÉLITÉ");
        // Cast without a check: the carrier's objects must already hold Program instances, and at
        // least two of them, or the get(1) call below fails.
        programs = (List<Program>) entityCarrier.objects;
        fLoyaltyPreferences.bind(programs.get(0), programs.get(1), hasDefault, true);
    }

    @Override
    public void onBackPressed() {
        // The pending choice is discarded before the normal back handling closes the activity.
        fLoyaltyPreferences.resetChoice();
        super.onBackPressed();
    }
}
