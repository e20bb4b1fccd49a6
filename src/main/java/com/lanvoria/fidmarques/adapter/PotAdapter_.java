package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class PotAdapter_
    extends PotAdapter
{

    private Context context_;

    private PotAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static PotAdapter_ getInstance_(Context context) {
        return new PotAdapter_(context);
    }

    /**
     * context is set first. init then creates the empty row list, before any setPot.
     */
    private void init_() {
        context = context_;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
