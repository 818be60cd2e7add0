// Stand-in for the Creative SDK foundation (a sign-in service not served here): it checks that
// its application holds the app's credentials, as the SDK does, and signs nobody in.
package com.adobe.creativesdk.foundation;

import android.content.Context;

import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;

public class AdobeCSDKFoundation {

    public static void initializeCSDKFoundation(Context context) {
        Context application = context.getApplicationContext();
        if (!(application instanceof IAdobeAuthClientCredentials)) {
            throw new IllegalStateException("The application must implement IAdobeAuthClientCredentials");
        }
    }
}
