/*
 * Bound service that answers every binder transaction, whatever its code, with the OpenUDID stored
 * in this app's private "openudid_prefs" preferences.
 */
package com.lanvoria.kit.internal.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Service that returns the stored OpenUDID to callers over a binder transaction.
 */
public class OpenUDID_service extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) {
                final SharedPreferences preferences = getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
                // Echoes the caller's leading int back first, then writes the stored id, or null
                // if none has been saved.
                reply.writeInt(data.readInt());
                reply.writeString(preferences.getString("openudid", null));
                return true;
            }
        };
    }
}
