/*
 * Stand-in for the app's web service (IMerchantService): one SOAP call as the app sends it.
 * Reads the SOAP 1.1 envelope of ksoap2 (LoginFragment) and ApiNode.getParameter, and the SOAP 1.2
 * envelope of ApiNode.getParameter1 (values in CDATA, "tem:" prefixes that may be unbound): the
 * method is the Body's first element, its child elements are the arguments. A "JsonData"
 * argument holding a JSON object is parsed, and get() looks a name up there first, then among the
 * plain arguments, ignoring case (the app sends both "UserName" and "username", "UserId" and
 * "userId").
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class SoapRequest {
    static final String SOAP12_NS = "http://www.w3.org/2003/05/soap-envelope";

    private final String mMethod;
    private final boolean mSoap12;
    private final Map<String, String> mArgs;
    private final JsonObject mJson;

    private SoapRequest(String method, boolean soap12, Map<String, String> args, JsonObject json) {
        mMethod = method;
        mSoap12 = soap12;
        mArgs = args;
        mJson = json;
    }

    /** Builds a request directly (for a part that calls another method's handler). */
    public static SoapRequest of(String method, Map<String, String> args) {
        return new SoapRequest(method, false, new LinkedHashMap<>(args), parseJsonData(args));
    }

    public static SoapRequest parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Not namespace aware: ApiNode's SOAP 1.1 envelope uses the "tem:" prefix without
        // declaring it, so prefixes are stripped by hand instead.
        f.setNamespaceAware(false);
        f.setExpandEntityReferences(false);
        DocumentBuilder b = f.newDocumentBuilder();
        Document doc = b.parse(new InputSource(new StringReader(xml)));
        Element envelope = doc.getDocumentElement();
        boolean soap12 = SOAP12_NS.equals(namespaceOf(envelope));
        Element body = findElement(envelope, "Body");
        if (body == null) {
            throw new IllegalArgumentException("no SOAP Body");
        }
        Element call = firstChildElement(body);
        if (call == null) {
            throw new IllegalArgumentException("empty SOAP Body");
        }
        Map<String, String> args = new LinkedHashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element e = (Element) n;
            args.put(localName(e.getNodeName()), isNil(e) ? null : e.getTextContent());
        }
        return new SoapRequest(localName(call.getNodeName()), soap12, args, parseJsonData(args));
    }

    private static JsonObject parseJsonData(Map<String, String> args) {
        for (Map.Entry<String, String> e : args.entrySet()) {
            if ("JsonData".equalsIgnoreCase(e.getKey()) && e.getValue() != null) {
                try {
                    JsonElement el = JsonParser.parseString(e.getValue());
                    if (el.isJsonObject()) {
                        return el.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: stays a plain argument
                }
            }
        }
        return null;
    }

    private static String namespaceOf(Element e) {
        String name = e.getNodeName();
        int colon = name.indexOf(':');
        String attr = colon < 0 ? "xmlns" : "xmlns:" + name.substring(0, colon);
        return e.getAttribute(attr);
    }

    private static boolean isNil(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node a = attrs.item(i);
            if ("nil".equals(localName(a.getNodeName())) && "true".equalsIgnoreCase(a.getNodeValue())) {
                return true;
            }
        }
        return false;
    }

    static String localName(String name) {
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    private static Element findElement(Element root, String local) {
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) n;
                if (local.equals(localName(e.getNodeName()))) {
                    return e;
                }
                Element deeper = findElement(e, local);
                if (deeper != null) {
                    return deeper;
                }
            }
        }
        return null;
    }

    private static Element firstChildElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    public String getMethod() {
        return mMethod;
    }

    public boolean isSoap12() {
        return mSoap12;
    }

    /** The plain arguments as sent, in order (JsonData included as text). */
    public Map<String, String> getArgs() {
        return Collections.unmodifiableMap(mArgs);
    }

    /** The parsed JsonData argument, or null when the call has none. */
    public JsonObject getJson() {
        return mJson;
    }

    /** Whether the name is present (in JsonData or as an argument), even with a null value. */
    public boolean has(String name) {
        return jsonKey(name) != null || argKey(name) != null;
    }

    /** The value as text: JsonData first, then the plain arguments; null when absent or null. */
    public String get(String name) {
        String k = jsonKey(name);
        if (k != null) {
            JsonElement v = mJson.get(k);
            if (v == null || v.isJsonNull()) {
                return null;
            }
            return v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }
        k = argKey(name);
        return k == null ? null : mArgs.get(k);
    }

    /** The first of the names that has a non-empty value. */
    public String first(String... names) {
        for (String n : names) {
            String v = get(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    public int getInt(String name, int def) {
        String v = get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The JSON value of a JsonData field (for arrays and objects), or null. */
    public JsonElement getJsonValue(String name) {
        String k = jsonKey(name);
        return k == null ? null : mJson.get(k);
    }

    /** Request language as the app numbers it (1 English, 2 traditional, 3 simplified Chinese). */
    public int getLanguage() {
        return getInt("Language", 1);
    }

    private String jsonKey(String name) {
        if (mJson == null) {
            return null;
        }
        if (mJson.has(name)) {
            return name;
        }
        for (String k : mJson.keySet()) {
            if (k.equalsIgnoreCase(name)) {
                return k;
            }
        }
        return null;
    }

    private String argKey(String name) {
        if (mArgs.containsKey(name)) {
            return name;
        }
        for (String k : mArgs.keySet()) {
            if (k.equalsIgnoreCase(name)) {
                return k;
            }
        }
        return null;
    }
}
