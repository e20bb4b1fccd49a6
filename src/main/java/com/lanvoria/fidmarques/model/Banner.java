/*
 * Models a banner with text, images and a SpecialOffer, converting to and from JSON through the
 * Entity base class. fromJSONObject reads the fields, from inside a "banner" object when nested.
 * toJSONObject writes them under the same keys and delegates the offer to
 * SpecialOffer.toJSONObject. The nested overload wraps that output under "banner", so both
 * directions use the same shape.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class Banner extends Entity {

	// ******************** Attributes ******************* //
	private String content;
	private String title;
	private String imageUrl;
	private SpecialOffer specialOffer;
	private String programImageUrl;
	private int programImageHeight;

	// The name of this entity
	private static final String name = "banner";

	// **************** Constructors ******************* //
	public Banner(String content, boolean nested) {
		super(content, nested);
	}

	public Banner(JSONObject json, boolean nested) {
		super(json, nested);
	}

	// ****************** Methods ************************ //
	@Override
	public void fromJSONObject(JSONObject json, boolean nested)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, JSONException {

		if (nested)
			json = json.optJSONObject("banner");

		// JSON null or a missing key becomes "" for content and title, so these two getters do not
		// return null after parsing.
		this.content = json.isNull("content") ? "" : json.optString("content");
		this.title = json.isNull("title") ? "" : json.optString("title");
		// optString returns "" for a missing image URL, and optInt below returns 0 for a missing
		// or non-numeric height.
		this.imageUrl = json.optString("image_url");
		this.specialOffer = new SpecialOffer(
				json.optJSONObject("special_offer"), false);
		this.programImageUrl = json.optString("program_image_url");
		this.programImageHeight = json.optInt("program_image_height");
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("content", this.content);
		json.put("title", this.title);
		json.put("image_url", this.imageUrl);
		json.put("special_offer", this.specialOffer.toJSONObject());
		json.put("program_image_url", this.programImageUrl);
		json.put("program_image_height", this.programImageHeight);

		return json;
	}

	@Override
	public JSONObject toJSONObject(boolean nested) throws JSONException {
		// With nested true the result is {"banner": {...}}, which is what fromJSONObject unwraps
		// when it is called with nested true.
		if (nested)
			return new JSONObject().put(name, toJSONObject());
		else
			return toJSONObject();
	}

	// ******************* Accessors ********************** //
	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public SpecialOffer getSpecialOffer() {
		return specialOffer;
	}

	public String getProgramImageUrl() {
		return programImageUrl;
	}

	public int getProgramImageHeight() {
		return programImageHeight;
	}

	public static String getName() {
		return name;
	}

}
