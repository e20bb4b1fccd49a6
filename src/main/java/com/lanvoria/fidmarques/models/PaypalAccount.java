package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PaypalAccount extends RealmObject {

    /**
     * The Realm primary key, so no two stored PaypalAccount objects can share an id.
     */
    @PrimaryKey
    public long id;
    public String firstname;
    public String identifier;
    public String lastname;

    public long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }
}
