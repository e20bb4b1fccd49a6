/*
 * Shared stateless Rx Action1 that prints the stack trace of the Throwable it receives to standard
 * error.
 */
package com.lanvoria.kit.internal.shooter;

import rx.functions.Action1;

final /* synthetic */ class ShooterActivity$$Lambda$7 implements Action1 {
    private static final ShooterActivity$$Lambda$7 instance = new ShooterActivity$$Lambda$7();

    private ShooterActivity$$Lambda$7() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    /**
     * The argument must be a Throwable; anything else fails the cast.
     */
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
