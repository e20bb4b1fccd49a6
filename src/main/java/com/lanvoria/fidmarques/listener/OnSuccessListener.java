/*
 * Single no-argument callback for when an operation succeeds.
 */
package com.lanvoria.fidmarques.listener;

public interface OnSuccessListener {
	
	public void onSuccess();

}
