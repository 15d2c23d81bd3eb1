package com.obletia.satpointerpro.main;

import android.content.Context;
import android.content.res.Resources;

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
        
        // Codes 1 through 11 each have their own message; any other code, including 0 and
        // negatives, gets the general unknown error text.
        switch (errorCode) {
            case 1:
                return mResources.getString(R.string.connection_error_missing);

            case 2:
                return mResources.getString(R.string.connection_error_outdated);

            case 3:
                return mResources.getString(R.string.connection_error_disabled);

            case 4:
                return mResources.getString(R.string.connection_error_sign_in_required);

            case 5:
                return mResources.getString(R.string.connection_error_invalid_account);

            case 6:
                return mResources.getString(R.string.connection_error_needs_resolution);

            case 7:
                return mResources.getString(R.string.connection_error_network);

            case 8:
                return mResources.getString(R.string.connection_error_internal);

            case 9:
                return mResources.getString(R.string.connection_error_invalid);

            case 10:
                return mResources.getString(R.string.connection_error_misconfigured);

            case 11:
                return mResources.getString(R.string.connection_error_license_check_failed);

            default:

                // General error message
                return mResources.getString(R.string.connection_error_unknown);

        }
    }
}
