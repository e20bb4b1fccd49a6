/*
 * Request body holding a purchase id and an EAN, both final.
 */
package com.lanvoria.fidmarques.network.models;

public class PointsRequest {

    final int purchaseId;
    final String ean;

    public PointsRequest(int purchaseId, String ean) {
        this.purchaseId = purchaseId;
        this.ean = ean;
    }
}
