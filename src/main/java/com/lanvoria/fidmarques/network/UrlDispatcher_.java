/*
 * Builds one shared UrlDispatcher for the process on the first getInstance_ call and keeps it in a
 * static field. Creation stores the application context, then init_ fills the inherited
 * preferences, API client, data client, entity carrier and rewards manager fields from their own
 * shared instances.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UrlDispatcher_
        extends UrlDispatcher {

    private Context context_;

    private static UrlDispatcher_ instance_;

    private UrlDispatcher_(Context context) {
        context_ = context;
    }

    public static UrlDispatcher_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is swapped for null while the instance is built and
            // put back after init_, so the caller's notifier is left as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UrlDispatcher_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        prefs = new Preferences_(context_);
        fmApiClient = FidMarquesApiClient_.getInstance_(context_);
        dataClient = DataClient_.getInstance_(context_);
        entityCarrier = EntityCarrier_.getInstance_(context_);
        rewardsManager = RewardsManager_.getInstance_(context_);
    }

}
