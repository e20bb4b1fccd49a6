/*
 * Creates AddProgramsSummaryPagerAdapter for a given Context: getInstance_ stores the context and
 * init_ copies it into the inherited context field, and rebind repeats that copy with a new
 * Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class AddProgramsSummaryPagerAdapter_
    extends AddProgramsSummaryPagerAdapter
{

    private Context context_;

    private AddProgramsSummaryPagerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AddProgramsSummaryPagerAdapter_ getInstance_(Context context) {
        return new AddProgramsSummaryPagerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
