/*
 * Holds one CardSlot in a final field assigned only by the constructor.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.CardSlot;

public class CardSlotEvent {
    public final CardSlot cardSlot;

    public CardSlotEvent(final CardSlot cardSlot) {
        this.cardSlot = cardSlot;
    }
}
