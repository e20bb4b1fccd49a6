/*
 * Row view that shows one Reward in a child RewardView and frames it with one of eight
 * backgrounds, chosen by the reward's position in its list group and by whether its visibility is
 * SPECIAL_OFFER. The drawables and rewardView are filled in by the AvailableRewardView_ subclass,
 * so bind, the animate methods and setChecked work only after that subclass has inflated the
 * layout. The other methods pass select-mode animation and check state through to the RewardView.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.utils.VersionUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.view_available_reward)
public class AvailableRewardView extends RelativeLayout {

    /**
     * Ordinary reward backgrounds, one per RewardPosition, loaded in the subclass constructors.
     */
    @DrawableRes
    Drawable rewards_list_top;
    @DrawableRes
    Drawable rewards_list_middle;
    @DrawableRes
    Drawable rewards_list_bottom;
    @DrawableRes
    Drawable rewards_list_single;

    /**
     * Used instead of the backgrounds above when the reward's visibility is SPECIAL_OFFER.
     */
    @DrawableRes
    Drawable special_offers_list_top;
    @DrawableRes
    Drawable special_offers_list_middle;
    @DrawableRes
    Drawable special_offers_list_bottom;
    @DrawableRes
    Drawable special_offers_list_single;

    /**
     * Bound after inflation; null until then, so every method here needs the layout inflated
     * first.
     */
    @ViewById
    RewardView rewardView;

    public enum RewardPosition {TOP, MIDDLE, BOTTTOM, SINGLE}

    public AvailableRewardView(Context context) {
        super(context);
    }

    public AvailableRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvailableRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {
    }

    public void bind(Reward reward, boolean selectMode) {
        rewardView.enableSelectMode(selectMode);
        rewardView.bindForListWithBaseHeight(reward);

        // Each case tests the special-offer flag and picks the matching drawable; e.g. MIDDLE with
        // SPECIAL_OFFER uses special_offers_list_middle, and any other visibility uses
        // rewards_list_middle.
        switch (reward.getRewardPosition()) {
            case TOP:
                if (reward.getVisbility() == Reward.RewardVisibility.SPECIAL_OFFER)
                    VersionUtils.setBackground(rewardView, special_offers_list_top);
                else VersionUtils.setBackground(rewardView, rewards_list_top);
                break;
            case MIDDLE:
                if (reward.getVisbility() == Reward.RewardVisibility.SPECIAL_OFFER)
                    VersionUtils.setBackground(rewardView, special_offers_list_middle);
                else VersionUtils.setBackground(rewardView, rewards_list_middle);
                break;
            case BOTTTOM:
                if (reward.getVisbility() == Reward.RewardVisibility.SPECIAL_OFFER)
                    VersionUtils.setBackground(rewardView, special_offers_list_bottom);
                else VersionUtils.setBackground(rewardView, rewards_list_bottom);
                break;
            case SINGLE:
                if (reward.getVisbility() == Reward.RewardVisibility.SPECIAL_OFFER)
                    VersionUtils.setBackground(rewardView, special_offers_list_single);
                else VersionUtils.setBackground(rewardView, rewards_list_single);
                break;
            default:
                break;
        }
    }

    public void animateSelectMode() {
        rewardView.animateSelectMode();
    }

    public void animateDisplayMode() {
        rewardView.animateDisplayMode();
    }

    /**
     * Passes the checked state through; the RewardView decides how it is shown.
     */
    public void setChecked(boolean selected) {
        rewardView.setChecked(selected);
    }
}
