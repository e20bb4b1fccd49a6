/*
 * Rx Action1 reused as a single stateless instance. It casts each received value to Void and
 * passes it on to FidMarquesApiClient._lambda$markMessagesFromThreadAsRead$9.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$17 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$17 instance = new FidMarquesApiClient$$Lambda$17();

    private FidMarquesApiClient$$Lambda$17() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$markMessagesFromThreadAsRead$9((Void) obj);
    }
}
