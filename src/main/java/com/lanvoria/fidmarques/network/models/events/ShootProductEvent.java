/*
 * Wraps one Claim in a public field that receivers may reassign.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.Claim;

public class ShootProductEvent {

    public Claim claim;

    public ShootProductEvent(Claim claim) {
        this.claim = claim;
    }
}
