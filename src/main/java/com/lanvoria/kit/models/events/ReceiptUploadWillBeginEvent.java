package com.lanvoria.kit.models.events;

import com.lanvoria.kit.internal.models.Receipt;
import com.lanvoria.kit.models.PEReceipt;

/**
 * An event fired when a receipt upload actually starts.
 */
public class ReceiptUploadWillBeginEvent {
    /**
     * Stored as PEReceipt, so listeners see only the public interface.
     */
    public PEReceipt receipt;

    public ReceiptUploadWillBeginEvent(Receipt receipt) {
        this.receipt = receipt;
    }
}
