/*
 * Builds the single Stats instance: getInstance_ creates it on first call with the application
 * context, fills prefs and context, then runs init; later calls return that same object.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Stats_
    extends Stats
{

    private static Stats_ instance_;
    private Context context_;

    private Stats_(Context context) {
        context_ = context;
    }

    public static Stats_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared during construction and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Stats_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        prefs = new Preferences_(context_);
        context = context_;
        init();
    }

}
