/*
 * Volley HTTP stack that reinstalls the process-wide TLS defaults from TrustAllCertificates before
 * it opens a connection whose URL text contains "https".
 */
package com.welronex.netiptv.network;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpsTrustingHurlStack extends HurlStack {

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // This is a substring match on the whole URL, so a plain http URL with "https" in its path
        // or query also triggers the install.
        if (url.toString().contains("https")) {
            TrustAllCertificates.installTrustAll();
        }

        return super.createConnection(url);
    }
}
