/*
 * Carries an API call's path, JSON parameters and method in final fields that the constructor sets
 * once.
 */
package com.lanvoria.fidmarques.network.models;

import org.json.JSONObject;

public class ApiCallbackEvent {

    public final String path;
    public final JSONObject params;
    public final String method;

    public ApiCallbackEvent(String path, JSONObject params, String method) {
        this.path = path;
        this.params = params;
        this.method = method;
    }

}
