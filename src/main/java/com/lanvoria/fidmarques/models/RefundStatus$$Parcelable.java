/*
 * Moves a RefundStatus across an Android Parcel as its formatted string followed by its float
 * value. An IdentityCollection turns a repeated instance into an integer back-reference that reads
 * back as the same object, and each parcel starts a fresh collection.
 */
package com.lanvoria.fidmarques.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RefundStatus$$Parcelable implements Parcelable, ParcelWrapper<RefundStatus> {

  public static final Parcelable.Creator<RefundStatus$$Parcelable> CREATOR = new Parcelable.Creator<RefundStatus$$Parcelable>() {
    public RefundStatus$$Parcelable createFromParcel(Parcel parcel) {
      return new RefundStatus$$Parcelable(RefundStatus$$Parcelable.read(parcel, new IdentityCollection()));
    }

    public RefundStatus$$Parcelable[] newArray(int size) {
      return new RefundStatus$$Parcelable[size];
    }
  };

  private RefundStatus refundStatus$$0;

  public RefundStatus$$Parcelable(RefundStatus refundStatus$$2) {
    this.refundStatus$$0 = refundStatus$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(refundStatus$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * After the identity key, fields go out as formattedValue then value; read must take them in
   * that order.
   */
  public static void write(RefundStatus refundStatus$$1, Parcel parcel$$1, int flags, IdentityCollection identitycollection$$1) {
    int identity = identitycollection$$1.getKey(refundStatus$$1);
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      parcel$$1.writeInt(identitycollection$$1.put(refundStatus$$1));
      parcel$$1.writeString(refundStatus$$1.formattedValue);
      parcel$$1.writeFloat(refundStatus$$1.value);
    }
  }

  public RefundStatus getParcel() {
    return refundStatus$$0;
  }

  public int describeContents() {
    return 0;
  }

  /**
   * A reserved identity means the object is referenced before it finished building, which stops
   * reading; otherwise a known identity returns the cached instance.
   */
  public static RefundStatus read(Parcel parcel$$2, IdentityCollection identitycollection$$2) {
    int identity = parcel$$2.readInt();
    if (identitycollection$$2.containsKey(identity)) {
      if (identitycollection$$2.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (RefundStatus) identitycollection$$2.get(identity);
    }
    // The reserved slot is filled first so nested references can detect the loop; the object is
    // then registered under the identity read from the parcel.
    int key = identitycollection$$2.reserve();
    RefundStatus refundStatus$$3 = new RefundStatus();
    identitycollection$$2.put(key, refundStatus$$3);
    refundStatus$$3.formattedValue = parcel$$2.readString();
    refundStatus$$3.value = parcel$$2.readFloat();
    identitycollection$$2.put(identity, refundStatus$$3);
    return refundStatus$$3;
  }
}
