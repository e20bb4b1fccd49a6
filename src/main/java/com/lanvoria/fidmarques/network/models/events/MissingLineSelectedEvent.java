/*
 * Wraps one Claim in a public, reassignable field named missingLine.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.Claim;

public class MissingLineSelectedEvent {
    public Claim missingLine;

    public MissingLineSelectedEvent(final Claim missingLine) {
        this.missingLine = missingLine;
    }
}
