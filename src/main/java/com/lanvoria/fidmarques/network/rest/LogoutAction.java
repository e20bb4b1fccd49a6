/*
 * Success callback for logout: a single shared instance passes the Void item to
 * FidMarquesApiClient's static logout handler.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class LogoutAction implements Action1 {

    private static final LogoutAction instance = new LogoutAction();

    private LogoutAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        FidMarquesApiClient._lambda$logout$29((Void) o);
    }
}
