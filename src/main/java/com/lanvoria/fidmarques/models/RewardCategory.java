/*
 * Holds a reward category's display data (identifier, name, color string, dark flag and chip id)
 * as a Realm-persisted object. The plain getters and the realmGet$/realmSet$ pairs read and write
 * the same public fields, so on an unmanaged instance a value set through one path is seen through
 * the other.
 */
package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;
import io.realm.RewardCategoryRealmProxyInterface;

public class RewardCategory extends RealmObject implements RewardCategoryRealmProxyInterface {
    public String identifier;

    public String name;
    public String color;
    public boolean isDark;
    public int chipId;

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getColor() {return color;}

    public boolean isDark() {
        return isDark;
    }

    public int getChipId() {
        return chipId;
    }

    /**
     * The realmGet$/realmSet$ methods satisfy RewardCategoryRealmProxyInterface by reading and
     * writing the fields directly, one getter and one setter for each of the five fields.
     */
    @Override
    public int realmGet$chipId() {
        return this.chipId;
    }

    @Override
    public String realmGet$color() {
        return this.color;
    }

    @Override
    public String realmGet$identifier() {
        return this.identifier;
    }

    @Override
    public boolean realmGet$isDark() {
        return this.isDark;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$chipId(int chipId) {
        this.chipId = chipId;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$identifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void realmSet$isDark(boolean isDark) {
        this.isDark = isDark;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
