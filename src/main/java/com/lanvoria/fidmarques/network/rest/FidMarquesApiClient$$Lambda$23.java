/*
 * Rx Action1 reused as one stateless static instance. Each call casts its value to Void and
 * forwards it to FidMarquesApiClient._lambda$validateFakeReceipt$14.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$23 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$23 instance = new FidMarquesApiClient$$Lambda$23();

    private FidMarquesApiClient$$Lambda$23() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$validateFakeReceipt$14((Void) obj);
    }
}
