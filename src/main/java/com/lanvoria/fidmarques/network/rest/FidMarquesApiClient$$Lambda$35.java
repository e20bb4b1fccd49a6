/*
 * Rx Action1 taking Throwables, kept as a single shared instance because it holds no state. Each
 * value is cast to Throwable and passed to FidMarquesApiClient._lambda$notifyFeedbackDisplayed$22.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$35 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$35 instance = new FidMarquesApiClient$$Lambda$35();

    private FidMarquesApiClient$$Lambda$35() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$notifyFeedbackDisplayed$22((Throwable) obj);
    }
}
