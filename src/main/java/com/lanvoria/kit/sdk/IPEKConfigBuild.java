/*
 * Fluent contract for assembling a PEKConfig, with chained with* setters ending in build(); the
 * result is what PEAPIClient.init takes.
 */
package com.lanvoria.kit.sdk;

import com.lanvoria.kit.models.PEKConfig;

public interface IPEKConfigBuild {
    PEKConfig build();

    IPEKConfigBuild withLoggingEnabled(boolean enabled);

    IPEKConfigBuild withEnvironmentType(LanvoRiaKit.EnvironmentType environmentType);

    IPEKConfigBuild withBaseUrl(String url);

    IPEKConfigBuild withRegisterDeviceMuted(boolean muted);
}
