/*
 * Hostname check that hands each decision to the platform's default HttpsURLConnection verifier
 * and returns its answer unchanged.
 */
package com.garnora.sdk.okhttp;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
