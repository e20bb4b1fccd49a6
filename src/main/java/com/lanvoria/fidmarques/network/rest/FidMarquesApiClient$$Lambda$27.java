/*
 * Stateless Rx Action1 reused through one static instance. Each call casts its value to Void and
 * forwards it to FidMarquesApiClient._lambda$deleteHighlight$16.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$27 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$27 instance = new FidMarquesApiClient$$Lambda$27();

    private FidMarquesApiClient$$Lambda$27() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$deleteHighlight$16((Void) obj);
    }
}
