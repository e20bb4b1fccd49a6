/*
 * Reads a call-to-action button from JSON, taking its label, color, target url and visibility
 * flags. It also maps the server's type string onto the WhatNowButtonType enum. fromJSONObject
 * unwraps an optional "button" object, fills the fields and then calls updateType. position is not
 * in the JSON and is set only through its setter.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class WhatNowButton extends Entity {

    public enum WhatNowButtonType {
        DISCOVER,
        NO,
        LATER
    }

    String title;
    String color;
    String url;
    /**
     * The raw server value is kept alongside the mapped enum. setStringType alone does not update
     * type.
     */
    String stringType;
    WhatNowButtonType type;
    int position;

    private boolean isVisibleInHome;
    private boolean isVisibleInRewardsInbox;

    public WhatNowButton() {
    }

    public WhatNowButton(JSONObject json, boolean isWrapped) {
        super(json, isWrapped);
    }

    public WhatNowButton(String json, boolean isWrapped) {
        super(json, isWrapped);
    }

    @Override
    public void fromJSONObject(JSONObject json, boolean isWrapped) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // With isWrapped the payload must contain a "button" object. Otherwise optJSONObject
        // returns null and the next read fails.
        if (isWrapped) json = json.optJSONObject("button");

        // The display title comes from the "label" key.
        title = json.optString("label");
        color = json.optString("color");
        url = json.optString("url");
        stringType = json.optString("type");
        isVisibleInHome = json.optBoolean("is_visible_in_home");
        isVisibleInRewardsInbox = json.optBoolean("is_visible_in_rewards_inbox");

        updateType(stringType);
    }

    private void updateType(String stringType) {
        // optString never returns null, so the switch does not fail on a missing "type". Any
        // string other than the three names, including the empty string, leaves type unchanged,
        // which is null on a fresh button.
        switch (stringType) {
            case "DiscoverButton":
                type = WhatNowButtonType.DISCOVER;
                break;
            case "NoButton":
                type = WhatNowButtonType.NO;
                break;
            case "LaterButton":
                type = WhatNowButtonType.LATER;
                break;
        }
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStringType() {
        return stringType;
    }

    public void setStringType(String stringType) {
        this.stringType = stringType;
    }

    public WhatNowButtonType getType() {
        return type;
    }

    public void setType(WhatNowButtonType type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isVisibleInHome() {
        return isVisibleInHome;
    }

    public boolean isVisibleInRewardsInbox() {
        return isVisibleInRewardsInbox;
    }

}
