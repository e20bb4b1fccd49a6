/*
 * Holds one coupon and moves it between three forms: its in-memory fields, JSON, and an Android
 * Parcel. Entity's constructor calls fromJSONObject to fill the fields from JSON, and toJSONObject
 * writes them back. For a Parcel, writeToParcel writes the fields and CREATOR hands the Parcel to
 * the private constructor, which reads them in the same order. equals matches on couponId or
 * externalId, whichever is nonzero and the same on both sides, and hashCode uses couponId. isValid
 * and isExpired compare visibleUntil and expiringAt with the current clock.
 */
package com.lanvoria.kit.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon extends Entity implements Parcelable {

	private String description;
	private String formattedDescription;
	/**
	 * Zero stands for no id: optLong yields 0 when coupon_id is absent, and equals ignores a zero
	 * couponId.
	 */
	private long couponId;
	private ArrayList<String> barcodes;
	private String name;
	private String brandName;
	private String imageUrl;
	private String value;
	private String formattedValue;
	private Date createdAt;
	private Date expiringAt;
	/**
	 * Read from and written to the JSON key intersticial_url, spelled as that key is.
	 */
	private String interstitial;
	private int quantity;
	private int requestedQuantity;
	/**
	 * Like couponId, 0 means absent, and equals falls back to this id only when it is nonzero.
	 */
	private long externalId;
	private Date visibleUntil;
	private int priority;
    private String message;
    private boolean waitingForReview;

    public Coupon() {
	}

	public Coupon(JSONObject jsonObject, boolean nested) {
		super(jsonObject, nested);
	}

	public String getInterstitial() {
		return interstitial;
	}

	public void setInterstitial(String interstitial) {
		this.interstitial = interstitial;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFormattedDescription() {
		return formattedDescription;
	}

	public void setFormattedDescription(String formattedDescription) {
		this.formattedDescription = formattedDescription;
	}

	public long getCouponId() {
		return couponId;
	}

	public void setCouponId(long couponId) {
		this.couponId = couponId;
	}

	public long getExternalId() {
		return externalId;
	}

	public void setExternalId(long externalId) {
		this.externalId = externalId;
	}

	public List<String> getBarcodes() {
		return barcodes;
	}

	public void setBarcodes(ArrayList<String> barcodes) {
		this.barcodes = barcodes;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getFormattedValue() {
		return formattedValue;
	}

	public void setFormattedValue(String formattedValue) {
		this.formattedValue = formattedValue;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getExpiringAt() {
		return expiringAt;
	}

	public void setExpiringAt(Date expiringAt) {
		this.expiringAt = expiringAt;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getRequestedQuantity() {
		return requestedQuantity;
	}

	public void setRequestedQuantity(int requestedQuantity) {
		this.requestedQuantity = requestedQuantity;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public Date getVisibleUntil() {
		return visibleUntil;
	}

	public void setVisibleUntil(Date visibleUntil) {
		this.visibleUntil = visibleUntil;
	}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isWaitingForReview() {
        return waitingForReview;
    }

    public void setWaitingForReview(boolean waitingForReview) {
        this.waitingForReview = waitingForReview;
    }

    /**
     *  Check if this coupon is still valid
     */
	public boolean isValid() {
        // Valid only while visibleUntil lies strictly after now. A coupon with no visibleUntil is
        // never valid, unlike isExpired, which treats a missing date as never expiring.
        Date visibleUntil = getVisibleUntil();

        if (visibleUntil != null) {
            return getVisibleUntil().compareTo(new Date()) > 0;
        }
        else {
            return false;
        }
	}

    /**
     *  Check if this coupon is expired
     */
    public boolean isExpired() {
        // A coupon whose expiringAt equals the current instant is not yet expired; only past
        // instants count. A coupon with no expiringAt never expires.
        Date expiringAt = getExpiringAt();

        return expiringAt != null && expiringAt.compareTo(new Date()) < 0;
    }

    @Override
	public String toString() {
		// Reports only some of the fields; the formatted strings, quantities, externalId,
		// visibleUntil, priority, message and review flag are left out.
		return "CouponDTO [description=" + description + ", couponId="
				+ couponId + ", barcodes=" + barcodes + ", name=" + name
				+ ", brandName=" + brandName + ", imageUrl=" + imageUrl
				+ ", value=" + value + ", createdAt=" + createdAt
				+ ", expiringAt=" + expiringAt + ", interstitial="
				+ interstitial + "]";
	}

	@Override
	public int hashCode() {
		// Hashes couponId alone, the id that equals matches on; coupons that match only by
		// externalId share a hash when they carry no couponId. Folds the long into an int by XOR of
		// its high and low halves, e.g. couponId 0x100000002 gives 2 ^ 1 = 3.
		return (int) (couponId ^ (couponId >>> 32));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Coupon other = (Coupon) obj;
		// The same nonzero couponId is enough, and otherwise the same nonzero externalId is. For
		// example, couponId 0 and externalId 7 on both sides is equal, while two coupons with both
		// ids 0 are equal only when they are the same object.
		if ((couponId == other.couponId) && couponId != 0)
			return true;
        if ((externalId == other.externalId) && externalId != 0)
            return true;
		return false;
	}

	// Writing Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order here is the read order of Coupon(Parcel). Adding or moving a field means
		// changing both in step, or each later field is read from the wrong position.
		out.writeString(description);
		out.writeString(formattedDescription);
		out.writeLong(couponId);
		out.writeStringList(barcodes);
		out.writeString(name);
		out.writeString(brandName);
		out.writeString(imageUrl);
		out.writeString(value);
		out.writeString(formattedValue);
		// Dates travel as Serializable objects, so a null date is read back as null.
		out.writeSerializable(createdAt);
		out.writeSerializable(expiringAt);
		out.writeString(interstitial);
		out.writeInt(quantity);
		out.writeInt(requestedQuantity);
		out.writeLong(externalId);
		out.writeSerializable(visibleUntil);
		out.writeInt(priority);
		out.writeString(message);
        out.writeInt((byte)(waitingForReview ? 1 : 0));
	}

	/**
	 * Lets Android rebuild Coupon instances, and arrays of them, from a Parcel, as Parcelable
	 * requires of a public static CREATOR field.
	 */
	public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
		public Coupon createFromParcel(Parcel in) {
			return new Coupon(in);
		}

		public Coupon[] newArray(int size) {
			return new Coupon[size];
		}
	};

	private Coupon(Parcel in) {
		// readStringList fills an existing list rather than returning one, so barcodes must be
		// created before it is read.
		barcodes = new ArrayList<String>();
		description = in.readString();
		formattedDescription = in.readString();
		couponId = in.readLong();
		in.readStringList(barcodes);
		name = in.readString();
		brandName = in.readString();
		imageUrl = in.readString();
		value = in.readString();
		formattedValue = in.readString();
		createdAt = (Date) in.readSerializable();
		expiringAt = (Date) in.readSerializable();
		interstitial = in.readString();
		quantity = in.readInt();
		requestedQuantity = in.readInt();
		externalId = in.readLong();
		visibleUntil = (Date) in.readSerializable();
		priority = in.readInt();
        message = in.readString();
        waitingForReview = in.readByte() == 1;
	}

	@Override
	public void fromJSONObject(JSONObject jsonObject, boolean nested)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, JSONException {
		if (nested) {
			// With nested set, the fields sit under a coupon key. getJSONObject throws
			// JSONException when that key is missing, and Entity's constructor catches and prints
			// it, leaving the fields at their defaults.
			jsonObject = jsonObject.getJSONObject("coupon");
		}
		
		description = jsonObject.optString("description");
		formattedDescription = jsonObject.optString("formatted_description");
		couponId = jsonObject.optLong("coupon_id");
		// Splits on commas, so "A1,B2" gives [A1, B2], and an empty string gives a list holding
		// one empty element.
		String barcodesString = jsonObject.optString("bar_codes");
		if (barcodesString != null) {
			barcodes = new ArrayList<String>(Arrays.asList(barcodesString.split(",")));
		}
		else {
			barcodes = new ArrayList<String>();
		}
		
		name = jsonObject.optString("name");
		brandName = jsonObject.optString("brand_name");
		imageUrl = jsonObject.optString("image_url");
		value = jsonObject.optString("value");
		formattedValue = jsonObject.optString("formatted_value");

		// Each date string goes through parseDate, which returns null for an empty or "null"
		// string or one it cannot parse.
		String dateString = jsonObject.optString("created_at");
		createdAt = parseDate(dateString);

		dateString = jsonObject.optString("expiring_at");
		expiringAt = parseDate(dateString);

		dateString = jsonObject.optString("visible_until");
        visibleUntil = parseDate(dateString);

		interstitial = jsonObject.optString("intersticial_url");
		quantity = jsonObject.optInt("quantity");
		requestedQuantity = jsonObject.optInt("requested_quantity");
		externalId = jsonObject.optLong("external_id");
		priority = jsonObject.optInt("priority");
        message = jsonObject.optString("message");
        waitingForReview = jsonObject.optBoolean("waiting_for_review");
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// JSONObject.put with a null value removes the key, so null strings and dates are left out
		// of the output rather than written as JSON null.
		jsonObject.put("description", description);
		jsonObject.put("formatted_description", formattedDescription);
		jsonObject.put("coupon_id", couponId);

        // Barcodes are rejoined with commas, the reverse of the split in fromJSONObject, so a
        // barcode that itself contains a comma comes back as two.
        if (barcodes != null) {
            String barcodesString = TextUtils.join(",", barcodes);
            jsonObject.put("bar_codes", barcodesString);
        }

		jsonObject.put("name", name);
		jsonObject.put("brand_name", brandName);
		jsonObject.put("image_url", imageUrl);
		jsonObject.put("value", value);
		jsonObject.put("formatted_value", formattedValue);
		// Dates are written by getStringFromDate with a numeric zone offset, and parseDate reads
		// them back.
		jsonObject.put("created_at", getStringFromDate(createdAt));
		jsonObject.put("expiring_at", getStringFromDate(expiringAt));
		jsonObject.put("visible_until", getStringFromDate(visibleUntil));
		jsonObject.put("intersticial_url", interstitial);
		jsonObject.put("quantity", quantity);
		jsonObject.put("requested_quantity", requestedQuantity);
		jsonObject.put("external_id", externalId);
		jsonObject.put("priority", priority);
        jsonObject.put("message", message);
        jsonObject.put("waiting_for_review", waitingForReview);

		return jsonObject;
	}
}
