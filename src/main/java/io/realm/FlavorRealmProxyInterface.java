/*
 * Declares the Realm accessor pairs for a flavor: a long id, an ordered live list of linked
 * FlavorComposition objects, and a list of RealmLong entries.
 */
package io.realm;

import com.lanvoria.fidmarques.models.FlavorComposition;
import com.lanvoria.fidmarques.models.primitives.RealmLong;

public interface FlavorRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public RealmList<FlavorComposition> realmGet$flavorCompositions();
    public void realmSet$flavorCompositions(RealmList<FlavorComposition> value);
    public RealmList<RealmLong> realmGet$competitiveFlavorIds();
    public void realmSet$competitiveFlavorIds(RealmList<RealmLong> value);
}
