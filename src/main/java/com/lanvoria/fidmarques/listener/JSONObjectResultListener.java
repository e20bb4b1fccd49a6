/*
 * Callback that delivers either a JSON object result or an error string.
 */
package com.lanvoria.fidmarques.listener;

import org.json.JSONObject;

public interface JSONObjectResultListener{
	public void onSuccess(JSONObject result);
	public void onFailure(String error);
}
