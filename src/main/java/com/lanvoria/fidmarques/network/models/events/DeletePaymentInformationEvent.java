/*
 * Field-less marker: instances hold no state, so any two are equivalent in content.
 */
package com.lanvoria.fidmarques.network.models.events;

public class DeletePaymentInformationEvent {
    public DeletePaymentInformationEvent() {
    }
}
