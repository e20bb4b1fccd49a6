/*
 * Success callback for marking a push message as opened: one shared, stateless instance forwards
 * the Void item to FidMarquesApiClient's static handler.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class MarkPushMessageAsOpenedAction implements Action1 {

    private static final MarkPushMessageAsOpenedAction instance = new MarkPushMessageAsOpenedAction();

    private MarkPushMessageAsOpenedAction() {}

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object o) {
        FidMarquesApiClient._lambda$markPushMessageAsOpened$4((Void) o);
    }
}
