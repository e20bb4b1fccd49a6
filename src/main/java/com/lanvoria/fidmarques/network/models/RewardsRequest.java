/*
 * Request body for a late declaration: every reward id joined with commas, plus the receipt id.
 */
package com.lanvoria.fidmarques.network.models;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.lanvoria.fidmarques.models.Reward;

import java.util.List;

public class RewardsRequest {

    String loyaltyRewardIds;
    String origin = "late_declaration";
    Long receiptId;

    public RewardsRequest(List<Reward> rewards, long receiptId) {
        // Rewards with ids 4 and 9 give the string 4,9.
        this.loyaltyRewardIds = Stream.of(rewards).map(reward -> String.valueOf(reward.realmGet$id())).collect(Collectors.joining(","));
        this.receiptId = receiptId;
    }
}
