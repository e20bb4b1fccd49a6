/*
 * Supplies NotificationsAdapter instances through getInstance_. init_ builds Preferences_ from the
 * stored Context, copies that Context into the inherited field, then calls init, so both fields
 * are set before init runs. rebind reruns all three steps for a new Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

import com.lanvoria.fidmarques.network.Preferences_;

public final class NotificationsAdapter_
    extends NotificationsAdapter
{


    private Context context_;

    private NotificationsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static NotificationsAdapter_ getInstance_(Context context) {
        return new NotificationsAdapter_(context);
    }

    private void init_() {
        prefs = new Preferences_(context_);
        context = context_;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
