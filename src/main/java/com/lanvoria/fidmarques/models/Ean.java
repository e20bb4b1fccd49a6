/*
 * Carries the result of checking one code: the code string, a validity flag, whether a reward is
 * available with its reward and program ids, an image address, a message, a refunded amount kept
 * as text and an integer reward value. Plain getters and setters expose every field. The object
 * moves between Android components as a Parcel: writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor reads them back in that same order.
 */
package com.lanvoria.fidmarques.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Ean implements Parcelable, SerializableWithRootName{
    String value;
    boolean valid;
    boolean rewardAvailable;
    long rewardId;
    long programId;
    String imageUrl;
    String message;
    String refundedValue;
    int rewardValue;
    
    public Ean(){}
    public Ean(String value, boolean valid, boolean rewardAvailable, long rewardId, long programId, String imageUrl, String message, String refundedValue, int rewardValue) {
        this.value = value;
        this.valid = valid;
        this.rewardAvailable = rewardAvailable;
        this.rewardId = rewardId;
        this.programId = programId;
        this.imageUrl = imageUrl;
        this.message = message;
        this.refundedValue = refundedValue;
        this.rewardValue = rewardValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isRewardAvailable() {
        return rewardAvailable;
    }

    public void setRewardAvailable(boolean rewardAvailable) {
        this.rewardAvailable = rewardAvailable;
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(int rewardValue) {
        this.rewardValue = rewardValue;
    }

    public String getRefundedValue() {
        return refundedValue;
    }

    public void setRefundedValue(String refundedValue) {
        this.refundedValue = refundedValue;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Root name "ean" required by SerializableWithRootName.
     */
    public String rootName() {
        return "ean";
    }

    /**
     * This order is the wire format. The Parcel constructor must read value, the two flags, the
     * two ids, the three strings and rewardValue in exactly this order, or every later field reads
     * shifted bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rewardAvailable ? (byte) 1 : (byte) 0);
        dest.writeLong(this.rewardId);
        dest.writeLong(this.programId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.message);
        dest.writeString(this.refundedValue);
        dest.writeInt(this.rewardValue);
    }

    /**
     * Mirror of writeToParcel; a new field must be added at the same position in both methods.
     */
    protected Ean(Parcel in) {
        this.value = in.readString();
        this.valid = in.readByte() != 0;
        this.rewardAvailable = in.readByte() != 0;
        this.rewardId = in.readLong();
        this.programId = in.readLong();
        this.imageUrl = in.readString();
        this.message = in.readString();
        this.refundedValue = in.readString();
        this.rewardValue = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild Ean objects from a
     * Parcel; newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Ean> CREATOR = new Parcelable.Creator<Ean>() {
        @Override
        public Ean createFromParcel(Parcel source) {
            return new Ean(source);
        }

        @Override
        public Ean[] newArray(int size) {
            return new Ean[size];
        }
    };
}
