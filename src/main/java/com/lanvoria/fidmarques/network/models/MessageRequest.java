/*
 * Request body pairing a message text with a version string, both fixed when it is built.
 */
package com.lanvoria.fidmarques.network.models;

public class MessageRequest {

    private final String message;
    private final String version;

    public MessageRequest(String message, String version) {
        this.message = message;
        this.version = version;
    }
}
