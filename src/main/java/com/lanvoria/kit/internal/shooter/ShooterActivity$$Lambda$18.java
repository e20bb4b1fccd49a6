/*
 * Dialog button listener with no captured state; it forwards the dialog and the which value to
 * ShooterActivity._lambda$null$5.
 */
package com.lanvoria.kit.internal.shooter;

import android.content.DialogInterface;

final /* synthetic */ class ShooterActivity$$Lambda$18 implements DialogInterface.OnClickListener {
    /**
     * It is stateless, so one shared instance is created at class load and every lambdaFactory$
     * call returns it.
     */
    private static final ShooterActivity$$Lambda$18 instance = new ShooterActivity$$Lambda$18();

    private ShooterActivity$$Lambda$18() {
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        ShooterActivity._lambda$null$5(dialogInterface, which);
    }
}
