package com.garremex.picstain_photo;

import android.app.Application;

import com.adobe.creativesdk.foundation.AdobeCSDKFoundation;
import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;

/**
*MainApplication class extends the default application class
 *This is the main application class.
*/
public class MainApplication extends Application implements IAdobeAuthClientCredentials {

    //Three contants are mandatory for this class. Please enter the required values.

    private static final String CREATIVE_SDK_CLIENT_ID = "<YOUR_CLIENT_ID_HERE>";
    private static final String CREATIVE_SDK_CLIENT_SECRET = "<YOUR_CLIENT_SECRET_HERE>";
    private static final String CREATIVE_SDK_REDIRECT_URI = "<YOUR_REDIRECT_URI_HERE>";

    /**
     * Each entry is returned as-is by getAdditionalScopesList(), so changes here change the scopes
     * requested for every sign-in.
     */
    private static final String[] CREATIVE_SDK_SCOPES = {
            "email",
            "profile",
            "address"
    };

    /**
     * This method is called on creation of the application.
     * This is the place to initialize CSDKFoundation.
     */
    @Override
    public void onCreate() {
        // The SDK is initialized before super.onCreate() returns, so it is ready before any
        // activity of the app is created.
        AdobeCSDKFoundation.initializeCSDKFoundation(getApplicationContext());
        super.onCreate();
    }

    /**
     * This method is used by other API's for authentication.
     */
    @Override
    public String getClientID() {
        return CREATIVE_SDK_CLIENT_ID;
    }

    /**
     * This method is used by other API's for authentication.
     */
    @Override
    public String getClientSecret() {
        return CREATIVE_SDK_CLIENT_SECRET;
    }
    /**
     * This method is used by other API's for authentication.
     */
    @Override
    public String[] getAdditionalScopesList() {
        // The same array instance is returned on every call, so a caller that changes an element
        // changes it for all later calls.
        return CREATIVE_SDK_SCOPES;
    }

    /**
     * This method is used by other API's for authentication.
     */
    @Override
    public String getRedirectURI() {
        return CREATIVE_SDK_REDIRECT_URI;
    }

}
