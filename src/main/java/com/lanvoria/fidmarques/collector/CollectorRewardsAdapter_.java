/*
 * Supplies the adapter's context: getInstance_ returns a new adapter on each call, init_ copies
 * the held context into the injected field, and rebind swaps in another context.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;

public final class CollectorRewardsAdapter_
        extends CollectorRewardsAdapter {

    private Context context_;

    private CollectorRewardsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CollectorRewardsAdapter_ getInstance_(Context context) {
        return new CollectorRewardsAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
