/*
 * Request body that names a receipt and one of its subpictures; PEReceiptApiClient sends it when a
 * subpicture upload completes.
 */
package com.lanvoria.kit.internal.models.requests;

import com.google.gson.annotations.Expose;

public class NotifiySubpictureUploadedRequest {
    @Expose
    private String receiptId;

    @Expose
    private String receiptSubpictureId;

    /**
     * With the client's underscore naming policy, receiptSubpictureId is serialized as
     * receipt_subpicture_id.
     */
    public NotifiySubpictureUploadedRequest(String receiptId, String receiptSubpictureId) {
        this.receiptId = receiptId;
        this.receiptSubpictureId = receiptSubpictureId;
    }
}
