/*
 * Callback reporting bank account creation with a success flag and error code.
 */
package com.lanvoria.kit.sdk.listener;

public interface OnBankAccountCreatedListener {
	public void onBankAccountCreated(boolean success, int errorCode);
}
