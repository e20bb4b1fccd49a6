package com.lanvoria.fidmarques.models;

import io.realm.MessageActionRealmProxyInterface;
import io.realm.RealmObject;

import org.parceler.Parcel;

/**
 * The implementations list names the Realm proxy class, so managed instances are parceled through
 * the same generated wrapper.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = { MessageAction.class })
public class MessageAction extends RealmObject implements MessageActionRealmProxyInterface {
    public String value;

    public String getText() {
        return realmGet$value();
    }

    @Override
    public String realmGet$value() {
        return this.value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
