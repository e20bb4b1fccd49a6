/*
 * Subclass that sets IntentReceiver's api client from the received context and then runs its
 * handling, once per broadcast.
 */
package com.lanvoria.fidmarques.config;

import android.content.Context;
import android.content.Intent;

import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

public final class IntentReceiver_
    extends IntentReceiver
{


    public IntentReceiver_() {
    }

    private void init_(Context context) {
        apiClient = FidMarquesApiClient_.getInstance_(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must come before super: onReceive uses apiClient.
        this.init_(context);
        super.onReceive(context, intent);
    }

}
