/*
 * Declares accessor pairs for a button's label, color, type and url Strings and its two visibility
 * flags.
 */
package io.realm;

public interface WhatNowButtonRealmProxyInterface {
    public String realmGet$label();
    public String realmGet$color();
    public String realmGet$type();
    public String realmGet$url();
    public boolean realmGet$isVisibleInRewardsInbox();
    public boolean realmGet$isVisibleInHome();
    public void realmSet$label(String value);
    public void realmSet$color(String value);
    public void realmSet$type(String value);
    public void realmSet$url(String value);
    public void realmSet$isVisibleInRewardsInbox(boolean value);
    public void realmSet$isVisibleInHome(boolean value);
}
