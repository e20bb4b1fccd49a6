/*
 * Rx Func1 shared as one stateless instance. It maps each LoyaltyProgramPreferences value to the
 * result of its getPreferences, so a chain emitting the container emits the preferences instead.
 */
package com.lanvoria.fidmarques.network.rest;

import com.lanvoria.fidmarques.models.LoyaltyProgramPreferences;

import rx.functions.Func1;

final class FidMarquesApiClient$$Lambda$14 implements Func1 {
    private static final FidMarquesApiClient$$Lambda$14 instance = new FidMarquesApiClient$$Lambda$14();

    private FidMarquesApiClient$$Lambda$14() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return ((LoyaltyProgramPreferences) obj).getPreferences();
    }
}
