/*
 * Holds an API error reply: a status as text and a nested details object, each exposed by a
 * getter.
 */
package com.lanvoria.fidmarques.network.models;

public class APIFMError {
    String status;
    APIFMErrorDetails errorDetails;

    public String getStatus() {
        return status;
    }

    public APIFMErrorDetails getErrorDetails() {
        return errorDetails;
    }

}
