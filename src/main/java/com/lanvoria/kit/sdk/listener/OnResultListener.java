/*
 * Completion callback carrying a success flag and an integer error code.
 */
package com.lanvoria.kit.sdk.listener;

public interface OnResultListener {

	public void onResult(boolean success, int errorCode);
}
