/*
 * Row view for one collector reward in a selectable list. bind stores the reward, loads its image,
 * fills the name and two text lines, and switches between selected and unselected styling. Tapping
 * the root posts a CollectorRewardEvent carrying the last bound reward on the default EventBus,
 * and whoever subscribes handles the selection. The unselected branch resets the badge visibility,
 * the star icon, the overlay visibility and the separator colors, so a view rebound from selected
 * to unselected drops those marks.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.CollectorReward;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.models.events.CollectorRewardEvent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_collector_reward)
class CollectorRewardView extends RelativeLayout {
  @Bean EntityCarrier entityCarrier;

  @ViewById ImageView ivBadge;
  @ViewById ImageView ivStar;
  @ViewById ImageView ivReward;
  @ViewById View vOverlay;
  @ViewById View vReward;
  @ViewById View vRoot;
  @ViewById View vTopSeparator;
  @ViewById View vBottomSeparator;
  @ViewById TextView tvName;
  @ViewById TextView tvMiddle;
  @ViewById TextView tvPayback;

  @DrawableRes(R.drawable.fidz_reward_selected) Drawable selectedGift;
  @DrawableRes(R.drawable.cadeau_sourire) Drawable unselectedGift;

  @ColorRes(R.color.background) int backgroundColor;

  /**
   * Holds the last reward passed to bind. It is null until bind runs, so a click before binding
   * posts an event with a null reward.
   */
  private CollectorReward collectorReward;

  public CollectorRewardView(Context context) {
    super(context);
  }

  public CollectorRewardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CollectorRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

    public void bind(CollectorReward reward, boolean selected, boolean ackOwned) {
        this.collectorReward = reward;

        ImageLoader.getInstance().displayImage(reward.realmGet$imageUrl(), ivReward);

        tvName.setText(reward.realmGet$name());

        // ackOwned swaps the two lines. When owned, the amount goes in the middle and a fixed hint
        // goes in the payback line. Otherwise a fixed label sits in the middle and the amount goes
        // in the payback line.
        if (ackOwned)
            tvMiddle.setText(reward.realmGet$formattedAmount());
        else
            tvMiddle.setText("Pour 1 collector complété");

        if (ackOwned)
            tvPayback.setText("À retrouver dans vos \"Cadeaux disponibles\"");
        else
            tvPayback.setText(reward.realmGet$formattedAmount());

        int colorInt = reward.getDominantColorRes();

        if (selected) {
            ivBadge.setVisibility(VISIBLE);
            ivStar.setImageDrawable(selectedGift);
            vOverlay.setVisibility(VISIBLE);

            // The filters are applied after setImageDrawable, so they act on the drawable just
            // installed. The selectedGift Drawable object is reused on every selected bind of this
            // view.
            ivStar.getDrawable().setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
            ivBadge.getDrawable().setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);

            vTopSeparator.setBackgroundColor(colorInt);
            vBottomSeparator.setBackgroundColor(colorInt);
            vOverlay.setBackgroundColor(colorInt);
        } else {
            ivBadge.setVisibility(INVISIBLE);
            ivStar.setImageDrawable(unselectedGift);
            vOverlay.setVisibility(GONE);
            vTopSeparator.setBackgroundColor(backgroundColor);
            vBottomSeparator.setBackgroundColor(backgroundColor);
            // Removes any color filter from the unselected icon so it shows in its own colors.
            ivStar.getDrawable().setColorFilter(null);
        }

        // Applied on every bind whatever the selection, so the reward area always ends up white.
        vReward.setBackgroundColor(Color.WHITE);
    }

  @Click
  void vRoot() {
    EventBus.getDefault().post(new CollectorRewardEvent(collectorReward));
  }
}
