/*
 * Shows a single collector reward on a dialog-style screen and lets the user choose it or open its
 * terms page. init resolves the reward in one of two ways: from the database by a saved id, or on
 * first launch from the object handed over through EntityCarrier. It then fills the views and
 * tints the button and payback badge with the reward's dominant color. Choosing the reward closes
 * the screen and broadcasts a SelectCollectorRewardEvent on the default EventBus.
 */
package com.lanvoria.fidmarques.collector;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.BaseActivity;
import com.lanvoria.fidmarques.activity.WebViewActivity_;
import com.lanvoria.fidmarques.models.CollectorReward;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.models.events.SelectCollectorRewardEvent;
import com.lanvoria.fidmarques.utils.AnimUtils;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.dialog_collector_reward)
public class CollectorRewardActivity extends BaseActivity {
    @Bean
    DataClient dataClient;
    @Bean
    EntityCarrier entityCarrier;
    @ViewById
    Button btnChooseReward;
    @ViewById
    View container;
    @ViewById
    View layoutButtons;
    @ViewById
    ImageView ivBackground;
    @ViewById
    ImageView ivReward;
    @ViewById
    TextView tvPayback;
    @ViewById
    TextView tvCost;
    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvDescription;

    @Extra
    boolean collectorCompleted;

    /**
     * Zero means no reward has been resolved yet. After init reads the carried object, the id is
     * kept here so that a recreated activity reloads the reward from dataClient instead of the
     * carrier.
     */
    @InstanceState
    long rewardId;

    private CollectorReward reward;

    @AfterViews
    public void init() {
        AnimUtils.smoothAppear(container);

        if (rewardId != 0) {
            reward = dataClient.getCollectorReward(rewardId);
        } else {
            // First launch: the caller must put a CollectorReward in entityCarrier.object before
            // starting this screen, otherwise the cast or the id read fails.
            reward = ((CollectorReward) entityCarrier.object);
            rewardId = reward.realmGet$id();
        }

        // Color.parseColor throws IllegalArgumentException if the stored color string is not a
        // recognised color.
        int iColor = Color.parseColor(reward.realmGet$dominantColor());

        ImageLoader il = ImageLoader.getInstance();
        il.displayImage(reward.realmGet$imageUrl(), ivReward);

        if (reward.realmGet$backgroundUrl() != null) {
            il.displayImage(reward.realmGet$backgroundUrl(), ivBackground);
        }


        // mutate gives the button its own drawable state, so the tint does not spread to other
        // views that share the same background drawable.
        btnChooseReward.getBackground().mutate().setColorFilter(iColor, PorterDuff.Mode.SRC_IN);
        tvTitle.setText(reward.realmGet$name());
        tvDescription.setText(reward.realmGet$description());

        tvPayback.setText(reward.realmGet$formattedAmount().toUpperCase(Locale.US));
        tvPayback.getBackground().setColorFilter(iColor, PorterDuff.Mode.SRC_IN);

        // The choose-button row is shown only when the launcher passed collectorCompleted as true.
        layoutButtons.setVisibility(collectorCompleted ? View.VISIBLE : View.GONE);
    }

    @Click
    void btnChooseReward() {
        finish();
        EventBus.getDefault().post(new SelectCollectorRewardEvent(reward));
    }

    @Click
    void btnCGU() {
        String tosUrl = "http://cdn1.rewards.example/production/terms/rewards/" + reward.realmGet$id() + ".html";
        WebViewActivity_.intent(this).title("Conditions d'utilisation").url(tosUrl).start();
    }
}
