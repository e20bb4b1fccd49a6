/*
 * Rx Action1 taking Throwables, reused as one shared instance because it holds no state. Each
 * value is cast to Throwable and passed to FidMarquesApiClient._lambda$markMessageAsTreated$12.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$20 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$20 instance = new FidMarquesApiClient$$Lambda$20();

    private FidMarquesApiClient$$Lambda$20() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$markMessageAsTreated$12((Throwable) obj);
    }
}
