/*
 * Declares the Realm accessor pairs for a highlight record: an int id, a template class name, a
 * single link to its HighlightData payload, counters, visibility and modal flags, and texts. Each
 * pair reads or replaces one field, so the flags can be combined freely.
 */
package io.realm;

import com.lanvoria.fidmarques.models.HighlightData;

public interface HighlightRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$templateClassName();
    public void realmSet$templateClassName(String value);
    /**
     * This is a single object link, so the getter returns null when no HighlightData is linked,
     * and callers must check for that before reading its fields.
     */
    public HighlightData realmGet$data();
    public void realmSet$data(HighlightData value);
    public int realmGet$waitingReceiptsCount();
    public void realmSet$waitingReceiptsCount(int value);
    public int realmGet$displayTime();
    public void realmSet$displayTime(int value);
    public boolean realmGet$isModal();
    public void realmSet$isModal(boolean value);
    public String realmGet$modalUrl();
    public void realmSet$modalUrl(String value);
    /**
     * The home and rewards-inbox visibility flags are separate booleans, and setting one leaves
     * the other unchanged.
     */
    public boolean realmGet$isVisibleInHome();
    public void realmSet$isVisibleInHome(boolean value);
    public boolean realmGet$isVisibleInRewardsInbox();
    public void realmSet$isVisibleInRewardsInbox(boolean value);
    public String realmGet$rewardsInboxTitle();
    public void realmSet$rewardsInboxTitle(String value);
    public boolean realmGet$blocking();
    public void realmSet$blocking(boolean value);
    public String realmGet$expirationEvent();
    public void realmSet$expirationEvent(String value);
    public boolean realmGet$expandable();
    public void realmSet$expandable(boolean value);
    public int realmGet$modalId();
    public void realmSet$modalId(int value);
}
