/*
 * Immutable device description: identifier, model and an optional push token, with each field
 * marked @Expose for Gson serialization.
 */
package com.lanvoria.kit.internal.models.requests;

import com.google.gson.annotations.Expose;

public class Device {
    @Expose
    public final String uuid;

    @Expose
    public final String model;

    @Expose
    public final String gcmToken;

    /**
     * Any argument may be null; DeviceRequest passes null for the token when none is given.
     */
    public Device(String uuid, String model, String gcmToken) {
        this.uuid = uuid;
        this.model = model;
        this.gcmToken = gcmToken;
    }
}
