package com.lanvoria.fidmarques.utils;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Entrance animations shared by the screens.
 */
public class AnimUtils {

    private static final long SMOOTH_APPEAR_DURATION = 400;

    /**
     * Fades the view in from transparent while it rises slightly into place.
     */
    public static void smoothAppear(View view) {
        view.setAlpha(0f);
        view.setTranslationY(view.getResources().getDisplayMetrics().density * 20);
        view.animate()
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(SMOOTH_APPEAR_DURATION)
                .start();
    }
}
