/*
 * Runnable bound to one ShooterActivity; run calls ShooterActivity._lambda$showReview$14 with that
 * activity, on whatever thread executes it.
 */
package com.lanvoria.kit.internal.shooter;

final /* synthetic */ class ShooterActivity$$Lambda$13 implements Runnable {
    private final ShooterActivity activity;

    private ShooterActivity$$Lambda$13(ShooterActivity shooterActivity) {
        this.activity = shooterActivity;
    }

    public static Runnable lambdaFactory$(ShooterActivity shooterActivity) {
        return new ShooterActivity$$Lambda$13(shooterActivity);
    }

    public void run() {
        ShooterActivity._lambda$showReview$14(this.activity);
    }
}
