/*
 * Builds a PEKConfig through staged interfaces: builder() returns IClientId, whose withClientId
 * returns IClientSecret, whose withClientSecret returns IPEKConfigBuild. Through these declared
 * types a caller must set the client id, then the secret, before reaching the optional settings
 * and build(). One Builder object implements all three stages and returns itself at each step.
 * build() copies its fields into PEKConfig, so unset options stay null for environmentType and
 * baseUrl and false for both flags.
 */
package com.lanvoria.kit.models;

import com.lanvoria.kit.sdk.IPEKConfigBuild;
import com.lanvoria.kit.sdk.LanvoRiaKit;

public class PEKConfig {
    private String clientId;
    private String clientSecret;
    private LanvoRiaKit.EnvironmentType environmentType;
    private String baseUrl;
    private boolean registerDeviceMuted;
    private boolean loggingEnabled;

    private PEKConfig(Builder builder) {
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
        this.environmentType = builder.environmentType;
        this.baseUrl = builder.baseUrl;
        this.registerDeviceMuted = builder.registerDeviceMuted;
        this.loggingEnabled = builder.loggingEnabled;
    }

    /**
     * Typed as IClientId so that only withClientId is visible as the first call.
     */
    public static IClientId builder() {
         return new PEKConfig.Builder();
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public LanvoRiaKit.EnvironmentType getEnvironmentType() {
        return environmentType;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isRegisterDeviceMuted() {
        return registerDeviceMuted;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * Implements every stage so each step can return this; the order is kept only by the return
     * types the callers see.
     */
    public static final class Builder implements IClientId, IClientSecret, IPEKConfigBuild {
        private String clientId;
        private String clientSecret;
        private LanvoRiaKit.EnvironmentType environmentType;
        private String baseUrl;
        private boolean registerDeviceMuted;
        private boolean loggingEnabled;

        /**
         * Private, so builder() is the only way to get a Builder.
         */
        private Builder() {}

        @Override
        public IClientSecret withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        @Override
        public IPEKConfigBuild withClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        @Override
        public IPEKConfigBuild withEnvironmentType(LanvoRiaKit.EnvironmentType environmentType) {
            this.environmentType = environmentType;
            return this;
        }

        @Override
        public IPEKConfigBuild withBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        @Override
        public IPEKConfigBuild withRegisterDeviceMuted(boolean registerDeviceMuted) {
            this.registerDeviceMuted = registerDeviceMuted;
            return this;
        }

        @Override
        public IPEKConfigBuild withLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        @Override
        public PEKConfig build() {
            return new PEKConfig(this);
        }
    }

    /**
     * First stage; its only method moves the chain on to the secret.
     */
    public interface IClientId {
        IClientSecret withClientId(String clientId);
    }

    /**
     * Second stage; after it the optional setters and build() become reachable.
     */
    public interface IClientSecret {
        IPEKConfigBuild withClientSecret(String clientSecret);
    }
}
