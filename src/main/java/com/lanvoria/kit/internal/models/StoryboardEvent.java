/*
 * Models one step of a capture session as an event that carries a wire name, an optional text
 * value and a JSON map of measurements or log marks. Each event is stamped with the device uptime
 * in milliseconds when it is built. The constructor turns an EventType into the wire name, and
 * addValue turns a ShootingEventType into a map key through getShootingEventName. toJSONObject
 * then writes out the name, the timestamp and whichever of value and values are present.
 */
package com.lanvoria.kit.internal.models;

import android.os.SystemClock;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryboardEvent extends Entity {
	String name;
	String value;
	/**
	 * Filled by addValue and addLog. StoryboardManager reads its length directly to decide whether
	 * an event carries data, and to compare key sets between consecutive events.
	 */
	JSONObject values = new JSONObject();
	/**
	 * Milliseconds since boot, counting deep sleep, taken when the object is built. It only moves
	 * forward, so gaps between events survive clock changes, but it is not wall-clock time and
	 * cannot be compared across reboots.
	 */
	long timestamp = SystemClock.elapsedRealtime();

	/**
	 * Each constant maps to a lowercase wire name in the two-argument constructor. Most follow the
	 * constant's spelling, but REVIEW is sent as review_displayed and LOG as logs.
	 */
	public enum EventType {
		STATE_LOOKING_FOR_RECEIPT,
		STATE_HORIZONTAL_BOUNDARIES,
		STATE_MULTI_SHOOT_BOUNDARIES,
		STATE_SHOOTING_FRAME,
		STATE_TRACKING,
		USER_CLOSED_SHOOTER,
		FIND,
		SWITCH_TO_SINGLE_SHOOT,
		SWITCH_TO_MULTI_SHOOT,
		MULTISHOOT_AUTO,
		LONG_RECEIPT,
		FOCUS,
		SHOOT,
		PICTURE_REJECTED,
		USER_REFUSED_PICTURE,
		PICTURE_SENT,
		REVIEW,
		LOG,
		NEXT,
		TUTORIAL,
		TUTORIAL_END,
		TUTORIAL_MULTISHOOT_DETAILS,
		STATE_MANUAL_MULTISHOOT,
		SNAPSHOT,
		SCREEN_CLICK,
        DISPLAY_TUTORIAL_BUTTON
	}

	/**
	 * Keys for the values map, translated in getShootingEventName. Several differ from the
	 * constant: ABS_OCCUPATION becomes receipt_width, and RECEIPT_TOUCH_TOP becomes
	 * receipt_touch_up.
	 */
	public enum ShootingEventType {
		RECEIPT,
		ROTATION,
		LONG_RECEIPT,
		PERSPECTIVE,
		V_OCCUPATION,
		H_OCCUPATION,
		ABS_OCCUPATION,
		RECEIPT_TOUCH_TOP,
		RECEIPT_TOUCH_BOTTOM,
		BRIGHTNESS,
		ACC,
		GYR,
		READY_TIME,
		LAST_FOCUS,
		RECEIPT_DONT_TOUCH_TOP,
		USELESS_ACTION
	}

	/**
	 * Groups that StoryboardManager derives from shooting measurements when it tracks which kind
	 * of problem the latest measurement belongs to.
	 */
	public enum ErrorGroupType {
		BOUNDARIES,
		RECEIPT_LOST,
		UNHANDLED,
		TOO_MUCH_SCREEN_CLICK,
		SHOOT_TIMEOUT
	}

	public StoryboardEvent(EventType eventType) {
		this(eventType, null);
	}

	/**
	 * Every EventType constant has a case here, so name is always set, while a null eventType
	 * makes the switch throw NullPointerException. A null value is kept and later left out of the
	 * JSON.
	 */
	public StoryboardEvent(EventType eventType, String value) {
		this.value = value;
		switch (eventType) {
		case STATE_LOOKING_FOR_RECEIPT:
			this.name = "state_looking_for_receipt";
			break;
		case STATE_HORIZONTAL_BOUNDARIES:
			this.name = "state_horizontal_boundaries";
			break;
		case STATE_MULTI_SHOOT_BOUNDARIES:
			this.name = "state_multi_shoot_boundaries";
			break;
		case STATE_SHOOTING_FRAME:
			this.name = "state_shooting_frame";
			break;
		case STATE_TRACKING:
			this.name = "state_tracking";
			break;
		case STATE_MANUAL_MULTISHOOT:
			this.name = "state_manual_multishoot";
			break;
		case USER_CLOSED_SHOOTER:
			this.name = "user_closed_shooter";
			break;
		case FIND:
			this.name = "find";
			break;
		case SWITCH_TO_SINGLE_SHOOT:
			this.name = "switch_to_single_shoot";
			break;
		case SWITCH_TO_MULTI_SHOOT:
			this.name = "switch_to_multi_shoot";
			break;
		case MULTISHOOT_AUTO:
			this.name = "multishoot_auto";
			break;
		case LONG_RECEIPT:
			this.name = "long_receipt";
			break;
		case FOCUS:
			this.name = "focus";
			break;
		case SHOOT:
			this.name = "shoot";
			break;
		case PICTURE_REJECTED:
			this.name = "picture_rejected";
			break;
		case USER_REFUSED_PICTURE:
			this.name = "user_refused_picture";
			break;
		case PICTURE_SENT:
			this.name = "picture_sent";
			break;
		case REVIEW:
			this.name = "review_displayed";
			break;
		case LOG:
			this.name = "logs";
			break;
		case NEXT:
			this.name = "next";
			break;
        case DISPLAY_TUTORIAL_BUTTON:
            this.name = "display_tutorial_button";
            break;
        case SCREEN_CLICK:
            this.name = "screen_click";
            break;
        case TUTORIAL_MULTISHOOT_DETAILS:
            this.name = "tutorial_multishoot_details";
            break;
        case TUTORIAL:
            this.name = "tutorial";
            break;
        case TUTORIAL_END:
            this.name = "tutorial_end";
            break;
        case SNAPSHOT:
            this.name = "snapshot";
            break;
		}
	}

	/**
	 * The key comes from getShootingEventName, so adding the same type twice replaces the earlier
	 * value. A JSONException is only printed, and the map stays as it was.
	 */
	public void addValue(ShootingEventType type, Object value) {
		try {
			values.put(getShootingEventName(type), value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the log text itself as the key and the current uptime as the value. Repeating a message
	 * therefore keeps only the time of its latest occurrence.
	 */
	public void addLog(String value) {
		try {
			values.put(value, SystemClock.elapsedRealtime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * USELESS_ACTION has no case here, so this returns null for that type.
	 */
	private String getShootingEventName(ShootingEventType shootingEventType) {
		String name = null;
		switch (shootingEventType) {
		case RECEIPT:
			name = "receipt";
			break;
		case ROTATION:
			name = "rotation";
			break;
		case LONG_RECEIPT:
			name = "long_receipt";
			break;
		case PERSPECTIVE:
			name = "perspective";
			break;
		case V_OCCUPATION:
			name = "v_occupation";
			break;
		case H_OCCUPATION:
			name = "h_occupation";
			break;
		case ABS_OCCUPATION:
			name = "receipt_width";
			break;
		case RECEIPT_TOUCH_TOP:
			name = "receipt_touch_up";
			break;
		case RECEIPT_TOUCH_BOTTOM:
			name = "receipt_touch_down";
			break;
		case BRIGHTNESS:
			name = "brightness";
			break;
		case ACC:
			name = "acc";
			break;
		case GYR:
			name = "gyr";
			break;
		case READY_TIME:
			name = "ready_time";
			break;
		case LAST_FOCUS:
			name = "last_focus";
			break;
        case RECEIPT_DONT_TOUCH_TOP:
            name = "receipt_dont_touch_up";
            break;
		}
		return name;
	}

	/**
	 * Always writes timestamp and name, leaving out value when it is null and values when it is
	 * empty. An event built without a value and never given values becomes just {timestamp, name}.
	 */
	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("timestamp", timestamp);
		json.put("name", name);
		if (value != null)
			json.put("value", value);
		if (values.length() > 0)
			json.put("values", values);
		return json;
	}

	@Override
	public void fromJSONObject(JSONObject object, boolean forLocalStorage)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, JSONException {
	}
}
