/*
 * Runnable bound to one ShooterActivity; run calls
 * ShooterActivity._lambda$handleMulishootReceipt$13 with that activity, on whatever thread
 * executes it.
 */
package com.lanvoria.kit.internal.shooter;

final /* synthetic */ class ShooterActivity$$Lambda$12 implements Runnable {
    private final ShooterActivity activity;

    private ShooterActivity$$Lambda$12(ShooterActivity shooterActivity) {
        this.activity = shooterActivity;
    }

    public static Runnable lambdaFactory$(ShooterActivity shooterActivity) {
        return new ShooterActivity$$Lambda$12(shooterActivity);
    }

    public void run() {
        ShooterActivity._lambda$handleMulishootReceipt$13(this.activity);
    }
}
