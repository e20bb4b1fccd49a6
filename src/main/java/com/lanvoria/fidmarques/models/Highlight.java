/*
 * Describes one highlight that a HighlightView can show in its HOME or INBOX host; it is stored in
 * Realm and read from JSON, and its texts, images and buttons sit in a HighlightData. Server
 * highlights carry a template name, which getType maps to a HighlightType and caches in a field
 * Realm does not persist. Four built-in highlights are made locally by the type constructor, each
 * with a negative id and fixed French texts. For waiting-receipts highlights,
 * updateObjectiveTextWithLocalReceipts computes the count that getWaitingReceiptHighlightObjective
 * writes into the objective, so it must run first. The id alone decides equals and hashCode.
 */
package com.lanvoria.fidmarques.models;

import android.content.Context;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.model.HighlightType;
import com.lanvoria.fidmarques.models.primitives.RealmString;
import com.lanvoria.fidmarques.view.HighlightView;
import com.lanvoria.kit.internal.models.ReceiptUploadModel;

import io.realm.HighlightRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.List;

public class Highlight extends RealmObject implements SerializableWithRootName, HighlightRealmProxyInterface {
    /**
     * Created by both constructors, so the delegating getters below work on a new object until
     * setData or Realm replaces it.
     */
    public HighlightData data;
    /**
     * Gson fills this from "is_display_exclusive". The local WELCOMING and both onboarding
     * highlights set it true; WAITING_RECEIPTS leaves it false.
     */
    @SerializedName("is_display_exclusive")
    private boolean blocking;
    private boolean expandable;
    /**
     * Set by updateObjectiveTextWithLocalReceipts, by its setter or by Realm, and used as the
     * plural quantity when filling the objective text.
     */
    private int waitingReceiptsCount;
    /**
     * The local ONBOARDING_1 and ONBOARDING_2 highlights set this to "slots_discovered" and
     * "lottery_played"; the other two leave it null.
     */
    private String expirationEvent;
    private String rewardsInboxTitle;
    /**
     * Template name from the server; getType turns it into a HighlightType while type is still
     * null.
     */
    String templateClassName;
    @Ignore
    private HighlightType type;
    /**
     * Sole identity for equals and hashCode; the locally built highlights use -1 to -4.
     */
    private int id;
    private int displayTime;
    private boolean isVisibleInHome;
    private boolean isVisibleInRewardsInbox;
    public int modalId;
    public String modalUrl;
    public boolean isModal;

    /**
     * No-argument form, as Realm requires; type stays null, so getType derives it from
     * templateClassName.
     */
    public Highlight() {
        this.data = new HighlightData();
    }

    public String toString() {
        return super.toString() + " id: " + id;
    }

    /**
     * Builds one of four built-in highlights with fixed texts and an image name; any other
     * HighlightType throws. The type is set directly, so getType never reads templateClassName for
     * these objects. ONBOARDING_1 and ONBOARDING_2 both report TEXT_WITH_LOCAL_PICTURE, so only
     * their ids tell them apart.
     */
    public Highlight(HighlightType highlightType) {
        this.data = new HighlightData();

        // Set params according to type
        switch (highlightType) {
            case WELCOMING:
                // Each local case gets its own negative id, so equals tells the four apart.
                this.id = -1;
                this.type = HighlightType.WELCOMING;
                this.data.objectiveText = "VOTRE BANDEAU CONCIERGE";
                this.data.contextText = "Ce bandeau vous accompagne dans l'utilisation de FidMarques en vous suggérant des actions.";
                this.data.buttonText = "COMMENÇONS";
                this.data.imageName = "welcoming";
                this.blocking = true;
                break;
            case ONBOARDING_1:
                this.id = -2;
                this.type = HighlightType.TEXT_WITH_LOCAL_PICTURE;
                this.data.objectiveText = "DÉCOUVREZ VOS CARTES";
                this.data.contextText = "Découvrez votre première carte et inscrivez-vous si elle vous intéresse";
                // Bracketed tokens such as [discover_card] or [text|bold] stay literal here;
                // nothing in this class expands them.
                this.data.actionText = "Cliquez sur l'icône [discover_card]";
                this.data.imageName = "onboarding_card";
                this.expirationEvent = "slots_discovered";
                this.blocking = true;
                break;
            case ONBOARDING_2:
                this.id = -3;
                this.type = HighlightType.TEXT_WITH_LOCAL_PICTURE;
                this.data.objectiveText = "TENTEZ VOTRE CHANCE !";
                this.data.contextText = "Pour tenter de découvrir de nouvelles cartes plus rapidement, [prenez en photo un ticket de caisse|bold] et [jouez à la loterie|primary].";
                this.data.actionText = "Prenez en [btn_shoot] un ticket pour y accéder";
                this.data.imageName = "lottery";
                this.expirationEvent = "lottery_played";
                this.blocking = true;
                break;
            case WAITING_RECEIPTS:
                this.id = -4;
                this.type = HighlightType.WAITING_RECEIPTS;
                this.data.objectiveText = "TICKETS EN ATTENTE";
                this.data.contextText = "Notre robot est en train de traiter votre ticket";
                this.data.buttonText = "VOIR MES DERNIERS TICKETS";
                this.data.imageName = "welcoming";
                break;

            // Reached by every other HighlightType, for example GENERIC or POT_REFUND, none of
            // which has a local template.
            default:
                throw new RuntimeException("Can't construct Highlight with type: " + highlightType.toString());
        }
    }

    /**
     * Count = server uuids plus local uploads not yet in that list. With 2 uuids and 3 local
     * uploads, one already listed, the count is 4. This reads getType(), so local uploads count
     * for stored highlights too. waitingReceiptUuids must be non-null.
     */
    public void updateObjectiveTextWithLocalReceipts(List<ReceiptUploadModel> localReceipts) {
        int numberOfReceipts = data.waitingReceiptUuids.size();

        if (getType() == HighlightType.WAITING_RECEIPTS) {
            for (ReceiptUploadModel localReceipt : localReceipts) {
                if (!data.waitingReceiptUuids.contains(new RealmString(localReceipt.getLocalId())))
                    numberOfReceipts++;
            }
        }

        waitingReceiptsCount = numberOfReceipts;
    }

    /**
     * Replaces every "[n_receipts]" in the objective with the plural string for
     * waitingReceiptsCount; a count of 4 picks the plural form for 4 and inserts 4 as its
     * argument. objectiveText must be non-null. Text without the token, like the locally built
     * WAITING_RECEIPTS objective, comes back unchanged.
     */
    public String getWaitingReceiptHighlightObjective(Context context) {
        String objectiveText = data.objectiveText;
        return objectiveText.replace("[n_receipts]", context.getResources().getQuantityString(R.plurals.number_of_receipts, waitingReceiptsCount, waitingReceiptsCount));
    }

    /**
     * True when the other highlight has a non-null context text that differs from this one's, or a
     * non-null objective text that differs. A null text on otherHighlight never counts as a
     * change. For example, other context "A" against this context "B" gives true, while other
     * context null gives false for that part.
     */
    public boolean hasChangedFrom(Highlight otherHighlight) {
        return (otherHighlight.getData().getContextText() != null && !otherHighlight.getData().getContextText().equals(data.contextText)) ||
                (otherHighlight.data.getObjectiveText() != null && !otherHighlight.getData().getObjectiveText().equals(data.objectiveText));
    }

    /**
     * Returns a new list of this highlight's buttons visible in the given host. HOME uses
     * isVisibleInHome, INBOX uses isVisibleInRewardsInbox, and any other host yields an empty
     * list. data.buttons must be non-null.
     */
    public List<WhatNowButton> getWhatNowButtons(HighlightView.HostType hostType) {
        return Stream.of(getWhatNowButtons())
                .filter(whatNowButton -> {
                    if (hostType == HighlightView.HostType.HOME)
                        return whatNowButton.isVisibleInHome();
                    else if (hostType == HighlightView.HostType.INBOX)
                        return whatNowButton.isVisibleInRewardsInbox();
                    else
                        return false;
                }).collect(Collectors.toList());
    }

    /**
     * Root name "highlight" for SerializableWithRootName.
     */
    @Override
    public String rootName() {
        return "highlight";
    }

    public int getId() {
        return id;
    }

    public String getTemplateClassName() {
        return templateClassName;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public String getExpirationEvent() {
        return expirationEvent;
    }

    public int getWaitingReceiptsCount() {
        return waitingReceiptsCount;
    }

    public String getImageUrl() {
        return data.imageUrl;
    }

    public String getButtonText() {
        return data.buttonText;
    }

    public String getTargetUrl() {
        return data.targetUrl;
    }

    public double getFormerGain() {
        return data.formerGain;
    }

    public double getCurrentGain() {
        return data.currentGain;
    }

    public String getImageName() {
        return data.imageName;
    }

    /**
     * Returns the RealmList held in data, not a copy, so changes made through it change this
     * highlight.
     */
    public RealmList<WhatNowButton> getWhatNowButtons() {
        return data.buttons;
    }

    public String getRewardsInboxTitle() {
        return rewardsInboxTitle;
    }

    public boolean isVisibleInHome() {
        return isVisibleInHome;
    }

    public boolean isVisibleInRewardsInbox() {
        return isVisibleInRewardsInbox;
    }

    public HighlightData getData() {
        return data;
    }

    /**
     * Returns the cached type when set; otherwise it maps templateClassName once and stores the
     * result. Later changes to templateClassName are therefore not seen unless setType changes the
     * cache. "Text", a null name and any unknown name all give GENERIC.
     */
    public HighlightType getType() {
        if (type != null) {
            return type;
        } else {
            if (templateClassName == null) {
                type = HighlightType.GENERIC; // Unsupported type fallback
            } else {
                switch (templateClassName) {
                    case "Text":
                        type = HighlightType.GENERIC;
                        break;
                    case "TextWithPicture":
                        type = HighlightType.TEXT_WITH_PICTURE;
                        break;
                    case "TextWithPictureAndButton":
                        type = HighlightType.TEXT_WITH_PICTURE_AND_BUTTON;
                        break;
                    case "TextWithLocalPicture":
                        type = HighlightType.TEXT_WITH_LOCAL_PICTURE;
                        break;
                    case "TextWithLocalPictureAndButton":
                        type = HighlightType.TEXT_WITH_LOCAL_PICTURE_AND_BUTTON;
                        break;
                    case "InAppFeedback":
                        type = HighlightType.IN_APP_FEEDBACK;
                        break;
                    case "PotRefund":
                        type = HighlightType.POT_REFUND;
                        break;
                    case "WaitingInRecentReceiptsMenu":
                        type = HighlightType.WAITING_RECEIPTS;
                        break;
                    case "HtmlWithButtons":
                        type = HighlightType.HTML_WITH_BUTTONS;
                        break;
                    default:
                        type = HighlightType.GENERIC; // Unsupported type fallback
                }
            }
        }

        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTemplateClassName(String templateClassName) {
        this.templateClassName = templateClassName;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public void setExpirationEvent(String expirationEvent) {
        this.expirationEvent = expirationEvent;
    }

    public void setWaitingReceiptsCount(int waitingReceiptsCount) {
        this.waitingReceiptsCount = waitingReceiptsCount;
    }

    /**
     * Writes into data, so data must be non-null.
     */
    public void setImageUrl(String imageUrl) {
        this.data.imageUrl = imageUrl;
    }

    public void setButtonText(String buttonText) {
        this.data.buttonText = buttonText;
    }

    public void setRewardsInboxTitle(String rewardsInboxTitle) {
        this.rewardsInboxTitle = rewardsInboxTitle;
    }

    public void setVisibleInHome(boolean visibleInHome) {
        isVisibleInHome = visibleInHome;
    }

    public void setVisibleInRewardsInbox(boolean visibleInRewardsInbox) {
        isVisibleInRewardsInbox = visibleInRewardsInbox;
    }

    public void setData(HighlightData data) {
        this.data = data;
    }

    /**
     * Replaces whatever getType derived; the value is not persisted by Realm.
     */
    public void setType(HighlightType type) {
        this.type = type;
    }

    public String getObjective() {
        return data.getObjectiveText();
    }

    public String getContext() {
        return data.getContextText();
    }

    public String getAction() {
        return data.getActionText();
    }

    /**
     * Two highlights are equal when they have the same runtime class and the same id, whatever
     * their texts; hashCode returns the id to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Highlight highlight = (Highlight) o;
        return (id != highlight.id ? false : true);
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * The realmGet$/realmSet$ pairs below implement HighlightRealmProxyInterface by reading and
     * writing the fields directly; type has none because Realm ignores it.
     */
    @Override
    public boolean realmGet$blocking() {
        return this.blocking;
    }

    @Override
    public HighlightData realmGet$data() {
        return this.data;
    }

    @Override
    public int realmGet$displayTime() {
        return this.displayTime;
    }

    @Override
    public boolean realmGet$expandable() {
        return this.expandable;
    }

    @Override
    public String realmGet$expirationEvent() {
        return this.expirationEvent;
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public boolean realmGet$isModal() {
        return this.isModal;
    }

    @Override
    public boolean realmGet$isVisibleInHome() {
        return this.isVisibleInHome;
    }

    @Override
    public boolean realmGet$isVisibleInRewardsInbox() {
        return this.isVisibleInRewardsInbox;
    }

    @Override
    public int realmGet$modalId() {
        return this.modalId;
    }

    @Override
    public String realmGet$modalUrl() {
        return this.modalUrl;
    }

    @Override
    public String realmGet$rewardsInboxTitle() {
        return this.rewardsInboxTitle;
    }

    @Override
    public String realmGet$templateClassName() {
        return this.templateClassName;
    }

    @Override
    public int realmGet$waitingReceiptsCount() {
        return this.waitingReceiptsCount;
    }

    @Override
    public void realmSet$blocking(boolean blocking) {
        this.blocking = blocking;
    }

    @Override
    public void realmSet$data(HighlightData data) {
        this.data = data;
    }

    @Override
    public void realmSet$displayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    @Override
    public void realmSet$expandable(boolean expandable) {
        this.expandable = expandable;
    }

    @Override
    public void realmSet$expirationEvent(String expirationEvent) {
        this.expirationEvent = expirationEvent;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isModal(boolean isModal) {
        this.isModal = isModal;
    }

    @Override
    public void realmSet$isVisibleInHome(boolean isVisibleInHome) {
        this.isVisibleInHome = isVisibleInHome;
    }

    @Override
    public void realmSet$isVisibleInRewardsInbox(boolean isVisibleInRewardsInbox) {
        this.isVisibleInRewardsInbox = isVisibleInRewardsInbox;
    }

    @Override
    public void realmSet$modalId(int modalId) {
        this.modalId = modalId;
    }

    @Override
    public void realmSet$modalUrl(String modalUrl) {
        this.modalUrl = modalUrl;
    }

    @Override
    public void realmSet$rewardsInboxTitle(String rewardsInboxTitle) {
        this.rewardsInboxTitle = rewardsInboxTitle;
    }

    @Override
    public void realmSet$templateClassName(String templateClassName) {
        this.templateClassName = templateClassName;
    }

    @Override
    public void realmSet$waitingReceiptsCount(int waitingReceiptsCount) {
        this.waitingReceiptsCount = waitingReceiptsCount;
    }
}
