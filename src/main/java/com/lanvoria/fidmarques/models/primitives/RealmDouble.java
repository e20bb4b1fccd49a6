package com.lanvoria.fidmarques.models.primitives;

import io.realm.RealmObject;

/**
 * A Double wrapped in a Realm object, since Realm lists hold objects only.
 */
public class RealmDouble extends RealmObject {
    public Double val;
}
