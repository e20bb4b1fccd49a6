/*
 * Holds no state; the type alone is the message.
 */
package com.lanvoria.fidmarques.network.models.events;

public class UpdateFidzDataEvent {
    public UpdateFidzDataEvent() {
    }
}
