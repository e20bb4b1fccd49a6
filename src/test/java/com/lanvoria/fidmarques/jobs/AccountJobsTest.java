/*
 * Runs the app's account flows end to end in Robolectric against a local server: sign-in, sign-up,
 * password reset, anonymous users, account switching, log out and codes. Each test drives real
 * screens by clicking views. It moves to the next screen by taking that screen's intent from
 * started and building the activity itself. Server replies arrive on the main thread, so waitUntil
 * and await keep running the main looper while they poll. Account emails include System.nanoTime
 * so that runs don't reuse one, and @After signs the kit out.
 */
package com.lanvoria.fidmarques.jobs;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.DisconnectActivity_;
import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.activity.LoginActivity_;
import com.lanvoria.fidmarques.activity.OnboardingClubExitActivity_;
import com.lanvoria.fidmarques.activity.OnboardingMoreInfosActivity_;
import com.lanvoria.fidmarques.activity.ProgramActivity_;
import com.lanvoria.fidmarques.activity.SelfieActivity_;
import com.lanvoria.fidmarques.activity.SignInActivity_;
import com.lanvoria.fidmarques.activity.SignUpActivity_;
import com.lanvoria.fidmarques.dialog.SignUpDialog;
import com.lanvoria.fidmarques.dialog.SignUpDialog_;
import com.lanvoria.fidmarques.model.LeftMenuItem;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.lanvoria.testsupport.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs, each from the launcher or the screen a user reaches, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Every account the tests create shares this password, so sign-in steps can reuse it.
     */
    private static final String PASSWORD = "secret42";
    private Application app;
    private FidMarquesApiClient client;
    private Preferences_ prefs;

    @Before
    public void pointAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.pointAppAtServer();
        client = FidMarquesApiClient_.getInstance_(app);
        prefs = new Preferences_(app);
    }

    @After
    public void logOutOfTheKit() {
        // Disconnecting after each test keeps one test's signed-in user from reaching the next.
        LanvoRiaKit.getInstance(app).disconnect();
    }

    @Test
    public void onboardingMoreInfoAndClubExitOpenFromTheirStarters() {
        // launch starts Login from the launcher intent, as a user tapping the app would.
        LoginActivity_ login = launch();
        login.findViewById(R.id.btnMore).performClick();
        // Idles so the screen opened by btnMore has settled before btnMoreInfo is clicked.
        idle();
        login.findViewById(R.id.btnMoreInfo).performClick();
        OnboardingMoreInfosActivity_ info = Robolectric.buildActivity(OnboardingMoreInfosActivity_.class,
                started(login, OnboardingMoreInfosActivity_.class)).setup().get();
        // The more-info screen's web view must have loaded the address held in the faqURL string
        // resource.
        assertEquals(app.getString(R.string.faqURL), shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl());

        // A deep link with new_cards_available=t reaches the club exit screen, and 't' is read as
        // true in its newCardsAvailable extra.
        UrlDispatcher_.getInstance_(login).dispatchUrl(login, "fidmarques://onboarding_club_exit/show?new_cards_available=t");
        assertTrue(started(login, OnboardingClubExitActivity_.class).getBooleanExtra("newCardsAvailable", false));
    }

    @Test
    public void theOnboardingPageShowsTheServersProgramsAndItsSignUpFormOpensHomeWithTheChosenCards() throws Exception {
        // The stored API host lacks its final slash. The page base must still be the base URL plus
        // 'onboarding', so the app has to put the slash back.
        prefs.edit().apiClient().put(LocalServer.baseUrl().replaceAll("/$", "")).apply();   // an API host written without its final "/"
        LoginActivity_ login = launch();
        WebView page = login.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals(LocalServer.baseUrl() + "onboarding", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        // Robolectric's web view runs no page, so onPageFinished is called by hand with the loaded
        // base URL. The page is then expected to become visible at full alpha.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);   // as a browser engine would
        waitUntil(() -> page.getVisibility() == View.VISIBLE && page.getAlpha() == 1);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The page HTML must hold the program names that the local server returns.
        assertTrue(html.contains("Biscuiterie Lemoine") && html.contains("Pâtes Rinaldi"));

        String email = "page" + System.nanoTime() + "@example.com";   // the form as sent with two programs and a reward ticked
        // The link is the form as the page would submit it. %5B%5D is the URL-encoded [], so the
        // query carries two loyalty_program_ids, one reward id, the user fields and an empty
        // activation_code.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "app://signup?loyalty_program_ids%5B%5D=1"
                + "&loyalty_program_ids%5B%5D=2&reward_ids%5B%5D=101&user%5Bemail%5D=" + email + "&user%5Bpassword%5D=" + PASSWORD + "&activation_code=");
        waitUntil(login::isFinishing);
        started(login, HomeActivity_.class);
        assertEquals(email, prefs.userEmail().get());
        // Home must show two cards, one for each program ticked in the form.
        assertEquals(2, await(client.getHome()).cards.size());
    }

    /** The page's selfie link starts an anonymous user, then the camera; the picture goes to S3 and the server is told where, with that user's token. */
    @Test
    public void theOnboardingPagesSelfieLinkSendsTheBrandSelfieAsANewAnonymousUser() throws Exception {
        // Both properties are set before any screen is built: one sends S3 uploads to the local
        // server, and the other gives the camera a picture file to return.
        System.setProperty("lanvoria.s3.endpoint", LocalServer.baseUrl());
        System.setProperty("cameraview.picture", ReceiptJobsTest.writePicture());
        LoginActivity_ login = launch();
        WebView page = login.findViewById(R.id.webView);
        String uuid = "selfie-" + System.nanoTime();
        // trademark_id 7 and the uuid decide where the picture is stored: under
        // brand_selfies/production/7/<uuid>.jpg, which is checked at the end.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "app://capture_product_selfie?trademark_id=7&uuid=" + uuid);
        waitUntil(login::isFinishing);
        // Following the link first signs up an anonymous user.
        assertTrue(prefs.isAnonymous().get());
        SelfieActivity_ selfie = Robolectric.buildActivity(SelfieActivity_.class, started(login, SelfieActivity_.class)).setup().get();
        // started drops the intents it passes over. Home must therefore come after the selfie
        // screen in the started list for both calls to succeed.
        started(login, HomeActivity_.class);   // under the selfie
        selfie.findViewById(R.id.btnShoot).performClick();
        idle();
        selfie.findViewById(R.id.btnSend).performClick();
        waitUntil(selfie::isFinishing);   // once image_posted is answered
        // The bytes cached as selfie_<uuid> must equal what the server stored, which shows the
        // upload carried that exact file.
        byte[] sent = Files.readAllBytes(new File(selfie.getCacheDir(), "selfie_" + uuid).toPath());
        assertArrayEquals(sent, ReceiptJobsTest.stored("lanvoria-com-user-captures/brand_selfies/production/7/" + uuid + ".jpg"));
    }

    @Test
    public void signInRefusesEmptyFieldsAndAWrongPasswordThenReachesHomeWithTheCards() throws Exception {
        // A server-side account with programs 1 and 2, signed out so that Login shows.
        String email = knownAccount("1,2");
        LoginActivity_ login = launch();
        login.findViewById(R.id.btnSignIn).performClick();
        SignInActivity_ signIn = Robolectric.buildActivity(SignInActivity_.class, started(login, SignInActivity_.class)).setup().get();
        TextView error = signIn.findViewById(R.id.tvError);

        fill(signIn, "", "");
        signIn.findViewById(R.id.btnSignIn).performClick();
        // Empty fields are refused without waiting, so the message is already set when the click
        // returns.
        assertEquals("Le champ email et le champ mot de passe doivent être renseignés", error.getText().toString());

        fill(signIn, email, "wrong-password");
        signIn.findViewById(R.id.btnSignIn).performClick();
        // A wrong password needs the server's reply, hence the wait.
        waitUntil(() -> "Email ou mot de passe incorrect.".equals(error.getText().toString()));

        fill(signIn, email, PASSWORD);
        signIn.findViewById(R.id.btnSignIn).performClick();
        waitUntil(signIn::isFinishing);
        started(signIn, HomeActivity_.class);
        // Both programs' cards must reach the local data client once the user is signed in.
        assertEquals(2, DataClient_.getInstance_(app).getCards().size());
        assertEquals(email, prefs.userEmail().get());
    }

    @Test
    public void signUpWithBothBoxesTickedReachesHomeAndATakenEmailIsRefused() throws Exception {
        LoginActivity_ login = launch();
        login.findViewById(R.id.btnMore).performClick();
        idle();
        login.findViewById(R.id.btnNextRewards).performClick();
        idle();
        // A 40 second jump of the looper clock covers page 3's animation. The image and every
        // ancestor view are then checked to be fully opaque, since a parent at lower alpha would
        // still hide the image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));   // page 3's animation ends on its final image
        ImageView finalImage = login.findViewById(R.id.finalImage);
        assertEquals(255, finalImage.getImageAlpha());
        // The walk climbs parents while they are Views and stops at the view root.
        for (View shown = finalImage; shown != null; shown = shown.getParent() instanceof View ? (View) shown.getParent() : null)
            assertEquals(1f, shown.getAlpha(), 0f);
        login.findViewById(R.id.btnSignUp).performClick();
        Intent form = started(login, SignUpActivity_.class);
        String email = "up" + System.nanoTime() + "@example.com";

        // The same form intent is used again below, so the second screen starts exactly like the
        // first.
        SignUpActivity_ signUp = Robolectric.buildActivity(SignUpActivity_.class, form).setup().get();
        fill(signUp, email, PASSWORD);
        signUp.findViewById(R.id.cbCGU).performClick();
        signUp.findViewById(R.id.cbEmails).performClick();
        signUp.findViewById(R.id.btnSignUp).performClick();
        waitUntil(signUp::isFinishing);
        started(signUp, HomeActivity_.class);
        assertEquals(email, prefs.userEmail().get());

        // Signing up again with the same email must be refused by the server.
        SignUpActivity_ again = Robolectric.buildActivity(SignUpActivity_.class, form).setup().get();
        fill(again, email, PASSWORD);
        again.findViewById(R.id.cbCGU).performClick();
        again.findViewById(R.id.cbEmails).performClick();
        again.findViewById(R.id.btnSignUp).performClick();
        TextView error = again.findViewById(R.id.tvError);
        waitUntil(() -> "Un compte existe déjà avec cet email.".equals(error.getText().toString()));
        Rect seen = new Rect();
        // getGlobalVisibleRect returns true with a height equal to the view's height only when the
        // whole error line is shown unclipped.
        assertTrue(error.getGlobalVisibleRect(seen) && seen.height() == error.getHeight());   // in the window without scrolling
    }

    @Test
    public void resetPasswordThenAskAgainWithinTheWindowAndContactAssistance() throws Exception {
        // An account with no programs; only its email matters for the reset.
        String email = knownAccount(null);
        // Sign-in is built directly, with no starting intent, because this test needs no launcher
        // step.
        SignInActivity_ signIn = Robolectric.buildActivity(SignInActivity_.class).setup().get();
        TextView message = signIn.findViewById(R.id.tvError);
        fill(signIn, email, "");

        // The reset opens a confirmation dialog, and its positive button sends the request.
        signIn.findViewById(R.id.btnResetPassword).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> "Demande prise en compte, vérifiez vos emails !".equals(message.getText().toString()));
        // The requested email is stored. The next reset tap then shows already_asked_dialog rather
        // than the confirmation.
        assertEquals(email, prefs.lastResetPasswordEmail().get());

        signIn.findViewById(R.id.btnResetPassword).performClick();
        waitUntil(() -> signIn.getSupportFragmentManager().findFragmentByTag("already_asked_dialog") != null);
        DialogFragment asked = (DialogFragment) signIn.getSupportFragmentManager().findFragmentByTag("already_asked_dialog");
        // From that dialog the user contacts assistance, which is confirmed by the final message.
        asked.getDialog().findViewById(R.id.btnContact).performClick();
        waitUntil(() -> "L'assistance vous recontactera dès que possible".equals(message.getText().toString()));
    }

    @Test
    public void anAnonymousUserCompletesHisProfileAndAnEmailTheServerHoldsOffersThatAccount() throws Exception {
        // An existing account on program 2, offered later to the anonymous user.
        String existing = knownAccount("2");
        LoginActivity_ login = launch();
        WebView page = login.findViewById(R.id.webView);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "app://shoot");
        waitUntil(login::isFinishing);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, started(login, HomeActivity_.class)).setup().get();
        ListView menu = openDrawer(home);
        // The drawer's sign-up button opens the dialog tagged signup_dialog, where the user gives
        // an email and a password.
        menu.findViewById(R.id.btnSignUp).performClick();
        idle();
        DialogFragment form = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("signup_dialog");
        String email = "anon" + System.nanoTime() + "@example.com";
        fill(form.getDialog(), email, PASSWORD);
        form.getDialog().findViewById(R.id.btnSignUp).performClick();
        // The drawer shows the new email once the server accepts it.
        waitUntil(() -> email.equals(((TextView) menu.findViewById(R.id.tvEmail)).getText().toString()));
        assertFalse(prefs.isAnonymous().get());

        // A sign-up with null email, password and programs gives the device a fresh user for the
        // second dialog.
        await(client.signUp(null, null, null));
        SignUpDialog again = new SignUpDialog_();
        again.setType(SignUpDialog.SignUpDialogType.REWARDS);
        // With connection to an existing account allowed, an email the server holds leads to
        // existing_dialog instead of an error.
        again.setCanConnectToExistingAccount(true);
        again.show(home.getSupportFragmentManager(), "signup_again");
        idle();
        fill(again.getDialog(), existing, PASSWORD);
        again.getDialog().findViewById(R.id.btnSignUp).performClick();
        // Confirming switches the device to the existing account: its email is stored and its
        // single program's card is loaded.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("existing_dialog") != null);
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("existing_dialog")).getDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals(existing, prefs.userEmail().get());
        assertEquals(1, DataClient_.getInstance_(app).getCards().size());
    }

    @Test
    public void anotherAccountOnTheDeviceReopensLoginWhichSignsItIn() throws Exception {
        String other = "other" + System.nanoTime() + "@example.com";
        // The other account signs up first, so signing up as mine afterwards replaces its token in
        // the kit.
        await(client.signUp(other, PASSWORD, null));
        String otherToken = LanvoRiaKit.getInstance(app).getAccessToken();
        String mine = signedIn(null);
        String myToken = LanvoRiaKit.getInstance(app).getAccessToken();
        AccountManager accounts = AccountManager.get(app);
        String type = app.getString(R.string.auth_account_type);
        // Mine leaves the device's account list and the other takes its place, carrying its token
        // and this package in the account's data bundle.
        accounts.removeAccountExplicitly(new Account(mine, type));
        Bundle data = new Bundle();
        data.putString("access_token", otherToken);
        data.putString("package", app.getPackageName());
        accounts.addAccountExplicitly(new Account(other, type), otherToken, data);

        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // Home, opened with the other account on the device, finishes and starts Login with
        // changeAccount set.
        assertTrue(home.isFinishing());
        Intent change = started(home, LoginActivity_.class);
        assertTrue(change.getBooleanExtra("changeAccount", false));
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, change).setup().get();
        // Login then signs in with that account's token and goes on to Home without any form.
        waitUntil(login::isFinishing);
        started(login, HomeActivity_.class);
        assertEquals(other, prefs.userEmail().get());
        assertNotEquals(myToken, LanvoRiaKit.getInstance(app).getAccessToken());
    }

    @Test
    public void logOutFromTheDrawerForgetsEverythingAndShowsLogin() throws Exception {
        signedIn("1");
        String token = LanvoRiaKit.getInstance(app).getAccessToken();
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        ListView menu = openDrawer(home);
        menu.findViewById(R.id.btnToggle).performClick();
        tapDrawerItem(home, menu, "DISCONNECT");
        // The confirmation dialog's disconnect button performs the log out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDisconnect).performClick();

        Intent login = started(home, LoginActivity_.class);
        assertTrue(login.getBooleanExtra("disconnecting", false));
        // Log out clears the kit token, the device accounts of the app's type and the stored
        // cards.
        assertNull(LanvoRiaKit.getInstance(app).getAccessToken());
        assertEquals(0, AccountManager.get(app).getAccountsByType(app.getString(R.string.auth_account_type)).length);
        assertTrue(DataClient_.getInstance_(app).getCards().isEmpty());
        List<Throwable> refused = new ArrayList<>();
        // godModeAccessToken makes the client send the old token. The server must answer 401,
        // which shows the token was revoked and not only forgotten locally.
        client.godModeAccessToken = token;
        client.getHome().subscribe(h -> { }, refused::add);
        waitUntil(() -> !refused.isEmpty());
        assertTrue(refused.get(0).getMessage(), refused.get(0).getMessage().contains("401"));
        // Reset so that later calls use the kit's own token again.
        client.godModeAccessToken = null;

        // Building Login with the disconnecting extra must start no other screen.
        Robolectric.buildActivity(LoginActivity_.class, login).setup();
        assertNull(shadowOf(home).getNextStartedActivity());

        signedIn(null);
        // DisconnectActivity_ shows a forced sign-out message, here an expired session. Its
        // negative button logs out and opens Login with disconnecting set.
        Activity eject = Robolectric.buildActivity(DisconnectActivity_.class, new Intent(app, DisconnectActivity_.class)
                .putExtra("msg", "Votre session a expiré").putExtra("btnMsg", "OK")).setup().get();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        assertTrue(started(eject, LoginActivity_.class).getBooleanExtra("disconnecting", false));
        assertNull(LanvoRiaKit.getInstance(app).getAccessToken());
    }

    @Test
    public void aCodeTheServerKnowsOpensItsTargetAndAnUnknownOneIsRefused() throws Exception {
        signedIn(null);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // An unknown code ends in a MaterialDialog with the refusal text.
        enterCode(home, "NOPE");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("Ce code n'est pas valide.", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        enterCode(home, "bienvenue");
        // A one-element array lets the lambda keep the intent it finds, since a local variable it
        // captures must be effectively final.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(ProgramActivity_.class.getName(), next[0].getComponent().getClassName());
    }

    private void enterCode(HomeActivity_ home, String code) throws Exception {
        // The drawer is opened afresh each time, because tapping a row closes it.
        tapDrawerItem(home, openDrawer(home), "CODE");
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("code_dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.etCode)).setText(code);
        dialog.getDialog().findViewById(R.id.btnValidate).performClick();
    }

    private static ListView openDrawer(HomeActivity_ home) throws Exception {
        DrawerLayout drawer = home.findViewById(R.id.vDrawerLayout);
        drawer.openDrawer(GravityCompat.START);
        // frame always returns true, so on each poll it only advances the slide before the open
        // check.
        waitUntil(() -> frame(drawer) && drawer.isDrawerOpen(GravityCompat.START));
        return home.findViewById(R.id.lvLeftDrawer);
    }

    /** Taps the drawer row of that type; the drawer closes and its action runs. */
    private static void tapDrawerItem(HomeActivity_ home, ListView menu, String type) throws Exception {
        ListAdapter rows = menu.getAdapter();
        // Searches from row 0 for the first LeftMenuItem of that type. The loop has no upper
        // bound, so the type must be present.
        int i = 0;
        while (!(rows.getItem(i) instanceof LeftMenuItem && type.equals(((LeftMenuItem) rows.getItem(i)).getType()))) i++;
        // getView builds the row afresh and clicks it, so the click must be handled on the row
        // view itself.
        rows.getView(i, null, menu).performClick();
        DrawerLayout drawer = home.findViewById(R.id.vDrawerLayout);
        // Waits until the drawer has slid shut, then idles so the row's action runs.
        waitUntil(() -> frame(drawer) && !drawer.isDrawerVisible(GravityCompat.START));
        idle();
    }

    /** The host draws no frames, so the drawer's slide is moved on as a frame would. */
    private static boolean frame(DrawerLayout drawer) {
        // computeScroll steps the drawer's settle animation once. The constant true lets the call
        // sit inside waitUntil conditions.
        drawer.computeScroll();
        return true;
    }

    // ---- helpers ----

    /** A new account signed in on this device, subscribed to the given programs. */
    private String signedIn(String programIds) throws Exception {
        // nanoTime keeps each email new on the shared server; the sign-up leaves this device
        // signed in as the new user.
        String email = "user" + System.nanoTime() + "@example.com";
        // The reply must report success, or the test stops here.
        assertTrue(await(client.signUp(email, PASSWORD, programIds)).isSuccessful());
        return email;
    }

    /** An account the server holds (subscribed to the given programs), signed out again on this device. */
    private String knownAccount(String programIds) throws Exception {
        String email = "known" + System.nanoTime() + "@example.com";
        assertTrue(await(client.signUp(email, PASSWORD, programIds)).isSuccessful());
        // disconnect(false) signs the device out again while the account stays on the server for
        // later sign-in.
        client.disconnect(false);
        return email;
    }

    private LoginActivity_ launch() {
        return Robolectric.buildActivity(LoginActivity_.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                .setup().get();
    }

    private static void fill(Activity activity, String email, String password) {
        fill(activity.getWindow().getDecorView(), email, password);
    }

    private static void fill(Dialog dialog, String email, String password) {
        fill(dialog.getWindow().getDecorView(), email, password);
    }

    /**
     * Both fill variants end here, so the form must contain etEmail and etPassword EditTexts.
     */
    private static void fill(View form, String email, String password) {
        ((EditText) form.findViewById(R.id.etEmail)).setText(email);
        ((EditText) form.findViewById(R.id.etPassword)).setText(password);
    }

    /** The next activity started of the given class (screens started before it are passed over). */
    private static Intent started(Activity from, Class<?> expected) {
        // Each call takes the next queued start, so intents before the match are dropped and can't
        // be found again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !expected.getName().equals(intent.getComponent().getClassName()))
            intent = shadowOf(from).getNextStartedActivity();
        // Comparing names, with null when nothing matched, gives a failure message that states the
        // expected class.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper with the clock moving on, so delayed posts and animation frames run too. */
    private static void idle() {
        // Each call runs 100 ms of looper time. Because the clock moves, delayed posts and
        // animation frames due in that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Replies are observed on the main thread, so the looper runs until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        // The loop runs 200 rounds of 100 ms looper time plus 50 ms real sleep. The 10 s in the
        // message is the real sleeping, while the looper clock moves 20 s. The sleep gives network
        // threads time to reply.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return;
            idle();
            Thread.sleep(50);
        }
        fail("still waiting after 10 s");
    }

    private static <T> T await(Observable<T> observable) throws Exception {
        List<T> values = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        // Callbacks may arrive on the main thread, so values and errors are collected into lists
        // while waitUntil runs the looper until one arrives.
        observable.subscribe(values::add, errors::add);
        waitUntil(() -> !values.isEmpty() || !errors.isEmpty());
        // The first error fails the test as an AssertionError; otherwise only the first value is
        // returned.
        if (!errors.isEmpty()) throw new AssertionError(errors.get(0));
        return values.get(0);
    }
}
