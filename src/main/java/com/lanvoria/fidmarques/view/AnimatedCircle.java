/*
 * A pulsing overlay: playAnimation fades the view in and then scales it back and forth until
 * stopAnimation cancels it. isAnimating makes play calls do nothing while a pulse runs, and set
 * holds the running animators so stop can cancel them. The only constructor takes an AttributeSet.
 */
package com.lanvoria.fidmarques.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_animated_circle)
public class AnimatedCircle extends FrameLayout {

    AnimatorSet set;
    boolean isAnimating;
    boolean isForMenu;

    public AnimatedCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation(boolean forMenu) {
        // A second call during a pulse returns at once, keeping the first call's sizes.
        if (isAnimating)
            return;
        isAnimating = true;
        isForMenu = forMenu;

        // The view starts VISIBLE but fully transparent, so the fade below is what reveals it.
        setAlpha(0);
        setVisibility(VISIBLE);

        // Menu pulses are larger, from 1.2 to 1.4 instead of 1.0 to 1.05.
        final float startScale = forMenu ? 1.2f : (float) 1.0;
        final float endScale = forMenu ? 1.4f : (float) 1.05;

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha",  0f, 1f);
        alphaAnimator.setDuration(200);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", startScale, endScale);
        // Y runs opposite to X, so in menu mode the circle goes from 1.4 wide by 1.2 tall to 1.2
        // wide by 1.4 tall and back, every 200 ms.
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", endScale, startScale);

        scaleXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleXAnimator.setDuration(200);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        // Requests layout on every X frame; Y needs no listener because both animators run in
        // step.
        scaleXAnimator.addUpdateListener((valueAnimator) -> { requestLayout(); });

        scaleYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleYAnimator.setDuration(200);
        scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        set = new AnimatorSet();
        // The fade runs once, but the scales repeat forever, so the set never finishes unless it
        // is cancelled.
        set.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        set.start();
    }

    public void stopAnimation() {
        if (set != null)
            set.cancel();
        // cancel above stops the animators and leaves scale and alpha where they were; the view
        // stays visible.
        clearAnimation();
        isAnimating = false;
    }
}
