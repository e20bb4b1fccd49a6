/*
 * Represents a Realm-stored message thread, keyed by id, holding a title, an edition-permission
 * string and its list of NotificationMessage. Most methods walk that list in order and filter on
 * per-message state, such as waiting, waiting for action, user-authored or pending modal, to give
 * counts, the first match or summary values. A separate in-memory list of shown message ids,
 * filled by setShownIds, lets getUnreadMessagesNotShown and getFirstUnreadMessage skip messages
 * already shown. equals and hashCode depend on the id alone.
 */
package com.lanvoria.fidmarques.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import io.realm.MessageThreadRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MessageThread extends RealmObject implements SerializableWithRootName, MessageThreadRealmProxyInterface {

    public enum EditionPermission {
        LOCKED, HIDDEN, ALLOWED
    }

    @PrimaryKey
    long id;

    String title;
    /**
     * Gson fills this list from the "messages" key of the input.
     */
    @SerializedName("messages")
    RealmList<NotificationMessage> notificationMessages;

    /**
     * Stored as text and mapped to EditionPermission by getEditionPermission.
     */
    String editionPermission;

    /**
     * Excluded from Realm storage, so it lives only in this instance; it starts empty, so nothing
     * counts as shown until setShownIds is called.
     */
    @Ignore
    private List<String> ids = new LinkedList<>();

    /**
     * Creates a new Date for each message as it is visited, so the stamps may differ slightly
     * across the list.
     */
    public void markAllAsRead() {
        for (NotificationMessage message : (RealmList<NotificationMessage>) realmGet$notificationMessages()) {
            message.setReadAt(new Date());
        }
    }

    /**
     * Copies message ids in list order into a boxed array; an empty thread gives an empty array.
     */
    public Long[] getMessagesIds() {
        List<Long> list = new ArrayList<>();
        for (NotificationMessage message : (RealmList<NotificationMessage>) realmGet$notificationMessages()) {
            list.add(message.getId());
        }
        Long[] array = new Long[list.size()];
        list.toArray(array);
        return array;
    }

    /**
     * Returns the content of the last message in list order, or the empty string when the thread
     * has no messages.
     */
    public String getLastMessage() {
        if (realmGet$notificationMessages().size() > 0) {
            return ((NotificationMessage) realmGet$notificationMessages().get(realmGet$notificationMessages().size() - 1)).getContent();
        }

        return "";
    }

    /**
     * Return true if at least one message is pending for an modal display
     */
    public boolean hasModalMessage(Context context) {
        for (NotificationMessage message : (RealmList<NotificationMessage>) realmGet$notificationMessages()) {
            if (message.isPendingModal(context, false)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts messages whose isWaitingAction is true, which is a different test from the isWaiting
     * check used by the other unread methods.
     */
    public int getUneadMessages() {
        int count = 0;
        for (NotificationMessage message : (RealmList<NotificationMessage>) realmGet$notificationMessages()) {
            if (message.isWaitingAction()) count++;
        }

        return count;
    }

    /**
     * Count messages that are unread but not yet shown
     */
    public int getUnreadMessagesNotShown() {
        int count = 0;
        for (NotificationMessage message : (RealmList<NotificationMessage>) realmGet$notificationMessages()) {
            if (message.isWaiting()) {
                if (!notifHasBeenShown(message.getId())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Splits on ";" and replaces the list, e.g. "12;45" marks messages 12 and 45 as shown.
     * Arrays.asList yields a fixed-size list, so later add or remove calls on getIds throw; ids
     * must be non-null.
     */
    public void setShownIds(String ids) {
        this.ids = Arrays.asList(ids.split(";"));
    }

    /**
     * Matches by exact decimal text from Long.toString, so an entry with spaces or leading zeros,
     * such as " 45" or "045", does not match id 45.
     */
    private boolean notifHasBeenShown(long messageId) {
        String lId = Long.toString(messageId);
        return ids.indexOf(lId) != -1;
    }

    /**
     * Uses the same filter as getUnreadMessagesNotShown, so it returns the first message that
     * method counts, or null when the count is zero.
     */
    public NotificationMessage getFirstUnreadMessage() {
        for (NotificationMessage message : (RealmList<NotificationMessage>) realmGet$notificationMessages()) {
            if (message.isWaiting()) {
                if (!notifHasBeenShown(message.getId())) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * True as soon as any message is waiting, whether or not it has been shown.
     */
    public boolean isFocused() {
        for (NotificationMessage message : (RealmList<NotificationMessage>) realmGet$notificationMessages()) {
            if (message.isWaiting()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String rootName() {
        return "message_thread";
    }

    /**
     * Scans from the end and returns the image URL of the newest message that is not
     * user-authored; null when the list is empty or every message is from the user.
     */
    public String getLastImageUrl() {
        for (int i = realmGet$notificationMessages().size() - 1; i >= 0; i--) {
            if (!((NotificationMessage) realmGet$notificationMessages().get(i)).isUser()) return ((NotificationMessage) realmGet$notificationMessages().get(i)).getImageUrl();
        }
        return null;
    }

    /**
     * Collects image URLs of non-user messages into a set, so duplicates collapse; a null URL can
     * be one of the entries.
     */
    public Set<String> getImagesUrl() {
        Set<String> imagesUrl = new HashSet<>();
        for (NotificationMessage message : (RealmList<NotificationMessage>) realmGet$notificationMessages()) {
            if (!message.isUser()) imagesUrl.add(message.getImageUrl());
        }
        return imagesUrl;
    }

    /**
     * A message qualifies only if its URL contains "/card/" and it is waiting; a null URL is
     * skipped before the contains check.
     */
    public boolean hasUnreadNewProgramMessage() {
        for (NotificationMessage message : (RealmList<NotificationMessage>) realmGet$notificationMessages()) {
            if (message.getUrl() != null && message.getUrl().contains("/card/") && message.isWaiting()) {
                return true;
            }
        }
        return false;
    }

    public long getId() {
        return realmGet$id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public RealmList<NotificationMessage> getNotificationMessages() {
        return realmGet$notificationMessages();
    }

    /**
     * Only the exact strings "LOCKED" and "HIDDEN" map to restricted values; null, another case
     * such as "locked", or any other text gives ALLOWED.
     */
    public EditionPermission getEditionPermission() {
        if ("LOCKED".equals(realmGet$editionPermission()))
            return EditionPermission.LOCKED;
        else if ("HIDDEN".equals(realmGet$editionPermission()))
            return EditionPermission.HIDDEN;
        return EditionPermission.ALLOWED;
    }


    public List<String> getIds() {
        return ids;
    }

    /**
     * Two threads are equal when their ids match, whatever their titles or messages; hashCode
     * folds the same id, keeping the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageThread that = (MessageThread) o;

        return realmGet$id() == that.realmGet$id();

    }

    @Override
    public int hashCode() {
        return (int) (realmGet$id() ^ (realmGet$id() >>> 32));
    }

    @Override
    public String realmGet$editionPermission() {
        return this.editionPermission;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public RealmList realmGet$notificationMessages() {
        return this.notificationMessages;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$editionPermission(String editionPermission) {
        this.editionPermission = editionPermission;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$notificationMessages(RealmList notificationMessages) {
        this.notificationMessages = notificationMessages;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
