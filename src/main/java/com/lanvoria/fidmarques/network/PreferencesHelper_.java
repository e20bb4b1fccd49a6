/*
 * Builds a new PreferencesHelper on every getInstance_ call, bound to the given context and its
 * Preferences_ store; rebind swaps the context and rebuilds that store.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

public final class PreferencesHelper_
        extends PreferencesHelper
{

    private Context context_;

    private PreferencesHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static PreferencesHelper_ getInstance_(Context context) {
        return new PreferencesHelper_(context);
    }

    private void init_() {
        prefs = new Preferences_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
