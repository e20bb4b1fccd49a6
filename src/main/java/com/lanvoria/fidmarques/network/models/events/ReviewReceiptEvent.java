/*
 * Pairs a message string with an int receipt id.
 */
package com.lanvoria.fidmarques.network.models.events;

public class ReviewReceiptEvent {
    /**
     * These defaults of 0 and null are always overwritten, since the only constructor assigns both
     * fields.
     */
    public int receiptId = 0;
    public String message = null;

    public ReviewReceiptEvent(String message, int receiptId) {
        this.receiptId = receiptId;
        this.message = message;
    }
}
