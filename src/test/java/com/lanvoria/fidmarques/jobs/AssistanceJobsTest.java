/*
 * Drives the help centre's topic, article and ticket screens, and the web pages the app opens,
 * under Robolectric against a local server. Before each test, pointAtServer points the app at the
 * server and restarts Parse, so the stored and remoteArticle helpers query that server's data and
 * the local store it fills. The first test signs up a fresh user and walks from topics to an
 * article vote and a sent ticket. It checks the vote through a server-side Parse count and the
 * ticket through the server's _inspect endpoint. The other tests check which URL or HTML each web
 * page loads and which screen its app links start.
 */
package com.lanvoria.fidmarques.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.ArticleActivity_;
import com.lanvoria.fidmarques.activity.AssistanceActivity_;
import com.lanvoria.fidmarques.activity.AssistanceTicketActivity_;
import com.lanvoria.fidmarques.activity.DiscoverCardActivity_;
import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.activity.LoginActivity_;
import com.lanvoria.fidmarques.activity.RewardsActivity_;
import com.lanvoria.fidmarques.activity.TranslucentWebViewActivity;
import com.lanvoria.fidmarques.activity.TranslucentWebViewActivity_;
import com.lanvoria.fidmarques.collector.CollectorActivity_;
import com.lanvoria.fidmarques.collector.CollectorViewPagerAdapter;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.testsupport.LocalServer;
import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.lanvoria.testsupport.LocalServer.settleUntil;
import static com.lanvoria.testsupport.LocalServer.await;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AssistanceJobsTest {
    /**
     * Robolectric's application for the current test, fetched again before each test and used to
     * build intents, preferences and the API singletons.
     */
    private Application app;

    @Before
    public void pointAtServer() {
        app = RuntimeEnvironment.getApplication();
        LocalServer.pointAppAtServer();
        // Parse keeps the client and local store of the sandbox's first application: start the app again with the server up.
        ReflectionHelpers.callStaticMethod(Parse.class, "destroy");
        // Runs the application's start-up a second time in the same sandbox, now after Parse was
        // torn down, so Parse is set up again.
        app.onCreate();
    }

    @Test
    public void helpCentreTopicsArticleVoteAndTicket() throws Exception {
        // The nanosecond suffix gives each run an address not used before, so sign-up does not
        // clash with users left on the same server.
        String email = "help" + System.nanoTime() + "@example.com";
        // await blocks until sign-up has finished, so the login screen built next finds the
        // signed-up user and starts Home.
        await(FidMarquesApiClient_.getInstance_(app).signUp(email, "secret42", null));
        Robolectric.buildActivity(LoginActivity_.class).setup();   // Home's first load fills the help centre's local store
        // getNextStartedActivity hands over the intent Login started, so Home is built exactly as
        // Login asked for it.
        Robolectric.buildActivity(HomeActivity_.class, shadowOf(app).getNextStartedActivity()).setup();
        // The test goes on only once four topics, two articles and one tip are all in Parse's
        // local store.
        settleUntil(() -> stored("Topic") == 4 && stored("Article") == 2 && stored("Tip") == 1);

        // Opens the list for parent topic 1; the tip and the rows tapped below are those shown for
        // that id.
        AssistanceActivity_ topics = Robolectric.buildActivity(AssistanceActivity_.class,
                AssistanceActivity_.intent(app).parentTopicId(1).get()).setup().get();
        RecyclerView list = topics.findViewById(R.id.recyclerView);
        settleUntil(() -> list.getChildCount() == 1);   // the topic's tip heads the list
        WebView tip = list.getChildAt(0).findViewById(R.id.webView);
        // The tip is handed to the WebView as base64 data, so it is decoded before its text is
        // searched.
        assertTrue(decoded(shadowOf(tip).getLastLoadData().data).contains("à plat"));
        shadowOf(tip).getWebViewClient().onPageFinished(tip, null);   // the engine has drawn the tip
        // The list grows from one row to three only after the tip reports its page finished, so
        // rows 1 and 2 exist only from here on.
        settleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Mes tickets", ((TextView) topics.findViewById(R.id.tvSubtitle)).getText().toString());
        // Row 1 opens an article; clickRow returns the intent the tap started, and the article
        // screen is built from it.
        ArticleActivity_ article = Robolectric.buildActivity(ArticleActivity_.class, clickRow(topics, list, 1)).setup().get();
        // The two vote buttons are added only once the article has loaded, so their count shows
        // the screen is ready.
        settleUntil(() -> ((ViewGroup) article.findViewById(R.id.vButtons)).getChildCount() == 2);
        assertEquals("Ticket refusé", article.getTitle().toString());
        assertTrue(decoded(shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadData().data).contains("illisible"));
        // The server's count is read before voting, so the check after the click can expect
        // exactly one more.
        int satisfied = remoteArticle(10).getInt("SatisfiedUsersCount");
        ((Button) ((ViewGroup) article.findViewById(R.id.vButtons)).getChildAt(0)).performClick();
        // Advances the main looper by one second, so that work the click posted within that delay
        // runs before the server is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Button 0 must raise SatisfiedUsersCount of article 10 on the server by exactly one.
        settleUntil(() -> remoteArticle(10).getInt("SatisfiedUsersCount") == satisfied + 1);

        // Row 2 opens the ticket form; the title it sends later must match the list's subtitle,
        // "Mes tickets".
        AssistanceTicketActivity_ ticket = Robolectric.buildActivity(AssistanceTicketActivity_.class, clickRow(topics, list, 2)).setup().get();
        ticket.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        // Runs whatever the empty send posted, so a ticket sent anyway would show up in the check
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty message must not reach the server: the user's ticket list stays empty.
        assertEquals(0, inspect().length());
        ((EditText) ticket.findViewById(R.id.etMessage)).setText("Mon ticket de mardi est refusé");
        ticket.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        // The real send completes off the main thread, so the test waits until the server lists
        // one ticket.
        settleUntil(() -> inspect().length() == 1);
        JSONObject sent = inspect().getJSONObject(0);
        // The message arrives with two newlines appended; the title and sender are checked against
        // the subtitle and the signed-up email.
        assertEquals("Mon ticket de mardi est refusé\n\n", sent.getString("freetext"));
        assertEquals("Mes tickets", sent.getString("title"));
        assertEquals(email, sent.getString("sender"));
    }

    @Test
    public void pagesShowWhatTheirCallerGivesAndDispatchAppLinks() throws Exception {
        // The page must load exactly the url the caller put in the intent.
        Intent start = TranslucentWebViewActivity_.intent(app).url("https://lottery.example/draw").get();
        TranslucentWebViewActivity_ page = Robolectric.buildActivity(TranslucentWebViewActivity_.class, start).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://lottery.example/draw", shadowOf(web).getLastLoadedUrl());

        // The link carries URL-encoded JSON after "//". The page must decode it into
        // EXTRA_PURCHASES_JSON, set RESULT_OK and finish.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "loyaltyprogrampot://%7B%22purchases%22%3A%5B1%5D%7D");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("{\"purchases\":[1]}", shadowOf(page).getResultIntent().getStringExtra(TranslucentWebViewActivity.EXTRA_PURCHASES_JSON));
        assertTrue(page.isFinishing());

        // With programId 2, the brand description is expected to name Café Arlette.
        DiscoverCardActivity_ discover = Robolectric.buildActivity(DiscoverCardActivity_.class,
                DiscoverCardActivity_.intent(app).programId(2).get()).setup().get();
        WebView brand = discover.findViewById(R.id.vHtmlDescription);
        // The description is loaded after setup, so the test waits until loadDataWithBaseURL has
        // been called.
        settleUntil(() -> shadowOf(brand).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(brand).getLastLoadDataWithBaseURL().data.contains("Café Arlette"));
        assertTrue(shadowOf(brand).getWebViewClient().shouldOverrideUrlLoading(brand, "fidmarques://rewards"));
        assertEquals(RewardsActivity_.class.getName(), shadowOf(discover).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectorBrandsTabShowsTheServersPage() throws Exception {
        // Built from the package's launch intent, the way the launcher starts the app.
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        login.intersticialWebViewSignUp("c" + System.nanoTime() + "@example.com", "secret42", Arrays.asList("1"), new ArrayList<>(), "BIENVENUE");
        // peek leaves the intent queued, so the next line can still take it.
        settleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity home = Robolectric.buildActivity(HomeActivity_.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The dispatch below names the same identifier, so the test waits until DataClient knows
        // that collector.
        settleUntil(() -> DataClient_.getInstance_(app).getCollectorWithSchemeIdentifier("gouter") != null);   // home has loaded
        UrlDispatcher_.getInstance_(app).dispatchUrl(home, "app://collector/gouter");
        CollectorActivity_ collector = Robolectric.buildActivity(CollectorActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        CollectorViewPagerAdapter tabs = (CollectorViewPagerAdapter) ((ViewPager) collector.findViewById(R.id.subscription_viewPager)).getAdapter();
        // Tab 2 is registered and given a view only once the pager creates it, so both must be
        // non-null before its WebView is read.
        settleUntil(() -> tabs.getRegisteredFragment(2) != null && tabs.getRegisteredFragment(2).getView() != null);
        WebView brands = tabs.getRegisteredFragment(2).getView().findViewById(R.id.webView);
        // The brands tab loads the server's page for collector 601 by URL rather than local HTML.
        assertTrue(shadowOf(brands).getLastLoadedUrl().endsWith("/collectors/601/brands"));
        assertTrue(shadowOf(brands).getWebViewClient().shouldOverrideUrlLoading(brands, "fidmarques://rewards"));
        assertEquals(RewardsActivity_.class.getName(), shadowOf(collector).getNextStartedActivity().getComponent().getClassName());
    }

    /** Binds the row as the list shows it, taps it, and gives the screen it opened. */
    private static Intent clickRow(Activity screen, RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder of the position's view type is created and bound, so the tap runs the
        // same binding code as a shown row, whether or not the list laid that row out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        // Takes the intent off the screen's queue, so each call returns the next screen started.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String decoded(String base64) {
        // The MIME decoder skips line breaks in the encoded text, and reading the bytes as UTF-8
        // keeps accents such as "à plat" intact for matching.
        return new String(Base64.getMimeDecoder().decode(base64), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static int stored(String table) throws Exception {
        // Counts only the rows of that class in Parse's local datastore, with no call to the
        // server.
        return ParseQuery.getQuery(table).fromLocalDatastore().count();
    }

    private static ParseObject remoteArticle(int id) throws Exception {
        // Queries the server, not the local store, so it sees the vote the app sent; getFirst
        // throws if no article has that ArticleId.
        return ParseQuery.getQuery("Article").whereEqualTo("ArticleId", id).getFirst();
    }

    private JSONArray inspect() throws Exception {
        // The access token the app saved makes the server answer for the signed-up user; the
        // "tickets" array of its reply is returned.
        String url = LocalServer.baseUrl() + "_inspect/user?access_token=" + new Preferences_(app).accessToken().get();
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string()).getJSONArray("tickets");
    }
}
