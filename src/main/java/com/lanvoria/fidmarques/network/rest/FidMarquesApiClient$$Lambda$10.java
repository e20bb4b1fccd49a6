/*
 * Rx Action1 reused as one static instance because it captures no state. Each call casts its value
 * to Void and hands it to FidMarquesApiClient._lambda$discoverProgram$6.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$10 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$10 instance = new FidMarquesApiClient$$Lambda$10();

    private FidMarquesApiClient$$Lambda$10() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$discoverProgram$6((Void) obj);
    }
}
