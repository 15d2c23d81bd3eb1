package com.obletia.satpointerpro.main;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.ConnectionResult;
import com.obletia.satpointerpro.R;

/**
 * Turns numeric connection error codes into localized messages from string resources.
 */
public class LocationServiceErrorMessages {

    // Private constructor prevents instantiation
    private LocationServiceErrorMessages() {
    }


    /**
     * Map an error code to a message.
     *
     * @param context   A Context for the application
     * @param errorCode An error code returned from onConnectionFailed
     * @return The error message for the specified error code
     */
    static public String getErrorString(Context context, int errorCode) {

        // Get a handle to resources, to allow error message text to be localized.
        Resources mResources = context.getResources();
        
        // Each ConnectionResult code from SERVICE_MISSING to LICENSE_CHECK_FAILED has its own
        // message; any other code, including SUCCESS and negatives, gets the general unknown error
        // text.
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                return mResources.getString(R.string.connection_error_missing);

            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return mResources.getString(R.string.connection_error_outdated);

            case ConnectionResult.SERVICE_DISABLED:
                return mResources.getString(R.string.connection_error_disabled);

            case ConnectionResult.SIGN_IN_REQUIRED:
                return mResources.getString(R.string.connection_error_sign_in_required);

            case ConnectionResult.INVALID_ACCOUNT:
                return mResources.getString(R.string.connection_error_invalid_account);

            case ConnectionResult.RESOLUTION_REQUIRED:
                return mResources.getString(R.string.connection_error_needs_resolution);

            case ConnectionResult.NETWORK_ERROR:
                return mResources.getString(R.string.connection_error_network);

            case ConnectionResult.INTERNAL_ERROR:
                return mResources.getString(R.string.connection_error_internal);

            case ConnectionResult.SERVICE_INVALID:
                return mResources.getString(R.string.connection_error_invalid);

            case ConnectionResult.DEVELOPER_ERROR:
                return mResources.getString(R.string.connection_error_misconfigured);

            case ConnectionResult.LICENSE_CHECK_FAILED:
                return mResources.getString(R.string.connection_error_license_check_failed);

            default:

                // General error message
                return mResources.getString(R.string.connection_error_unknown);

        }
    }
}
