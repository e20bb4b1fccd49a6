/*
 * Holds the lottery settings read from JSON: introduction, shooter and game URLs, a badge image
 * URL, and the enabled and usable flags. Entity's constructors call fromJSONObject to fill them,
 * from either a JSONObject or a JSON string, and toJSONObject returns null. getBadgeImageUrl picks
 * a density-specific badge variant for the device screen. getGameUrlAuthenticated appends the
 * access token held by APIClient_ to the game URL.
 */
package com.lanvoria.kit.sdk.entity;

import android.content.Context;
import android.util.DisplayMetrics;

import com.lanvoria.kit.internal.APIClient_;
import com.lanvoria.kit.sdk.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class Lottery extends Entity {

    String introductionUrl;
    boolean enabled;
    boolean usable;
    /**
     * Read from the shooter_badge_url JSON key.
     */
    String badgeImageUrl;
    String shooterIntroductionUrl;
    String gameUrl;

    public Lottery () {

    }

    public Lottery(JSONObject jsonObject, boolean nested) {
        super(jsonObject, nested);
    }

    public Lottery(String jsonString, boolean nested) {
        super(jsonString, nested);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject, boolean nested) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        if (nested) {
            // getJSONObject throws JSONException when the lottery key is missing. Entity's
            // constructors catch and print it, leaving every field unset.
            JSONObject lotteryObject = jsonObject.getJSONObject("lottery");
            jsonObject = lotteryObject;
        }

        introductionUrl = jsonObject.optString("introduction_url");
        this.enabled = jsonObject.optBoolean("enabled");
        this.usable = jsonObject.optBoolean("usable");
        this.badgeImageUrl = jsonObject.optString("shooter_badge_url");
        this.shooterIntroductionUrl = jsonObject.optString("shooter_introduction_url");
        this.gameUrl = jsonObject.optString("game_url");
    }

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.introductionUrl = introductionUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public String getBadgeImageUrl(Context context) {
        // Low and medium density return the stored URL unchanged. High and 320 (xhdpi) ask for the
        // @2x variant, and 480 and 640 (xxhdpi, xxxhdpi) ask for @3x. Any other value, such as 400
        // or 560, matches no case, so the suffix stays null and the URL is returned unchanged.
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        String suffix = null;
        switch(densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                suffix = null;
                break;
            case DisplayMetrics.DENSITY_HIGH:
            case 320:
                suffix = "@2x";
                break;
            case 480:
            case 640:
                suffix = "@3x";
                break;
        }

        String result = null;
        if (suffix != null) {
            // The suffix and an empty string go to StringUtils.insertSuffixeBeforeExtension, whose
            // result is returned.
            result = StringUtils.insertSuffixeBeforeExtension(badgeImageUrl, suffix, "");
        }
        else {
            result = badgeImageUrl;
        }

        return result;
    }

    public void setBadgeImageUrl(String badgeImageUrl) {
        this.badgeImageUrl = badgeImageUrl;
    }

    public String getShooterIntroductionUrl() {
        return shooterIntroductionUrl;
    }

    public void setShooterIntroductionUrl(String shooterIntroductionUrl) {
        this.shooterIntroductionUrl = shooterIntroductionUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getGameUrlAuthenticated(Context context) {
        // The token is joined with &, so gameUrl must already carry a query string. The token is
        // fetched from APIClient_ on each call rather than stored here.
        return gameUrl + "&access_token=" + APIClient_.getInstance_(context).getAccessToken();
    }
}
