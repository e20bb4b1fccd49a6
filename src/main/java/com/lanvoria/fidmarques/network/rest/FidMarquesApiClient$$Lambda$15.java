/*
 * Rx Action1 kept as one shared instance with no captured state. Each call casts its value to Void
 * and forwards it to FidMarquesApiClient._lambda$markRewardAsTargeted$8.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$15 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$15 instance = new FidMarquesApiClient$$Lambda$15();

    private FidMarquesApiClient$$Lambda$15() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$markRewardAsTargeted$8((Void) obj);
    }
}
