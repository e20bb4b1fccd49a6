/*
 * Event holding an optional PEReceipt; when built with the no-argument constructor, getReceipt
 * returns null.
 */
package com.lanvoria.kit.models.events;

import com.lanvoria.kit.models.PEReceipt;

public class ReceiptCaptureAbortedEvent {
    private PEReceipt receipt;

    public ReceiptCaptureAbortedEvent() {
        super();
    }

    public ReceiptCaptureAbortedEvent(PEReceipt receipt) {
        super();
        this.receipt = receipt;
    }

    public PEReceipt getReceipt() {
        return receipt;
    }
}
