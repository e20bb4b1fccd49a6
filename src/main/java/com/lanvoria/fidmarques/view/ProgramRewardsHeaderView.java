/*
 * Shows the currently chosen or preselected reward in a two-child ViewSwitcher, with header texts
 * in French. init builds the two CurrentRewardView children once the layout's views are bound.
 * Each bind fills the hidden child and flips to it with a fade.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Reward;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_program_rewards_header)
public class ProgramRewardsHeaderView extends RelativeLayout {

    /**
     * The two children of swCurrentReward, which take turns as the displayed reward.
     */
    CurrentRewardView firstView, secondView;
    /**
     * Null until the first bind, then holds that call's isPreselected for the rest of the view's
     * life.
     */
    Boolean firstDefaultState;

    @ViewById
    TextView tvHeader, tvHeaderTop, tvHeaderBottom;
    
    @ViewById
    ViewSwitcher swCurrentReward;

    @AfterViews
    void init() {

        firstView = CurrentRewardView_.build(getContext());
        secondView = CurrentRewardView_.build(getContext());

        swCurrentReward.addView(firstView);
        swCurrentReward.addView(secondView);
        
        swCurrentReward.setInAnimation(getContext(), R.anim.fade_in);
        swCurrentReward.setOutAnimation(getContext(), R.anim.fade_out);

    }

    public ProgramRewardsHeaderView(Context context) {
        super(context);
    }

    public ProgramRewardsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void bind(Reward reward, boolean isDisplayed, boolean isPreselected) {

        if (firstDefaultState == null) {
            firstDefaultState = isPreselected;
        }

        // getNextView returns whichever child is not shown. The first bind fills secondView (index
        // 1), the next fills firstView, and so on.
        CurrentRewardView rewardView = ((CurrentRewardView) (swCurrentReward.getNextView()));

        rewardView.bind(reward);
        // Flipping after binding lets the fade-in reveal content that is already updated.
        swCurrentReward.showNext();
        
        tvHeader.setText(isPreselected ? "NOTRE\nSELECTION" : "CHOIX\nACTUEL");
        tvHeaderTop.setVisibility(View.GONE);
        
        if (isPreselected) {
            // reward.getValue() is concatenated as is, so a value of 50 gives "…dès 50 points
            // atteints."
            tvHeaderBottom.setText("Ce produit pourra être remboursé dès " + reward.getValue() + " points atteints.\nÀ tout moment, vous pouvez remplacer notre sélection par votre choix préféré");
        } else {
            tvHeaderBottom.setText("À tout moment, vous pouvez modifier votre choix librement");

            // The field is non-null here, since the check at the top of bind assigned it on the
            // first call.
            if (!firstDefaultState) {
                tvHeaderTop.setVisibility(View.GONE);
            }
        }
    }
}
