/*
 * Lists the user's loyalty preferences in a recycler view loaded through the data client. A tapped
 * item arrives as a bus event; its preference is put in the shared entity carrier and the single
 * preference screen is opened for a result. RESULT_OK from that screen closes this list with
 * RESULT_OK too.
 */
package com.lanvoria.fidmarques.activity;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.LoyaltyPreferencesListAdapter;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.view.AutoFitRecyclerView;
import com.lanvoria.fidmarques.view.LoyaltyPreferenceListItemViewClickedEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;

import android.widget.Toast;

@EActivity(R.layout.activity_loyalty_preferences_list)
public class LoyaltyPreferencesListActivity extends AbstractActivity {

    @ViewById
    AutoFitRecyclerView recyclerView;

    @Bean
    DataClient dataClient;
    @Bean
    LoyaltyPreferencesListAdapter adapter;

    @Bean
    EntityCarrier entityCarrier;

    /**
     * The same code links the start call and the result handler below.
     */
    private static final int INTENT_PREFERENCE = 1;

    @AfterViews
    void init() {
        setTitle("Gérer mes préférences");

        recyclerView.setAdapter(adapter);
        // The adapter is attached empty, and the list arrives later through setData.
        adapter.notifyDataSetChanged();

        loadData();
    }

    @Override
    protected void loadData() {

        dataClient
                .getLoyaltyPreferences()
                .subscribe(list -> adapter.setData(list), e -> {
                    e.printStackTrace();
                    Toast.makeText(this, "Impossible de charger les préférences", Toast.LENGTH_LONG).show();
                });
    }

    @Subscribe
    public void onLoyaltyPreferenceListItemViewClickedEvent(LoyaltyPreferenceListItemViewClickedEvent event) {

        // The preference is passed to the next screen through the shared carrier, not as an extra.
        entityCarrier.object = event.preference;

        LoyaltyPreferenceActivity_.intent(this)
                .startForResult(INTENT_PREFERENCE);
    }

    @OnActivityResult(INTENT_PREFERENCE)
    void backFromPreference(int result) {
        // Any other result, such as a cancel, leaves this list open.
        if (result == RESULT_OK) {

            setResult(RESULT_OK);
            finish();
        }
    }
}
