/*
 * Carries a payout destination, either a PayPal email or a bank IBAN, with the holder's first and
 * last names. It crosses Android component boundaries as a Parcelable, and Gson annotations map
 * fields to JSON names.
 */
package com.lanvoria.kit.sdk.interfaces;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentInformation implements Parcelable {

	public static final Creator<PaymentInformation> CREATOR = new Creator<PaymentInformation>() {
		public PaymentInformation createFromParcel(Parcel in) {
			return new PaymentInformation(in);
		}

		public PaymentInformation[] newArray(int size) {
			return new PaymentInformation[size];
		}
	};

	public enum Type {
		PAYPAL, BANK_ACCOUNT;
	}

	public Type type;

	@SerializedName("firstname")
	@Expose
	public String firstName;
	@SerializedName("lastname")
	@Expose
	public String lastName;
	@Expose
	public String iban;
	@Expose
	public String email;
	@SerializedName("identifier")
	public String identifier;

	public PaymentInformation(Type type, String firstName, String lastName, String value) {
		this.type = type;
		this.firstName = firstName;
		this.lastName = lastName;
		// value lands in iban only for BANK_ACCOUNT. Any other type, PAYPAL included, stores it in
		// email, and the unused field stays null.
		if (type == Type.BANK_ACCOUNT) {
			this.iban = value;
		} else {
			this.email = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(firstName);
		out.writeString(lastName);
		out.writeString(identifier);
		// type must be non-null here. Its ordinal is what gets stored, so reordering the enum
		// constants would make the reading constructor map old parcels to the wrong type.
		out.writeInt(type.ordinal());
		out.writeString(iban);
		out.writeString(email);
	}

	protected PaymentInformation(Parcel in) {
		firstName = in.readString();
		lastName = in.readString();
		identifier = in.readString();
		type = Type.values()[in.readInt()];
		iban = in.readString();
		email = in.readString();
	}
}
