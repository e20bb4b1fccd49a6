/*
 * Subclass that fills in the parent's pointsManager and stats from their shared instances for the
 * received context on every broadcast, then passes the intent to the parent.
 */
package com.lanvoria.fidmarques.config;

import android.content.Context;
import android.content.Intent;

import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.network.Stats_;

public final class PEKReceiver_
    extends PEKReceiver
{


    public PEKReceiver_() {
    }

    private void init_(Context context) {
        pointsManager = PointsManager_.getInstance_(context);
        stats = Stats_.getInstance_(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before super.onReceive so the parent never runs with null beans.
        this.init_(context);
        super.onReceive(context, intent);
    }

}
