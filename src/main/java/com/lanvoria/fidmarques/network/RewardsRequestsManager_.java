/*
 * Generated factory: each getInstance_ call returns a new instance bound to the given context, and
 * rebind swaps that context and reruns the empty init_.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

public final class RewardsRequestsManager_ extends RewardsRequestsManager {

    private Context context;

    private RewardsRequestsManager_(Context context) {
        this.context = context;
        init_();
    }

    public static RewardsRequestsManager_ getInstance_(Context context) {
        return new RewardsRequestsManager_(context);
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    private void init_() {

    }

}
