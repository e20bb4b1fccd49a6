/*
 * Request body holding a loyalty program id and whether the card renewal is accepted for it.
 */
package com.lanvoria.fidmarques.network.models;

public class CardRenewalRequest {

    long loyaltyProgramId;
    boolean accepted;

    public CardRenewalRequest(long loyaltyProgramId, boolean accepted) {
        this.loyaltyProgramId = loyaltyProgramId;
        this.accepted = accepted;
    }
}
