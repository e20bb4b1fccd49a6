/*
 * Wraps one boxed Long, val, so unlike a primitive field it can hold null.
 */
package io.realm;

public interface RealmLongRealmProxyInterface {
    public Long realmGet$val();
    public void realmSet$val(Long value);
}
