/*
 * Shows one loyalty range preference: the brand card, the range image and name, and either its end
 * date or that renewal is open. The preference comes from the local store by preferenceId, from an
 * object passed in entityCarrier, or from the API list. bind then fills the views from it. The
 * change button asks the API which programs can be switched and starts the preferences screen in
 * switch mode. When that screen returns OK, this one passes OK on to its caller and closes.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.CompositionsSwitch;
import com.lanvoria.fidmarques.models.LoyaltyProgramPreference;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.utils.TypefaceSpan;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EActivity(R.layout.activity_loyalty_preference)
public class LoyaltyPreferenceActivity extends AbstractActivity {

    /**
     * Ties the startForResult call in btnChangePreference to backFromSwitch.
     */
    private static final int INTENT_SWITCH = 1;

    @ViewById
    ImageView ivBrand;
    @ViewById
    ImageView ivProductRange;
    @ViewById
    ImageView ivWheels;
    @ViewById
    TextView tvExpiration;
    @ViewById
    TextView tvExpiration2;
    @ViewById
    TextView tvHeader;
    @ViewById
    TextView tvProductRange;
    @ViewById
    Button btnChangePreference;
    @ViewById
    View content;
    @Bean
    DataClient dataClient;
    @Bean
    FidMarquesApiClient apiClient;
    @Bean
    EntityCarrier entityCarrier;
    @ColorRes
    int primaryColor;
    @Extra
    @InstanceState
    long preferenceId;
    private String preferenceJson;
    /**
     * Set by init or loadData. bind and btnChangePreference read it without a null check, so it
     * must be set before either runs.
     */
    LoyaltyProgramPreference preference;

    @AfterViews
    void init() {
        setTitle("Gamme exclusive");

        // Sources in order: the stored preference for preferenceId (else the API list), then a
        // LoyaltyProgramPreference handed over in entityCarrier, otherwise the API list.
        if (preferenceId != 0) {
            preference = dataClient.getLoyaltyPreference(preferenceId);
            // A link may name a preference that no list has stored yet.
            if (preference != null) bind(); else loadData();
        } else if (entityCarrier.object != null && entityCarrier.object instanceof LoyaltyProgramPreference) {
            preference = (LoyaltyProgramPreference) entityCarrier.object;
            // The id is copied back so it is saved with the instance state. After recreation, init
            // then takes the first branch and reads the local store.
            preferenceId = preference.getPreferenceId();
            bind();
        } else {
            loadData();
        }
    }

    private void bind() {
        // Fades the content in from the zero alpha that loadData sets.
        content.animate().alpha(1.0f).setDuration(200);

        boolean competitor;
        long brandId;

        // Without a favorite program the other program's brand is shown as "not chosen"
        if (preference.getFavoriteLoyaltyProgramId() == 0) {
            competitor = true;
            brandId = preference.getOtherLoyaltyProgramId();
        } else {
            competitor = false;
            brandId = preference.getFavoriteLoyaltyProgramId();
        }

        // The card is looked up by the brand chosen above. For example, favorite 0 and other 12
        // show card 12 with " n'est pas "; favorite 5 shows card 5 with " est ".
        Card card = dataClient.getCard(brandId);

        ImageLoader.getInstance().displayImage(card.getRectoSmallImageUrl(), ivBrand);
        ImageLoader.getInstance().displayImage(preference.getImageUrl(), ivProductRange);

        tvProductRange.setText(preference.getName());
        Spanny brandName = new Spanny(card.getName(), new TypefaceSpan(this, "Oswald-Bold.ttf"))
                .append(competitor ? " n'est pas " : " est ")
                .append("la marque que vous avez choisie pour récompenser votre fidélité sur la gamme :");
        tvHeader.setText(brandName);

        // While renewal is open, the date line is hidden, the range name is tinted primaryColor,
        // the wheels are tinted and the button is enabled. Otherwise the end date is shown and the
        // button is disabled, so a switch can only start during renewal.
        if (preference.isRenewalAvailable()) {
            tvExpiration.setVisibility(View.GONE);
            tvExpiration2.setText(new Spanny("Votre engagement fidélité sur la gamme ")
                    .append(preference.getName().toUpperCase(), new ForegroundColorSpan(primaryColor), new TypefaceSpan(this, "OpenSans-Bold.ttf"))
                    .append(" est ouvert au renouvellement."));
            btnChangePreference.setEnabled(true);
            ivWheels.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
        } else {
            tvExpiration.setText(new Spanny("Votre engagement fidélité sur la gamme ")
                    .append(preference.getName().toUpperCase(), new TypefaceSpan(this, "OpenSans-Bold.ttf"))
                    .append(" termine le ")
                    .append(preference.getFormattedDate(), new TypefaceSpan(this, "OpenSans-Bold.ttf")));
            btnChangePreference.setEnabled(false);
        }
    }

    @Click
    void btnChangePreference() {
        showLoading();
        String ids;

        // Builds a comma list with the favorite first and the other only if nonzero. Favorite 3
        // and other 7 give "3,7". Favorite 0 and other 7 give "7".
        if (preference.getFavoriteLoyaltyProgramId() != 0) {
            ids = String.valueOf(preference.getFavoriteLoyaltyProgramId());
            if (preference.getOtherLoyaltyProgramId() != 0) {
                ids += "," + String.valueOf(preference.getOtherLoyaltyProgramId());
            }
        } else {
            ids = String.valueOf(preference.getOtherLoyaltyProgramId());
        }

        apiClient.getCompositionsToSwitch(ids).subscribe(compositionsSwitch -> {
                    // The switchable programs travel in entityCarrier.objects, not in the intent.
                    // The next screen starts on success, and the spinner is hidden on completion
                    // or error.
                    entityCarrier.objects = compositionsSwitch.getLoyaltyPrograms();
                    LoyaltyPreferencesActivity_.intent(this).switchMode(true).compositionId(preference.getCompositionId()).startForResult(INTENT_SWITCH);
                },
                e -> {
                    e.printStackTrace();
                    hideLoading();
                    showError();
                },
                () -> hideLoading());
    }

    @Override
    protected void loadData() {
        // Content stays invisible until bind fades it in. If no preference in the list matches, it
        // stays hidden once loading ends.
        content.setAlpha(0);
        showLoading();
        apiClient.getLoyaltyPreferences()
                .subscribe(apiPreferences -> {
                            for (LoyaltyProgramPreference apiPreference : apiPreferences) {
                                // Matches on preferenceId, and each match found rebinds the views.
                                if (apiPreference.getPreferenceId() == preferenceId) {
                                    preference = apiPreference;
                                    bind();
                                }
                            }
                        },
                        e -> {
                            e.printStackTrace();
                            hideLoading();
                            showError();
                        },
                        () -> hideLoading());
    }

    @OnActivityResult(INTENT_SWITCH)
    void backFromSwitch(int resultCode) {
        // Any other result leaves this screen open and unchanged.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
