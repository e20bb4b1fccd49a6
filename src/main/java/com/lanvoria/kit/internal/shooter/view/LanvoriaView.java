/*
 * A RelativeLayout that holds a camera view, a tracking overlay and a multishoot overlay, and
 * passes capture control and recognition listeners through to the camera view. trackPosition is
 * the main data path: tracker data goes to the tracking overlay first, the overlay's
 * cropped-receipt width then places two guide lines centred on the camera view, and finally the
 * tracked position and frame outline go to the camera view. onFinishInflate must run before any
 * other method, because all three child references stay null until it looks them up.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanvoria.kit.R;
import com.lanvoria.kit.internal.shooter.processing.FrameDescriptionInterfaceStruct;
import com.lanvoria.kit.internal.shooter.processing.ReceiptTrackerStruct;
import com.lanvoria.kit.internal.utils.UnitUtils;

public class LanvoriaView extends RelativeLayout {
	MultishootView multishootView;
	TrackingView trackingView;

	private float leftLineX = 0;
	private float rightLineX = 0;
	private CameraView cameraView;
	private int trackedPosition;
	private FrameDescriptionInterfaceStruct lastFrameDescription;
	private int lastFrameHeight;

	public LanvoriaView(Context context) {
		super(context);
	}

	public LanvoriaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		}

	public LanvoriaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// In the layout editor preview the camera view is never looked up, so methods that forward
		// to cameraView must not be called in that mode.
		if (!isInEditMode()) {
			cameraView = (CameraView) findViewById(R.id.lanvoria_kit_shooter_cameraView01);
		}
		trackingView = (TrackingView) findViewById(R.id.lanvoria_kit_shooter_tracking_view);
		multishootView = (MultishootView) findViewById(R.id.lanvoria_kit_shooter_multishoot_view);
		// The multishoot overlay starts hidden; setCroppedReceipt shows it and
		// trackingVisibility(false) hides it again.
		multishootView.setVisibility(GONE);
	}

	public void setOnRecognitionStateListener(OnRecognitionStateListener onRecognitionStateListener) {
		cameraView.setOnRecognitionStateListener(onRecognitionStateListener);
	}

	public void restartCapture() {
		// Camera tracking is stopped and the move indicators hidden before the restart, and that
		// restart always clears previous results.
		stopTracking();
		restartCapture(true);
	}

	private void stopTracking() {
		cameraView.stopTracking();
		trackingView.hideTrackingIndicators();
	}

	public void restartCapture(boolean clearPrevious) {
		cameraView.restartCapture(clearPrevious);
	}

	public void stopCapture() {
		// Stops both capture and the frame-description drawing on the camera view.
		cameraView.stopCapture();
		cameraView.stopDrawingFrameDescription();
	}

	public void prepareCapture() {
		cameraView.prepareCapture();
	}

	public void drawFrameDescription(FrameDescriptionInterfaceStruct frameDescriptionInterfaceStruct) {
		if (frameDescriptionInterfaceStruct != null) {
			cameraView.drawFrameDescription(frameDescriptionInterfaceStruct);
		}
	}

	public void trackPosition(ReceiptTrackerStruct receiptTrackerStruct, boolean ready) {
		if (receiptTrackerStruct!=null) {
			trackingView.trackingAnimation(receiptTrackerStruct);
			float croppedReceiptWidth = trackingView.getCroppedReceiptWidth();
			if(croppedReceiptWidth>0){
				// The left line sits a further 3 dp left of the receipt edge while the right line
				// does not; e.g. camera width 1080, cropped width 600 and 3 dp = 6 px give left
				// 540-300-6 = 234 and right 540+300 = 840. getWidth()/2 is integer division, so an
				// odd width of 1081 also gives 540.
				leftLineX = ((cameraView.getWidth()/2)-((croppedReceiptWidth)/2)-UnitUtils.dipToPixed(getContext(),3));
				rightLineX = (cameraView.getWidth()/2)+((croppedReceiptWidth)/2);
				cameraView.setLinesPosition(leftLineX,rightLineX);
			}
			// Runs whether or not the lines moved, so the camera view gets every tracked position
			// even before the overlay is laid out.
			cameraView.trackPosition(receiptTrackerStruct._trackedPosition, ready);
			this.trackedPosition = receiptTrackerStruct._trackedPosition;
			drawFrameDescription(receiptTrackerStruct._frameDescription);
		}
	}

	public void updateMaxResolutionThreshold(int testMaxResolution) {
		cameraView.updateMaxResolutionThreshold(testMaxResolution);
	}

	public void trackingVisibility(boolean visible) {
		// Tracking is started before the overlay is shown; hiding also hides the multishoot
		// overlay before camera tracking stops.
		if (visible){
			cameraView.startTracking();
			trackingView.setVisibility(VISIBLE);
		}else{
			trackingView.setVisibility(GONE);
			multishootView.setVisibility(GONE);
			cameraView.stopTracking();
		}
	}

	public void setPreviousReceipt(Bitmap bitmap, FrameDescriptionInterfaceStruct lastFrameDescription) {
		this.lastFrameDescription= lastFrameDescription;
	}

	public void readyToShoot(boolean ready) {
		// Only a false value has an effect here, resetting the multishoot colours; true leaves
		// everything as it is.
		if (!ready) {
			resetColors();
		}
	}

	public void setCroppedReceipt(Bitmap bitmap, FrameDescriptionInterfaceStruct frameDescription) {
		multishootView.setReceiptBitmap(bitmap, frameDescription);
		multishootView.setVisibility(VISIBLE);
	}

	public void resetColors() {
		// Colours are reset only while the multishoot overlay is showing.
		if (multishootView.getVisibility() == VISIBLE) {
			multishootView.resetColors();
		}
	}

	public void setReadyToShoot() {
		multishootView.setReadyToShoot();
	}
}
