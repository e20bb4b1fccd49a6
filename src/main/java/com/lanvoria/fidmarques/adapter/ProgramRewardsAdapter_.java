/*
 * Subclass of ProgramRewardsAdapter that callers obtain through getInstance_ with a Context; it
 * copies that Context into the context field that getView uses to build CardRewardView rows, and
 * rebind swaps in another Context.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

public final class ProgramRewardsAdapter_
    extends ProgramRewardsAdapter
{

    private Context context_;

    private ProgramRewardsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProgramRewardsAdapter_ getInstance_(Context context) {
        return new ProgramRewardsAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
