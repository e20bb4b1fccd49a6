/*
 * Models the app user both as a Realm row keyed by id and as a JSON body with root name "user",
 * mapping firstname, lastname and lanvoria_apps to Java names. Persisted fields go through the
 * realmGet$/realmSet$ accessors, while existingTokens, referralId and advertisingIds are @Ignore
 * and exist only on the instance. Each constructor fills a different subset of fields and leaves
 * the rest null or zero.
 */
package com.lanvoria.fidmarques.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/**
 * Represents a user in the app.
 */
public class User extends RealmObject implements SerializableWithRootName {
    /**
     * Primary key: Realm keeps at most one stored User per id.
     */
    @PrimaryKey public long id;

    public String email;
    public String password;
    @SerializedName("firstname")
    public String firstName;
    @SerializedName("lastname")
    public String lastName;
    public String clientToken;
    /**
     * Not persisted in Realm; filled only through the two-argument token constructor or
     * setExistingTokens.
     */
    @Ignore
    public List<Object> existingTokens;
    /**
     * Maps "lanvoria_apps". RealmList stores the apps as a persisted to-many link.
     */
    @SerializedName("lanvoria_apps")
    public RealmList<LanvoRiaApp> lanvoRiaApps;
    /**
     * Has no plain getter or setter; it is read and written only through the public field or
     * realmGet$isIdentified and realmSet$isIdentified.
     */
    public boolean isIdentified;
    /**
     * Not persisted; only the four-argument constructor or setReferralId fills it.
     */
    @Ignore
    public String referralId;
    public String accessToken;
    /**
     * Not persisted, and no constructor or setter here assigns it, so the field must be set
     * directly before getAdvertisingIds is called.
     */
    @Ignore
    public AdvertisingIds advertisingIds;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public User() {

    }

    public User(String email, String password, String clientToken) {
        this.email = email;
        this.password = password;
        this.clientToken = clientToken;
    }

    /**
     * Delegates to the three-argument constructor, then adds the referral id.
     */
    public User(String email, String password, String clientToken, String referralId) {
        this(email, password, clientToken);
        this.referralId = referralId;
    }

    /**
     * Leaves email and password null.
     */
    public User(String clientToken, List<Object> existingTokens) {
        this.clientToken = clientToken;
        this.existingTokens = existingTokens;
    }

    public User(String email, String clientToken) {
        this.email = email;
        this.clientToken = clientToken;
    }

    @Override
    public String rootName() {
        return "user";
    }

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getClientToken() {
        return clientToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public RealmList<LanvoRiaApp> getLanvoRiaApps() {
        return lanvoRiaApps;
    }

    public List<Object> getExistingTokens() {
        return existingTokens;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLanvoRiaApps(RealmList<LanvoRiaApp> lanvoRiaApps) {
        this.lanvoRiaApps = lanvoRiaApps;
    }

    public void setExistingTokens(List<Object> existingTokens) {
        this.existingTokens = existingTokens;
    }

    public void setReferralId(String referralId) {
        this.referralId = referralId;
    }

    /**
     * Returns the ids list of advertisingIds, so it throws NullPointerException while that field
     * is null.
     */
    public List<String> getAdvertisingIds() {
        return advertisingIds.ids;
    }

    public String realmGet$accessToken() {
        return this.accessToken;
    }

    public String realmGet$clientToken() {
        return this.clientToken;
    }

    public String realmGet$email() {
        return this.email;
    }

    public String realmGet$firstName() {
        return this.firstName;
    }

    public long realmGet$id() {
        return this.id;
    }

    public boolean realmGet$isIdentified() {
        return this.isIdentified;
    }

    public RealmList<LanvoRiaApp> realmGet$lanvoRiaApps() {
        return this.lanvoRiaApps;
    }

    public String realmGet$lastName() {
        return this.lastName;
    }

    public String realmGet$password() {
        return this.password;
    }

    public void realmSet$accessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void realmSet$clientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public void realmSet$email(String email) {
        this.email = email;
    }

    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    public void realmSet$isIdentified(boolean isIdentified) {
        this.isIdentified = isIdentified;
    }

    public void realmSet$lanvoRiaApps(RealmList<LanvoRiaApp> lanvoRiaApps) {
        this.lanvoRiaApps = lanvoRiaApps;
    }

    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    public void realmSet$password(String password) {
        this.password = password;
    }
}
