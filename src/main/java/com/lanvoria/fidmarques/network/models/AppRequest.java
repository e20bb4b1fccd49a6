/*
 * Describes the app in requests: a fixed version string, the android platform, and the kit version
 * the caller gives.
 */
package com.lanvoria.fidmarques.network.models;

public class AppRequest {

    String version;
    String platform;
    String pekVersion;

    public AppRequest(String pekVersion) {
        version = "2.19.1";
        platform = "android";
        this.pekVersion = pekVersion;
    }
}
