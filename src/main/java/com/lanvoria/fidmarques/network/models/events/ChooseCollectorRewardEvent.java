/*
 * Carries no data; only its type matters to whoever receives it.
 */
package com.lanvoria.fidmarques.network.models.events;

public class ChooseCollectorRewardEvent {
    public ChooseCollectorRewardEvent() {
    }
}
