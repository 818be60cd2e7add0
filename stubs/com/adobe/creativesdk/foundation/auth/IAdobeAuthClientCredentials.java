// Stand-in for the Creative SDK's credentials interface (a sign-in service not served here):
// only the four methods that MainApplication implements.
package com.adobe.creativesdk.foundation.auth;

public interface IAdobeAuthClientCredentials {

    String getClientID();

    String getClientSecret();

    String[] getAdditionalScopesList();

    String getRedirectURI();
}
