package com.lanvoria.fidmarques.models;

import com.lanvoria.fidmarques.models.primitives.RealmLong;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class Flavor extends RealmObject implements ICascadeDelete {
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

    @Override
    public void cascadeDelete(Realm realm) {
        flavorCompositions.deleteAllFromRealm();
        competitiveFlavorIds.deleteAllFromRealm();
    }
}
