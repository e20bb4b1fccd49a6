/*
 * Turns incoming Firebase data messages into one system notification and passes new push tokens to
 * the LanvoRiaKit SDK. onMessageReceived drops messages with no data. sendNotification first
 * reports push_id as received. It then copies every data entry into the extras of a broadcast
 * Intent for IntentReceiver_ and builds the notification from title, message and an optional
 * image_url. Every notification uses the same tag and id, so each new message replaces the
 * previous one.
 */
package com.lanvoria.fidmarques.network;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import java.util.Map;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    static final String NOTIFICATION_TAG = "FIREBASEOC";
    static final int NOTIFICATION_ID = 7;
    NotificationManager mNotificationManager;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if(!message.getData().isEmpty())
            sendNotification(message.getData());
    }

    @Override
    public void onNewToken(String s) {
        LanvoRiaKit.getInstance(this).registerPushNotificationToken(s);
    }

    private void sendNotification(Map<String, String> data) {

        /* Mark message as received */
        String push_id = data.get("push_id");
        if (push_id != null) {
            // Long.valueOf throws NumberFormatException on a non-numeric push_id, and the
            // notification is then never posted.
            FidMarquesApiClient_.getInstance_(this).markPushMessageAsReceived(Long.valueOf(push_id));
        }

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }

        Intent intent = new Intent(this, com.lanvoria.fidmarques.config.IntentReceiver_.class).putExtras(extras);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single pending intent whose extras each
        // new message overwrites, matching the single notification slot.
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String title = data.get("title");
        String imageUrl = data.get("image_url");
        String message = data.get("message");

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "general")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setDefaults(-1)
                        .setAutoCancel(true)
                        .setContentText(message);

        if (imageUrl != null) {
            // loadImageSync downloads the bitmap on the calling thread, so the notification waits
            // until the image has loaded.
            mBuilder.setLargeIcon(ImageLoader.getInstance().loadImageSync(imageUrl));
        }

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, mBuilder.build());

    }

}
