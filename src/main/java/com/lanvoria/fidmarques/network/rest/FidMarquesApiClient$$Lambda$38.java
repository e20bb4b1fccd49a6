/*
 * Rx Action1 bound to one FidMarquesApiClient through arg$1. Each emitted retrofit2 Response is
 * handed, along with that client, to the static FidMarquesApiClient._lambda$signUp$24 helper.
 */
package com.lanvoria.fidmarques.network.rest;

import retrofit2.Response;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$38 implements Action1 {
    private final FidMarquesApiClient arg$1;

    private FidMarquesApiClient$$Lambda$38(FidMarquesApiClient fidMarquesApiClient) {
        this.arg$1 = fidMarquesApiClient;
    }

    public static Action1 lambdaFactory$(FidMarquesApiClient fidMarquesApiClient) {
        return new FidMarquesApiClient$$Lambda$38(fidMarquesApiClient);
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$signUp$24(this.arg$1, (Response) obj);
    }
}
