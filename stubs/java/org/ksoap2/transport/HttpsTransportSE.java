/*
 * Stand-in for ksoap2-android (org.ksoap2.transport.HttpsTransportSE): HttpTransportSE over HTTPS
 * to host:port/file, whose HttpsServiceConnectionSE the caller may give its own socket factory.
 */
package org.ksoap2.transport;

import java.io.IOException;

public class HttpsTransportSE extends HttpTransportSE {
    protected final String host;
    protected final int port;
    protected final String file;

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
        this.host = host;
        this.port = port;
        this.file = file;
    }

    @Override
    protected ServiceConnectionSE createConnection() throws IOException {
        return new HttpsServiceConnectionSE(host, port, file, timeout);
    }
}
