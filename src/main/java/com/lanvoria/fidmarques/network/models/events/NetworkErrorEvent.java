/*
 * Carries an int status code; nothing here checks its range.
 */
package com.lanvoria.fidmarques.network.models.events;

public class NetworkErrorEvent {
    public int statusCode;

    public NetworkErrorEvent(int statusCode) {
        this.statusCode = statusCode;
    }
}
