/*
 * Rx Func1 shared as one stateless instance. It wraps each retrofit2 Response it receives in a new
 * FMResponse, so every call yields a fresh wrapper.
 */
package com.lanvoria.fidmarques.network.rest;

import retrofit2.Response;

import rx.functions.Func1;

final class FidMarquesApiClient$$Lambda$26 implements Func1 {
    private static final FidMarquesApiClient$$Lambda$26 instance = new FidMarquesApiClient$$Lambda$26();

    private FidMarquesApiClient$$Lambda$26() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return new FMResponse((Response) obj);
    }
}
