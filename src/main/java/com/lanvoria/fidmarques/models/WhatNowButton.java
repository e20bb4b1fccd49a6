/*
 * Describes a configurable button stored by Realm, with a type string, label, colour, URL and
 * flags for showing it on the home screen and in the rewards inbox. getType turns the stored type
 * string into the WhatNowButtonType enum. position is kept only in memory, for placement.
 */
package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;
import io.realm.WhatNowButtonRealmProxyInterface;
import io.realm.annotations.Ignore;

public class WhatNowButton extends RealmObject implements WhatNowButtonRealmProxyInterface {

    public enum WhatNowButtonType {
        DISCOVER,
        NO,
        LATER
    }

    String  type;
    String  label;
    String  color;
    String  url;
    @Ignore
    int     position;
    boolean isVisibleInHome;
    boolean isVisibleInRewardsInbox;

    public WhatNowButton() {
    }

    public String getStringType() {
        return realmGet$type();
    }

    public WhatNowButtonType getType() {
        // Maps the three known strings to their enum values, and any other string falls back to
        // DISCOVER. The type must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (realmGet$type()) {
            case "DiscoverButton":
                return WhatNowButtonType.DISCOVER;
            case "NoButton":
                return WhatNowButtonType.NO;
            case "LaterButton":
                return WhatNowButtonType.LATER;
            default:
                return WhatNowButtonType.DISCOVER;
        }
    }

    /**
     * The title shown is the stored label.
     */
    public String getTitle() {
        return realmGet$label();
    }

    public String getColor() {
        return realmGet$color();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public boolean isVisibleInHome() {
        return realmGet$isVisibleInHome();
    }

    public boolean isVisibleInRewardsInbox() {
        return realmGet$isVisibleInRewardsInbox();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * These accessors read and write the stored fields directly; position has none.
     */
    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public boolean realmGet$isVisibleInHome() {
        return isVisibleInHome;
    }

    @Override
    public boolean realmGet$isVisibleInRewardsInbox() {
        return isVisibleInRewardsInbox;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$isVisibleInHome(boolean isVisibleInHome) {
        this.isVisibleInHome = isVisibleInHome;
    }

    @Override
    public void realmSet$isVisibleInRewardsInbox(boolean isVisibleInRewardsInbox) {
        this.isVisibleInRewardsInbox = isVisibleInRewardsInbox;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

}
