/*
 * Row describing the current reward: its image, name, payback amount and points cost.
 * CurrentRewardView_ binds the four child views from R.layout.view_current_reward; bind then
 * copies a Reward's fields into them.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Reward;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_current_reward)
public class CurrentRewardView extends LinearLayout {

    @ViewById
    ImageView ivCurrentReward;
    @ViewById
    TextView tvName;
    @ViewById
    TextView tvPayback;
    @ViewById
    TextView tvCost;

    public CurrentRewardView(Context context) {
        super(context);
    }

    public CurrentRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Reward reward) {
        ImageLoader.getInstance().displayImage(reward.getImageUrl(), ivCurrentReward);
        tvName.setText(reward.getName());
        tvPayback.setText(reward.getFormattedAmount());
        // Example: a reward whose getValue returns 500 shows "pour 500 points"; the wording is
        // fixed here, not taken from resources.
        tvCost.setText("pour " + reward.getValue() + " points");
    }

}
