// Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid): the id and token of this
// installation, as FirebaseInstanceId's stand-in makes them.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
