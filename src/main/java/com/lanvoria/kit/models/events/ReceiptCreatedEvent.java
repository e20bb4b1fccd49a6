/*
 * The constructor accepts the internal Receipt but stores it through the PEReceipt interface.
 */
package com.lanvoria.kit.models.events;

import com.lanvoria.kit.internal.models.Receipt;
import com.lanvoria.kit.models.PEReceipt;

public class ReceiptCreatedEvent {
    public PEReceipt receipt;

    public ReceiptCreatedEvent(Receipt receipt) {
        this.receipt = receipt;
    }
}
