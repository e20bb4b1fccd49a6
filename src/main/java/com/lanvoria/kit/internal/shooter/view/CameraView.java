/*
 * Shows the camera preview in a child SurfaceView and drives recognition from it. prepareCapture
 * or restartCapture opens the camera and registers this view for preview frames; the preview
 * starts once both the camera and the surface exist, whichever comes second. Each frame goes to
 * the Shooter, either for detection or, after startTracking, for tracking, and the result,
 * converted to screen space, goes to the listener, whose return value may start a shot or a focus.
 * A shot is decoded, cropped with the preview-space copy kept in lastFrame, turned and handed to
 * the listener. dispatchDraw paints the guide lines, receipt outline and tracking lines over the
 * preview with the shared alpha.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.lanvoria.kit.internal.shooter.MultishootManager;
import com.lanvoria.kit.internal.shooter.ShooterActivity;
import com.lanvoria.kit.internal.shooter.processing.FrameDescriptionInterfaceStruct;
import com.lanvoria.kit.internal.shooter.processing.ReceiptTrackerStruct;
import com.lanvoria.kit.internal.shooter.processing.Shooter;
import com.lanvoria.kit.internal.utils.PLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview of the shooter. Each preview frame goes through the native Shooter, its result
 * to the recognition listener, whose answer may take the picture or ask for a focus. Over the
 * preview it draws the detected receipt, the guide lines and, while tracking, the tracked and
 * target positions.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Length of the overlay fade-in, in milliseconds.
     */
    private static final int FADE_IN_DURATION = 500;

    private final SurfaceView surfaceView;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shape = new Path();

    private Camera camera;
    private Shooter shooter;
    private OnRecognitionStateListener listener;
    private boolean surfaceReady;
    private boolean capturing;
    private boolean drawing;
    private boolean tracking;
    /**
     * Set when a focus request starts and cleared in its callback; each frame passes its value to
     * the listener.
     */
    private volatile boolean focusOngoing;
    /**
     * True from the shot until restartCapture; frames are ignored and the picture size is left
     * alone meanwhile.
     */
    private boolean takingPicture;
    private int previewWidth;
    private int previewHeight;
    private int pictureWidth;
    private int pictureHeight;
    /**
     * Pixel-count limit for the picture size: 3264x2448 = 7,990,272 fits, 4000x3000 = 12,000,000
     * does not.
     */
    private int maxResolution = 8000000;
    /**
     * Screen-space description painted by dispatchDraw.
     */
    private FrameDescriptionInterfaceStruct frameDescription;
    /**
     * Preview-space copy of the latest frame's description, taken by takePicture to crop the shot.
     */
    private FrameDescriptionInterfaceStruct lastFrame;
    private float leftLineX;
    private float rightLineX;
    /**
     * Stroke width of the target line, pulsed 4 to 12 to 4 when tracking becomes ready.
     */
    private float targetStrokeWidth = 4;
    private ValueAnimator targetReacher;
    /**
     * Ready value of the previous trackPosition call, so the pulse starts only on a change from
     * not ready to ready.
     */
    private boolean trackedReady;

    // Read and written by CameraView$9, the tracking animation.
    int alpha = 0;
    /**
     * Set by trackPosition: 255 once ready, 160 before.
     */
    int endAlpha = 255;
    /**
     * Read by dispatchDraw: when nonzero an arrowhead is drawn 40 px past the tracked line, below
     * it for 1 and above it for -1.
     */
    int direction;
    /**
     * -1 when the new tracked position is above the previous one, 1 when at or below it, 0 once
     * ready.
     */
    int directionValue;
    boolean firstTrackTime;
    ValueAnimator showTargetShapes;
    ValueAnimator showTrackedShapes;
    /**
     * Vertical positions in view pixels of the target and tracked lines.
     */
    int targetPositionTracked;
    int trackedPosition;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The surface callbacks start and stop the preview as the surface comes and goes.
        surfaceView.getHolder().addCallback(this);
        setWillNotDraw(false);
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setStrokeWidth(6);
        shapePaint.setColor(Color.YELLOW);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.YELLOW);
        trackPaint.setColor(Color.WHITE);
    }

    public void setOnRecognitionStateListener(OnRecognitionStateListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the back camera, with the picture size that the resolution threshold allows, and
     * starts its preview once the surface exists.
     */
    public void prepareCapture() {
        // At most one camera is open; repeated calls keep the current one.
        if (camera != null) return;
        camera = Camera.open();
        // The camera's frames keep their own orientation; their coordinates go through
        // convertCoordinatesToScreenSpace before being drawn.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        // NV21 is the byte layout of the frames handed to the Shooter.
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPictureFormat(ImageFormat.JPEG);
        if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        choosePictureSize(parameters);
        camera.setParameters(parameters);
        // The preview size is the camera's current one; it sizes every frame passed to the
        // Shooter, and while it is 0 frames are ignored.
        previewWidth = parameters.getPreviewSize().width;
        previewHeight = parameters.getPreviewSize().height;
        camera.setPreviewCallback(this);
        // Without a surface yet, surfaceCreated starts the preview later.
        if (surfaceReady) startPreview();
    }

    /**
     * The largest supported picture whose pixel count stays within the threshold, or the smallest
     * one when none does.
     */
    private void choosePictureSize(Camera.Parameters parameters) {
        Camera.Size best = null, smallest = null;
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            int pixels = size.width * size.height;
            // Sizes 4000x3000, 3264x2448 and 1920x1080 with the default limit pick 3264x2448; with
            // a limit of 1,000,000 none fits and 1920x1080, the smallest, is taken.
            if (pixels <= maxResolution && (best == null || pixels > best.width * best.height)) best = size;
            if (smallest == null || pixels < smallest.width * smallest.height) smallest = size;
        }
        if (best == null) best = smallest;
        // Skipped when the camera lists no sizes, leaving the picture size unchanged.
        if (best != null) {
            parameters.setPictureSize(best.width, best.height);
            pictureWidth = best.width;
            pictureHeight = best.height;
        }
    }

    public void updateMaxResolutionThreshold(int maxResolution) {
        this.maxResolution = maxResolution;
        // Without a camera the new limit is applied by the next prepareCapture.
        if (camera != null && !takingPicture) {
            Camera.Parameters parameters = camera.getParameters();
            choosePictureSize(parameters);
            camera.setParameters(parameters);
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            // A failure is only logged, and no frames arrive until the preview is started again.
            PLog.e("CameraView", "preview failed", e);
        }
    }

    /**
     * Starts handing frames to the listener again, reopening the camera if it was released.
     */
    public void restartCapture(boolean clearPrevious) {
        // With clearPrevious false the old outline stays on screen until the next frame replaces
        // it.
        if (clearPrevious) frameDescription = null;
        takingPicture = false;
        focusOngoing = false;
        // Undoes stopDrawingFrameDescription, so new frames draw their outline again.
        drawing = true;
        if (camera == null) {
            prepareCapture();
        } else {
            camera.setPreviewCallback(this);
            if (surfaceReady) startPreview();
        }
        capturing = true;
        // The overlay fades in from transparent on each restart.
        showInterfaceFadeIn();
    }

    /**
     * Stops the frames and releases the camera, so that other apps can have it.
     */
    public void stopCapture() {
        capturing = false;
        if (camera != null) {
            // The callback is detached before release; the null camera makes the next
            // restartCapture reopen it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void stopDrawingFrameDescription() {
        // Also keeps onPreviewFrame from pushing new outlines until restartCapture.
        drawing = false;
        frameDescription = null;
        invalidate();
    }

    public void drawFrameDescription(FrameDescriptionInterfaceStruct frameDescription) {
        this.frameDescription = frameDescription;
        invalidate();
    }

    public void setLinesPosition(float leftLineX, float rightLineX) {
        this.leftLineX = leftLineX;
        this.rightLineX = rightLineX;
        invalidate();
    }

    public void setStrokeColor(int color) {
        shapePaint.setColor(color);
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * The tracker measures the receipt's move from the frame seen now.
     */
    public void startTracking() {
        tracking = true;
        firstTrackTime = true;
        trackedReady = false;
        // Skipped before the first frame has created the Shooter or before the preview size is
        // known.
        if (shooter != null && previewWidth > 0) shooter.resetCurrentFrameAsReference(previewWidth, previewHeight);
    }

    public void stopTracking() {
        tracking = false;
        // Cancelling the animators and redrawing removes the tracking lines at once.
        if (showTargetShapes != null) showTargetShapes.cancel();
        if (showTrackedShapes != null) showTrackedShapes.cancel();
        if (targetReacher != null) targetReacher.cancel();
        invalidate();
    }

    /**
     * Moves the tracked line to the receipt's position and the target line to the middle of the
     * view; CameraView$9 animates both from where they were. Once ready, the target pulses.
     */
    public void trackPosition(int position, boolean ready) {
        int formerTarget = targetPositionTracked;
        int formerTracked = trackedPosition;
        // Example: previous tracked 500, new position 420 gives -1; new position 500 gives 1.
        directionValue = ready ? 0 : (position < formerTracked ? -1 : 1);
        endAlpha = ready ? 255 : 160;
        // The target is always the vertical middle, 960 for a height of 1920.
        targetPositionTracked = getHeight() / 2;
        trackedPosition = position;
        if (showTrackedShapes != null) showTrackedShapes.cancel();
        // The former positions are passed so the move can be animated from them; post runs it on
        // the UI thread.
        post(new CameraView$9(this, formerTarget, formerTracked));
        if (ready && !trackedReady) targetReacherAnimation();
        trackedReady = ready;
    }

    private void targetReacherAnimation() {
        // Stroke width goes 4, 12, back to 4 over 600 ms.
        targetReacher = ValueAnimator.ofFloat(4, 12, 4);
        targetReacher.setDuration(600);
        targetReacher.addUpdateListener(CameraView$$Lambda$3.lambdaFactory$(this));
        targetReacher.start();
    }

    private void showInterfaceFadeIn() {
        ValueAnimator fadeIn = ValueAnimator.ofInt(0, 255);
        fadeIn.setDuration(FADE_IN_DURATION);
        fadeIn.addUpdateListener(CameraView$$Lambda$2.lambdaFactory$(this));
        fadeIn.start();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped while stopped, during a shot, without a listener or before the
        // preview size is known.
        if (!capturing || takingPicture || listener == null || data == null || previewWidth == 0) return;
        // The Shooter is created on the first frame handled.
        if (shooter == null) shooter = new Shooter();
        int action;
        if (tracking) {
            ReceiptTrackerStruct tracked = shooter.trackFrame(data, previewWidth, previewHeight, false);
            toScreenSpace(tracked._frameDescription);
            tracked.convertCoordinatesToScreenSpace(getWidth(), getHeight(), previewWidth, previewHeight);
            action = listener.onRecognitionTrackedStateChanged(tracked, 0, 0, focusOngoing);
        } else {
            // Whether multishoot is on, read from the manager singleton, is passed to detection
            // with each frame.
            FrameDescriptionInterfaceStruct description = shooter.process_frame(data, previewWidth, previewHeight, MultishootManager.getInstance().isEnabled());
            toScreenSpace(description);
            action = listener.onRecognitionStateChanged(description, 0, 0, focusOngoing);
            // Only detection results are drawn as an outline; tracking results are drawn through
            // trackPosition.
            if (drawing) drawFrameDescription(description);
        }
        // Any other return value leaves the camera as it is.
        if (action == OnRecognitionStateListener.SHOOT) takePicture();
        else if (action == OnRecognitionStateListener.AUTOFOCUS) autoFocus();
    }

    /**
     * Keeps a copy in preview space for cropping the picture, then converts to screen space.
     */
    private void toScreenSpace(FrameDescriptionInterfaceStruct description) {
        // The sizes are set before cloning, so lastFrame keeps preview-space coordinates while
        // only the description passed on is converted to screen space.
        description.setPhotoSize(getWidth(), getHeight(), previewWidth, previewHeight, pictureWidth, pictureHeight);
        lastFrame = description.clone();
        lastFrame.setPhotoSize(getWidth(), getHeight(), previewWidth, previewHeight, pictureWidth, pictureHeight);
        description.convertCoordinatesToScreenSpace(getWidth(), getHeight(), previewWidth, previewHeight);
    }

    private void autoFocus() {
        // One focus request at a time; focusOngoing clears in the callback whether focus succeeded
        // or not.
        if (focusOngoing || camera == null) return;
        focusOngoing = true;
        listener.onAutofocusTriggered();
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                focusOngoing = false;
            }
        });
    }

    private void takePicture() {
        // Set first, so frames arriving before the picture are dropped.
        takingPicture = true;
        // Holds the frame that triggered the shot, since lastFrame may change before the picture
        // arrives.
        final FrameDescriptionInterfaceStruct shotFrame = lastFrame;
        listener.onReceiptPictureTaken();
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                onPicture(data, shotFrame);
            }
        });
    }

    /**
     * The picture is cropped to the receipt found in the frame that triggered it, and turned
     * upright.
     */
    private void onPicture(byte[] data, FrameDescriptionInterfaceStruct shotFrame) {
        // Empty or undecodable data shows the error dialog instead.
        Bitmap picture = data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null) {
            raiseTakePictureError();
            return;
        }
        capturing = false;
        List<ByteArrayOutputStream> frames = new ArrayList<>();
        // The saved preview is the whole uncropped picture at JPEG quality 80.
        if (listener.shouldSavePreviews()) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 80, frame);
            frames.add(frame);
        }
        listener.onReceiptCaptured(true, crop(picture, shotFrame), frames, null, shotFrame);
    }

    private Bitmap crop(Bitmap picture, FrameDescriptionInterfaceStruct frame) {
        int left = 0, top = 0, right = picture.getWidth(), bottom = picture.getHeight();
        // Without a detected receipt the whole picture is kept.
        if (frame != null && frame.isReceiptDetected() && previewWidth > 0) {
            // Example: picture 3264x2448 and preview 1280x960 give scale 2.55, so a box from
            // (100,200) to (900,800) becomes (255,510) to (2295,2040).
            float scaleX = picture.getWidth() / (float) previewWidth, scaleY = picture.getHeight() / (float) previewHeight;
            left = Math.max(0, (int) (frame._bBoxTopL.x * scaleX));
            top = Math.max(0, (int) (frame._bBoxTopL.y * scaleY));
            // Clamped to the picture and at least one pixel wide and high.
            right = Math.min(picture.getWidth(), Math.max(left + 1, (int) (frame._bBoxBotR.x * scaleX)));
            bottom = Math.min(picture.getHeight(), Math.max(top + 1, (int) (frame._bBoxBotR.y * scaleY)));
        }
        Matrix upright = new Matrix();
        upright.setRotate(90);
        // The crop is rotated 90 degrees, so width and height swap in the result.
        return Bitmap.createBitmap(picture, left, top, right - left, bottom - top, upright, true);
    }

    private void raiseTakePictureError() {
        capturing = false;
        // The dialog cannot be cancelled; only its OK button closes it.
        new AlertDialog.Builder(getContext())
                .setMessage("La photo n'a pas pu être prise. Veuillez réessayer.")
                .setPositiveButton(android.R.string.ok, CameraView$$Lambda$1.lambdaFactory$(this))
                .setCancelable(false)
                .show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Covers a camera opened before the surface existed.
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The camera stays open; surfaceCreated restarts the preview.
        if (camera != null) camera.stopPreview();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The preview child is drawn first, so the overlays lie on top.
        super.dispatchDraw(canvas);
        shapePaint.setAlpha(alpha);
        linePaint.setAlpha(alpha);
        // With both positions still 0 no guide lines are drawn.
        if (rightLineX > leftLineX) {
            canvas.drawLine(leftLineX, 0, leftLineX, getHeight(), linePaint);
            canvas.drawLine(rightLineX, 0, rightLineX, getHeight(), linePaint);
        }
        // Read once, so the null check and the drawing use the same description.
        FrameDescriptionInterfaceStruct description = frameDescription;
        if (drawing && description != null && description.isReceiptDetected()) {
            shape.reset();
            shape.moveTo(description._receiptTLCorner.x, description._receiptTLCorner.y);
            shape.lineTo(description._receiptTRCorner.x, description._receiptTRCorner.y);
            shape.lineTo(description._receiptBRCorner.x, description._receiptBRCorner.y);
            shape.lineTo(description._receiptBLCorner.x, description._receiptBLCorner.y);
            shape.close();
            canvas.drawPath(shape, shapePaint);
        }
        if (tracking) {
            trackPaint.setAlpha(alpha);
            trackPaint.setStrokeWidth(targetStrokeWidth);
            // The target line uses the pulsed width; the tracked line is reset to 4 below.
            canvas.drawLine(0, targetPositionTracked, getWidth(), targetPositionTracked, trackPaint);
            trackPaint.setStrokeWidth(4);
            canvas.drawLine(0, trackedPosition, getWidth(), trackedPosition, trackPaint);
            if (direction != 0) {
                float x = getWidth() / 2f, y = trackedPosition + direction * 40;
                canvas.drawLine(x - 20, y - direction * 20, x, y, trackPaint);
                canvas.drawLine(x + 20, y - direction * 20, x, y, trackPaint);
            }
        }
    }

    /**
     * Closes the error dialog and asks the host activity to restart capture; the view's context
     * must be a ShooterActivity.
     */
    static void _lambda$raiseTakePictureError$0(CameraView view, DialogInterface dialog, int id) {
        dialog.dismiss();
        ((ShooterActivity) view.getContext()).restartCapture();
    }

    /**
     * The fade-in value, 0 to 255, becomes the alpha used by dispatchDraw.
     */
    static void _lambda$showInterfaceFadeIn$1(CameraView view, ValueAnimator animation) {
        view.alpha = (int) animation.getAnimatedValue();
        view.invalidate();
    }

    /**
     * Each pulse value becomes the target line's stroke width.
     */
    static void _lambda$targetReacherAnimation$2(CameraView view, ValueAnimator animation) {
        view.targetStrokeWidth = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
