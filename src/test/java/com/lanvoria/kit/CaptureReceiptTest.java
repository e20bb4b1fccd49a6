/*
 * Drives receipt capture end to end under Robolectric: a fresh user signs up on the local server,
 * Home opens the capture screen, and the shooter is fed synthetic preview frames from
 * ReceiptCamera until it reaches the expected view. The upload service is then run by hand until
 * it has posted the expected events, which the test's subscribers record in arrival order.
 * Uploaded parts are read back from the server's storage and compared with the files the shooter
 * wrote. A last test builds a queued receipt with an expired token directly and checks that it
 * stays queued with a retry alarm set.
 */
package com.lanvoria.kit;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.kit.internal.APIClient;
import com.lanvoria.kit.internal.APIClient_;
import com.lanvoria.kit.internal.manager.ReceiptManager_;
import com.lanvoria.kit.internal.models.ReceiptUploadModel;
import com.lanvoria.kit.internal.models.events.ReceiptRegisteredEvent;
import com.lanvoria.kit.internal.service.UploadAlarmReceiver_;
import com.lanvoria.kit.internal.service.UploadService_;
import com.lanvoria.kit.internal.shooter.ShooterActivity;
import com.lanvoria.kit.models.Settings;
import com.lanvoria.kit.models.events.ReceiptUploadFailedEvent;
import com.lanvoria.kit.models.events.ReceiptUploadedEvent;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.lanvoria.kit.sdk.activity.CaptureReceiptActivity;
import com.lanvoria.kit.sdk.activity.ShooterInstructionsActivity_;
import com.lanvoria.testsupport.LocalServer;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.lanvoria.testsupport.LocalServer.await;

/** A receipt shot from Home goes through the kit's shooter and upload to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ReceiptCamera.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CaptureReceiptTest {
    /**
     * Filled by the subscribers below, possibly from the upload service's worker thread, hence the
     * lock in record; tests read it by index in the order the kit posted.
     */
    private final List<Object> events = new ArrayList<>();
    private Application app;
    private HomeActivity_ home;
    private CaptureReceiptActivity capture;
    /**
     * The request that started the shooter, kept so validate can hand the shooter's result back to
     * the capture screen under that same request.
     */
    private ShadowActivity.IntentForResult shooterStart;

    @Subscribe
    public void on(ReceiptRegisteredEvent event) {
        record(event);
    }

    @Subscribe
    public void on(ReceiptUploadedEvent event) {
        record(event);
    }

    @Subscribe
    public void on(ReceiptUploadFailedEvent event) {
        record(event);
    }

    private void record(Object event) {
        synchronized (events) {
            events.add(event);
        }
    }

    @Before
    public void pointAtServer() {
        app = RuntimeEnvironment.getApplication();
        // The address returned for the test server also becomes the storage endpoint, so uploaded
        // pictures land where stored reads them back.
        System.setProperty("lanvoria.s3.endpoint", LocalServer.pointAppAtServer());
        APIClient.getEventBus().register(this);
    }

    @After
    public void stopListening() {
        // Each test gets a new instance; without this, earlier instances would keep recording
        // events too.
        APIClient.getEventBus().unregister(this);
    }

    @Test
    public void shootOnHomeSendsTheReceiptAndHomeHearsItRegistered() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShooterActivity shooter = openShooterFromHome();
        frameUntilShown(shooter, ReceiptCamera.frame(), R.id.lanvoria_kit_shooter_review);
        JSONObject receipt = validate(shooter);
        String record = receipt.getString("local_id") + "/infos.json";   // it holds the user's access token: kept private, off shared storage
        assertTrue(new File(app.getCacheDir(), record).exists() && !new File(app.getExternalCacheDir(), record).exists());
        // Read before the upload runs, to compare byte for byte with what the server stored.
        byte[] picture = Files.readAllBytes(new File(receipt.getJSONArray("file_paths").getString(0)).toPath());

        // Two events are expected: the receipt registered, then uploaded.
        runUploadService(2);
        assertTrue(APIClient.getEventBus().isRegistered(home));
        ReceiptRegisteredEvent registered = (ReceiptRegisteredEvent) events.get(0);
        assertEquals(receipt.getString("local_id"), registered.receipt.getUUID());
        assertTrue(events.get(1) instanceof ReceiptUploadedEvent);
        // Server parts are numbered from 1, so file_paths index 0 is stored as part 1.
        assertArrayEquals(picture, stored(receipt, 1));
        assertEquals(0, ReceiptManager_.getInstance_(app).getPendingRequestsCount(app));
    }

    /** "Ticket long": its first part offers "Valider" and tracking; the part below is shot once scrolled to; one receipt, two sub-pictures. */
    @Test
    public void aLongReceiptShotInTwoPartsIsSentAsOneReceipt() throws Exception {
        ShooterActivity shooter = openShooterFromHome();
        shooter.findViewById(R.id.lanvoria_kit_shooter_btnMultiShoot).performClick();
        // With multi-shoot on, the first part is expected to end on the Valider button rather than
        // on review.
        frameUntilShown(shooter, ReceiptCamera.longReceiptFrame(0), R.id.lanvoria_kit_shooter_btnValidate);
        // The same receipt scrolled 250 px along; this second part is expected to reach review.
        frameUntilShown(shooter, ReceiptCamera.longReceiptFrame(250), R.id.lanvoria_kit_shooter_review);
        JSONObject receipt = validate(shooter);
        assertEquals(2, receipt.getJSONArray("file_paths").length());
        List<byte[]> parts = new ArrayList<>();
        for (int i = 0; i < 2; i++) parts.add(Files.readAllBytes(new File(receipt.getJSONArray("file_paths").getString(i)).toPath()));

        // Still two events for both parts together; the first is checked below to carry the
        // receipt's local id.
        runUploadService(2);
        assertEquals(receipt.getString("local_id"), ((ReceiptRegisteredEvent) events.get(0)).receipt.getUUID());
        assertArrayEquals(parts.get(0), stored(receipt, 1));
        assertArrayEquals(parts.get(1), stored(receipt, 2));
    }

    /** After a sign-out the kit has no settings until the next user's arrive: a capture opened meanwhile starts the single-shot shooter. */
    @Test
    public void aCaptureOpenedBeforeTheKitSettingsArriveStartsTheShooter() {
        APIClient_.getInstance_(app).disconnect();
        // setup runs the activity's lifecycle, and the shooter is expected to be started during it
        // without any tap.
        CaptureReceiptActivity early = Robolectric.buildActivity(CaptureReceiptActivity.class).setup().get();
        Intent shooter = shadowOf(early).getNextStartedActivityForResult().intent;
        assertEquals(ShooterActivity.class.getName(), shooter.getComponent().getClassName());
        // The default passed is true, so a missing extra fails and only an explicit false passes.
        assertTrue(!shooter.getBooleanExtra(CaptureReceiptActivity.EXTRA_MULTISHOOT, true));
    }

    /** Signs a new user in, taps Home's "+" and picks a single shot if the kit asks: the shooter it opens. */
    private ShooterActivity openShooterFromHome() throws Exception {
        FidMarquesApiClient client = FidMarquesApiClient_.getInstance_(app);
        String email = "shoot" + System.nanoTime() + "@example.com";
        await(client.signUp(email, "secret42", null));
        await(client.signIn(email, "secret42"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // Runs the work Home posted to the main thread during setup, before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(com.lanvoria.fidmarques.R.id.btnFirst).performClick();
        // Robolectric doesn't launch started activities itself, so each next screen is built here
        // from the intent the previous one started for result.
        capture = Robolectric.buildActivity(CaptureReceiptActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        shooterStart = shadowOf(capture).getNextStartedActivityForResult();
        // The kit may show its instructions first; picking a single shot there makes the capture
        // screen start the shooter, read again below.
        if (shooterStart.intent.getComponent().getClassName().equals(ShooterInstructionsActivity_.class.getName())) {
            Robolectric.buildActivity(ShooterInstructionsActivity_.class, shooterStart.intent).setup().get()
                    .findViewById(R.id.btnSingleShoot).performClick();
            shooterStart = shadowOf(capture).getNextStartedActivityForResult();
        }
        return Robolectric.buildActivity(ShooterActivity.class, shooterStart.intent).setup().get();
    }

    /** Hands the camera's preview that frame until the view shows. */
    private static void frameUntilShown(ShooterActivity shooter, byte[] frame, int id) {
        // The camera is read from the view's private field "camera" to reach its shadow's preview
        // callback.
        Camera camera = ReflectionHelpers.getField(shooter.getCameraView(), "camera");
        View view = shooter.findViewById(id);
        // At most 60 frames, each followed by 100 ms of main-looper time, so delayed tasks the
        // shooter posted also run; the loop stops as soon as the view shows.
        for (int i = 0; i < 60 && !view.isShown(); i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(view.isShown());
    }

    /** Taps "Valider" and hands the shooter's result to the capture screen: the receipt it returned. */
    private JSONObject validate(ShooterActivity shooter) throws Exception {
        shooter.findViewById(R.id.lanvoria_kit_shooter_btnValidate).performClick();
        // Robolectric doesn't route a finished activity's result, so it is delivered to the
        // capture screen by hand, under the request that started the shooter.
        shadowOf(capture).receiveResult(shooterStart.intent, shadowOf(shooter).getResultCode(), shadowOf(shooter).getResultIntent());
        return new JSONObject(shadowOf(shooter).getResultIntent().getStringExtra("receipt"));
    }

    private byte[] stored(JSONObject receipt, int part) throws Exception {
        // For uploadPath "receipts/0", local id "abc" and part 1, the key is
        // "receipts/0/abc-1.jpg".
        String key = LanvoRiaKit.getInstance(app).getSettings().uploadPath + "/" + receipt.getString("local_id") + "-" + part + ".jpg";
        try (InputStream stored = new URL(LocalServer.baseUrl() + "lanvoria-com-receipts/" + key).openStream()) {
            return readAll(stored);
        }
    }

    @Test
    public void aReceiptTheApiRefusesStaysQueuedForTheRetryAlarm() throws Exception {
        Settings settings = new Settings();
        settings.uploadPath = "receipts/0";
        settings.s3AccessKey = "key";
        settings.s3AccessSecret = "secret";
        // A receipt built by hand instead of shot, carrying a token the server is expected to
        // refuse.
        ReceiptUploadModel receipt = new ReceiptUploadModel(0);
        receipt.setReceiptId("");
        receipt.setSettings(settings);
        receipt.setDeviceUUID("device");
        receipt.setUserAccessToken("expired-token");
        // The path of the next sub-picture is asked for first; the JPEG is written there, then the
        // path and its READY_FOR_UPLOAD state are added at matching indexes.
        String path = receipt.getNextSubpictureFilePath(app);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(ReceiptCamera.picture());
        }
        receipt.getFilePaths().add(path);
        receipt.getSubpicturesStates().add(ReceiptUploadModel.SubpictureState.READY_FOR_UPLOAD);
        // Saved, marked as failed, then processing is started; runUploadService expects that to
        // have started the upload service.
        receipt.save(app);
        receipt.markAsFailed(app);
        ReceiptManager_.getInstance_(app).startProcessingPendingRequests(app);

        runUploadService(1);
        // A single event is expected, reporting the refusal as recoverable.
        assertEquals(ReceiptUploadFailedEvent.ReceiptUploadFailureType.RECOVERABLE, ((ReceiptUploadFailedEvent) events.get(0)).type);
        List<ReceiptUploadModel> queued = ReceiptManager_.getInstance_(app).getReceiptsToUpload();
        assertEquals(receipt.getLocalId(), queued.get(0).getLocalId());
        // The receipt is expected to stay queued under the same local id and with the id it was
        // given, with its picture file kept for the retry.
        assertEquals("", queued.get(0).getReceiptId());
        assertTrue(new File(path).exists());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The next alarm set is expected to target the upload alarm receiver.
        assertEquals(UploadAlarmReceiver_.class.getName(),
                shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    /** Runs the upload the kit started, on the service's worker thread, until it has posted that many events. */
    private void runUploadService(int expectedEvents) throws Exception {
        Intent upload = shadowOf(app).getNextStartedService();
        while (!new ComponentName(app, UploadService_.class).equals(upload.getComponent())) upload = shadowOf(app).getNextStartedService();
        // Robolectric doesn't run started services, so the service is created here and handed the
        // intent with flags 0 and start id 1.
        Robolectric.buildService(UploadService_.class, upload).create().startCommand(0, 1);
        // Up to 200 rounds of 50 ms, about 10 seconds of real time, idling the main looper each
        // round so events posted there are delivered.
        for (int i = 0; i < 200 && events.size() < expectedEvents; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // An exact count, so an extra event fails the test as much as a missing one.
        assertEquals(expectedEvents, events.size());
    }


    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads up to 8192 bytes at a time until read reports the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
