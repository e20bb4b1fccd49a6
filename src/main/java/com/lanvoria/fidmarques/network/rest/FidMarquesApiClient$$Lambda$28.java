/*
 * Rx Action1 kept as one shared instance because it holds no state. It casts each value to
 * Throwable and prints that throwable's stack trace.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$28 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$28 instance = new FidMarquesApiClient$$Lambda$28();

    private FidMarquesApiClient$$Lambda$28() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
