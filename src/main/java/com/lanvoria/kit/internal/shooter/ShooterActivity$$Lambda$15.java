/*
 * Runnable holding a ShooterActivity and an int fixed at creation; run passes both to
 * ShooterActivity._lambda$readyToShoot$16.
 */
package com.lanvoria.kit.internal.shooter;

final /* synthetic */ class ShooterActivity$$Lambda$15 implements Runnable {
    private final ShooterActivity activity;
    /**
     * The int is copied when the factory is called, so later changes by the caller are not seen.
     */
    private final int value;

    private ShooterActivity$$Lambda$15(ShooterActivity shooterActivity, int value) {
        this.activity = shooterActivity;
        this.value = value;
    }

    public static Runnable lambdaFactory$(ShooterActivity shooterActivity, int value) {
        return new ShooterActivity$$Lambda$15(shooterActivity, value);
    }

    public void run() {
        ShooterActivity._lambda$readyToShoot$16(this.activity, this.value);
    }
}
