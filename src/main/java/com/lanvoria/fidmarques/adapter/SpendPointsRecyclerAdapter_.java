/*
 * Subclass that supplies the context the adapter builds its views with; each getInstance_ call
 * makes a new adapter, and rebind swaps the context in place.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class SpendPointsRecyclerAdapter_
    extends SpendPointsRecyclerAdapter
{

    private Context context_;

    private SpendPointsRecyclerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SpendPointsRecyclerAdapter_ getInstance_(Context context) {
        return new SpendPointsRecyclerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
