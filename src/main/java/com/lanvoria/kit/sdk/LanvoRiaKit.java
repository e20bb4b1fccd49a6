package com.lanvoria.kit.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvoria.kit.internal.APIClient_;

public class LanvoRiaKit {
    /**
     * Selects which environment a PEKConfig targets.
     */
    public enum EnvironmentType {
        DEVELOPMENT, PRODUCTION, TESTS
    }

    /**
     * Returns the client from APIClient_.getInstance_ for the given context.
     */
    public static PEAPIClient getInstance(@NonNull Context context) {
        return APIClient_.getInstance_(context);
    }

}
