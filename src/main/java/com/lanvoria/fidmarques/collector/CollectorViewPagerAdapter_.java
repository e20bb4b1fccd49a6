/*
 * Subclass of CollectorViewPagerAdapter that fills its root context; getInstance_ builds a new
 * adapter on each call, and rebind only repoints that context field.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;

public final class CollectorViewPagerAdapter_
    extends CollectorViewPagerAdapter
{

    private Context context_;

    private CollectorViewPagerAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static CollectorViewPagerAdapter_ getInstance_(Context context) {
        return new CollectorViewPagerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
