/*
 * Models one notification message. fromJSONObject fills the fields from a JSON object, either the
 * object itself or its nested "message" entry, and toJSONObject writes them back under the same
 * keys. writeToParcel and the private Parcel constructor carry the same fields through an Android
 * Parcel in one fixed order. The remaining methods derive display decisions from a few fields:
 * getNotificationType maps the action string to a MessageType, and the waiting and action checks
 * combine url, isActionRequired, treatedAt, readAt and authorType. Two messages are equal when
 * their ids match.
 */
package com.lanvoria.fidmarques.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessage extends Entity implements Parcelable {

    /**
     * The type of message.<br></br> Used to determine the rendering of a message. <b>Attention : INFO is set when we can't determine what action
     * to do.</b>
     * 
     */
    public enum MessageType {
        /**
         * getNotificationType maps "validate" to RECEIPT and "show" to HTML; the other non-INFO
         * constants match their own lowercase names as action strings.
         */
        RECEIPT, INFO, HTML, REFER_BY_EMAIL, REFER_BY_SMS, SET_REMINDER, SUGGEST
    }

    private long id;

    private String authorType;

    private String imageUrl;

    private String content;

    /**
     * Kept as Java null when the key is absent or JSON null, which getNotificationType turns into
     * INFO; it has no public getter.
     */
    private String action;

    /**
     * Read from "displayed_action"; toJSONObject writes it under that key and also under
     * "user-touched-try_application".
     */
    private String displatedAction;

    /**
     * A null url means no action: isWaitingAction, shouldShowAction and isPendingModal return
     * false, and isWaiting falls back to readAt.
     */
    private String url;

    private Date readAt;

    private Date treatedAt;

    private Date createdAt;

    private boolean isModal;

    private boolean isOneTimeAction;

    /**
     * Only consulted together with a non-null url; then treatedAt, not readAt, decides whether the
     * message is still waiting.
     */
    private boolean isActionRequired;

    /**
     * 0 when "image_height" is missing, since optInt defaults to 0.
     */
    private int optImageHeight;

    private String optImageUrl;
    
    private String tag;

    /**
     * Replaced by a fresh list in fromJSONObject and in the Parcel constructor; the no-argument
     * constructor leaves it null until setMessageActions is called.
     */
    private List<MessageAction> messageActions;

    /**
     * Should return the id of the message.
     * 
     * @return the id
     */
    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDisplatedAction() {
        return displatedAction;
    }

    public void setDisplatedAction(String displatedAction) {
        this.displatedAction = displatedAction;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getReadAt() {
        return readAt;
    }

    public void setReadAt(Date readAt) {
        this.readAt = readAt;
    }

    public Date getTreatedAt() {
        return treatedAt;
    }

    public void setTreatedAt(Date treatedAt) {
        this.treatedAt = treatedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Tell us if this message should be rendered as a modal i.e. a fullscreen view.
     * 
     * @return true if it should be rendered as a modal, false otherwise.
     */
    public boolean isModal() {
        return isModal;
    }

    public void setModal(boolean isModal) {
        this.isModal = isModal;
    }

    public boolean isOneTimeAction() {
        return isOneTimeAction;
    }

    public boolean isSurvey() {
        // Any parsed survey action counts; the actions themselves are not inspected.
        return messageActions.size() > 0;
    }

    public int getOptImageHeight() {
        return optImageHeight;
    }

    public String getOptImageUrl() {
        return optImageUrl;
    }

    public NotificationMessage(JSONObject jsonObject, boolean summary) {
        // The body sets no field itself; it relies on the Entity constructor with the same
        // arguments.
        super(jsonObject, summary);

    }

    public List<MessageAction> getMessageActions() {
        return messageActions;
    }

    public void setMessageActions(List<MessageAction> messageActions) {
        this.messageActions = messageActions;
    }

    /**
     * Leaves every field at its default, including a null messageActions.
     */
    public NotificationMessage() {

    }

    /**
     * Should return the type of the message.
     * 
     * @return The notification type.
     */
    public MessageType getNotificationType() {
        // Checks run in order with case-insensitive matching, so "Validate" or "VALIDATE" both
        // give RECEIPT; a null action or an unlisted string such as "open" falls through to INFO.
        if (action != null && action.equalsIgnoreCase("validate")) {
            return MessageType.RECEIPT;
        } else if (action != null && action.equalsIgnoreCase("show")) {
            return MessageType.HTML;
        } else if (action != null && action.equalsIgnoreCase("refer_by_email")) {
            return MessageType.REFER_BY_EMAIL;
        } else if (action != null && action.equalsIgnoreCase("refer_by_sms")) {
            return MessageType.REFER_BY_SMS;
        } else if (action != null && action.equalsIgnoreCase("suggest")) {
            return MessageType.SUGGEST;
        } else if (action != null && action.equalsIgnoreCase("set_reminder")) {
            return MessageType.SET_REMINDER;
        } else {
            return MessageType.INFO;
        }
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject, boolean isFromConversationPart) throws IllegalArgumentException, InstantiationException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        JSONObject messageJSon = null;
        // With isFromConversationPart the fields sit under "message", the same wrapping
        // toJSONObject(boolean) produces; getJSONObject throws JSONException if that key is
        // missing.
        if (isFromConversationPart) {
            messageJSon = jsonObject.getJSONObject("message");
        } else {
            messageJSon = jsonObject;
        }
        // Missing keys give 0 for id through optLong and an empty string for the text fields
        // through optString.
        id = messageJSon.optLong("id");
        authorType = messageJSon.optString("author_type");
        imageUrl = messageJSon.optString("author_image_url");
        content = messageJSon.optString("content");
        displatedAction = messageJSon.optString("displayed_action");
        // isNull is true both for an absent key and for JSON null, so action and url become Java
        // null in both cases instead of the text optString would give.
        action = messageJSon.isNull("action") ? null : messageJSon.optString("action");
        url = messageJSon.isNull("url") ? null : messageJSon.optString("url");
        isModal = messageJSon.optBoolean("is_modal");
        // Each date is parsed only when its key is present and not JSON null; otherwise the field
        // is null.
        readAt = messageJSon.isNull("read_at") ? null : parseDate(messageJSon.optString("read_at"));
        treatedAt = messageJSon.isNull("treated_at") ? null : parseDate(messageJSon.optString("treated_at"));
        createdAt = messageJSon.isNull("created_at") ? null : parseDate(messageJSon.optString("created_at"));
        isOneTimeAction = messageJSon.optBoolean("is_one_time_action", false);
        isActionRequired = messageJSon.optBoolean("is_action_required", false);

        // A fresh list on each parse, so repeated calls do not accumulate actions.
        messageActions = new ArrayList<MessageAction>();
        if (!messageJSon.isNull("survey_additions")) {
            // Only the "actions" array inside survey_additions is read; it goes to addJsonArray
            // with MessageAction.class and the list to fill.
            addJsonArray(MessageAction.class, messageActions, messageJSon.optJSONObject("survey_additions").optJSONArray("actions"));
        }
        optImageHeight = messageJSon.optInt("image_height");
        // Separate from author_image_url, which went into imageUrl above.
        optImageUrl = messageJSon.optString("image_url");
        tag = messageJSon.optString("tag");
    }

    @Override
    public JSONObject toJSONObject(boolean isFromConversationPart) throws JSONException {
        JSONObject returnJSON = new JSONObject();
        // The flag is ignored: output is always wrapped under "message", the shape fromJSONObject
        // expects when isFromConversationPart is true.
        returnJSON.put("message", toJSONObject());
        return returnJSON;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject returnJSON = new JSONObject();
        // Keys match those read by fromJSONObject. JSONObject.put with a null value drops the key,
        // so a null action or url is read back as null.
        returnJSON.put("id", id);
        returnJSON.put("author_type", authorType);
        returnJSON.put("author_image_url", imageUrl);
        returnJSON.put("content", content);
        returnJSON.put("user-touched-try_application", displatedAction);
        returnJSON.put("action", action);
        returnJSON.put("displayed_action", displatedAction);
        returnJSON.put("url", url);
        returnJSON.put("read_at", getStringFromDate(readAt));
        returnJSON.put("treated_at", getStringFromDate(treatedAt));
        returnJSON.put("is_modal", isModal);
        returnJSON.put("created_at", getStringFromDate(createdAt));
        returnJSON.put("is_one_time_action", isOneTimeAction);
        returnJSON.put("is_action_required", isActionRequired);

        JSONObject survey_additions = new JSONObject();
        // survey_additions is written even with no actions, so a reparsed message still finds it.
        survey_additions.put("actions", getJSONArrayFromList(MessageAction.class, messageActions));

        returnJSON.put("survey_additions", survey_additions);
        returnJSON.put("image_height", optImageHeight);
        returnJSON.put("image_url", optImageUrl);
        returnJSON.put("tag", tag);
        return returnJSON;
    }

    public boolean isWaitingAction() {
        // True only while a required action with a url is untreated: url set, isActionRequired
        // true and treatedAt null gives true, and setting treatedAt turns it false.
        return ((url != null) && isActionRequired) ? treatedAt == null : false;
    }

    public boolean isWaiting() {
        // Messages whose author type is "User" or "IdentifiedUser" are never waiting.
        if (isUser()) {
            return false;
        }
        // For a required action with a url, waiting ends on treatment; otherwise, as for a plain
        // info message, it ends once readAt is set.
        return (url != null && isActionRequired) ? treatedAt == null : readAt == null;
    }

    /**
     * If the message is not one time action or not treated, we should display an action
     */
    public boolean shouldShowAction() {
        // A repeatable action shows whenever there is a url; a one-time action shows only until
        // treatedAt is set.
        return (url != null) && (!isOneTimeAction || treatedAt == null);
    }

    public boolean isUser() {
        // Compared case-sensitively, unlike action and tag, so "user" would not count.
        return "User".equals(authorType) || "IdentifiedUser".equals(authorType);
    }

    /**
     * Indicates whether this notification is a modal dialog and in waiting state.
     * 
     * @return true if this notification must be show as a modal dialog.
     */
    public boolean isPendingModal() {
        // The url check also excludes modal messages without a url that isWaiting reports only
        // because they are unread.
        return isModal && isWaiting() && (url != null);
    }

    public int getSurveyId() {
        // Needs a non-null url and returns its fourth "/"-separated segment as an int: "/a/b/42"
        // splits into "", "a", "b", "42", giving 42. A shorter url throws
        // ArrayIndexOutOfBoundsException, and a non-numeric segment throws NumberFormatException.
        return Integer.parseInt(url.split("/")[3]);
    }

    /**
     * Returns whether the tag is the welcoming one.
     *
     * @return true if its tag is {@code WELCOMING_MESSAGE}, false otherwise
     */
    public boolean isWelcomingMessage() {
        // Case-insensitive, and a null tag gives false.
        return "WELCOMING_MESSAGE".equalsIgnoreCase(tag);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o == this)
            return true;
        if (!(o instanceof NotificationMessage))
            return false;
        // Only ids are compared, so two copies of one message with different read or treated dates
        // are equal; hashCode uses the same id to stay consistent.
        return ((NotificationMessage) o).getId() == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same formula as
        // Long.hashCode; for example, id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }

    /*
     * Parcelable
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private Parcel constructor reads fields in this exact order, so adding or moving a
        // field here needs the same change there.
        dest.writeLong(id);
        dest.writeString(authorType);
        dest.writeString(imageUrl);
        dest.writeString(content);
        dest.writeString(action);
        dest.writeString(displatedAction);
        dest.writeString(url);
        // Dates travel as strings via getStringFromDate and come back through parseDate.
        dest.writeString(getStringFromDate(readAt));
        dest.writeString(getStringFromDate(treatedAt));
        dest.writeString(getStringFromDate(createdAt));
        // Each boolean takes one byte, 1 or 0, and is read back as true when nonzero.
        dest.writeByte((byte) (isModal ? 1 : 0));
        dest.writeByte((byte) (isOneTimeAction ? 1 : 0));
        dest.writeByte((byte) (isActionRequired ? 1 : 0));
        dest.writeInt(optImageHeight);
        dest.writeString(optImageUrl);
        dest.writeList(messageActions);
        dest.writeString(tag);

    }

    public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {

        @Override
        public NotificationMessage createFromParcel(Parcel source) {
            return new NotificationMessage(source);
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };

    /**
     * Any read out of writeToParcel's order would shift every later value into the wrong field.
     */
    private NotificationMessage(Parcel source) {
        id = source.readLong();
        authorType = source.readString();
        imageUrl = source.readString();
        content = source.readString();
        action = source.readString();
        displatedAction = source.readString();
        url = source.readString();

        readAt = parseDate(source.readString());
        treatedAt = parseDate(source.readString());
        createdAt = parseDate(source.readString());

        isModal = source.readByte() != 0;
        isOneTimeAction = source.readByte() != 0;
        isActionRequired = source.readByte() != 0;

        optImageHeight = source.readInt();
        optImageUrl = source.readString();

        messageActions = new ArrayList<MessageAction>();
        // getClass() here is NotificationMessage, so its class loader is used to rebuild the
        // MessageAction entries.
        source.readList(messageActions, NotificationMessage.this.getClass().getClassLoader());
        tag = source.readString();

    }    

}
