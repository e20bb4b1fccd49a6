/*
 * Holds a button's label and action string, read from and written to JSON through the Entity base
 * class. fromJSONObject fills both fields from the "content" and "action" keys, first unwrapping
 * an "action_button" object when nested. toJSONObject writes them back under the same keys.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionButton extends Entity {

	// *************** Attributs *************** //
	private String content;
	private String action;

	// **************** Constructeurs ************* //

	public ActionButton(JSONObject json, boolean nested) {
		super(json, nested);
	}

	/**
	 * The no-argument constructor builds a default refresh button with a French label.
	 */
	public ActionButton() {
		this.content = "Rafraîchir";
		this.action = "refresh";
	}

	// ***************** Accesseurs ********************* //

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	// *************** Méthodes ************************* //

	@Override
	public void fromJSONObject(JSONObject json, boolean nested)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, JSONException {

		// getJSONObject throws JSONException when "action_button" is absent, whereas optString
		// below yields "" for a missing key.
		if (nested)
			json = json.getJSONObject("action_button");

		this.content = json.optString("content");
		this.action = json.optString("action");
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("content", content);
		json.put("action", action);

		return json;
	}
}
