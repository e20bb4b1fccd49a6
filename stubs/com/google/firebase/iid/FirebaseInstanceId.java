// Stand-in for com.google.firebase:firebase-iid (FirebaseInstanceId): only the members the app
// calls. FCM's server cannot be had here, so the token is made on the device, once, and kept in the
// app's shared preferences; a new token is handed to the app's messaging service as FCM does.
package com.google.firebase.iid;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.List;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.stand_in";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ID = "id";

    private static FirebaseInstanceId instance;

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /** The instance of the running application (FCM reads it from the default FirebaseApp). */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(currentApplication());
        }
        return instance;
    }

    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FirebaseInstanceId needs a running application", e);
        }
    }

    /** The id and token of this installation; the listener hears them on the main thread. */
    public InstanceIdTask getInstanceId() {
        return new InstanceIdTask(readOrCreate());
    }

    private synchronized InstanceIdResult readOrCreate() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
            token = id + ":" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).putString(KEY_TOKEN, token).apply();
            deliverNewToken(token);
        }
        return new InstanceIdResult(prefs.getString(KEY_ID, ""), token);
    }

    /** Starts the app's messaging service with the new token, which calls its onNewToken. */
    private void deliverNewToken(String token) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (!services.isEmpty()) {
            intent.setClassName(context, services.get(0).serviceInfo.name);
            intent.putExtra(FirebaseMessagingService.EXTRA_NEW_TOKEN, token);
            context.startService(intent);
        }
    }

    /** The result of getInstanceId, delivered as Play services' Task delivers a success. */
    public static final class InstanceIdTask {
        private final InstanceIdResult result;

        InstanceIdTask(InstanceIdResult result) {
            this.result = result;
        }

        public InstanceIdTask addOnSuccessListener(OnSuccessListener<InstanceIdResult> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
            return this;
        }
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }
}
