/*
 * Wraps a RewardView from view_card_reward and shows a reward in its selection form on a white
 * background. getRewardView gives callers access to that inner view.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Reward;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_card_reward)
public class CardRewardView extends LinearLayout {

    @ViewById
    RewardView rewardView;

    public CardRewardView(Context context) {
        super(context);
    }

    public CardRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RewardView getRewardView() {
        return rewardView;
    }

    /**
     * The white background is applied after bindForSelection, so it replaces any background that
     * call sets. rewardView must already be bound.
     */
    public void bind(Reward reward, int position) {
        this.rewardView.bindForSelection(reward);
        this.rewardView.setBackgroundColor(Color.WHITE);
    }
}
