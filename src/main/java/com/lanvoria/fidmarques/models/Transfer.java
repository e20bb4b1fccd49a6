package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Realm-stored transfer, unique per id, serialized under the root name "transfer".
 */
public class Transfer extends RealmObject implements SerializableWithRootName {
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
        // createdAt must be non-null. A new formatter per call avoids sharing a SimpleDateFormat,
        // which is not thread-safe.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(getCreatedAt());
    }

    public String getFormattedTransferedDate() {
        // A null sentAt renders as an empty string instead of being formatted.
        if (getSentAt() == null) return "";
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(getSentAt());
    }

    public boolean isTypePaypal() {
        // Exact, case-sensitive match on the type. A null type is not PayPal.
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

}
