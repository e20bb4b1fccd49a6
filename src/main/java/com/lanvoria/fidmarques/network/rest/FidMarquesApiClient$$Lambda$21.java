/*
 * Stateless Rx Action1 kept as a single static instance. Each call casts its value to Void and
 * passes it to FidMarquesApiClient._lambda$markMessageAsRead$13.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$21 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$21 instance = new FidMarquesApiClient$$Lambda$21();

    private FidMarquesApiClient$$Lambda$21() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$markMessageAsRead$13((Void) obj);
    }
}
