/*
 * Reports whether a card renewal status update succeeded, together with the affected Card; both
 * fields stay mutable.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.Card;

public class CardRenewalStatusUpdatedEvent {
    public boolean success;
    public Card card;

    public CardRenewalStatusUpdatedEvent(boolean success, Card card) {
        this.success = success;
        this.card = card;
    }
}
