/*
 * OkHttp Interceptor bound to one FidMarquesApiClient through arg$1. intercept hands the request
 * chain to the static FidMarquesApiClient._lambda$init$1 helper and returns its Response, and any
 * IOException from that helper propagates to OkHttp.
 */
package com.lanvoria.fidmarques.network.rest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class FidMarquesApiClient$$Lambda$2 implements Interceptor {
    private final FidMarquesApiClient arg$1;

    private FidMarquesApiClient$$Lambda$2(FidMarquesApiClient fidMarquesApiClient) {
        this.arg$1 = fidMarquesApiClient;
    }

    public static Interceptor lambdaFactory$(FidMarquesApiClient fidMarquesApiClient) {
        return new FidMarquesApiClient$$Lambda$2(fidMarquesApiClient);
    }

    public Response intercept(Interceptor.Chain chain) throws IOException {
        return FidMarquesApiClient._lambda$init$1(this.arg$1, chain);
    }
}
