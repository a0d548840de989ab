/*
 * Stand-in for ksoap2-android (org.ksoap2.serialization.SoapSerializationEnvelope): writes the
 * SOAP 1.1 request for the SoapObject set with setOutputSoapObject and reads the answer's body into
 * bodyIn (the response element as a SoapObject).
 */
package org.ksoap2.serialization;

import android.util.Base64;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: the method's namespace is the default namespace of its element. */
    public boolean dotNet;
    boolean base64Marshal;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The request document. */
    public String createRequestXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
          .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header />");
        sb.append("<v:Body");
        if (encodingStyle != null) {
            sb.append(" v:encodingStyle=\"").append(escape(encodingStyle)).append('"');
        }
        sb.append('>');
        if (bodyOut instanceof SoapObject) {
            writeObject(sb, (SoapObject) bodyOut, true);
        }
        sb.append("</v:Body></v:Envelope>");
        return sb.toString();
    }

    private void writeObject(StringBuilder sb, SoapObject obj, boolean root) {
        String tag;
        if (dotNet) {
            tag = obj.getName();
            sb.append('<').append(tag).append(" xmlns=\"").append(escape(obj.getNamespace())).append('"');
        } else {
            tag = "n0:" + obj.getName();
            sb.append('<').append(tag).append(" xmlns:n0=\"").append(escape(obj.getNamespace())).append('"');
            if (root) {
                sb.append(" id=\"o0\" c:root=\"1\"");
            }
        }
        sb.append('>');
        for (PropertyInfo p : obj.properties) {
            String child = dotNet ? p.name : "n0:" + p.name;
            Object v = p.value;
            if (v == null) {
                sb.append('<').append(child).append(" i:nil=\"true\" />");
            } else if (v instanceof SoapObject) {
                writeObject(sb, (SoapObject) v, false);
            } else {
                sb.append('<').append(child).append(" i:type=\"d:").append(xsdType(v)).append("\">");
                sb.append(escape(text(v)));
                sb.append("</").append(child).append('>');
            }
        }
        sb.append("</").append(tag).append('>');
    }

    private String xsdType(Object v) {
        if (v instanceof Integer) return "int";
        if (v instanceof Long) return "long";
        if (v instanceof Boolean) return "boolean";
        if (v instanceof Float) return "float";
        if (v instanceof Double) return "double";
        if (v instanceof byte[]) return "base64Binary";
        return "string";
    }

    private String text(Object v) {
        if (v instanceof byte[]) {
            if (!base64Marshal) {
                throw new RuntimeException("Cannot serialize byte[]: register MarshalBase64 first");
            }
            return Base64.encodeToString((byte[]) v, Base64.NO_WRAP);
        }
        return String.valueOf(v);
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Reads the answer's Body element: its first element becomes bodyIn. A Fault raises an
     * IOException with the fault string.
     */
    public void parseBody(Element body) throws IOException {
        Element first = firstElement(body);
        if (first == null) {
            bodyIn = null;
            return;
        }
        // This stub throws a fault at once as a plain IOException from parseBody, and so from
        // HttpTransportSE.call. ksoap2 instead stores a SoapFault (itself an IOException) in
        // bodyIn and throws it only when the response is asked for.
        if ("Fault".equals(localName(first))) {
            Element reason = child(first, "faultstring");
            throw new IOException("SOAP fault: " + (reason != null ? reason.getTextContent() : first.getTextContent()));
        }
        bodyIn = toSoapObject(first);
    }

    private SoapObject toSoapObject(Element e) {
        SoapObject obj = new SoapObject(e.getNamespaceURI(), localName(e));
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            Element c = (Element) n;
            Object value;
            if ("true".equals(c.getAttributeNS(XSI, "nil"))) {
                value = null;
            } else if (firstElement(c) != null) {
                value = toSoapObject(c);
            } else {
                // Leaf values come back here as plain Strings. ksoap2 wraps them in SoapPrimitive
                // objects, so a cast to SoapPrimitive that works with the library fails with this
                // stub.
                value = c.getTextContent();
            }
            obj.properties.add(new PropertyInfo(c.getNamespaceURI(), localName(c), value));
        }
        return obj;
    }

    static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    static Element firstElement(Element e) {
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) return (Element) nodes.item(i);
        }
        return null;
    }

    private static Element child(Element e, String name) {
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(n))) return (Element) n;
        }
        return null;
    }
}
