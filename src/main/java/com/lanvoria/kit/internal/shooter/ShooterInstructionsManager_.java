/*
 * Creates the one ShooterInstructionsManager instance on its first request and wires it up. It
 * keeps the application context and fills apiClient from the APIClient_ singleton.
 */
package com.lanvoria.kit.internal.shooter;

import android.content.Context;

import com.lanvoria.kit.internal.APIClient_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShooterInstructionsManager_ extends ShooterInstructionsManager {
    private static ShooterInstructionsManager_ instance_;
    private Context context_;

    private ShooterInstructionsManager_(Context context) {
        super();
        this.context_ = context;
    }

    public static ShooterInstructionsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored, so the instance does not keep the caller's
            // activity; the view-change notifier is null while the instance is built and is
            // restored afterwards.
            instance_ = new ShooterInstructionsManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        return instance_;
    }

    private void init_() {
        apiClient = APIClient_.getInstance_(context_);
    }
}
