/*
 * Rx Action1 bound to one FidMarquesApiClient through arg$1. Each emitted value is cast to
 * ValidationResult and passed, together with that client, to the static
 * FidMarquesApiClient._lambda$validateReceipt$15 helper for handling.
 */
package com.lanvoria.fidmarques.network.rest;

import com.lanvoria.fidmarques.network.models.ValidationResult;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$25 implements Action1 {
    private final FidMarquesApiClient arg$1;

    private FidMarquesApiClient$$Lambda$25(FidMarquesApiClient fidMarquesApiClient) {
        this.arg$1 = fidMarquesApiClient;
    }

    public static Action1 lambdaFactory$(FidMarquesApiClient fidMarquesApiClient) {
        return new FidMarquesApiClient$$Lambda$25(fidMarquesApiClient);
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$validateReceipt$15(this.arg$1, (ValidationResult) obj);
    }
}
