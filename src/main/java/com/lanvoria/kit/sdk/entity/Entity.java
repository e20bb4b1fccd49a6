/*
 * Base for the JSON-backed entities. Subclasses implement fromJSONObject, which both constructors
 * call, and may override toJSONObject and getRootName for output. Helpers build lists of entities
 * from a JSONArray by reflection, turn lists back into arrays, and convert dates to and from
 * strings. Checked exceptions raised while filling from JSON are printed rather than thrown, so a
 * constructor can return a partly filled object.
 */
package com.lanvoria.kit.sdk.entity;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Entity {

    public Entity() {
	}

	/**
	 * fromJSONObject runs inside the superclass constructor, before the subclass's field
	 * initializers. A subclass field given an initializer would overwrite the value read from
	 * JSON, so such fields are declared without one.
	 */
	public Entity(JSONObject jsonObject, boolean nested) {

		try {
			fromJSONObject(jsonObject, nested);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    public Entity(String jsonString, boolean nested) {
        // A malformed string throws JSONException here, which is rethrown as
        // IllegalArgumentException.
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        try {
            fromJSONObject(jsonObject, nested);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


	
	public JSONObject toJSONObject() throws JSONException {
		throw new RuntimeException(getClass().getSimpleName() + " - Not implemented");
	}

	/**
	 * Wraps toJSONObject's result under the key from getRootName. With the base getRootName this
	 * always throws JSONException, so a subclass must override it before calling this.
	 */
	public JSONObject toJSONObject(boolean nested) throws JSONException {
		JSONObject rootObject = new JSONObject().put(getRootName(),
				toJSONObject());

		return rootObject;
	}

	protected String getRootName() throws JSONException {
		throw new JSONException("getRootName not implemented");
	}

	public abstract void fromJSONObject(JSONObject jsonObject, boolean nested)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, JSONException;

	protected <T extends Entity> void addJsonArray(Class<T> c,
			List<T> destinationList, JSONArray jsonArray)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException {
		addJsonArray(c, destinationList, jsonArray, false);
	}

	protected <T extends Entity> void addJsonArray(Class<T> c,
			List<T> destinationList, JSONArray jsonArray, boolean nested)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException {
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Needs T to declare a public constructor taking (JSONObject, boolean); otherwise
				// getConstructor throws NoSuchMethodException. Entities are added in array order.
				T entity = c
                        .getConstructor(new Class[] { JSONObject.class,
								boolean.class }).newInstance(
								jsonArray.optJSONObject(i), nested);
				destinationList.add(entity);
			}
		}
	}

	protected <T extends Entity> JSONArray getJSONArrayFromList(Class<T> c,
			List<T> sourceList) throws JSONException {
		return getJSONArrayFromList(c, sourceList, false);
	}

	protected <T extends Entity> JSONArray getJSONArrayFromList(Class<T> c,
			List<T> sourceList, boolean nested) throws JSONException {
		JSONArray jsonArray = new JSONArray();

		for (T entity : sourceList) {
			// With nested true, each entity gives its root-wrapped form through
			// toJSONObject(true).
			if (nested) {
				jsonArray.put(entity.toJSONObject(true));
			} else {
				jsonArray.put(entity.toJSONObject());
			}
		}

		return jsonArray;
	}

	public String getJSONString() {
		try {
			// A JSONException yields null. The base toJSONObject's RuntimeException is not caught
			// and propagates.
			return toJSONObject().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	protected Date parseDate(String stringDate) {
		// The "null" check covers a JSON null read through optString, which turns it into the text
		// null.
		if ((stringDate == null) || stringDate.length() == 0 || "null".equals(stringDate)) {
			return null;
		}
		else {
			
			// Replace the "Z" timezone designator with an explicit offset before parsing
			stringDate = stringDate.replace("Z", "+00:00");

			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
			try {
				return formatter.parse(stringDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	protected String getStringFromDate(Date date) {
		if (date == null) {
			return null;
		}
		
		// Writes the zone as a numeric offset such as +0000, and Locale.US keeps the digits ASCII.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

		return formatter.format(date);
	}
}
