/*
 * Wraps a registered PEReceipt so it can be passed around as a single message object.
 */
package com.lanvoria.kit.internal.models.events;

import com.lanvoria.kit.models.PEReceipt;

public class ReceiptRegisteredEvent {
    public PEReceipt receipt;

    public ReceiptRegisteredEvent(PEReceipt receipt) {
        this.receipt = receipt;
    }
}
