package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A conversation thread: title, message, edition permission and its notification messages. It also
 * tracks which message ids were already shown.
 */
public class MessageThread extends Entity {

    long id;

    String title;

    String message;

    /**
     * Starts empty, so nothing counts as shown until setShownIds is called. After that it becomes
     * a fixed-size Arrays.asList view that cannot grow or shrink.
     */
    private List<String> ids = new LinkedList<>();

    public enum EditionPermission {
        LOCKED, HIDDEN, ALLOWED
    }

    EditionPermission editionPermission;

    List<NotificationMessage> notificationMessages;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EditionPermission getEditionPermission() {
        return editionPermission;
    }

    /**
     * Matching is exact and case-sensitive. Any other value, including null or lowercase text,
     * falls back to ALLOWED.
     */
    public void setEditionPermission(String editionPermission) {
        if ("LOCKED".equals(editionPermission))
            this.editionPermission = EditionPermission.LOCKED;
        else if ("HIDDEN".equals(editionPermission))
            this.editionPermission = EditionPermission.HIDDEN;
        else
            this.editionPermission = EditionPermission.ALLOWED;
    }

    public List<NotificationMessage> getNotificationMessages() {
        return notificationMessages;
    }

    public void setNotificationMessages(List<NotificationMessage> notificationMessages) {
        this.notificationMessages = notificationMessages;
    }

    public MessageThread(JSONObject object, boolean buildFirstLevel) {
        super(object, buildFirstLevel);
    }

    public MessageThread(String json, boolean buildFirstLevel) {
        super(json, buildFirstLevel);
    }

    public MessageThread() {
    }

    @Override
    public void fromJSONObject(JSONObject object, boolean buildFirstLevel) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {

        if (buildFirstLevel) {
            // optJSONObject returns null when message_thread is absent, and the next line then
            // throws NullPointerException. The wrapper must be present.
            object = object.optJSONObject("message_thread");
        }

        id = object.optLong("id");

        title = object.optString("title");

        message = object.optString("message");

        setEditionPermission(object.optString("edition_permission"));

        notificationMessages = new ArrayList<>();

        addJsonArray(NotificationMessage.class, notificationMessages, object.optJSONArray("messages"));
    }

    @Override
    public JSONObject toJSONObject(boolean addFirstLevel) throws JSONException {
        try {
            if (addFirstLevel) {
                JSONObject messageThreadJson = new JSONObject().put("message_thread", this.toJSONObject());
                return messageThreadJson;
            } else {
                return this.toJSONObject();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toJSONObject(addFirstLevel);

    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // edition_permission is not written back.
        JSONObject messageThreadJson = new JSONObject();
        messageThreadJson.put("id", id);
        messageThreadJson.put("title", title);
        messageThreadJson.put("message", message);
        // messages is written only when the list is set.
        if (notificationMessages != null) {
            messageThreadJson.put("messages", getJSONArrayFromList(NotificationMessage.class, notificationMessages));
        }
        return messageThreadJson;
    }

    /**
     * Returns the content of the last list element, or an empty string for an empty list. This
     * method and the loops below need notificationMessages to be non-null.
     */
    public String getLastMessage() {
        if (notificationMessages.size() > 0) {
            return getNotificationMessages().get(notificationMessages.size() - 1).getContent();
        } else {
            return "";
        }
    }

    public boolean hasModalMessage() {
        boolean hasModalMsg = false;
        for (NotificationMessage msg : notificationMessages) {
            if (msg.isPendingModal()) {
                hasModalMsg = true;
                break;
            }
        }
        return hasModalMsg;
    }

    /**
     * Counts isWaitingAction messages. The methods below use isWaiting instead.
     */
    public int getUneadMessages() {
        int unread = 0;
        for (NotificationMessage msg : notificationMessages) {
            if (msg.isWaitingAction()) {
                unread++;
            }
        }
        return unread;
    }

    /**
     * Counts waiting messages whose id is not in the shown list.
     */
    public int getUnreadMessagesNotShown() {
        int unread = 0;
        for (NotificationMessage msg : notificationMessages) {
            if (msg.isWaiting() && !notifHasBeenShown(msg.getId())) {
                unread++;
            }
        }
        return unread;
    }

    /**
     * Expects semicolon-separated ids, for example "12;40" gives ["12", "40"]. Trailing empty
     * entries are dropped by split, and null throws NullPointerException.
     */
    public void setShownIds(String ids) {
        this.ids = Arrays.asList(ids.split(";"));
    }

    private boolean notifHasBeenShown(long id) {
        String idStr = Long.toString(id);
        // Compares text, so an entry must match Long.toString exactly: "040" or " 40" does not
        // match id 40.
        return (ids.indexOf(idStr) != -1);
    }

    /**
     * Returns the first waiting message not yet shown, in list order, or null.
     */
    public NotificationMessage getFirstUnreadMessage() {

        for (NotificationMessage msg : notificationMessages) {
            if (msg.isWaiting() && !notifHasBeenShown(msg.getId())) {
                return msg;
            }
        }
        return null;
    }

    public boolean isFocused() {
        boolean isfocused = false;
        for (NotificationMessage msg : notificationMessages) {
            if (msg.isWaiting()) {
                isfocused = true;
                break;
            }
        }

        return isfocused;
    }

    public String getLastImageUrl() {
        // Walks backwards to find the latest non-user message. Its image URL may itself be null.
        for (int i = notificationMessages.size() - 1; i >= 0; i--) {
            if (!notificationMessages.get(i).isUser())
                return notificationMessages.get(i).getImageUrl();
        }

        return null;
    }

    public Set<String> getImagesUrl() {
        // A set, so repeated URLs collapse. A null URL can be included.
        Set<String> imagesUrl = new HashSet<>();

        for (NotificationMessage message : notificationMessages) {
            if (!message.isUser())
                imagesUrl.add(message.getImageUrl());
        }

        return imagesUrl;
    }

    public boolean hasUnreadNewProgramMessage() {
        for (NotificationMessage message : notificationMessages) {
            // A waiting message whose URL contains /card/ counts as a new-program message.
            if (message.getUrl() != null && message.getUrl().contains("/card/") && message.isWaiting()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the thread id alone. Title and messages are ignored, and instanceof lets
        // subclasses compare equal.
        if (o == null) {
            return false;
        }

        if (o == this) {
            return true;
        }
        if (!(o instanceof MessageThread)) {
            return false;
        }
        MessageThread m = (MessageThread) o;
        return (m.getId() == this.id);
    }
}
