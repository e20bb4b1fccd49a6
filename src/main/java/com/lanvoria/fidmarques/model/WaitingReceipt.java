/*
 * Tracks a captured receipt while the server processes it. A receipt is either built locally right
 * after capture, with six placeholder lifecycle steps and a pending state, or parsed from a
 * "receipt" JSON object that supplies the server's steps, flags and action button. toJSONObject
 * writes the parsed keys back. Identity rests on receiptUuid, which equals and hashCode both use,
 * so a local receipt and its server copy with the same uuid compare equal. The cancel, recapture
 * and refund-request flags feed hasAction, and isPending drives isCompleted.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitingReceipt extends Entity {

    //////// Attributes

    // Receipt Info
    private int id;
    private String imageUrl;
    private String previewImageUrl;
    private String receiptUuid;
    private Date capturedAt;

    // Metadata
    private List<LifeCycles> lifeCycles;

    // Action Button
    private ActionButton actionButton;

    // Refund Requested status
    private String activeState;
    private boolean openToRefundRequest;

    // Recapture Allowed status
    private boolean isRecaptureAllowed;

    // Cancel Allowed status
    private boolean isCancelAllowed;

    // Refund Requested
    private List<Long> requestedRewardIds;

    // Is pending status
    private boolean isPending;

    /**
     * lifeCycles must be created before createLocalLifecycles runs, because that method adds steps
     * only when the list is non-null. capturedAt must also be set first, because it supplies the
     * first step's date.
     */
    public WaitingReceipt(String receiptUuid, String previewImgUrl, Date capturedAt) {
        this.receiptUuid = receiptUuid;
        this.previewImageUrl = previewImgUrl;
        this.capturedAt = capturedAt;
        this.lifeCycles = new ArrayList<>();
        createLocalLifecycles();
        this.actionButton = new ActionButton();
        this.requestedRewardIds = new ArrayList<>();
        this.isPending = true;
    }

    public WaitingReceipt(JSONObject json, boolean isWrapped) {
        super(json, isWrapped);
    }

    public WaitingReceipt(String json, boolean isWrapped) {
        super(json, isWrapped);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceiptUuid() {
        return receiptUuid;
    }

    public void setReceiptUuid(String receiptUuid) {
        this.receiptUuid = receiptUuid;
    }

    public ActionButton getActionButton() {
        return actionButton;
    }

    public void setActionButton(ActionButton actionButton) {
        this.actionButton = actionButton;
    }

    public String getActiveState() {
        return activeState;
    }

    public void setActiveState(String activeState) {
        this.activeState = activeState;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<LifeCycles> getLifeCycles() {
        return lifeCycles;
    }

    public void setLifeCycles(List<LifeCycles> lifeCycles) {
        this.lifeCycles = lifeCycles;
    }

    public boolean isRecaptureAllowed() {
        return isRecaptureAllowed;
    }

    public void setIsRecaptureAllowed(boolean isRecaptureAllowed) {
        this.isRecaptureAllowed = isRecaptureAllowed;
    }

    public boolean isOpenToRefundRequest() {
        return openToRefundRequest;
    }

    public void setOpenToRefundRequest(boolean openToRefundRequest) {
        this.openToRefundRequest = openToRefundRequest;
    }

    public boolean isCancelAllowed() {
        return isCancelAllowed;
    }

    public void setIsCancelAllowed(boolean isCancelAllowed) {
        this.isCancelAllowed = isCancelAllowed;
    }

    /**
     * Copies the boxed ids into a new primitive array, so changes to the array do not reach the
     * stored list. It needs requestedRewardIds to be non-null, which the local constructor and
     * fromJSONObject both ensure.
     */
    public long[] getRequestedRewardIds() {
        long[] arr = new long[requestedRewardIds.size()];
        for (int i = 0; i < requestedRewardIds.size(); i++)
            arr[i] = requestedRewardIds.get(i);

        return arr;
    }

    @Override
    public void fromJSONObject(JSONObject json, boolean isWrapped) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // With isWrapped the payload must contain a "receipt" object. Otherwise optJSONObject
        // returns null and the next read fails.
        if (isWrapped) json = json.optJSONObject("receipt");

        this.id = json.optInt("id");
        this.imageUrl = json.optString("image_url");
        this.previewImageUrl = json.optString("preview_image_url");
        this.receiptUuid = json.optString("uuid");
        // isNull covers both a missing key and an explicit JSON null, so either case leaves
        // activeState as a Java null rather than a string.
        this.activeState = !json.isNull("active_state") ? json.optString("active_state") : null;
        this.openToRefundRequest = json.optBoolean("open_to_refund_requests");
        this.isCancelAllowed = json.optBoolean("is_cancel_allowed");
        this.isRecaptureAllowed = json.optBoolean("is_recapture_allowed");
        // A missing "is_pending" reads as false, so such a receipt counts as completed.
        this.isPending = json.optBoolean("is_pending");
        this.requestedRewardIds = new ArrayList<>();

        JSONArray requestedRewardIdsJSON = json.optJSONArray("requested_reward_ids");
        if (requestedRewardIdsJSON != null) {
            for (int i = 0; i < requestedRewardIdsJSON.length(); i++) {
                requestedRewardIds.add(requestedRewardIdsJSON.optLong(i));
            }
        }
        JSONObject actionButtonJson = json.optJSONObject("action_button");
        // Without an "action_button" object the field keeps its previous value, which is null
        // unless it was set before.
        if (actionButtonJson != null)
            actionButton = new ActionButton(actionButtonJson, false);

        lifeCycles = new ArrayList<>();
        addJsonArray(LifeCycles.class, lifeCycles, json.optJSONArray("lifecycle"));
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // requested_reward_ids is written, so a JSON round trip keeps the requested reward list.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("image_url", imageUrl);
        json.put("preview_image_url", previewImageUrl);
        json.put("uuid", receiptUuid);
        json.put("active_state", activeState);
        json.put("open_to_refund_requests", openToRefundRequest);
        json.put("is_cancel_allowed", isCancelAllowed);
        json.put("is_recapture_allowed", isRecaptureAllowed);
        json.put("is_pending", isPending);

        // After fromJSONObject or the local constructor this is a list, possibly empty, so in
        // those cases the key is written.
        if (requestedRewardIds != null)
            json.put("requested_reward_ids", new JSONArray(requestedRewardIds));

        if (actionButton != null)
            json.put("action_button", actionButton.toJSONObject());

        if (lifeCycles != null)
            json.put("lifecycle", getJSONArrayFromList(LifeCycles.class, lifeCycles));

        return json;
    }

    /**
     * Fills the six fixed processing steps shown before any server data arrives: the photo step
     * (SUCCESS), the upload step (PROCESSING) and four queued steps (IDLE). Only the first step
     * carries content, which is the capture date and time.
     */
    private void createLocalLifecycles() {
        if (lifeCycles != null) {
            for (int cycle = 0; cycle < 6; cycle++) {
                LifeCycles life = new LifeCycles();

                if (cycle == 0) {
                    Date dateToShow = new Date();
                    Date timeToShow = new Date();

                    String date;
                    String time;

                    if (this.capturedAt != null) {
                        date = new SimpleDateFormat("dd/MM").format(this.capturedAt);
                        time = new SimpleDateFormat("HH':'mm", Locale.FRANCE).format(this.capturedAt);
                    } else {
                        String[] receiptInfos = this.receiptUuid.split("-");
                        DateFormat formatterDate = new SimpleDateFormat("yyyyMMdd");
                        DateFormat formatterTime = new SimpleDateFormat("HHmm");

                        try {
                            dateToShow = formatterDate.parse(receiptInfos[0]);
                            timeToShow = formatterTime.parse(receiptInfos[1]);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        date = new SimpleDateFormat("dd/MM").format(dateToShow);
                        time = new SimpleDateFormat("HH':'mm", Locale.FRANCE).format(timeToShow);
                    }

                    life.setTitle("PHOTO DU TICKET");
                    life.setContent("Le " + date + "  à " + time);
                    life.setState("SUCCESS");
                } else if (cycle == 1) {
                    life.setTitle("ENVOI DU TICKET");
                    life.setContent("En cours...");
                    life.setState("PROCESSING");
                } else if (cycle == 2) {
                    life.setTitle("INSERTION DANS LA FILE D'ATTENTE");
                    life.setState("IDLE");
                } else if (cycle == 3) {
                    life.setTitle("DÉTECTION DES ACHATS À POINTS");
                    life.setState("IDLE");
                } else if (cycle == 4) {
                    life.setTitle("REVUE TICKET");
                    life.setState("IDLE");
                } else if (cycle == 5) {
                    life.setTitle("VERSEMENT DES POINTS");
                    life.setState("IDLE");
                }

                lifeCycles.add(life);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WaitingReceipt wr = (WaitingReceipt) o;

        // Requires receiptUuid to be non-null on this object. If the other object's uuid is null,
        // the two compare unequal.
        return this.receiptUuid.equals(wr.receiptUuid);
    }

    @Override
    public int hashCode() {
        return receiptUuid.hashCode();
    }

    public boolean isCompleted() {
        // isPending is true for locally built receipts, so they stay incomplete until a parse sets
        // it.
        return !this.isPending;
    }

    public boolean hasAction() {
        // True when any one of the three server flags allows a user action.
        return isCancelAllowed || openToRefundRequest || isRecaptureAllowed;
    }
}
