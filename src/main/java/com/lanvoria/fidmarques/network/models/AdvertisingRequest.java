/*
 * Request body pairing an advertising id and a uuid, with the platform set to android by the
 * constructor.
 */
package com.lanvoria.fidmarques.network.models;

public class AdvertisingRequest {

    String advertisingId;
    String platform;
    String uuid;

    public AdvertisingRequest(String advertisingId, String uuid) {
        this.advertisingId = advertisingId;
        this.platform = "android";
        this.uuid = uuid;
    }
}
