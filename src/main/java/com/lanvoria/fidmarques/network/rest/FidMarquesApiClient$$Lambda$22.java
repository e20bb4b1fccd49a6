/*
 * Rx Action1 shared as one instance since it captures nothing. It casts every value it receives to
 * Throwable and prints that throwable's stack trace.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$22 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$22 instance = new FidMarquesApiClient$$Lambda$22();

    private FidMarquesApiClient$$Lambda$22() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
