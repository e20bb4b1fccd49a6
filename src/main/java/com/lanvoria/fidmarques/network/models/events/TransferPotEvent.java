/*
 * Carries a single flag, rememberAccount, in a public mutable boolean field.
 */
package com.lanvoria.fidmarques.network.models.events;

public class TransferPotEvent {
    public boolean rememberAccount;

    public TransferPotEvent(boolean rememberAccount) {
        this.rememberAccount = rememberAccount;
    }
}
