/*
 * Single callback that reports a boolean status together with an error code.
 */
package com.lanvoria.fidmarques.listener;

public interface OnLastVersionListener {

	public void callMe(boolean status,int code_error);
}
