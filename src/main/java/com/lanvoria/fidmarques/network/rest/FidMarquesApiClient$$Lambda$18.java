/*
 * Rx Action1 taking Throwables, kept as one shared instance since it captures nothing. Each value
 * is cast to Throwable and handed to FidMarquesApiClient._lambda$markMessagesFromThreadAsRead$10.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$18 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$18 instance = new FidMarquesApiClient$$Lambda$18();

    private FidMarquesApiClient$$Lambda$18() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$markMessagesFromThreadAsRead$10((Throwable) obj);
    }
}
