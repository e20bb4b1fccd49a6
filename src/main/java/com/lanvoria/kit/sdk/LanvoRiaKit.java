/*
 * Abstract public entry type that adds nothing to PEAPIClient beyond an environment enum and
 * getInstance, which hands back whatever APIClient_.getInstance_ returns for the given context.
 */
package com.lanvoria.kit.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvoria.kit.internal.APIClient_;

public abstract class LanvoRiaKit implements PEAPIClient {
    /**
     * The value is passed to IPEKConfigBuild.withEnvironmentType.
     */
    public enum EnvironmentType {
        DEVELOPMENT, PRODUCTION, TESTS
    }

    public static LanvoRiaKit getInstance(@NonNull Context context) {
        return APIClient_.getInstance_(context);
    }

}
