/*
 * Carries no data; the type itself is the whole signal.
 */
package com.lanvoria.fidmarques.network.models.events;

public class NewProgramsBadgeEvent {
    public NewProgramsBadgeEvent() {
    }
}
