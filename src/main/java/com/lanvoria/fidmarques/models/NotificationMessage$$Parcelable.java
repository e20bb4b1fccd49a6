/*
 * Lets a NotificationMessage travel through an Android Parcel by writing its fields in a fixed
 * order and reading them back in the same order. Each pass shares one IdentityCollection: a
 * message already written in that pass is sent as its key alone, and the reader resolves such keys
 * to the instance it has already built. Any change to the field sequence in write must be mirrored
 * in read, or every later field will be decoded from the wrong bytes.
 */
package com.lanvoria.fidmarques.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvoria.fidmarques.models.parcel.MessageActionListParcelConverter;

import io.realm.RealmList;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationMessage$$Parcelable
    implements Parcelable, ParcelWrapper<NotificationMessage>
{
  /**
   * Wrapped message, written by writeToParcel and handed back by getParcel.
   */
  private NotificationMessage notificationMessage;

  public static final Parcelable.Creator<NotificationMessage$$Parcelable> CREATOR = new Parcelable.Creator<NotificationMessage$$Parcelable>()
  {
    @Override
    public NotificationMessage$$Parcelable createFromParcel(Parcel parcel)
    {
      // Each top-level unparcel starts a fresh IdentityCollection, so identity keys only link
      // instances within this one parcel.
      return new NotificationMessage$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public NotificationMessage$$Parcelable[] newArray(int size)
    {
      return new NotificationMessage$$Parcelable[size];
    }
  };

  public NotificationMessage$$Parcelable(NotificationMessage message)
  {
    notificationMessage = message;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(notificationMessage, parcel, flags, new IdentityCollection());
  }

  public static void write(NotificationMessage message, Parcel parcel, int flags, IdentityCollection identityCollection)
  {
    // getKey returns -1 when this message has not yet been written in the current pass; otherwise
    // only its key is written, and read maps it back to the same instance.
    int identity = identityCollection.getKey(message);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    identity = identityCollection.put(message);
    parcel.writeInt(identity);
    // From here on, the order must match read exactly. Dates go through Serializable and booleans
    // are written as 1 or 0.
    new MessageActionListParcelConverter().toParcel(message.getMessageActions(), parcel);
    parcel.writeString(message.getAuthorType());
    parcel.writeSerializable(message.getReadAt());
    parcel.writeString(message.getOptImageUrl());
    parcel.writeString(message.getContent());
    parcel.writeString(message.getUrl());
    parcel.writeSerializable(message.getCreatedAt());
    parcel.writeString(message.getDisplayedAction());
    parcel.writeString(message.getImageUrl());
    parcel.writeString(message.getAction());
    parcel.writeSerializable(message.getTreatedAt());
    parcel.writeInt(message.isActionRequired() ? 1 : 0);
    parcel.writeInt(message.isOneTimeAction() ? 1 : 0);
    parcel.writeLong(message.getId());
    parcel.writeString(message.getTag());
    parcel.writeInt(message.getOptImageHeight());
    parcel.writeInt(message.isModal() ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public NotificationMessage getParcel() {
    return notificationMessage;
  }

  public static NotificationMessage read(Parcel parcel, IdentityCollection identityCollection)
  {
    int identity = parcel.readInt();
    // A key seen before is either a finished instance, which is returned as is, or a reserved slot
    // whose instance is still being built, which ends deserialization with an exception.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (NotificationMessage) identityCollection.get(identity);
    }
    // The empty message is registered under the reserved key before any field is read, so a nested
    // reference to the same key resolves to this instance instead of recursing.
    int key = identityCollection.reserve();
    NotificationMessage message = new NotificationMessage();
    identityCollection.put(key, message);
    message.setMessageActions((RealmList<MessageAction>) new MessageActionListParcelConverter().fromParcel(parcel));
    message.setAuthorType(parcel.readString());
    message.setReadAt((Date) parcel.readSerializable());
    message.setOptImageUrl(parcel.readString());
    message.setContent(parcel.readString());
    message.setUrl(parcel.readString());
    message.setCreatedAt((Date) parcel.readSerializable());
    message.setDisplayedAction(parcel.readString());
    message.setImageUrl(parcel.readString());
    message.setAction(parcel.readString());
    message.setTreatedAt((Date) parcel.readSerializable());
    // Only the value 1 counts as true, matching the 1/0 encoding in write.
    message.setActionRequired(parcel.readInt() == 1);
    message.setOneTimeAction(parcel.readInt() == 1);
    message.setId(parcel.readLong());
    message.setTag(parcel.readString());
    message.setOptImageHeight(parcel.readInt());
    message.setModal(parcel.readInt() == 1);
    // Registers the finished message under the key that the writer put in the parcel.
    identityCollection.put(identity, message);
    return message;
  }
}
