/*
 * Drives an animated tutorial overlay that shows how to track a multi-shot capture: two smartphone
 * icons with bouncing arrows on either side, coloured guide lines, an embedded
 * MultishootTutorialTrackingCameraView, a progress bar and a flash view. init() looks up every
 * child and must run before any other method, which all three constructors ensure. The main
 * chained path is goUpTrackingAnimation, then dontMoveAnimation after 2000 ms, then receiptTaken
 * after a further 2000 ms, then awesomeFlash after 1000 ms. Each step is scheduled with new
 * Handler().postDelayed, so these methods need a thread with a Looper. The arrow bounce uses the
 * setLeft/setRight animator sets, which configureTrackingIndicatorAnimation replaces and
 * startAnimations starts.
 */
package com.lanvoria.kit.internal.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.utils.UnitUtils;

public class MultiShootTutoTrackingView extends RelativeLayout {
    /**
     * Y position last given to both arrows, so the bounce is rebuilt only when that position
     * changes; it starts at 0.
     */
    private float vMovePosition = 0F;
    public LayoutInflater mInflater;

    /**
     * Each set is replaced whenever the bounce is reconfigured, so callers must not keep a
     * reference to it.
     */
    AnimatorSet setLeft = new AnimatorSet();
    AnimatorSet setRight = new AnimatorSet();

    private ProgressBar progressBar;

    private int greenColor;
    private int yellowColor;
    private int lightGreenColor;
    private int strokeColor;
    private int lightYellowColor;

    private float downAnimationOffset;
    private float upAnimationOffset;

    private Drawable dontMoveDrawable;

    public ImageView ivMoveIndicatorLeft;
    public ImageView ivMoveIndicatorRight;
    public ImageView leftSmartphone;
    public ImageView rightSmartphone;
    public View leftLineView;
    public View rightLineView;
    public View tutoTrackingFlash;
    public MultishootTutorialTrackingCameraView multishootTutorialTrackingCameraView;

    /**
     * Every constructor assigns mInflater before calling init(), because init() inflates the
     * layout with it.
     */
    public MultiShootTutoTrackingView(final Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public MultiShootTutoTrackingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public MultiShootTutoTrackingView(final Context context, final AttributeSet attrs,
                                      final int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        // The layout is attached to this view, so the findViewById calls below resolve its
        // children.
        mInflater.inflate(R.layout.pek_multishoot_tracking_view, this, true);

        this.greenColor = getResources().getColor(R.color.lanvoria_kit_v2_green);
        this.yellowColor = getResources().getColor(R.color.lanvoria_kit_v2_yellow);
        this.lightGreenColor = getResources().getColor(R.color.lanvoria_kit_v2_light_green);
        this.strokeColor = yellowColor;
        this.lightYellowColor = getResources().getColor(R.color.lanvoria_kit_white);

        this.progressBar = (ProgressBar) findViewById(R.id.multi_shoot_tuto_progress_bar);

        this.tutoTrackingFlash = findViewById(R.id.tutoTrackingFlash);
        /** Computes the animation height variations **/
        this.downAnimationOffset = UnitUtils.dipToPixed(getContext(), 50);
        this.upAnimationOffset = UnitUtils.dipToPixed(getContext(), -50);

        this.leftLineView = findViewById(R.id.multi_shoot_tuto_tracking_leftLine);
        this.rightLineView = findViewById(R.id.multi_shoot_tuto_tracking_rightLine);

        this.ivMoveIndicatorRight = (ImageView) findViewById(R.id.multi_shoot_tuto_ivMoveIndicatorRight);

        this.ivMoveIndicatorLeft = (ImageView) findViewById(R.id.multi_shoot_tuto_ivMoveIndicatorLeft);

        this.leftSmartphone = (ImageView) findViewById(R.id.multi_shoot_tuto_left_smartphone);
        this.rightSmartphone = (ImageView) findViewById(R.id.multi_shoot_tuto_right_smartphone);

        this.multishootTutorialTrackingCameraView = (MultishootTutorialTrackingCameraView) findViewById(R.id.multi_shoot_tuto_receipt_view);
        this.multishootTutorialTrackingCameraView.setVisibility(View.VISIBLE);

        // mutate() gives this drawable its own state, so the green color filter does not tint
        // other uses of the same resource.
        dontMoveDrawable = ContextCompat.getDrawable(getContext(), R.drawable.pek_dont_move).mutate();
        dontMoveDrawable.setColorFilter(greenColor, PorterDuff.Mode.SRC_IN);

        // The arrows and smartphones start invisible until a down or up animation shows them.
        hideTrackingIndicators();
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
                            final int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /* -------------------------------------------------------
     *
     *                      API functions
     *
     * ------------------------------------------------------- */

    public void showMultiShootInterfaceFadeIn() {
        // Resets both lines to yellow, undoing the green that dontMoveAnimation paints.
        leftLineView.setBackgroundColor(this.yellowColor);
        rightLineView.setBackgroundColor(this.yellowColor);
        multishootTutorialTrackingCameraView.showMultiShootInterfaceFadeIn();
    }

    public void stopGoDown() {
        multishootTutorialTrackingCameraView.stopScrollDownCameraView();
    }

    /**
     * Starts the down arrows, moves the camera view to its tracked position, and after 2000 ms
     * switches to the don't-move state, which in turn continues the chain to receiptTaken.
     */
    public void goUpTrackingAnimation() {
        startDownAnimation();
        multishootTutorialTrackingCameraView.goUpTrackedPosition();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dontMoveAnimation();
            }
        }, 2000);
    }

    /**
     * Hides the move indicators and the smartphones.
     **/
    public void hideTrackingIndicators() {
        this.ivMoveIndicatorLeft.setVisibility(View.INVISIBLE);
        this.ivMoveIndicatorRight.setVisibility(View.INVISIBLE);
        this.leftSmartphone.setVisibility(View.INVISIBLE);
        this.rightSmartphone.setVisibility(View.INVISIBLE);
    }

    private void showTrackingIndicators() {
        this.ivMoveIndicatorLeft.setVisibility(View.VISIBLE);
        this.ivMoveIndicatorRight.setVisibility(View.VISIBLE);
        this.leftSmartphone.setVisibility(View.VISIBLE);
        this.rightSmartphone.setVisibility(View.VISIBLE);
    }

    void cancelAnimations() {
        setLeft.cancel();
        setRight.cancel();
    }

    void startAnimations() {
        // The isStarted checks stop a call from restarting a running set, so repeated calls leave
        // an ongoing bounce undisturbed.
        if (!setLeft.isStarted())
            setLeft.start();
        if (!setRight.isStarted())
            setRight.start();
    }

    /**
     * Same arrows as goUpTrackingAnimation, but the camera view also scrolls down and no delayed
     * step follows; stopGoDown ends the scroll.
     */
    public void scrollDownAnimation() {
        startDownAnimation();
        multishootTutorialTrackingCameraView.goUpTrackedPosition();
        multishootTutorialTrackingCameraView.scrollDown();
    }

    /**
     * Shows the down arrows below the smartphones and starts their bouncing animation.
     **/
    public void startDownAnimation() {

        showTrackingIndicators();
        this.ivMoveIndicatorLeft.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pek_arrow_down));
        this.ivMoveIndicatorRight.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pek_arrow_down));
        this.leftSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.pek_smartphone));
        this.rightSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.pek_smartphone));
        /** Paint left and right line views **/
        this.leftLineView.setBackgroundColor(this.yellowColor);
        this.rightLineView.setBackgroundColor(this.yellowColor);

        this.ivMoveIndicatorLeft.animate().alpha(1F);
        this.ivMoveIndicatorRight.animate().alpha(1F);

        // Arrows are placed the dipToPixed value for 100 below the left smartphone's Y. For
        // example, with getY() at 400 and a 300 pixel result, both arrows go to 700; a later call
        // with the same result skips the reset and only ensures the sets run.
        float topPosY = leftSmartphone.getY() + UnitUtils.dipToPixed(getContext(), 100);
        if (vMovePosition != topPosY) {
            vMovePosition = topPosY;
            ivMoveIndicatorLeft.setY(topPosY);
            ivMoveIndicatorRight.setY(topPosY);
            // Rebuilding with the positive offset makes the arrows bounce downward from their new
            // position.
            configureTrackingIndicatorAnimation(this.downAnimationOffset);
            ivMoveIndicatorLeft.animate().alpha(0).setDuration(500).alpha(1);
            ivMoveIndicatorRight.animate().alpha(0).setDuration(500).alpha(1);
        }
        startAnimations();
    }

    /**
     * Mirror of startDownAnimation: arrows point up, sit above the smartphone instead of below,
     * and bounce by the negative offset.
     */
    public void startUpAnimation() {

        showTrackingIndicators();
        this.ivMoveIndicatorLeft.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pek_arrow_up));
        this.ivMoveIndicatorRight.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pek_arrow_up));
        this.leftSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.pek_smartphone));
        this.rightSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.pek_smartphone));
        /** Paint left and right line views **/
        this.leftLineView.setBackgroundColor(this.yellowColor);
        this.rightLineView.setBackgroundColor(this.yellowColor);


        this.ivMoveIndicatorLeft.animate().alpha(1F);
        this.ivMoveIndicatorRight.animate().alpha(1F);

        // Subtracting here places the arrows above the left smartphone. vMovePosition holds below
        // positions in the down case, so switching direction makes the values differ and the
        // bounce is rebuilt.
        float topPosY = leftSmartphone.getY() - UnitUtils.dipToPixed(getContext(), 100);
        if (vMovePosition != topPosY) {
            vMovePosition = topPosY;
            ivMoveIndicatorLeft.setY(topPosY);
            ivMoveIndicatorRight.setY(topPosY);
            configureTrackingIndicatorAnimation(this.upAnimationOffset);
            ivMoveIndicatorLeft.animate().alpha(0).setDuration(500).alpha(1);
            ivMoveIndicatorRight.animate().alpha(0).setDuration(500).alpha(1);
        }

        startAnimations();
    }

    public void dontMoveAnimation() {
        ivMoveIndicatorLeft.clearAnimation();
        ivMoveIndicatorRight.clearAnimation();

        // Arrows are hidden and faded to zero, leaving only the smartphones visible for the
        // don't-move state.
        ivMoveIndicatorLeft.setVisibility(View.INVISIBLE);
        ivMoveIndicatorRight.setVisibility(View.INVISIBLE);
        ivMoveIndicatorLeft.animate().alpha(0);
        ivMoveIndicatorRight.animate().alpha(0);

        leftSmartphone.setVisibility(View.VISIBLE);
        rightSmartphone.setVisibility(View.VISIBLE);

        // Each smartphone fades out, then in the end action gets the green don't-move drawable and
        // a green line, then fades back in. Both icons share the same drawable instance.
        leftSmartphone.animate().alpha(0).withEndAction(() -> {
            leftSmartphone.setImageDrawable(dontMoveDrawable);
            leftLineView.setBackgroundColor(greenColor);
            leftSmartphone.animate().alpha(1);
        });

        rightSmartphone.animate().alpha(0).withEndAction(() -> {
            rightSmartphone.setImageDrawable(dontMoveDrawable);
            rightLineView.setBackgroundColor(greenColor);
            rightSmartphone.animate().alpha(1);
        });
        // Two seconds after the don't-move swap begins, the capture feedback of receiptTaken
        // starts.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                receiptTaken();
            }
        }, 2000);
    }

    private void awesomeFlash() {
        // The single-frame flash is two 100 ms alpha animators on the flash view, 0 to 1 and then
        // 1 to 0.
        ObjectAnimator alphaAnim1 = ObjectAnimator.ofFloat(tutoTrackingFlash, "alpha", 0f, 1f);
        alphaAnim1.setDuration(100);

        ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(tutoTrackingFlash, "alpha", 1f, 0f);
        alphaAnim2.setDuration(100);

        AnimatorSet as = new AnimatorSet();

        as.play(alphaAnim1);
        // after() sequences the fade-out behind the fade-in, so the flash lasts about 200 ms in
        // total.
        as.play(alphaAnim2).after(alphaAnim1);

        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // When the flash ends, the arrows are hidden and the progress bar and flash view
                // are removed from layout with GONE.
                ivMoveIndicatorLeft.setVisibility(View.INVISIBLE);
                ivMoveIndicatorRight.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                tutoTrackingFlash.setVisibility(View.GONE);
            }
        });

        as.start();
    }

    public void receiptTaken() {
        progressBar.setVisibility(View.VISIBLE);
        // Alpha is set to 0 before making the view visible, so it does not appear at full opacity
        // during the 1000 ms wait before awesomeFlash.
        tutoTrackingFlash.setAlpha(0f);
        tutoTrackingFlash.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                awesomeFlash();
            }
        }, 1000);
    }

    /**
     * Cancels the old sets before replacing them; otherwise their endless animators would keep
     * moving the arrows once the fields no longer point at them.
     */
    void configureTrackingIndicatorAnimation(final float animStep) {
        cancelAnimations();
        setLeft = new AnimatorSet();
        setLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        // With a single value, ObjectAnimator animates translationY from its current value to
        // animStep, for example 0 to the value for 50 when going down.
        ObjectAnimator left = ObjectAnimator.ofFloat(this.ivMoveIndicatorLeft, "translationY",
                animStep);
        setRight = new AnimatorSet();
        setRight.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator right = ObjectAnimator.ofFloat(this.ivMoveIndicatorRight, "translationY",
                animStep);

        // INFINITE repeat with REVERSE mode makes each arrow move out and back indefinitely, each
        // leg taking 300 ms, until the set is cancelled.
        left.setRepeatCount(ObjectAnimator.INFINITE);
        left.setRepeatMode(ObjectAnimator.REVERSE);
        left.setDuration(300);

        right.setRepeatCount(ObjectAnimator.INFINITE);
        right.setRepeatMode(ObjectAnimator.REVERSE);
        right.setDuration(300);

        /** Attach each animation to its set **/
        setRight.play(right);
        setLeft.play(left);
    }

}
