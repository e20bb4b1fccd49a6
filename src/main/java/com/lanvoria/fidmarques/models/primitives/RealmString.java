package com.lanvoria.fidmarques.models.primitives;

import io.realm.RealmObject;

import java.util.Objects;

/**
 * A String wrapped in a Realm object, since Realm lists hold objects only. Two wrappers of the same
 * text are equal, so a list of them can be searched with contains(new RealmString(text)).
 */
public class RealmString extends RealmObject {
    public String val;

    public RealmString() {
    }

    public RealmString(String val) {
        this.val = val;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RealmString && Objects.equals(val, ((RealmString) o).val);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(val);
    }
}
