/*
 * Moves a PurchaseCollectorJoker across an Android Parcel by writing its five fields in a fixed
 * order and reading them back in that same order. An IdentityCollection tracks objects already
 * handled, so a repeated instance is written as just its integer key and restored as the same
 * object. CREATOR and writeToParcel each start a fresh IdentityCollection, so keys only have
 * meaning within one parcel.
 */
package com.lanvoria.fidmarques.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PurchaseCollectorJoker$$Parcelable implements Parcelable, ParcelWrapper<PurchaseCollectorJoker> {

  public static final Parcelable.Creator<PurchaseCollectorJoker$$Parcelable> CREATOR = new Parcelable.Creator<PurchaseCollectorJoker$$Parcelable>() {
    public PurchaseCollectorJoker$$Parcelable createFromParcel(Parcel parcel) {
      return new PurchaseCollectorJoker$$Parcelable(PurchaseCollectorJoker$$Parcelable.read(parcel, new IdentityCollection()));
    }

    public PurchaseCollectorJoker$$Parcelable[] newArray(int size) {
      return new PurchaseCollectorJoker$$Parcelable[size];
    }
  };

  private PurchaseCollectorJoker purchaseCollectorJoker$$0;

  public PurchaseCollectorJoker$$Parcelable(PurchaseCollectorJoker purchaseCollectorJoker$$2) {
    this.purchaseCollectorJoker$$0 = purchaseCollectorJoker$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(purchaseCollectorJoker$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Writes either a back-reference (the existing key) or the new key from put followed by
   * dominantColor, thumbnailImageUrl, collectorId, id and formattedUnitValue; read depends on this
   * exact order.
   */
  public static void write(PurchaseCollectorJoker purchaseCollectorJoker$$1, Parcel parcel$$1, int flags, IdentityCollection identitycollection$$1) {
    int identity = identitycollection$$1.getKey(purchaseCollectorJoker$$1);
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      parcel$$1.writeInt(identitycollection$$1.put(purchaseCollectorJoker$$1));
      parcel$$1.writeString(purchaseCollectorJoker$$1.dominantColor);
      parcel$$1.writeString(purchaseCollectorJoker$$1.thumbnailImageUrl);
      parcel$$1.writeLong(purchaseCollectorJoker$$1.collectorId);
      parcel$$1.writeLong(purchaseCollectorJoker$$1.id);
      parcel$$1.writeString(purchaseCollectorJoker$$1.formattedUnitValue);
    }
  }

  public PurchaseCollectorJoker getParcel() {
    return purchaseCollectorJoker$$0;
  }

  /**
   * 0 tells Android the parcel carries no file descriptors.
   */
  public int describeContents() {
    return 0;
  }

  /**
   * A known key returns the cached object; a key still in the reserved state means the object is
   * referenced while being built, so reading stops with ParcelerRuntimeException.
   */
  public static PurchaseCollectorJoker read(Parcel parcel$$2, IdentityCollection identitycollection$$2) {
    int identity = parcel$$2.readInt();
    if (identitycollection$$2.containsKey(identity)) {
      if (identitycollection$$2.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (PurchaseCollectorJoker) identitycollection$$2.get(identity);
    }
    // Reserves and fills a slot before reading fields, then registers the finished object under
    // the identity read from the parcel so later back-references resolve to it.
    int key = identitycollection$$2.reserve();
    PurchaseCollectorJoker purchaseCollectorJoker$$3 = new PurchaseCollectorJoker();
    identitycollection$$2.put(key, purchaseCollectorJoker$$3);
    purchaseCollectorJoker$$3.dominantColor = parcel$$2.readString();
    purchaseCollectorJoker$$3.thumbnailImageUrl = parcel$$2.readString();
    purchaseCollectorJoker$$3.collectorId = parcel$$2.readLong();
    purchaseCollectorJoker$$3.id = parcel$$2.readLong();
    purchaseCollectorJoker$$3.formattedUnitValue = parcel$$2.readString();
    identitycollection$$2.put(identity, purchaseCollectorJoker$$3);
    return purchaseCollectorJoker$$3;
  }
}
