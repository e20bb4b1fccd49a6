/*
 * Gives Realm a get and set accessor for each of six fields: a long id, four Strings and one
 * primitive boolean validation flag.
 */
package io.realm;

public interface BankAccountRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$firstname();
    public void realmSet$firstname(String value);
    public String realmGet$lastname();
    public void realmSet$lastname(String value);
    public boolean realmGet$hasBeenValidated();
    public void realmSet$hasBeenValidated(boolean value);
}
