/*
 * Builds a receipt from a ReceiptUploadModel, keeping the upload's local id as the UUID and its
 * offer identifiers as a list. It exposes the receipt, its lottery and its instant rewards through
 * PEReceipt.
 */
package com.lanvoria.kit.internal.models;

import com.google.gson.annotations.SerializedName;
import com.lanvoria.kit.models.PEReceipt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Receipt implements PEReceipt {

    long receiptId;

    Lottery lottery;

    @SerializedName("uuid")
    String UUID;

    /**
     * Instant rewards obtained from this receipt
     */
    List<ReceiptInstantReward> receiptInstantRewards;

    List<String> offersIdentifiers;

    /**
     * receiptId, lottery and receiptInstantRewards are not set here; they stay 0 or null until
     * assigned elsewhere.
     */
    public Receipt(ReceiptUploadModel uploaded) {
        this.UUID = uploaded.getLocalId();

        // A null array becomes an empty ArrayList. Otherwise Arrays.asList wraps the array in a
        // fixed-size list backed by it, so add or remove on that list throws.
        if (uploaded.getOfferIdentifiers() != null) {
            offersIdentifiers = Arrays.asList(uploaded.getOfferIdentifiers());
        } else {
            offersIdentifiers = new ArrayList<>();
        }
    }

    public long getReceiptId() {
        return receiptId;
    }

    @Override
    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    @Override
    public Lottery getLottery() {
        return lottery;
    }

    @Override
    public List<ReceiptInstantReward> getInstantRewards() {
        return receiptInstantRewards;
    }

    public List<String> getOffersIdentifiers() {
        return offersIdentifiers;
    }
}
