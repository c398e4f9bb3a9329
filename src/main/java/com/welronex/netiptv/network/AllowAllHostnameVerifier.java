/*
 * Hostname verifier that forwards every check to the default HttpsURLConnection verifier captured
 * when the class initialises.
 */
package com.welronex.netiptv.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier {
    /**
     * Read once during class initialisation. That runs before installTrustAll installs an instance
     * of this class as the default, so the field holds the earlier default and verify never calls
     * back into itself.
     */
    private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public boolean verify(String hostname, SSLSession session) {
        return platformVerifier.verify(hostname, session);
    }
}
