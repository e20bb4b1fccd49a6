/*
 * Rx Action1 bound to one FidMarquesApiClient through arg$1. Each emitted value is cast to
 * Collector and passed, along with that client, to the static
 * FidMarquesApiClient._lambda$postJokerUseForPiece$2 helper.
 */
package com.lanvoria.fidmarques.network.rest;

import com.lanvoria.fidmarques.models.Collector;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$3 implements Action1 {
    private final FidMarquesApiClient arg$1;

    private FidMarquesApiClient$$Lambda$3(FidMarquesApiClient fidMarquesApiClient) {
        this.arg$1 = fidMarquesApiClient;
    }

    public static Action1 lambdaFactory$(FidMarquesApiClient fidMarquesApiClient) {
        return new FidMarquesApiClient$$Lambda$3(fidMarquesApiClient);
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$postJokerUseForPiece$2(this.arg$1, (Collector) obj);
    }
}
