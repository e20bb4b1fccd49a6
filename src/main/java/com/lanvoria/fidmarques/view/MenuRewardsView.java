/*
 * A rewards icon with a small count badge that switches between two circled drawables.
 * MenuRewardsView_ loads both drawables in its constructors and assigns the views during
 * inflation, so toggleOn and toggleOff need a built, inflated view.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.menu_rewards)
public class MenuRewardsView extends RelativeLayout {

    @ViewById
    ImageView btnRewards;

    @DrawableRes
    Drawable reward_on_circled;

    @ViewById
    TextView tvRewardsCount;

    @DrawableRes
    Drawable reward_off_circled;

    public MenuRewardsView(Context context) {
        super(context);
    }

    public MenuRewardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggleOff() {
        btnRewards.setImageDrawable(reward_off_circled);
        tvRewardsCount.setText("");
    }

    public void toggleOn(int count) {
        btnRewards.setImageDrawable(reward_on_circled);
        // The badge is capped at one character: 9 shows "9", and 10 or more shows "+". A count of
        // 0 or below is shown as is; choosing toggleOff is left to the caller.
        tvRewardsCount.setText(count > 9 ? "+" : String.valueOf(count));
    }
}
