/*
 * Holds one OtherAppPotRefund in a final field; the refund object itself stays mutable.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.OtherAppPotRefund;

public class RedirectToOtherPotEvent {
    public final OtherAppPotRefund otherAppPotRefund;

    public RedirectToOtherPotEvent(OtherAppPotRefund otherAppPotRefund) {
        this.otherAppPotRefund = otherAppPotRefund;
    }
}
