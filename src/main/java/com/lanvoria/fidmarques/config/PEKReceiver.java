/*
 * Broadcast receiver that holds a PointsManager bean, a Stats bean and a public flag; its
 * onReceive does nothing with the broadcast.
 */
package com.lanvoria.fidmarques.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvoria.fidmarques.network.PointsManager;
import com.lanvoria.fidmarques.network.Stats;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;

@EReceiver
public class PEKReceiver extends BroadcastReceiver {

    /**
     * Null in this class on its own; PEKReceiver_ assigns both beans at the start of each
     * onReceive.
     */
    @Bean
    PointsManager pointsManager;

    @Bean
    Stats stats;

    public boolean lastShootAskedWithRewards;

    public PEKReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
