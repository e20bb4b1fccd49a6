/*
 * ToLongFunction from the annimon stream library, shared as one stateless instance. It maps each
 * Reward to the long returned by its getId, and an argument that is not a Reward fails the cast.
 */
package com.lanvoria.fidmarques.network.rest;

import com.annimon.stream.function.ToLongFunction;
import com.lanvoria.fidmarques.models.Reward;

final class FidMarquesApiClient$$Lambda$13 implements ToLongFunction {
    private static final FidMarquesApiClient$$Lambda$13 instance = new FidMarquesApiClient$$Lambda$13();

    private FidMarquesApiClient$$Lambda$13() {
    }

    public static ToLongFunction lambdaFactory$() {
        return instance;
    }

    public long applyAsLong(Object obj) {
        return ((Reward) obj).getId();
    }
}
