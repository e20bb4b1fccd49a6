/*
 * Rx Action1 reused as one shared instance with no captured state. It casts every received value
 * to Throwable and prints that throwable's stack trace.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$32 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$32 instance = new FidMarquesApiClient$$Lambda$32();

    private FidMarquesApiClient$$Lambda$32() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
