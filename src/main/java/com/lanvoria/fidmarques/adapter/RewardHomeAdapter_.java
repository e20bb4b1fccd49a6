/*
 * Subclass that wires RewardHomeAdapter: the constructor and rebind store a Context, then init_
 * fetches RewardsManager and EntityCarrier instances and sets the root context before calling
 * init. Each rebind therefore re-creates the selection snapshot and the animation list as empty.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;

import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.RewardsManager_;

public final class RewardHomeAdapter_
    extends RewardHomeAdapter
{

    private Context context_;

    private RewardHomeAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static RewardHomeAdapter_ getInstance_(Context context) {
        return new RewardHomeAdapter_(context);
    }

    private void init_() {
        rewardsManager = RewardsManager_.getInstance_(context_);
        entityCarrier = EntityCarrier_.getInstance_(context_);
        context = context_;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
