/*
 * Builds AssistanceManager: each getInstance_ call returns a new instance, and init_ sets the
 * context and preference accessor, which rebind repeats for another context.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

public final class AssistanceManager_ extends AssistanceManager {

    private Context context_;

    private void init_() {
        prefs = new Preferences_(context_);
        context = context_;
    }

    private AssistanceManager_(Context context) {
        context_ = context;
        init_();
    }

    public static AssistanceManager_ getInstance_(Context context) {
        return new AssistanceManager_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
