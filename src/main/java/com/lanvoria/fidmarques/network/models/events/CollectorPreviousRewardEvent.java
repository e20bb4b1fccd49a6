/*
 * Carries only a reward id as a mutable long, with no other data.
 */
package com.lanvoria.fidmarques.network.models.events;

public class CollectorPreviousRewardEvent {

    public long rewardId;

    public CollectorPreviousRewardEvent(long rewardId) {
        this.rewardId = rewardId;
    }
}
