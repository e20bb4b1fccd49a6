/*
 * Single-method hook that lets a model delete its related objects from the given Realm; Home
 * implements it.
 */
package com.lanvoria.fidmarques.models;

import io.realm.Realm;

public interface ICascadeDelete {
    public void cascadeDelete(Realm realm);
}
