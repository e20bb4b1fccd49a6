package com.lanvoria.fidmarques.jobs;

import android.app.Application;
import android.os.Looper;

import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.testsupport.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private Application app;
    private FidMarquesApiClient client;

    @Before
    public void signUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.pointAppAtServer();
        client = FidMarquesApiClient_.getInstance_(app);
        String email = "home" + System.nanoTime() + "@example.com";
        await(client.signUp(email, "secret42", null));
        await(client.signIn(email, "secret42"));
    }

    @Test
    public void homeFeed() throws Exception {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        settle();
        System.out.println("HOME " + home.getCardsCount());
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static <T> T await(Observable<T> observable) throws Exception {
        List<T> values = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        observable.subscribe(values::add, errors::add);
        for (int i = 0; i < 200 && values.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!errors.isEmpty()) throw new AssertionError(errors.get(0));
        return values.get(0);
    }
}
