package com.lanvoria.fidmarques.models.primitives;

import io.realm.RealmObject;

/**
 * An Integer wrapped in a Realm object, since Realm lists hold objects only.
 */
public class RealmInteger extends RealmObject {
    public Integer val;
}
