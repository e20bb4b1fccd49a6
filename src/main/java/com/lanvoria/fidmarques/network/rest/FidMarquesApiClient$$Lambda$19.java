/*
 * Stateless Rx Action1 reused through one static instance. Each call casts the received value to
 * Void and forwards it to FidMarquesApiClient._lambda$markMessageAsTreated$11.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$19 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$19 instance = new FidMarquesApiClient$$Lambda$19();

    private FidMarquesApiClient$$Lambda$19() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$markMessageAsTreated$11((Void) obj);
    }
}
