/*
 * Supplies one process-wide LotteryManager instance, created on the first getInstance_ call and
 * returned as is after that; init_ runs once at creation and sets nothing up.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LotteryManager_
        extends LotteryManager
{

    private static LotteryManager_ instance_;
    private Context context_;

    private LotteryManager_(Context context) {
        context_ = context;
    }

    public static LotteryManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Stores the application context rather than the caller's, so the long-lived singleton
            // does not hold a short-lived one.
            instance_ = new LotteryManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
