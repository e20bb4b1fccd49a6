/*
 * Rx Func1 reused as one stateless instance. It wraps each retrofit2 Response it receives in a
 * newly built FMResponse and returns that wrapper.
 */
package com.lanvoria.fidmarques.network.rest;

import retrofit2.Response;

import rx.functions.Func1;

final class FidMarquesApiClient$$Lambda$37 implements Func1 {
    private static final FidMarquesApiClient$$Lambda$37 instance = new FidMarquesApiClient$$Lambda$37();

    private FidMarquesApiClient$$Lambda$37() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return new FMResponse((Response) obj);
    }
}
