/*
 * Pairs a program id with a renewal flag derived from a text answer.
 */
package com.lanvoria.fidmarques.network.models.events;

public class CardRenewalEvent {
    public long programId;
    public boolean renew;

    public CardRenewalEvent(long programId, String answer) {
        this.programId = programId;
        // Case-insensitive match, so "YES" gives true while null or "no" gives false without
        // throwing.
        this.renew = "yes".equalsIgnoreCase(answer);
    }
}
