/*
 * Callback for silent sign-up from an existing account: each instance captures a client and passes
 * it, with the received Retrofit Response, to the client's static handler.
 */
package com.lanvoria.fidmarques.network.rest;

import retrofit2.Response;

import rx.functions.Action1;

final class SilentSignUpFromExistingAccountAction implements Action1 {

    private final FidMarquesApiClient client;

    private SilentSignUpFromExistingAccountAction(FidMarquesApiClient client) {
        this.client = client;
    }

    public static Action1 lambdaFactory$(FidMarquesApiClient client) {
        return new SilentSignUpFromExistingAccountAction(client);
    }

    @Override
    public void call(Object o) {
        FidMarquesApiClient._lambda$silentSignUpFromExistingAccount$28(client, (Response) o);
    }
}
