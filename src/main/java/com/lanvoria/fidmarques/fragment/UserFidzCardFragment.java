/*
 * Shows one user card: the front is bound to a FidzCardView, and the back image and a column of
 * precision images are loaded through the shared ImageLoader. setUserFidz must be called before
 * the view is ready, or init() fills nothing. When it is set, init() schedules one automatic flip
 * a second later, which sets firstFlipDone. The flip button is ignored until that flag is true;
 * after that, each press flips between front and back.
 */
package com.lanvoria.fidmarques.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.LoyaltyProgramPrecision;
import com.lanvoria.fidmarques.models.UserFidz;
import com.lanvoria.fidmarques.utils.UnitUtils;
import com.lanvoria.fidmarques.view.FidzCardView;
import com.lanvoria.fidmarques.view.FlipAnimation;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_user_fidz_card)
public class UserFidzCardFragment extends Fragment {

    @ViewById LinearLayout cardViewPrecisions;
    @ViewById FidzCardView fidzCardView;

    @ViewById CardView vFrontCardView;
    @ViewById CardView vBackCardView;
    @ViewById ImageView ivBackCardView;

    @ViewById View vCardFlipper;
    @ViewById Button btnCardFlipper;


    ImageLoader imageLoader;

    private UserFidz userFidz;

    List<LoyaltyProgramPrecision> loyaltyProgramPrecisions;
    @AfterViews
    void init() {
        imageLoader = ImageLoader.getInstance();
        if(userFidz != null) {
            initWithUserFidz();
        }
    }

    /**
     * flipCard is only scheduled here, so the precision images and card binding below are done
     * before the delayed flip runs.
     */
    void initWithUserFidz() {
        flipCard();
        loyaltyProgramPrecisions = userFidz.getLoyaltyProgramPrecisions();
        loadLoyaltyProgramPrecisions();
        imageLoader.displayImage(userFidz.getVersoLargeImageUrl(), ivBackCardView);
        bind(userFidz);
    }

    private void bind(UserFidz userFidz) {
        fidzCardView.bind(userFidz);
    }

    @Click
    void btnCardFlipper() {
        // Presses before the first automatic flip are dropped, so a manual flip cannot start ahead
        // of it.
        if(!firstFlipDone) return;

        flipAnimation();
    }

    FlipAnimation flipAnimation;

    private void loadLoyaltyProgramPrecisions() {
        // Each precision gets its own full-width ImageView with 6 dp padding on every side;
        // adjustViewBounds with a wrap_content height lets the height follow the image's aspect
        // ratio.
        int padding = UnitUtils.dipToPixed(getActivity(), 6);
        for (int i = 0; i < loyaltyProgramPrecisions.size(); i++) {
            ImageView iv = new ImageView(getActivity());
            iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setAdjustViewBounds(true);
            iv.setPadding(padding, padding, padding, padding);
            iv.setImageDrawable(null);
            cardViewPrecisions.addView(iv);
            // Loading is asynchronous; the view stays empty until the image arrives.
            imageLoader.displayImage(loyaltyProgramPrecisions.get(i).getUrl(), iv);
        }
    }

    @UiThread(delay = 1000)
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    void flipCard() {
        flipAnimation();
        firstFlipDone = true;
    }

    boolean firstFlipDone = false;

    /**
     * A new FlipAnimation is built on each call; when the front is already invisible the back is
     * showing, so the animation is reversed to turn back to the front. If the flipper's previous
     * animation is still running, nothing starts and true is returned; false means a flip was
     * started.
     */
    boolean flipAnimation() {
        flipAnimation = new FlipAnimation(vFrontCardView, vBackCardView);
        if(vFrontCardView.getVisibility() == View.INVISIBLE) {
            flipAnimation.reverse();
        }

        if(vCardFlipper.getAnimation()!= null && !vCardFlipper.getAnimation().hasEnded()   ) {
            return true;
        }
        vCardFlipper.startAnimation(flipAnimation);
        return false;
    }

    public void setUserFidz(UserFidz userFidz) {
        this.userFidz = userFidz;
    }

    public void updateData(UserFidz currentUserFidz) {
        // Only the FidzCardView is rebound; userFidz, the back image and the precision images keep
        // their earlier values, and the view must already exist.
        bind(currentUserFidz);
    }
}
