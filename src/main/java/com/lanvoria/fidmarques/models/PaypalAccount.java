/*
 * Realm-stored PayPal payout account, holding a holder name and an identifier and keyed by id.
 * Only the realmSet$ accessors assign fields.
 */
package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PaypalAccount extends RealmObject {

    /**
     * As the Realm primary key, id must be unique among stored PaypalAccount objects.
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

    public String realmGet$firstname() {
        return this.firstname;
    }

    public long realmGet$id() {
        return this.id;
    }

    public String realmGet$identifier() {
        return this.identifier;
    }

    public String realmGet$lastname() {
        return this.lastname;
    }

    public void realmSet$firstname(String firstname) {
        this.firstname = firstname;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    public void realmSet$identifier(String identifier) {
        this.identifier = identifier;
    }

    public void realmSet$lastname(String lastname) {
        this.lastname = lastname;
    }
}
