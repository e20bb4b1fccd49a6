/*
 * Shows a reward card with its image, name and amount. Below them it shows either a progress bar
 * of points collected or, once nothing is missing, the point cost, plus a checkbox. init hides the
 * checkbox area. isOnRewardSelection shows that area again, sets the image weight to 30 and gives
 * the card a white background. bind fills every view, and reloads the image only when the reward
 * differs from the previous one.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Reward;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_reward_selection)
public class RewardSelectionView extends LinearLayout {

    @ViewById
    LinearLayout vCurrentReward;
    @ViewById
    RelativeLayout switchVisibility;
    @ViewById
    CheckBox checkBox;
    @ViewById
    ImageView ivCurrentReward;
    @ViewById
    ProgressView progressBar;
    @ViewById
    TextView tvMissingPoints, tvName, tvPayback, tvCost;
    @ViewById
    View vProgress, vCost;


    /**
     * Shared Universal Image Loader instance, taken in init.
     */
    ImageLoader imageLoader;
    Reward lastReward = null;

    public RewardSelectionView(Context context) {
        super(context);
    }

    public RewardSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * checkBox is only set once the views are bound, so this must be called after inflation.
     */
    public void setOnSwitchChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @AfterViews
    public void init() {
        imageLoader = ImageLoader.getInstance();
        switchVisibility.setVisibility(GONE);
    }

    public void bind(Reward reward, boolean rewardedLastLap, boolean isOnReward) {

        // Clearing the image first stops the old picture from showing while the new one loads; an
        // equal reward keeps its current image.
        if (lastReward == null || !lastReward.equals(reward)) {
            ivCurrentReward.setImageBitmap(null);
            imageLoader.displayImage(reward.getImageUrl(), ivCurrentReward);
        }
        lastReward = reward;
        tvName.setText(reward.getName());
        tvPayback.setText(reward.getFormattedAmount());
        if (reward.getMissingPoints() > 0) {
            // Percentage of points already collected, floored at 5 so some progress always shows:
            // value 200 with 150 missing gives 100 - 75 = 25.
            double percentage = 100.0f - ((reward.getMissingPoints() * 1.0f / reward.getValue()) * 100.0f);
            progressBar.setProgress(percentage < 5 ? 5 : percentage);
            vProgress.setVisibility(View.VISIBLE);
            vCost.setVisibility(GONE);
            tvMissingPoints.setVisibility(View.VISIBLE);
            // Both words take a plural s only when more than one point is missing.
            tvMissingPoints.setText(reward.getMissingPoints() + " point" + (reward.getMissingPoints() > 1 ? "s" : "") + " manquant" + (reward.getMissingPoints() > 1 ? "s" : ""));
        } else {
            vProgress.setVisibility(GONE);
            vCost.setVisibility(View.VISIBLE);
            tvCost.setText("disponible\npour " + reward.getValue() + " point" + (reward.getValue() > 1 ? "s" : ""));

            tvMissingPoints.setVisibility(GONE);
        }
        checkBox.setChecked(reward.isChecked());
    }

    public void isOnRewardSelection() {
        switchVisibility.setVisibility(VISIBLE);
        ((LayoutParams) ivCurrentReward.getLayoutParams()).weight = 30f;
        vCurrentReward.setBackgroundColor(getResources().getColor(R.color.white));
    }
}
