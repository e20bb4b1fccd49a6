/*
 * Drives the app's screens after a receipt capture from end to end under Robolectric, against the
 * local server. Before each test a new user signs up and in. Each test then either shoots a
 * receipt from Home, standing in for the kit's capture screen and running its upload service until
 * the upload event arrives, or opens a screen directly. From there it walks the waiting-receipts
 * list, the review screen, the scanner, dialogs and the web game as a user would, checking both
 * the views and the server's state through the API client. The helpers share one pattern: each
 * screen is built from the intent the previous one recorded with Robolectric, and the main looper
 * is settled so callbacks and fragment transactions land before the next assertion.
 */
package com.lanvoria.fidmarques.jobs;

import android.app.Instrumentation;
import android.os.Bundle;
import androidx.test.platform.app.InstrumentationRegistry;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.activity.LoginActivity_;
import com.lanvoria.fidmarques.activity.ReceiptActivity_;
import com.lanvoria.fidmarques.activity.ReceiptValidationActivity_;
import com.lanvoria.fidmarques.activity.RewardsActivity_;
import com.lanvoria.fidmarques.activity.ScanActivity_;
import com.lanvoria.fidmarques.activity.TranslucentWebViewActivity_;
import com.lanvoria.fidmarques.activity.WaitingReceiptsActivity_;
import com.lanvoria.fidmarques.adapter.ReceiptValidationAdapter;
import com.lanvoria.fidmarques.collector.CollectorUnlockedPiecesActivity_;
import com.lanvoria.fidmarques.model.LeftMenuItem;
import com.lanvoria.fidmarques.models.Claim;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.Purchase;
import com.lanvoria.fidmarques.models.Receipt;
import com.lanvoria.fidmarques.models.WaitingReceipt;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.dialog.WaitingReceiptDialog;
import com.lanvoria.fidmarques.view.WaitingReceiptView;
import com.lanvoria.kit.ReceiptCamera;
import com.lanvoria.kit.internal.APIClient;
import com.lanvoria.kit.internal.models.ReceiptUploadModel;
import com.lanvoria.kit.internal.service.UploadService_;
import com.lanvoria.kit.models.events.ReceiptUploadedEvent;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.lanvoria.kit.sdk.activity.CaptureReceiptActivity;
import com.lanvoria.kit.sdk.activity.ShooterInstructionsActivity_;
import com.lanvoria.testsupport.LocalServer;
import com.lanvoria.testsupport.Touch;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.lanvoria.testsupport.LocalServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the screens after a capture show and do, from Home with a signed-in user, against the local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReceiptJobsTest {
    /**
     * Product codes that capture sets on the upload model as the receipt's barcodes, comma-joined
     * when there are several; the point counts and states asserted below are what the local server
     * answers for them.
     */
    static final String LEMOINE_BISCUITS = "3760001000016", LEMOINE_WAFERS = "3760001000023", ARLETTE_COFFEE = "3760002000015", VAL_CAMEMBERT = "3760003000014", SOLAIRE_JUICE = "3760004000013", UNKNOWN_PRODUCT = "4006381333931";
    /**
     * Both fields are set in signIn before each test; client is the API client singleton, signed
     * in as that test's user, and the tests use it to read the server's state.
     */
    private Application app;
    private FidMarquesApiClient client;

    /** What the kit tells the app of its uploads. */
    public static class Uploads {
        /**
         * Written by on and polled by capture, which only needs to know whether it is still empty
         * and, at the end, how many events came.
         */
        final List<ReceiptUploadedEvent> done = new ArrayList<>();

        /**
         * Greenrobot EventBus calls this for each ReceiptUploadedEvent while the instance is
         * registered; capture registers it only around one upload.
         */
        @Subscribe
        public synchronized void on(ReceiptUploadedEvent event) {
            done.add(event);
        }
    }

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Uploads go to the endpoint LocalServer.pointAppAtServer returns, so the claim test can
        // read the stored photo back from the local server's base URL.
        System.setProperty("lanvoria.s3.endpoint", LocalServer.pointAppAtServer());
        client = FidMarquesApiClient_.getInstance_(app);
        // nanoTime makes each account new, so a test's waiting receipts and card points start from
        // nothing; the third argument is "1" here and empty in the card-less test.
        String email = "receipts" + System.nanoTime() + "@example.com";
        await(client.signUp(email, "secret42", "1"));
        await(client.signIn(email, "secret42"));
        // Granted before any screen starts, so the capture and scanner screens find these
        // permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 12.3: the list shows the receipt the kit sent; its dialog reshoots it (through the kit), asks a reward and cancels. */
    @Test
    public void waitingReceiptsReshootAskRewardAndCancel() throws Exception {
        // setup() creates, starts and resumes Home; the settle lets its start-up requests answer
        // before the first click.
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        settle();
        // This button starts the kit's capture for result, which capture then finds as Home's next
        // started activity.
        home.findViewById(R.id.btnFirst).performClick();
        capture(home, "");
        WaitingReceiptsActivity_ waiting = openFromDrawer(home, "WAITING_RECEIPTS", WaitingReceiptsActivity_.class);
        // Kept so that the id of the receipt after the reshoot can be compared with it.
        WaitingReceipt first = receiptRow(waiting).get(0);
        assertEquals(1, receiptRow(waiting).size());

        // The row's action button opens that receipt's dialog fragment.
        receiptView(waiting).findViewById(R.id.btnAction).performClick();
        clickInDialogFragment(waiting, R.id.btnReshoot);
        // The list's result goes back to Home, which starts a new capture from it; the next call
        // completes that capture.
        shadowOf(home).receiveResult(waiting.getIntent(), shadowOf(waiting).getResultCode(), shadowOf(waiting).getResultIntent());
        capture(home, "");
        List<WaitingReceipt> after = await(client.getWaitingReceipts());
        assertEquals(1, after.size());
        // The reshoot replaced the receipt: the server still holds one waiting receipt, with a new
        // id.
        assertTrue(after.get(0).getId() != first.getId());

        waiting = openFromDrawer(home, "WAITING_RECEIPTS", WaitingReceiptsActivity_.class);
        receiptView(waiting).findViewById(R.id.btnAction).performClick();
        settle();
        // dialogView throws an AssertionError when no dialog shows this button, so this proves the
        // dialog is open before the rebuild.
        dialogView(waiting, R.id.btnAskReward);
        waiting = rebuilt(waiting);   // rebuilt with the receipt's dialog open, the list drops the dialog
        assertTrue(waiting.getSupportFragmentManager().getFragments().stream().noneMatch(WaitingReceiptDialog.class::isInstance));
        receiptView(waiting).findViewById(R.id.btnAction).performClick();
        clickInDialogFragment(waiting, R.id.btnAskReward);
        // The reward screen is started for result, carrying the current receipt's id in the
        // receiptId extra.
        Intent rewards = shadowOf(waiting).getNextStartedActivityForResult().intent;
        assertEquals(RewardsActivity_.class.getName(), rewards.getComponent().getClassName());
        assertEquals(after.get(0).getId(), rewards.getLongExtra("receiptId", 0));

        receiptView(waiting).findViewById(R.id.btnAction).performClick();
        // Cancel asks for confirmation in a MaterialDialog; its positive button confirms, and the
        // settle lets the delete reach the server.
        clickInDialogFragment(waiting, R.id.btnCancel);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertTrue(await(client.getWaitingReceipts()).isEmpty());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.vEmptyList).getVisibility());
    }

    /** 12.1: the purchases and points the server read, points asked on a line by typing its product's code, validation credits the card. */
    @Test
    public void reviewAskPointsOnAPurchaseAndValidate() throws Exception {
        // Three products on one receipt, in this order, give the three purchases checked below.
        ReceiptValidationActivity_ review = reviewNewReceipt(LEMOINE_BISCUITS + "," + ARLETTE_COFFEE + "," + UNKNOWN_PRODUCT);
        List<Purchase> purchases = receiptUnderReview(review).getPurchases();
        // The first line carries 10 points, the second is rejected for want of a subscription, and
        // the third can still be claimed.
        assertEquals(10, purchases.get(0).getLoyaltyPoints().getCount());
        assertEquals(Purchase.RejectionState.REJECTED_NO_SUBSCRIPTION, purchases.get(1).getRejectionState());
        assertTrue(purchases.get(2).isClaimable());

        Touch.tap(row(review, 0).findViewById(R.id.vPreview));   // the receipt's picture, opened full size
        Intent picture = shadowOf(review).getNextStartedActivity();
        assertEquals(ReceiptActivity_.class.getName(), picture.getComponent().getClassName());
        // The picture screen gets the receipt's own image URL as its extra.
        assertEquals(receiptUnderReview(review).getReceiptImageUrl(), picture.getStringExtra(ReceiptActivity_.RECEIPT_URL_EXTRA));

        row(review, 3).performClick(); // under the receipt's header, its third line
        // The scanner opened by that tap returns LEMOINE_WAFERS, and the claimable line then
        // carries 8 points.
        typeBarcode(review, LEMOINE_WAFERS);
        assertEquals(8, purchases.get(2).getLoyaltyPoints().getCount());
        assertEquals("Transférer ces points sur ma carte", ((Button) review.findViewById(R.id.btnValidate)).getText().toString());

        review.findViewById(R.id.btnValidate).performClick();
        clickInDialogFragment(review, R.id.btnPositive);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        assertTrue(review.isFinishing());
        // The user's first card now holds the 10 + 10 + 8 = 28 points the test expects.
        assertEquals(10 + 10 + 8, await(client.getHome()).cards.get(0).getAvailablePoints());
    }

    /** A line of a brand that trusts its store card, named on its row, claimed in its dialog; validating closes the review and credits the joined card. */
    @Test
    public void claimAStoreCardThenValidate() throws Exception {
        ReceiptValidationActivity_ review = reviewNewReceipt(SOLAIRE_JUICE);
        // Row 0 is the receipt's header, so row 1 is the first purchase.
        assertEquals("Jus d'orange 1L", ((TextView) row(review, 1).findViewById(R.id.tvDenomination)).getText().toString());
        row(review, 1).performClick();
        clickInDialogFragment(review, R.id.btnConfirm);
        assertEquals(12, receiptUnderReview(review).getPurchases().get(0).getLoyaltyPoints().getCount());
        review.findViewById(R.id.btnValidate).performClick();
        clickInDialogFragment(review, R.id.btnPositive);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        assertTrue(review.isFinishing());
        assertEquals(12, await(client.getHome()).cards.get(1).getAvailablePoints());
    }

    /** 12.1: a card-less user's receipt with a collector's piece: validating it plays that piece won, then the review closes. */
    @Test
    public void validationPlaysTheCollectorPiecesWon() throws Exception {
        String email = "nocard" + System.nanoTime() + "@example.com";
        // An empty third argument makes the user card-less; signing in again replaces the session
        // the client and the kit use from here on.
        await(client.signUp(email, "secret42", ""));
        await(client.signIn(email, "secret42"));
        ReceiptValidationActivity_ review = reviewNewReceipt(LEMOINE_BISCUITS);
        review.findViewById(R.id.btnValidate).performClick();
        clickInDialogFragment(review, R.id.btnPositive);
        // Instead of closing at once, validation starts the collector screen for result.
        Intent opened = shadowOf(review).getNextStartedActivityForResult().intent;
        CollectorUnlockedPiecesActivity_ pieces = start(opened, CollectorUnlockedPiecesActivity_.class);
        // The collector is read by reflection from the fragment tagged "fragment" on that screen.
        Collector collector = (Collector) ReflectionHelpers.getField(pieces.getSupportFragmentManager().findFragmentByTag("fragment"), "collector");
        assertEquals(601, collector.getId());
        assertEquals(6012, collector.getPiecesToAnimate().pop().id);
        assertEquals(1, collector.getNumberOfPiecesUnlocked());
        // Once the collector screen answers RESULT_OK, the review sets its own result and
        // finishes.
        shadowOf(review).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        assertTrue(review.isFinishing());
    }

    /** 12.1: the tutorial receipt, shown from Home once the kit's tutorial returns, and its validation told to the server. */
    @Test
    public void tutorialReceiptFromHome() throws Exception {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        settle();
        home.onActivityResult(9, Activity.RESULT_OK, null); // INTENT_TUTORIAL_RECEIPT, as Robolectric hands a result back
        // Home's dialog offers the tutorial receipt; its button starts the review for result.
        clickInDialogFragment(home, R.id.button);
        ReceiptValidationActivity_ review = start(shadowOf(home).getNextStartedActivityForResult().intent, ReceiptValidationActivity_.class);
        Receipt demo = receiptUnderReview(review);
        assertEquals("tutorial", demo.getRealUuid());
        assertEquals(2, demo.getPurchases().size());
        // The onboarding step stays null until the tutorial receipt is validated, and is "O"
        // afterwards.
        assertNull(await(client.getHome()).misc.getOnboardingStep());
        review.findViewById(R.id.btnValidate).performClick();
        settle();
        assertTrue(review.isFinishing());
        assertEquals("O", await(client.getHome()).misc.getOnboardingStep());
    }

    /** A receipt with a product of the lottery's program: Home opens the game of the draw it offers, whose page ends in the link that closes it. */
    @Test
    public void lotteryOfferedByAReceiptOpensItsGame() throws Exception {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        settle();
        home.findViewById(R.id.btnFirst).performClick();
        capture(home, VAL_CAMEMBERT);
        // After this capture, Home starts the lottery game for result instead of any other screen.
        TranslucentWebViewActivity_ game = start(shadowOf(home).getNextStartedActivityForResult().intent, TranslucentWebViewActivity_.class);
        WebView page = game.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL names the lottery's game page for the receipt and ends with the kit's access
        // token.
        assertTrue(url, url.contains("/lottery/1/game?receipt=") && url.endsWith("&access_token=" + LanvoRiaKit.getInstance(app).getAccessToken()));
        // The page is fetched from the server itself; the "\A" delimiter makes next() return the
        // whole body as one token.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("href=\"app://close\""));
        }
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "app://close");
        assertTrue(game.isFinishing());
        assertFalse(await(client.getHome()).misc.getLottery().isEnabled());
    }

    /** 12.1 and 12.2: a missing line claimed by its product's code, whose photo goes to S3 and is marked uploaded; then a contest. */
    @Test
    public void claimAMissingLineWithItsProductPhotoThenContest() throws Exception {
        // Points the property at a temporary file of ReceiptCamera.picture(), the same bytes the
        // stored-photo assertion expects.
        System.setProperty("cameraview.picture", writePicture());
        ReceiptValidationActivity_ review = reviewNewReceipt(LEMOINE_BISCUITS);
        // Item 1 of the report menu starts the scanner used to claim a missing line.
        reportError(review, 1);
        typeBarcode(review, UNKNOWN_PRODUCT);
        Claim claim = receiptUnderReview(review).getMissingLines().get(0);
        // A code the server does not know makes the claim need a photo of the product.
        assertTrue(claim.isProductPictureNeeded());
        clickInDialogFragment(review, R.id.btnPositive);
        review.findViewById(R.id.btnShoot).performClick();
        settle();
        // The photo uploads in the background; this polls the server, up to 100 settles, until the
        // claim no longer needs it.
        for (int i = 0; i < 100 && await(client.getReceipt(review.getIntent().getLongExtra("receiptId", 0))).body()
                .getMissingLines().get(0).isProductPictureNeeded(); i++) settle();
        // The stored object's key is the captures folder followed by the upload path the claim was
        // given.
        assertArrayEquals(ReceiptCamera.picture(), stored("lanvoria-com-user-captures/" + claim.getProductPictureUploadPath()));
        assertEquals("Envoyer mes demandes", ((Button) review.findViewById(R.id.btnValidate)).getText().toString());

        // Item 3 of the same menu opens the contest dialog, whose message is sent with btnSend.
        reportError(review, 3);
        settle();
        ((EditText) dialogView(review, R.id.etMessage)).setText("Le ticket date d'hier.");
        dialogView(review, R.id.btnSend).performClick();
        settle();
        assertEquals(app.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
    }

    // ---- the user's steps ----

    /** Shoots a receipt from Home, then opens its review from the waiting receipts, as the list's action button offers it. */
    private ReceiptValidationActivity_ reviewNewReceipt(String eans) throws Exception {
        // Each call builds a new Home, so the receipt it shoots belongs to whoever is signed in
        // when it runs.
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        settle();
        home.findViewById(R.id.btnFirst).performClick();
        capture(home, eans);
        WaitingReceiptsActivity_ waiting = openFromDrawer(home, "WAITING_RECEIPTS", WaitingReceiptsActivity_.class);
        receiptView(waiting).findViewById(R.id.btnAction).performClick();
        // The list's action button starts the review for result; start checks that the intent
        // names the review screen.
        return start(shadowOf(waiting).getNextStartedActivityForResult().intent, ReceiptValidationActivity_.class);
    }

    /**
     * Reads the receipt through the review fragment's private adapter field, so it sees the same
     * object the screen shows.
     */
    private static Receipt receiptUnderReview(ReceiptValidationActivity_ review) {
        Fragment fragment = review.getSupportFragmentManager().findFragmentById(R.id.content);
        return ((ReceiptValidationAdapter) ReflectionHelpers.getField(fragment, "adapter")).getReceipt();
    }

    /** The list's row at that position, scrolled to as the user would. */
    static View row(Activity screen, int position) throws Exception {
        // A RecyclerView binds only the rows it lays out, so the list scrolls first and settles;
        // findViewByPosition returns null for a row that is not laid out.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        settle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** "Signaler une erreur…" under the receipt, then the item at that index. */
    private static void reportError(ReceiptValidationActivity_ review, int item) throws Exception {
        RecyclerView rows = review.findViewById(R.id.recyclerView);
        // The last row is the footer holding the report button, so its index is the item count
        // minus one.
        TextView report = row(review, rows.getAdapter().getItemCount() - 1).findViewById(R.id.button1);
        assertEquals("Signaler une erreur", report.getText().toString());
        report.performClick();
        ListView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // The clicked view is built by the menu's adapter for that index, and the index serves as
        // both position and id.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        settle();
    }

    /** The scanner the app started from that screen: its code typed in the manual entry, its result handed back. */
    static void typeBarcode(FragmentActivity from, String code) throws Exception {
        // Takes the scanner intent the screen started last, so this must follow the click that
        // opens the scanner.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        ScanActivity_ scan = start(started, ScanActivity_.class);
        scan.findViewById(R.id.btnManualBarcode).performClick();
        settle();
        ((EditText) dialogView(scan, R.id.etBarcode)).setText(code);
        dialogView(scan, R.id.btnValidate).performClick();
        settle();
        // The scanner's result code and data go back to the screen that started it, under the same
        // intent.
        shadowOf(from).receiveResult(started, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        settle();
    }

    /**
     * Writes the camera bytes to a new temporary file and returns its path.
     */
    static String writePicture() throws Exception {
        java.io.File file = java.io.File.createTempFile("camera", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ReceiptCamera.picture());
        }
        return file.getPath();
    }

    /**
     * Reads the whole object at that path on the local server; read returns -1 at the end, which
     * ends the loop.
     */
    static byte[] stored(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL(LocalServer.baseUrl() + path).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * Returns the view from the first dialog fragment, in the manager's order, that both has a
     * view and holds that id.
     */
    static View dialogView(FragmentActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof DialogFragment && fragment.getView() != null && fragment.getView().findViewById(id) != null)
                return fragment.getView().findViewById(id);
        throw new AssertionError("no dialog shows " + activity.getResources().getResourceEntryName(id));
    }

    /** Completes the capture the app started from {@code from}, as the kit's shooter returns it, and runs the kit's upload. */
    static void capture(Activity from, String eans) throws Exception {
        // The kit's upload needs its settings, so capture first waits for them.
        Application app = RuntimeEnvironment.getApplication();
        APIClient kit = com.lanvoria.kit.internal.APIClient_.getInstance_(app);
        // Each settle covers a second of looper time, so this waits up to twenty seconds of it.
        for (int i = 0; i < 20 && kit.getSettings() == null; i++) settle(); // fetched by Home 3 s after its start
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        CaptureReceiptActivity capture = Robolectric.buildActivity(CaptureReceiptActivity.class, started.intent).setup().get();
        IntentForResult next = shadowOf(capture).getNextStartedActivityForResult();
        // The kit may show its shooting instructions first; single shoot then starts the shooter,
        // which becomes the capture's next started activity.
        if (next.intent.getComponent().getClassName().equals(ShooterInstructionsActivity_.class.getName())) {
            Robolectric.buildActivity(ShooterInstructionsActivity_.class, next.intent).setup().get()
                    .findViewById(com.lanvoria.kit.R.id.btnSingleShoot).performClick();
            next = shadowOf(capture).getNextStartedActivityForResult();
        }
        // What ShooterActivity.newReceipt and its validate button hand back: the picture and the kit's settings.
        ReceiptUploadModel receipt = new ReceiptUploadModel(0);
        receipt.setReceiptId("");
        receipt.setDeviceUUID(kit.getUDID());
        receipt.setSoftwareVersion(kit.getVersion());
        receipt.setUserAccessToken(kit.getAccessToken());
        receipt.setSettings(LanvoRiaKit.getInstance(app).getSettings());
        receipt.setBarcodes(eans);
        // The picture is written to the model's next subpicture path, then listed with a
        // ready-for-upload state so the upload service sends it.
        String path = receipt.getNextSubpictureFilePath(app);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(ReceiptCamera.picture());
        }
        receipt.getFilePaths().add(path);
        receipt.getSubpicturesStates().add(ReceiptUploadModel.SubpictureState.READY_FOR_UPLOAD);
        shadowOf(capture).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("receipt", receipt.toJSONObject().toString()));

        Uploads uploads = new Uploads();
        // Registered before the service starts, so an event posted soon after the start is not
        // missed.
        APIClient.getEventBus().register(uploads);
        Intent upload = shadowOf(app).getNextStartedService();
        while (!new ComponentName(app, UploadService_.class).equals(upload.getComponent())) upload = shadowOf(app).getNextStartedService();
        // flags 0 and start id 1, as if the system were delivering the service's first start.
        Robolectric.buildService(UploadService_.class, upload).create().startCommand(0, 1);
        // The upload answers on another thread; this waits up to 200 × 50 ms, ten seconds, idling
        // the main looper so the event can be delivered.
        for (int i = 0; i < 200 && uploads.done.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        APIClient.getEventBus().unregister(uploads);
        shadowOf(Looper.getMainLooper()).idle();   // what the kit posted to the app's screens meanwhile (ReceiptRegisteredEvent)
        assertEquals(1, uploads.done.size());
        // The capture screen's result goes back to the screen that started it, as the kit would
        // return it.
        shadowOf(from).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** Opens the drawer, taps the item of that type, and builds the screen the drawer starts once it has closed. */
    static <T extends Activity> T openFromDrawer(HomeActivity_ home, String type, Class<T> screen) throws Exception {
        DrawerLayout drawer = home.findViewById(R.id.vDrawerLayout);
        drawer.openDrawer(GravityCompat.START);
        // The drawer slides open before its items are tapped, and slides closed before the started
        // screen is read.
        slide(drawer);
        ListView menu = home.findViewById(R.id.lvLeftDrawer);
        ListAdapter items = menu.getAdapter();
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItem(i) instanceof LeftMenuItem && type.equals(((LeftMenuItem) items.getItem(i)).getType()))
                items.getView(i, null, menu).performClick();
        slide(drawer);
        return start(shadowOf(home).getNextStartedActivityForResult().intent, screen);
    }

    /** The frames of the drawer's slide, which the window would draw. */
    private static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms give about a second; computeScroll advances the drawer's animation,
        // which no drawn frame advances here.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    static <T extends Activity> T start(Intent intent, Class<T> screen) throws Exception {
        // Fails at once when the app started some other screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static void clickInDialogFragment(FragmentActivity activity, int id) throws Exception {
        // The first settle lets a dialog opened by the last click appear; the second lets the
        // click's effects and requests finish.
        settle();
        dialogView(activity, id).performClick();
        settle();
    }

    /** The screen as the system rebuilds it after a rotation or a restore: the old one stopped and gone, a new one from its
     * saved state, with the dialogs it held. */
    @SuppressWarnings("unchecked")
    static <T extends FragmentActivity> T rebuilt(T screen) throws Exception {
        Bundle state = new Bundle();
        Instrumentation steps = InstrumentationRegistry.getInstrumentation();
        // Pause, stop, save and destroy run in the system's order, and setup(state) hands the
        // saved bundle to the new screen.
        steps.callActivityOnPause(screen);
        steps.callActivityOnStop(screen);
        steps.callActivityOnSaveInstanceState(screen, state);
        steps.callActivityOnDestroy(screen);
        T again = (T) Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup(state).get();
        settle();
        return again;
    }

    /**
     * Collects the receipt each row's view holds in its waitingReceipt field, in view-tree order.
     */
    private static List<WaitingReceipt> receiptRow(WaitingReceiptsActivity_ waiting) {
        List<WaitingReceipt> rows = new ArrayList<>();
        for (WaitingReceiptView view : views(waiting.getWindow().getDecorView(), WaitingReceiptView.class))
            rows.add(ReflectionHelpers.getField(view, "waitingReceipt"));
        return rows;
    }

    private static WaitingReceiptView receiptView(WaitingReceiptsActivity_ waiting) {
        // The first row in depth-first order; get(0) throws when the list shows no row.
        return views(waiting.getWindow().getDecorView(), WaitingReceiptView.class).get(0);
    }

    /**
     * Walks the tree depth-first with the parent before its children, collecting every view of
     * that type, the root included.
     */
    static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    static void settle() throws Exception {
        // Twenty rounds move the main looper on by 50 ms each, one second in all, with real sleeps
        // of 30 ms between rounds.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }
}
