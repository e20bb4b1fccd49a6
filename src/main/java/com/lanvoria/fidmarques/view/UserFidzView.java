/*
 * A card that shows a brand image, the user's available Fidz count and a fading "+N Fidz" badge
 * for points waiting to be dispatched. bind may be called again with the same or a new UserFidz. A
 * new object reloads the image and resets the badge. When the same object is bound again while its
 * badge animation is running, the badge is left alone. The badge fades in, stays, fades out and
 * then sets the bound object's fidzToDispatch to 0. Clicking the card posts a CardFidzEvent with
 * the most recently bound object on the default EventBus.
 */
package com.lanvoria.fidmarques.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.UserFidz;
import com.lanvoria.fidmarques.network.PointsManager;
import com.lanvoria.fidmarques.network.models.events.CardFidzEvent;

import java.util.Locale;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.view_user_fidz)
public class UserFidzView extends RelativeLayout{

    @Bean
    PointsManager pointsManager;
    @ViewById
    TextView tvPoints;
    @ViewById
    TextView tvPointsAdded;
    @ViewById
    ImageView ivBrand;
    @ViewById
    View cardView;

    private UserFidz userFidz;

    /**
     * True from showPointsAdded until the fade-out ends; while it is true, rebinding the same
     * object does not restart the badge.
     */
    boolean animRunning;

    public UserFidzView(Context context) {
        super(context);
    }

    public UserFidzView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserFidzView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(UserFidz userFidz) {

        // this.userFidz still holds the previous object here (null on the first bind), so this
        // check detects a new item.
        if (!userFidz.equals(this.userFidz)) {
            if(animRunning){
                tvPointsAdded.clearAnimation();
            }
            animRunning = false;
            // Clears the old image first, so the previous brand does not stay visible while the
            // new image loads.
            ivBrand.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(userFidz.getImageUrl(), ivBrand);
        }

        if (!animRunning || !userFidz.equals(this.userFidz)) {
            hideImmediately();
            // A non-zero amount from PointsManager replaces the object's own pending value; zero
            // leaves it unchanged.
            int fidzToDispatch = pointsManager.getFidzToDispatch();
            if (fidzToDispatch != 0) {
                userFidz.setFidzToDispatch(fidzToDispatch);
            }
            fidzToDispatch = userFidz.getFidzToDispatch();
            // Nothing is shown for zero or in demo mode; 5 shows "+5 Fidz" and -3 shows "-3 Fidz".
            if (fidzToDispatch != 0 && !pointsManager.isDemoMode()) {
                if (fidzToDispatch > 0) {
                    tvPointsAdded.setText(String.format(Locale.FRENCH, "+%d Fidz", fidzToDispatch));
                } else {
                    tvPointsAdded.setText(String.format(Locale.FRENCH, "%d Fidz", fidzToDispatch));
                }
                showPointsAdded();
            }
        }


        // Visibility depends on the total, while the number shown is the available count.
        if (userFidz.getTotalFidz() > 0) {
            tvPoints.setVisibility(VISIBLE);
            tvPoints.setText(String.valueOf(userFidz.getAvailableFidz()));
        } else {
            tvPoints.setVisibility(GONE);
        }
        // Stored last, so the checks above compare against the previously bound object.
        this.userFidz = userFidz;
    }

    @Click
    public void cardView() {
        EventBus.getDefault().post(new CardFidzEvent(userFidz));
    }

    void hideImmediately() {
        tvPointsAdded.setAlpha(0f);
    }

    void showPointsAdded() {
        animRunning = true;
        // Waits 750 ms, fades in over 750 ms, holds for 3000 ms, then fades out over 750 ms: 5250
        // ms from start to end.
        tvPointsAdded.animate().setDuration(750).setStartDelay(750).alpha(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvPointsAdded.animate().setDuration(750).alpha(0f).setStartDelay(3000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animRunning = false;
                        if(userFidz != null) {
                            // Acts on the object bound when the fade ends, so a later bind does
                            // not show the same badge again.
                            userFidz.setFidzToDispatch(0);
                        }
                    }
                });
            }

        });
    }

    public View getCardView() {
        return cardView;
    }
}
