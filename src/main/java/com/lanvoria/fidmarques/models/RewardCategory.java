package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;

public class RewardCategory extends RealmObject {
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
}
