/*
 * Error callback for logout: a single shared instance prints the received Throwable's stack trace;
 * nothing is retried or rethrown.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class LogoutErrorAction implements Action1 {

    private static final LogoutErrorAction instance = new LogoutErrorAction();

    private LogoutErrorAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
