/*
 * Callback for a failure that carries a numeric error code and a message.
 */
package com.lanvoria.fidmarques.listener;

public interface OnFailureListener {

	public void onFailure(int codeError, String message);
	
}
