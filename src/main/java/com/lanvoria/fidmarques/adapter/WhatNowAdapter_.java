/*
 * Fills the fields that WhatNowAdapter leaves to injection from a Context. It reads the
 * page-margin dimension and stores the context, then runs the init hook. rebind repeats this for a
 * new Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.lanvoria.fidmarques.R;

public final class WhatNowAdapter_
    extends WhatNowAdapter
{

    private Context context_;

    private WhatNowAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static WhatNowAdapter_ getInstance_(Context context) {
        return new WhatNowAdapter_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        WHAT_NOW_PAGE_MARGIN = resources_.getDimension(R.dimen.what_now_page_margin);
        this.context = context_;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
