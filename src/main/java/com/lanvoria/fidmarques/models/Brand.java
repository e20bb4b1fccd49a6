/*
 * Stores a brand's name and image URL as a Realm object, with no getters of its own, only
 * realmGet$/realmSet$ accessors that read and write the two fields.
 */
package com.lanvoria.fidmarques.models;

import io.realm.BrandRealmProxyInterface;
import io.realm.RealmObject;

public class Brand extends RealmObject implements BrandRealmProxyInterface {

    public String name;

    public String imageUrl;


    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
