/*
 * Adapts a ShooterActivity to View.OnClickListener: each click passes the activity and the clicked
 * view to ShooterActivity._lambda$onCreate$7.
 */
package com.lanvoria.kit.internal.shooter;

import android.view.View;

final /* synthetic */ class ShooterActivity$$Lambda$5 implements View.OnClickListener {
    private final ShooterActivity activity;

    private ShooterActivity$$Lambda$5(ShooterActivity shooterActivity) {
        this.activity = shooterActivity;
    }

    /**
     * Makes a new listener on each call, bound to the given activity.
     */
    public static View.OnClickListener lambdaFactory$(ShooterActivity shooterActivity) {
        return new ShooterActivity$$Lambda$5(shooterActivity);
    }

    public void onClick(View view) {
        ShooterActivity._lambda$onCreate$7(this.activity, view);
    }
}
