/*
 * Reply to a password check carrying only whether this is the first call.
 */
package com.lanvoria.fidmarques.network.models;

public class CheckPasswordResponse {

    boolean isFirstCall;

    public boolean isFirstCall() {
        return isFirstCall;
    }
}
