package com.lanvoria.fidmarques.models.primitives;

import io.realm.RealmLongRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Objects;

/**
 * A long wrapped in a Realm object, since Realm lists hold objects only. Two wrappers of the same
 * value are equal, so a list of them can be searched with contains(RealmLong.valueOf(id)).
 */
public class RealmLong extends RealmObject implements RealmLongRealmProxyInterface {
    public Long val;

    public static RealmLong valueOf(long val) {
        RealmLong realmLong = new RealmLong();
        realmLong.realmSet$val(val);
        return realmLong;
    }

    public Long getVal() {
        return realmGet$val();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RealmLong && Objects.equals(realmGet$val(), ((RealmLong) o).realmGet$val());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(realmGet$val());
    }

    @Override
    public Long realmGet$val() {
        return this.val;
    }

    @Override
    public void realmSet$val(Long val) {
        this.val = val;
    }
}
