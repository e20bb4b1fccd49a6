/*
 * Read-only menu entry holding a display name, title, icon address, target address and index,
 * exposed only through getters.
 */
package com.lanvoria.fidmarques.models;

public class ExtraMenuAction {
    String displayName;
    String title;
    String iconUrl;
    String url;
    int index;

    public String getDisplayName() {
        return displayName;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }
}
