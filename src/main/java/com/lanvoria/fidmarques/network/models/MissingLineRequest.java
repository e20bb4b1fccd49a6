/*
 * Request body holding a receipt id and an EAN code.
 */
package com.lanvoria.fidmarques.network.models;

public class MissingLineRequest {

    long receiptId;
    String ean;

    public MissingLineRequest(long receiptId, String ean) {
        this.receiptId = receiptId;
        this.ean = ean;
    }
}
