/*
 * Lets LoyaltyPoints travel through an Android Parcel by wrapping one instance and writing or
 * reading its nine fields in a fixed order. An IdentityCollection tracks which instances have
 * already been written or read in the current pass. An instance seen twice is sent as its key
 * alone and rebuilt as one shared object. write and read must keep the same field order, or every
 * field after the first mismatch is read wrongly.
 */
package com.lanvoria.fidmarques.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoyaltyPoints$$Parcelable
    implements Parcelable, ParcelWrapper<com.lanvoria.fidmarques.models.LoyaltyPoints>
{

  private com.lanvoria.fidmarques.models.LoyaltyPoints loyaltyPoints$$0;

  public LoyaltyPoints$$Parcelable(com.lanvoria.fidmarques.models.LoyaltyPoints loyaltyPoints) {
    loyaltyPoints$$0 = loyaltyPoints;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per top-level write means identity sharing is tracked only within
    // this one parcel operation.
    LoyaltyPoints$$Parcelable.write(loyaltyPoints$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Header format: an int identity key, then the fields only when the instance is new. For
   * example, writing the same object twice gives the key plus 9 values the first time and just the
   * key the second time.
   */
  public static void write(com.lanvoria.fidmarques.models.LoyaltyPoints loyaltyPoints, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(loyaltyPoints);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(loyaltyPoints));
      // The field order here must match the reads in read() exactly.
      parcel.writeInt(loyaltyPoints.unitPoints);
      parcel.writeString(loyaltyPoints.dominantColor);
      parcel.writeInt(loyaltyPoints.quantity);
      parcel.writeString(loyaltyPoints.formattedCount);
      parcel.writeString(loyaltyPoints.imageUrl);
      parcel.writeInt(loyaltyPoints.loyaltyProgramId);
      parcel.writeInt(loyaltyPoints.id);
      parcel.writeString(loyaltyPoints.rejectionText);
      parcel.writeString(loyaltyPoints.rejectionMessage);
    }
  }

  /**
   * 0 means the parcel carries no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.lanvoria.fidmarques.models.LoyaltyPoints getParcel() {
    return loyaltyPoints$$0;
  }

  /**
   * Android requires this static CREATOR field to rebuild the wrapper from a Parcel; each call
   * starts its own IdentityCollection.
   */
  public static final Parcelable.Creator<LoyaltyPoints$$Parcelable> CREATOR = new Parcelable.Creator<LoyaltyPoints$$Parcelable>() {
    @Override
    public LoyaltyPoints$$Parcelable createFromParcel(Parcel parcel) {
      return new LoyaltyPoints$$Parcelable(LoyaltyPoints$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public LoyaltyPoints$$Parcelable[] newArray(int size) {
      return new LoyaltyPoints$$Parcelable[size];
    }
  };

  /**
   * A known key that is still only reserved means the object is being rebuilt inside itself, so
   * reading stops with an exception. A known and finished key returns the same instance already
   * built.
   */
  public static com.lanvoria.fidmarques.models.LoyaltyPoints read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lanvoria.fidmarques.models.LoyaltyPoints) identityMap.get(identity));
    } else {
      // The key is reserved and the empty object registered before the fields are read, so that
      // any reference back to it during the read resolves to this instance.
      int key = identityMap.reserve();
      com.lanvoria.fidmarques.models.LoyaltyPoints loyaltyPoints = new com.lanvoria.fidmarques.models.LoyaltyPoints();
      identityMap.put(key, loyaltyPoints);
      loyaltyPoints.unitPoints = parcel.readInt();
      loyaltyPoints.dominantColor = parcel.readString();
      loyaltyPoints.quantity = parcel.readInt();
      loyaltyPoints.formattedCount = parcel.readString();
      loyaltyPoints.imageUrl = parcel.readString();
      loyaltyPoints.loyaltyProgramId = parcel.readInt();
      loyaltyPoints.id = parcel.readInt();
      loyaltyPoints.rejectionText = parcel.readString();
      loyaltyPoints.rejectionMessage = parcel.readString();
      // The object is also stored under the identity read from the parcel, so later references to
      // that identity return it.
      identityMap.put(identity, loyaltyPoints);
      return loyaltyPoints;
    }
  }

}
