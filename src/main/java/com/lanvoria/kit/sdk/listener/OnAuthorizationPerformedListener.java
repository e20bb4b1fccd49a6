/*
 * Callback delivering the boolean outcome of an authorization request.
 */
package com.lanvoria.kit.sdk.listener;

public interface OnAuthorizationPerformedListener {

	void onAuthorizationPerformed(boolean authorization);
}
