package com.lanvoria.fidmarques.config;

import com.lanvoria.fidmarques.network.Preferences_;

/**
 * Subclass of FMApplication that fills the injected fields and keeps the running instance. The
 * manifest names this class.
 */
public final class FMApplication_
    extends FMApplication
{

    private static FMApplication INSTANCE_;

    public static FMApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        // The instance and the preferences are set before FMApplication.onCreate uses them.
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
        prefs = new Preferences_(this);
    }

}
