/*
 * Holds an error body from the API, with a numeric status and two text fields, each read through a
 * getter.
 */
package com.lanvoria.fidmarques.network.models;

public class APIError {
    String errors;
    int status;
    String error;

    public String getErrors() {
        return errors;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
