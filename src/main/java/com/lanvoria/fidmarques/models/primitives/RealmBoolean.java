package com.lanvoria.fidmarques.models.primitives;

import io.realm.RealmObject;

/**
 * A Boolean wrapped in a Realm object, since Realm lists hold objects only.
 */
public class RealmBoolean extends RealmObject {
    public Boolean val;
}
