/*
 * Stand-in for ksoap2-android (org.ksoap2.transport.ServiceConnectionSE): one HTTP connection to the
 * service, used once by HttpTransportSE.call.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Only opens and disconnects; the library's class also writes the request and reads the response.
 */
public class ServiceConnectionSE {
    protected final HttpURLConnection connection;

    public ServiceConnectionSE(String url, int timeout) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }

    public void disconnect() {
        connection.disconnect();
    }
}
