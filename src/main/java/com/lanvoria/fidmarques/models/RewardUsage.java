/*
 * Describes one use of a loyalty reward as parsed by the REST layer, with the root name
 * "loyalty_reward_usage". After parsing, postProcess turns a missing status into an empty string,
 * and the status predicates rely on that; the other getters only expose the parsed fields.
 */
package com.lanvoria.fidmarques.models;

import com.lanvoria.fidmarques.network.rest.PostProcessable;

public class RewardUsage implements SerializableWithRootName, PostProcessable {
    private long id;
    private long loyaltyProgramId;
    private long loyaltyRewardId;
    private String status;
    private String name;
    private String imageUrl;
    private String brandName;
    private String shortStatus;
    private String longStatus;
    private String formattedRefundedAmount;

    public long getId() {
        return id;
    }

    public long getLoyaltyProgramId() {
        return loyaltyProgramId;
    }

    public long getLoyaltyRewardId() {
        return loyaltyRewardId;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getShortStatus() {
        return shortStatus;
    }

    public String getLongStatus() {
        return longStatus;
    }

    public String getFormattedRefundedAmount() {
        return formattedRefundedAmount;
    }

    @Override
    public String rootName() {
        return "loyalty_reward_usage";
    }

    /**
     * Must run before isCredited or isPending, since those call equalsIgnoreCase on status itself
     * and would throw on null; once it has run, a missing status simply makes all three predicates
     * false.
     */
    @Override
    public void postProcess() {
        if (status == null) {
            status = "";
        }
    }

    /**
     * Case-insensitive, so "credited" and "Credited" both match.
     */
    public boolean isCredited() {
        return status.equalsIgnoreCase("CREDITED");
    }

    public boolean isPending() {
        return status.equalsIgnoreCase("PENDING");
    }

    /**
     * The literal comes first, so this one returns false even if status is still null.
     */
    public boolean isRejected() {
        return "REJECTED".equalsIgnoreCase(status);
    }
}
