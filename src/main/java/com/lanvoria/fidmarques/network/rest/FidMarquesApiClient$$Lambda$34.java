/*
 * Stateless Rx Action1 reused through one static instance. Each call casts its value to Void and
 * passes it to FidMarquesApiClient._lambda$notifyFeedbackDisplayed$21.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$34 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$34 instance = new FidMarquesApiClient$$Lambda$34();

    private FidMarquesApiClient$$Lambda$34() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$notifyFeedbackDisplayed$21((Void) obj);
    }
}
