/*
 * Runs the receipt-shooting flow as a state machine driven by camera recognition callbacks. Each
 * frame description is checked against ThresholdsBean limits for fit, box ratio, occupation,
 * perspective, brightness and motion. These checks move an integer step (the user's goal) and
 * nextStep (the feedback shown), and set a per-frame State of DETECTION, ADJUSTMENT or READY.
 * takeAction and the tracked and manual-multishoot callbacks turn a READY frame that follows a
 * READY frame into an action code returned to the caller: 1 once a picture is requested, 2 in the
 * focus-related branches, else 0. Shake callbacks feed sensor speeds into motion validation.
 * Timers and counters gathered during a capture are handed to the activity in onReceiptCaptured,
 * which then resets the fields. onRecognitionStateChanged does nothing until initCaptureProcess or
 * resumeCaptureProcess sets inCaptureProcess.
 */
package com.lanvoria.kit.internal.shooter.processing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;

import com.lanvoria.kit.internal.models.StoryboardEvent;
import com.lanvoria.kit.internal.models.StoryboardManager;
import com.lanvoria.kit.internal.shooter.MultishootManager;
import com.lanvoria.kit.internal.shooter.ShooterActivity;
import com.lanvoria.kit.internal.shooter.view.OnRecognitionStateListener;
import com.lanvoria.kit.internal.utils.PLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FiniteStateMachine implements ShakeListener, OnRecognitionStateListener {
    /**
     * Period in milliseconds at which movementLogRunnable reposts itself and, after a shot,
     * samples the accelerometer speed.
     */
    private static final int MOVEMENT_LOG_INTERVAL_MILIS = 50;
    /**
     * Age limit in milliseconds for trackPositions entries, checked against the eldest key each
     * time a position is inserted.
     */
    private static final long TRACK_POSITION_STABILITY_WINDOW = 1000l;
    /**
     * Interval surveyShootTime waits between two displays of the helper button.
     */
    private static final long SHOOT_TIMEOUT_LIMIT = 10000l; //10 seconds

    /**
     * Recomputed on every recognition callback. It starts at DETECTION and is raised only by the
     * checks on the current frame. The value it held before is passed on so that entering a state
     * can be told apart from staying in it.
     */
    private State currentFSMState;

    /**
     * Latest frame description. movementLogRunnable samples only once this is non-null.
     */
    FrameDescriptionInterfaceStruct currentState;
    /**
     * Set through toggleShoot. performActionOnStableReady requests a picture only while this is
     * true.
     */
    boolean hasRightToShoot = false;
    /**
     * Timestamp from the last resetFsmTimer call. hasBeenWaitingEnoughForStep measures every Step
     * delay from it.
     */
    private long fsmTimer;
    private float bottomReachedAnimatorValue;
    private long trackingSpentTime;

    /**
     * Counts frames with a detected receipt since resetFields or receiptLost last zeroed it; the
     * frames need not be consecutive. ADJUSTMENT can be entered from the fourth such frame onward.
     */
    private int boxDetectedCount;
    private ThresholdsBean thresholds;

    /**
     * Time of the last accelerometer shake. When it is newer than lastAutofocusAsked, the
     * adjustment and entry-to-ready paths return action 2.
     */
    private long lastShakeRegistered;
    private long lastAutofocusAsked;
    /**
     * A zero value marks the first surveyShootTime call since resetFields.
     */
    private long previousTime = 0;
    private long previousTrackedTime = 0;

    @SuppressWarnings("FieldCanBeLocal")
    private boolean inCaptureProcess;
    private boolean videoCaptureStartTimeHasBeenReset;
    /**
     * Set when a picture is requested, which starts acceleration sampling in movementLogRunnable.
     * resetFields clears it.
     */
    private volatile boolean takePictureCalled;

    /**
     * Written by the shake detector callbacks and read by the motion and quality checks.
     */
    private volatile double acceleratorShakeSpeed;
    private volatile double gyroscopeShakeSpeed;
    /**
     * Set when manual multishoot resumes capture with the receipt bottom visible. It switches
     * receiptFitForMultishoot from checking the top edge to checking the bottom edge. receiptLost
     * clears it, and so does a failed bottom check.
     */
    private boolean manualMultishootBottomdetected = false;

    private ShooterActivity shooterActivityParent;

    /**
     * Step is a user defined aim. It's the goal he wants to reach when he receipt video capture
     * process starts.
     */
    int step;

    /**
     * NextStep is the shooting app feedback showed to the user. It informs him about the status of
     * the process, if everything is ok, then step should be equal to nextStep.
     */
    int nextStep;

    /**
     * Start of the current capture. maxTimeShootingReached compares against it, and the elapsed
     * seconds are reported on capture.
     */
    private long videoCaptureStartTime;
    /**
     * Start timestamp of the fitting phase. The value -1 marks that fitting was skipped, and
     * stopFittingTimer then records 0 seconds.
     */
    private long fittingSpentTime;
    /**
     * Start timestamp of the adjusting phase. The value -1 likewise makes onReceiptCaptured report
     * 0 seconds.
     */
    private long adjustingSpentTime;
    int lastRecordedReceiptOccupation;
    int lastOccupationWhenFocusTriggered;

    /**
     * Last times the receipt's top and bottom were found clear in step 2. Touch warnings are
     * throttled to one per 3000 ms from these values.
     */
    long lastReceiptTopOk;
    long lastReceiptBottomOk;

    /**
     * Set when READY is entered. performActionOnStableReady requires 400 ms to have passed since
     * this time before shooting.
     */
    private volatile long receiptEntryInReadyTime = Long.MAX_VALUE;

    /**
     * Error counters reported with the capture. lostReceiptCount is incremented by receiptLost,
     * and the other two by updateErrorCounters.
     */
    int lostReceiptCount;
    int lostHorizontalBoundariesCount;
    int lostFrameAdjustmentCount;

    /**
     * Per-capture samples in seconds (acceleration for the first list) reported in
     * onReceiptCaptured and cleared by resetFields.
     */
    private ArrayList<Float> accValuesAfterShoot = new ArrayList<>();
    private ArrayList<Float> detectingSpentTimeValues = new ArrayList<>();
    private ArrayList<Float> fittingSpentTimeValues = new ArrayList<>();
    private ArrayList<Float> adjustingSpentTimeValues = new ArrayList<>();

    private ShakeDetector shakeDetector;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds this
     * object.
     */
    Handler handler =  new Handler();

    private StoryboardManager storyboardManager;

    private MultishootManager multishootManager;
    private long enterringStep3StartTime;

    /**
     * Insertion-ordered map from elapsed time to tracked position. checkImmobility measures the
     * spread of its values.
     */
    private LinkedHashMap<Long, Integer> trackPositions;

    /**
     * Clears all per-capture state before enabling frame processing, then starts the step delay
     * timer from now.
     */
    public void initCaptureProcess() {
        resetFields();
        inCaptureProcess = true;
        resetFsmTimer();
    }

    /**
     * Unlike initCaptureProcess, this keeps step, counters and samples, and only re-enables
     * processing and restarts the delay timer.
     */
    public void resumeCaptureProcess() {
        inCaptureProcess = true;
        resetFsmTimer();
    }

    /**
     * Returns every per-capture field to its start value. It reads multishootManager, so it relies
     * on the constructor having set that field.
     */
    private void resetFields() {
        receiptEntryInReadyTime = Long.MAX_VALUE;

        currentFSMState = State.DETECTION;
        gyroscopeShakeSpeed = 0d;
        acceleratorShakeSpeed = 0d;
        accValuesAfterShoot.clear();
        detectingSpentTimeValues.clear();
        fittingSpentTimeValues.clear();
        adjustingSpentTimeValues.clear();
        takePictureCalled = false;
        boxDetectedCount = 0;
        videoCaptureStartTimeHasBeenReset = false;
        // Multishoot starts at step 2, and single shoot starts at step 1, where the first fit
        // checks run.
        step = multishootManager.isEnabled() ? 2 : 1;

        setNextStep(0);

        lostReceiptCount = 0;
        lostHorizontalBoundariesCount = 0;
        lostFrameAdjustmentCount = 0;
        videoCaptureStartTime = SystemClock.elapsedRealtime();
        // Zeroing previousTime makes the next surveyShootTime call restart its helper-button
        // interval.
        previousTime = 0l;
    }

    /**
     * Not in capture until initCaptureProcess is called. The shake detector is created here, but
     * listens only after registerShake.
     */
    public FiniteStateMachine(ShooterActivity shooterActivity, ThresholdsBean thresholds) {
        shooterActivityParent = shooterActivity;
        this.thresholds = thresholds;

        inCaptureProcess = false;
        gyroscopeShakeSpeed = 0d;
        acceleratorShakeSpeed = 0d;
        currentFSMState = State.DETECTION;

        lastRecordedReceiptOccupation = 0;
        lastOccupationWhenFocusTriggered = 0;

        lastReceiptTopOk = SystemClock.elapsedRealtime();
        lastReceiptBottomOk = SystemClock.elapsedRealtime();

        shakeDetector = new ShakeDetector(shooterActivity, this);

        storyboardManager = StoryboardManager.getInstance();

        videoCaptureStartTime = SystemClock.elapsedRealtime();
        fittingSpentTime = SystemClock.elapsedRealtime();

        multishootManager = MultishootManager.getInstance();

        // The eviction rule runs on each put. At most one stale eldest entry is dropped per
        // insertion, so entries older than the window can linger for a while.
        trackPositions = new LinkedHashMap<Long, Integer>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, Integer> eldest) {
                // Example: inserting at 5000 ms while the eldest key is 3900 gives 1100 > 1000, so
                // that entry is removed.
                return SystemClock.elapsedRealtime() - eldest.getKey() > TRACK_POSITION_STABILITY_WINDOW;
            }
        };
    }

    /**
     * Frame-level outcome. DETECTION means the receipt is not yet usable, ADJUSTMENT means it is
     * being corrected, and READY means a shot may follow.
     */
    private enum  State {
        DETECTION,
        ADJUSTMENT,
        READY
    }

    /**
     * Main single-shot pipeline. It stores the frame, evaluates the checks for the current step,
     * moves step and nextStep, and reports to the activity. It then lets takeAction pick the
     * action code from the previous and new State. It returns 0 whenever capture is not in
     * progress.
     */
    @Override
    public int onRecognitionStateChanged(FrameDescriptionInterfaceStruct frameDescription, int verticalLinesNumber, int horizontalLinesNumber, boolean isFocusOngoing) {
        currentState = frameDescription;

        int action = 0;

        if (inCaptureProcess) {
            State formerState = currentFSMState;
            // Resetting first means a frame that fails every check ends in DETECTION, whatever the
            // previous frame reached.
            currentFSMState = State.DETECTION;

            if (frameDescription.isReceiptDetected()) {
                boxDetectedCount++;

                // The first three detected frames leave the state at DETECTION, so takeAction sees
                // no adjustment until the fourth.
                if (boxDetectedCount >= 4 && step > 0) {
                    currentFSMState = State.ADJUSTMENT;
                    storyboardManager.startShootingEventsSession();

                    // In single shoot, the activity's line size follows the frame once step 3 has
                    // lasted past its delay.
                    if (step >= 3 && !multishootManager.isEnabled() && hasBeenWaitingEnoughForStep(Step.STEP_3)) {
                        shooterActivityParent.changeLineSize(frameDescription);
                    }

                    if (step == 1) {
                        // Seconds since fsmTimer. For example, 2500 ms becomes 2.5. It is recorded
                        // on every step-1 frame with a detected receipt.
                        float timePassed = (SystemClock.elapsedRealtime() - fsmTimer) / 1000f;

                        detectingSpentTimeValues.add(timePassed);

                        if (receiptFit(frameDescription)) {
                            if (checkRatio(frameDescription)) {
                                if (checkOccupation(frameDescription) && hasBeenWaitingEnoughForStep(Step.STEP_1)) {
                                    // Marking fitting as skipped makes stopFittingTimer record 0
                                    // seconds for it.
                                    fittingSpentTime = -1;
                                    stopFittingTimer();

                                    // A frame that already passes height, perspective and quality
                                    // jumps straight to feedback step 4, and the adjusting time is
                                    // marked skipped.
                                    if (checkVerticalOccupation(frameDescription) && receiptGoodPerspective(frameDescription) && qualityAllowsShooting(frameDescription)) {
                                        PLog.v("FOCUS", "shortcut step4");
                                        setNextStep(4);
                                        adjustingSpentTime = -1;

                                        shooterActivityParent.receiptDetected(nextStep);
                                    } else {
                                        PLog.v("FOCUS", "shortcut step3");
                                        setNextStep(3);
                                        shooterActivityParent.receiptDetected(nextStep);
                                    }
                                } else {
                                    // In multishoot, a fitting, well-proportioned receipt with too
                                    // little occupation produces no new feedback.
                                    if(!multishootManager.isEnabled()) {
                                        setNextStep(2);
                                        shooterActivityParent.receiptDetected(nextStep);
                                    }
                                }
                            } else {
                                // A box that fails the ratio check is treated as a long receipt.
                                // In multishoot it goes to step 3 feedback; otherwise the event is
                                // logged and enabling multishoot is requested.
                                if (multishootManager.isEnabled()) {
                                    setNextStep(3);
                                    shooterActivityParent.receiptDetected(nextStep);
                                } else {
                                    storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.LONG_RECEIPT, frameDescription._absoluteOccupationScore);
                                    multishootManager.raiseEnablingRequest();
                                }
                            }
                        } else {
                            // Before the step-1 delay has elapsed, or in multishoot, a receipt
                            // that does not fit still gets step 3 feedback. After the delay in
                            // single shoot it gets step 2.
                            if (multishootManager.isEnabled() || !hasBeenWaitingEnoughForStep(Step.STEP_1)) {
                                setNextStep(3);
                                shooterActivityParent.receiptDetected(nextStep);
                            } else {
                                setNextStep(2);
                                shooterActivityParent.receiptDetected(nextStep);
                            }

                            // Restarting both edge timers delays the next top or bottom touch
                            // warning by a full 3000 ms.
                            resetFitTimer();
                        }
                    } else if (step == 2) {
                        // Step 2 waits for the top and bottom edges to clear and for the ratio to
                        // pass. It then moves the feedback to 3 once its delay has elapsed.
                        if (receiptFit(frameDescription, true)) {
                            if (checkRatio(frameDescription)) {
                                if(hasBeenWaitingEnoughForStep(Step.STEP_2)) {
                                    stopFittingTimer();
                                    setNextStep(3);
                                    shooterActivityParent.receiptDetected(nextStep);
                                }
                            } else {
                                storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.LONG_RECEIPT, frameDescription._absoluteOccupationScore);
                                multishootManager.raiseEnablingRequest();
                            }
                        }
                    } else if (step == 3) {
                        // Step 3 checks run in order: fit, ratio, delay, occupation, vertical
                        // occupation, perspective, quality. The first failure picks the message
                        // shown.
                        if (receiptFit(frameDescription, true)) {
                            if (checkRatio(frameDescription)) {
                                if (hasBeenWaitingEnoughForStep(Step.STEP_3)) {
                                    if (checkOccupation(frameDescription, true)) {
                                        if (checkVerticalOccupation(frameDescription, true)) {
                                            if (receiptGoodPerspective(frameDescription, true)) {
                                                if (qualityAllowsShooting(frameDescription, true)) {
                                                    shooterActivityParent.receiptFitBetweenLines(step);
                                                } else {
                                                    shooterActivityParent.receiptBrightnessTooLow();
                                                }
                                            } else {
                                                shooterActivityParent.receiptBadPerspective();
                                            }
                                        } else {
                                            shooterActivityParent.receiptTooDistant();
                                        }
                                    } else {
                                        // In multishoot, low occupation is reported as too distant
                                        // only after the longer STEP_3_MULTISHOOT delay of 4000
                                        // ms. Otherwise it is treated as a long receipt.
                                        if (multishootManager.isEnabled()) {
                                            if (hasBeenWaitingEnoughForStep(Step.STEP_3_MULTISHOOT)) {
                                                shooterActivityParent.receiptTooDistant();
                                            }
                                        } else {
                                            storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.LONG_RECEIPT, frameDescription._absoluteOccupationScore);
                                            multishootManager.raiseEnablingRequest();
                                        }
                                    }
                                }
                            } else {
                                storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.LONG_RECEIPT, frameDescription._absoluteOccupationScore);
                                multishootManager.raiseEnablingRequest();
                            }

                        }
                        else if (multishootManager.isEnabled()) {
                            shooterActivityParent.receiptDefaultMessage();
                        }
                    } else if (step == 4) {
                        // At step 4 the delay timer restarts on every frame, so later step delays
                        // count from the last step-4 frame.
                        resetFsmTimer();
                    } else if (step == 5) {
                        // Step 5 sets READY only when the receipt fits, perspective holds and
                        // quality passes. Otherwise, after its delay, it drops the feedback back
                        // to 3.
                        if (receiptFit(frameDescription, true) && receiptGoodPerspective(frameDescription, true)) {
                            if (qualityAllowsShooting(frameDescription, true)) {
                                currentFSMState = State.READY;
                                storyboardManager.addLogEvent("ready_to_shoot");
                            }
                        } else {
                            if (hasBeenWaitingEnoughForStep(Step.STEP_5)) {
                                setNextStep(3);
                                shooterActivityParent.receiptDetected(nextStep);
                            }
                        }
                    }

                    // Closes the event session opened when adjustment was entered for this frame.
                    storyboardManager.endShootingEventsSession();
                }
            } else {
                // A receipt is declared lost only beyond the minimum step for the mode. For
                // example, multishoot at step 3 is not reset, while single shoot at step 2 is once
                // 2000 ms have passed since the last timer reset.
                int lostStepLimit = multishootManager.isEnabled() ? 3 : 1;

                if (step > lostStepLimit && hasBeenWaitingEnoughForStep(Step.LOST)) {
                    receiptLost();
                }
            }
            // The State held before this frame decides between entry and stable handling in
            // takeAction.
            action = takeAction(formerState, frameDescription, isFocusOngoing);
        }

        return action;
    }

    private void resetFitTimer() {
        lastReceiptTopOk = SystemClock.elapsedRealtime();
        lastReceiptBottomOk = SystemClock.elapsedRealtime();
    }

    /**
     * In multishoot, each time feedback step 3 is set, the time of entering it is stamped.
     */
    void setNextStep(int step) {
        nextStep = step;

        if(multishootManager.isEnabled() && nextStep == 3) {
            enterringStep3StartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Strict comparison against the Step delay. For example, with fsmTimer at 10000 and LOST at
     * 2000, it becomes true from 12001 ms.
     */
    private boolean hasBeenWaitingEnoughForStep(Step delay) {
        return (fsmTimer + (long) delay.getDelay()) < SystemClock.elapsedRealtime();
    }

    /**
     * Manual multishoot pipeline. While the top edge is in view it keeps the user at step 3. Once
     * the bottom is visible it resumes capture, and at step 5 after its delay it shoots. Losing
     * the receipt from step 4 or above drops back to step 3.
     */
    @Override
    public int onRecognitionManualMultishootStateChanged(FrameDescriptionInterfaceStruct frameDescription, int verticalLinesNumber, int horizontalLinesNumber, boolean isFocusOngoing) {
        currentState = frameDescription;

        int action = 0;

        State formerState = currentFSMState;
        // Same per-frame reset as the main pipeline, so READY holds only while this frame
        // qualifies.
        currentFSMState = State.DETECTION;

        if (frameDescription.isReceiptDetected()) {
            // Frames are ignored until step 3 is reached.
            if (step >= 3) { // be sure user was in shoot mode
                if (step == 3) {

                    shooterActivityParent.receiptDetected(3);
                }
                if (receiptFitForMultishoot(frameDescription, true)) {
                    if (checkOccupation(frameDescription, true)) {
                        if (inCaptureProcess) {
                            if (step == 5 && hasBeenWaitingEnoughForStep(Step.STEP_5)) {
                                currentFSMState = State.READY;
                                // Shoots only when the previous frame was also READY; the first
                                // READY frame just records its entry time.
                                action = formerState == State.READY ? performActionOnStableReady(isFocusOngoing, frameDescription) : performActionOnEntryToReady(false);
                            } else if (step == 4) {
                                shooterActivityParent.readyToShoot(step);
                            }
                        } else {

                            // With capture paused, a frame whose bottom touch score is under 3
                            // resumes capture and switches the fit check to the bottom edge.
                            if (frameDescription._receiptTouchBottom < 3) {
                                resumeCaptureProcess();

                                manualMultishootBottomdetected = true;
                                shooterActivityParent.readyToShoot(4);
                            }
                        }
                    } else {
                        shooterActivityParent.receiptTooDistant();
                    }
                } else {
                    // A failed multishoot fit pauses capture and returns the user to step 3.
                    step = 3;
                    inCaptureProcess = false;


                    shooterActivityParent.receiptDetected(step);
                }
            }
        } else {
            // Loss is reported only from step 4 upward, and it lowers the step to 3.
            if (step >= 4) {
                step = 3;
                shooterActivityParent.receiptLost(true, step);
                storyboardManager.addReceiptNotFoundEvent();
            }
        }

        return action;
    }

    /**
     * SystemClock.elapsedRealtime counts wall time since boot.
     * previousTime at 0 marks the first call since resetFields. The helper button shows again
     * after every 10 s of that time.
     */
    private void surveyShootTime() {
        long currentTime = SystemClock.elapsedRealtime();

        // The first call seeds both timestamps, so the helper appears only after a full interval
        // has passed.
        if(previousTime == 0) {
            previousTime = currentTime;
            previousTrackedTime = currentTime;
        }

        // Example: with previousTrackedTime at 1000 and now at 11001, the button shows and the
        // next display waits until after 21001.
        if(currentTime - previousTrackedTime > SHOOT_TIMEOUT_LIMIT) {
            previousTrackedTime = currentTime;
            shooterActivityParent.displayHelperBtn();
        }
    }

    /**
     * Tracking pipeline. It records the tracked position and steps back from 5 to 4 while the
     * receipt must move up or down. When steady it shoots at step 5 once positions have been
     * stable. It always reports position correctness to the activity.
     */
    @Override
    public int onRecognitionTrackedStateChanged(ReceiptTrackerStruct errorsData, int verticalLinesNumber, int horizontalLinesNumber, boolean isFocusOngoing) {
        currentState = errorsData._frameDescription;

        int action = 0;

        State formerState = currentFSMState;
        currentFSMState = State.DETECTION;

        // Every event logged in this call belongs to one session, closed just before returning.
        storyboardManager.startShootingEventsSession();

        boolean hasReceiptCorrectTrackedPosition = true;

        if (errorsData._frameDescription.isReceiptDetected()) {

            // Correct only when the bottom touch score is under 3 and the receipt need not go up.
            // A lost receipt forces false below.
            hasReceiptCorrectTrackedPosition = currentState._receiptTouchBottom < 3 && !errorsData.shouldGoUp(shooterActivityParent);
            // Stored before checkImmobility runs, so the current position is part of the spread it
            // measures.
            trackPositions.put(SystemClock.elapsedRealtime(), errorsData._trackedPosition);

            // Any required movement undoes readiness by moving step 5 back to 4. At step 4 nothing
            // changes.
            if (errorsData.shouldGoDown(shooterActivityParent) || errorsData.shouldGoUp(shooterActivityParent)) {
                if (step == 5) { // be sure user was in shoot mode
                    step = 4;
                }
            } else {
                if (checkOccupation(errorsData._frameDescription, true)) {
                        if (step == 5) { // be sure user was in shoot mode
                            // Without immobility, the tracked position is logged as a motion event
                            // and the state stays DETECTION.
                            if (checkImmobility(errorsData)) {
                                currentFSMState = State.READY;
                                action = formerState == State.READY ? performActionOnStableReady(isFocusOngoing, errorsData._frameDescription) : performActionOnEntryToReady(false);
                            } else {
                                storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.ACC, errorsData._trackedPosition);
                            }
                        } else if (step == 4) {
                            shooterActivityParent.readyToShoot(step);
                        }
                } else {
                    shooterActivityParent.receiptTooDistant();
                    storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.H_OCCUPATION, errorsData._frameDescription.correctedAbsoluteOccupationScore());
                }
            }
        } else {
            // A lost receipt always sets step 4, even from lower steps, and reports the loss
            // without the reset flag used elsewhere.
            step = 4;
            shooterActivityParent.receiptLost(false, step);
            storyboardManager.addReceiptNotFoundEvent();

            hasReceiptCorrectTrackedPosition = false;
        }

        surveyShootTime();
        shooterActivityParent.trackPosition(errorsData, hasReceiptCorrectTrackedPosition);

        storyboardManager.endShootingEventsSession();

        return action;
    }

    /**
     * min starts at the current position and max at 0. For example, current 260 with stored 200,
     * 250 and 280 gives a range of 80 < 100, so the receipt counts as still.
     */
    private boolean checkImmobility(ReceiptTrackerStruct errorsData) {
        int min = errorsData._trackedPosition;
        int max = 0;
        for (Integer i : trackPositions.values()) {
            if(i < min) {
                min = i;
            }

            if(i > max) {
                max = i;
            }
        }

        return (max - min) < 100;
    }

    /**
     * Returns to the first step for the mode (3 in multishoot, 1 otherwise). It clears the
     * detection count, so four detected frames are needed again, and restarts the delay timer.
     */
    private void receiptLost() {
        manualMultishootBottomdetected = false;
        lostReceiptCount++;
        shooterActivityParent.removeAllAnimations();
        resetFsmTimer();
        setNextStep(0);
        step = multishootManager.isEnabled() ? 3 : 1;
        boxDetectedCount = 0;

        shooterActivityParent.receiptLost(true, step);
        storyboardManager.addReceiptNotFoundEvent();
        storyboardManager.endShootingEventsSession();
    }

    /**
     * Called before the step is overwritten, so it is charged to the step being left. For example,
     * leaving 3 counts a horizontal boundary loss, and leaving 4 or 5 counts a frame adjustment
     * loss.
     */
    private void updateErrorCounters() {
        if (step == 3) {
            lostHorizontalBoundariesCount++;
        } else if (step > 3) {
            lostFrameAdjustmentCount++;
        }
    }

    /**
     * DETECTION after DETECTION returns 0. DETECTION entered from another state leaves the switch
     * and is handled like adjustment. READY after READY may shoot, while entering READY only
     * records its time.
     */
    private int takeAction(State formerState, FrameDescriptionInterfaceStruct frameDescription, boolean isFocusOngoing) {
        switch (currentFSMState) {
            case DETECTION:
                if (State.DETECTION == formerState) {
                    return performActionOnStableDetection();
                }
                break;
            case ADJUSTMENT:
                return performActionOnAdjustment(frameDescription);
            case READY:
                if (State.READY == formerState) {
                    return performActionOnStableReady(isFocusOngoing, frameDescription);
                } else {
                    PLog.v("FOCUS", "formerState= " + formerState.toString());
                    return performActionOnEntryToReady(formerState == State.DETECTION);
                }
        }

        return performActionOnAdjustment(frameDescription);
    }

    @Override
    public void onReceiptPictureTaken() {
        // unused for now
    }

    private int performActionOnAdjustment(FrameDescriptionInterfaceStruct frameDescription) {
        if (hasBeenWaitingEnoughForStep(Step.STEP_ADJUST)) {
            // After the adjust delay, at step 4 or 5, failing quality or fit steps back. For
            // example, step 5 with low brightness goes to 3. A fit failure goes to 3 in multishoot
            // and 2 otherwise.
            if (step > 3 && (!receiptFit(frameDescription, true) || !qualityAllowsShooting(frameDescription, true))) {
                resetFsmTimer();
                if (!qualityAllowsShooting(frameDescription, true)) {
                    setStep(3);
                } else if (!receiptFit(frameDescription, true)) {
                    if (multishootManager.isEnabled()){
                        setStep(3);
                    }else{
                    setStep(2);
                    }
                }
                shooterActivityParent.receiptLost(true, step);
            }
            else if(step == 3 && ! receiptFit(frameDescription)) {
                resetFsmTimer();

                // only single shoot mode falls back to step 2
                if (!multishootManager.isEnabled()){
                    setStep(2);
                    shooterActivityParent.receiptLost(true, step);
                }
            }
        }

        // Returns 2 at step 0 when a shake happened after the last focus, and stamps the focus
        // time so the next call returns 0 until another shake.
        if (step == 0 && lastShakeRegistered > lastAutofocusAsked) {
            PLog.d("AF", "AUTOFOCUS");
            lastAutofocusAsked = SystemClock.elapsedRealtime();
            storyboardManager.addEvent(StoryboardEvent.EventType.FOCUS);
            return 2;
        }

        return 0;
    }


    private int performActionOnStableDetection() {
        return 0;
    }

    /**
     * Records the entry time. It returns 2 in multishoot after the first picture, after a fresh
     * shake, or when coming straight from DETECTION.
     */
    private int performActionOnEntryToReady(boolean fromDetection) {
        storyboardManager.addLogEvent("entry_to_ready");
        receiptEntryInReadyTime = SystemClock.elapsedRealtime();
        if ((multishootManager.isEnabled() && multishootManager.isFirstPictureCaptured()) || lastShakeRegistered > lastAutofocusAsked || fromDetection) {
            return 2;
        }

        return 0;
    }

    private int performActionOnStableReady(boolean isFocusOngoing, FrameDescriptionInterfaceStruct frameDescription) {
        storyboardManager.addLogEvent("stable_ready");
        // Example: with entry at 1000 ms, this is true from 1401 ms.
        boolean longSinceReadyState =  (receiptEntryInReadyTime + 400) < SystemClock.elapsedRealtime();
        PLog.i("AF", "focusOngoing: " + isFocusOngoing);
        if (!isFocusOngoing && longSinceReadyState) {
            // Capture stops and the picture is requested only with the shooting right. Otherwise
            // the frame ends with 0 and the next READY frame tries again.
            if (hasRightToShoot) {
                inCaptureProcess = false;
                takePictureCalled = true;

                shooterActivityParent.receiptPictureTaken(frameDescription._receiptTouchBottom);
                return 1;
            }
        } else {
            // Logs why the shot waits: ongoing focus, not enough time in READY, or both.
            storyboardManager.startShootingEventsSession();

            if (isFocusOngoing) {
                storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.LAST_FOCUS, 1);
            }
            if (!longSinceReadyState) {
                storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.READY_TIME, 1);
            }

            storyboardManager.endShootingEventsSession();
        }

        return 0;
    }

    /**
     * Scores motion checks and needs 4. Once the shooting time limit is passed, only the
     * accelerometer counts, and it is worth 4 alone. Before that, gyro adds 2, accelerometer adds
     * 2 or removes 1, and the screen XY and Z speeds add 1 each. For example, gyro 2 plus both
     * screen speeds gives 4 and passes.
     */
    private boolean validateMotion(FrameDescriptionInterfaceStruct frameDescription) {
        int motionValidations = 0;
        float motionTreshhold = getMotionThreshold(frameDescription);
        if (maxTimeShootingReached()) {
            // An accelerometer speed counts as still if it is below the threshold or if the last
            // shake is older than 500 ms.
            if (acceleratorShakeSpeed < motionTreshhold || (SystemClock.elapsedRealtime() - lastShakeRegistered) > 500l) {
                motionValidations = motionValidations + 4;
            }
        } else {
            if (gyroscopeShakeSpeed > 0.001f && gyroscopeShakeSpeed < thresholds.getGyrMotionThreshold()) {
                motionValidations = motionValidations + 2;
            }
            if (acceleratorShakeSpeed < motionTreshhold  ||(SystemClock.elapsedRealtime() - lastShakeRegistered) > 500l  ) {
                motionValidations = motionValidations + 2;
            } else if ( acceleratorShakeSpeed >motionTreshhold*2 && (SystemClock.elapsedRealtime() - lastShakeRegistered)  > 500l ) {
                motionValidations = motionValidations -1;
            }
            if (frameDescription._speedScoreXY < thresholds.getScreenXYMotionThreshold()) motionValidations++;
            if (frameDescription._speedScoreZ < thresholds.getScreenZMotionThreshold()) motionValidations++;
        }
        return (motionValidations >= 4);// 4 validations required to expose the picture
    }

    /**
     * Scales the threshold with horizontal occupation, loosened after the time limit, then clamps
     * it to 0.2 through 0.38. For example, 30 gives 0.24, 10 gives 0.08 raised to 0.2, and 60
     * gives 0.48 lowered to 0.38.
     */
    private float getMotionThreshold(FrameDescriptionInterfaceStruct frameDescription) {
        double MotionThresh = ( frameDescription._horizontalOccupationScore * 0.008f);
        if (maxTimeShootingReached()) {
            MotionThresh *= ThresholdsBean.threshReleaseFactor();
        }
        if (MotionThresh < 0.2) {
            MotionThresh = 0.2;
        }
        if (MotionThresh > 0.38) {
            MotionThresh = 0.38;
        }
        return ((float) MotionThresh);
    }

    private boolean maxTimeShootingReached() {
        return (SystemClock.elapsedRealtime() - videoCaptureStartTime) > thresholds.getMaxTimeShooting();
    }

    private boolean qualityAllowsShooting(FrameDescriptionInterfaceStruct frameDescription) {
        return qualityAllowsShooting(frameDescription, false);
    }

    /**
     * Motion is checked only at step 5. The brightness floor is divided by the release factor
     * after the time limit, and a brightness failure is logged whether or not logging was
     * requested.
     */
    private boolean qualityAllowsShooting(FrameDescriptionInterfaceStruct frameDescription, boolean shouldLogShootingEvent) {
        boolean motionTresholdValid = true;

        if (step == 5) {
            if (!validateMotion(frameDescription)) {

                motionTresholdValid = false;
                if (shouldLogShootingEvent) {
                    if (acceleratorShakeSpeed > getMotionThreshold(frameDescription)) {
                        storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.ACC, acceleratorShakeSpeed);
                    }
                    if (gyroscopeShakeSpeed > thresholds.getGyrMotionThreshold()) {
                        storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.GYR, gyroscopeShakeSpeed);
                    }
                }
            }
        }
        double threshRealeaseFactorTemp = (maxTimeShootingReached() ? ThresholdsBean.threshReleaseFactor() : 1.0);

        boolean brightnessTresholdValid = true;
        if (frameDescription._brightnessScore < (thresholds.getRedBrightnessThreshold() / threshRealeaseFactorTemp)) {
            brightnessTresholdValid = false;
            storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.BRIGHTNESS, frameDescription._brightnessScore);
        }

        return motionTresholdValid && brightnessTresholdValid;
    }

    /**
     * Width over height of the bounding box. For example, a 400 by 200 box gives 2.0, which must
     * exceed the frame's minimum ratio.
     */
    private boolean checkRatio(FrameDescriptionInterfaceStruct frameDescription) {
        Float height = (float) (frameDescription._bBoxBotR.y - frameDescription._bBoxTopL.y);
        Float width = (float) (frameDescription._bBoxBotR.x - frameDescription._bBoxTopL.x);
        Float ratio = width / height;

        return ratio > frameDescription.getMinimumRatio(thresholds);
    }

    private boolean checkVerticalOccupation(FrameDescriptionInterfaceStruct frameDescription) {
        return checkVerticalOccupation(frameDescription, false);
    }

    private boolean checkVerticalOccupation(FrameDescriptionInterfaceStruct frameDescription, boolean shouldLogShootingEvent) {
        double upperThreshold = thresholds.getRedVerticalOccupationThreshold();
        boolean focusedReceiptSize =  frameDescription._verticalOccupationScore >= upperThreshold;
        if (shouldLogShootingEvent && !focusedReceiptSize) {
            storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.V_OCCUPATION, frameDescription._verticalOccupationScore);
        }

        return focusedReceiptSize;
    }

    private boolean checkOccupation(FrameDescriptionInterfaceStruct frameDescription) {
        return checkOccupation(frameDescription, false);

    }

    private boolean checkOccupation(FrameDescriptionInterfaceStruct frameDescription, boolean shouldLogShootingEvent) {
        // An absolute occupation status of 1 fails the check, and any other value passes.
        boolean goodFocusedReceiptSize = frameDescription.getAbsoluteOccupationStatus(thresholds) != 1;
        if (shouldLogShootingEvent && !goodFocusedReceiptSize) {
            storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.ABS_OCCUPATION, frameDescription._absoluteOccupationScore);
        }

        return goodFocusedReceiptSize;
    }

    private boolean receiptFit(FrameDescriptionInterfaceStruct frameDescription) {
        return receiptFit(frameDescription, false);
    }

    /**
     * Fails when the top touch score exceeds 3, or the bottom score does in single shoot only. In
     * step 2 it throttles edge warnings to one per 3000 ms and resets the edge colours when clear.
     */
    private boolean receiptFit(FrameDescriptionInterfaceStruct frameDescription, boolean shouldLogShootingEvent) {
        boolean itFit = true;

        if (frameDescription._receiptTouchTop > 3) {
            if (step == 2 && SystemClock.elapsedRealtime() - lastReceiptTopOk >= 3000) {
                shooterActivityParent.receiptTopTouch();

                lastReceiptTopOk = SystemClock.elapsedRealtime();
            }
            itFit = false;
            if (shouldLogShootingEvent) {
                storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.RECEIPT_TOUCH_TOP, frameDescription._receiptTouchTop);
            }
        } else {
            if (step == 2) {
                lastReceiptTopOk = SystemClock.elapsedRealtime();
                shooterActivityParent.resetTopColor();
            }
        }

        if (!multishootManager.isEnabled() && frameDescription._receiptTouchBottom > 3) {
            if (step == 2 && SystemClock.elapsedRealtime() - lastReceiptBottomOk >= 3000) {
                shooterActivityParent.receiptBottomTouch();

                lastReceiptBottomOk = SystemClock.elapsedRealtime();
            }
            itFit = false;
            if (shouldLogShootingEvent) {
                storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.RECEIPT_TOUCH_BOTTOM, frameDescription._receiptTouchBottom);
            }
        } else {
            if (step == 2) {
                lastReceiptBottomOk = SystemClock.elapsedRealtime();
                shooterActivityParent.resetBottomColor();
            }
        }

        return itFit;
    }

    private boolean receiptFitForMultishoot(FrameDescriptionInterfaceStruct frameDescription, boolean shouldLogShootingEvent) {
        // Before the bottom is reached, it needs a top touch score of at least 3. Afterwards it
        // needs a bottom score under 3, and a failure clears the flag, so checking returns to the
        // top edge.
        if (! manualMultishootBottomdetected){
            if(frameDescription._receiptTouchTop >= 3){
                return true;
            }
            else if (shouldLogShootingEvent) {
                storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.RECEIPT_DONT_TOUCH_TOP, frameDescription._receiptTouchTop);
            }
            return false;
        }
        else if (frameDescription._receiptTouchBottom < 3){
            return true;
        }
        manualMultishootBottomdetected = false;
        return false;
    }


    private boolean receiptGoodPerspective(FrameDescriptionInterfaceStruct frameDescription) {
        return receiptGoodPerspective(frameDescription, false);
    }

    private boolean receiptGoodPerspective(FrameDescriptionInterfaceStruct frameDescription, boolean shouldLogShootingEvent) {
        // Both perspective bounds are inclusive.
        boolean goodPerspective = frameDescription._perspectiveScore <= thresholds.getRedUpperPerspectiveThreshold() && frameDescription._perspectiveScore >= thresholds.getRedPerspectiveThreshold();

        if (shouldLogShootingEvent && !goodPerspective) {
            storyboardManager.addShootingEvent(StoryboardEvent.ShootingEventType.PERSPECTIVE, frameDescription._perspectiveScore);
        }

        return goodPerspective;
    }

    /**
     * Grants or withdraws the right to take the picture, which performActionOnStableReady checks.
     */
    public void toggleShoot(boolean recoHasCallYouBack) {
        hasRightToShoot = recoHasCallYouBack;
    }

    /**
     * Any sample after the shot above twice the motion threshold marks the capture as abnormal.
     * For example, a threshold of 0.24 rejects any sample over 0.48.
     */
    private boolean checkMotionValuesAfterShoot(FrameDescriptionInterfaceStruct frameDescription) {
        boolean valid = true;
        float threshold = getMotionThreshold(frameDescription);
        for (float accValue : accValuesAfterShoot) {
            if (accValue > threshold * 2) {
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public boolean shouldSavePreviewFrame(boolean savePreview) {
        return false;
    }

    @Override
    public boolean shouldSavePreviews() {
        return false;
    }

    /**
     * Reschedules itself every interval. Removing pending posts first keeps only one in the queue.
     * Samples are rounded to four decimals, so 0.123456 becomes 0.1235.
     */
    Runnable movementLogRunnable = new Runnable() {
        @Override
        public void run() {
            if(currentState != null && takePictureCalled) {
                accValuesAfterShoot.add((float) (Math.round(acceleratorShakeSpeed * 10000) / 10000d));
            }

            handler.removeCallbacks(movementLogRunnable);
            handler.postDelayed(movementLogRunnable, MOVEMENT_LOG_INTERVAL_MILIS);
        }
    };

    /**
     * Starts sensor listening and the sampling loop. Call unregisterShake to stop both.
     */
    public void registerShake() {
        shakeDetector.register();

        handler.postDelayed(movementLogRunnable, MOVEMENT_LOG_INTERVAL_MILIS);
    }

    public void unregisterShake() {
        shakeDetector.unregister();

        handler.removeCallbacks(movementLogRunnable);
    }

    /**
     * A move to a lower step above 1 counts as an error against the step being left. The feedback
     * step is then cleared to 0.
     */
    public void setStep(int step) {
        // stepping back counts as an error
        if (step > 1 && this.step > step) {
            updateErrorCounters();
        }

        this.step = step;
        setNextStep(0);
    }

    public void resetFsmTimer() {
        fsmTimer = SystemClock.elapsedRealtime();
    }

    public void setStartFittingTimer(){
        fittingSpentTime = SystemClock.elapsedRealtime();
    }

    public void setStartAdjustingTimer(){
        adjustingSpentTime = SystemClock.elapsedRealtime();
    }

    public void startTrackingTimer() {
        trackingSpentTime = SystemClock.elapsedRealtime();
    }

    /**
     * Adds the fitting time in seconds, or 0 when fitting was marked skipped.
     */
    public void stopFittingTimer(){
        if (fittingSpentTime == -1) {
            fittingSpentTimeValues.add(0f);
        }
        else
            fittingSpentTimeValues.add((SystemClock.elapsedRealtime() - fittingSpentTime) / 1000f);
    }

    /**
     * Ends capture, adds the adjusting time, and reports frames, timings, counters and samples to
     * the activity. resetFields then clears the same list instances it was given.
     */
    @Override
    public void onReceiptCaptured(boolean hasRightToShoot, Bitmap frame, List<ByteArrayOutputStream> frames, String ocrResult, FrameDescriptionInterfaceStruct params) {
        inCaptureProcess = false;

        if(adjustingSpentTime == -1) {
            adjustingSpentTimeValues.add(0f);
        } else {
            adjustingSpentTimeValues.add((SystemClock.elapsedRealtime() - adjustingSpentTime) / 1000f);
        }

        if(!shouldSavePreviews()){
            frames.clear();
        }

        // Uses the acceleration samples collected since the shot to tell a normal capture from one
        // with movement.
        boolean isNormalValidation = checkMotionValuesAfterShoot(params);
        shooterActivityParent.receiptCaptured(hasRightToShoot, isNormalValidation, frame, frames, ocrResult, params,
                (SystemClock.elapsedRealtime() - videoCaptureStartTime) / 1000,
                detectingSpentTimeValues,
                fittingSpentTimeValues,
                adjustingSpentTimeValues,
                lostReceiptCount,
                lostHorizontalBoundariesCount,
                lostFrameAdjustmentCount,
                accValuesAfterShoot,
                adjustingSpentTime == -1 ? 0f : (SystemClock.elapsedRealtime() - adjustingSpentTime) / 1000f);

        resetFields();
    }

    @Override
    public void onAutofocusTriggered() {
        // Keeps the occupation recorded when focus was triggered.
        lastOccupationWhenFocusTriggered = lastRecordedReceiptOccupation;
    }

    @Override
    public void acceleratorShakeDetected(double motionScore) {
        // Records the shake time, which drives the 500 ms motion checks and the autofocus
        // comparisons.
        lastShakeRegistered = SystemClock.elapsedRealtime();

        acceleratorShakeSpeed = motionScore;
    }

    @Override
    public void gyroscopeShakeDetected(double motionScore) {
        gyroscopeShakeSpeed = motionScore;
    }

    /**
     * Replaces the thresholds object read by every later check.
     */
    public void updateThresholds(ThresholdsBean thresholds) {
        this.thresholds = thresholds;
    }

    /**
     * Timestamped variant; it returns 0 without processing the frame.
     */
    @Override
    public int onRecognitionStateChanged(FrameDescriptionInterfaceStruct frameDescription, int verticalLinesNumber, int horizontalLinesNumber, long timestamp) {
        return 0;
    }

    /**
     * Timestamped variant; it returns 0 without processing the tracking data.
     */
    @Override
    public int onRecognitionTrackedStateChanged(ReceiptTrackerStruct errorsData, int verticalLinesNumber, int horizontalLinesNumber, long timestamp) {
        return 0;
    }

    /**
     * Delays in milliseconds measured from fsmTimer. STEP_4 at 0 is satisfied right after any
     * timer reset.
     */
    public enum Step {
        STEP_1(1000),
        STEP_2(1000),
        STEP_3(1000),
        STEP_4(0),
        STEP_5(1000),
        LOST(2000),
        STEP_ADJUST(2000),
        STEP_3_MULTISHOOT(4000)
        ;

        private float delay;

        Step(float delay) {
            this.delay = delay;
        }

        public float getDelay() {
            return delay;
        }
    }

}
