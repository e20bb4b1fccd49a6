/*
 * Creates prefs from the receiving context before each broadcast is handled, so the parent's
 * onReceive always finds it set.
 */
package com.lanvoria.fidmarques.geofencing;

import android.content.Context;
import android.content.Intent;

import com.lanvoria.fidmarques.network.Preferences_;

public final class AlarmAlert_ extends AlarmAlert {

    private void init_(Context context) {
        prefs = new Preferences_(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
    }
}
