/*
 * Lets an ActivationCode travel through an Android Parcel. write and read move its five fields in
 * one fixed order and use an IdentityCollection, so an instance met again within the same
 * operation is stored once as a key and read back as the same object. CREATOR and writeToParcel
 * each start a fresh collection, so identity is tracked within one parcel operation only.
 */
package com.lanvoria.fidmarques.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ActivationCode$$Parcelable implements Parcelable, ParcelWrapper<ActivationCode> {
    public static final Parcelable.Creator<ActivationCode$$Parcelable> CREATOR = new Creator<ActivationCode$$Parcelable>() {
        @Override
        public ActivationCode$$Parcelable createFromParcel(Parcel parcel) {
            return new ActivationCode$$Parcelable(ActivationCode$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ActivationCode$$Parcelable[] newArray(int size) {
            return new ActivationCode$$Parcelable[size];
        }
    };
    private ActivationCode activationCode;

    public ActivationCode$$Parcelable(ActivationCode activationCode) {
        this.activationCode = activationCode;
    }

    public static void write(ActivationCode param, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an instance not yet recorded; a known instance is written as its
        // key alone.
        int type = identityCollection.getKey(param);
        if (type != -1) {
            parcel.writeInt(type);
        } else {
            type = identityCollection.put(param);
            parcel.writeInt(type);
            // read expects exactly this order: intersticialUrl, code, validityEnd, validityStart,
            // immediateRewardIds; changing one side alone shifts every later field.
            parcel.writeString(param.intersticialUrl);
            parcel.writeString(param.code);
            parcel.writeSerializable(param.validityEnd);
            parcel.writeSerializable(param.validityStart);
            parcel.writeString(param.immediateRewardIds);
        }
    }

    public static ActivationCode read(Parcel parcel, IdentityCollection identityCollection) {
        int key = parcel.readInt();
        ActivationCode activationCode;
        if (identityCollection.containsKey(key)) {
            // A known key that is still reserved is reported as an instance loop rather than
            // handing back a half-built object.
            if (identityCollection.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                activationCode = (ActivationCode) identityCollection.get(key);
                return activationCode;
            }
        } else {
            int reservedKey = identityCollection.reserve();
            activationCode = new ActivationCode();
            // The new object is registered under a reserved key before its fields are read, and
            // under the written key once they are filled.
            identityCollection.put(reservedKey, activationCode);
            activationCode.intersticialUrl = parcel.readString();
            activationCode.code = parcel.readString();
            activationCode.validityEnd = (Date) parcel.readSerializable();
            activationCode.validityStart = (Date) parcel.readSerializable();
            activationCode.immediateRewardIds = parcel.readString();
            identityCollection.put(key, activationCode);
            return activationCode;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        write(this.activationCode, dest, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ActivationCode getParcel() {
        return this.activationCode;
    }
}
