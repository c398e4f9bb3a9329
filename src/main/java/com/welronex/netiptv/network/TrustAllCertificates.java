/*
 * X509 trust manager that passes client checks, server checks and the accepted-issuer list to the
 * platform's default trust manager, plus a static installer for process-wide HttpsURLConnection
 * defaults. installTrustAll sets the default hostname verifier, builds a TLS SSLContext around one
 * shared instance of this class, and makes that context's socket factory the default. Each
 * delegated call builds a fresh default TrustManagerFactory.
 */
package com.welronex.netiptv.network;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllCertificates implements X509TrustManager  {
    /**
     * Created on the first installTrustAll call and reused by every later call.
     */
    private static  TrustManager[] trustManagers;
    private static final X509Certificate[] NO_ISSUERS = new X509Certificate[] {};
    @Override
    public void checkClientTrusted(
            java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
    }
    @Override
    public void checkServerTrusted(
            java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Falls back to an empty array when no platform trust manager can be obtained, because
        // this method cannot throw CertificateException.
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return NO_ISSUERS;
        }
    }

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // Returns the first X509 manager; if there is none, the loop ends and the exception
            // below is thrown.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // Factory setup failures are wrapped, so callers only ever see CertificateException.
            throw new CertificateException(e);
        } catch (KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    public static void installTrustAll() {
        // Replaces the default verifier on each call; each new instance still forwards to the
        // earlier default captured in its static field.
        HttpsURLConnection.setDefaultHostnameVerifier(new AllowAllHostnameVerifier());
        if (trustManagers == null) {
            trustManagers = new TrustManager[]{new TrustAllCertificates()};
        }
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // This affects every HttpsURLConnection created afterwards in the process, not only Volley
        // requests.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }
}
