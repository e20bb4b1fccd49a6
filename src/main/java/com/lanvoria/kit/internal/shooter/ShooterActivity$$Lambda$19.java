/*
 * Adapts a ShooterActivity to a dialog cancel listener: when the dialog is cancelled, the activity
 * and the dialog go to ShooterActivity._lambda$null$6.
 */
package com.lanvoria.kit.internal.shooter;

import android.content.DialogInterface;

final /* synthetic */ class ShooterActivity$$Lambda$19 implements DialogInterface.OnCancelListener {
    private final ShooterActivity activity;

    private ShooterActivity$$Lambda$19(ShooterActivity shooterActivity) {
        this.activity = shooterActivity;
    }

    /**
     * Each call returns a fresh listener holding the activity.
     */
    public static DialogInterface.OnCancelListener lambdaFactory$(ShooterActivity shooterActivity) {
        return new ShooterActivity$$Lambda$19(shooterActivity);
    }

    public void onCancel(DialogInterface dialogInterface) {
        ShooterActivity._lambda$null$6(this.activity, dialogInterface);
    }
}
