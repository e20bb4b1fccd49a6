/*
 * Holds one CollectorReward in a final field; the referenced reward object itself can still
 * change.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.CollectorReward;

public class CollectorRewardEvent {
    public final CollectorReward collectorReward;

    public CollectorRewardEvent(final CollectorReward collectorReward) {
        this.collectorReward = collectorReward;
    }
}
