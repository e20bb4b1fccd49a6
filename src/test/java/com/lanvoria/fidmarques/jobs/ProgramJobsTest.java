/*
 * Robolectric tests of programs and cards for a signed-in user against the local server: browsing
 * and adding programs, the card page, fidz conversion, barcode scanning, discovered and competing
 * programs, and range preferences. Every test except the ProgramView binding test starts through
 * signIn(), which signs up an account with the given cards, signs in from the launcher and keeps
 * Home's controller in homeScreen. Because Robolectric only records started activities, started()
 * picks out each intent, the test builds the next screen from it, and results go back by hand with
 * receiveResult. openedFromHome() also pauses and stops Home the first time, as on a phone.
 * Waiting is done by idleUntil, and results are checked in Realm, on screen and on the server
 * through await().
 */
package com.lanvoria.fidmarques.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.network.models.events.CardRenewalStatusUpdatedEvent;
import com.lanvoria.fidmarques.activity.CompetitiveProgramActivity_;
import com.lanvoria.fidmarques.models.LoyaltyProgramPreference;
import com.lanvoria.fidmarques.activity.LoyaltyPreferencesActivity_;
import com.lanvoria.fidmarques.activity.LoyaltyPreferenceActivity_;
import com.lanvoria.fidmarques.network.UrlDispatcher_;
import com.lanvoria.fidmarques.activity.ProgramActivity_;
import com.lanvoria.fidmarques.activity.ProgramActivity;
import com.lanvoria.fidmarques.activity.DiscoverCardActivity_;
import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowToast;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.activity.ScanActivity_;
import com.lanvoria.fidmarques.activity.ScanActivity;
import com.lanvoria.fidmarques.activity.RewardActivity_;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.google.zxing.Result;
import com.google.zxing.BarcodeFormat;
import android.os.Message;
import android.os.Handler;
import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import com.lanvoria.fidmarques.view.FidzConversionView;
import com.lanvoria.fidmarques.fragment.FidzConversionFragment;
import com.lanvoria.fidmarques.activity.UserFidzActivity_;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import org.robolectric.shadows.ShadowDialog;
import com.lanvoria.fidmarques.activity.LoyaltyPreferencesListActivity_;
import com.lanvoria.fidmarques.activity.SubscriptionActivity_;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import com.lanvoria.fidmarques.activity.AddProgramsSummaryActivity_;
import com.lanvoria.fidmarques.activity.CGUListActivity_;
import com.lanvoria.fidmarques.activity.ReceiptValidationActivity_;
import com.lanvoria.fidmarques.activity.WaitingReceiptsActivity_;
import com.lanvoria.fidmarques.adapter.ReceiptValidationAdapter;
import com.lanvoria.fidmarques.fragment.LoyaltyPreferencesDialog_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.view.WaitingReceiptView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.support.v4.app.DialogFragment;
import org.json.JSONObject;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.activity.LoginActivity_;
import com.lanvoria.fidmarques.activity.ProgramsActivity_;
import com.lanvoria.fidmarques.activity.SignInActivity_;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.UserFidz;
import com.lanvoria.fidmarques.network.DataClient_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.view.ProgramView;
import com.lanvoria.fidmarques.view.ProgramView_;
import com.lanvoria.fidmarques.view.SubscriptionView;
import com.lanvoria.fidmarques.view.UserFidzView;
import com.lanvoria.fidmarques.view.AddProgramsBrandView;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.lanvoria.testsupport.LocalServer;
import com.lanvoria.testsupport.Touch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9, 10, 11 and 22 of the inventory: programs, cards, fidz, preferences and scanning, from a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProgramJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Home's controller from the last signIn(), kept so tests can stop, restart and resume Home
     * around the screens it opens.
     */
    private ActivityController<HomeActivity_> homeScreen;
    /**
     * Set once openedFromHome has paused and stopped Home, so later calls in the same test skip
     * that step.
     */
    private boolean homeStopped;
    /**
     * Renewal events appended by onRenewal while the test is registered on EventBus, in arrival
     * order.
     */
    private final List<CardRenewalStatusUpdatedEvent> renewals = new ArrayList<>();

    @Test
    public void browsingAndAddingProgramsPutsTheCardsOnHomeAndInTheAccount() {
        ProgramsActivity_ programs = browse();
        RecyclerView list = programs.findViewById(R.id.recyclerView);
        View plain = list.findViewHolderForAdapterPosition(1).itemView;   // a brand that is not a master card shows its own picture
        assertTrue(plain.findViewById(R.id.ivBrand).isShown() && !plain.findViewById(R.id.vMasterBrand).isShown());
        // Taps use list positions, not ids: the four taps at positions 6, 2, 4 and 7 end as cards
        // 2, 4, 5 and 7 below.
        tapProgram(list, 6);
        tapInDialog(programs, "master_program_dialog", R.id.btnConfirm);
        tapProgram(list, 2);
        tapProgram(list, 4);
        chooseInRangeDialog(programs, R.id.vSecondProgram);
        tapProgram(list, 7);
        tapInDialog(programs, "program_with_precision_dialog", R.id.btnConfirm);
        assertTrue(programs.findViewById(R.id.btnAddCards).isEnabled());

        // The terms screen opened from the list must show 4 entries for this selection.
        programs.findViewById(R.id.btnCGU).performClick();
        CGUListActivity_ terms = Robolectric.buildActivity(CGUListActivity_.class, started(CGUListActivity_.class)).setup().get();
        assertEquals(4, ((ListView) terms.findViewById(R.id.listView)).getAdapter().getCount());

        addSelectedCards(programs);

        List<Long> added = Arrays.asList(2L, 4L, 5L, 7L);
        // The same ids in the same order in the local Realm Home and in the server's home.
        assertEquals(added, cardIds(Realm.getDefaultInstance().where(Home.class).findFirst().cards));
        assertEquals(added, cardIds(await(FidMarquesApiClient_.getInstance_(app).getHome()).cards));
        HomeActivity_ home = homeScreen.restart().get();   // Home back in front: each added card on its own tile
        // The programs screen's own intent is passed as the request, together with its result, as
        // if Home had received that result.
        shadowOf(home).receiveResult(programs.getIntent(), shadowOf(programs).getResultCode(), shadowOf(programs).getResultIntent());
        homeScreen.resume();
        // the server's copies in: a card built on the device has no expiration date yet
        idleUntil(() -> cardIds(home.getSubscriptions()).containsAll(added) && home.getSubscriptions().stream().allMatch(card -> card.getExpirationScheduledAt() != null));
        // Tapping every card tile must hand over the same cards, in the same order, as Home's list
        // of subscriptions.
        assertEquals(cardIds(home.getSubscriptions()), cardIds(tapTiles(home, SubscriptionView.class, Card.class)));
    }

    @Test
    public void theCardPageShowsPointsAndRewardsRenewsAndOptsOut() {
        HomeActivity_ home = signIn("3");
        // Card 3 from the local cache must be near expiration and renewable, since the renew and
        // cancel steps below rely on it.
        Card card = DataClient_.getInstance_(app).getCard(3);
        assertTrue(card.isCloseToExpiration() && card.isRenewalAvailable());
        home.onCardSelected(card);
        // Also stops Home, which is the first screen this test opens from it.
        Intent cardIntent = openedFromHome(SubscriptionActivity_.class);
        ActivityController<SubscriptionActivity_> pageController = Robolectric.buildActivity(SubscriptionActivity_.class, cardIntent).setup();
        SubscriptionActivity_ page = pageController.get();
        // the card turns once by itself, 1 s after the page opens: Robolectric does not draw the window, but steps a view's Animation on each frame as drawing would
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.findViewById(R.id.vFrontCardView).isShown() && !page.findViewById(R.id.vBackCardView).isShown());
        assertEquals(3, ((TabLayout) page.findViewById(R.id.subscription_tabs)).getTabCount());
        ((ViewPager) page.findViewById(R.id.subscription_viewPager)).setCurrentItem(1);
        // Tab 1 of the pager is selected and given 1.5 s before the tutorial overlay is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Touch.tap(page.findViewById(R.id.vTutoCatalogFilter));   // the tutorial of the rewards' filters, over the page the first time, goes at a tap
        idleUntil(() -> !page.findViewById(R.id.vTutoCatalogFilter).isShown());
        assertTrue(((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);

        // Registered only for the renew and cancel steps, so each of them adds exactly one event.
        EventBus.getDefault().register(this);
        Touch.tapScrolledTo(page.findViewById(R.id.btnRenew));
        confirmLatestDialog();
        idleUntil(() -> renewals.size() == 1);
        // The first event comes from renewing and carries a card that is no longer close to
        // expiration.
        assertFalse(renewals.get(0).card.isCloseToExpiration());
        Touch.tapScrolledTo(page.findViewById(R.id.btnCancelRenew));
        confirmLatestDialog();
        idleUntil(() -> renewals.size() == 2);
        EventBus.getDefault().unregister(this);
        assertTrue(renewals.get(0).success && renewals.get(1).success);
        // The first page is torn down fully before a second one is built from the same intent for
        // the opt-out.
        pageController.pause().stop().destroy();

        SubscriptionActivity_ again = Robolectric.buildActivity(SubscriptionActivity_.class, cardIntent).setup().get();
        Touch.tapScrolledTo(again.findViewById(R.id.btnOptOut));
        idle();
        // The dialog has its own btnOptOut, distinct from the page's button tapped above.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOptOut).performClick();
        idleUntil(again::isFinishing);
        // Opting out of card 3 leaves the account with no card on the server.
        assertEquals(Arrays.asList(), cardIds(await(FidMarquesApiClient_.getInstance_(app).getHome()).cards));
    }

    @Test
    public void theFidzCardConvertsCardPointsIntoFidz() {
        HomeActivity_ home = signIn("2");
        // One fidz tile gives one UserFidz; tapping it also opens the fidz page that is picked up
        // next.
        assertEquals(1, tapTiles(home, UserFidzView.class, UserFidz.class).size());
        UserFidzActivity_ fidz = Robolectric.buildActivity(UserFidzActivity_.class, openedFromHome(UserFidzActivity_.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the card turns once by itself, to its front with the balance
        assertTrue(fidz.findViewById(R.id.vFrontCardView).isShown() && !fidz.findViewById(R.id.vBackCardView).isShown());
        // The front's points text must equal the available fidz from the local cache.
        assertEquals(String.valueOf(DataClient_.getInstance_(app).getUserFidz().getAvailableFidz()), ((TextView) fidz.findViewById(R.id.fidzCardView).findViewById(R.id.tvPoints)).getText().toString());
        ((ViewPager) fidz.findViewById(R.id.subscription_viewPager)).setCurrentItem(2, false);   // no smooth scroll: it moves as the window is drawn, which Robolectric does not do
        idle();
        // The conversion page is found among the attached fragments by its type.
        Fragment conversion = fidz.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FidzConversionFragment).findFirst().get();
        RecyclerView rewards = conversion.getView().findViewById(R.id.recyclerView);
        View reward = null;
        // Keeps the last child of the rewards list that is a FidzConversionView.
        for (int i = 0; i < rewards.getChildCount(); i++)
            if (rewards.getChildAt(i) instanceof FidzConversionView) reward = rewards.getChildAt(i);
        Touch.tap(reward.findViewById(R.id.btnConvertPoints));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the pending fidz and the convert button slide up over the list
        // This convert button sits in the slid-up vFidz panel, not in the reward row tapped
        // before.
        Touch.tap(fidz.findViewById(R.id.vFidz).findViewById(R.id.btnConvertPoints));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Waits for the local balance to reach 50; the server must then show 50 fidz and the first
        // card's points at zero.
        idleUntil(() -> DataClient_.getInstance_(app).getUserFidz().getAvailableFidz() == 50);

        Home account = await(FidMarquesApiClient_.getInstance_(app).getHome());
        assertEquals(50, account.userFidz.getAvailableFidz());
        assertEquals(0, account.cards.get(0).getAvailablePoints());
    }

    @Test
    public void aScannedProductIsCheckedForTheRewardAndATypedCodeNeedsItsCheckDigit() throws Exception {
        signIn("1");
        // EntityCarrier_ carries the reward to RewardActivity_, which is built without extras.
        EntityCarrier_.getInstance_(app).object = DataClient_.getInstance_(app).getReward(101);
        RewardActivity_ reward = Robolectric.buildActivity(RewardActivity_.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        reward.findViewById(R.id.btnVerify).performClick();
        Intent scanIntent = started(ScanActivity_.class);
        ScanActivity_ scan = Robolectric.buildActivity(ScanActivity_.class, scanIntent).setup().get();
        BarcodeView camera = scan.findViewById(R.id.barcodeView);
        // The result handler is a private field of BarcodeView, so decode results are posted to it
        // by reflection, as the camera's decoder would post them.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        // Four identical EAN-13 frames are posted; the screen must finish once it accepts the
        // code.
        for (int frame = 0; frame < 4; frame++)
            Message.obtain((Handler) handler.get(camera), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                    new BarcodeResult(new Result("3760001000016", null, null, BarcodeFormat.EAN_13), null)).sendToTarget();
        idleUntil(scan::isFinishing);
        // The scan result is handed back to the reward screen, which must toast that the product
        // is eligible.
        shadowOf(reward).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertEquals("Ce produit est éligible !", ShadowToast.getTextOfLatestToast());

        // A second scan screen, of type ASK_POINTS, where a code is typed by hand.
        ScanActivity_ typed = Robolectric.buildActivity(ScanActivity_.class, new Intent(app, ScanActivity_.class)
                .putExtra("scanType", ScanActivity.ScanType.ASK_POINTS)).setup().get();
        typed.findViewById(R.id.btnManualBarcode).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.etBarcode);
        // Differs from the accepted code only in its last digit, which is the EAN-13 check digit,
        // so the dialog must refuse it.
        code.setText("3760001000017");
        dialog.findViewById(R.id.btnValidate).performClick();
        assertEquals("Ce code-barre est invalide", String.valueOf(code.getError()));
        code.setText("3760001000016");
        dialog.findViewById(R.id.btnValidate).performClick();
        idleUntil(typed::isFinishing);
        // The accepted typed code is returned in the result under EXTRA_BARCODE.
        assertEquals("3760001000016", shadowOf(typed).getResultIntent().getStringExtra(ScanActivity.EXTRA_BARCODE));
    }

    @Test
    public void aNewCardIsDiscoveredAndItsProgramPageSubscribesOrRejects() {
        HomeActivity_ home = signIn();
        // A deep link to discover card 4, dispatched from Home, which starts the discover screen.
        UrlDispatcher_.getInstance_(home).dispatchUrl(home, "fidmarques://card/4/discover");
        DiscoverCardActivity_ discover = Robolectric.buildActivity(DiscoverCardActivity_.class, openedFromHome(DiscoverCardActivity_.class)).setup().get();
        Touch.tap(discover.findViewById(R.id.vCard));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));   // the card shows, then the buttons slide in
        Touch.tap(discover.findViewById(R.id.btnDiscover));
        Intent programIntent = started(ProgramActivity_.class);
        ProgramActivity_ program = Robolectric.buildActivity(ProgramActivity_.class, programIntent).setup().get();
        program.findViewById(R.id.btnSubscribe).performClick();
        idleUntil(program::isFinishing);
        // The program page's result code is handed back, and the discover screen finishes on it.
        shadowOf(discover).receiveResult(programIntent, shadowOf(program).getResultCode(), null);
        assertTrue(discover.isFinishing());

        // A link to program 5: a disclaimer comes first, and closing it must leave the page open.
        UrlDispatcher_.getInstance_(home).dispatchUrl(home, "fidmarques://card/5");
        ProgramActivity_ other = Robolectric.buildActivity(ProgramActivity_.class, openedFromHome(ProgramActivity_.class)).setup().get();
        tapInDialog(other, "dialog_disclaimer", R.id.button);
        assertFalse(other.isFinishing());
        other.findViewById(R.id.btnReject).performClick();
        // Rejecting sets RESULT_PROGRAM_DISCOVERED; the server keeps only card 4 and records 5 as
        // rejected, compared as the JSON text "[5]".
        assertEquals(ProgramActivity.RESULT_PROGRAM_DISCOVERED, shadowOf(other).getResultCode());
        assertEquals(Arrays.asList(4L), cardIds(await(FidMarquesApiClient_.getInstance_(app).getHome()).cards));
        idleUntil(() -> "[5]".equals(serverRecord("rejected_programs")));
    }

    @Test
    public void browsingAsksAboutRestrictedPreciseAndMasterPrograms() {
        ProgramsActivity_ programs = browse();
        RecyclerView list = programs.findViewById(R.id.recyclerView);
        // Of the three taps, the restricted program at position 5 is cancelled and adds nothing;
        // positions 7 and 6 end as cards 5 and 7.
        tapProgram(list, 7);
        tapInDialog(programs, "program_with_precision_dialog", R.id.btnConfirm);
        tapProgram(list, 5);
        tapInDialog(programs, "restricted_program_dialog", R.id.btnCancel);
        tapProgram(list, 6);
        tapInDialog(programs, "master_program_dialog", R.id.btnConfirm);
        addSelectedCards(programs);

        assertEquals(Arrays.asList(5L, 7L), cardIds(Realm.getDefaultInstance().where(Home.class).findFirst().cards));
        assertEquals(Arrays.asList(5L, 7L), cardIds(await(FidMarquesApiClient_.getInstance_(app).getHome()).cards));
    }

    /** A program's dialog open when the screen is rebuilt closes, and the rebuilt list opens dialogs again. */
    @Test
    public void aProgramDialogOpenWhenTheScreenIsRebuiltCloses() throws Exception {
        ProgramsActivity_ programs = browse();
        tapProgram(programs.findViewById(R.id.recyclerView), 7);
        assertShown(programs, "program_with_precision_dialog");
        // rebuilt recreates the screen; the dialog fragment must then no longer be found by its
        // tag.
        programs = ReceiptJobsTest.rebuilt(programs);
        assertNull(programs.getSupportFragmentManager().findFragmentByTag("program_with_precision_dialog"));
        RecyclerView list = programs.findViewById(R.id.recyclerView);
        // The rebuilt list must show rows again before the next tap can find a view holder.
        idleUntil(() -> list.getChildCount() > 2);
        tapProgram(list, 6);
        assertShown(programs, "master_program_dialog");
        programs = ReceiptJobsTest.rebuilt(programs);
        assertNull(programs.getSupportFragmentManager().findFragmentByTag("master_program_dialog"));
    }

    /** A program card shown for a brand with welcome points, then reused for one that a competing card locks. */
    @Test
    public void aCardReusedForALockedProgramShowsNoWelcomePoints() {
        // A ProgramView on a bare activity, bound twice in a row like a recycled list row.
        ProgramView card = ProgramView_.build(Robolectric.buildActivity(Activity.class).setup().get());
        Program welcoming = new Program(), locked = new Program();
        for (Program program : Arrays.asList(welcoming, locked)) {
            program.realmSet$name("Lemoine");
            program.realmSet$squareImageUrl("file:///brand.png");
            program.realmSet$welcomingPoints(50);
        }
        // Being locked by the first program is the only way the second one differs from it.
        locked.addLockingCompetitiveProgram(welcoming);
        card.bind(welcoming);
        assertEquals(View.VISIBLE, card.findViewById(R.id.tvWelcomingPoints).getVisibility());
        card.bind(locked);
        // The second bind must hide the welcome points the first bind showed.
        assertEquals(View.GONE, card.findViewById(R.id.tvWelcomingPoints).getVisibility());
    }

    @Test
    public void twoBrandsOfOneRangeAreAddedWithTheFavoriteChosen() {
        ProgramsActivity_ programs = browse();
        RecyclerView list = programs.findViewById(R.id.recyclerView);
        tapProgram(list, 2);
        tapProgram(list, 4);
        chooseInRangeDialog(programs, R.id.vSecondProgram);
        addSelectedCards(programs);

        FidMarquesApiClient_ api = FidMarquesApiClient_.getInstance_(app);
        assertEquals(Arrays.asList(2L, 4L), cardIds(await(api.getHome()).cards));
        // The server's first range preference must have brand 4, picked as the second tile in the
        // dialog, as its favorite.
        assertEquals(4, await(api.getLoyaltyPreferences()).get(0).getFavoriteLoyaltyProgramId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPurchaseOfATrustingBrandIsCreditedOnceTheUserConfirmsItsCard() throws Exception {
        // The S3 endpoint property is pointed at the local server before the receipt is captured.
        System.setProperty("lanvoria.s3.endpoint", LocalServer.baseUrl());
        HomeActivity_ home = signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.btnFirst).performClick();
        ReceiptJobsTest.capture(home, "3760004000013");
        WaitingReceiptsActivity_ waiting = ReceiptJobsTest.openFromDrawer(home, "WAITING_RECEIPTS", WaitingReceiptsActivity_.class);
        // The first waiting receipt's action opens the validation screen for a result; its intent
        // is built into a real screen next.
        ReceiptJobsTest.views(waiting.getWindow().getDecorView(), WaitingReceiptView.class).get(0).findViewById(R.id.btnAction).performClick();
        ReceiptValidationActivity_ review = ReceiptJobsTest.start(shadowOf(waiting).getNextStartedActivityForResult().intent, ReceiptValidationActivity_.class);

        // Row 1 of the review, confirmed in its dialog, is the user confirming the card.
        ReceiptJobsTest.row(review, 1).performClick();
        ReceiptJobsTest.clickInDialogFragment(review, R.id.btnConfirm);
        Fragment page = review.getSupportFragmentManager().findFragmentById(R.id.content);
        // Waits until the adapter's receipt shows its first purchase as credited; the server must
        // then hold card 4.
        idleUntil(() -> ((ReceiptValidationAdapter) ReflectionHelpers.getField(page, "adapter")).getReceipt().getPurchases().get(0).isCredited());
        assertEquals(Arrays.asList(4L), cardIds(await(FidMarquesApiClient_.getInstance_(app).getHome()).cards));
    }

    /** Home's "add cards", then the programs list once it shows. */
    private ProgramsActivity_ browse() {
        signIn().onNewProgramsSelected();
        ProgramsActivity_ programs = Robolectric.buildActivity(ProgramsActivity_.class, openedFromHome(ProgramsActivity_.class)).setup().get();
        // More than two child rows shows that the list has been filled.
        idleUntil(() -> ((RecyclerView) programs.findViewById(R.id.recyclerView)).getChildCount() > 2);
        return programs;
    }

    /** "Add these cards", then the summary: its strip's last brand, then its confirmation, whose result closes the list. */
    private void addSelectedCards(ProgramsActivity_ programs) {
        Touch.tap(programs.findViewById(R.id.btnAddCards));
        Intent summaryIntent = started(AddProgramsSummaryActivity_.class);
        AddProgramsSummaryActivity_ summary = Robolectric.buildActivity(AddProgramsSummaryActivity_.class, summaryIntent).setup().get();
        RecyclerView brands = summary.findViewById(R.id.rvBrands);   // the strip's last brand turns the pager to its page
        // last is the index of the strip's final brand, for example 3 when there are four brands.
        int last = brands.getAdapter().getItemCount() - 1;
        brands.scrollToPosition(last);
        idle();
        Touch.tap(((AddProgramsBrandView) brands.findViewHolderForAdapterPosition(last).itemView).getCardView());
        // Tapping the last brand must move the pager to that brand's page.
        assertEquals(last, ((ViewPager) summary.findViewById(R.id.viewPager)).getCurrentItem());
        ViewPager pages = summary.findViewById(R.id.viewPager);   // each brand's page lists its rewards under the header
        for (int i = 0; i < pages.getChildCount(); i++)
            if (pages.getChildAt(i).findViewById(R.id.rvRewards) != null)
                assertTrue(((RecyclerView) pages.getChildAt(i).findViewById(R.id.rvRewards)).getAdapter().getItemCount() > 1);
        Touch.tap(summary.findViewById(R.id.btnConfirm));
        idleUntil(summary::isFinishing);
        // The summary's result code goes back to the programs list, which must finish on it.
        shadowOf(programs).receiveResult(summaryIntent, shadowOf(summary).getResultCode(), null);
        assertTrue(programs.isFinishing());
    }

    /** The range dialog that two brands of one range open: saving waits for a choice, then the choice is confirmed. */
    private void chooseInRangeDialog(ProgramsActivity_ programs, int brand) {
        Intent askIntent = started(LoyaltyPreferencesDialog_.class);
        LoyaltyPreferencesDialog_ ask = Robolectric.buildActivity(LoyaltyPreferencesDialog_.class, askIntent).setup().get();
        // Saving stays disabled until a brand is picked.
        assertFalse(ask.findViewById(R.id.btnSavePreferences).isEnabled());
        Touch.tapScrolledTo(ask.findViewById(brand));   // the brand's tile
        ask.findViewById(R.id.btnSavePreferences).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil(ask::isFinishing);
        // The dialog's result code is handed back to the programs list.
        shadowOf(programs).receiveResult(askIntent, shadowOf(ask).getResultCode(), null);
    }

    /** Taps each tile of this kind on Home's grid, each scrolled to the grid's top, in grid order; returns the objects of that type handed to the pages opened. */
    private <T> List<T> tapTiles(HomeActivity_ home, Class<? extends View> kind, Class<T> opens) {
        RecyclerView grid = home.findViewById(R.id.gridView);
        List<T> opened = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            ((LinearLayoutManager) grid.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            idle();
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            if (!kind.isInstance(tile)) continue;
            Touch.tap(tile.findViewById(R.id.cardView));
            // EntityCarrier_ holds what the tapped tile handed on, and it is kept only if it has
            // the requested type.
            if (opens.isInstance(EntityCarrier_.getInstance_(app).object)) opened.add(opens.cast(EntityCarrier_.getInstance_(app).object));
        }
        return opened;
    }

    /**
     * Idles first so the transaction that shows the dialog has run before its fragment is looked
     * up by tag.
     */
    private static void assertShown(android.support.v4.app.FragmentActivity screen, String tag) {
        idle();
        assertTrue(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().isShowing());
    }

    /**
     * Idles first so the tagged dialog is showing before its button is tapped.
     */
    private static void tapInDialog(android.support.v4.app.FragmentActivity screen, String tag, int button) {
        idle();
        Touch.tap(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(button));
    }

    /** A field of what the server recorded for the signed-in user (its test route), as JSON text. */
    private String serverRecord(String field) {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(LocalServer.baseUrl() + "_inspect/user?access_token="
                + new Preferences_(app).accessToken().get()).openStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next()).get(field).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aCompetingProgramIsAddedWithoutTheRangeItShares() {
        HomeActivity_ home = signIn("2");
        // A link for program 4, which competes with card 2 that the account already holds.
        UrlDispatcher_.getInstance_(home).dispatchUrl(home, "fidmarques://competitive_programs?id=4&conflicted_ids=2");
        CompetitiveProgramActivity_ competing = Robolectric.buildActivity(CompetitiveProgramActivity_.class, openedFromHome(CompetitiveProgramActivity_.class)).setup().get();
        // The page's scroll view becomes visible once its content has loaded.
        idleUntil(() -> competing.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        competing.findViewById(R.id.btnConfirm).performClick();
        idleUntil(competing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(competing).getResultCode());

        FidMarquesApiClient_ api = FidMarquesApiClient_.getInstance_(app);
        assertEquals(Arrays.asList(2L, 4L), cardIds(await(api.getHome()).cards));
        // Confirming without changing the preference adds card 4 and keeps 2 as the range's
        // favorite.
        assertEquals(2, await(api.getLoyaltyPreferences()).get(0).getFavoriteLoyaltyProgramId());
    }

    @Test
    public void aCompetingProgramIsAddedWithTheBrandChosenForTheRange() {
        HomeActivity_ home = signIn("2");
        UrlDispatcher_.getInstance_(home).dispatchUrl(home, "fidmarques://competitive_programs?id=4&conflicted_ids=2");
        CompetitiveProgramActivity_ competing = Robolectric.buildActivity(CompetitiveProgramActivity_.class, openedFromHome(CompetitiveProgramActivity_.class)).setup().get();
        idleUntil(() -> competing.findViewById(R.id.btnChangePreferences).isShown());
        competing.findViewById(R.id.btnChangePreferences).performClick();
        Intent choiceIntent = started(LoyaltyPreferencesActivity_.class);
        LoyaltyPreferencesActivity_ choice = Robolectric.buildActivity(LoyaltyPreferencesActivity_.class, choiceIntent).setup().get();
        idleUntil(() -> choice.findViewById(R.id.btnConfirm).isShown() && ((ViewGroup) choice.findViewById(R.id.vProgramRanges)).getChildCount() == 2);
        choice.findViewById(R.id.btnConfirm).performClick();   // the first brand shown, 4, is the one chosen
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil(choice::isFinishing);
        shadowOf(competing).receiveResult(choiceIntent, shadowOf(choice).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(competing).getResultCode());

        FidMarquesApiClient_ api = FidMarquesApiClient_.getInstance_(app);
        assertEquals(Arrays.asList(2L, 4L), cardIds(await(api.getHome()).cards));
        assertEquals(4, await(api.getLoyaltyPreferences()).get(0).getFavoriteLoyaltyProgramId());
        homeScreen.restart();   // Home back in front: Café Arlette's tile hands the server's copy, restricted now, to its card page
        shadowOf(home).receiveResult(competing.getIntent(), shadowOf(competing).getResultCode(), null);
        homeScreen.resume();
        // indexOf(2L) finds card 2 among Home's cards; the wait lasts until its copy is marked as
        // having an unavailable composition.
        idleUntil(() -> home.getSubscriptions().get(cardIds(home.getSubscriptions()).indexOf(2L)).isHasUnavailableComposition());
        assertTrue(tapTiles(home, SubscriptionView.class, Card.class).get(cardIds(home.getSubscriptions()).indexOf(2L)).isHasUnavailableComposition());
    }

    @Test
    public void theFavoriteBrandOfASharedRangeIsSwitchedFromTheRestrictedCard() {
        HomeActivity_ home = signIn("2,4");
        home.onCardSelected(DataClient_.getInstance_(app).getCard(4));
        Intent cardIntent = openedFromHome(SubscriptionActivity_.class);
        SubscriptionActivity_ page = Robolectric.buildActivity(SubscriptionActivity_.class, cardIntent).setup().get();
        // Card 4's page shows the restriction of the range it shares with card 2.
        assertEquals("Restriction Boissons du matin", ((TextView) page.findViewById(R.id.tvFlavorSwitchTitle)).getText().toString());
        page.findViewById(R.id.btnSwitchFlavor).performClick();
        // The page's result goes back to Home, which then starts the preferences list.
        shadowOf(home).receiveResult(cardIntent, shadowOf(page).getResultCode(), null);
        LoyaltyPreferencesListActivity_ list = Robolectric.buildActivity(LoyaltyPreferencesListActivity_.class, started(LoyaltyPreferencesListActivity_.class)).setup().get();
        idleUntil(() -> list.findViewById(R.id.vCard) != null && list.findViewById(R.id.vCard).isShown());
        Touch.tap(list.findViewById(R.id.vCard));
        Intent preferenceIntent = started(LoyaltyPreferenceActivity_.class);
        LoyaltyPreferenceActivity_ preference = Robolectric.buildActivity(LoyaltyPreferenceActivity_.class, preferenceIntent).setup().get();
        // Changing must be enabled for this preference.
        assertTrue(preference.findViewById(R.id.btnChangePreference).isEnabled());
        preference.findViewById(R.id.btnChangePreference).performClick();
        Intent switchIntent = started(LoyaltyPreferencesActivity_.class);
        LoyaltyPreferencesActivity_ change = Robolectric.buildActivity(LoyaltyPreferencesActivity_.class, switchIntent).setup().get();
        change.findViewById(R.id.btnSavePreferences).performClick();
        idleUntil(change::isFinishing);
        // Results are handed back by hand in order: first from the switch screen to the
        // preference, then from the preference to the list, which must finish.
        shadowOf(preference).receiveResult(switchIntent, Activity.RESULT_OK, null);
        shadowOf(list).receiveResult(preferenceIntent, Activity.RESULT_OK, null);
        assertTrue(list.isFinishing());

        LoyaltyProgramPreference switched = await(FidMarquesApiClient_.getInstance_(app).getLoyaltyPreferences()).get(0);
        // Brand 4 is now the favorite, and renewal is no longer offered for this preference.
        assertEquals(4, switched.getFavoriteLoyaltyProgramId());
        assertFalse(switched.isRenewalAvailable());
    }

    @Test
    public void aPreferenceOpenedByItsLinkShowsItsBrandAndRange() {
        HomeActivity_ home = signIn("2,4");
        UrlDispatcher_ links = UrlDispatcher_.getInstance_(home);
        links.dispatchUrl(home, "fidmarques://loyalty_preferences");   // the list, which keeps the preferences on the device
        LoyaltyPreferencesListActivity_ list = Robolectric.buildActivity(LoyaltyPreferencesListActivity_.class, openedFromHome(LoyaltyPreferencesListActivity_.class)).setup().get();
        idleUntil(() -> list.findViewById(R.id.vCard) != null);
        // A link to preference 50, dispatched while the list is open.
        links.dispatchUrl(home, "fidmarques://loyalty_preferences/50");
        LoyaltyPreferenceActivity_ preference = Robolectric.buildActivity(LoyaltyPreferenceActivity_.class, started(LoyaltyPreferenceActivity_.class)).setup().get();
        assertEquals("Boissons du matin", ((TextView) preference.findViewById(R.id.tvProductRange)).getText().toString());
        String header = ((TextView) preference.findViewById(R.id.tvHeader)).getText().toString();
        // The header must start with the name of the cached card whose id is the server's favorite
        // program id.
        assertTrue(header, header.startsWith(DataClient_.getInstance_(app).getCard(await(FidMarquesApiClient_.getInstance_(app).getLoyaltyPreferences()).get(0).getFavoriteLoyaltyProgramId()).getName() + " est la marque"));
    }

    /**
     * EventBus calls this for each renewal status event while the test is registered.
     */
    @Subscribe
    public void onRenewal(CardRenewalStatusUpdatedEvent event) {
        renewals.add(event);
    }

    /**
     * Idles before the click so the dialog is showing, and after it so the work the click posts
     * can run.
     */
    private static void confirmLatestDialog() {
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        idle();
    }

    /** The screen of this class started last; other screens started meanwhile are passed over. */
    private Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each round drains the whole queue of recorded starts and keeps the first one naming
            // this class; the others are consumed, so a later call cannot find them.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; )
                if (found[0] == null && screen.getName().equals(intent.getComponent().getClassName())) found[0] = intent;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Scrolls and then idles, so the position has a view holder before the cast and tap.
     */
    private static void tapProgram(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        Touch.tap(((ProgramView) list.findViewHolderForAdapterPosition(position).itemView).getCardView());
    }

    /**
     * Loyalty program ids in list order; the tests compare these lists as a whole, so the order
     * matters.
     */
    private static List<Long> cardIds(List<Card> cards) {
        List<Long> ids = new ArrayList<>();
        for (Card card : cards) ids.add(card.getLoyaltyProgramId());
        return ids;
    }

    /**
     * Signs in with no cards requested for the new account.
     */
    private HomeActivity_ signIn() {
        return signIn(null);
    }

    /** The launcher, then the sign-in of an account made on the server with these cards; returns Home as the sign-in opens it. */
    private HomeActivity_ signIn(String cards) {
        LocalServer.pointAppAtServer();
        String email = "programs" + System.nanoTime() + "@example.com";
        await(FidMarquesApiClient_.getInstance_(app).signUp(email, "secret1", cards));
        // Clears the kit's access token, so no earlier session carries over into this sign-in.
        LanvoRiaKit.getInstance(app).useAccessToken(null);
        AccountManager accounts = AccountManager.get(app);   // a device that does not hold the account yet
        for (Account account : accounts.getAccountsByType(app.getString(R.string.auth_account_type))) accounts.removeAccountExplicitly(account);

        // Starts from the package's launcher intent, as a user would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, launch).setup().get();
        login.findViewById(R.id.btnSignIn).performClick();
        SignInActivity_ signIn = Robolectric.buildActivity(SignInActivity_.class, started(SignInActivity_.class)).setup().get();
        ((EditText) signIn.findViewById(R.id.etEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.etPassword)).setText("secret1");
        signIn.findViewById(R.id.btnSignIn).performClick();
        // Waits until sign-in has finished and the cached program catalog is filled.
        idleUntil(() -> signIn.isFinishing() && DataClient_.getInstance_(app).getCachedPrograms().size() > 0);
        // Home is built from the intent the sign-in started, and its controller is kept for later
        // stops and restarts.
        homeScreen = Robolectric.buildActivity(HomeActivity_.class, started(HomeActivity_.class)).setup();
        return homeScreen.get();
    }

    /** The screen Home opened last; Home goes to the background as it does on a phone. */
    private Intent openedFromHome(Class<? extends Activity> screen) {
        Intent next = started(screen);
        // Stops Home only the first time in a test; later screens are opened with Home already in
        // the background.
        if (!homeStopped) {
            homeScreen.pause().stop();
            homeStopped = true;
        }
        return next;
    }

    /**
     * Advances the main looper by 100 ms of simulated time, running any posted work that falls due
     * in it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Checks first, then runs up to 100 rounds of 100 ms of looper time plus 100 ms of real sleep,
     * about 10 s of wall time, so work on other threads can finish; if the condition never holds,
     * assertTrue fails.
     */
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
        // first() takes a single item; onError stores the Throwable and onCompleted stores true,
        // so done is non-null once the call ends either way.
        observable.first().subscribe(value::set, done::set, () -> done.set(true));
        idleUntil(() -> done.get() != null);
        // An error from the call fails the test as an AssertionError that keeps its cause.
        if (done.get() instanceof Throwable) throw new AssertionError((Throwable) done.get());
        return (T) value.get();
    }
}
