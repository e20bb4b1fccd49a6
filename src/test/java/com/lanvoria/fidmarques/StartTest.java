/*
 * Checks how the app starts. It covers the application object built from the manifest, where the
 * launcher and a card link send a user who already has an access token, and how the onboarding
 * manager's home step advances. Tests that set a token clear it in finally, and the @Before clears
 * it as well, because the kit keeps its token between tests.
 */
package com.lanvoria.fidmarques;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.activity.LaunchingWebActivity_;
import com.lanvoria.fidmarques.activity.LoginActivity_;
import com.lanvoria.fidmarques.config.FMApplication;
import com.lanvoria.fidmarques.config.FMApplication_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.onboarding.OnboardingManager;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test, so each one starts with no access token in the kit.
     */
    @Before
    public void noUserYet() {
        // Paper keeps the kit's book across test classes: a previous class's user may still be in it.
        LanvoRiaKit.getInstance(RuntimeEnvironment.getApplication()).useAccessToken(null);
    }

    @Test
    public void applicationBootsFromTheManifestAndSetsUpTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must name FMApplication_, and both static accessors must return that same
        // object. The notification channel must exist by the end of startup, with no activity
        // started.
        assertTrue(app instanceof FMApplication_);
        assertSame(app, FMApplication_.getInstance());
        assertSame(app, FMApplication.getContext());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(FMApplication.NOTIFICATION_CHANNEL));
    }

    @Test
    public void aKnownUserIsSentOnToHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The token is set before the launcher activity is built, because LoginActivity_ decides
        // during setup where to send the user.
        LanvoRiaKit.getInstance(app).useAccessToken("known-user-token");
        try {
            // The package manager's launch intent starts the activity as tapping the app icon
            // would.
            LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
            assertEquals(HomeActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Login must also be finishing, not left running under Home.
            assertTrue(activity.isFinishing());
        } finally {
            // The token is cleared in finally, so a failed assertion still leaves no user for the
            // next test.
            LanvoRiaKit.getInstance(app).useAccessToken(null);
        }
    }

    @Test
    public void aCardLinkWithoutANumberSendsAKnownUserToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        LanvoRiaKit.getInstance(app).useAccessToken("known-user-token");
        try {
            // The card link's last segment is 'abc', not a number, so even with a token the user
            // goes to LoginActivity_ rather than on to a card.
            LaunchingWebActivity_ activity = Robolectric.buildActivity(LaunchingWebActivity_.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("fidmarques://card/abc"))).setup().get();
            assertEquals(LoginActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            LanvoRiaKit.getInstance(app).useAccessToken(null);
        }
    }

    @Test
    public void onboardingStepsFollowEachOtherUntilTheServerSaysOnboarded() {
        Application app = RuntimeEnvironment.getApplication();
        Preferences_ prefs = new Preferences_(app);
        OnboardingManager onboarding = OnboardingManager_.getInstance_(app);
        // resetUser brings the manager back to its first step, SUBSCRIBE, whatever earlier tests
        // stored.
        onboarding.resetUser();
        assertEquals(OnboardingManager.OnboardingState.SUBSCRIBE, onboarding.homeCurrentState());
        // Each step follows a stored preference: once firstSubscriptionMade is true, the home step
        // moves from SUBSCRIBE to CARD.
        prefs.edit().firstSubscriptionMade().put(true).apply();
        assertEquals(OnboardingManager.OnboardingState.CARD, onboarding.homeCurrentState());
        // Marking CARD done moves home to SHOOT, read here through a fresh getInstance_ call. By
        // then subscriptionCurrentState reports BANNER_BUBBLE.
        onboarding.markStateAsDone(OnboardingManager.OnboardingState.CARD);
        assertEquals(OnboardingManager.OnboardingState.SHOOT, OnboardingManager_.getInstance_(app).homeCurrentState());
        assertEquals(OnboardingManager.OnboardingState.BANNER_BUBBLE, onboarding.subscriptionCurrentState());
        // Writing 'O' into onBoardingState, the value the server sends, makes the user activated
        // and ends home onboarding at NONE.
        prefs.edit().onBoardingState().put("O").apply();
        assertTrue(onboarding.isUserActivated());
        assertEquals(OnboardingManager.OnboardingState.NONE, onboarding.homeCurrentState());
    }
}
