/*
 * Supplies the process-wide instance of PEAccountManager. It is created on the first call from the
 * application context, so it never holds the caller's context. init_ then fills the inherited
 * context and prefs fields that the base class reads. The current notifier is cleared during
 * construction and restored afterwards.
 */
package com.lanvoria.fidmarques.authentication;

import android.content.Context;

import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PEAccountManager_ extends PEAccountManager {
    private Context context_;

    private static PEAccountManager_ instance_;

    private PEAccountManager_(Context context) {
        context_ = context;
    }

    public static PEAccountManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PEAccountManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        prefs = new Preferences_(context_);
        context = context_;
    }

}
