/*
 * Callback that receives a boolean outcome together with a JSON object response.
 */
package com.lanvoria.fidmarques.activity;

import org.json.JSONObject;

public interface OnJsonObjectResultListener {

    void onResult(boolean result, JSONObject response);
}
