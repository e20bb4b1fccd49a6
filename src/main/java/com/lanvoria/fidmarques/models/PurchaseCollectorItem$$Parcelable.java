/*
 * Moves a PurchaseCollectorItem through an Android Parcel. It works either on its own, through
 * CREATOR and writeToParcel, or nested inside a purchase, through the static write and read with a
 * shared IdentityCollection. write emits an identity int and then five fields. read consumes them
 * in the same order and returns the already-built instance when the identity is known.
 */
package com.lanvoria.fidmarques.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PurchaseCollectorItem$$Parcelable implements Parcelable, ParcelWrapper<com.lanvoria.fidmarques.models.PurchaseCollectorItem> {
    private com.lanvoria.fidmarques.models.PurchaseCollectorItem purchaseCollectorItem;

    public PurchaseCollectorItem$$Parcelable(com.lanvoria.fidmarques.models.PurchaseCollectorItem purchaseCollectorItem) {
        this.purchaseCollectorItem = purchaseCollectorItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(purchaseCollectorItem, parcel, flags, new IdentityCollection());
    }

    public static void write(com.lanvoria.fidmarques.models.PurchaseCollectorItem purchaseCollectorItem, Parcel parcel, int flags, IdentityCollection identityMap) {
        // Any key other than -1 means the item was already written to this parcel, so only its
        // identity is emitted.
        int identity = identityMap.getKey(purchaseCollectorItem);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        identity = identityMap.put(purchaseCollectorItem);
        parcel.writeInt(identity);
        // The order dominantColor, thumbnail, isSelected, collectorId, id must match read exactly;
        // any mismatch shifts every value after it.
        parcel.writeString(purchaseCollectorItem.dominantColor);
        parcel.writeString(purchaseCollectorItem.thumbnailImageUrl);
        // Stored as 1 or 0, and read treats only 1 as true.
        parcel.writeInt(purchaseCollectorItem.isSelected ? 1 : 0);
        parcel.writeInt(purchaseCollectorItem.collectorId);
        parcel.writeInt(purchaseCollectorItem.id);
    }

    public com.lanvoria.fidmarques.models.PurchaseCollectorItem getParcel() {
        return purchaseCollectorItem;
    }

    public static final Creator<PurchaseCollectorItem$$Parcelable> CREATOR = new Creator<PurchaseCollectorItem$$Parcelable>() {
        @Override
        public PurchaseCollectorItem$$Parcelable createFromParcel(Parcel parcel) {
            // A new identity map is used for each standalone parcel, so references are shared only
            // inside that parcel.
            return new PurchaseCollectorItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PurchaseCollectorItem$$Parcelable[] newArray(int size) {
            return new PurchaseCollectorItem$$Parcelable[size];
        }
    };

    public static com.lanvoria.fidmarques.models.PurchaseCollectorItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved slot means an object that refers to itself is still being built, and this
            // reader cannot resolve that.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lanvoria.fidmarques.models.PurchaseCollectorItem) identityMap.get(identity);
        }
        int realIdentity = identityMap.reserve();
        com.lanvoria.fidmarques.models.PurchaseCollectorItem purchaseCollectorItem;
        purchaseCollectorItem = new PurchaseCollectorItem();
        // The item is put in place before its fields are read, so the reserved slot now holds a
        // real instance.
        identityMap.put(realIdentity, purchaseCollectorItem);
        purchaseCollectorItem.dominantColor = parcel.readString();
        purchaseCollectorItem.thumbnailImageUrl = parcel.readString();
        purchaseCollectorItem.isSelected = parcel.readInt() == 1;
        purchaseCollectorItem.collectorId = parcel.readInt();
        purchaseCollectorItem.id = parcel.readInt();
        // The item is registered under the parcel's identity, so later back-references to it in
        // the same parcel return this object.
        identityMap.put(identity, purchaseCollectorItem);
        return purchaseCollectorItem;
    }
}
