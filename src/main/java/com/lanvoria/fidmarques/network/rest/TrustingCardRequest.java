/*
 * Plain holder pairing a purchase id with a loyalty program id, both set by the constructor.
 */
package com.lanvoria.fidmarques.network.rest;

class TrustingCardRequest {
    long purchaseId;
    long loyaltyProgramId;

    public TrustingCardRequest(long purchaseId, long loyaltyProgramId) {
        this.purchaseId = purchaseId;
        this.loyaltyProgramId = loyaltyProgramId;
    }
}
