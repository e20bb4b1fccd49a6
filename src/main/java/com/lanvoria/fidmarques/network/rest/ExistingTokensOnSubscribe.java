/*
 * Subscription body for fetching existing tokens. Each instance keeps the client it was built with
 * and, for each subscriber, hands both to the client's static handler.
 */
package com.lanvoria.fidmarques.network.rest;

import rx.Observable;
import rx.Subscriber;

final class ExistingTokensOnSubscribe implements Observable.OnSubscribe {

    private final FidMarquesApiClient client;

    private ExistingTokensOnSubscribe(FidMarquesApiClient client) {
        this.client = client;
    }

    public static Observable.OnSubscribe lambdaFactory$(FidMarquesApiClient client) {
        return new ExistingTokensOnSubscribe(client);
    }

    @Override
    public void call(Object o) {
        FidMarquesApiClient._lambda$getExistingTokens$27(client, (Subscriber) o);
    }
}
