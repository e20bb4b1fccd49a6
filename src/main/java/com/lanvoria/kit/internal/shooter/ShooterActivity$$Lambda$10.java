/*
 * Adapts a ShooterActivity to a dialog button listener: each press forwards the activity, the
 * dialog and the button's which value to ShooterActivity._lambda$onBackPressed$11.
 */
package com.lanvoria.kit.internal.shooter;

import android.content.DialogInterface;

final /* synthetic */ class ShooterActivity$$Lambda$10 implements DialogInterface.OnClickListener {
    private final ShooterActivity activity;

    private ShooterActivity$$Lambda$10(ShooterActivity shooterActivity) {
        this.activity = shooterActivity;
    }

    /**
     * Makes a new listener on each call, bound to the given activity.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(ShooterActivity shooterActivity) {
        return new ShooterActivity$$Lambda$10(shooterActivity);
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        ShooterActivity._lambda$onBackPressed$11(this.activity, dialogInterface, which);
    }
}
