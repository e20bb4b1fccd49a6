package com.lanvoria.fidmarques.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvoria.fidmarques.R;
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
import com.lanvoria.testsupport.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private static void tapProgram(RecyclerView list, int position) {
        ((ProgramView) list.findViewHolderForAdapterPosition(position).itemView).getCardView().performClick();
        idle();
    }

    private static List<Long> cardIds(List<Card> cards) {
        List<Long> ids = new ArrayList<>();
        for (Card card : cards) ids.add(card.getLoyaltyProgramId());
        return ids;
    }

    /** The launcher, then the sign-in of an account made on the server; returns Home as the sign-in opens it, with the programs preloaded. */
    private HomeActivity_ signIn() {
        LocalServer.pointAppAtServer();
        String email = "programs" + System.nanoTime() + "@example.com";
        FidMarquesApiClient_ api = FidMarquesApiClient_.getInstance_(app);
        await(api.signUp(email, "secret1", null));
        api.disconnect(false);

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
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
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
