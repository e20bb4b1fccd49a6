package com.lanvoria.fidmarques.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.activity.LoginActivity_;
import com.lanvoria.fidmarques.activity.ProgramRewardsActivity_;
import com.lanvoria.fidmarques.activity.RewardsActivity_;
import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.view.CardRewardView;
import com.lanvoria.testsupport.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15, 16, 17 and 23 (rewards, offers, collector), each from the launcher against the local server. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void browseRewardsAndTargetOneOfTheCard() throws Exception {
        Activity home = signedIn(false);
        UrlDispatcher_.getInstance_(app).dispatchUrl(home, "app://rewards");
        RewardsActivity_ rewards = next(home, RewardsActivity_.class);
        // 30 points: only the 30-point gift is unlocked, and as none is targeted it waits behind "more".
        waitFor(() -> rewards.findViewById(R.id.btnSeeMore).isShown());
        assertFalse(texts(rewards.findViewById(R.id.recyclerView)).contains("Sachet de sablés offert"));
        rewards.findViewById(R.id.btnSeeMore).performClick();
        idle();
        List<String> shown = texts(rewards.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("Sachet de sablés offert"));
        assertFalse(shown.contains("1 € remboursé"));

        EntityCarrier_.getInstance_(app).object = DataClient_.getInstance_(app).getCard(1);
        ProgramRewardsActivity_ catalog = Robolectric.buildActivity(ProgramRewardsActivity_.class,
                ProgramRewardsActivity_.intent(home).get()).setup().get();
        rowOf(catalog.findViewById(R.id.listView), "Sachet de sablés offert").getRewardView().getBadgeButton().performClick();
        Home refreshed = await(home, DataClient_.getInstance_(app).getHome());
        assertTrue(refreshed.realmGet$rewards().stream().anyMatch(r -> ((com.lanvoria.fidmarques.models.Reward) r).getId() == 103
                && ((com.lanvoria.fidmarques.models.Reward) r).isTargeted()));

        UrlDispatcher_.getInstance_(app).dispatchUrl(home, "app://rewards");
        RewardsActivity_ again = next(home, RewardsActivity_.class);
        waitFor(() -> texts(again.findViewById(R.id.recyclerView)).contains("Sachet de sablés offert"));
        assertFalse(again.findViewById(R.id.btnSeeMore) != null && again.findViewById(R.id.btnSeeMore).isShown());
    }

    // ---- the start: launcher, sign-up from the onboarding page (code BIENVENUE, card Lemoine), home ----

    private Activity signedIn(boolean anonymous) throws Exception {
        LocalServer.pointAppAtServer();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, launch).setup().get();
        login.intersticialWebViewSignUp(anonymous ? null : "r" + System.nanoTime() + "@example.com", anonymous ? null : "secret42",
                Arrays.asList("1"), new ArrayList<>(), "BIENVENUE");
        HomeActivity_ home = next(login, HomeActivity_.class);
        await(home, DataClient_.getInstance_(app).getHome());
        return home;
    }

    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The last value of a cache-then-server observable, once the server has answered. */
    private static <T> T await(Activity activity, rx.Observable<T> observable) throws Exception {
        List<T> values = new ArrayList<>();
        boolean[] done = new boolean[1];
        observable.subscribe(values::add, e -> { throw new AssertionError(e); }, () -> done[0] = true);
        waitFor(() -> done[0]);
        return values.get(values.size() - 1);
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static CardRewardView rowOf(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) instanceof CardRewardView && texts(list.getChildAt(i)).contains(name))
                return (CardRewardView) list.getChildAt(i);
        throw new AssertionError(name + " not in " + texts(list));
    }
}
