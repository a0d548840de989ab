/*
 * Stand-in for ksoap2-android (org.ksoap2.transport.HttpsServiceConnectionSE): the HTTPS connection
 * of an HttpsTransportSE, whose socket factory the caller may set before the call.
 */
package org.ksoap2.transport;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpsServiceConnectionSE extends ServiceConnectionSE {

    public HttpsServiceConnectionSE(String host, int port, String file, int timeout) throws IOException {
        super("https://" + host + ":" + port + file, timeout);
    }

    public void setSSLSocketFactory(SSLSocketFactory sf) {
        ((HttpsURLConnection) connection).setSSLSocketFactory(sf);
    }
}
