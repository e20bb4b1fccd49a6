/*
 * Creates the one shared UserManager on first request, keeping the application context and filling
 * the injected fields in init_ before running the class's own init hook. The view-change notifier
 * is cleared during that construction and restored afterwards.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserManager_
        extends UserManager {

    private Context context_;

    private static UserManager_ instance_;

    private UserManager_(Context context) {
        context_ = context;
    }

    /**
     * Later calls return the first instance and ignore the context passed in.
     */
    public static UserManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UserManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        preferences = new Preferences_(context_);
        apiClient = FidMarquesApiClient_.getInstance_(context_);
        stats = Stats_.getInstance_(context_);
        // Must be set before init(), which hands context to LanvoRiaKit.
        context = context_;
        init();
    }

}
