/*
 * Completion callback carrying a success flag and a text message.
 */
package com.lanvoria.kit.sdk.listener;

public interface OnResultMessageListener {

	public void onResult(boolean success, String message);
}
