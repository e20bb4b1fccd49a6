/*
 * Stateless Rx Action1 kept as one static instance. Each call casts its value to Void and forwards
 * it to FidMarquesApiClient._lambda$markPushMessageAsReceived$3.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$4 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$4 instance = new FidMarquesApiClient$$Lambda$4();

    private FidMarquesApiClient$$Lambda$4() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$markPushMessageAsReceived$3((Void) obj);
    }
}
