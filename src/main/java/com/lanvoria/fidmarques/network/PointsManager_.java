/*
 * Provides the one PointsManager instance for the process, built lazily with the application
 * context and wired on first access.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PointsManager_
        extends PointsManager
{

    private static PointsManager_ instance_;
    private Context context_;

    private PointsManager_(Context context) {
        context_ = context;
    }

    public static PointsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PointsManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // dataClient is set first, so the bean is fully injected before the init() hook creates
        // its collections.
        dataClient = DataClient_.getInstance_(context_);
        init();
    }

}
