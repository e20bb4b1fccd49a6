/*
 * Request body carrying a latitude and a longitude, boxed so that either may be null.
 */
package com.lanvoria.fidmarques.network.models;

public class UserDataRequest {

    public Double lat;
    public Double lon;

    public UserDataRequest(Double lat, Double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
