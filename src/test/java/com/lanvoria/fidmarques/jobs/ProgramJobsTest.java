package com.lanvoria.fidmarques.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.view.FidzConversionView;
import com.lanvoria.fidmarques.fragment.FidzConversionFragment;
import com.lanvoria.fidmarques.activity.UserFidzActivity_;
import android.view.View;
import android.support.v4.app.Fragment;
import org.robolectric.shadows.ShadowDialog;
import com.lanvoria.fidmarques.activity.LoyaltyPreferencesListActivity_;
import com.lanvoria.fidmarques.activity.SubscriptionActivity_;
import com.lanvoria.fidmarques.activity.SubscriptionActivity;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import com.lanvoria.fidmarques.activity.AddProgramsSummaryActivity_;
import com.lanvoria.fidmarques.activity.CGUListActivity_;
import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.activity.LoginActivity_;
import com.lanvoria.fidmarques.activity.ProgramsActivity_;
import com.lanvoria.fidmarques.activity.SignInActivity_;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.ProgramView;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.lanvoria.testsupport.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9, 10, 11 and 22 of the inventory: programs, cards, fidz, preferences and scanning, from a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProgramJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void browsingAndAddingProgramsPutsTheCardsOnHomeAndInTheAccount() {
        HomeActivity_ home = signIn();
        home.onNewProgramsSelected();
        Intent next = shadowOf(home).getNextStartedActivity();
        ProgramsActivity_ programs = Robolectric.buildActivity(ProgramsActivity_.class, next).setup().get();
        idleUntil(() -> programs.findViewById(R.id.recyclerView) != null && ((RecyclerView) programs.findViewById(R.id.recyclerView)).getChildCount() > 2);
        RecyclerView list = programs.findViewById(R.id.recyclerView);
        tapProgram(list, 1);
        tapProgram(list, 2);
        assertTrue(programs.findViewById(R.id.btnAddCards).isEnabled());

        programs.findViewById(R.id.btnCGU).performClick();
        CGUListActivity_ terms = Robolectric.buildActivity(CGUListActivity_.class, shadowOf(programs).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ListView) terms.findViewById(R.id.listView)).getAdapter().getCount());

        programs.findViewById(R.id.btnAddCards).performClick();
        Intent summaryIntent = shadowOf(programs).getNextStartedActivity();
        AddProgramsSummaryActivity_ summary = Robolectric.buildActivity(AddProgramsSummaryActivity_.class, summaryIntent).setup().get();
        summary.findViewById(R.id.btnConfirm).performClick();
        idleUntil(summary::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(summary).getResultCode());
        shadowOf(programs).receiveResult(summaryIntent, Activity.RESULT_OK, null);
        assertTrue(programs.isFinishing());

        assertEquals(Arrays.asList(1L, 2L), cardIds(Realm.getDefaultInstance().where(Home.class).findFirst().cards));
        assertEquals(Arrays.asList(1L, 2L), cardIds(await(FidMarquesApiClient_.getInstance_(app).getHome()).cards));
    }

    @Test
    public void theCardPageShowsPointsAndRewardsRenewsAndOptsOut() {
        HomeActivity_ home = signIn("3");
        Card card = DataClient_.getInstance_(app).getCard(3);
        assertTrue(card.isCloseToExpiration() && card.isRenewalAvailable());
        home.onCardSelected(card);
        Intent cardIntent = shadowOf(home).getNextStartedActivity();
        ActivityController<SubscriptionActivity_> pageController = Robolectric.buildActivity(SubscriptionActivity_.class, cardIntent).setup();
        SubscriptionActivity_ page = pageController.get();
        assertEquals(3, ((TabLayout) page.findViewById(R.id.subscription_tabs)).getTabCount());
        ((ViewPager) page.findViewById(R.id.subscription_viewPager)).setCurrentItem(1);
        idle();
        assertTrue(((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);

        page.findViewById(R.id.btnCancelRenew).performClick();
        confirmLatestDialog();
        page.findViewById(R.id.btnRenew).performClick();
        confirmLatestDialog();
        idleUntil(() -> !DataClient_.getInstance_(app).getCard(3).isCloseToExpiration());
        assertTrue(DataClient_.getInstance_(app).getCard(3).getExpirationScheduledAt().getTime() > System.currentTimeMillis() + 30 * 86400000L);

        page.findViewById(R.id.btnSwitchFlavor).performClick();
        assertEquals(SubscriptionActivity.RESULT_FLAVOR_SWITCH, shadowOf(page).getResultCode());
        shadowOf(home).receiveResult(cardIntent, SubscriptionActivity.RESULT_FLAVOR_SWITCH, null);
        idleUntil(() -> LoyaltyPreferencesListActivity_.class.getName().equals(nextStarted(home)));
        pageController.pause().stop().destroy();

        SubscriptionActivity_ again = Robolectric.buildActivity(SubscriptionActivity_.class, cardIntent).setup().get();
        again.findViewById(R.id.btnOptOut).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOptOut).performClick();
        idleUntil(again::isFinishing);
        assertEquals(Arrays.asList(), cardIds(await(FidMarquesApiClient_.getInstance_(app).getHome()).cards));
    }

    @Test
    public void theFidzCardConvertsCardPointsIntoFidz() {
        HomeActivity_ home = signIn("2");
        home.onCardSelected(DataClient_.getInstance_(app).getUserFidz());
        UserFidzActivity_ fidz = Robolectric.buildActivity(UserFidzActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((ViewPager) fidz.findViewById(R.id.subscription_viewPager)).setCurrentItem(2);
        idle();
        Fragment conversion = fidz.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FidzConversionFragment).findFirst().get();
        RecyclerView rewards = conversion.getView().findViewById(R.id.recyclerView);
        View reward = null;
        for (int i = 0; i < rewards.getChildCount(); i++)
            if (rewards.getChildAt(i) instanceof FidzConversionView) reward = rewards.getChildAt(i);
        reward.findViewById(R.id.btnConvertPoints).performClick();
        fidz.findViewById(R.id.btnConvertPoints).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idleUntil(() -> DataClient_.getInstance_(app).getUserFidz().getAvailableFidz() == 50);

        Home account = await(FidMarquesApiClient_.getInstance_(app).getHome());
        assertEquals(50, account.userFidz.getAvailableFidz());
        assertEquals(0, account.cards.get(0).getAvailablePoints());
    }

    private static void confirmLatestDialog() {
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        idle();
    }

    private String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void tapProgram(RecyclerView list, int position) {
        ((ProgramView) list.findViewHolderForAdapterPosition(position).itemView).getCardView().performClick();
        idle();
    }

    private static List<Long> cardIds(List<Card> cards) {
        List<Long> ids = new ArrayList<>();
        for (Card card : cards) ids.add(card.getLoyaltyProgramId());
        return ids;
    }

    private HomeActivity_ signIn() {
        return signIn(null);
    }

    /** The launcher, then the sign-in of an account made on the server with these cards; returns Home as the sign-in opens it. */
    private HomeActivity_ signIn(String cards) {
        LocalServer.pointAppAtServer();
        String email = "programs" + System.nanoTime() + "@example.com";
        await(FidMarquesApiClient_.getInstance_(app).signUp(email, "secret1", cards));
        LanvoRiaKit.getInstance(app).useAccessToken(null);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, launch).setup().get();
        login.findViewById(R.id.btnSignIn).performClick();
        SignInActivity_ signIn = Robolectric.buildActivity(SignInActivity_.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) signIn.findViewById(R.id.etEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.etPassword)).setText("secret1");
        signIn.findViewById(R.id.btnSignIn).performClick();
        idleUntil(() -> signIn.isFinishing() && DataClient_.getInstance_(app).getCachedPrograms().size() > 0);
        return Robolectric.buildActivity(HomeActivity_.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void idleUntil(BooleanSupplier done) {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** The first value (null for Void calls) once the call is done, on the main looper as the app gets it. */
    static <T> T await(Observable<T> observable) {
        AtomicReference<Object> value = new AtomicReference<>(), done = new AtomicReference<>();
        observable.first().subscribe(value::set, done::set, () -> done.set(true));
        idleUntil(() -> done.get() != null);
        if (done.get() instanceof Throwable) throw new AssertionError((Throwable) done.get());
        return (T) value.get();
    }
}
