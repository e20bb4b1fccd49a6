/*
 * Declares the Realm accessor pairs for the payload of a highlight. The payload holds texts, URLs,
 * an image name, a feedback form id and two gain values. It also holds two ordered lists, one of
 * RealmString entries and one of linked WhatNowButton objects. Each pair reads or replaces one
 * column on its own.
 */
package io.realm;

import com.lanvoria.fidmarques.models.WhatNowButton;
import com.lanvoria.fidmarques.models.primitives.RealmString;

public interface HighlightDataRealmProxyInterface {
    public String realmGet$actionText();
    public void realmSet$actionText(String value);
    public String realmGet$targetUrl();
    public void realmSet$targetUrl(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public String realmGet$objectiveText();
    public void realmSet$objectiveText(String value);
    public long realmGet$feedbackFormId();
    public void realmSet$feedbackFormId(long value);
    public String realmGet$imageName();
    public void realmSet$imageName(String value);
    /**
     * The entries are RealmString objects, not plain String values, so each element is a linked
     * object in a live, ordered list.
     */
    public RealmList<RealmString> realmGet$waitingReceiptUuids();
    public void realmSet$waitingReceiptUuids(RealmList<RealmString> value);
    public RealmList<WhatNowButton> realmGet$buttons();
    public void realmSet$buttons(RealmList<WhatNowButton> value);
    public String realmGet$contextText();
    public void realmSet$contextText(String value);
    public String realmGet$buttonText();
    public void realmSet$buttonText(String value);
    /**
     * formerGain and currentGain are independent doubles, and neither setter derives or updates
     * the other.
     */
    public double realmGet$formerGain();
    public void realmSet$formerGain(double value);
    public double realmGet$currentGain();
    public void realmSet$currentGain(double value);
    public boolean realmGet$persistantUntilDeath();
    public void realmSet$persistantUntilDeath(boolean value);
}
