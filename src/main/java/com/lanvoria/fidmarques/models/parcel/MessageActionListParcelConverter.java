package com.lanvoria.fidmarques.models.parcel;

import android.os.Parcel;

import com.lanvoria.fidmarques.models.MessageAction;

import org.parceler.Parcels;
import org.parceler.converter.CollectionParcelConverter;

import io.realm.RealmList;

/**
 * Parceler converter for a message's RealmList of actions: the count, then each action wrapped by
 * its generated Parcelable.
 */
public class MessageActionListParcelConverter extends CollectionParcelConverter<MessageAction, RealmList<MessageAction>> {

    @Override
    public void itemToParcel(MessageAction input, Parcel parcel) {
        parcel.writeParcelable(Parcels.wrap(input), 0);
    }

    @Override
    public MessageAction itemFromParcel(Parcel parcel) {
        return Parcels.unwrap(parcel.readParcelable(MessageActionListParcelConverter.class.getClassLoader()));
    }

    @Override
    public RealmList<MessageAction> createCollection() {
        return new RealmList<>();
    }
}
