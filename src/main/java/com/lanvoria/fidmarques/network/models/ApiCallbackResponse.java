/*
 * Plain reply holder with a status text and a message, both public and mutable.
 */
package com.lanvoria.fidmarques.network.models;

public class ApiCallbackResponse {

    public String status;
    public String message;

}
