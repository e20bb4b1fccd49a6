/*
 * Rx Action1 bound to one FidMarquesApiClient through arg$1. Each emitted value is cast to Home
 * and passed, together with that client, to the static FidMarquesApiClient._lambda$getHome$7
 * helper.
 */
package com.lanvoria.fidmarques.network.rest;

import com.lanvoria.fidmarques.models.Home;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$12 implements Action1 {
    private final FidMarquesApiClient arg$1;

    private FidMarquesApiClient$$Lambda$12(FidMarquesApiClient fidMarquesApiClient) {
        this.arg$1 = fidMarquesApiClient;
    }

    public static Action1 lambdaFactory$(FidMarquesApiClient fidMarquesApiClient) {
        return new FidMarquesApiClient$$Lambda$12(fidMarquesApiClient);
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$getHome$7(this.arg$1, (Home) obj);
    }
}
