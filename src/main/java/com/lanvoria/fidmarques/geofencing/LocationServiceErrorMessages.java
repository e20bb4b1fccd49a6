/*
 * Maps a Google Play services ConnectionResult code to a localized message from the app's string
 * resources. Codes without a case, including SUCCESS, fall through to the generic unknown message.
 */
package com.lanvoria.fidmarques.geofencing;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.ConnectionResult;
import com.lanvoria.fidmarques.R;

public class LocationServiceErrorMessages {
    // Prevents instantiation
    private LocationServiceErrorMessages() {
    }

    /**
     * context must be non-null because its resources are read first; the string is looked up on
     * each call, so the text follows the current locale.
     */
    public static String getErrorString(Context context, int errorCode) {

        // Get a handle to resources, to allow the method to retrieve messages.
        Resources mResources = context.getResources();

        // Define a string to contain the error message
        String errorString;

        // Decide which error message to get, based on the error code.
        switch (errorCode) {

            case ConnectionResult.SERVICE_MISSING:
                errorString = mResources.getString(R.string.connection_error_missing);
                break;

            // This code means the installed Google Play services is older than the app requires.
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                errorString = mResources.getString(R.string.connection_error_outdated);
                break;

            case ConnectionResult.SERVICE_DISABLED:
                errorString = mResources.getString(R.string.connection_error_disabled);
                break;

            case ConnectionResult.SIGN_IN_REQUIRED:
                errorString = mResources.getString(R.string.connection_error_sign_in_required);
                break;

            case ConnectionResult.INVALID_ACCOUNT:
                errorString = mResources.getString(R.string.connection_error_invalid_account);
                break;

            // Only a message is returned here; any resolution the ConnectionResult offers has to
            // be started by the caller.
            case ConnectionResult.RESOLUTION_REQUIRED:
                errorString = mResources.getString(R.string.connection_error_needs_resolution);
                break;

            case ConnectionResult.NETWORK_ERROR:
                errorString = mResources.getString(R.string.connection_error_network);
                break;

            case ConnectionResult.INTERNAL_ERROR:
                errorString = mResources.getString(R.string.connection_error_internal);
                break;

            case ConnectionResult.SERVICE_INVALID:
                errorString = mResources.getString(R.string.connection_error_invalid);
                break;

            case ConnectionResult.DEVELOPER_ERROR:
                errorString = mResources.getString(R.string.connection_error_misconfigured);
                break;

            case ConnectionResult.LICENSE_CHECK_FAILED:
                errorString = mResources.getString(R.string.connection_error_license_check_failed);
                break;

            // Any unmatched value ends up here, for example 0 (SUCCESS) or any other code not
            // listed above.
            default:
                errorString = mResources.getString(R.string.connection_error_unknown);
                break;
        }

        // Return the final error message
        return errorString;
    }

}
