package com.lanvoria.fidmarques.model;

/**
 * One entry of the side menu. type tells the home screen what to open ("EXTRA" entries open url);
 * the icon is a drawable resource or, for server entries, an image url.
 */
public class LeftMenuItem {

    private String name;
    private String type;
    private int icon;
    private String iconUrl;
    private String title;
    private String url;

    public LeftMenuItem(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
