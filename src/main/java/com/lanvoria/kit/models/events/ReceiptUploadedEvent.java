package com.lanvoria.kit.models.events;

import com.lanvoria.kit.models.PEReceipt;

/**
 * This event is sent when a receipt has been uploaded successfully to PE server.
 */
public class ReceiptUploadedEvent {
    /**
     * The failure path uses ReceiptUploadFailedEvent, not this event.
     */
    public PEReceipt receipt;

    public ReceiptUploadedEvent(PEReceipt receipt) {
        this.receipt = receipt;
    }
}
