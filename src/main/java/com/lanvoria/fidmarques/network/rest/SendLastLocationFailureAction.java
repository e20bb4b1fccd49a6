/*
 * Failure callback for sending the last location. Unlike the print-only error actions, it passes
 * the Throwable to a static FidMarquesApiClient handler.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class SendLastLocationFailureAction implements Action1 {

    private static final SendLastLocationFailureAction instance = new SendLastLocationFailureAction();

    private SendLastLocationFailureAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        FidMarquesApiClient._lambda$sendLastLocation$31((Throwable) o);
    }
}
