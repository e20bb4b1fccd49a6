/*
 * Callback reporting finished authentication with email and phone, or cancellation.
 */
package com.lanvoria.kit.sdk.listener;

public interface OnAuthenticationPerformedListener {

	void onAuthenticationPerformed(String email, String phone);
	
	void onCancel();
}
