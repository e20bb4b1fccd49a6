/*
 * Supplies NotificationThreadAdapter instances through getInstance_, which calls a private
 * constructor with the Context. init_ copies it into the inherited context field, and rebind
 * repeats that for a new Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class NotificationThreadAdapter_
    extends NotificationThreadAdapter
{


    private Context context_;

    private NotificationThreadAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static NotificationThreadAdapter_ getInstance_(Context context) {
        return new NotificationThreadAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
