/*
 * Abstract base for pot events, tagged as rewards usage or transfer. Subclasses supply the event
 * date. JSON handling here is empty: fromJSONObject reads nothing and toJSONObject returns null.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PotEvent extends Entity {

	public enum PotEventType {
		REWARDS_USAGE, TRANSFER
	}

	/**
	 * Not assigned anywhere in this class, so getPotEventType returns null unless a subclass sets
	 * it.
	 */
	protected PotEventType potEventType;

	public PotEvent(JSONObject jsonObject, boolean summary) {
		super(jsonObject, summary);
	}

	public PotEvent(String jsonString, boolean summary) {
		super(jsonString, summary);
	}

	public PotEvent() {
		super();
	}

	public abstract Date getPotEventDate();

	public PotEventType getPotEventType() {
		return potEventType;
	}


	@Override
	public void fromJSONObject(JSONObject jsonObject, boolean summary)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, JSONException {
		
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		return null;
	}
}
