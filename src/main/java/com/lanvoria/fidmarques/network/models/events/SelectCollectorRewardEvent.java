/*
 * Holds the chosen CollectorReward in a final field set once at construction.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.CollectorReward;

public class SelectCollectorRewardEvent {
    public final CollectorReward reward;

    public SelectCollectorRewardEvent(final CollectorReward reward) {
        this.reward = reward;
    }
}
