/*
 * Rx Func1 reused as one shared instance since it captures nothing. It turns each retrofit2
 * Response into a new FMResponse wrapping it.
 */
package com.lanvoria.fidmarques.network.rest;

import retrofit2.Response;

import rx.functions.Func1;

final class FidMarquesApiClient$$Lambda$40 implements Func1 {
    private static final FidMarquesApiClient$$Lambda$40 instance = new FidMarquesApiClient$$Lambda$40();

    private FidMarquesApiClient$$Lambda$40() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return new FMResponse((Response) obj);
    }
}
