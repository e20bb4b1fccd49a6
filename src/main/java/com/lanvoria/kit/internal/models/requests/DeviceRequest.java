/*
 * Request body that nests one Device under a single "device" member, with or without a push token.
 */
package com.lanvoria.kit.internal.models.requests;

import com.google.gson.annotations.Expose;

public class DeviceRequest {
    @Expose
    Device device;

    public DeviceRequest(String uuid, String model) {
        this.device = new Device(uuid, model, null);
    }

    public DeviceRequest(String uuid, String model, String gcmToken) {
        this.device = new Device(uuid, model, gcmToken);
    }

}
