/*
 * Drives Home and the screens it opens under Robolectric, each test starting from a user that
 * signUp registers with two cards against the local server. launchHome goes through the login
 * screen as the launcher would. The tests then wait with main-looper idling plus short real sleeps
 * (idle, waitFor, slide), because the app's loads go to a real HTTP server. Results are checked on
 * screen through text searches over view trees (texts, find, findAll), in started intents, alarms
 * and notifications, and on the server through raw calls signed with the kit's access token. One
 * test changes the server's published app version and restores it in a finally block.
 */
package com.lanvoria.fidmarques.jobs;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.activity.InAppFeedbackActivity_;
import com.lanvoria.fidmarques.activity.LoginActivity_;
import com.lanvoria.fidmarques.activity.ProgramsActivity_;
import com.lanvoria.fidmarques.activity.ReminderActivity_;
import com.lanvoria.fidmarques.activity.RewardsActivity_;
import com.lanvoria.fidmarques.activity.WebViewActivity_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.models.ApiCallbackEvent;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.FloatingMenu;
import com.lanvoria.fidmarques.view.HomeWhatNowView;
import com.lanvoria.fidmarques.view.WhatNowView;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.lanvoria.testsupport.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static com.lanvoria.testsupport.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8, 24, 25, 30, 31: Home and what it starts alone, from the launcher with a signed-up user, against the local server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeJobsTest {
    private Application app;
    /**
     * The API client singleton for this application, used both to prepare server state and to read
     * it back.
     */
    private FidMarquesApiClient client;

    /** A user signed up with two cards. */
    @Before
    public void signUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.pointAppAtServer();
        client = FidMarquesApiClient_.getInstance_(app);
        // The nanosecond suffix keeps every test's email unused, so each sign-up creates a new
        // user.
        await(client.signUp("home" + System.nanoTime() + "@example.com", "secret42", "1,2"));
    }

    @Test
    public void homeShowsCardsMenuDrawerAndRefreshes() throws Exception {
        // The code is validated before Home starts, so Home's first load already includes it; the
        // action-bar badge is then expected to read 1.
        await(client.validateCode("BIENVENUE"));
        HomeActivity_ home = launchHome(new Intent());
        // Two subscriptions, one for each card given at sign-up.
        waitFor(() -> home.getSubscriptions().size() == 2);
        assertEquals("1", ((TextView) home.findViewById(R.id.actionbar_notification_textview)).getText().toString());
        home.findViewById(R.id.btnAdd).performClick();
        assertTrue(((FloatingMenu) home.findViewById(R.id.vFloatingMenu)).isOpen());

        DrawerLayout drawer = home.findViewById(R.id.vDrawerLayout);
        drawer.openDrawer(Gravity.LEFT);
        // Robolectric does not run the drawer's animation, so slide steps it until the menu rows
        // are laid out.
        slide(drawer);
        ListView menu = home.findViewById(R.id.lvLeftDrawer);
        // The first row after the list's header views is the rewards entry.
        View rewardsRow = menu.getChildAt(menu.getHeaderViewsCount());
        // texts appends a newline after each TextView, hence the trailing "\n".
        assertEquals("Cadeaux disponibles\n", texts(rewardsRow));
        rewardsRow.performClick();
        // The click's started screen is read only after the drawer has been slid again.
        slide(drawer);
        Intent rewards = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardsActivity_.class.getName(), rewards.getComponent().getClassName());
        Activity rewardsScreen = Robolectric.buildActivity(RewardsActivity_.class, rewards).setup().get();
        idle(500);
        // find returns null when the text is absent, so a missing button fails here with a
        // NullPointerException.
        find(rewardsScreen.getWindow().getDecorView(), "Voir tous les cadeaux").performClick();
        idle(500);
        assertTrue(texts(rewardsScreen.getWindow().getDecorView()).contains("Sachet de sablés offert"));

        // Program 3 is subscribed straight through the API, so Home can show it only after a
        // refresh.
        await(client.postBatchSubscriptionsToPrograms(Arrays.asList(3L), null, null));
        // The refresh listener is called directly, with no touch gesture.
        pullToRefresh(home);
        waitFor(() -> home.getSubscriptions().size() == 3);
    }

    @Test
    public void extraDrawerRowOpensItsPage() throws Exception {
        HomeActivity_ home = launchHome(new Intent());
        waitFor(() -> home.getSubscriptions().size() == 2);
        DrawerLayout drawer = home.findViewById(R.id.vDrawerLayout);
        drawer.openDrawer(Gravity.LEFT);
        slide(drawer);
        ListView menu = home.findViewById(R.id.lvLeftDrawer);
        for (int i = 0; i < menu.getChildCount(); i++)
            if (texts(menu.getChildAt(i)).equals("Jeu du mois\n")) menu.getChildAt(i).performClick();
        slide(drawer);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), page.getComponent().getClassName());
        // The url extra is fetched with a plain stream; the "\\A" delimiter reads the whole page
        // as one token.
        try (Scanner in = new Scanner(new URL(page.getStringExtra("url")).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("href=\"fidmarques://rewards\""));
        }
    }

    @Test
    public void highlightsAreShownTappedAndDismissed() throws Exception {
        client.validateFakeReceipt();
        // The test waits until the server reports onboarding step "O" after the fake receipt, then
        // launches Home.
        waitFor(() -> "O".equals(await(client.getHome()).misc.getOnboardingStep()));
        HomeActivity_ home = launchHome(new Intent());
        // vWhatNow is a field of the activity read by reflection, since the test has no other way
        // to reach it.
        WhatNowView whatNow = ReflectionHelpers.<HomeWhatNowView>getField(home, "vWhatNow").getWhatNow();
        waitFor(() -> whatNow.getHighlightsCount() == 2);
        ViewPager pager = whatNow.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        idle(200);
        // Pages are tagged "pager_" plus their position counted from 1, so pager_1 is the page at
        // item 0.
        find(pager.findViewWithTag("pager_1"), "Ajouter").performClick();
        assertEquals(ProgramsActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        pager.setCurrentItem(1);
        idle(200);
        find(pager.findViewWithTag("pager_2"), "Voir les cadeaux").performClick();
        assertEquals(RewardsActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // "Non merci" dismisses the second highlight, leaving one.
        find(pager.findViewWithTag("pager_2"), "Non merci").performClick();
        waitFor(() -> whatNow.getHighlightsCount() == 1);

        JSONArray onServer = null;   // the dismissal is sent in the background
        // Up to 40 reads, 50 ms apart (about 2 s). The sleep sits in the update clause, so the
        // first read happens at once.
        for (int i = 0; i < 40 && (onServer == null || onServer.length() != 1); i++, Thread.sleep(50))
            onServer = new JSONObject(http("GET", "api/fidmarques/v2/highlight_users", null)).getJSONArray("highlights");
        assertEquals(1, onServer.length());
        // The server's record must name DiscoverButton as the clicked button and carry a
        // displayed_at time.
        assertEquals("DiscoverButton", onServer.getJSONObject(0).getString("clicked_button"));
        assertFalse(onServer.getJSONObject(0).isNull("displayed_at"));
    }

    @Test
    public void updatePromptShowsOnlyForANewerVersionOnTheServer() throws Exception {
        HomeActivity_ home = launchHome(new Intent());
        idle(1000);
        // While the server's version is 1, no update prompt appears after a second of looper time.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("newVersion"));
        home.onBackPressed();
        // Raises the server's published version to 2 before a fresh Home is launched.
        http("PUT", "mobile/versions/fm_android.json", "{\"version\": {\"number\": 2}}");
        try {
            HomeActivity_ next = launchHome(new Intent());
            waitFor(() -> next.getSupportFragmentManager().findFragmentByTag("newVersion") != null);
        } finally {
            // Restores version 1 even when the wait fails, so later tests against the same server
            // see no prompt.
            http("PUT", "mobile/versions/fm_android.json", "{\"version\": {\"number\": 1}}");
        }
    }

    @Test
    public void reminderSetFromHomeFiresANotificationThatOpensLogin() throws Exception {
        // The url extra makes Home dispatch a new-reminder link, which starts the reminder screen
        // built next.
        HomeActivity_ home = launchHome(new Intent().putExtra("url", "fidmarques://reminder/new"));
        ReminderActivity_ reminder = Robolectric.buildActivity(ReminderActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((ViewGroup) reminder.findViewById(R.id.line2)).getChildAt(6).performClick();
        reminder.findViewById(R.id.rb1).performClick();
        reminder.findViewById(R.id.reminder).performClick();
        // Robolectric's AlarmManager shadow exposes the scheduled alarm, so the test reads its
        // time instead of waiting for it.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // With the seventh child of line2 and rb1 selected, the alarm must fall at hour 10 local
        // time.
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));

        // Sending the alarm's PendingIntent does what the system would do at trigger time; the
        // notification it posts must use the "general" channel.
        alarm.operation.send();
        idle(100);
        assertEquals("general", shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).getChannelId());
        // A tap on the notification is simulated by sending its content intent, which must start
        // Login with extraIsFromReminder set.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent.send();
        idle(100);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("extraIsFromReminder", false));
    }

    @Test
    public void surveyAfterAShotIsAnsweredAndThanked() throws Exception {
        HomeActivity_ home = launchHome(new Intent());
        Preferences_ prefs = new Preferences_(app);
        // The survey prompt depends on a feedback form id from Home's load, so the test waits for
        // it in preferences.
        waitFor(() -> prefs.feedbackFormId().exists());
        // The kit's capture (started for result 17) returns a shot.
        home.onActivityResult(17, Activity.RESULT_OK, new Intent().putExtra("uuid", "shot-1"));
        // A second and a half of looper time lets the prompt dialog appear.
        idle(1500);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "JE DONNE MON AVIS").performClick();
        Intent survey = shadowOf(home).getNextStartedActivity();
        InAppFeedbackActivity_ form = Robolectric.buildActivity(InAppFeedbackActivity_.class, survey).setup().get();
        View questions = form.findViewById(R.id.recyclerView);
        waitFor(() -> texts(questions).contains("La recommanderiez-vous ?"));
        // Send starts disabled; once every ivVoteDown view in the list has been clicked, it must
        // be enabled.
        assertFalse(form.findViewById(R.id.btnSend).isEnabled());
        for (View down : findAll(questions, R.id.ivVoteDown)) down.performClick();
        assertTrue(form.findViewById(R.id.btnSend).isEnabled());
        form.findViewById(R.id.btnSend).performClick();
        waitFor(form::isFinishing);
        // The form's result code is handed to Home by hand, together with the intent the survey
        // was started from.
        shadowOf(home).receiveResult(survey, shadowOf(form).getResultCode(), null);
        idle(100);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("feedback_dialog") != null);
        // Once answered, the server's home data no longer carries a feedback form id.
        assertNull(await(client.getHome()).misc.getFeedbackFormId());
    }

    @Test
    public void stickyApiCallbackIsSentAndItsAnswerShown() throws Exception {
        // Posted as a sticky event before Home exists, so Home receives it when it registers with
        // EventBus.
        EventBus.getDefault().postSticky(new ApiCallbackEvent("api/fidmarques/v2/callbacks/offer_activation",
                new JSONObject().put("offer_id", 7), "POST"));
        launchHome(new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The shown text must include the callback's name and offer_id=7; on failure the assertion
        // message prints it.
        assertTrue(shown, shown.contains("offer_activation") && shown.contains("offer_id=7"));
        // The sticky event must be removed once handled, so it is not run again by the next Home.
        assertNull(EventBus.getDefault().getStickyEvent(ApiCallbackEvent.class));
    }

    @Test
    public void advertisingIdIsSentThenRevokedWhenTrackingIsLimited() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "ad-42");
        HomeActivity_ home = launchHome(new Intent());
        // Home's own loads must send the id ad-42 to the server.
        waitFor(() -> advertisingIdsOnServer().equals("[\"ad-42\"]"));
        // With limit_ad_tracking set, a refresh must leave the server's Android id list empty.
        Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);
        pullToRefresh(home);
        waitFor(() -> advertisingIdsOnServer().equals("[]"));
    }

    /** The launcher (Login) opens Home for the signed-up user; Home is started from that intent plus the given extras. */
    private HomeActivity_ launchHome(Intent extras) throws Exception {
        // Only setup is run; Login decides by itself to start Home for the signed-up user.
        Robolectric.buildActivity(LoginActivity_.class).setup();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        // putExtras merges the given extras into Login's intent, so a url extra reaches Home along
        // with whatever Login set.
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class, home.putExtras(extras)).setup().get();
        idle(300);
        return activity;
    }

    /** Read with a plain request, so that only Home's own loads send or revoke the id. */
    private String advertisingIdsOnServer() {
        try {
            return new JSONObject(http("GET", "api/fidmarques/v3/users/home", null)).getJSONObject("user")
                    .getJSONObject("advertising_ids").getJSONArray("android").toString();
        } catch (Exception e) {
            // BooleanSupplier cannot throw checked exceptions, so any failure is rethrown
            // unchecked for waitFor.
            throw new AssertionError(e);
        }
    }

    /** The pull gesture ends in the layout's refresh listener. */
    private static void pullToRefresh(HomeActivity_ home) {
        // Reads the layout's private mListener field by reflection and calls onRefresh on it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(home.findViewById(R.id.vPullToRefresh), "mListener").onRefresh();
    }

    private String http(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(LocalServer.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        // Every call is made as the signed-up user, with the kit's access token after the "OAuth2
        // " prefix.
        connection.setRequestProperty("Authorization", "OAuth2 " + LanvoRiaKit.getInstance(app).getAccessToken());
        if (body != null) {
            // Output must be enabled before getOutputStream is called; a body is written only when
            // one is given.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an error status, failing the test; an empty reply gives ""
        // because the "\\A" delimiter then finds no token.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    /** The frames a screen would draw: the drawer settles from computeScroll, which Robolectric does not draw. */
    private static void slide(DrawerLayout drawer) {
        // 30 rounds of 20 ms give the drawer 600 ms of looper time, each round followed by one
        // computeScroll step.
        for (int i = 0; i < 30; i++) {
            idle(20);
            drawer.computeScroll();
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 100 rounds of 100 ms looper time plus 50 ms real sleep (at least 5 s of real time)
        // so background work can finish; the final assert fails if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String texts(View view) {
        // A TextView adds its text and a newline, and a ViewGroup adds its children's texts in
        // order, so a row with one label "A" yields "A\n".
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    private static View find(View view, String text) {
        // Searches depth-first for the first TextView, in child order, whose text equals the
        // string exactly; returns null if none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static List<View> findAll(View view, int id) {
        List<View> found = new ArrayList<>();
        // Adds the view itself when its id matches, then every match below it, in tree order.
        if (view.getId() == id) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found.addAll(findAll(((ViewGroup) view).getChildAt(i), id));
        return found;
    }
}
