/*
 * Rx Action1 taking Throwables, shared as one instance since it captures nothing. Each value is
 * cast to Throwable and handed to FidMarquesApiClient._lambda$notifyHighlightButtonClick$18.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$30 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$30 instance = new FidMarquesApiClient$$Lambda$30();

    private FidMarquesApiClient$$Lambda$30() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$notifyHighlightButtonClick$18((Throwable) obj);
    }
}
