/*
 * Describes a lottery that a Receipt can carry: flags for whether it is enabled and usable, plus
 * several URLs. Plain getters and setters hold this state. Two getters derive their values instead
 * of returning a field as stored: one picks a badge image URL for the device's screen density, and
 * the other appends the current access token from APIClient_ to the game URL.
 */
package com.lanvoria.kit.internal.models;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;
import com.lanvoria.kit.internal.APIClient_;
import com.lanvoria.kit.network.models.SerializableWithRootName;
import com.lanvoria.kit.sdk.utils.StringUtils;

public class Lottery implements SerializableWithRootName {

    String introductionUrl;

    boolean enabled;

    boolean usable;

    /**
     * Gson reads the JSON key shooter_badge_url into this field; getBadgeImageUrl uses it as the
     * base URL.
     */
    @SerializedName("shooter_badge_url")
    String badgeImageUrl;

    String shooterIntroductionUrl;

    String gameUrl;

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUsable() {
        return usable;
    }

    /**
     * {@link #badgeImageUrl} with a density suffix inserted before the extension
     * for high densities, unchanged otherwise
     *
     * @return image url matching the screen density
     */
    public String getBadgeImageUrl(Context context) {
        String versionSuffixe;
        int density = context.getResources().getDisplayMetrics().densityDpi;
        // Matching is exact on the four named buckets, so medium or low densities and in-between
        // values such as 420 dpi fall to the default and get the URL unchanged.
        switch (density) {
            case DisplayMetrics.DENSITY_HIGH:
            case DisplayMetrics.DENSITY_XHIGH:
                versionSuffixe = "@2x";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
            case DisplayMetrics.DENSITY_XXXHIGH:
                versionSuffixe = "@3x";
                break;
            default:
                versionSuffixe = null;
        }
        if (versionSuffixe != null) {
            return StringUtils.insertSuffixeBeforeExtension(badgeImageUrl, versionSuffixe, "");
        } else {
            return badgeImageUrl;
        }
    }

    public String getShooterIntroductionUrl() {
        return shooterIntroductionUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getGameUrlAuthenticated(Context ctx) {
        // The token is fetched on every call, not cached, so it reflects the client's current
        // token. The & separator assumes gameUrl already carries a query string.
        return gameUrl + "&access_token=" + APIClient_.getInstance_(ctx).getAccessToken();
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.introductionUrl = introductionUrl;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public void setBadgeImageUrl(String badgeImageUrl) {
        this.badgeImageUrl = badgeImageUrl;
    }

    public void setShooterIntroductionUrl(String shooterIntroductionUrl) {
        this.shooterIntroductionUrl = shooterIntroductionUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    @Override
    public String rootName() {
        // Returns the fixed key lottery as this object's root name for SerializableWithRootName.
        return "lottery";
    }
}
