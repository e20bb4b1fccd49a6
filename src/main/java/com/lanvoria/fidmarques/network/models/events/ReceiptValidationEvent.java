/*
 * Holds a receipt id as a final long set only by the constructor.
 */
package com.lanvoria.fidmarques.network.models.events;

public class ReceiptValidationEvent {
    public final long receiptId;

    public ReceiptValidationEvent(long receiptId) {
        this.receiptId = receiptId;
    }
}
