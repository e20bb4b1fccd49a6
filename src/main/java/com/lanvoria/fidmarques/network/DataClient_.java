/*
 * Provides one shared DataClient for the process. The first getInstance_ call builds it and sets
 * its apiClient from the FidMarquesApiClient_ singleton. Later calls return that same object.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataClient_
    extends DataClient
{

    private static DataClient_ instance_;
    private Context context_;

    private DataClient_(Context context) {
        context_ = context;
    }

    public static DataClient_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored rather than the caller's, so the long-lived
            // singleton never keeps an Activity alive.
            instance_ = new DataClient_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        apiClient = FidMarquesApiClient_.getInstance_(context_);
    }
}
