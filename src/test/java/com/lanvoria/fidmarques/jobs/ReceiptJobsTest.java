package com.lanvoria.fidmarques.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.activity.RewardsActivity_;
import com.lanvoria.fidmarques.activity.WaitingReceiptsActivity_;
import com.lanvoria.fidmarques.model.LeftMenuItem;
import com.lanvoria.fidmarques.models.WaitingReceipt;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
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

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: what the screens after a capture show and do, from Home with a signed-in user, against the local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReceiptJobsTest {
    static final String LEMOINE_BISCUITS = "3760001000016", LEMOINE_WAFERS = "3760001000023", ARLETTE_COFFEE = "3760002000015";
    private final List<ReceiptUploadedEvent> uploaded = new ArrayList<>();
    private Application app;
    private FidMarquesApiClient client;

    @Subscribe
    public void on(ReceiptUploadedEvent event) {
        synchronized (uploaded) {
            uploaded.add(event);
        }
    }

    /** Before the application starts: the kit builds its HTTPS client in FMApplication.onCreate, with the trust store of that time. */
    @BeforeClass
    public static void startServer() {
        LocalServer.baseUrl();
    }

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("lanvoria.s3.endpoint", LocalServer.pointAppAtServer());
        client = FidMarquesApiClient_.getInstance_(app);
        String email = "receipts" + System.nanoTime() + "@example.com";
        await(client.signUp(email, "secret42", "1"));
        await(client.signIn(email, "secret42"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        APIClient.getEventBus().register(this);
    }

    @After
    public void forgetKitSingletons() throws Exception {
        APIClient.getEventBus().unregister(this);
        for (String name : new String[]{"internal.APIClient_", "internal.manager.ReceiptManager_",
                "internal.service.PEReceiptApiClient_", "internal.shooter.ShooterInstructionsManager_"})
            ReflectionHelpers.setStaticField(Class.forName("com.lanvoria.kit." + name), "instance_", null);
    }

    /** 12.3: the list shows the receipt the kit sent; its dialog reshoots it (through the kit), asks a reward and cancels. */
    @Test
    public void waitingReceiptsReshootAskRewardAndCancel() throws Exception {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        settle();
        home.findViewById(R.id.btnFirst).performClick();
        capture(home, "");
        WaitingReceiptsActivity_ waiting = openFromDrawer(home, "WAITING_RECEIPTS", WaitingReceiptsActivity_.class);
        WaitingReceipt first = receiptRow(waiting).get(0);
        assertEquals(1, receiptRow(waiting).size());

        receiptView(waiting).findViewById(R.id.btnAction).performClick();
        clickInDialogFragment(waiting, R.id.btnReshoot);
        shadowOf(home).receiveResult(waiting.getIntent(), shadowOf(waiting).getResultCode(), shadowOf(waiting).getResultIntent());
        capture(home, "");
        List<WaitingReceipt> after = await(client.getWaitingReceipts());
        assertEquals(1, after.size());
        assertTrue(after.get(0).getId() != first.getId());

        waiting = openFromDrawer(home, "WAITING_RECEIPTS", WaitingReceiptsActivity_.class);
        receiptView(waiting).findViewById(R.id.btnAction).performClick();
        clickInDialogFragment(waiting, R.id.btnAskReward);
        Intent rewards = shadowOf(waiting).getNextStartedActivityForResult().intent;
        assertEquals(RewardsActivity_.class.getName(), rewards.getComponent().getClassName());
        assertEquals(after.get(0).getId(), rewards.getLongExtra("receiptId", 0));

        receiptView(waiting).findViewById(R.id.btnAction).performClick();
        clickInDialogFragment(waiting, R.id.btnCancel);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertTrue(await(client.getWaitingReceipts()).isEmpty());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.vEmptyList).getVisibility());
    }

    // ---- the user's steps ----

    /** Completes the capture the app started from {@code from}, as the kit's shooter returns it, and runs the kit's upload. */
    private void capture(Activity from, String eans) throws Exception {
        APIClient kit = com.lanvoria.kit.internal.APIClient_.getInstance_(app);
        for (int i = 0; i < 20 && kit.getSettings() == null; i++) settle(); // fetched by Home 3 s after its start
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        CaptureReceiptActivity capture = Robolectric.buildActivity(CaptureReceiptActivity.class, started.intent).setup().get();
        IntentForResult next = shadowOf(capture).getNextStartedActivityForResult();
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
        String path = receipt.getNextSubpictureFilePath(app);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(ReceiptCamera.picture());
        }
        receipt.getFilePaths().add(path);
        receipt.getSubpicturesStates().add(ReceiptUploadModel.SubpictureState.READY_FOR_UPLOAD);
        shadowOf(capture).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("receipt", receipt.toJSONObject().toString()));

        int before = uploaded.size();
        Intent upload = shadowOf(app).getNextStartedService();
        while (!new ComponentName(app, UploadService_.class).equals(upload.getComponent())) upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UploadService_.class, upload).create().startCommand(0, 1);
        for (int i = 0; i < 200 && uploaded.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(before + 1, uploaded.size());
        shadowOf(from).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** Opens the drawer, taps the item of that type, and builds the screen the drawer starts once it has closed. */
    static <T extends Activity> T openFromDrawer(HomeActivity_ home, String type, Class<T> screen) throws Exception {
        DrawerLayout drawer = home.findViewById(R.id.vDrawerLayout);
        drawer.openDrawer(GravityCompat.START);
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
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    static <T extends Activity> T start(Intent intent, Class<T> screen) throws Exception {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static void clickInDialogFragment(FragmentActivity activity, int id) throws Exception {
        settle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (fragments.get(i) instanceof DialogFragment && fragments.get(i).getView().findViewById(id) != null) {
                fragments.get(i).getView().findViewById(id).performClick();
                break;
            }
        settle();
    }

    private static List<WaitingReceipt> receiptRow(WaitingReceiptsActivity_ waiting) {
        List<WaitingReceipt> rows = new ArrayList<>();
        for (WaitingReceiptView view : views(waiting.getWindow().getDecorView(), WaitingReceiptView.class))
            rows.add(ReflectionHelpers.getField(view, "waitingReceipt"));
        return rows;
    }

    private static WaitingReceiptView receiptView(WaitingReceiptsActivity_ waiting) {
        return views(waiting.getWindow().getDecorView(), WaitingReceiptView.class).get(0);
    }

    static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    static <T> T await(Observable<T> observable) throws Exception {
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
