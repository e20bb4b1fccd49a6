package com.lanvoria.fidmarques.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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
import com.lanvoria.fidmarques.activity.RewardsActivity_;
import com.lanvoria.fidmarques.activity.TranslucentWebViewActivity;
import com.lanvoria.fidmarques.activity.TranslucentWebViewActivity_;
import com.lanvoria.fidmarques.network.AssistanceManager_;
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
    private Application app;

    @Before
    public void pointAtServer() {
        app = RuntimeEnvironment.getApplication();
        LocalServer.pointAppAtServer();
        // Parse keeps the client and local store of the sandbox's first application: start the app again with the server up.
        ReflectionHelpers.callStaticMethod(Parse.class, "destroy");
        app.onCreate();
    }

    @Test
    public void helpCentreTopicsArticleVoteAndTicket() throws Exception {
        String email = "help" + System.nanoTime() + "@example.com";
        await(FidMarquesApiClient_.getInstance_(app).signUp(email, "secret42", null));
        boolean[] refreshed = new boolean[1];
        AssistanceManager_.getInstance_(app).refreshData(e -> refreshed[0] = e == null);
        settleUntil(() -> refreshed[0]);

        AssistanceActivity_ topics = Robolectric.buildActivity(AssistanceActivity_.class,
                AssistanceActivity_.intent(app).parentTopicId(1).get()).setup().get();
        RecyclerView list = topics.findViewById(R.id.recyclerView);
        settleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Mes tickets", ((TextView) topics.findViewById(R.id.tvSubtitle)).getText().toString());
        ArticleActivity_ article = Robolectric.buildActivity(ArticleActivity_.class, clickRow(topics, list, 0)).setup().get();
        settleUntil(() -> ((ViewGroup) article.findViewById(R.id.vButtons)).getChildCount() == 2);
        assertEquals("Ticket refusé", article.getTitle().toString());
        String page = shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadData().data;
        assertTrue(new String(Base64.getMimeDecoder().decode(page), "UTF-8").contains("illisible"));
        int satisfied = remoteArticle(10).getInt("SatisfiedUsersCount");
        ((Button) ((ViewGroup) article.findViewById(R.id.vButtons)).getChildAt(0)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settleUntil(() -> remoteArticle(10).getInt("SatisfiedUsersCount") == satisfied + 1);

        AssistanceTicketActivity_ ticket = Robolectric.buildActivity(AssistanceTicketActivity_.class, clickRow(topics, list, 1)).setup().get();
        ticket.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, inspect().length());
        ((EditText) ticket.findViewById(R.id.etMessage)).setText("Mon ticket de mardi est refusé");
        ticket.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        settleUntil(() -> inspect().length() == 1);
        JSONObject sent = inspect().getJSONObject(0);
        assertEquals("Mon ticket de mardi est refusé\n\n", sent.getString("freetext"));
        assertEquals("Mes tickets", sent.getString("title"));
        assertEquals(email, sent.getString("sender"));
    }

    @Test
    public void pagesShowWhatTheirCallerGivesAndDispatchAppLinks() throws Exception {
        Intent start = TranslucentWebViewActivity_.intent(app).url("https://lottery.example/draw").get();
        TranslucentWebViewActivity_ page = Robolectric.buildActivity(TranslucentWebViewActivity_.class, start).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://lottery.example/draw", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "loyaltyprogrampot://%7B%22purchases%22%3A%5B1%5D%7D");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("{\"purchases\":[1]}", shadowOf(page).getResultIntent().getStringExtra(TranslucentWebViewActivity.EXTRA_PURCHASES_JSON));
        assertTrue(page.isFinishing());

        DiscoverCardActivity_ discover = Robolectric.buildActivity(DiscoverCardActivity_.class,
                DiscoverCardActivity_.intent(app).programId(2).get()).setup().get();
        WebView brand = discover.findViewById(R.id.vHtmlDescription);
        settleUntil(() -> shadowOf(brand).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(brand).getLastLoadDataWithBaseURL().data.contains("Café Arlette"));
        assertTrue(shadowOf(brand).getWebViewClient().shouldOverrideUrlLoading(brand, "fidmarques://rewards"));
        assertEquals(RewardsActivity_.class.getName(), shadowOf(discover).getNextStartedActivity().getComponent().getClassName());
    }

    /** Binds the row as the list shows it, taps it, and gives the screen it opened. */
    private static Intent clickRow(Activity screen, RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static ParseObject remoteArticle(int id) throws Exception {
        return ParseQuery.getQuery("Article").whereEqualTo("ArticleId", id).getFirst();
    }

    private JSONArray inspect() throws Exception {
        String url = LocalServer.baseUrl() + "_inspect/user?access_token=" + new Preferences_(app).accessToken().get();
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string()).getJSONArray("tickets");
    }
}
