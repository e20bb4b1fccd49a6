/*
 * Carries one PaymentInformation.Type value from the kit SDK in a public mutable field.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.kit.sdk.interfaces.PaymentInformation;

public class SetTransferModeInfosEvent {
    public PaymentInformation.Type type;

    public SetTransferModeInfosEvent(PaymentInformation.Type type) {
        this.type = type;
    }
}
