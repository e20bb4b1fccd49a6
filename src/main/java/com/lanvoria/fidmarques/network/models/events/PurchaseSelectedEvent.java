/*
 * Wraps one Purchase in a public, reassignable field.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.Purchase;

public class PurchaseSelectedEvent {
    public Purchase purchase;

    public PurchaseSelectedEvent(final Purchase purchase) {
        this.purchase = purchase;
    }
}
