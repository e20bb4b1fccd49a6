/*
 * Connects the system to this app's authenticator: each bind creates a new LanvoRiaAuthenticator
 * on this service's context and returns its binder.
 */
package com.lanvoria.fidmarques.authentication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LanvoRiaAuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        LanvoRiaAuthenticator authenticator = new LanvoRiaAuthenticator(this);
        return authenticator.getIBinder();
    }
}
