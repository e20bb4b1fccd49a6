/*
 * Stores one highlight as a Realm object: texts, image, button and target links, former and
 * current gain values, a list of waiting receipt UUIDs, a list of WhatNowButton entries, a
 * persistence flag and a feedback form id. Each public getter reads through the matching realmGet$
 * method rather than the field, so it works whether the instance is unmanaged or managed by Realm.
 * Only waitingReceiptUuids has a public setter besides the realmSet$ methods.
 */
package com.lanvoria.fidmarques.models;

import com.lanvoria.fidmarques.models.primitives.RealmString;

import io.realm.HighlightDataRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

public class HighlightData extends RealmObject implements HighlightDataRealmProxyInterface {

    /**
     * Goes through realmGet$ so that a Realm proxy can supply the stored value in place of the
     * plain field.
     */
    public String getObjectiveText() {
        return realmGet$objectiveText();
    }

    String objectiveText;

    public String getContextText() {
        return realmGet$contextText();
    }

    String contextText;

    public String getActionText() {
        return realmGet$actionText();
    }

    String actionText;

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    String imageUrl;

    public String getImageName() {
        return realmGet$imageName();
    }

    String imageName;

    public String getButtonText() {
        return realmGet$buttonText();
    }

    String buttonText;

    public String getTargetUrl() {
        return realmGet$targetUrl();
    }

    String targetUrl;

    /**
     * The former and current gains are kept as two separate doubles; nothing here derives one from
     * the other.
     */
    public double getFormerGain() {
        return realmGet$formerGain();
    }

    double formerGain;

    public double getCurrentGain() {
        return realmGet$currentGain();
    }

    double currentGain;

    /**
     * The list holds RealmString elements rather than plain String values.
     */
    public RealmList<RealmString> getWaitingReceiptUuids() {
        return realmGet$waitingReceiptUuids();
    }

    /**
     * Package-private like the other fields, so code outside this package reads it only through
     * the getter.
     */
    RealmList<RealmString> waitingReceiptUuids;

    public RealmList<WhatNowButton> getButtons() {
        return realmGet$buttons();
    }

    RealmList<WhatNowButton> buttons;

    /**
     * The method name and field keep the spelling "persistant" because the realmGet$/realmSet$
     * accessor names are built from the field name.
     */
    public boolean isPersistantUntilDeath() {
        return realmGet$persistantUntilDeath();
    }

    boolean persistantUntilDeath;

    /**
     * The only public setter; it stores the list reference through realmSet$, so a caller holding
     * that list sees later changes to it.
     */
    public void setWaitingReceiptUuids(RealmList<RealmString> waitingReceiptUuids) {
        realmSet$waitingReceiptUuids(waitingReceiptUuids);
    }

    public long getFeedbackFormId() {
        return realmGet$feedbackFormId();
    }

    long feedbackFormId;

    @Override
    public String realmGet$actionText() {
        return actionText;
    }

    @Override
    public String realmGet$buttonText() {
        return buttonText;
    }

    /**
     * Returns the raw RealmList type, and getButtons converts it without a check, so element types
     * are not verified at runtime.
     */
    @Override
    public RealmList realmGet$buttons() {
        return buttons;
    }

    @Override
    public String realmGet$contextText() {
        return contextText;
    }

    @Override
    public double realmGet$currentGain() {
        return currentGain;
    }

    @Override
    public long realmGet$feedbackFormId() {
        return feedbackFormId;
    }

    @Override
    public double realmGet$formerGain() {
        return formerGain;
    }

    @Override
    public String realmGet$imageName() {
        return imageName;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public String realmGet$objectiveText() {
        return objectiveText;
    }

    @Override
    public boolean realmGet$persistantUntilDeath() {
        return persistantUntilDeath;
    }

    @Override
    public String realmGet$targetUrl() {
        return targetUrl;
    }

    /**
     * Raw type as in realmGet$buttons; getWaitingReceiptUuids narrows it to RealmList<RealmString>
     * without a check.
     */
    @Override
    public RealmList realmGet$waitingReceiptUuids() {
        return waitingReceiptUuids;
    }

    @Override
    public void realmSet$actionText(String actionText) {
        this.actionText = actionText;
    }

    @Override
    public void realmSet$buttonText(String buttonText) {
        this.buttonText = buttonText;
    }

    @Override
    public void realmSet$buttons(RealmList buttons) {
        this.buttons = buttons;
    }

    @Override
    public void realmSet$contextText(String contextText) {
        this.contextText = contextText;
    }

    @Override
    public void realmSet$currentGain(double currentGain) {
        this.currentGain = currentGain;
    }

    @Override
    public void realmSet$feedbackFormId(long feedbackFormId) {
        this.feedbackFormId = feedbackFormId;
    }

    @Override
    public void realmSet$formerGain(double formerGain) {
        this.formerGain = formerGain;
    }

    @Override
    public void realmSet$imageName(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$objectiveText(String objectiveText) {
        this.objectiveText = objectiveText;
    }

    @Override
    public void realmSet$persistantUntilDeath(boolean persistantUntilDeath) {
        this.persistantUntilDeath = persistantUntilDeath;
    }

    @Override
    public void realmSet$targetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public void realmSet$waitingReceiptUuids(RealmList waitingReceiptUuids) {
        this.waitingReceiptUuids = waitingReceiptUuids;
    }
}
