/*
 * Success callback for sending an advertising id: a single stateless instance forwards the Void
 * item to FidMarquesApiClient's static handler.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class SendAdvertisingIdAction implements Action1 {

    private static final SendAdvertisingIdAction instance = new SendAdvertisingIdAction();

    private SendAdvertisingIdAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        FidMarquesApiClient._lambda$sendAdvertisingId$32((Void) o);
    }
}
