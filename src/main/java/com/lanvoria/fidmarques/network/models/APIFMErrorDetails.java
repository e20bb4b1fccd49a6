package com.lanvoria.fidmarques.network.models;

/**
 * The error_details of an APIFMError: the message meant for the user.
 */
public class APIFMErrorDetails {
    String userMessage;

    public String getUserMessage() {
        return userMessage;
    }
}
