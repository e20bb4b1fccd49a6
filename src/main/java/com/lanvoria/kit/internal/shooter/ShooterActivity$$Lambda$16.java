/*
 * Animator update listener bound to a ShooterActivity. On each animation frame it hands the
 * activity and the ValueAnimator, which holds the current animated value, to
 * ShooterActivity._lambda$changeLineSize$17.
 */
package com.lanvoria.kit.internal.shooter;

import android.animation.ValueAnimator;

final /* synthetic */ class ShooterActivity$$Lambda$16 implements ValueAnimator.AnimatorUpdateListener {
    private final ShooterActivity activity;

    private ShooterActivity$$Lambda$16(ShooterActivity shooterActivity) {
        this.activity = shooterActivity;
    }

    /**
     * Makes a new listener per call.
     */
    public static ValueAnimator.AnimatorUpdateListener lambdaFactory$(ShooterActivity shooterActivity) {
        return new ShooterActivity$$Lambda$16(shooterActivity);
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ShooterActivity._lambda$changeLineSize$17(this.activity, valueAnimator);
    }
}
