/*
 * Success callback for sending the last location: one shared, stateless instance forwards the Void
 * item to FidMarquesApiClient's static handler.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class SendLastLocationAction implements Action1 {

    private static final SendLastLocationAction instance = new SendLastLocationAction();

    private SendLastLocationAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        FidMarquesApiClient._lambda$sendLastLocation$30((Void) o);
    }
}
