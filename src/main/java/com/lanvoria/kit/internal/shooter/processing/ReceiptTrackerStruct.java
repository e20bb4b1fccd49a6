/*
 * Tracks the receipt's position in pixels, with its frame description and a lower and an upper
 * limit, and tells the caller when the position falls outside them.
 * convertCoordinatesToScreenSpace rescales the position at most once. shouldGoDown and shouldGoUp
 * each log a storyboard event with the overshoot before returning true.
 */
package com.lanvoria.kit.internal.shooter.processing;

import android.content.Context;

import com.lanvoria.kit.internal.models.StoryboardEvent;
import com.lanvoria.kit.internal.models.StoryboardManager;
import com.lanvoria.kit.internal.utils.UnitUtils;

public class ReceiptTrackerStruct implements Cloneable {

	public FrameDescriptionInterfaceStruct _frameDescription;

	/**
	 * Scaled on conversion by screenHeight / pictureWidth, the same vertical factor
	 * FrameDescriptionInterfaceStruct uses for its rotated points.
	 */
	public int _trackedPosition; //[pixels]
	public int _badTracking;
	public int _performance;

	public int _trackingLowerThreshold = 0;
	public int _trackingUpperThreshold = 0;

	private boolean coordinatesConvertedToScreenSpace = false;



	public ReceiptTrackerStruct() {
		this._trackedPosition = 0;
	}

	/**
	 * Also deep-copies the frame description, so _frameDescription must be non-null before
	 * cloning.
	 */
	public ReceiptTrackerStruct clone() {

		ReceiptTrackerStruct cloningStruct = new ReceiptTrackerStruct();
		cloningStruct.coordinatesConvertedToScreenSpace = this.coordinatesConvertedToScreenSpace;
		cloningStruct._badTracking = this._badTracking;
		cloningStruct._trackedPosition = this._trackedPosition;
		cloningStruct._performance = this._performance;
		cloningStruct._frameDescription = this._frameDescription.clone();
		cloningStruct._trackingLowerThreshold = this._trackingLowerThreshold;
		cloningStruct._trackingUpperThreshold = this._trackingUpperThreshold;
		return cloningStruct;
	}

	public void convertCoordinatesToScreenSpace(final int screenWidth, final int screenHeight, final int pictureWidth, final int pictureHeight){

		if(coordinatesConvertedToScreenSpace) return;
		coordinatesConvertedToScreenSpace = true;
		// Example: a position of 500 in a picture 1920 wide, shown on a screen 960 high, becomes
		// round(500 × 0.5) = 250.
		float factor = (float) screenHeight / pictureWidth;
		this._trackedPosition = Math.round(this._trackedPosition * factor);



	}


	public boolean shouldGoDown(Context context) {
		// The upper limit gets a 50 dp margin, and the event records how far the position is past
		// limit plus margin. Example: limit 800, margin 100 px and position 950 give true with an
		// event value of 50.
		final boolean result = _trackedPosition > _trackingUpperThreshold + UnitUtils.dipToPixed(context,50);
		if(result){
			StoryboardManager.getInstance().addShootingEvent(StoryboardEvent.ShootingEventType.RECEIPT_TOUCH_TOP,
					_trackedPosition - (_trackingUpperThreshold + UnitUtils.dipToPixed(context,50)));
		}
		return result;

	}

	public boolean shouldGoUp(Context context) {
		// No margin applies here. Example: lower limit 200 and position 150 give true with an
		// event value of 50.
		final boolean result = _trackedPosition < _trackingLowerThreshold;
		if(result){
			StoryboardManager.getInstance().addShootingEvent(StoryboardEvent.ShootingEventType.RECEIPT_TOUCH_BOTTOM,
					_trackingLowerThreshold - _trackedPosition );
		}
		return result;
	}

}
