/*
 * Error callback for marking a push message as opened: one shared instance casts the item to
 * Throwable and prints its stack trace.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class MarkPushMessageAsOpenedErrorAction implements Action1 {

    private static final MarkPushMessageAsOpenedErrorAction instance = new MarkPushMessageAsOpenedErrorAction();

    private MarkPushMessageAsOpenedErrorAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
