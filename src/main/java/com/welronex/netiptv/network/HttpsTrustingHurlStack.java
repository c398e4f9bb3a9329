package com.welronex.netiptv.network;

import com.a.a.a.l;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpsTrustingHurlStack extends l {

    @Override
    protected HttpURLConnection a(URL url) throws IOException {
        if (url.toString().contains("https")) {
            TrustAllCertificates.installTrustAll();
        }

        return super.a(url);
    }
}
