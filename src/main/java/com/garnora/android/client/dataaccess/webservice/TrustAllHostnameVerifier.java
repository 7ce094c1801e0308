/*
 * Hostname verifier that hands every check to the platform's default HttpsURLConnection verifier,
 * so it accepts exactly the hosts that verifier accepts.
 */
package com.garnora.android.client.dataaccess.webservice;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用默认校验器校验主机名
 */

public class TrustAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
