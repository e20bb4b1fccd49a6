/*
 * Receives Firebase data messages and uses their url field to choose between showing a
 * notification and acting inside the app. parseExtras reads message, object_type, object_id and
 * url, and UrlDispatcher classifies any url with at least three slash-separated parts. For
 * receipt-review urls, the receipt is fetched and, while the app is visible, a ReviewReceiptEvent
 * is posted in place of a notification. Thread urls fetch message threads and may refresh programs
 * before notifying. Every other route goes straight to sendNotification, which reports push_id,
 * forwards the data to IntentReceiver_ and posts a notification keyed by objectType and objectId.
 */
package com.lanvoria.fidmarques.network;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.config.FMApplication;
import com.lanvoria.fidmarques.config.IntentReceiver_;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.models.Receipt;
import com.lanvoria.fidmarques.network.models.events.ReviewReceiptEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;
import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

@SuppressWarnings("ALL")
@EService
public class GcmIntentService extends com.google.firebase.messaging.FirebaseMessagingService
{

    @Bean
    FidMarquesApiClient apiClient;
    @Bean
    RewardsManager rewardsManager;
    @Bean
    DataClient dataClient;
    @Bean
    UrlDispatcher urlDispatcher;

    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    private static final String TAG = "PUSH";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(!remoteMessage.getData().isEmpty()) {
            parseExtras(remoteMessage);
        }
    }

    private void parseExtras(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        final String messageText = data.get("message");
        final String objectType = data.get("object_type");
        // A missing object_id defaults to 1, so all such messages share one notification slot per
        // objectType. A non-numeric value makes parseInt throw.
        final int objectId = (data.get("object_id") != null) ? Integer.parseInt(data.get("object_id")) : 1;
        String url = data.get("url");

        if (url != null) {
            // For example, "a/b/c/17" splits into four parts, so urlElements[3] is "17". A url
            // with fewer than three parts reaches no branch, which means no notification is shown
            // and push_id is not reported.
            String[] urlElements = url.split("/");
            if (urlElements.length >= 3) {

                UrlDispatcher.UrlType urlType = urlDispatcher.getType(url);
                if (urlType == UrlDispatcher.UrlType.RECEIPT_REVIEW && urlElements.length > 3) {
                    // The receipt id is urlElements[3], which the length > 3 check guarantees
                    // exists. parseInt throws if it is not a number.
                    apiClient.getReceipt(Integer.parseInt(urlElements[3])).subscribe(response -> {
                        // A failed response, or an app in the background, falls back to a
                        // notification. Otherwise the in-app event replaces it and any
                        // notification already shown under the same objectType and objectId is
                        // cancelled.
                        if(response.isSuccessful() && FMApplication.isActivityVisible()) {
                            EventBus.getDefault().post(new ReviewReceiptEvent(messageText, ((Receipt) response.body()).getId()));
                            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(objectType, objectId);
                        } else
                            sendNotification(messageText, data, objectType, objectId);
                    }, throwable -> sendNotification(messageText, data, objectType, objectId));
                } else if (urlType == UrlDispatcher.UrlType.CARD) {
                    sendNotification(messageText, data, objectType, objectId);
                } else if (urlType == UrlDispatcher.UrlType.THREAD && urlElements.length > 3) {
                    String threadId = urlElements[3];
                    // Results are handled on the io scheduler, so refreshPrograms is posted to the
                    // main looper. On error a notification is still shown.
                    apiClient.getNotifications()
                        .observeOn(Schedulers.io())
                        .subscribe(response -> {
                            // The response is cast to a list of MessageThread. Only the thread
                            // matching threadId that has an unread new-program message triggers
                            // refreshPrograms.
                            for(MessageThread messageThread: (List<MessageThread>) response) {
                                if(messageThread.getId() == Long.valueOf(threadId)) {
                                    if (messageThread.hasUnreadNewProgramMessage()) {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            public void run() {
                                                dataClient.refreshPrograms();
                                            }
                                        });
                                    }
                                }
                            }
                            // The notification is shown whether or not a matching thread was
                            // found.
                            sendNotification(messageText, data, objectType, objectId);
                        }, throwable -> sendNotification(messageText, data, objectType, objectId));
                } else
                    sendNotification(messageText, data, objectType, objectId);
            }
        } else
            sendNotification(messageText, data, objectType, objectId);
    }

    private void sendNotification(String message, Map<String, String> data, String objectType, int objectId) {

        /* Mark message as received */
        String push_id = data.get("push_id");
        if (push_id != null) {
            // Long.valueOf throws on a non-numeric push_id, which stops the notification from
            // being posted.
            apiClient.markPushMessageAsReceived(Long.valueOf(push_id));
        }

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, IntentReceiver_.class);
        Bundle extras = new Bundle();

        for (Map.Entry<String, String> entry : data.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }

        intent.putExtras(extras);

        // The request code follows objectType and objectId, so FLAG_UPDATE_CURRENT only refreshes
        // the extras of the notification that this one replaces.
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, (objectType + objectId).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String title = data.get("title");
        String imageUrl = data.get("image_url");

        NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(this, "general")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message))
                    .setDefaults(-1)
                    .setAutoCancel(true)
                    .setContentText(message);

        if(imageUrl != null) {
            // The image is downloaded synchronously on the current thread before the notification
            // is built.
            mBuilder.setLargeIcon(ImageLoader.getInstance().loadImageSync(imageUrl));
        }

        mBuilder.setContentIntent(contentIntent);
        // Using objectType as tag and objectId as id lets a later message about the same object
        // replace this notification, and lets the receipt-review path cancel it.
        mNotificationManager.notify(objectType, objectId, mBuilder.build());

    }
}
