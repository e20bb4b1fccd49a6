/*
 * Adapts a ShooterActivity to a dialog cancel listener: when the dialog is cancelled, the activity
 * and the dialog go to ShooterActivity._lambda$onBackPressed$12.
 */
package com.lanvoria.kit.internal.shooter;

import android.content.DialogInterface;

final /* synthetic */ class ShooterActivity$$Lambda$11 implements DialogInterface.OnCancelListener {
    private final ShooterActivity activity;

    private ShooterActivity$$Lambda$11(ShooterActivity shooterActivity) {
        this.activity = shooterActivity;
    }

    /**
     * Each call returns a fresh listener holding the activity.
     */
    public static DialogInterface.OnCancelListener lambdaFactory$(ShooterActivity shooterActivity) {
        return new ShooterActivity$$Lambda$11(shooterActivity);
    }

    public void onCancel(DialogInterface dialogInterface) {
        ShooterActivity._lambda$onBackPressed$12(this.activity, dialogInterface);
    }
}
