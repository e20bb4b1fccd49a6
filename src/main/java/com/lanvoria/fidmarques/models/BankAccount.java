/*
 * Stores a bank account as a Realm object keyed by its id, with the account identifier, a name,
 * the holder's first and last names and a validation flag. Each public getter reads through its
 * realmGet$ accessor instead of the field, and each realmGet$/realmSet$ pair reads or writes its
 * field directly, so a Realm proxy overriding those accessors serves the values of stored objects.
 * Only the realmSet$ methods change fields.
 */
package com.lanvoria.fidmarques.models;

import io.realm.BankAccountRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * This class is distinct from com.lanvoria.kit.sdk.entity.BankAccount, which is the one Pot uses.
 */
public class BankAccount extends RealmObject implements  BankAccountRealmProxyInterface{

    /**
     * As the primary key, id must be unique among stored bank accounts.
     */
    @PrimaryKey
    public long id;
    public String identifier;
    public String name;
    public String firstname;
    public String lastname;
    public boolean hasBeenValidated;

    public String getIdentifier() {
        return realmGet$identifier();
    }

    public long getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getFirstname() {
        return realmGet$firstname();
    }

    public String getLastname() {
        return realmGet$lastname();
    }

    public boolean isHasBeenValidated() {
        return realmGet$hasBeenValidated();
    }

    @Override
    public String realmGet$firstname() {
        return firstname;
    }

    @Override
    public boolean realmGet$hasBeenValidated() {
        return hasBeenValidated;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$identifier() {
        return identifier;
    }

    @Override
    public String realmGet$lastname() {
        return lastname;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$firstname(String firstname) {
        this.firstname = firstname;
    }

    @Override
    public void realmSet$hasBeenValidated(boolean hasBeenValidated) {
        this.hasBeenValidated = hasBeenValidated;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$identifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void realmSet$lastname(String lastname) {
        this.lastname = lastname;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

}
