/*
 * Persists one text value in Realm and exposes it through getText; realmGet$value and
 * realmSet$value read and write the field.
 */
package com.lanvoria.fidmarques.models;

import io.realm.MessageActionRealmProxyInterface;
import io.realm.RealmObject;

import org.parceler.Parcel;

/**
 * Parceler copies this bean through its getters and setters.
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
