/*
 * Callbacks through which a recognition component reports captured receipts, recognition state
 * changes and autofocus or picture events, and asks whether preview frames should be saved. State
 * changes come as plain or tracked variants, each with a time overload and a scale-change
 * overload. Most state callbacks return an int, and three named codes are declared next to them.
 */
package com.lanvoria.kit.internal.shooter.view;

import android.graphics.Bitmap;

import com.lanvoria.kit.internal.shooter.processing.FrameDescriptionInterfaceStruct;
import com.lanvoria.kit.internal.shooter.processing.ReceiptTrackerStruct;

import java.io.ByteArrayOutputStream;
import java.util.List;

public interface OnRecognitionStateListener {
	/**
	 * croppedReceipts carries the encoded receipt parts as byte streams next to the single
	 * croppedReceipt bitmap.
	 */
	public abstract void onReceiptCaptured(boolean isFinal, Bitmap croppedReceipt, List<ByteArrayOutputStream> croppedReceipts, String recognitionId, FrameDescriptionInterfaceStruct frameDescription);

	public abstract int onRecognitionStateChanged(FrameDescriptionInterfaceStruct frameDescription, int newRecognitionState, int lastRecognitionState, long currentTime);
	public abstract int onRecognitionStateChanged(FrameDescriptionInterfaceStruct frameDescription, int newRecognitionState, int lastRecognitionState, boolean scaleChanged);
	public abstract int onRecognitionTrackedStateChanged(ReceiptTrackerStruct receiptTrackerStruct, int newRecognitionState, int lastRecognitionState, long currentTime);
	public abstract int onRecognitionTrackedStateChanged(ReceiptTrackerStruct receiptTrackerStruct, int newRecognitionState, int lastRecognitionState, boolean scaleChanged);
	public abstract int onRecognitionManualMultishootStateChanged(FrameDescriptionInterfaceStruct frameDescriptionStruct, int recognitionState, int requestedSnapshot, boolean b);

	/**
	 * Three distinct codes: 0, 1 and 2.
	 */
	public static final int DO_NOTHING = 0;
	public static final int SHOOT = 1;
	public static final int AUTOFOCUS = 2;

	public abstract boolean shouldSavePreviews();
	public abstract boolean shouldSavePreviewFrame(boolean isLast);
	public abstract void onAutofocusTriggered();
	public abstract void onReceiptPictureTaken();
}
