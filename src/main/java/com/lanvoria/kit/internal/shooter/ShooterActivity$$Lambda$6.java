/*
 * Rx Action1 bound to a ShooterActivity; it receives each emitted ThresholdsBean and passes it,
 * with the activity, to ShooterActivity._lambda$onCreate$8.
 */
package com.lanvoria.kit.internal.shooter;

import com.lanvoria.kit.internal.shooter.processing.ThresholdsBean;

import rx.functions.Action1;

final /* synthetic */ class ShooterActivity$$Lambda$6 implements Action1 {
    private final ShooterActivity activity;

    private ShooterActivity$$Lambda$6(ShooterActivity shooterActivity) {
        this.activity = shooterActivity;
    }

    public static Action1 lambdaFactory$(ShooterActivity shooterActivity) {
        return new ShooterActivity$$Lambda$6(shooterActivity);
    }

    /**
     * The cast throws ClassCastException if anything other than a ThresholdsBean arrives.
     */
    public void call(Object obj) {
        ShooterActivity._lambda$onCreate$8(this.activity, (ThresholdsBean) obj);
    }
}
