/*
 * Holds one coupon usage record, with its status, update time and id, together with the Coupon it
 * refers to. Entity's constructor fills it from JSON by calling fromJSONObject.
 */
package com.lanvoria.kit.sdk.entity;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.json.JSONObject;

public class CouponUsage extends Entity {

	private String status;
	private Date updatedAt;
	private String couponUsageId;
	private Coupon coupon;

	public CouponUsage(JSONObject jsonObject, boolean nested) {
		super(jsonObject, nested);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getCouponUsageId() {
		return couponUsageId;
	}

	public void setCouponUsageId(String couponUsageId) {
		this.couponUsageId = couponUsageId;
	}

	public Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}
	
	/**
	 * Maps STATUS_CREDITED and STATUS_REJECTED to their French labels. Any other value, including
	 * the empty string that a missing status key yields, gets the pending label.
	 */
	public CharSequence getFormattedStatus() {
		if (status.equals("STATUS_CREDITED")) {
			return "VALIDE";
		}
		else if (status.equals("STATUS_REJECTED")) {
			return "REJETÉ";
		}
		else {
			return "EN ATTENTE";
		}
	}

	@Override
	public void fromJSONObject(JSONObject jsonObject, boolean nested)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException {
		if (nested) {
			jsonObject = jsonObject.optJSONObject("coupon_usage");
		}
		
		String dateString = jsonObject.optString("updated_at");
		updatedAt = parseDate(dateString);

        couponUsageId = jsonObject.optString("coupon_usage_id");
		status = jsonObject.optString("status");
		
		JSONObject couponObject = jsonObject.optJSONObject("coupon");
		if (couponObject != null) {
			// The coupon object is already unwrapped here, so Coupon is built with nested false.
			// Without a coupon key the field stays null.
			coupon = new Coupon(couponObject, false);
		}
	}

	@Override
	public JSONObject toJSONObject() {
		// JSON output is not provided here: this returns null in place of the base class's
		// exception.
		return null;
	}

}
