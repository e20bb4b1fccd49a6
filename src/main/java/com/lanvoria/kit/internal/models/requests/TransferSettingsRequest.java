/*
 * Request body for payout settings: it places one PaymentInformation in either the PayPal slot or
 * the bank slot and records that choice in kind.
 */
package com.lanvoria.kit.internal.models.requests;

import com.google.gson.annotations.Expose;
import com.lanvoria.kit.sdk.interfaces.PaymentInformation;

public class TransferSettingsRequest {
    @Expose
    String kind;

    @Expose
    boolean rememberAccount;

    @Expose
    PaymentInformation bankAccount;

    @Expose
    PaymentInformation paypalAccount;

    /**
     * Leaves kind and both accounts null and rememberAccount false.
     */
    public TransferSettingsRequest() {
    }

    /**
     * A null paymentMethod sets only rememberAccount, and kind and both accounts stay null. Any
     * type other than PAYPAL, including a null type, is filed as a bank account, so at most one of
     * the two account fields is ever set.
     */
    public TransferSettingsRequest(PaymentInformation paymentMethod, boolean rememberAccount) {
        this.rememberAccount = rememberAccount;
        if (paymentMethod != null) {
            if (paymentMethod.type == PaymentInformation.Type.PAYPAL) {
                this.kind = "PaypalAccount";
                this.paypalAccount = paymentMethod;
            } else {
                this.kind = "BankAccount";
                this.bankAccount = paymentMethod;
            }
        }
    }
}
