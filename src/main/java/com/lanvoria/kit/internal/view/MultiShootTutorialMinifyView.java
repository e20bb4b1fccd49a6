/*
 * A scanning tutorial overlay that inflates a layout with a small camera view, a receipt outline,
 * two smartphone icons with arrow indicators, a progress bar and a flash overlay, then animates
 * them. After the first layout pass it sets the camera view's horizontal borders from the receipt
 * width and hides the indicators. Callers drive the steps: startDownAnimation or startUpAnimation
 * place a bouncing arrow row, scrollDownAnimation slides the phone group down until stopScrollDown
 * raises a shared flag, and dontMoveAnimation turns the phones green, then shows the progress bar
 * and a short flash.
 */
package com.lanvoria.kit.internal.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.utils.UnitUtils;

public class MultiShootTutorialMinifyView extends LinearLayout {
    public ImageView ivMoveIndicatorLeft;
    public ImageView ivMoveIndicatorRight;
    public ImageView rightSmartphone;
    public ImageView leftSmartphone;

    private boolean viewCreated;
    /**
     * Length of one downward scroll step in pixels, set to 75% of the phone layout's height by
     * scrollDown.
     */
    private float stepIntervalle;
    private int nextPositionY;
    private ProgressBar minifyProgressBar;
    private View minifyFlash;
    private RelativeLayout smartphoneRelativeLayout;
    private LinearLayout vMoveIndicator;
    private LinearLayout receiptImageView;

    /**
     * Last Y given to the arrow row; the start methods compare against it so repeating a direction
     * does not rebuild or restart the bounce.
     */
    private float vMovePosition = 0;
    private float downAnimationOffset;
    private float upAnimationOffset;
    /**
     * Read on every frame by scrollDown's update listener; true makes the running scroll animator
     * cancel itself.
     */
    private boolean stopScrollingDown = false;

    private MultishootMinifyTutorialCameraView multishootMinifyTutorialCameraView = null;
    private LayoutInflater mInflater;
    Drawable dontMoveDrawable;
    /**
     * Field initializers run after the LinearLayout constructor returns, so getResources is usable
     * here; green tints the don't-move icon.
     */
    private int greenColor = getResources().getColor(R.color.lanvoria_kit_v2_green);
    private int yellowColor = getResources().getColor(R.color.lanvoria_kit_v2_yellow);

    /**
     * startAnimations starts each set only if it is not already running;
     * configureTrackingIndicatorAnimation replaces setLeft on each direction change.
     */
    AnimatorSet set = new AnimatorSet();
    AnimatorSet setLeft = new AnimatorSet();
    AnimatorSet setRight = new AnimatorSet();


    public MultiShootTutorialMinifyView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public MultiShootTutorialMinifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public MultiShootTutorialMinifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        mInflater.inflate(R.layout.multishoot_tutorial_minify_view, this, true);
        smartphoneRelativeLayout = (RelativeLayout) findViewById(R.id.smartphone_relative_layout);
        ivMoveIndicatorLeft = (ImageView) findViewById(R.id.lanvoria_kit_tuto_minify_multishoot_ivMoveIndicatorLeft);
        ivMoveIndicatorRight = (ImageView) findViewById(R.id.lanvoria_kit_tuto_minify_multishoot_ivMoveIndicatorRight);
        vMoveIndicator = (LinearLayout) findViewById(R.id.lanvoria_kit_tuto_minify_multishoot_vMoveIndicator);
        receiptImageView = (LinearLayout) findViewById(R.id.lanvoria_kit_multishooter_minify_receipt_linear_layout);
        leftSmartphone = (ImageView) findViewById(R.id.lanvoria_kit_tuto_minify_multishoot_left_smartphone);
        rightSmartphone = (ImageView) findViewById(R.id.lanvoria_kit_tuto_minify_multishoot_right_smartphone);
        minifyProgressBar = (ProgressBar) findViewById(R.id.multi_shoot_minify_tuto_progress_bar);
        minifyFlash = findViewById(R.id.minify_flash);

        viewCreated = false;
        stepIntervalle = 0;
        nextPositionY = 0;

        multishootMinifyTutorialCameraView = (MultishootMinifyTutorialCameraView) findViewById(R.id.minify_camera_view);

        // mutate gives this drawable its own state, so the green filter does not tint other users
        // of the same resource.
        dontMoveDrawable = ContextCompat.getDrawable(getContext(), R.drawable.pek_dont_move).mutate();
        dontMoveDrawable.setColorFilter(greenColor, PorterDuff.Mode.SRC_IN);
        // Bounce amplitude of 15dp, positive moving down and negative moving up.
        downAnimationOffset = UnitUtils.dipToPixed(getContext(), 15);
        upAnimationOffset = UnitUtils.dipToPixed(getContext(), -15);
    }

    public void showMultiShootInterfaceFadeIn() {
        multishootMinifyTutorialCameraView.showMultiShootInterfaceFadeIn();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Borders need measured widths, so set them up once after the first layout pass.
        if (viewCreated == false) {
            viewCreated = true;
            initInterface();
        }
    }

    private void initInterface() {
        minifyProgressBar.setVisibility(GONE);
        // Centers the borders on the camera view; for a camera width of 1080 and receipt width
        // 600, centerX is 540 and the borders are 240 and 840, with integer division dropping odd
        // pixels.
        int centerX = multishootMinifyTutorialCameraView.getWidth() / 2;
        int bordersLeft = centerX - receiptImageView.getWidth() / 2;
        int bordersRight = centerX + receiptImageView.getWidth() / 2;
        multishootMinifyTutorialCameraView.setBorders(bordersLeft, bordersRight);
        hideTrackingIndicators();
    }

    public void hideTrackingIndicators() {
        vMoveIndicator.setVisibility(INVISIBLE);
        ivMoveIndicatorLeft.setVisibility(INVISIBLE);
        ivMoveIndicatorRight.setVisibility(INVISIBLE);
        leftSmartphone.setVisibility(INVISIBLE);
        rightSmartphone.setVisibility(INVISIBLE);
    }

    private void showTrackingIndicators() {
        vMoveIndicator.setVisibility(VISIBLE);
        ivMoveIndicatorLeft.setVisibility(VISIBLE);
        ivMoveIndicatorRight.setVisibility(VISIBLE);
        leftSmartphone.setVisibility(VISIBLE);
        rightSmartphone.setVisibility(VISIBLE);
    }

    /**
     * Stops only the two side sets; the combined set is left as it is.
     */
    void cancelAnimations() {
        setLeft.cancel();
        setRight.cancel();
    }

    void startAnimations() {
        // The guard matters because start on a running AnimatorSet would restart it from the
        // beginning and make the bounce jump.
        if (!setLeft.isStarted()) {
            setLeft.start();
        }
        if (!setRight.isStarted()) {
            setRight.start();
        }
        if (!set.isStarted()) {
            set.start();
        }
    }

    public void scrollDownAnimation() {
        startDownAnimation();
        multishootMinifyTutorialCameraView.scrollDownMinifyCameraView();
        scrollDown();
    }

    public void stopScrollDown() {
        // Takes effect on the scroll animator's next frame, leaving the phone group at the Y it
        // had reached.
        stopScrollingDown = true;
        multishootMinifyTutorialCameraView.stopScrollDownMinifyCameraView();
    }

    public void startDownAnimation() {
        showTrackingIndicators();
        ivMoveIndicatorLeft.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pek_arrow_down));
        ivMoveIndicatorRight.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pek_arrow_down));
        leftSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.pek_smartphone));
        rightSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.pek_smartphone));
        // White tint undoes the green that dontMoveAnimation applies to the same image views.
        leftSmartphone.setColorFilter(0xFFFFFFFF);
        rightSmartphone.setColorFilter(0xFFFFFFFF);
        ivMoveIndicatorLeft.animate().alpha(1.0f);
        ivMoveIndicatorRight.animate().alpha(1.0f);
        // Places the arrow row below center; with a layout height of 800, a phone height of 100
        // and 10dp at density 3 (30px), targetY is 400 + 100 + 30 = 530.
        final float targetY = smartphoneRelativeLayout.getHeight() / 2 + leftSmartphone.getHeight() + UnitUtils.dipToPixed(getContext(), 10);

        // Same target as last time means the bounce is already set up for this direction, so
        // nothing is rebuilt.
        if (vMovePosition != targetY) {
            vMovePosition = targetY;
            vMoveIndicator.setY(targetY);

            configureTrackingIndicatorAnimation(downAnimationOffset);
            startAnimations();
        }
    }

    public void startUpAnimation() {
        showTrackingIndicators();
        ivMoveIndicatorLeft.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pek_arrow_up));
        ivMoveIndicatorRight.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pek_arrow_up));
        leftSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.pek_smartphone));
        rightSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.pek_smartphone));
        leftSmartphone.setColorFilter(0xFFFFFFFF);
        rightSmartphone.setColorFilter(0xFFFFFFFF);
        ivMoveIndicatorLeft.animate().alpha(1.0f);
        ivMoveIndicatorRight.animate().alpha(1.0f);
        // Places the arrow row above center; with the same sizes and 20dp as 60px, targetY is 400
        // - 100 - 60 = 240.
        final float targetY = smartphoneRelativeLayout.getHeight() / 2 - leftSmartphone.getHeight() - UnitUtils.dipToPixed(getContext(), 20);

        if (vMovePosition != targetY) {
            vMovePosition = targetY;
            vMoveIndicator.setY(targetY);

            configureTrackingIndicatorAnimation(upAnimationOffset);
            startAnimations();
        }
    }

    public void dontMoveAnimation() {

        ivMoveIndicatorLeft.clearAnimation();
        ivMoveIndicatorRight.clearAnimation();
        // Arrows are hidden and faded to alpha 0, so the next start call's fade back to 1 is
        // visible.
        ivMoveIndicatorLeft.setVisibility(INVISIBLE);
        ivMoveIndicatorRight.setVisibility(INVISIBLE);
        ivMoveIndicatorLeft.animate().alpha(0.0f);
        ivMoveIndicatorRight.animate().alpha(0.0f);
        leftSmartphone.setVisibility(VISIBLE);
        rightSmartphone.setVisibility(VISIBLE);
        // The icon is swapped only once the fade-out ends, so the change happens while the phone
        // is invisible, then it fades back in.
        leftSmartphone.animate().alpha(0.0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                leftSmartphone.setImageDrawable(dontMoveDrawable);
                leftSmartphone.setColorFilter(greenColor);
                leftSmartphone.animate().alpha(1.0f);
            }
        });
        rightSmartphone.animate().alpha(0.0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                rightSmartphone.setImageDrawable(dontMoveDrawable);
                rightSmartphone.setColorFilter(greenColor);
                rightSmartphone.animate().alpha(1.0f);
            }
        });
        // A no-argument Handler posts to the calling thread's Looper, so this must be called on a
        // Looper thread such as the UI thread; after 2000 ms the capture sequence starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                receiptTaken();
            }
        }, 2000);
    }

    private void awesomeFlash() {
        // Flash is 100 ms fading in, then 100 ms fading out, because after() chains fadeOut to
        // fadeIn's end.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(minifyFlash, "alpha", 0.f, 1.f);
        fadeIn.setDuration(100);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(minifyFlash, "alpha", 1.f, 0.f);
        fadeOut.setDuration(100);
        AnimatorSet mAnimationSet = new AnimatorSet();
        mAnimationSet.play(fadeIn);
        mAnimationSet.play(fadeOut).after(fadeIn);
        mAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivMoveIndicatorLeft.setVisibility(INVISIBLE);
                ivMoveIndicatorRight.setVisibility(INVISIBLE);
                minifyProgressBar.setVisibility(GONE);
                minifyFlash.setVisibility(GONE);
            }
        });
        mAnimationSet.start();
    }

    public void receiptTaken() {
        minifyProgressBar.setVisibility(VISIBLE);
        // Alpha is zeroed before the view becomes visible so it does not appear fully opaque
        // before the fade-in runs.
        minifyFlash.setAlpha(0.f);
        minifyFlash.setVisibility(VISIBLE);
        // The progress bar shows alone for 1000 ms before the flash plays.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                awesomeFlash();
            }
        }, 1000);
    }

    void configureTrackingIndicatorAnimation(float offsetY) {
        // The old set is cancelled before being replaced; its infinite animator would otherwise
        // keep moving the arrow row with no reference left to stop it.
        setLeft.cancel();
        setLeft = new AnimatorSet();
        setLeft.setInterpolator(new AccelerateDecelerateInterpolator());

        // With one value the animator runs from the current translationY to offsetY, and REVERSE
        // with INFINITE repeats makes it swing back and forth every 300 ms until cancelled.
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(vMoveIndicator, "translationY", offsetY);
        leftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftAnimator.setDuration(300);
        setLeft.play(leftAnimator);
    }

    private void scrollDown() {
        stopScrollingDown = false;
        vMoveIndicator.setVisibility(VISIBLE);
        // With a layout height of 800 and current Y of 0, the step is 600 and the group animates
        // from Y 0 to 600 over 3000 ms; the int casts truncate fractional pixels.
        stepIntervalle = smartphoneRelativeLayout.getHeight() * 0.75f;
        nextPositionY = (int) (smartphoneRelativeLayout.getY() + stepIntervalle);
        ValueAnimator animator = ValueAnimator.ofInt((int) smartphoneRelativeLayout.getY(), nextPositionY);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Cancelling from inside the listener ends the animator, so a stop request freezes
                // the group where it is instead of jumping to the target.
                if (!stopScrollingDown) {
                    smartphoneRelativeLayout.setY((Integer) animation.getAnimatedValue());
                } else {
                    animation.cancel();
                }
            }
        });
        animator.start();
        multishootMinifyTutorialCameraView.scrollDownMinifyCameraView();
    }

    /**
     * Runs the same reset as the first layout pass: the borders are recomputed and the progress
     * bar and indicators are hidden.
     */
    public void startAnimation() {
        initInterface();
    }
}
