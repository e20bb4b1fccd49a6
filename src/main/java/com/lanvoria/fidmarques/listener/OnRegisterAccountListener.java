/*
 * Registration callback for success, an existing account given as JSON, or a failure message.
 */
package com.lanvoria.fidmarques.listener;

import org.json.JSONObject;

public interface OnRegisterAccountListener {

	public void onSuccess();

	public void onExistingAccount(JSONObject currentAccount);

	public void onFailure(String msg);
}
