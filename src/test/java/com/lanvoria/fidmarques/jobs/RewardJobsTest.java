/*
 * Drives the app end to end under Robolectric against a local server, one user journey per test,
 * asserting on the screens and on what the server then reports. Each journey starts with signedIn,
 * which launches the login activity from the launcher intent, signs up and waits for Home. next
 * then builds each following screen from the intent the previous one started. Asynchronous work is
 * awaited by polling: waitFor repeatedly advances the main looper and sleeps, and await subscribes
 * to an rx Observable and returns its last value. State between screens passes through the
 * getInstance_(app) objects, such as DataClient_ and EntityCarrier_, which the tests also read
 * directly.
 */
package com.lanvoria.fidmarques.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.GroupedOfferSelectionActivity_;
import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.activity.LoginActivity_;
import com.lanvoria.fidmarques.activity.ProgramActivity_;
import com.lanvoria.fidmarques.activity.ProgramRewardsActivity_;
import com.lanvoria.fidmarques.activity.ReceiptValidationActivity_;
import com.lanvoria.fidmarques.activity.RewardActivity;
import com.lanvoria.fidmarques.activity.RewardActivity_;
import com.lanvoria.fidmarques.activity.RewardInstructionsActivity_;
import com.lanvoria.fidmarques.activity.RewardsActivity_;
import com.lanvoria.fidmarques.activity.ScanActivity_;
import com.lanvoria.fidmarques.activity.SpecialOffersActivity_;
import com.lanvoria.fidmarques.collector.CollectorActivity;
import com.lanvoria.fidmarques.collector.CollectorActivity_;
import com.lanvoria.fidmarques.collector.CollectorRewardActivity_;
import com.lanvoria.fidmarques.collector.CollectorViewPagerAdapter;
import com.lanvoria.fidmarques.model.GroupedOffer;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.PreviousCollector;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.RewardsManager_;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.CardRewardView;
import com.lanvoria.fidmarques.view.InboxView;
import com.lanvoria.fidmarques.view.InboxView_;
import com.lanvoria.testsupport.LocalServer;
import com.lanvoria.testsupport.Touch;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.lanvoria.fidmarques.jobs.ReceiptJobsTest.ARLETTE_COFFEE;
import static com.lanvoria.fidmarques.jobs.ReceiptJobsTest.LEMOINE_WAFERS;
import static com.lanvoria.fidmarques.jobs.ReceiptJobsTest.capture;
import static com.lanvoria.fidmarques.jobs.ReceiptJobsTest.clickInDialogFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15, 16, 17 and 23 (rewards, offers, collector), each from the launcher against the local server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)   // the kit's receipt upload goes through the S3 client
public class RewardJobsTest {

    /**
     * The Robolectric application: every getInstance_ lookup, permission grant and the launcher
     * intent go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void browseRewardsAndTargetOneOfTheCard() throws Exception {
        // Signs up with card program "1"; later tests note this leaves 30 points.
        Activity home = signedIn(false, "1");
        UrlDispatcher_.getInstance_(app).dispatchUrl(home, "app://rewards");
        RewardsActivity_ rewards = next(home, RewardsActivity_.class);
        // 30 points: only the 30-point gift is unlocked, and as none is targeted it waits behind "more".
        waitFor(() -> rewards.findViewById(R.id.btnSeeMore).isShown());
        // The gift is not visible before "more" is tapped, so the later contains check proves the
        // button revealed it.
        assertFalse(texts(rewards.findViewById(R.id.recyclerView)).contains("Sachet de sablés offert"));
        rewards.findViewById(R.id.btnSeeMore).performClick();
        waitFor(() -> texts(rewards.findViewById(R.id.recyclerView)).contains("Sachet de sablés offert"));
        assertFalse(texts(rewards.findViewById(R.id.recyclerView)).contains("1 € remboursé"));

        // The catalog is given its card through the carrier's object field, so it is stored before
        // the activity is built and set up.
        EntityCarrier_.getInstance_(app).object = DataClient_.getInstance_(app).getCard(1);
        ProgramRewardsActivity_ catalog = Robolectric.buildActivity(ProgramRewardsActivity_.class,
                ProgramRewardsActivity_.intent(home).get()).setup().get();
        ((CardRewardView) rowOf(catalog.findViewById(R.id.listView), "Sachet de sablés offert")).getRewardView().getBadgeButton().performClick();
        // Reward 103 is the sablés gift just tapped; targeting is sent in the background, so this
        // polls rather than checking once.
        assertTrue(targetedOnServer(103));

        UrlDispatcher_.getInstance_(app).dispatchUrl(home, "app://rewards");
        RewardsActivity_ again = next(home, RewardsActivity_.class);
        waitFor(() -> texts(again.findViewById(R.id.recyclerView)).contains("Sachet de sablés offert"));
        // With the gift now targeted, it is listed directly and the "more" button is no longer
        // shown.
        assertFalse(again.findViewById(R.id.btnSeeMore).isShown());
    }

    @Test
    public void anAnonymousUserRegistersThenClaimsTheUnlockedGiftWithHisAddress() throws Exception {
        // Anonymous: signedIn passes null email and password to the sign-up.
        Activity home = signedIn(true, "1");
        UrlDispatcher_.getInstance_(app).dispatchUrl(home, "app://rewards");
        RewardsActivity_ rewards = next(home, RewardsActivity_.class);
        waitFor(() -> rewards.findViewById(R.id.btnSeeMore).isShown());
        rewards.findViewById(R.id.btnSeeMore).performClick();
        waitFor(() -> texts(rewards.findViewById(R.id.recyclerView)).contains("Sachet de sablés offert"));
        rowOf(rewards.findViewById(R.id.recyclerView), "Sachet de sablés offert").performClick();
        RewardActivity_ reward = next(rewards, RewardActivity_.class);
        // Camera permission is granted before tapping verify, so the scanner screen is the next
        // activity started.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        reward.findViewById(R.id.btnVerify).performClick();   // which products it is for: scanned, here typed by hand
        ScanActivity_ scan = next(reward, ScanActivity_.class);
        for (String code : new String[]{ARLETTE_COFFEE, LEMOINE_WAFERS}) {
            scan.findViewById(R.id.btnManualBarcode).performClick();
            // Idling lets the "barcode" dialog commit before it is looked up by tag.
            idle();
            View entry = ((DialogFragment) scan.getSupportFragmentManager().findFragmentByTag("barcode")).getView();
            ((EditText) entry.findViewById(R.id.etBarcode)).setText(code);
            entry.findViewById(R.id.btnValidate).performClick();
            idle();
            // Worked case: after ARLETTE_COFFEE the scanner is still open (false == false); after
            // LEMOINE_WAFERS it is finishing (true == true).
            assertEquals(code.equals(LEMOINE_WAFERS), scan.isFinishing());   // another brand's product keeps the scanner open
        }
        // Hands the scanner's result back to the reward screen as if it had returned from a
        // started activity.
        shadowOf(reward).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("Ce produit est éligible !", ShadowToast.getTextOfLatestToast());
        reward.findViewById(R.id.btnChooseReward).performClick();
        idle();

        // Choosing the reward while anonymous brings up the sign-up dialog before the claim form.
        View signUp = ((DialogFragment) reward.getSupportFragmentManager().findFragmentByTag("signup_dialog")).getView();
        ((EditText) signUp.findViewById(R.id.etEmail)).setText("a" + System.nanoTime() + "@example.com");
        ((EditText) signUp.findViewById(R.id.etPassword)).setText("secret42");
        signUp.findViewById(R.id.btnSignUp).performClick();
        waitFor(() -> reward.getSupportFragmentManager().findFragmentByTag("form") != null);
        ViewGroup fields = ((DialogFragment) reward.getSupportFragmentManager().findFragmentByTag("form")).getView().findViewById(R.id.vFields);
        // The form's fields are built after sign-up answers, so their count is polled.
        waitFor(() -> fields.getChildCount() == 5);   // a gift: name and delivery address
        // The fifth value, the city, is left empty so the first confirm shows the required-field
        // error.
        String[] values = {"Léa", "Martin", "3 rue des Lilas", "69003", ""};
        for (int i = 0; i < 5; i++) {
            fields.getChildAt(i).requestFocus();
            ((EditText) fields.getChildAt(i)).setText(values[i]);
        }
        // The confirm button is looked up from the root of the form's view, not inside vFields.
        View confirm = ((View) fields.getParent()).getRootView().findViewById(R.id.btnConfirm);
        confirm.performClick();
        assertEquals("À remplir", ((EditText) fields.getChildAt(4)).getError().toString());
        ((EditText) fields.getChildAt(4)).setText("Lyon");
        confirm.performClick();
        waitFor(reward::isFinishing);
        assertEquals(RewardActivity.RESULT_REWARD_BURNED, shadowOf(reward).getResultCode());

        Home after = await(DataClient_.getInstance_(app).getHome());
        // Claiming the 30-point gift used all 30 points.
        assertEquals(0, ((Card) after.realmGet$cards().get(0)).getAvailablePoints());
        // The server kept the city typed after the error, at field index 4 of the claim form for
        // reward 103.
        assertEquals("Lyon", await(FidMarquesApiClient_.getInstance_(app).getFormForContext("goody_reward_claim", 103)).getFields().get(4).getValue());
    }

    /** The rewards inbox starts collapsed while there are no highlights; when some arrive it opens to its full height. */
    @Test
    public void anInboxThatStartsCollapsedOpensToItsFullHeight() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(screen);
        screen.setContentView(list);
        InboxView inbox = InboxView_.build(screen);
        inbox.setInitiallyCollasped();
        list.addView(inbox, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        idle();
        // Collapsed, the inbox is laid out at a height of 1 pixel.
        assertEquals(1, inbox.getHeight());
        inbox.expand();
        // Runs a full second of main-looper time so the expansion has finished before heights are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View block = inbox.findViewById(R.id.vInboxBlock);   // the highlights' card, under the title
        // Open means the inbox ends exactly at the bottom of its non-empty highlights block.
        assertTrue(block.getHeight() > 0 && inbox.getHeight() == block.getBottom());
    }

    @Test
    public void aValidatedReceiptThatFillsTheTargetedRewardShowsItUnlockedOnHome() throws Exception {
        Activity home = signedIn(false, "1");   // 30 points: the card's first reward, 1 € for 40, lacks 10
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FidMarquesApiClient client = FidMarquesApiClient_.getInstance_(app);
        // Two wafer receipts: the first is validated straight through the API, the second is left
        // waiting for the review screen.
        for (int i = 0; i < 2; i++) {   // two receipts of wafers (8 points; the biscuits would complete the collector first)
            home.findViewById(R.id.btnFirst).performClick();
            capture(home, LEMOINE_WAFERS);
            // Only the first receipt is validated here: 30 plus 8 gives 38, so one more validation
            // crosses the 40 needed.
            if (i == 0) await(client.validateReceipt(await(client.getWaitingReceipts()).get(0).getId()));   // 38: 2 lacking
        }
        // The second receipt is now the only waiting one, so index 0 is its id.
        long receipt = await(client.getWaitingReceipts()).get(0).getId();
        await(DataClient_.getInstance_(app).getHome());   // a late reload of the previous test may have stored its user's email

        // The "receipt read" push opens Home on the review; it is validated and Home is handed the result.
        HomeActivity_ pushed = Robolectric.buildActivity(HomeActivity_.class, new Intent(app, HomeActivity_.class)
                .putExtra("url", "fidmarques://receipt/" + receipt + "/review")).setup().get();
        ReceiptValidationActivity_ review = next(pushed, ReceiptValidationActivity_.class);
        // Polls because the button only enables after the receipt has loaded.
        waitFor(() -> review.findViewById(R.id.btnValidate).isEnabled());   // enabled once the receipt is loaded
        review.findViewById(R.id.btnValidate).performClick();
        // Confirms the validation in the dialog that the validate button opens.
        clickInDialogFragment(review, R.id.btnPositive);
        waitFor(review::isFinishing);
        // Home receives the review's result code with no data intent.
        shadowOf(pushed).receiveResult(review.getIntent(), shadowOf(review).getResultCode(), null);
        idle();
        // Crossing 40 points makes Home show the unlocked-reward dialog for the targeted 1 €
        // reward.
        View unlocked = ((DialogFragment) pushed.getSupportFragmentManager().findFragmentByTag("unlocked_reward")).getView();
        assertEquals(Arrays.asList("1 € remboursé", "pour 40 pts"), Arrays.asList(((TextView) unlocked.findViewById(R.id.tvName)).getText().toString(),
                ((TextView) unlocked.findViewById(R.id.tvPoints)).getText().toString()));
        unlocked.findViewById(R.id.btnChangeReward).performClick();
        // Changing the reward leads to the program's catalog.
        next(pushed, ProgramRewardsActivity_.class);
    }

    @Test
    public void collectorJokerUnlocksTheLastPieceThenARewardIsChosenAndANewRoundStarts() throws Exception {
        Activity home = signedIn(false, "1");   // card Lemoine held: first piece; its 30 points fill the joker
        UrlDispatcher_.getInstance_(app).dispatchUrl(home, "app://collector/gouter");
        CollectorActivity_ collector = next(home, CollectorActivity_.class);
        // The joker dialog must be answered before the pager and puzzle are used.
        clickDialogButton(collector, "Utiliser ma pièce joker");   // the joker dialog opens on entry
        ViewPager pages = collector.findViewById(R.id.subscription_viewPager);
        CollectorViewPagerAdapter tabs = (CollectorViewPagerAdapter) pages.getAdapter();
        // Page 1 of the pager is the gifts list; page 0 holds the button that later scrolls to it.
        RecyclerView gifts = tabs.getRegisteredFragment(1).getView().findViewById(R.id.recyclerView);
        // "Mes cadeaux" of the collector still to complete: once its goal's arc is drawn, reward rows stand under it in sight
        waitFor(() -> gifts.getChildCount() > 0 && ((ImageView) gifts.findViewById(R.id.vProgress)).getDrawable() != null && !gifts.isLayoutRequested());
        // More than one child means reward rows follow the progress row.
        assertTrue(gifts.getChildCount() > 1);
        ViewGroup puzzle = collector.findViewById(R.id.vPuzzle);
        // Two puzzle pieces; the second is the one not yet bought, tapped only once its image has
        // loaded.
        waitFor(() -> puzzle.getChildCount() == 2 && ((ImageView) puzzle.getChildAt(1).findViewById(R.id.imageView)).getDrawable() != null);
        Touch.tap(puzzle.getChildAt(1));                       // the piece still to buy, once its image is shown
        Touch.tap(collector.findViewById(R.id.btnUseJoker));
        clickDialogButton(collector, "Utiliser le joker");
        // Polls the stored collector 601 until the joker has completed it.
        waitFor(() -> DataClient_.getInstance_(app).getCollector(601).isCompleted());

        tabs.getRegisteredFragment(0).getView().findViewById(R.id.vGetReward).findViewById(R.id.btnChooseReward).performClick();
        // computeScroll advances the pager's scroller one step per poll; scrollX equal to the
        // width means page 1 is fully in place.
        waitFor(() -> { pages.computeScroll(); return pages.getScrollX() == pages.getWidth(); });   // the page slides in, frame by frame
        Touch.tap(rowOf(gifts, "Sablés au beurre remboursés").findViewById(R.id.vRoot));
        CollectorRewardActivity_ chosen = next(collector, CollectorRewardActivity_.class);
        Touch.tap(chosen.findViewById(R.id.btnChooseReward));
        idle();
        Touch.tap(collector.findViewById(R.id.selectReward));   // shown once a reward is picked
        clickDialogButton(collector, "Voir le nouveau collector");
        // Asking for the new collector finishes the screen with NEW_COLLECTOR as its result.
        assertEquals(CollectorActivity.NEW_COLLECTOR, shadowOf(collector).getResultCode());
        // The next round's collector is handed over through the carrier's object field.
        Collector next = (Collector) EntityCarrier_.getInstance_(app).object;
        assertFalse(next.isCompleted());
        // The finished round records 651, the reward chosen above.
        assertEquals(651, ((PreviousCollector) next.realmGet$previousCollectors().get(0)).rewardId);

        // Home reopens the collector on NEW_COLLECTOR: the round just won is listed, its reward to fetch in store.
        CollectorActivity_ again = Robolectric.buildActivity(CollectorActivity_.class, CollectorActivity_.intent(home).get()).setup().get();
        View previous = again.findViewById(R.id.vPreviousCollectors);
        waitFor(previous::isShown);
        assertTrue(texts(previous).contains("PRODUIT À RÉCUPÉRER EN MAGASIN"));
        previous.findViewById(R.id.btnReward).performClick();
        idle();
        // The previous round's reward button opens a screen focused on reward 651.
        assertEquals(651, shadowOf(again).getNextStartedActivity().getLongExtra("focusRewardId", 0));
    }

    @Test
    public void specialOffersAreAcceptedOrRejectedAndALockedOneSubscribesItsProgramFirst() throws Exception {
        Activity home = signedIn(false, "1", "2");
        // A late Home reload of the previous test may have cached its user's cards over these: reload until they are his.
        for (int i = 0; i < 20 && DataClient_.getInstance_(app).getCards().size() != 2; i++) await(DataClient_.getInstance_(app).getHome());
        UrlDispatcher_.getInstance_(app).dispatchUrl(home, "app://reward/501");   // locked, its card not held: its banner opens the program
        RewardActivity_ locked = next(home, RewardActivity_.class);
        View banner = locked.findViewById(R.id.specialOfferLayout);
        waitFor(() -> ((ImageView) locked.findViewById(R.id.ivBackground)).getDrawable() != null && ((ImageView) locked.findViewById(R.id.ivReward)).getDrawable() != null);
        // The banner is scrolled into view before the tap, as a user would have to.
        Touch.tapScrolledTo(banner);
        // The tap starts the program screen; the intent is only inspected, not launched.
        assertEquals(ProgramActivity_.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());
        UrlDispatcher_.getInstance_(app).dispatchUrl(home, "app://special_offers?ids=501,502,503");
        SpecialOffersActivity_ offers = next(home, SpecialOffersActivity_.class);
        // Page 0 holds the offer cards; page 1 is the step shown after accepting 501, whose card
        // is not held.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) offers.findViewById(R.id.viewPager)).getAdapter();
        View cards = pages.getItem(0).getView();
        cards.findViewById(R.id.btnConfirm).performClick();   // 501: Jus Solaire, a card not held
        waitFor(() -> ((ViewPager) offers.findViewById(R.id.viewPager)).getCurrentItem() == 1);
        pages.getItem(1).getView().findViewById(R.id.btnConfirm).performClick();
        // vSpecialOffer1 fading to alpha 0 marks the move to offer 502.
        waitFor(() -> cards.findViewById(R.id.vSpecialOffer1).getAlpha() == 0);   // 502 has faded in
        cards.findViewById(R.id.btnConfirm).performClick();   // 502: Café Arlette, held
        waitFor(() -> cards.findViewById(R.id.vSpecialOffer2).getAlpha() == 0);   // then 503
        cards.findViewById(R.id.btnCancel).performClick();    // 503 refused
        // Refusing asks for confirmation in a dialog.
        clickDialogButton(offers, "REFUSER L'OFFRE");
        waitFor(offers::isFinishing);

        Home after = await(DataClient_.getInstance_(app).getHome());
        // Accepting 501 added its program's card to the two held at sign-up.
        assertEquals(3, after.realmGet$cards().size());
        List<Long> kept = new ArrayList<>();
        for (Reward offer : RewardsManager_.getInstance_(app).getSpecialOffers())
            if (offer.isVisible()) kept.add(offer.getId());
        assertEquals(Arrays.asList(501L, 502L), kept);
        // The refused 503 is gone from the list, not just hidden: two offers, both visible.
        assertEquals(2, RewardsManager_.getInstance_(app).getSpecialOffers().size());
    }

    @Test
    public void rewardInstructionsOpenTheCatalogWhereAnotherRewardIsTargeted() throws Exception {
        Activity home = signedIn(false, "1");
        UrlDispatcher_.getInstance_(app).dispatchUrl(home, "app://card/1/reward_instructions");
        RewardInstructionsActivity_ instructions = next(home, RewardInstructionsActivity_.class);
        // The instructions screen builds its views after loading, so each lookup is polled until
        // it exists.
        waitFor(() -> instructions.findViewById(R.id.btnSeeRewards) != null);
        instructions.findViewById(R.id.btnSeeRewards).performClick();
        waitFor(() -> instructions.findViewById(R.id.listView) != null);
        ((CardRewardView) rowOf(instructions.findViewById(R.id.listView), "1 € remboursé")).getRewardView().getBadgeButton().performClick();
        instructions.findViewById(R.id.btnConfirm).performClick();
        // Confirming targets 1 € (101) on the server.
        assertTrue(targetedOnServer(101));
        // and the earlier target, 103, is no longer targeted locally.
        assertFalse(DataClient_.getInstance_(app).getReward(103).isTargeted());
    }

    @Test
    public void aGroupedOfferGoesOnWithTheChosenItemsOnceEnoughAreChosen() throws Exception {
        // The grouped offer is passed through the carrier's entity field; min_items 2 sets how
        // many items must be chosen.
        EntityCarrier_.getInstance_(app).entity = new GroupedOffer("{\"grouped_offer\":{\"id\":701,\"name\":\"Duo goûter\",\"min_items\":2,"
                + "\"grouped_offer_items\":[{\"id\":11,\"name\":\"Café moulu 250g\"},{\"id\":12,\"name\":\"Jus d'orange 1L\"},"
                + "{\"id\":13,\"name\":\"Sablés au beurre 200g\"}]}}", true);
        GroupedOfferSelectionActivity_ screen = Robolectric.buildActivity(GroupedOfferSelectionActivity_.class,
                GroupedOfferSelectionActivity_.intent(app).get()).setup().get();
        ListView items = screen.findViewById(R.id.listView);
        rowOf(items, "Café moulu 250g").performClick();
        // One item chosen is below the minimum of 2, so Next stays disabled.
        assertFalse(screen.findViewById(R.id.btnNext).isEnabled());
        rowOf(items, "Sablés au beurre 200g").performClick();
        screen.findViewById(R.id.btnNext).performClick();
        // Ids 11 and 13 come back in a long array, the two items tapped.
        assertEquals("[11, 13]", Arrays.toString(shadowOf(screen).getResultIntent().getLongArrayExtra("ids")));
    }

    @After
    public void forgetImageLoader() {
        // Destroying it after each test stops the next test reusing caches tied to this test's
        // directories.
        ImageLoader.getInstance().destroy();   // its caches live in this test's directories
    }

    // ---- the start: launcher, sign-up from the onboarding page (code BIENVENUE, card Lemoine), home ----

    private Activity signedIn(boolean anonymous, String... programIds) throws Exception {
        // Points the app at the local server before any screen is built, so the first requests
        // already reach it.
        LocalServer.pointAppAtServer();
        // The package manager's launch intent starts login as the launcher would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, launch).setup().get();
        // A fresh email per call gives each test its own user; anonymous passes null credentials.
        // Every journey uses the code BIENVENUE.
        login.intersticialWebViewSignUp(anonymous ? null : "r" + System.nanoTime() + "@example.com", anonymous ? null : "secret42",
                Arrays.asList(programIds), new ArrayList<>(), "BIENVENUE");
        // Sign-up ends by starting Home.
        HomeActivity_ home = next(login, HomeActivity_.class);
        // Waits for the first Home load, so cards and rewards are stored before the test reads
        // them.
        await(DataClient_.getInstance_(app).getHome());
        return home;
    }

    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // peek leaves the intent queued; the get below consumes it, so a later next on the same
        // activity sees only newer starts.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if a different screen was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The last value of a cache-then-server observable, once the server has answered. */
    /** The target is sent in the background: Home is reloaded until the server's reply shows it. */
    private boolean targetedOnServer(long rewardId) throws Exception {
        // Up to 20 reloads, stopping as soon as the stored reward reads targeted; the result is
        // false if it never does.
        for (int i = 0; i < 20 && !DataClient_.getInstance_(app).getReward(rewardId).isTargeted(); i++)
            await(DataClient_.getInstance_(app).getHome());
        return DataClient_.getInstance_(app).getReward(rewardId).isTargeted();
    }

    private static <T> T await(rx.Observable<T> observable) throws Exception {
        List<T> values = new ArrayList<>();
        Throwable[] end = new Throwable[1];
        // Completion stores a plain Throwable as a marker; an error stores the error itself.
        observable.subscribe(values::add, e -> end[0] = e, () -> end[0] = new Throwable());
        waitFor(() -> end[0] != null);
        // Any class other than plain Throwable is an error and fails the test.
        if (end[0].getClass() != Throwable.class) throw new AssertionError(end[0]);
        // Needs at least one emitted value; with a cached then server emission, the last one is
        // the server's.
        return values.get(values.size() - 1);
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 200 rounds of 50 ms looper time plus a 50 ms sleep, about 10 seconds, so
        // background threads get time to run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // Checks once more after the loop, so a condition met on the final round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void idle() {
        // Advances main-looper time by 50 ms, running tasks posted or due within it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only shown views count, so text in hidden views or inside hidden parents is skipped;
        // EditText values are included as TextViews.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The row of a list showing this text, scrolling the list down to it as a user would. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V rowOf(ViewGroup list, String name) {
        // The number of items from the adapter or ListView sets how many scroll steps are tried.
        int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((ListView) list).getCount();
        // Tries positions 0 through count: for 3 items it checks, then scrolls to 1, 2, 3 and 4,
        // idling each time so new rows are laid out.
        for (int p = 0; p <= count; p++) {
            for (int i = 0; i < list.getChildCount(); i++)
                if (!(list.getChildAt(i) instanceof TextView) && texts(list.getChildAt(i)).contains(name)) return (V) list.getChildAt(i);
            if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(p + 1);
            else ((ListView) list).setSelection(p + 1);
            idle();
        }
        // Fails listing the shown texts, to show what the list held instead.
        throw new AssertionError(name + " not in " + texts(list));
    }

    /** Taps the button with this label in whichever shown dialog has it. */
    private static void clickDialogButton(android.support.v4.app.FragmentActivity activity, String label) throws Exception {
        // Dialogs may appear late, so the button is polled for before the tap.
        waitFor(() -> dialogButton(activity, label) != null);
        dialogButton(activity, label).performClick();
        idle();
    }

    private static View dialogButton(android.support.v4.app.FragmentActivity activity, String label) {
        // Searches every fragment of the activity, using only dialog fragments whose views exist.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && f.getView() != null) {
                View found = withText(f.getView(), label);
                if (found != null) return found;
            }
        return null;
    }

    private static View withText(View view, String label) {
        // contentEquals compares text as characters, so styled text matches too; the button must
        // also be shown.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        return null;
    }
}
