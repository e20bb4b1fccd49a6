/*
 * Models an activation code with an optional validity window, an interstitial URL, a Skin and a
 * string of immediate reward ids. fromJSONObject fills it from JSON, first unwrapping
 * "activation_code" when nested. isValid checks the current time against the window. The
 * Parcelable members carry the code, both dates, the URL and the reward ids between Android
 * components through CREATOR and the private Parcel constructor.
 */
package com.lanvoria.fidmarques.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationCode extends Entity implements Parcelable {

	// *************** Attributs **************** //
	private String code;
	private Date validityStart;
	private Date validityEnd;
	private String intersticialUrl;
	private Skin skin;
	private String immediateRewardIds;

	// **************** Constructeurs ************* //

	public ActivationCode() {
		super();
	}

	public ActivationCode(JSONObject json, boolean nested) {
		super(json, nested);
	}

	public ActivationCode(String content, boolean isAsynchronousCall) {
		super(content, isAsynchronousCall);
	}

	/**
	 * Reads must follow the exact order of writeToParcel: code, start, end, URL, reward ids. Skin
	 * is not part of the parcel.
	 */
	private ActivationCode(Parcel in) {
		this.code = in.readString();
		this.validityStart = (Date) in.readSerializable();
		this.validityEnd = (Date) in.readSerializable();
		this.intersticialUrl = in.readString();
		this.immediateRewardIds = in.readString();
	}

	// ***************** Méthodes ******************//

	@Override
	public void fromJSONObject(JSONObject json, boolean nested)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, JSONException {
		if (nested) {
			json = json.optJSONObject("activation_code");
		}

		this.code = json.optString("code");
		this.validityStart = parseDate(json.optString("validity_start"));
		this.validityEnd = parseDate(json.optString("validity_end"));
		// JSONObject.isNull is true both for JSON null and for a missing key, so either case
		// stores null here rather than "".
		this.intersticialUrl = json.isNull("intersticial_url") ? null : json
				.optString("intersticial_url");

		// Skin is only assigned when a non-null "skin" object is present; otherwise the field
		// keeps its previous value.
		if (json.has("skin") && !json.isNull("skin"))
			this.skin = new Skin(json.optJSONObject("skin"), false);
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		return null;
	}

	/**
	 * A null bound leaves that side of the window open, so a code with no dates is always valid.
	 * For example, a start of tomorrow makes it invalid today.
	 */
	public boolean isValid() {
		Date currentDate = new Date();

		// Date.before and after are strict, so the exact start and end instants still count as
		// valid.
		if (this.validityStart != null && currentDate.before(validityStart))
			return false;

		if (this.validityEnd != null && currentDate.after(validityEnd))
			return false;

		return true;
	}

	// ************ Accesseurs ******************* //

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Date getValidityStart() {
		return validityStart;
	}

	public void setValidityStart(Date validityStart) {
		this.validityStart = validityStart;
	}

	public Date getValidityEnd() {
		return validityEnd;
	}

	public void setValidityEnd(Date validityEnd) {
		this.validityEnd = validityEnd;
	}

	public String getIntersticialUrl() {
		return intersticialUrl;
	}

	public void setIntersticialUrl(String intersticialUrl) {
		this.intersticialUrl = intersticialUrl;
	}

	public Skin getSkin() {
		return skin;
	}

	public String getImmediateRewardIds() {
		return immediateRewardIds;
	}

	public void setImmediateRewardIds(String immediateRewardIds) {
		this.immediateRewardIds = immediateRewardIds;
	}

	// ****************** Method for Parcelable **********************//

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.code);
		parcel.writeSerializable(this.validityStart);
		parcel.writeSerializable(this.validityEnd);
		parcel.writeString(this.intersticialUrl);
		parcel.writeString(this.immediateRewardIds);
	}

	public static final Parcelable.Creator<ActivationCode> CREATOR = new Parcelable.Creator<ActivationCode>() {
		public ActivationCode createFromParcel(Parcel source) {
			return new ActivationCode(source);
		}

		public ActivationCode[] newArray(int size) {
			return new ActivationCode[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Both null and "" count as having no immediate rewards.
	 */
	public boolean hasImmediateRewards() {
		return this.immediateRewardIds != null
				&& this.immediateRewardIds.length() > 0;
	}

}
