/*
 * Rx Action1 that captures two values, a FidMarquesApiClient in arg$1 and a String in arg$2. Each
 * emitted FMResponse is passed with both captured values to the static
 * FidMarquesApiClient._lambda$registerAccount$26 helper.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.functions.Action1;

final class FidMarquesApiClient$$Lambda$41 implements Action1 {
    private final FidMarquesApiClient arg$1;
    private final String arg$2;

    private FidMarquesApiClient$$Lambda$41(FidMarquesApiClient fidMarquesApiClient, String str) {
        this.arg$1 = fidMarquesApiClient;
        this.arg$2 = str;
    }

    public static Action1 lambdaFactory$(FidMarquesApiClient fidMarquesApiClient, String str) {
        return new FidMarquesApiClient$$Lambda$41(fidMarquesApiClient, str);
    }

    public void call(Object obj) {
        FidMarquesApiClient._lambda$registerAccount$26(this.arg$1, this.arg$2, (FMResponse) obj);
    }
}
