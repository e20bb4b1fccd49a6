/*
 * Builds a FidzConversionAdapter for a given context: it looks up the rewards manager and data
 * client for that context, stores the context, then calls init so the rewards load. rebind repeats
 * all of this, which reloads the data.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.RewardsManager_;

public final class FidzConversionAdapter_
    extends FidzConversionAdapter
{

    private Context context_;

    private FidzConversionAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static FidzConversionAdapter_ getInstance_(Context context) {
        return new FidzConversionAdapter_(context);
    }

    private void init_() {

        rewardsManager = RewardsManager_.getInstance_(context_);
        dataClient = DataClient_.getInstance_(context_);
        context = context_;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
