/*
 * Feeds a data push with a title, message and url into the messaging service. It then sends the
 * content intent of the first notification posted, and checks that HomeActivity_ starts with the
 * url and the message as extras.
 */
package com.lanvoria.fidmarques.activity;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.lanvoria.fidmarques.network.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void tappingThePushOpensHomeWithItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("title", "Nouveau");
        data.putString("message", "Vos points sont arrivés");
        data.putString("url", "app://rewards");
        // setupService creates the service first, so onMessageReceived runs on a fully created
        // instance, as when a real push arrives.
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        // Sending the PendingIntent only queues the start; idling the main looper lets it reach
        // the application's list of started activities.
        shadowOf(Looper.getMainLooper()).idle();

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        assertEquals("app://rewards", home.getStringExtra("url"));
        assertEquals("Vos points sont arrivés", home.getStringExtra("message"));
    }
}
