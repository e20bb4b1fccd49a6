/*
 * Broadcast receiver that posts a shopping reminder notification and records when it was shown.
 * Tapping the notification opens LoginActivity_ with the isFromReminder extra set, on top of its
 * parent stack, and dismisses the notification.
 */
package com.lanvoria.fidmarques.geofencing;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.LoginActivity_;
import com.lanvoria.fidmarques.network.Preferences_;

import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EReceiver
public class AlarmAlert extends BroadcastReceiver {

    @Pref
    Preferences_ prefs;

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent resultIntent = LoginActivity_.intent(context.getApplicationContext()).extraIsFromReminder(true).get();

        // LoginActivity_'s declared parent activities are placed beneath it, so Back from the
        // opened screen walks through them.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(LoginActivity_.class);
        stackBuilder.addNextIntent(resultIntent);

        // FLAG_UPDATE_CURRENT with request code 0 makes an existing pending intent from an earlier
        // reminder take the new extras instead of keeping the old ones.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "general");
        mBuilder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.appName) + " : Rappel !")
                .setContentText("Ding dong, il est temps de faire vos courses. Pensez à prendre votre ticket pour gagner des points et des cadeaux")
                .setContentIntent(resultPendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText("Ding dong, il est temps de faire vos courses. Pensez à prendre votre ticket pour gagner des points et des cadeaux"));
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means a new reminder replaces one still shown rather than adding a
        // second.
        mNotifyMgr.notify(0, mBuilder.build());

        // Stored in milliseconds since the epoch, and apply writes asynchronously. prefs is set by
        // AlarmAlert_ before this method runs.
        prefs.edit().lastTimeReminderPrompted().put(System.currentTimeMillis()).apply();

    }
}
