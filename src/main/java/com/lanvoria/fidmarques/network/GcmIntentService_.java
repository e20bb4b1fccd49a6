/*
 * Subclass of GcmIntentService that sets its api client, rewards manager, data client and url
 * dispatcher from each bean's getInstance_.
 */
package com.lanvoria.fidmarques.network;

import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

public final class GcmIntentService_
    extends GcmIntentService
{


    @Override
    public void onCreate() {
        // This runs before super.onCreate, so the fields are already set when it runs.
        init_();
        super.onCreate();
    }

    private void init_() {
        apiClient = FidMarquesApiClient_.getInstance_(this);
        rewardsManager = RewardsManager_.getInstance_(this);
        dataClient = DataClient_.getInstance_(this);
        urlDispatcher = UrlDispatcher_.getInstance_(this);
    }

}
