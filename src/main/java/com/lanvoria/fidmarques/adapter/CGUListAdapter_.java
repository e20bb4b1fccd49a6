/*
 * Creates CGUListAdapter for a given Context: getInstance_ stores the context and init_ copies it
 * into the inherited context field, and rebind repeats that with a new Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class CGUListAdapter_
    extends CGUListAdapter
{

    private Context context_;

    private CGUListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CGUListAdapter_ getInstance_(Context context) {
        return new CGUListAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
