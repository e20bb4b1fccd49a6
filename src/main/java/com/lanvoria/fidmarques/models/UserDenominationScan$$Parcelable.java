/*
 * Carries a UserDenominationScan in an Android Parcel, writing each instance once per
 * IdentityCollection and only its key for repeats. read consumes values in the order write
 * produces them: identity int, fidzAmount, isEligible, completed, so a field added to one method
 * must be added at the same position in the other. CREATOR calls read with a fresh collection for
 * each parcel.
 */
package com.lanvoria.fidmarques.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserDenominationScan$$Parcelable implements Parcelable, ParcelWrapper<UserDenominationScan> {

    private UserDenominationScan userDenominationScan$$0;

    public UserDenominationScan$$Parcelable(UserDenominationScan userDenominationScan$$2) {
        userDenominationScan$$0 = userDenominationScan$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(userDenominationScan$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(UserDenominationScan userDenominationScan, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$0) {
        int identity$$0 = identityCollection$$0.getKey(userDenominationScan);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityCollection$$0.put(userDenominationScan));
            parcel$$1.writeInt(userDenominationScan.fidzAmount);
            // Booleans are written as the ints 1 or 0, e.g. eligible, not completed and 50 fidz
            // writes the key, then 50, 1, 0.
            parcel$$1.writeInt(userDenominationScan.isEligible ? 1 : 0);
            parcel$$1.writeInt(userDenominationScan.completed ? 1 : 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    public UserDenominationScan getParcel() {
        return userDenominationScan$$0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper from a parcel.
     */
    public static final Creator<UserDenominationScan$$Parcelable> CREATOR = new Creator<UserDenominationScan$$Parcelable>() {
        public UserDenominationScan$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new UserDenominationScan$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public UserDenominationScan$$Parcelable[] newArray(int size) {
            return new UserDenominationScan$$Parcelable[size];
        }
    };

    public static UserDenominationScan read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            // A reserved key means the object is still being read further up, so the reference
            // forms a loop and reading stops.
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserDenominationScan) identityCollection$$1.get(identity$$1);
        }

        // The slot is reserved before the fields are read so that a nested reference to this
        // object is caught as a loop.
        int key$$0 = identityCollection$$1.reserve();
        UserDenominationScan userDenominationScan = new UserDenominationScan();
        identityCollection$$1.put(key$$0, userDenominationScan);
        userDenominationScan.fidzAmount = parcel$$2.readInt();
        // Only 1 reads as true; any other int gives false.
        userDenominationScan.isEligible = parcel$$2.readInt() == 1;
        userDenominationScan.completed = parcel$$2.readInt() == 1;
        // Registered under the parcel's key so that later repeats resolve to this same instance.
        identityCollection$$1.put(identity$$1, userDenominationScan);
        return userDenominationScan;
    }
}
