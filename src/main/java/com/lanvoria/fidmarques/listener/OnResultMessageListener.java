/*
 * Callback that signals either success or a failure with a message string.
 */
package com.lanvoria.fidmarques.listener;

public interface OnResultMessageListener {

	public void onFailure(String content);

	public void onSuccess();

}
