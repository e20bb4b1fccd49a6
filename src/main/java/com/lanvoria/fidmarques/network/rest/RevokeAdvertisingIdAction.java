/*
 * Success callback for revoking an advertising id: a single shared instance forwards the Void item
 * to FidMarquesApiClient's static handler and holds no state.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class RevokeAdvertisingIdAction implements Action1 {

    private static final RevokeAdvertisingIdAction instance = new RevokeAdvertisingIdAction();

    private RevokeAdvertisingIdAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        FidMarquesApiClient._lambda$revokeAdvertisingId$33((Void) o);
    }
}
