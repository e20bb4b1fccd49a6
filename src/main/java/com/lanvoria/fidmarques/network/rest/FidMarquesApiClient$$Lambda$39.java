/*
 * Rx Func1 shared as a single stateless instance. It casts each value to a retrofit2 Response and
 * returns whatever FidMarquesApiClient._lambda$signUp$25 builds from it.
 */
package com.lanvoria.fidmarques.network.rest;

import retrofit2.Response;

import rx.functions.Func1;

final class FidMarquesApiClient$$Lambda$39 implements Func1 {
    private static final FidMarquesApiClient$$Lambda$39 instance = new FidMarquesApiClient$$Lambda$39();

    private FidMarquesApiClient$$Lambda$39() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return FidMarquesApiClient._lambda$signUp$25((Response) obj);
    }
}
