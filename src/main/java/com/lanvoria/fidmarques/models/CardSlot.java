/*
 * Realm-stored slot holding image, action and tap URLs, a type string and an index, sortable
 * through HomeSortableEntity and serialized under the root name card_slot. Sorting keys on index.
 * Change detection pairs equals with a separate type check. The realmGet$ and realmSet$ pair for
 * each field reads and writes the public field directly.
 */
package com.lanvoria.fidmarques.models;

import android.content.Context;
import android.text.TextUtils;

import io.realm.CardSlotRealmProxyInterface;
import io.realm.RealmObject;

@SuppressWarnings("unused")
public class CardSlot extends RealmObject implements HomeSortableEntity, SerializableWithRootName, CardSlotRealmProxyInterface {

    public String imageUrl;
    public String actionUrl;
    public String type;
    public String onTapUrl;
    public int index;

    @Override
    public long getSortableId() {
        // The index doubles as the sortable id, so two slots with the same index report the same
        // id.
        return index;
    }

    @Override
    public float getSortableValue() {
        // Every slot returns -1 here, so this value never tells one slot from another.
        return -1;
    }

    @Override
    public boolean hasChangedFromPreviousState(Context context, HomeSortableEntity previousValue) {
        // Goes by equals, which ignores type, and then compares type as well, so a slot whose only
        // change is its type counts as changed. previousValue must not be null.
        return !previousValue.equals(this) || !TextUtils.equals(((CardSlot) previousValue).type, type);
    }

    @Override
    public boolean isDisplayed() {
        return true;
    }

    @Override
    public boolean isSortable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardSlot cardSlot = (CardSlot) o;

        if (index != cardSlot.index) return false;
        if (imageUrl != null ? !imageUrl.equals(cardSlot.imageUrl) : cardSlot.imageUrl != null)
            return false;
        if (actionUrl != null ? !actionUrl.equals(cardSlot.actionUrl) : cardSlot.actionUrl != null)
            return false;
        return onTapUrl != null ? onTapUrl.equals(cardSlot.onTapUrl) : cardSlot.onTapUrl == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, with 0 standing for a null string, so
        // equal slots always hash alike.
        int result = imageUrl != null ? imageUrl.hashCode() : 0;
        result = 31 * result + (actionUrl != null ? actionUrl.hashCode() : 0);
        result = 31 * result + (onTapUrl != null ? onTapUrl.hashCode() : 0);
        result = 31 * result + index;
        return result;
    }

    /**
     * True only for the exact string to_discover; a null type gives false.
     */
    public boolean isToDiscover() {
        return "to_discover".equals(type);

    }

    /**
     * Likewise matches only the exact string unlocked_card.
     */
    public boolean isUnlocked() {
        return "unlocked_card".equals(type);
    }

    @Override
    public String rootName() {
        return "card_slot";
    }

    /**
     * Accessors for CardSlotRealmProxyInterface; each getter and setter reads or writes its
     * matching public field with no checks.
     */
    @Override
    public String realmGet$actionUrl() {
        return this.actionUrl;
    }

    @Override
    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    @Override
    public int realmGet$index() {
        return this.index;
    }

    @Override
    public String realmGet$onTapUrl() {
        return this.onTapUrl;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$actionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public void realmSet$onTapUrl(String onTapUrl) {
        this.onTapUrl = onTapUrl;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
