/*
 * Error callback for sending an advertising id: one shared instance casts the item to Throwable
 * and prints its stack trace.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class SendAdvertisingIdErrorAction implements Action1 {

    private static final SendAdvertisingIdErrorAction instance = new SendAdvertisingIdErrorAction();

    private SendAdvertisingIdErrorAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
