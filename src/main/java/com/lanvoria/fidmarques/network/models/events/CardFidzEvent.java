/*
 * Holds a single UserFidz in a final field set once by the constructor.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.UserFidz;

public class CardFidzEvent {
    public final UserFidz cardFidz;

    public CardFidzEvent(final UserFidz cardFidz) {
        this.cardFidz = cardFidz;
    }
}
