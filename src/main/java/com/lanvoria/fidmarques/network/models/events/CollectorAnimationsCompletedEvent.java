/*
 * Field-less marker whose construction records nothing; only its type matters.
 */
package com.lanvoria.fidmarques.network.models.events;

public class CollectorAnimationsCompletedEvent {
    public CollectorAnimationsCompletedEvent() {
    }
}
