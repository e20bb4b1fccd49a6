/*
 * Wraps a Claim as an Android Parcelable using Parceler's identity tracking. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and hand off to the static write and read. Those
 * two must agree on field order: bucket, ean, upload path, picture state, then id. The loading
 * flag is not written, so a restored Claim has it false.
 */
package com.lanvoria.fidmarques.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Claim$$Parcelable
        implements Parcelable, ParcelWrapper<com.lanvoria.fidmarques.models.Claim>
{

    private com.lanvoria.fidmarques.models.Claim claim$$0;

    public static final Parcelable.Creator<Claim$$Parcelable> CREATOR = new Parcelable.Creator<Claim$$Parcelable>() {
        public Claim$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new Claim$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public Claim$$Parcelable[] newArray(int size) {
            return new Claim$$Parcelable[size];
        }
    };

    public Claim$$Parcelable(com.lanvoria.fidmarques.models.Claim claim$$2) {
        claim$$0 = claim$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(claim$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.lanvoria.fidmarques.models.Claim claim$$1, Parcel parcel$$1, int flags, IdentityCollection identitySet$$0) {
        // getKey gives -1 for an unseen Claim; a Claim already written in the same collection is
        // written as its integer key alone.
        int identity$$0 = identitySet$$0.getKey(claim$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put registers the Claim and returns its new key, written ahead of the fields so read
            // can register it under that key.
            parcel$$1.writeInt(identitySet$$0.put(claim$$1));
            parcel$$1.writeString(claim$$1.productPictureUploadBucket);
            parcel$$1.writeString(claim$$1.ean);
            parcel$$1.writeString(claim$$1.productPictureUploadPath);
            parcel$$1.writeString(claim$$1.productPictureState);
            parcel$$1.writeLong(claim$$1.id);
        }
    }

    @Override
    public com.lanvoria.fidmarques.models.Claim getParcel() {
        return claim$$0;
    }

    public static com.lanvoria.fidmarques.models.Claim read(Parcel parcel$$5, IdentityCollection identitySet$$1) {
        com.lanvoria.fidmarques.models.Claim claim$$4;
        int _id$$0 = parcel$$5.readInt();
        // A reserved key means that Claim is still being built further up, so the reference cannot
        // be resolved and reading stops with an exception.
        if (identitySet$$1.containsKey(_id$$0)) {
            if (identitySet$$1.isReserved(_id$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            claim$$4 = (com.lanvoria.fidmarques.models.Claim) identitySet$$1.get(_id$$0);
        } else {
            // The new instance is stored under a reservation before its fields are read, then
            // stored again under the parcel's key once reading is done.
            int reservation$$0 = identitySet$$1.reserve();
            claim$$4 = new com.lanvoria.fidmarques.models.Claim();
            identitySet$$1.put(reservation$$0, claim$$4);
            claim$$4.productPictureUploadBucket = parcel$$5.readString();
            claim$$4.ean = parcel$$5.readString();
            claim$$4.productPictureUploadPath = parcel$$5.readString();
            claim$$4.productPictureState = parcel$$5.readString();
            claim$$4.id = parcel$$5.readLong();
            identitySet$$1.put(_id$$0, claim$$4);
        }
        return claim$$4;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
