/*
 * Error callback for revoking an advertising id: one shared instance casts the item to Throwable
 * and prints its stack trace.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class RevokeAdvertisingIdErrorAction implements Action1 {

    private static final RevokeAdvertisingIdErrorAction instance = new RevokeAdvertisingIdErrorAction();

    private RevokeAdvertisingIdErrorAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
