/*
 * Holds a pair of token strings as a Realm object. The public getters and setters never touch the
 * fields directly. They go through the realmGet$/realmSet$ methods of the proxy interface, so a
 * subclass that overrides those methods decides where the values are really read and written.
 */
package com.lanvoria.fidmarques.models;

import io.realm.LanvoRiaAppRealmProxyInterface;
import io.realm.RealmObject;

public class LanvoRiaApp extends RealmObject implements LanvoRiaAppRealmProxyInterface {

    public String clientToken;
    public String accessToken;

    public String getClientToken() {
        return realmGet$clientToken();
    }

    public void setClientToken(String clientToken) {
        realmSet$clientToken(clientToken);
    }

    public String getAccessToken() {
        return realmGet$accessToken();
    }

    public void setAccessToken(String accessToken) {
        realmSet$accessToken(accessToken);
    }

    @Override
    public String realmGet$accessToken() {
        return accessToken;
    }

    @Override
    public String realmGet$clientToken() {
        return clientToken;
    }

    @Override
    public void realmSet$accessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void realmSet$clientToken(String clientToken) {
        this.clientToken = clientToken;
    }
}
