/*
 * Adapts a ShooterActivity to a dialog button listener: each press forwards the activity, the
 * dialog and the button's which value to ShooterActivity._lambda$null$4.
 */
package com.lanvoria.kit.internal.shooter;

import android.content.DialogInterface;

final /* synthetic */ class ShooterActivity$$Lambda$17 implements DialogInterface.OnClickListener {
    private final ShooterActivity activity;

    private ShooterActivity$$Lambda$17(ShooterActivity shooterActivity) {
        this.activity = shooterActivity;
    }

    /**
     * Makes a new listener on each call, bound to the given activity.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(ShooterActivity shooterActivity) {
        return new ShooterActivity$$Lambda$17(shooterActivity);
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        ShooterActivity._lambda$null$4(this.activity, dialogInterface, which);
    }
}
