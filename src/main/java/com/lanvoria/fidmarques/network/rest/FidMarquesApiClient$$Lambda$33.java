/*
 * Rx Func1 shared as one stateless instance. It casts each value to Highlights and returns
 * whatever FidMarquesApiClient._lambda$getHighlights$20 produces from it, so the chain emits that
 * result instead.
 */
package com.lanvoria.fidmarques.network.rest;

import com.lanvoria.fidmarques.network.models.Highlights;

import rx.functions.Func1;

final class FidMarquesApiClient$$Lambda$33 implements Func1 {
    private static final FidMarquesApiClient$$Lambda$33 instance = new FidMarquesApiClient$$Lambda$33();

    private FidMarquesApiClient$$Lambda$33() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return FidMarquesApiClient._lambda$getHighlights$20((Highlights) obj);
    }
}
