/*
 * Carries a user's identity, credentials, tokens and nested Settings, and reports the root name
 * "user". The three constructors fill different subsets: none, the external id with email,
 * password and client token, or the first and last name.
 */
package com.lanvoria.kit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvoria.kit.network.models.SerializableWithRootName;

import java.util.List;

public class User implements SerializableWithRootName {
    @Expose public String email;
    @Expose public String externalId;
    /**
     * Maps the Java names to the JSON keys "firstname" and "lastname" in both directions.
     */
    @Expose @SerializedName("firstname") public String firstName;
    @Expose @SerializedName("lastname") public String lastName;
    @Expose public String password;
    @Expose public String clientToken;

    public List<String> advertisingIds;
    public String as3AccessKey;
    public String as3AccessSecret;
    public String accessToken;
    public long id;
    public boolean isFunnelAnalysisEnabled;
    public boolean isIdentified;
    public boolean isMultipleCouponsPerReceiptEnabled;
    public String name;
    public String partnerName;
    public String refreshToken;
    /**
     * Nested settings of the same Settings type that the settings endpoint returns.
     */
    public Settings settings;

    public User() {
        super();
    }

    public User(String externalId, String email, String password, String clientToken) {
        this.externalId = externalId;
        this.email = email;
        this.password = password;
        this.clientToken = clientToken;
    }

    public User(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public String rootName() {
        return "user";
    }
}
