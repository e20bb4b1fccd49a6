/*
 * Request body wrapping one User, built either from profile fields or from login credentials.
 */
package com.lanvoria.kit.internal.models.requests;

import com.google.gson.annotations.Expose;
import com.lanvoria.kit.models.User;

public class UserRequest {
    @Expose
    User user;

    public UserRequest(String firstName, String lastName, String email, String phoneNumber) {
        user = new User(firstName, lastName, email, phoneNumber);
    }

    /**
     * The first argument may be an email or a phone number; User receives it as a single value
     * together with the password.
     */
    public UserRequest(String emailOrPhoneNumber, String password) {
        user = new User(emailOrPhoneNumber, password);
    }
}
