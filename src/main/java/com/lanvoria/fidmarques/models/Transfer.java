/*
 * Stores a payout transfer in Realm keyed by id, with the root name "transfer". Amounts, dates and
 * status go through the realmGet$/realmSet$ accessors, while the two refund lists are @Ignore and
 * exist only on the in-memory instance, filled through their setters. The formatting helpers turn
 * the stored dates into day/month/year strings and classify the transfer type.
 */
package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;
import io.realm.TransferRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Transfer extends RealmObject implements SerializableWithRootName, TransferRealmProxyInterface {
    /**
     * Primary key: Realm keeps at most one stored Transfer per id.
     */
    @PrimaryKey public long id;

    private double amount;
    private Date createdAt;
    private Date sentAt;
    private String formattedAmount;
    private String formattedStatus;
    private String type;
    private boolean isCredited;

    @Ignore List<PotRefund> potRefunds;
    @Ignore List<OtherAppPotRefund> otherAppPotRefunds;

    public String getFormattedCreatedDate() {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe, and Locale.US keeps the digits ASCII on any device. Unlike the sent date
        // there is no null check here, so createdAt must be set.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(getCreatedAt());
    }

    public String getFormattedTransferedDate() {
        // A transfer that has not been sent yields an empty string instead of a formatted date.
        if (getSentAt() == null) return "";
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(getSentAt());
    }

    public boolean isTypePaypal() {
        // Exact, case-sensitive match; a null type gives false.
        return "PaypalAccount".equals(getType());
    }

    public long getId() {
        return id;
    }

    public void setPotRefunds(List<PotRefund> potRefunds) {
        this.potRefunds = potRefunds;
    }

    public void setOtherAppPotRefunds(List<OtherAppPotRefund> otherAppPotRefunds) {
        this.otherAppPotRefunds = otherAppPotRefunds;
    }

    @Override
    public String rootName() {
        return "transfer";
    }

    public boolean isCredited() {
        return isCredited;
    }

    public double getAmount() {
        return amount;
    }

    public String getFormattedAmount() {
        return formattedAmount;
    }

    public String getFormattedStatus() {
        return formattedStatus;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getSentAt() {
        return sentAt;
    }

    public String getType() {
        return type;
    }

    public List<PotRefund> getPotRefunds() {
        return potRefunds;
    }

    public List<OtherAppPotRefund> getOtherAppPotRefunds() {
        return otherAppPotRefunds;
    }

    @Override
    public double realmGet$amount() {
        return this.amount;
    }

    @Override
    public Date realmGet$createdAt() {
        return this.createdAt;
    }

    @Override
    public String realmGet$formattedAmount() {
        return this.formattedAmount;
    }

    @Override
    public String realmGet$formattedStatus() {
        return this.formattedStatus;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public boolean realmGet$isCredited() {
        return this.isCredited;
    }

    @Override
    public Date realmGet$sentAt() {
        return this.sentAt;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$formattedAmount(String formattedAmount) {
        this.formattedAmount = formattedAmount;
    }

    @Override
    public void realmSet$formattedStatus(String formattedStatus) {
        this.formattedStatus = formattedStatus;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isCredited(boolean isCredited) {
        this.isCredited = isCredited;
    }

    @Override
    public void realmSet$sentAt(Date sentAt) {
        this.sentAt = sentAt;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
