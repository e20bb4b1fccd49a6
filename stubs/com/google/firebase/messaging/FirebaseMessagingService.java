// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): a
// Service that turns each com.google.firebase.MESSAGING_EVENT intent into onMessageReceived (a push)
// or onNewToken (a new registration token), as FCM does. Only the members the app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    /** The data message broadcast itself, which FCM's service also takes when it is started with it. */
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    /** Extra of a token event; an event without it is a push whose extras are the message. */
    public static final String EXTRA_NEW_TOKEN = "com.google.firebase.iid.NEW_TOKEN";

    public abstract void onMessageReceived(RemoteMessage message);

    /** Called with each new token; FCM's default keeps nothing, services that need it override this. */
    public void onNewToken(String token) {
        getSharedPreferences("com.google.firebase.messaging.stand_in", MODE_PRIVATE).edit().putString("last_token", token).apply();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && (ACTION_MESSAGING_EVENT.equals(intent.getAction()) || ACTION_RECEIVE.equals(intent.getAction()))) {
            String token = intent.getStringExtra(EXTRA_NEW_TOKEN);
            if (token != null) {
                onNewToken(token);
            } else if (intent.getExtras() != null) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
