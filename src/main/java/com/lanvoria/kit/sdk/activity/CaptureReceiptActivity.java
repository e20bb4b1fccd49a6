/*
 * Hosts one receipt capture. It reads its options from intent extras, listens on the default
 * EventBus for shoot events, and on first creation either starts the shooter at once or waits for
 * the instructions screen to post a SingleShootEvent or MultiShootEvent. When the shooter returns,
 * the receipt JSON it sent back is decoded, handed to StoryboardManager, stamped with the capture
 * time and saved. A cancelled shot posts an abort event and queues a previews-only upload with the
 * storyboard. A successful shot queues the full upload and returns coupons, shooting time and the
 * local id to the caller.
 */
package com.lanvoria.kit.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanvoria.kit.internal.APIClient;
import com.lanvoria.kit.internal.APIClient_;
import com.lanvoria.kit.internal.manager.ReceiptManager_;
import com.lanvoria.kit.internal.models.Receipt;
import com.lanvoria.kit.internal.models.ReceiptUploadModel;
import com.lanvoria.kit.internal.models.StoryboardManager;
import com.lanvoria.kit.internal.models.events.MultiShootEvent;
import com.lanvoria.kit.internal.models.events.SingleShootEvent;
import com.lanvoria.kit.internal.shooter.ShooterActivity;
import com.lanvoria.kit.internal.shooter.ShooterInstructionsManager_;
import com.lanvoria.kit.models.events.ReceiptCaptureAbortedEvent;
import com.lanvoria.kit.sdk.entity.Coupon;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CaptureReceiptActivity extends Activity {

    // INTENTS CONSTANT

    public final static int INTENT_SHOOTER = 1;

    // INTENT VALUES

    public final static String EXTRA_DECLARED_TYPE = "extra_declared_type";
    public final static String EXTRA_TUTORIAL_MODE = "tutorial";
    public final static String EXTRA_ENABLE_CRASHLYTICS = "extra_enable_crashlytics";
    public final static String EXTRA_MULTISHOOT = "extra_multishoot";
    public final static String EXTRA_STEWARD_ID = "extra_steward_id";
    public final static String EXTRA_SHOW_RECEIPT_HELPERS = "extra_receipt_helpers";
    public final static String EXTRA_BARCODES = "extra_barcodes";
    public final static String EXTRA_OFFERS_IDENTIFIERS = "offers_identifiers";
    public final static String EXTRA_COUPON = "coupon";
    public final static String EXTRA_COUPONS = "coupons";
    /**
     * Optional text shown as a short toast just before a successful receipt is queued.
     */
    public final static String EXTRA_MESSAGE = "message";
    public final static String EXTRA_REWARDS_IDS = "reward_ids";
    public final static String EXTRA_REWARD_ASK_ABILITY = "reward_ask_ability";
    /**
     * Result key filled from the receipt's time spent shooting on the successful path.
     */
    public final static String EXTRA_TSS = "time_spent_shooting";
    public final static String EXTRA_UUID = "uuid";
    // RECEIPT REPLACEMENT
    // When you replace a receipt, pass the id of the receipt you replace into CaptureReceiptActivity.EXTRA_RECEIPT_ID_TO_REPLACE
    public final static String EXTRA_RECEIPT_ID_TO_REPLACE = "receipt_id_to_replace";

    /**
     * Shared manager from StoryboardManager.getInstance(); it is given the decoded receipt and
     * later serialized by postMetaData.
     */
    StoryboardManager storyboardManager;
    Coupon coupon;
    String message = null;
    boolean enableCrashlytics;
    /**
     * Holds 0 when the extra is absent, and 0 is read as "no receipt to replace": onActivityResult
     * copies it onto the receipt only when it is non-zero.
     */
    long receiptIdToReplace;
    /**
     * Like receiptIdToReplace, 0 means unset and is never copied onto the receipt.
     */
    long stewardId;
    boolean tutorialMode;
    // Api Client Instance
    private APIClient apiClient;

    // LIFECYCLE

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the instructions can post shoot events so onSingleShoot and
        // onMultiShoot receive them; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        apiClient = APIClient_.getInstance_(this);
        storyboardManager = StoryboardManager.getInstance();
        coupon = getIntent().getParcelableExtra(EXTRA_COUPON);
        message = getIntent().getStringExtra(EXTRA_MESSAGE);
        enableCrashlytics = getIntent().getBooleanExtra(EXTRA_ENABLE_CRASHLYTICS, false);
        receiptIdToReplace = getIntent().getLongExtra(EXTRA_RECEIPT_ID_TO_REPLACE, 0);
        stewardId = getIntent().getLongExtra(EXTRA_STEWARD_ID, 0);
        tutorialMode = getIntent().getBooleanExtra(EXTRA_TUTORIAL_MODE, false);

        // Only on the first creation: after a recreation the shooter was already started, and
        // starting it again would open a second shooter.
        if (savedInstanceState == null) {
            ShooterInstructionsManager_.getInstance_(this).resetState();
            // When this returns false, the shooter starts at once in the settings' default mode,
            // or in single shoot when no settings are loaded yet.
            // Otherwise it waits for a shoot event.
            if (apiClient.getSettings() == null || !ShooterInstructionsManager_.getInstance_(this).showFullInstructions(this)) {
                // Because || short-circuits, showFullInstructions is not called when settings are
                // null, and this argument then evaluates to false without touching the settings.
                launchShooter(apiClient.getSettings() != null && apiClient.getSettings().defaultsToMultiShoot());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * All incoming extras are copied first and selected keys are written over them, so the shooter
     * sees the caller's options plus this activity's values. Its result returns here under
     * INTENT_SHOOTER.
     */
    void launchShooter(boolean isMultiShoot) {
        Intent shooterActivityIntent = new Intent(getApplicationContext(), ShooterActivity.class);
        // getExtras() returns null for an intent with no extras, and this check skips the copy in
        // that case.
        if (getIntent().getExtras() != null)
            shooterActivityIntent.putExtras(getIntent().getExtras());
        shooterActivityIntent.putExtra(EXTRA_COUPON, coupon);
        shooterActivityIntent.putExtra("check_from_refund", 1);
        shooterActivityIntent.putExtra(EXTRA_TUTORIAL_MODE, tutorialMode);
        shooterActivityIntent.putExtra(EXTRA_REWARDS_IDS, getIntent().getStringExtra(EXTRA_REWARDS_IDS));
        shooterActivityIntent.putExtra(EXTRA_OFFERS_IDENTIFIERS, getIntent().getStringArrayExtra(EXTRA_OFFERS_IDENTIFIERS));
        shooterActivityIntent.putExtra(EXTRA_BARCODES, getIntent().getStringExtra(EXTRA_BARCODES));

        // Written after the copy, so the mode chosen here replaces any EXTRA_MULTISHOOT the caller
        // passed in.
        shooterActivityIntent.putExtra(EXTRA_MULTISHOOT, isMultiShoot);
        startActivityForResult(shooterActivityIntent, INTENT_SHOOTER);
    }

    @Subscribe
    public void onSingleShoot(SingleShootEvent event) {
        // In single shoot
        launchShooter(false);
    }

    @Subscribe
    public void onMultiShoot(MultiShootEvent event) {
        // In multishoot
        launchShooter(true);
    }

    // FLOW CONTROL

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            // A cancelled result under request code 1024 closes this activity and posts an abort
            // event that carries no receipt.
            case 1024:
                if (resultCode == RESULT_CANCELED) {
                    // Pop the shooter activity as well
                    finish();
                    APIClient.getEventBus().post(new ReceiptCaptureAbortedEvent());
                }
                break;
            case INTENT_SHOOTER:
                // Tutorial runs report OK without decoding or saving anything; the early return
                // also skips super.onActivityResult.
                if (tutorialMode) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                } else if (data == null) {
                    // Weird behaviour
                    finish();
                    return;
                }

                // The global receipt storage. This is the 'shared' thing between both activities.
                ReceiptUploadModel receipt = ReceiptUploadModel.fromJson(data.getStringExtra("receipt"));
                storyboardManager.setReceipt(receipt);

                if (receiptIdToReplace != 0) receipt.setReceiptIdToReplace(receiptIdToReplace);
                if (stewardId != 0) receipt.setStewardId(stewardId);

                receipt.setCapturedAt(new Date());
                // The storyboard is saved before the result branches, so cancelled and successful
                // shots both keep it. Any other result code stops after this save, setting no
                // result and not finishing.
                receipt.saveStoryboard(CaptureReceiptActivity.this);
                // On cancel the abort event wraps a Receipt built from the upload model, the
                // caller gets the local id under "UUID", and postMetaData queues a previews-only
                // upload.
                if (resultCode == RESULT_CANCELED) {
                    APIClient.getEventBus().post(new ReceiptCaptureAbortedEvent(new Receipt(receipt)));

                    Intent refreshResultIntent = new Intent();
                    refreshResultIntent.putExtra("UUID", receipt.getLocalId());
                    setResult(RESULT_CANCELED, refreshResultIntent);
                    postMetaData(receipt);
                    finish();
                } else if (resultCode == RESULT_OK) postReceipt(receipt, data);
                break;

        }
        // Reached for request code 1024 and for shooter results that were not cut off by the
        // tutorial or null-data returns.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Queues the full upload, then returns the coupons, time spent shooting, local id and the
     * shooter's reward_ask_ability flag (false when the shooter sent none) before closing.
     */
    private void postReceipt(ReceiptUploadModel receipt, Intent data) {
        if (message != null)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        postReceipt(receipt, false);
        Intent refreshResultIntent = new Intent();
        refreshResultIntent.putExtra(EXTRA_COUPONS, receipt.getCoupons());
        refreshResultIntent.putExtra(EXTRA_TSS, receipt.getTimeSpentShooting());
        refreshResultIntent.putExtra("uuid", receipt.getLocalId());
        refreshResultIntent.putExtra("reward_ask_ability", data.getBooleanExtra("reward_ask_ability", false));
        setResult(RESULT_OK, refreshResultIntent);
        finish();
    }

    /**
     * Posts the shared storyboard JSON, which already holds this receipt from setReceipt, and then
     * queues the receipt with metadataOnly true.
     */
    private void postMetaData(ReceiptUploadModel receipt) {
        String storyboard = storyboardManager.toJSON();
        apiClient.postStoryboard(storyboard);
        postReceipt(receipt, true);
    }

    /**
     * Sets both upload flags, then saves the receipt and marks it failed, and only after that asks
     * ReceiptManager_ to process pending requests. Example: with no settings loaded and
     * metadataOnly true, uploadPreviews is false and uploadPreviewsOnly is true.
     */
    public void postReceipt(ReceiptUploadModel receipt, boolean metadataOnly) {
        receipt.setUploadPreviews(apiClient.getSettings() != null && apiClient.getSettings().previewsUploadEnabled);
        receipt.setUploadPreviewsOnly(metadataOnly);
        receipt.save(getApplicationContext());
        receipt.markAsFailed(getApplicationContext());
        ReceiptManager_.getInstance_(this).startProcessingPendingRequests(this);
    }


}
