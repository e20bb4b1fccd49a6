/*
 * Wraps one HomeSortableEntity in a final field, but the referenced object itself can still
 * change.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.HomeSortableEntity;

public class CardEvent {
    public final HomeSortableEntity card;

    public CardEvent(HomeSortableEntity card) {
        this.card = card;
    }
}
