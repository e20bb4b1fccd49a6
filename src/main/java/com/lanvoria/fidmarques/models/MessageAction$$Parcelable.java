/*
 * Wraps a MessageAction so Android can pass it in a Parcel, with Parceler's IdentityCollection
 * tracking instances by integer key. write records only an identity key for the object, while read
 * maps a key back to an instance, building a new MessageAction the first time a key is met.
 * CREATOR and writeToParcel each start a fresh IdentityCollection, so keys are shared only within
 * one write or one read.
 */
package com.lanvoria.fidmarques.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageAction$$Parcelable
        implements Parcelable, ParcelWrapper<MessageAction>
{

    private MessageAction messageAction$$1;

    /**
     * Android calls createFromParcel to rebuild a wrapper; the new IdentityCollection means
     * references are resolved within that single read only.
     */
    public static final android.os.Parcelable.Creator<MessageAction$$Parcelable> CREATOR = new Creator<MessageAction$$Parcelable>() {


        @Override
        public MessageAction$$Parcelable[] newArray(int size) {
            return new MessageAction$$Parcelable[size];
        }

        @Override
        public MessageAction$$Parcelable createFromParcel(Parcel parcel) {
            return new MessageAction$$Parcelable(read(parcel, new IdentityCollection()));
        }

    }
    ;

    public MessageAction$$Parcelable(MessageAction messageAction) {
        messageAction$$1 = messageAction;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(messageAction$$1, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes exactly one int: the existing key if the map already holds this object, otherwise the
     * key returned by put. No field of the MessageAction is written here.
     */
    public static void write(MessageAction messageAction, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(messageAction);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(messageAction));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MessageAction getParcel() {
        return messageAction$$1;
    }

    /**
     * A key already in the map yields the same instance again; a key that is present but only
     * reserved means an object still under construction, so reading stops with an exception. A new
     * key reserves a slot, creates a MessageAction and stores it under both the reservation and
     * the key, so later reads of that key reuse it.
     */
    public static MessageAction read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((MessageAction) identityMap.get(identity));
        }
        MessageAction messageAction;
        int reservation = identityMap .reserve();
        messageAction = new MessageAction();
        identityMap .put(reservation, messageAction);
        identityMap .put(identity, messageAction);
        return messageAction;
    }

}
