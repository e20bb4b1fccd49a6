/*
 * Supplies LeftMenuAdapter instances through getInstance_ and a private constructor. init_ copies
 * the stored Context into the inherited context field, and rebind reruns that copy for a new
 * Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class LeftMenuAdapter_
    extends LeftMenuAdapter
{


    private Context context_;

    private LeftMenuAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static LeftMenuAdapter_ getInstance_(Context context) {
        return new LeftMenuAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
