/*
 * Stand-in for ksoap2-android (org.ksoap2.transport.HttpTransportSE): POSTs the envelope's SOAP 1.1
 * request to the URL with the SOAPAction header and parses the answer into envelope.bodyIn.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;
import org.xml.sax.SAXException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class HttpTransportSE {
    protected final String url;
    protected final int timeout;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    private ServiceConnectionSE mConnection;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** The connection the next call will use; the caller may configure it first. */
    public ServiceConnectionSE getServiceConnection() throws IOException {
        // This stub keeps one connection until call takes it, so settings made on it reach the
        // next request. ksoap2 builds a fresh connection on every getServiceConnection call.
        if (mConnection == null) {
            mConnection = createConnection();
        }
        return mConnection;
    }

    protected ServiceConnectionSE createConnection() throws IOException {
        return new ServiceConnectionSE(url, timeout);
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        ServiceConnectionSE sc = getServiceConnection();
        mConnection = null;
        byte[] request = envelope.createRequestXml().getBytes("UTF-8");
        if (debug) {
            requestDump = new String(request, "UTF-8");
        }
        HttpURLConnection c = sc.connection;
        try {
            c.setRequestMethod("POST");
            c.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
            c.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            c.setRequestProperty("Connection", "close");
            c.setFixedLengthStreamingMode(request.length);
            OutputStream os = c.getOutputStream();
            os.write(request);
            os.close();

            int status = c.getResponseCode();
            InputStream is;
            if (status == 200) {
                is = c.getInputStream();
            } else if (status == 500) {
                // a SOAP fault comes with status 500
                is = c.getErrorStream();
            } else {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            byte[] response = readAll(is);
            if (debug) {
                responseDump = new String(response, "UTF-8");
            }
            envelope.parseBody(findBody(response));
        } finally {
            sc.disconnect();
        }
    }

    private static Element findBody(byte[] response) throws XmlPullParserException, IOException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(response));
        } catch (ParserConfigurationException | SAXException e) {
            throw new XmlPullParserException("Bad SOAP answer: " + e.getMessage());
        }
        NodeList nodes = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
            if (n.getNodeType() == Node.ELEMENT_NODE && "Body".equals(name)) {
                return (Element) n;
            }
        }
        throw new XmlPullParserException("SOAP answer without Body");
    }

    private static byte[] readAll(InputStream is) throws IOException {
        if (is == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } finally {
            is.close();
        }
    }
}
