/*
 * Wraps a TrustingProgram so Android can pass it in a Parcel, using Parceler's IdentityCollection
 * to write each instance once and map repeats back to it. write and read must agree field by
 * field: an identity int, then imageUrl as a string, then loyaltyProgramId as a long. CREATOR
 * rebuilds the wrapper from a parcel by calling read with a fresh collection.
 */
package com.lanvoria.fidmarques.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TrustingProgram$$Parcelable implements Parcelable, ParcelWrapper<TrustingProgram> {

    private TrustingProgram trustingProgram$$0;

    public TrustingProgram$$Parcelable(TrustingProgram trustingProgram$$2) {
        trustingProgram$$0 = trustingProgram$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(trustingProgram$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(TrustingProgram trustingProgram, Parcel parcel$$1, int flags, IdentityCollection identityCollection$$0) {
        // getKey gives -1 for an instance not yet written; an instance already seen is written as
        // its key alone.
        int identity$$0 = identityCollection$$0.getKey(trustingProgram);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put assigns the new key, which read later uses to register the object.
            parcel$$1.writeInt(identityCollection$$0.put(trustingProgram));
            parcel$$1.writeString(trustingProgram.imageUrl);
            parcel$$1.writeLong(trustingProgram.loyaltyProgramId);
        }
    }

    public int describeContents() {
        return 0;
    }

    public TrustingProgram getParcel() {
        return trustingProgram$$0;
    }

    public static final Parcelable.Creator<TrustingProgram$$Parcelable> CREATOR = new Parcelable.Creator<TrustingProgram$$Parcelable>() {
        public TrustingProgram$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new TrustingProgram$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public TrustingProgram$$Parcelable[] newArray(int size) {
            return new TrustingProgram$$Parcelable[size];
        }
    };

    public static TrustingProgram read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            // A reserved key means the object is still being built further up the same read, i.e.
            // a cycle, so reading stops with an exception.
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TrustingProgram) identityCollection$$1.get(identity$$1);
        }

        // Reserving a slot before reading the fields is what lets the check above detect a loop.
        int key$$0 = identityCollection$$1.reserve();
        TrustingProgram trustingProgram = new TrustingProgram();
        identityCollection$$1.put(key$$0, trustingProgram);
        trustingProgram.imageUrl = parcel$$2.readString();
        trustingProgram.loyaltyProgramId = parcel$$2.readLong();
        // Registering under the key read from the parcel lets later references to the same
        // instance resolve to this object.
        identityCollection$$1.put(identity$$1, trustingProgram);
        return trustingProgram;
    }
}
