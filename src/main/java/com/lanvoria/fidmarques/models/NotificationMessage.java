/*
 * Realm-stored notification message that Gson fills from JSON and Parceler copies through its bean
 * accessors. The action string selects the display type, and the url, isActionRequired, treatedAt
 * and readAt fields together decide whether a message still waits for the user. Modal messages
 * also check a colon-separated list of opened ids kept in preferences, which isPendingModal can
 * extend as a side effect. Equality and hashing use only the id.
 */
package com.lanvoria.fidmarques.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.lanvoria.fidmarques.models.parcel.MessageActionListParcelConverter;
import com.lanvoria.fidmarques.network.Preferences_;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Parceler copies this bean through its getters and setters.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = NotificationMessage.class)
public class NotificationMessage extends RealmObject {

    /**
     * Display categories produced by getNotificationType; INFO is the fallback for any
     * unrecognised or missing action.
     */
    public enum MessageType {

        RECEIPT,
        INFO,
        HTML,
        REFER_BY_EMAIL,
        REFER_BY_SMS,
        SET_REMINDER,
        SUGGEST
    }

    public long id;
    public String authorType;
    /**
     * The JSON key author_image_url fills imageUrl, while image_url fills optImageUrl, so the two
     * must not be swapped.
     */
    @SerializedName("author_image_url")
    public String imageUrl;
    public String content;
    public String action;
    public String displayedAction;
    public String url;
    public boolean isModal;
    public boolean isOneTimeAction;
    public Date createdAt;
    public Date readAt;
    public Date treatedAt;
    /**
     * A non-empty list makes isSurvey true; it is parceled through
     * MessageActionListParcelConverter.
     */
    public RealmList<MessageAction> messageActions;
    public boolean isActionRequired;
    @SerializedName("image_url")
    public String optImageUrl;
    @SerializedName("image_height")
    public int optImageHeight;
    public String tag;

    /**
     * Comparison ignores case, so "Validate" yields RECEIPT; a null or unknown action yields INFO.
     */
    public MessageType getNotificationType() {
        if (action != null && action.equalsIgnoreCase("validate"))
            return MessageType.RECEIPT;
        else if (action != null && action.equalsIgnoreCase("show"))
            return MessageType.HTML;
        else if (action != null && action.equalsIgnoreCase("refer_by_email"))
            return MessageType.REFER_BY_EMAIL;
        else if (action != null && action.equalsIgnoreCase("refer_by_sms"))
            return MessageType.REFER_BY_SMS;
        else if (action != null && action.equalsIgnoreCase("suggest"))
            return MessageType.SUGGEST;
        else if (action != null && action.equalsIgnoreCase("set_reminder"))
            return MessageType.SET_REMINDER;
        else
            return MessageType.INFO;
    }

    public boolean isSurvey() {
        return messageActions != null && messageActions.size() > 0;
    }

    /**
     * True only while the message has a url, requires an action, and has not yet been treated.
     */
    public boolean isWaitingAction() {
        return url != null && isActionRequired &&
                treatedAt == null;
    }

    /**
     * User-authored messages never wait. A message with a url and a required action waits until
     * treatedAt is set; any other waits until readAt is set. For example, url set,
     * isActionRequired false and readAt null means it is waiting.
     */
    public boolean isWaiting() {
        return !isUser() && (url != null && isActionRequired ?
                treatedAt == null : readAt == null);
    }

    /**
     * A url is required. A one-time action disappears once treatedAt is set, while a repeatable
     * one stays visible.
     */
    public boolean shouldShowAction() {
        return url != null && (!isOneTimeAction ||
                treatedAt == null);
    }

    public boolean isUser() {
        return "User".equals(authorType) ||
                "IdentifiedUser".equals(authorType);
    }

    /**
     * alreadyOpened is checked last, so thanks to short-circuiting it only records the id when the
     * other conditions hold. With asOpened true, the first call returns true and stores the id,
     * and later calls return false.
     */
    public boolean isPendingModal(Context context, boolean asOpened) {
        return isModal && isWaiting() && url != null && !alreadyOpened(context, asOpened);
    }

    private boolean alreadyOpened(final Context context, boolean asOpened) {
        Preferences_ preferences = new Preferences_(context);
        // Ids are stored as a single string joined with ":" and compared as decimal strings, so id
        // 42 matches the entry "42".
        List<String> alreadyOpened = new ArrayList<>(Arrays.asList(preferences.alreadyOpenedMessagesIds().get().split(":")));
        if (!alreadyOpened.contains(String.valueOf(id))) {
            if (asOpened) {
                alreadyOpened.add(String.valueOf(id));
                // Writes back the whole list, including the new id, joined with ":" so that the
                // split above can read it again.
                preferences.edit().alreadyOpenedMessagesIds().put(StringUtils.join(alreadyOpened, ":")).apply();
            }
            return false;
        }
        return true;
    }

    /**
     * The url is split on "/" and its fourth segment is parsed: "a/b/c/42" gives 42. Fewer than
     * four segments throw ArrayIndexOutOfBoundsException, and a non-numeric segment throws
     * NumberFormatException.
     */
    public int getSurveyId() {
        String[] urlParams = url.split("/");
        return Integer.parseInt(urlParams[3]);
    }

    /**
     * Case-insensitive match; a null tag returns false.
     */
    public boolean isWelcomingMessage() {
        return "WELCOMING_MESSAGE".equalsIgnoreCase(tag);
    }

    public long getId() {
        return id;
    }

    public String getAuthorType() {
        return authorType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getAction() {
        return action;
    }

    public String getDisplayedAction() {
        return displayedAction;
    }

    public String getUrl() {
        return url;
    }

    public Date getReadAt() {
        return readAt;
    }

    public Date getTreatedAt() {
        return treatedAt;
    }

    public boolean isModal() {
        return isModal;
    }

    public boolean isOneTimeAction() {
        return isOneTimeAction;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public RealmList<MessageAction> getMessageActions() {
        return messageActions;
    }

    public boolean isActionRequired() {
        return isActionRequired;
    }

    public int getOptImageHeight() {
        return optImageHeight;
    }

    public String getOptImageUrl() {
        return optImageUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDisplayedAction(String displayedAction) {
        this.displayedAction = displayedAction;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReadAt(Date readAt) {
        this.readAt = readAt;
    }

    public void setTreatedAt(Date treatedAt) {
        this.treatedAt = treatedAt;
    }

    public void setModal(boolean modal) {
        isModal = modal;
    }

    public void setOneTimeAction(boolean oneTimeAction) {
        isOneTimeAction = oneTimeAction;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Tells Parceler to parcel this list with the same converter that
     * NotificationMessage$$Parcelable calls directly.
     */
    @ParcelPropertyConverter(MessageActionListParcelConverter.class)
    public void setMessageActions(RealmList<MessageAction> messageActions) {
        this.messageActions = messageActions;
    }

    public void setActionRequired(boolean actionRequired) {
        isActionRequired = actionRequired;
    }

    public void setOptImageHeight(int optImageHeight) {
        this.optImageHeight = optImageHeight;
    }

    public void setOptImageUrl(String optImageUrl) {
        this.optImageUrl = optImageUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Only ids are compared, so two copies with different read or treated state count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotificationMessage that = (NotificationMessage) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int the same way Long.hashCode does, which keeps it consistent
        // with equals.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Realm accessors that read and write the fields directly, alongside the bean getters and
     * setters above.
     */
    public String realmGet$action() {
        return this.action;
    }

    public String realmGet$authorType() {
        return this.authorType;
    }

    public String realmGet$content() {
        return this.content;
    }

    public Date realmGet$createdAt() {
        return this.createdAt;
    }

    public String realmGet$displayedAction() {
        return this.displayedAction;
    }

    public long realmGet$id() {
        return this.id;
    }

    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    public boolean realmGet$isActionRequired() {
        return this.isActionRequired;
    }

    public boolean realmGet$isModal() {
        return this.isModal;
    }

    public boolean realmGet$isOneTimeAction() {
        return this.isOneTimeAction;
    }

    public RealmList<MessageAction> realmGet$messageActions() {
        return this.messageActions;
    }

    public int realmGet$optImageHeight() {
        return this.optImageHeight;
    }

    public String realmGet$optImageUrl() {
        return this.optImageUrl;
    }

    public Date realmGet$readAt() {
        return this.readAt;
    }

    public String realmGet$tag() {
        return this.tag;
    }

    public Date realmGet$treatedAt() {
        return this.treatedAt;
    }

    public String realmGet$url() {
        return this.url;
    }

    public void realmSet$action(String action) {
        this.action = action;
    }

    public void realmSet$authorType(String authorType) {
        this.authorType = authorType;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void realmSet$displayedAction(String displayedAction) {
        this.displayedAction = displayedAction;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void realmSet$isActionRequired(boolean isActionRequired) {
        this.isActionRequired = isActionRequired;
    }

    public void realmSet$isModal(boolean isModal) {
        this.isModal = isModal;
    }

    public void realmSet$isOneTimeAction(boolean isOneTimeAction) {
        this.isOneTimeAction = isOneTimeAction;
    }

    public void realmSet$messageActions(RealmList<MessageAction> messageActions) {
        this.messageActions = messageActions;
    }

    public void realmSet$optImageHeight(int optImageHeight) {
        this.optImageHeight = optImageHeight;
    }

    public void realmSet$optImageUrl(String optImageUrl) {
        this.optImageUrl = optImageUrl;
    }

    public void realmSet$readAt(Date readAt) {
        this.readAt = readAt;
    }

    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    public void realmSet$treatedAt(Date treatedAt) {
        this.treatedAt = treatedAt;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }
}
