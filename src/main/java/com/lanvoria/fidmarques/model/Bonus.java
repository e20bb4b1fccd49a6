/*
 * Holds a bonus's description, image URL and image height. These values are set through the
 * three-argument constructor or the setters.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class Bonus extends Entity {

	// *********************** Attributs*****************//

	private String description;
	private String imageUrl;
	private int imageHeight;

	// **************** Accessors ******************//

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	// ********************** Constructors **************//

	public Bonus() {
		super();
	}

	public Bonus(JSONObject json, boolean nested) {
		super(json, nested);
	}

	/**
	 * The values are stored as given, and imageHeight has no range check.
	 */
	public Bonus(String imageUrl, String description, int imageHeight) {
		super();
		this.imageUrl = imageUrl;
		this.description = description;
		this.imageHeight = imageHeight;
	}

	@Override
	public void fromJSONObject(JSONObject json, boolean nested)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, JSONException {

	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		return null;
	}

}
