/*
 * Stateless Rx Action1 kept as a single static instance. Each call casts its value to Void and
 * forwards it to FidMarquesApiClient._lambda$notifyHighlightDisplayed$19.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$31 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$31 instance = new FidMarquesApiClient$$Lambda$31();

    private FidMarquesApiClient$$Lambda$31() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$notifyHighlightDisplayed$19((Void) obj);
    }
}
