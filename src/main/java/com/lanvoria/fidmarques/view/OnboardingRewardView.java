/*
 * Shows one reward in a colour the caller picks; bind writes the reward's image, name and
 * formatted amount into views that OnboardingRewardView_ binds from view_onboarding_reward.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Reward;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Reward row of the onboarding list: image, name and amount, with the amount and the side band in
 * the row's colour.
 */
@EViewGroup(R.layout.view_onboarding_reward)
public class OnboardingRewardView extends RelativeLayout {

    @ViewById
    ImageView ivReward;
    @ViewById
    TextView tvName;
    @ViewById
    TextView tvAmount;
    @ViewById
    View vColor;

    public OnboardingRewardView(Context context) {
        super(context);
    }

    public OnboardingRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * color is a packed ARGB int, not a resource id, since it goes straight to setTextColor and
     * setBackgroundColor; passing an R.color id would paint with the id's bits. The image loads
     * asynchronously, so the name and amount may show before it.
     */
    public void bind(Reward reward, int color) {
        ImageLoader.getInstance().displayImage(reward.getImageUrl(), ivReward);
        tvName.setText(reward.getName());
        tvAmount.setText(reward.getFormattedAmount());
        // The same colour tints both the amount text and the vColor band, keeping the two matched.
        tvAmount.setTextColor(color);
        vColor.setBackgroundColor(color);
    }
}
