/*
 * Carries one transfer payment id as the only Gson-exposed field of a request body.
 */
package com.lanvoria.kit.network.models;

import com.google.gson.annotations.Expose;

public class PotRefundsRequest {
    @Expose
    private long transferPaymentId;

    public PotRefundsRequest(long transferId) {
        this.transferPaymentId = transferId;
    }
}
