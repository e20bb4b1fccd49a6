/*
 * Generated singleton holder for RewardsManager: getInstance_ lazily builds the one instance from
 * the application context, assigns prefs, then runs init().
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RewardsManager_ extends RewardsManager {

    private static RewardsManager_ instance;
    private Context context;

    private RewardsManager_(Context context) {
        this.context = context;
    }

    public static RewardsManager_ getInstance_(Context context) {
        if (instance == null) {
            // The current notifier is swapped out while the bean is built and restored right
            // after.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier
                = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored, so the singleton does not keep an Activity.
            instance = new RewardsManager_(context.getApplicationContext());
            instance.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init_() {
        // prefs must be assigned before init() runs.
        prefs = new Preferences_(context);
        init();
    }

}
