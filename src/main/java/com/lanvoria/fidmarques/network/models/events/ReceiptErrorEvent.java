/*
 * Carries one ReceiptErrorType value describing what went wrong with a receipt.
 */
package com.lanvoria.fidmarques.network.models.events;

public class ReceiptErrorEvent {
    public ReceiptErrorType type;

    public ReceiptErrorEvent(final ReceiptErrorType type) {
        this.type = type;
    }

    /**
     * Four kinds of receipt problem, with OTHER covering anything outside the three named cases.
     */
    public enum ReceiptErrorType {
        MISSING_POINTS,
        MISSING_LINES,
        MISSING_REWARD,
        OTHER
    }
}
