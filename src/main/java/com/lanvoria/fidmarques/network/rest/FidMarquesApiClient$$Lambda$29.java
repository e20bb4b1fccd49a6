/*
 * Rx Action1 reused as a single stateless instance. Each call casts its value to Void and passes
 * it on to FidMarquesApiClient._lambda$notifyHighlightButtonClick$17.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$29 implements Action1 {
    private static final FidMarquesApiClient$$Lambda$29 instance = new FidMarquesApiClient$$Lambda$29();

    private FidMarquesApiClient$$Lambda$29() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$notifyHighlightButtonClick$17((Void) obj);
    }
}
