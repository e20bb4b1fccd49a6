/*
 * Realm-persisted record that pairs an id with a list of competitive flavor ids, each wrapped in
 * RealmLong, and a list of FlavorComposition rows. The realmGet$/realmSet$ methods implement the
 * proxy interface by reading and writing the fields directly.
 */
package com.lanvoria.fidmarques.models;

import com.lanvoria.fidmarques.models.primitives.RealmLong;

import io.realm.FlavorRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class Flavor extends RealmObject implements ICascadeDelete, FlavorRealmProxyInterface {
    public long id;
    public RealmList<RealmLong> competitiveFlavorIds;
    public RealmList<FlavorComposition> flavorCompositions;

    public long getId() {
        return id;
    }

    public RealmList<RealmLong> getCompetitiveFlavorIds() {
        return competitiveFlavorIds;
    }

    public RealmList<FlavorComposition> getFlavorCompositions() {
        return flavorCompositions;
    }

    /**
     * Removes every object in both linked lists from the Realm but leaves this Flavor itself. Like
     * any Realm deletion it must run inside a write transaction, and both lists must be non-null.
     */
    @Override
    public void cascadeDelete(Realm realm) {
        flavorCompositions.deleteAllFromRealm();
        competitiveFlavorIds.deleteAllFromRealm();
    }

    @Override
    public RealmList<RealmLong> realmGet$competitiveFlavorIds() {
        return this.competitiveFlavorIds;
    }

    @Override
    public RealmList<FlavorComposition> realmGet$flavorCompositions() {
        return this.flavorCompositions;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$competitiveFlavorIds(RealmList<RealmLong> competitiveFlavorIds) {
        this.competitiveFlavorIds = competitiveFlavorIds;
    }

    @Override
    public void realmSet$flavorCompositions(RealmList<FlavorComposition> flavorCompositions) {
        this.flavorCompositions = flavorCompositions;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }
}
