/*
 * Robolectric tests of the app's messaging against the local test server. Each test signs up a new
 * account, drives real activities, and checks the results both on screen and through the server's
 * _inspect route. The inbox test follows a thread from the list to its page, then follows one
 * message's button to the reminder screen. The push test checks that the device token reaches the
 * server after sign-in, then feeds FCM-style data broadcasts through deliver(), which hands each
 * one to GcmIntentService_ and runs it. The helpers http() and inspect() call the server with the
 * access token read from the app's Preferences_ at the moment of the call.
 */
package com.lanvoria.fidmarques.jobs;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.activity.MessageThreadActivity_;
import com.lanvoria.fidmarques.activity.NotificationsActivity_;
import com.lanvoria.fidmarques.activity.ReminderActivity_;
import com.lanvoria.fidmarques.activity.SignInActivity_;
import com.lanvoria.fidmarques.models.MessageThread;
import com.lanvoria.fidmarques.network.GcmIntentService_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.models.events.ReviewReceiptEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.testsupport.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.lanvoria.testsupport.LocalServer.settleUntil;
import static com.lanvoria.testsupport.LocalServer.await;

/**
 * Runs on Robolectric's simulated Android; ConscryptMode OFF keeps Robolectric from installing
 * Conscrypt as the security provider.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageJobsTest {
    private Application app;
    private FidMarquesApiClient client;
    /**
     * Review events posted on the default EventBus while this test is registered, in arrival
     * order; the push test reads the first one to check the receipt id.
     */
    private final List<ReviewReceiptEvent> reviews = new ArrayList<>();

    /**
     * Runs before each test in this order: clear the cached Firebase instance, point the app at
     * the local server, then take the API client singleton bound to this test's application.
     */
    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        forgetSingletons();
        LocalServer.pointAppAtServer();
        client = FidMarquesApiClient_.getInstance_(app);
    }

    /** The push token stand-in keeps the context of the test that made it. */
    @After
    public void forgetSingletons() {
        // Nulls the private static singleton by reflection, so the next
        // FirebaseInstanceId.getInstance() cannot return the object an earlier test stored.
        ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "instance", null);
    }

    /**
     * EventBus calls this for each ReviewReceiptEvent posted while the test is registered, on the
     * posting thread by default.
     */
    @Subscribe
    public void onReview(ReviewReceiptEvent event) {
        reviews.add(event);
    }

    @Test
    public void inboxShowsTheServersThreadsKeepsReadMarksAndDispatchesButtons() throws Exception {
        // nanoTime makes the address differ on each run, so signUp creates a new account on a
        // server that may keep earlier ones.
        String email = "inbox" + System.nanoTime() + "@example.com";
        await(client.signUp(email, "secret42", null));
        NotificationsActivity_ inbox = Robolectric.buildActivity(NotificationsActivity_.class).setup().get();
        ListView threads = inbox.findViewById(R.id.listView);
        // Waits for at least two threads so the adapter holds the server's answer before position
        // 0 is read as the welcome thread.
        settleUntil(() -> threads.getAdapter().getCount() > 1);
        MessageThread welcome = (MessageThread) threads.getItemAtPosition(0);
        assertEquals("Bienvenue", welcome.getTitle());

        // Robolectric only records the started activity, so its intent is taken from the inbox's
        // shadow and built into a real thread page.
        threads.performItemClick(null, 0, 0);
        MessageThreadActivity_ thread = Robolectric.buildActivity(MessageThreadActivity_.class,
                shadowOf(inbox).getNextStartedActivity()).setup().get();
        // The read mark is checked on the server and not on screen: the thread is fetched again
        // until its first message has a readAt, which only opening the page can have set.
        settleUntil(() -> await(client.getThread(welcome.getId())).getNotificationMessages().get(0).getReadAt() != null);

        ListView messages = thread.findViewById(R.id.listView);
        // getView inflates row 0 off-screen; clicking that row's action button must start
        // ReminderActivity_.
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.btnAction).performClick();
        assertEquals(ReminderActivity_.class.getName(), shadowOf(thread).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushTokenAfterSignInThenPushesReportedAndReviewInApp() throws Exception {
        String email = "push" + System.nanoTime() + "@example.com";
        await(client.signUp(email, "secret42", null));
        SignInActivity_ signIn = Robolectric.buildActivity(SignInActivity_.class).setup().get();
        ((EditText) signIn.findViewById(R.id.etEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.etPassword)).setText("secret42");
        // Sign-in runs asynchronously; nothing is checked until the token wait below.
        signIn.findViewById(R.id.btnSignIn).performClick();
        // A one-element array lets the success lambda store the token.
        String[] token = new String[1];
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> token[0] = result.getToken());
        // Holds two conditions: the token has arrived, and the server's devices record for this
        // user contains it, which shows the app registered it after sign-in.
        settleUntil(() -> token[0] != null && inspect().getJSONObject("devices").toString().contains(token[0]));
        assertEquals(HomeActivity_.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());

        // The action and package aim the broadcast at the app's FCM receiver; later pushes copy
        // this intent and change only url and push_id.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("title", "Nouveau").putExtra("message", "Vos points sont arrivés")
                .putExtra("url", "fidmarques://rewards").putExtra("push_id", "41");
        deliver(push);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must use the "general" channel.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("general", shown.getChannelId());
        // Sending the content intent stands in for the user's tap; the server must then log both
        // "received" and "opened" for push 41.
        shown.contentIntent.send();
        settleUntil(() -> pushStatuses(41).containsAll(Arrays.asList("received", "opened")));

        // A receipt created straight on the server, so the review push below can link to a real
        // receipt id.
        String receipt = http("POST", "api/v2/receipts", "{\"device_uuid\":\"d1\",\"receipt_subpictures_uuid\":\"s1\"}");
        int receiptId = new JSONObject(receipt).getInt("receipt_id");
        // Registered only around the review push, so no earlier event lands in reviews.
        EventBus.getDefault().register(this);
        Robolectric.buildActivity(NotificationsActivity_.class).setup();
        // A review link carrying the new receipt id, sent as push 42; it must post a review event
        // with that id instead of a notification.
        deliver(new Intent(push).putExtra("url", "fidmarques://receipt/" + receiptId + "/review").putExtra("push_id", "42"));
        settleUntil(() -> !reviews.isEmpty());
        EventBus.getDefault().unregister(this);
        assertEquals(receiptId, reviews.get(0).receiptId);
        // Empty here means no notification is listed after the review push, including the one
        // opened earlier.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        deliver(new Intent(push).putExtra("url", "fidmarques://thread").putExtra("push_id", "43"));   // a thread link without its id
        // A thread link with no id still ends as exactly one listed notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    /** As FCM delivers a data message: the c2dm broadcast, whose receiver starts the messaging service. */
    private void deliver(Intent push) throws Exception {
        // Grants the c2dm SEND permission for the broadcast, and clears started services so
        // getNextStartedService below returns the one this push started.
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(push);
        // Idling the main looper runs the broadcast receiver, which only records the service
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService_.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services, so this one is built from the recorded intent
        // and started with flags 0 and startId 1; the idle after it lets posted work finish.
        Robolectric.buildService(GcmIntentService_.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects, in the server's order, the status of each event whose push field equals pushId;
     * optInt gives 0 when the field is missing, so only non-zero push ids are told apart.
     */
    private List<String> pushStatuses(int pushId) throws Exception {
        List<String> statuses = new ArrayList<>();
        JSONArray events = inspect().getJSONArray("events");
        for (int i = 0; i < events.length(); i++)
            if (events.getJSONObject(i).optInt("push") == pushId) statuses.add(events.getJSONObject(i).getString("status"));
        return statuses;
    }

    /**
     * The server's test route describing everything it holds for the signed-in user, parsed as one
     * JSON object.
     */
    private JSONObject inspect() throws Exception {
        return new JSONObject(http("GET", "_inspect/user", null));
    }

    /**
     * A blocking OkHttp call with the token in the query string; a null json sends no body, which
     * GET requires, and the body text is returned whatever the status code.
     */
    private String http(String method, String path, String json) throws Exception {
        String url = LocalServer.baseUrl() + path + "?access_token=" + new Preferences_(app).accessToken().get();
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        return new OkHttpClient().newCall(new Request.Builder().url(url).method(method, body).build()).execute().body().string();
    }
}
