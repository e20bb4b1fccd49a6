/*
 * Drives one receipt capture: LanvoriaView reports recognition states to the FiniteStateMachine,
 * whose callbacks move currentStep through numbered steps until a step where shooting is switched
 * on. receiptDetected and readyToShoot move their work to the UI thread, and both sides stay in
 * step through fsm.setStep. Each saved picture adds a file path and a READY_FOR_UPLOAD state to
 * the receipt at the same index. Every attempt, kept or rejected, goes into shootingAttempts for
 * the result's metadata. MultishootManager decides whether a capture ends in review or carries on
 * down the receipt, while StoryboardManager records the session's user and state events.
 */
package com.lanvoria.kit.internal.shooter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.APIClient;
import com.lanvoria.kit.internal.APIClient_;
import com.lanvoria.kit.internal.models.ReceiptUploadModel;
import com.lanvoria.kit.internal.models.StoryboardEvent;
import com.lanvoria.kit.internal.models.StoryboardManager;
import com.lanvoria.kit.internal.shooter.processing.FiniteStateMachine;
import com.lanvoria.kit.internal.shooter.processing.FrameDescriptionInterfaceStruct;
import com.lanvoria.kit.internal.shooter.processing.ReceiptTrackerStruct;
import com.lanvoria.kit.internal.shooter.processing.ShootingAttemptStruct;
import com.lanvoria.kit.internal.shooter.processing.ThresholdsBean;
import com.lanvoria.kit.internal.shooter.tutorial.TutorialMultiShootActivity;
import com.lanvoria.kit.internal.shooter.tutorial.TutorialMultishootDetailActivity;
import com.lanvoria.kit.internal.shooter.tutorial.TutorialSingleShootActivity;
import com.lanvoria.kit.internal.shooter.view.CameraView;
import com.lanvoria.kit.internal.shooter.view.LanvoriaView;
import com.lanvoria.kit.models.Settings;
import com.lanvoria.kit.sdk.activity.CaptureReceiptActivity;
import com.lanvoria.kit.sdk.entity.Coupon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The camera screen. The FiniteStateMachine judges each frame and calls back here; this screen
 * shows the step reached, moves the machine to the next step, and keeps each picture taken as a
 * sub-picture of the receipt. It returns the receipt as JSON under "receipt": with RESULT_OK once
 * validated, with RESULT_CANCELED when the user leaves.
 */
public class ShooterActivity extends Activity implements MultishootManager.MultishootListener {
    /**
     * Request codes for the tutorial screens started from this activity.
     */
    private static final int INTENT_TUTORIAL = 7;
    private static final int INTENT_TUTORIAL_DETAIL = 8;

    LanvoriaView lanvoriaView;
    CameraView cameraView;
    TextView tvMessage;
    View btnClose;
    View btnHelper;
    View btnMultiShoot;
    View btnSingleShoot;
    View vFlash;
    View vReview;
    ImageView ivReview;
    View btnRetake;
    View btnValidate;

    FiniteStateMachine fsm;
    MultishootManager multishootManager;
    StoryboardManager storyboardManager;
    APIClient apiClient;
    ReceiptUploadModel receipt;
    /**
     * One entry per capture attempt, rejected ones included; attached to the result whether the
     * user sends or cancels.
     */
    final ArrayList<ShootingAttemptStruct> shootingAttempts = new ArrayList<>();
    /**
     * Runs the delayed UI steps after a shot; onDestroy clears it so none runs on a finished
     * screen.
     */
    final Handler handler = new Handler();
    Subscription thresholdsSubscription;
    ValueAnimator lineAnimator;
    /**
     * Current guide-line width in pixels, animated toward the receipt's width; starts at 0.
     */
    float lineWidth;
    /**
     * Step currently shown; compared with incoming steps to ignore repeats and stale callbacks.
     */
    int currentStep;
    /**
     * Set by receiptPictureTaken; receiptCaptured uses it to decide whether multishoot continues.
     */
    int lastTouchBottom;
    /**
     * The two flags let the frame colour return to normal only once neither edge of the receipt
     * touches.
     */
    boolean topTouching;
    boolean bottomTouching;
    /**
     * True while a picture is shown for review; keeps onResume from restarting the camera under
     * it.
     */
    boolean reviewing;
    Bitmap lastReceiptBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lanvoria_kit_shooter_activity);
        apiClient = APIClient_.getInstance_(this);
        storyboardManager = StoryboardManager.getInstance();
        multishootManager = MultishootManager.getInstance();
        // Reset before the listener is set, so earlier state held by this shared instance does not
        // carry over.
        multishootManager.reset();
        multishootManager.setMultishootListener(this);
        Settings settings = apiClient.getSettings();
        // Without settings, multishoot is not allowed and its button stays hidden.
        multishootManager.setAllowed(settings != null && settings.isMultishootAllowed);

        // The storyboard session is tied to this receipt and starts in the looking-for-receipt
        // state.
        receipt = newReceipt(settings);
        storyboardManager.setReceipt(receipt);
        storyboardManager.startSession();
        storyboardManager.addEvent(StoryboardEvent.EventType.STATE_LOOKING_FOR_RECEIPT);

        lanvoriaView = (LanvoriaView) findViewById(R.id.lanvoria_kit_shooter_lanvoria_view);
        cameraView = (CameraView) findViewById(R.id.lanvoria_kit_shooter_cameraView01);
        tvMessage = (TextView) findViewById(R.id.lanvoria_kit_shooter_tvMessage);
        btnClose = findViewById(R.id.lanvoria_kit_shooter_btnClose);
        btnHelper = findViewById(R.id.lanvoria_kit_shooter_btnHelper);
        btnMultiShoot = findViewById(R.id.lanvoria_kit_shooter_btnMultiShoot);
        btnSingleShoot = findViewById(R.id.lanvoria_kit_shooter_btnSingleShoot);
        vFlash = findViewById(R.id.lanvoria_kit_shooter_flash);
        vReview = findViewById(R.id.lanvoria_kit_shooter_review);
        ivReview = (ImageView) findViewById(R.id.lanvoria_kit_shooter_ivReview);
        btnRetake = findViewById(R.id.lanvoria_kit_shooter_btnRetake);
        btnValidate = findViewById(R.id.lanvoria_kit_shooter_btnValidate);

        btnClose.setOnClickListener(ShooterActivity$$Lambda$1.lambdaFactory$(this));
        btnHelper.setOnClickListener(ShooterActivity$$Lambda$2.lambdaFactory$(this));
        btnMultiShoot.setOnClickListener(ShooterActivity$$Lambda$3.lambdaFactory$(this));
        btnSingleShoot.setOnClickListener(ShooterActivity$$Lambda$4.lambdaFactory$(this));
        btnRetake.setOnClickListener(ShooterActivity$$Lambda$5.lambdaFactory$(this));
        cameraView.setOnTouchListener(ShooterActivity$$Lambda$8.lambdaFactory$(this));
        btnValidate.setOnClickListener(ShooterActivity$$Lambda$9.lambdaFactory$(this));
        btnMultiShoot.setVisibility(multishootManager.isAllowed() ? View.VISIBLE : View.GONE);
        btnSingleShoot.setVisibility(View.GONE);

        // The machine starts with default thresholds; the subscription below swaps in the ones
        // returned for this device model and kit version when they arrive.
        fsm = new FiniteStateMachine(this, new ThresholdsBean());
        lanvoriaView.setOnRecognitionStateListener(fsm);
        thresholdsSubscription = apiClient.getShooterThresholds(Build.MODEL, apiClient.getVersion())
                .subscribe(ShooterActivity$$Lambda$6.lambdaFactory$(this), ShooterActivity$$Lambda$7.lambdaFactory$());
        lanvoriaView.prepareCapture();

        // Forcing multishoot from the caller's extra comes last, once the machine and views exist.
        if (getIntent().getBooleanExtra(CaptureReceiptActivity.EXTRA_MULTISHOOT, false)) multishootManager.enableMultishoot(true);
    }

    /**
     * What the receipt's upload needs, taken from the caller's extras and the kit's client.
     */
    private ReceiptUploadModel newReceipt(Settings settings) {
        ReceiptUploadModel model = new ReceiptUploadModel(0);
        model.setReceiptId("");
        model.setDeviceUUID(apiClient.getUDID());
        model.setSoftwareVersion(apiClient.getVersion());
        model.setUserAccessToken(apiClient.getAccessToken());
        model.setSettings(settings);
        model.setRewardsIds(getIntent().getStringExtra(CaptureReceiptActivity.EXTRA_REWARDS_IDS));
        model.setBarcodes(getIntent().getStringExtra(CaptureReceiptActivity.EXTRA_BARCODES));
        model.setOfferIdentifiers(getIntent().getStringArrayExtra(CaptureReceiptActivity.EXTRA_OFFERS_IDENTIFIERS));
        model.setDeclaredType(getIntent().getStringExtra(CaptureReceiptActivity.EXTRA_DECLARED_TYPE));
        model.setTracking(multishootManager.isAllowed());
        // A coupon is added only when the caller passed one; tracking follows whether multishoot
        // is allowed.
        Coupon coupon = getIntent().getParcelableExtra(CaptureReceiptActivity.EXTRA_COUPON);
        if (coupon != null) model.getCoupons().add(coupon);
        return model;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While reviewing, the camera stays stopped so the review picture stays on screen; the
        // shake listener is registered either way and released in onPause.
        fsm.registerShake();
        if (!reviewing) restartCapture();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fsm.unregisterShake();
        lanvoriaView.stopCapture();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps a late thresholds answer and pending delayed steps from reaching this screen after
        // it is destroyed.
        thresholdsSubscription.unsubscribe();
        handler.removeCallbacksAndMessages(null);
        removeAllAnimations();
    }

    public CameraView getCameraView() {
        return cameraView;
    }

    /**
     * Starts over from the first step of the current mode, with the camera running.
     */
    public void restartCapture() {
        // Shooting is switched off first so no shot is taken during the restart. currentStep is
        // set to 0 before showStep, so the first step always counts as newly entered: multishoot
        // starts at step 2 and restarts its fitting timer, single shoot starts at step 1.
        fsm.toggleShoot(false);
        fsm.initCaptureProcess();
        currentStep = 0;
        showStep(multishootManager.isEnabled() ? 2 : 1);
        lanvoriaView.restartCapture();
    }

    /**
     * Shows what the user has to do at a step. Entering a step starts the timer it is measured
     * with.
     */
    void showStep(int step) {
        // Timers start only on entering a step: calling showStep(2) while currentStep is already 2
        // leaves the fitting timer running. These checks must come before currentStep is updated.
        if (step == 2 && currentStep != 2) fsm.setStartFittingTimer();
        if (step == 3 && currentStep != 3) fsm.setStartAdjustingTimer();
        currentStep = step;
        switch (step) {
            case 1:
                showMessage("Placez le ticket devant l'appareil");
                break;
            case 2:
                showMessage(multishootManager.isEnabled() ? "Placez le haut du ticket entre les lignes" : "Placez tout le ticket entre les lignes");
                break;
            case 3:
                showMessage("Approchez-vous du ticket");
                break;
            // Step 4 and every higher step share the hold-still message.
            default:
                showMessage("Ne bougez plus");
        }
    }

    void showMessage(String message) {
        tvMessage.setText(message);
    }

    public void receiptDetected(int step) {
        // On the UI thread a step equal to currentStep is ignored; otherwise the screen and the
        // machine move to it, and reaching step 4 chains into readyToShoot(4).
        runOnUiThread(ShooterActivity$$Lambda$14.lambdaFactory$(this, step));
    }

    public void readyToShoot(int step) {
        runOnUiThread(ShooterActivity$$Lambda$15.lambdaFactory$(this, step));
    }

    public void receiptFitBetweenLines(int step) {
        // Fitting between the lines moves one step on: from step 2 it asks for step 3, the
        // come-closer step.
        receiptDetected(step + 1);
    }

    /**
     * The machine already went back to the given step; the screen follows it and shooting is
     * withheld until the receipt is ready again.
     */
    public void receiptLost(boolean showMessage, int step) {
        // Shooting is withheld first; without a message only currentStep follows, so a later
        // receiptDefaultMessage shows that step's text.
        fsm.toggleShoot(false);
        lanvoriaView.readyToShoot(false);
        if (showMessage) showStep(step);
        else currentStep = step;
    }

    public void receiptTooDistant() {
        showMessage("Approchez-vous du ticket");
    }

    public void receiptBadPerspective() {
        showMessage("Tenez votre téléphone parallèle au ticket");
    }

    public void receiptBrightnessTooLow() {
        showMessage("Il manque de lumière");
    }

    public void receiptDefaultMessage() {
        // Restores the current step's instruction after a warning replaced it.
        showStep(currentStep);
    }

    public void receiptTopTouch() {
        topTouching = true;
        showMessage("Éloignez-vous : le haut du ticket dépasse");
        cameraView.setStrokeColor(getResources().getColor(R.color.tracking_mode_warning_color));
    }

    public void receiptBottomTouch() {
        bottomTouching = true;
        showMessage("Éloignez-vous : le bas du ticket dépasse");
        cameraView.setStrokeColor(getResources().getColor(R.color.tracking_mode_warning_color));
    }

    public void resetTopColor() {
        topTouching = false;
        // The warning colour stays while the bottom still touches: with both edges touching,
        // resetTopColor alone leaves it.
        if (!bottomTouching) cameraView.setStrokeColor(getResources().getColor(R.color.lanvoria_kit_v2_yellow));
    }

    public void resetBottomColor() {
        bottomTouching = false;
        if (!topTouching) cameraView.setStrokeColor(getResources().getColor(R.color.lanvoria_kit_v2_yellow));
    }

    public void displayHelperBtn() {
        // Alpha is zeroed before showing, so the button fades in instead of appearing at once.
        btnHelper.setAlpha(0f);
        btnHelper.setVisibility(View.VISIBLE);
        btnHelper.animate().alpha(1f);
    }

    /**
     * Guide lines follow the receipt's width, centred on the camera view.
     */
    public void changeLineSize(FrameDescriptionInterfaceStruct frameDescription) {
        // A running animation is left to finish. Widths that are not positive or are within 2 px
        // of the current one are ignored, so jitter does not restart it. Example: left 100 and
        // right 500 give width 400; with lineWidth 399 nothing happens, with lineWidth 300 the
        // lines grow from 300 to 400 over 300 ms.
        if (lineAnimator != null && lineAnimator.isRunning()) return;
        float width = frameDescription.getRightSideX() - frameDescription.getLeftSideX();
        if (width <= 0 || Math.abs(width - lineWidth) < 2) return;
        lineAnimator = ValueAnimator.ofFloat(lineWidth, width);
        lineAnimator.setDuration(300);
        lineAnimator.addUpdateListener(ShooterActivity$$Lambda$16.lambdaFactory$(this));
        lineAnimator.start();
    }

    public void removeAllAnimations() {
        if (lineAnimator != null) lineAnimator.cancel();
        tvMessage.animate().cancel();
        vFlash.animate().cancel();
        // The flash view is hidden too, since cancelling its fade could leave it covering the
        // preview.
        vFlash.setVisibility(View.GONE);
    }

    public void trackPosition(ReceiptTrackerStruct receiptTrackerStruct, boolean ready) {
        lanvoriaView.trackPosition(receiptTrackerStruct, ready);
    }

    public void receiptPictureTaken(int receiptTouchBottom) {
        // Shooting is turned off at once so the same receipt is not shot twice; the flash then
        // fades from opaque to clear in 300 ms.
        lastTouchBottom = receiptTouchBottom;
        fsm.toggleShoot(false);
        storyboardManager.addEvent(StoryboardEvent.EventType.SHOOT);
        vFlash.setAlpha(1f);
        vFlash.setVisibility(View.VISIBLE);
        vFlash.animate().alpha(0f).setDuration(300);
        showMessage("Photo prise");
    }

    /**
     * Keeps the attempt's measures and the picture, as the receipt's next sub-picture. In
     * multishoot a receipt that still runs past the bottom of the frame goes on with its next
     * part; otherwise the picture is shown for review.
     */
    public void receiptCaptured(boolean hasRightToShoot, boolean isNormalValidation, Bitmap croppedReceipt,
                                List<ByteArrayOutputStream> croppedReceipts, String recognitionId,
                                FrameDescriptionInterfaceStruct frameDescription, long timeSpentShooting,
                                ArrayList<Float> timeSpentDetecting, ArrayList<Float> fittingSpentTime,
                                ArrayList<Float> adjustingSpentTime, int lostReceiptCount,
                                int lostHorizontalBoundariesCount, int lostFrameAdjustmentCount,
                                ArrayList<Float> accValuesAfterShoot, float timeSpentChecking) {
        // The attempt is recorded before the checks, so rejected attempts still appear in the
        // metadata; one not validated normally is labelled motion_after_shoot.
        ShootingAttemptStruct attempt = new ShootingAttemptStruct(isNormalValidation ? null : "motion_after_shoot",
                frameDescription, timeSpentShooting, timeSpentDetecting, fittingSpentTime, adjustingSpentTime,
                lostReceiptCount, lostHorizontalBoundariesCount, lostFrameAdjustmentCount, accValuesAfterShoot);
        attempt.timeSpentChecking = timeSpentChecking;
        shootingAttempts.add(attempt);
        // Without the right to shoot, or if the file cannot be written, the picture is dropped and
        // capture starts again from the first step.
        if (!hasRightToShoot || !savePicture(croppedReceipt)) {
            storyboardManager.addEvent(StoryboardEvent.EventType.PICTURE_REJECTED);
            restartCapture();
            return;
        }
        lastReceiptBitmap = croppedReceipt;
        // Multishoot goes on only when the stored bottom value is 3 or more; every other case ends
        // in review.
        if (multishootManager.isEnabled() && lastTouchBottom >= 3) handleMulishootReceipt(croppedReceipt, frameDescription);
        else showReview();
    }

    private boolean savePicture(Bitmap picture) {
        // The path comes from the receipt and joins its lists only after the JPEG, at quality 90,
        // is written, so file paths and subpicture states grow together and stay index-aligned.
        String path = receipt.getNextSubpictureFilePath(this);
        try {
            FileOutputStream out = new FileOutputStream(path);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        receipt.getFilePaths().add(path);
        receipt.getSubpicturesStates().add(ReceiptUploadModel.SubpictureState.READY_FOR_UPLOAD);
        return true;
    }

    private void handleMulishootReceipt(Bitmap croppedReceipt, FrameDescriptionInterfaceStruct frameDescription) {
        // The captured part becomes the view's previous receipt, and Validate appears so the user
        // can send what is already taken.
        multishootManager.markFirstPictureAsCaptured();
        lanvoriaView.setPreviousReceipt(croppedReceipt, frameDescription);
        lanvoriaView.setCroppedReceipt(croppedReceipt, frameDescription);
        btnValidate.setVisibility(View.VISIBLE);
        showMessage("Descendez le long du ticket");
        // After 500 ms, tracking resumes at step 4, skipping detection and fitting for the next
        // part.
        handler.postDelayed(ShooterActivity$$Lambda$12.lambdaFactory$(this), 500);
    }

    private void showReview() {
        // Set before the camera stops, so onResume will not restart it; the picture appears 300 ms
        // later.
        reviewing = true;
        lanvoriaView.stopCapture();
        handler.postDelayed(ShooterActivity$$Lambda$13.lambdaFactory$(this), 300);
    }

    /**
     * The receipt with its measures, for CaptureReceiptActivity to queue.
     */
    private Intent resultData() {
        // Metadata is attached on every exit, so a cancelled capture still reports its attempts.
        // The reward-ask flag is copied from the incoming intent and is false if absent.
        receipt.setMetadatas(shootingAttempts);
        return new Intent().putExtra("receipt", receipt.toJSON())
                .putExtra(CaptureReceiptActivity.EXTRA_REWARD_ASK_ABILITY, getIntent().getBooleanExtra(CaptureReceiptActivity.EXTRA_REWARD_ASK_ABILITY, false));
    }

    void sendReceipt() {
        storyboardManager.addEvent(StoryboardEvent.EventType.PICTURE_SENT);
        setResult(RESULT_OK, resultData());
        finish();
    }

    void cancelCapture() {
        storyboardManager.addEvent(StoryboardEvent.EventType.USER_CLOSED_SHOOTER);
        setResult(RESULT_CANCELED, resultData());
        finish();
    }

    /**
     * Drops every picture taken for this receipt and starts over.
     */
    void retake() {
        storyboardManager.addEvent(StoryboardEvent.EventType.USER_REFUSED_PICTURE);
        // Deletes every file of this receipt, earlier multishoot parts included, and clears both
        // lists together to keep them aligned.
        for (String path : receipt.getFilePaths()) new File(path).delete();
        receipt.getFilePaths().clear();
        receipt.getSubpicturesStates().clear();
        multishootManager.markFirstPictureAsLost();
        lanvoriaView.trackingVisibility(false);
        vReview.setVisibility(View.GONE);
        btnRetake.setVisibility(View.GONE);
        btnValidate.setVisibility(View.GONE);
        // Cleared so that a later onResume restarts the camera again.
        reviewing = false;
        restartCapture();
    }

    @Override
    public void onBackPressed() {
        // In review with no saved file, back leaves at once; otherwise shooting is paused while
        // the dialog asks whether to leave.
        if (reviewing && receipt.getFilePaths().isEmpty()) {
            cancelCapture();
            return;
        }
        fsm.toggleShoot(false);
        new AlertDialog.Builder(this)
                .setMessage("Voulez-vous quitter sans envoyer votre ticket ?")
                .setPositiveButton("Quitter", ShooterActivity$$Lambda$10.lambdaFactory$(this))
                .setNegativeButton("Continuer", new DialogInterface.OnClickListener() {
                    // cancel() rather than dismiss(), so the cancel listener runs and may switch
                    // shooting back on.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(ShooterActivity$$Lambda$11.lambdaFactory$(this))
                .show();
    }

    @Override
    public void multishootEnabled(boolean forced) {
        // forced true is logged as a requested switch; otherwise the switch is logged as automatic
        // and the multishoot instructions are shown.
        storyboardManager.addEvent(forced ? StoryboardEvent.EventType.SWITCH_TO_MULTI_SHOOT : StoryboardEvent.EventType.MULTISHOOT_AUTO);
        btnMultiShoot.setVisibility(View.GONE);
        btnSingleShoot.setVisibility(View.VISIBLE);
        if (!forced) ShooterInstructionsManager_.getInstance_(this).showMultiShootInstructions(this, true);
        restartCapture();
    }

    @Override
    public void multishootDisabled() {
        storyboardManager.addEvent(StoryboardEvent.EventType.SWITCH_TO_SINGLE_SHOOT);
        btnSingleShoot.setVisibility(View.GONE);
        btnMultiShoot.setVisibility(View.VISIBLE);
        // The tracking overlay is hidden and capture restarts from the first step.
        lanvoriaView.trackingVisibility(false);
        restartCapture();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Instruction results pick the mode; any other result code leaves the mode unchanged.
        if (requestCode == ShooterInstructionsManager.INTENT_SHOOTER_INSTRUCTIONS) {
            if (resultCode == ShooterInstructionsManager.RESULT_SINGLE_MODE) multishootManager.disableMultishoot();
            else if (resultCode == ShooterInstructionsManager.RESULT_MULTI_MODE || resultCode == ShooterInstructionsManager.RESULT_MULTI_MODE_AUTO_SWITCH)
                multishootManager.enableMultishoot(true);
        } else if (requestCode == INTENT_TUTORIAL) {
            storyboardManager.addEvent(StoryboardEvent.EventType.TUTORIAL_END);
            // The multishoot detail screen follows only when the tutorial asks for it.
            if (resultCode == TutorialMultiShootActivity.DISPLAY_DETAIL) {
                storyboardManager.addEvent(StoryboardEvent.EventType.TUTORIAL_MULTISHOOT_DETAILS);
                startActivityForResult(new Intent(this, TutorialMultishootDetailActivity.class), INTENT_TUTORIAL_DETAIL);
            }
        }
    }

    static void _lambda$onCreate$0(ShooterActivity activity, View view) {
        activity.onBackPressed();
    }

    static void _lambda$onCreate$1(ShooterActivity activity, View view) {
        activity.storyboardManager.addEvent(StoryboardEvent.EventType.TUTORIAL);
        // The tutorial shown matches the mode currently enabled.
        Class<?> tutorial = activity.multishootManager.isEnabled() ? TutorialMultiShootActivity.class : TutorialSingleShootActivity.class;
        activity.startActivityForResult(new Intent(activity, tutorial), INTENT_TUTORIAL);
    }

    static void _lambda$onCreate$2(ShooterActivity activity, View view) {
        // Allowed is set before enabling, whatever the settings said.
        activity.multishootManager.setAllowed(true);
        activity.multishootManager.enableMultishoot(true);
    }

    static void _lambda$onCreate$3(ShooterActivity activity, View view) {
        activity.multishootManager.disableMultishoot();
    }

    static void _lambda$null$4(ShooterActivity activity, DialogInterface dialog, int which) {
        activity.retake();
    }

    static void _lambda$null$5(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Closing the retake dialog without a choice is logged.
     */
    static void _lambda$null$6(ShooterActivity activity, DialogInterface dialog) {
        activity.storyboardManager.addLogEvent("retake_cancelled");
    }

    static void _lambda$onCreate$7(ShooterActivity activity, View view) {
        // Retake asks for confirmation first, since it deletes the saved pictures.
        new AlertDialog.Builder(activity)
                .setMessage("Reprendre la photo du ticket ?")
                .setPositiveButton("Reprendre", ShooterActivity$$Lambda$17.lambdaFactory$(activity))
                .setNegativeButton("Annuler", ShooterActivity$$Lambda$18.lambdaFactory$())
                .setOnCancelListener(ShooterActivity$$Lambda$19.lambdaFactory$(activity))
                .show();
    }

    static void _lambda$onCreate$8(ShooterActivity activity, ThresholdsBean thresholds) {
        // Thresholds from the server replace the defaults in the machine and the view's resolution
        // limit.
        activity.fsm.updateThresholds(thresholds);
        activity.lanvoriaView.updateMaxResolutionThreshold(thresholds.getMaxResolutionThreshold());
    }

    static boolean _lambda$onCreate$9(ShooterActivity activity, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) activity.storyboardManager.addEvent(StoryboardEvent.EventType.SCREEN_CLICK);
        // Returns false so the touch still reaches the camera view; only presses are logged.
        return false;
    }

    static void _lambda$onCreate$10(ShooterActivity activity, View view) {
        activity.sendReceipt();
    }

    static void _lambda$onBackPressed$11(ShooterActivity activity, DialogInterface dialog, int which) {
        activity.cancelCapture();
    }

    static void _lambda$onBackPressed$12(ShooterActivity activity, DialogInterface dialog) {
        // Shooting resumes only if the step had reached 5 or more, where readyToShoot had switched
        // it on.
        activity.fsm.toggleShoot(activity.currentStep >= 5);
    }

    static void _lambda$handleMulishootReceipt$13(ShooterActivity activity) {
        activity.lanvoriaView.trackingVisibility(true);
        // Resumes rather than reinitialising the machine, then moves both sides to step 4.
        activity.fsm.resumeCaptureProcess();
        activity.fsm.setStep(4);
        activity.showStep(4);
        activity.lanvoriaView.restartCapture(false);
    }

    static void _lambda$showReview$14(ShooterActivity activity) {
        activity.storyboardManager.addEvent(StoryboardEvent.EventType.REVIEW);
        activity.ivReview.setImageBitmap(activity.lastReceiptBitmap);
        activity.vReview.setVisibility(View.VISIBLE);
        activity.btnValidate.setVisibility(View.VISIBLE);
        activity.btnRetake.setVisibility(View.VISIBLE);
        activity.showMessage("Vérifiez que le ticket est lisible");
    }

    static void _lambda$receiptDetected$15(ShooterActivity activity, int step) {
        // Example: step 2 while currentStep is 2 is ignored; step 4 while at 3 shows hold-still,
        // tells the machine, then chains readyToShoot(4).
        if (step == activity.currentStep) return;
        activity.showStep(step);
        activity.fsm.setStep(step);
        if (step == 4) activity.readyToShoot(4);
    }

    /**
     * The receipt holds still at the given step: the next one allows the shot.
     */
    static void _lambda$readyToShoot$16(ShooterActivity activity, int step) {
        // Stale calls are ignored: with currentStep 5, readyToShoot(4) does nothing; at
        // currentStep 4 it moves both sides to 5 and enables the shot.
        if (activity.currentStep > step) return;
        activity.showStep(step + 1);
        activity.fsm.setStep(step + 1);
        activity.fsm.toggleShoot(true);
        activity.lanvoriaView.readyToShoot(true);
        activity.lanvoriaView.setReadyToShoot();
    }

    static void _lambda$changeLineSize$17(ShooterActivity activity, ValueAnimator animation) {
        activity.lineWidth = (float) animation.getAnimatedValue();
        // The lines centre on the view: a view 1080 wide with lineWidth 400 puts them at 340 and
        // 740.
        float centre = activity.cameraView.getWidth() / 2f;
        activity.cameraView.setLinesPosition(centre - activity.lineWidth / 2, centre + activity.lineWidth / 2);
    }
}
