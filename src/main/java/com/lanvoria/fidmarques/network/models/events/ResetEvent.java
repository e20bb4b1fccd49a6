/*
 * Has no fields; an instance is only a typed signal.
 */
package com.lanvoria.fidmarques.network.models.events;

public class ResetEvent {
    public ResetEvent() {
    }
}
