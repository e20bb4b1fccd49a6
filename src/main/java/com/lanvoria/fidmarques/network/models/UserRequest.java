/*
 * Request body wrapping a user built by whichever constructor is used: email and password, email
 * and names, a full sign-up with phone, codes and program ids, or email with kit data. The last
 * two constructors also attach an app description built from the kit version. The first two leave
 * the app and the codes null.
 */
package com.lanvoria.fidmarques.network.models;

import com.lanvoria.fidmarques.models.User;

import java.util.List;

public class UserRequest {

    User user;
    AppRequest app;
    String attributionCode;
    String activationCode;
    String loyaltyProgramIds;

    public UserRequest(String email, String password) {
        user = new User( email, password );
    }

    public UserRequest(String email, String firstName, String lastName) {
        user = new User(email, firstName, lastName);
    }

    public UserRequest(String email, String firstName, String lastName, String phoneNumber, String attributionCode, String activationCode, String loyaltyProgramIds, String pekVersion) {
        this.user = new User(email, firstName, lastName, phoneNumber);
        this.attributionCode = attributionCode;
        this.activationCode = activationCode;
        this.loyaltyProgramIds = loyaltyProgramIds;
        this.app = new AppRequest(pekVersion);
    }

    public UserRequest(String email, List<Object> lanvoRiaData, String pekVersion) {
        user = new User( email, lanvoRiaData );
        app = new AppRequest(pekVersion);
    }
}
