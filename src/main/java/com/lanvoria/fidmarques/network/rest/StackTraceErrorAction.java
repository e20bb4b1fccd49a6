/*
 * Generic error callback: one shared instance casts the received item to Throwable and prints its
 * stack trace, without rethrowing or retrying.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class StackTraceErrorAction implements Action1 {

    private static final StackTraceErrorAction instance = new StackTraceErrorAction();

    private StackTraceErrorAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
