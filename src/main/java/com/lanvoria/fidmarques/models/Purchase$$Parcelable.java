/*
 * Turns a Purchase into an Android Parcel and back using the Parceler runtime. write emits an
 * identity int and then each field in a fixed order, handing nested objects to their own wrappers'
 * write with the same IdentityCollection; read consumes them in exactly that order. The shared
 * IdentityCollection lets an object that appears twice in one graph be written once and afterwards
 * only referenced by identity, so reading returns the same instance both times.
 */
package com.lanvoria.fidmarques.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Purchase$$Parcelable implements Parcelable, ParcelWrapper<com.lanvoria.fidmarques.models.Purchase> {
    private com.lanvoria.fidmarques.models.Purchase purchase;

    public Purchase$$Parcelable(com.lanvoria.fidmarques.models.Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh identity map, so duplicates are only detected within
        // this one parcel.
        write(purchase, parcel, flags, new IdentityCollection());
    }

    public static void write(com.lanvoria.fidmarques.models.Purchase purchase, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key of -1 means the object is not in the map yet. Any other value means it was already
        // written, and only its identity is emitted as a back-reference.
        int identity = identityMap.getKey(purchase);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        identity = identityMap.put(purchase);
        parcel.writeInt(identity);
        // The field order here is the wire format. read must consume the fields in the same
        // sequence, so adding or reordering a field means changing both methods together.
        parcel.writeInt(purchase.quantity);
        PurchaseCollectorItem$$Parcelable.write(purchase.collectorItem, parcel, flags, identityMap);
        parcel.writeString(purchase.loyaltyRejectionReason);
        parcel.writeInt(purchase.productId);
        parcel.writeString(purchase.productBarCode);
        parcel.writeString(purchase.denominationValue);
        parcel.writeString(purchase.claimedProductBarCode);
        RefundStatus$$Parcelable.write(purchase.refundStatus, parcel, flags, identityMap);
        // Booleans travel as 1 or 0 and are decoded by comparing with 1.
        parcel.writeInt(purchase.loading ? 1 : 0);
        LoyaltyPoints$$Parcelable.write(purchase.loyaltyPoints, parcel, flags, identityMap);
        UserDenominationScan$$Parcelable.write(purchase.userDenominationScan, parcel, flags, identityMap);
        parcel.writeString(purchase.imageUrl);
        parcel.writeString(purchase.name);
        parcel.writeString(purchase.loyaltyState);
        Claim$$Parcelable.write(purchase.claim, parcel, flags, identityMap);
        parcel.writeInt(purchase.id);
        PurchaseCollectorJoker$$Parcelable.write(purchase.collectorJoker, parcel, flags, identityMap);
        parcel.writeInt(purchase.lineNumber);
        parcel.writeString(purchase.formattedLoyalty);
        // A null list is written as size -1 and reads back as null. An empty list writes 0 and
        // reads back empty. A list of two programs writes 2 and then each program.
        if (purchase.isProbablyEligibleToProgram == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(purchase.isProbablyEligibleToProgram.size());
            Iterator<com.lanvoria.fidmarques.models.TrustingProgram> iterator = purchase.isProbablyEligibleToProgram.iterator();
            while (iterator.hasNext()) {
                TrustingProgram$$Parcelable.write(iterator.next(), parcel, flags, identityMap);
            }
        }
    }

    public com.lanvoria.fidmarques.models.Purchase getParcel() {
        return purchase;
    }

    /**
     * Android uses this entry point to rebuild the wrapper, and each call decodes with a new
     * identity map.
     */
    public static final Creator<Purchase$$Parcelable> CREATOR = new Creator<Purchase$$Parcelable>() {
        @Override
        public Purchase$$Parcelable createFromParcel(Parcel parcel) {
            return new Purchase$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Purchase$$Parcelable[] newArray(int size) {
            return new Purchase$$Parcelable[size];
        }
    };

    public static com.lanvoria.fidmarques.models.Purchase read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is the identity that write emitted. A known identity returns the existing
        // instance instead of reading any fields.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A slot that is reserved but not yet filled means the graph points back to an object
            // that is still being built.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lanvoria.fidmarques.models.Purchase) identityMap.get(identity);
        }
        int realIdentity = identityMap.reserve();
        com.lanvoria.fidmarques.models.Purchase purchase;
        purchase = new com.lanvoria.fidmarques.models.Purchase();
        // The purchase is registered before its fields are read, so nested objects that point back
        // to it resolve to this instance.
        identityMap.put(realIdentity, purchase);
        purchase.quantity = parcel.readInt();
        purchase.collectorItem = PurchaseCollectorItem$$Parcelable.read(parcel, identityMap);
        purchase.loyaltyRejectionReason = parcel.readString();
        purchase.productId = parcel.readInt();
        purchase.productBarCode = parcel.readString();
        purchase.denominationValue = parcel.readString();
        purchase.claimedProductBarCode = parcel.readString();
        purchase.refundStatus = RefundStatus$$Parcelable.read(parcel, identityMap);
        purchase.loading = parcel.readInt() == 1;
        purchase.loyaltyPoints = LoyaltyPoints$$Parcelable.read(parcel, identityMap);
        purchase.userDenominationScan = UserDenominationScan$$Parcelable.read(parcel, identityMap);
        purchase.imageUrl = parcel.readString();
        purchase.name = parcel.readString();
        purchase.loyaltyState = parcel.readString();
        purchase.claim = Claim$$Parcelable.read(parcel, identityMap);
        purchase.id = parcel.readInt();
        purchase.collectorJoker = PurchaseCollectorJoker$$Parcelable.read(parcel, identityMap);
        purchase.lineNumber = parcel.readInt();
        purchase.formattedLoyalty = parcel.readString();
        int size = parcel.readInt();
        ArrayList<com.lanvoria.fidmarques.models.TrustingProgram> list;
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<com.lanvoria.fidmarques.models.TrustingProgram>(size);
            for (int index = 0; index < size; index++) {
                list.add(TrustingProgram$$Parcelable.read(parcel, identityMap));
            }
        }
        purchase.isProbablyEligibleToProgram = list;
        // The purchase is also registered under the identity read from the parcel, which is the
        // key that later back-references in this parcel use.
        identityMap.put(identity, purchase);
        return purchase;
    }
}
