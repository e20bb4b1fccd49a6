package com.lanvoria.kit.models.events;

import com.lanvoria.kit.internal.models.Receipt;

/**
 * This event is sent when there was an error uploading a receipt to PE server.
 */
public class ReceiptUploadFailedEvent {
    public Receipt receipt;
    public ReceiptUploadFailureType type;

    public ReceiptUploadFailedEvent(Receipt receipt, boolean willRetry) {
        this.receipt = receipt;
        // Mirrors willRetry: true gives RECOVERABLE and false gives FATAL. No other state is
        // possible.
        this.type = willRetry ? ReceiptUploadFailureType.RECOVERABLE : ReceiptUploadFailureType.FATAL;
    }

    public enum ReceiptUploadFailureType {
        RECOVERABLE,
        FATAL
    }
}
