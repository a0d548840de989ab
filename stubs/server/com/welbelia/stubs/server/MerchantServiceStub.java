/*
 * Stand-in for the app's web service: the SOAP service "IMerchantService" (MerchantService.svc)
 * that every request of the app goes to, which can't be had here. A small HTTP server on
 * 127.0.0.1 (JDK HttpServer) that takes the SOAP 1.1/1.2 calls the app sends (ksoap2 form and
 * ApiNode's envelopes), finds the method's handler in the registry that the parts fill
 * (Parts.all()), and answers
 *   <MethodResponse xmlns="http://tempuri.org/"><MethodResult>JSON</MethodResult></MethodResponse>
 * with JSON {"StateList":[{"StateCode":1001,"StateMsg":"Success"}],"ResultData":...} computed by
 * the handler from the request and the stand-in's data (StubData: the seed file, then what calls
 * stored). An unknown method answers an error StateList naming it.
 *
 * Start: MerchantServiceStub.start() (from tests) returns the web-service URL to give the app's
 * ServerOption, e.g. http://127.0.0.1:PORT/MerchantService.svc, and also sets the system property
 * "stubserver.url" to it; stop() ends it. main() starts it (port from the first argument, else a
 * free one) and prints the URL. GET {base}/web/NAME serves the seed's small web pages (the
 * addresses GetWebUrl hands out); the PDF and image addresses of its data answer the files that
 * StubFiles makes.
 */
package com.welbelia.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MerchantServiceStub {
    public static final String URL_PROPERTY = "stubserver.url";
    public static final String SERVICE_PATH = "/MerchantService.svc";
    private static final String NS = "http://tempuri.org/";
    private static final String SOAP11_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private static MerchantServiceStub sRunning;

    private final HttpServer mServer;
    private final StubData mData;
    private final Map<String, MethodHandler> mRegistry = new HashMap<>();
    private final Gson mGson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final boolean mVerbose = Boolean.getBoolean("stubserver.verbose");

    private MerchantServiceStub(int port) throws Exception {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String base = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mData = new StubData(StubData.loadSeed(), base);
        for (StubPart part : Parts.all()) {
            part.register(mRegistry);
        }
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /** Starts the stand-in on a free port (once) and returns the web-service URL. */
    public static synchronized String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (sRunning == null) {
            try {
                sRunning = new MerchantServiceStub(port);
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
            System.setProperty(URL_PROPERTY, getServiceUrl());
        }
        return getServiceUrl();
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.mServer.stop(0);
            sRunning = null;
            System.clearProperty(URL_PROPERTY);
        }
    }

    /** http://127.0.0.1:PORT while running, else null. */
    public static synchronized String getBaseUrl() {
        return sRunning == null ? null : sRunning.mData.getBaseUrl();
    }

    /** The address for the app's ServerOption while running, else null. */
    public static synchronized String getServiceUrl() {
        return sRunning == null ? null : sRunning.mData.getBaseUrl() + SERVICE_PATH;
    }

    /** The running stand-in's data (for a test that looks at what a call stored). */
    public static synchronized StubData getData() {
        return sRunning == null ? null : sRunning.mData;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println(start(port));
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                serveSoap(ex);
            } else if (ex.getRequestURI().getPath().startsWith("/web/")) {
                serveWebPage(ex);
            } else if (StubFiles.isPdf(ex.getRequestURI().getPath())) {
                servePdf(ex);
            } else if (StubFiles.isImage(ex.getRequestURI().getPath())) {
                send(ex, 200, "image/png", StubFiles.png(ex.getRequestURI().getPath()));
            } else {
                send(ex, 200, "text/plain; charset=utf-8", "IMerchantService stand-in");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void serveSoap(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        SoapRequest req;
        try {
            req = SoapRequest.parse(body);
        } catch (Exception e) {
            boolean soap12 = body.contains(SoapRequest.SOAP12_NS);
            send(ex, 500, contentType(soap12), fault(soap12, "Bad SOAP request: " + e.getMessage()));
            return;
        }
        String json = call(req);
        if (mVerbose) {
            System.err.println("[stubserver] " + req.getMethod() + " " + req.getArgs() + " -> " + json);
        }
        send(ex, 200, contentType(req.isSoap12()), envelope(req, json));
    }

    /** Runs the method and returns the JSON text of its answer. */
    synchronized String call(SoapRequest req) {
        JsonObject answer = new JsonObject();
        JsonElement resultData = null;
        int code = StubData.OK;
        String msg = "Success";
        MethodHandler h = mRegistry.get(req.getMethod());
        try {
            if (h == null) {
                throw new ServiceException(StubData.FAILED, "Unknown method: " + req.getMethod());
            }
            checkMasterSecret(req);
            resultData = h.handle(req, mData);
        } catch (ServiceException e) {
            code = e.getStateCode();
            msg = e.getMessage();
            resultData = null;
        }
        JsonArray states = new JsonArray();
        JsonObject state = new JsonObject();
        state.addProperty("StateCode", code);
        state.addProperty("StateMsg", msg);
        states.add(state);
        answer.add("StateList", states);
        answer.add("ResultData", resultData);
        return mGson.toJson(answer);
    }

    private void checkMasterSecret(SoapRequest req) {
        String sent = req.get("MasterSecret");
        String secret = StubData.text(mData.section("service"), "MasterSecret");
        if (sent != null && secret != null && !secret.equals(sent)) {
            throw new ServiceException(StubData.BAD_MASTER_SECRET, "MasterSecret is invalid");
        }
    }

    private void serveWebPage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/web/".length());
        int language = 1;
        String q = ex.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        if (q != null) {
            for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    params.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
        }
        try {
            language = Integer.parseInt(params.getOrDefault("Language", "1"));
        } catch (NumberFormatException ignored) {
            // English
        }
        JsonElement page;
        synchronized (this) {
            page = mData.section("shell").getAsJsonObject().get("webPages");
            page = page != null && page.isJsonObject() ? page.getAsJsonObject().get(name) : null;
            page = page == null ? null : mData.view(page, language);
        }
        if (page == null || !page.isJsonPrimitive()) {
            send(ex, 404, "text/plain; charset=utf-8", "No page " + name);
            return;
        }
        String html = page.getAsString();
        for (Map.Entry<String, String> p : params.entrySet()) {
            html = html.replace("{" + p.getKey() + "}", escapeXml(p.getValue()));
        }
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    private void servePdf(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        java.util.List<String> lines;
        synchronized (this) {
            lines = StubFiles.pdfLines(mData, path);
        }
        if (lines == null) {
            send(ex, 404, "text/plain; charset=utf-8", "No file " + path);
            return;
        }
        send(ex, 200, "application/pdf", StubFiles.pdf(lines));
    }

    private static String contentType(boolean soap12) {
        return soap12 ? "application/soap+xml; charset=utf-8" : "text/xml; charset=utf-8";
    }

    private static String envelope(SoapRequest req, String json) {
        String m = req.getMethod();
        String ns = req.isSoap12() ? SoapRequest.SOAP12_NS : SOAP11_NS;
        String header = req.isSoap12()
                ? "<s:Header><a:Action s:mustUnderstand=\"1\" xmlns:a=\"http://www.w3.org/2005/08/addressing\">"
                + NS + "IMerchantService/" + m + "Response</a:Action></s:Header>"
                : "";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"" + ns + "\">" + header + "<s:Body>"
                + "<" + m + "Response xmlns=\"" + NS + "\">"
                + "<" + m + "Result>" + escapeXml(json) + "</" + m + "Result>"
                + "</" + m + "Response></s:Body></s:Envelope>";
    }

    private static String fault(boolean soap12, String reason) {
        if (soap12) {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + SoapRequest.SOAP12_NS
                    + "\"><s:Body><s:Fault><s:Code><s:Value>s:Sender</s:Value></s:Code><s:Reason><s:Text xml:lang=\"en\">"
                    + escapeXml(reason) + "</s:Text></s:Reason></s:Fault></s:Body></s:Envelope>";
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + SOAP11_NS
                + "\"><s:Body><s:Fault><faultcode>s:Client</faultcode><faultstring>"
                + escapeXml(reason) + "</faultstring></s:Fault></s:Body></s:Envelope>";
    }

    static String escapeXml(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
