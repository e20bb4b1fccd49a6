/*
 * Touch listener bound to a ShooterActivity. Every touch event goes, with the view, to
 * ShooterActivity._lambda$onCreate$9, and its boolean result becomes the return value of onTouch,
 * which tells Android whether the event was consumed.
 */
package com.lanvoria.kit.internal.shooter;

import android.view.MotionEvent;
import android.view.View;

final /* synthetic */ class ShooterActivity$$Lambda$8 implements View.OnTouchListener {
    private final ShooterActivity activity;

    private ShooterActivity$$Lambda$8(ShooterActivity shooterActivity) {
        this.activity = shooterActivity;
    }

    public static View.OnTouchListener lambdaFactory$(ShooterActivity shooterActivity) {
        return new ShooterActivity$$Lambda$8(shooterActivity);
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return ShooterActivity._lambda$onCreate$9(this.activity, view, motionEvent);
    }
}
