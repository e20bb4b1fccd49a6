/*
 * Request body holding just the id of the chosen reward.
 */
package com.lanvoria.fidmarques.network.models;

public class ChooseCollectorRewardRequest {

    long rewardId;

    public ChooseCollectorRewardRequest(long rewardId) {
        this.rewardId = rewardId;
    }
}
