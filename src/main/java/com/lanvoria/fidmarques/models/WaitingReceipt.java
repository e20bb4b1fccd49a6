/*
 * Represents a captured receipt waiting to be processed, stored as a Realm object and mapped from
 * the server's receipt JSON through the SerializedName keys. The no-argument constructor serves
 * deserialization and Realm. The three-argument constructor builds a local pending receipt before
 * the server knows about it, filling in six placeholder lifecycle steps whose first step shows the
 * capture date and time. Getters read through the realmGet$ accessors, and isCompleted and
 * hasAction derive a status from the pending flag and the permission flags.
 */
package com.lanvoria.fidmarques.models;

import com.google.gson.annotations.SerializedName;
import com.lanvoria.fidmarques.models.primitives.RealmLong;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.WaitingReceiptRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WaitingReceipt extends RealmObject implements SerializableWithRootName, WaitingReceiptRealmProxyInterface {

    /**
     * The primary key, sent in JSON as uuid. When capturedAt is missing, createLocalLifecycles
     * also reads the capture date and time from the first two dash-separated parts of this value.
     */
    @PrimaryKey
    @SerializedName("uuid")
    public  String               receiptUuid;
    @SerializedName("image_url")
    public  String               imageUrl;
    @SerializedName("preview_image_url")
    public  String               previewImageUrl;
    @SerializedName("captured_at")
    public  Date                 capturedAt;
    @SerializedName("lifecycle")
    public  RealmList<Lifecycle> lifecycles;
    @SerializedName("action_button")
    public  ActionButton         actionButton;
    @SerializedName("open_to_refund_requests")
    public  boolean              isOpenToRefundRequest;
    @SerializedName("is_cancel_allowed")
    public  boolean              isCancelAllowed;
    @SerializedName("is_recapture_allowed")
    public  boolean              isRecaptureAllowed;
    @SerializedName("requested_reward_ids")
    public  RealmList<RealmLong> requestedRewardIds;
    @SerializedName("active_state")
    public  String               activeState;
    /**
     * With no SerializedName annotation, this field maps to a JSON key named id.
     */
    public  int                  id;
    @SerializedName("is_pending")
    public  boolean              isPending;

    public WaitingReceipt() {
    }

    /**
     * The order of these calls matters. receiptUuid and capturedAt must be set first because step
     * 0 reads them, and lifecycles must already be an empty list because createLocalLifecycles
     * does nothing when it is null. The receipt starts pending, with an empty action button and no
     * requested rewards.
     */
    public WaitingReceipt(String receiptUuid, String previewImageUrl, Date capturedAt) {
        this.realmSet$receiptUuid(receiptUuid);
        this.realmSet$previewImageUrl(previewImageUrl);
        this.realmSet$capturedAt(capturedAt);
        this.realmSet$lifecycles(new RealmList<Lifecycle>());
        createLocalLifecycles();
        this.realmSet$actionButton(new ActionButton());
        this.realmSet$requestedRewardIds(new RealmList<RealmLong>());
        this.realmSet$isPending(true);
    }

    private void createLocalLifecycles() {
        // Each call appends six steps to whatever the list already holds.
        if (this.realmGet$lifecycles() != null) {
            for (int i = 0; i < 6; i++) {
                Lifecycle newLifly = new Lifecycle();
                // Step 0 is the photo step, marked SUCCESS, with content of the form "Le dd/MM  à
                // HH:mm" built from the capture time.
                if (i == 0) {
                    // d1 and d2 start as the current moment, so a parse failure below still leaves
                    // a date and time to format.
                    Date   d1 = new Date();
                    Date   d2 = new Date();
                    String date;
                    String time;
                    if (realmGet$capturedAt() != null) {
                        date = new SimpleDateFormat("dd/MM").format(realmGet$capturedAt());
                        time = new SimpleDateFormat("HH':'mm", Locale.FRANCE).format(realmGet$capturedAt());
                    } else {
                        // The uuid needs at least two dash-separated parts, or uuidParts[1] throws
                        // ArrayIndexOutOfBoundsException. The first part is read as yyyyMMdd and
                        // the second as HHmm, so a second part of 0905 gives the time 09:05.
                        String[]         uuidParts = realmGet$receiptUuid().split("-");
                        SimpleDateFormat sdfDate   = new SimpleDateFormat("yyyyMMdd");
                        SimpleDateFormat sdfTime   = new SimpleDateFormat("HHmm");
                        try {
                            d1 = sdfDate.parse(uuidParts[0]);
                            d2 = sdfTime.parse(uuidParts[1]);
                        } catch (ParseException e) {
                            // On a bad part the exception is only printed, and the current date or
                            // time stays in place.
                            e.printStackTrace();
                        }
                        date = new SimpleDateFormat("dd/MM").format(d1);
                        time = new SimpleDateFormat("HH':'mm", Locale.FRANCE).format(d2);
                    }

                    newLifly.setTitle("PHOTO DU TICKET");
                    newLifly.setContent("Le " + date + "  à " + time);
                    newLifly.setState("SUCCESS");
                } else if (i == 1) {
                    newLifly.setTitle("ENVOI DU TICKET");
                    newLifly.setContent("En cours...");
                    newLifly.setState("PROCESSING");
                } else if (i == 2) {
                    newLifly.setTitle("INSERTION DANS LA FILE D'ATTENTE");
                    newLifly.setState("IDLE");
                } else if (i == 3) {
                    newLifly.setTitle("DÉTECTION DES ACHATS À POINTS");
                    newLifly.setState("IDLE");
                } else if (i == 4) {
                    newLifly.setTitle("REVUE TICKET");
                    newLifly.setState("IDLE");
                } else if (i == 5) {
                    newLifly.setTitle("VERSEMENT DES POINTS");
                    newLifly.setState("IDLE");
                }
                this.realmGet$lifecycles().add(newLifly);
            }
        }
    }

    /**
     * A receipt counts as completed exactly when it is no longer pending; receipts created locally
     * start pending.
     */
    public boolean isCompleted() {
        return !realmGet$isPending();
    }

    public boolean hasAction() {
        // True when any one of cancel, refund request or recapture is allowed.
        return realmGet$isCancelAllowed() || realmGet$isOpenToRefundRequest() || realmGet$isRecaptureAllowed();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getReceiptUuid() {
        return realmGet$receiptUuid();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public String getPreviewImageUrl() {
        return realmGet$previewImageUrl();
    }

    public RealmList<Lifecycle> getLifecycles() {
        return realmGet$lifecycles();
    }

    public String getActiveState() {
        return realmGet$activeState();
    }

    public ActionButton getActionButton() {
        return realmGet$actionButton();
    }

    public boolean isOpenToRefundRequest() {
        return realmGet$isOpenToRefundRequest();
    }

    public boolean isCancelAllowed() {
        return realmGet$isCancelAllowed();
    }

    public boolean isRecaptureAllowed() {
        return realmGet$isRecaptureAllowed();
    }

    public RealmList<RealmLong> getRequestedRewardIds() {
        return realmGet$requestedRewardIds();
    }

    public Date getCapturedAt() {
        return realmGet$capturedAt();
    }

    public boolean isPending() {
        return realmGet$isPending();
    }


    @Override
    public String rootName() {
        return "receipt";
    }

    /**
     * These accessors read and write the fields directly for the proxy interface.
     */
    @Override
    public ActionButton realmGet$actionButton() {
        return actionButton;
    }

    @Override
    public String realmGet$activeState() {
        return activeState;
    }

    @Override
    public Date realmGet$capturedAt() {
        return capturedAt;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public boolean realmGet$isCancelAllowed() {
        return isCancelAllowed;
    }

    @Override
    public boolean realmGet$isOpenToRefundRequest() {
        return isOpenToRefundRequest;
    }

    @Override
    public boolean realmGet$isPending() {
        return isPending;
    }

    @Override
    public boolean realmGet$isRecaptureAllowed() {
        return isRecaptureAllowed;
    }

    @Override
    public RealmList realmGet$lifecycles() {
        return lifecycles;
    }

    @Override
    public String realmGet$previewImageUrl() {
        return previewImageUrl;
    }

    @Override
    public String realmGet$receiptUuid() {
        return receiptUuid;
    }

    @Override
    public RealmList realmGet$requestedRewardIds() {
        return requestedRewardIds;
    }

    @Override
    public void realmSet$actionButton(ActionButton actionButton) {
        this.actionButton = actionButton;
    }

    @Override
    public void realmSet$activeState(String activeState) {
        this.activeState = activeState;
    }

    @Override
    public void realmSet$capturedAt(Date capturedAt) {
        this.capturedAt = capturedAt;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$isCancelAllowed(boolean isCancelAllowed) {
        this.isCancelAllowed = isCancelAllowed;
    }

    @Override
    public void realmSet$isOpenToRefundRequest(boolean isOpenToRefundRequest) {
        this.isOpenToRefundRequest = isOpenToRefundRequest;
    }

    @Override
    public void realmSet$isPending(boolean isPending) {
        this.isPending = isPending;
    }

    @Override
    public void realmSet$isRecaptureAllowed(boolean isRecaptureAllowed) {
        this.isRecaptureAllowed = isRecaptureAllowed;
    }

    @Override
    public void realmSet$lifecycles(RealmList lifecycles) {
        this.lifecycles = lifecycles;
    }

    @Override
    public void realmSet$previewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    @Override
    public void realmSet$receiptUuid(String receiptUuid) {
        this.receiptUuid = receiptUuid;
    }

    @Override
    public void realmSet$requestedRewardIds(RealmList requestedRewardIds) {
        this.requestedRewardIds = requestedRewardIds;
    }
}
