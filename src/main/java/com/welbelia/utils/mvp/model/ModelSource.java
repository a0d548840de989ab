/*
 * Turns one configured request into a cold Observable. The setters only store functions and flags,
 * and nothing is read, sent or cached until the Observable from Observable() is subscribed; each
 * subscription runs its path again and resends the SOAP call wherever the server is used. The
 * mode, the after-hook and whether a default creator exists are read when Observable() is called,
 * so configuration must be complete before that call. The static SOAP helpers build the envelope
 * and turn the raw answer into the Result text that call2Server hands to the pre-handler.
 */
package com.welbelia.utils.mvp.model;

import android.content.Context;
import android.util.Base64;

import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.JsonParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Where the data of one request comes from: the server (the request sent as a SOAP 1.1 call to the
 * ServerOption's web service, the text of the method's Result element handed to the error-code
 * pre-handler, then to the parser), the memory cache (setMemoryFun) or a default creator. The mode
 * picks the way:
 * <ul>
 * <li>{@link #MODE_MEMORY_FIRST} (1): valid data in memory, else the server (and the result is kept
 * in memory);</li>
 * <li>{@link #MODE_NETWORK} (2): the server, the result kept in memory;</li>
 * <li>{@link #MODE_NETWORK_ELSE_MEMORY} (4): the server, the result kept in memory; when the
 * server can't be reached, valid data in memory;</li>
 * <li>{@link #MODE_DEFAULT_CREATOR} (5): the default creator (setDefaultCreator), its object
 * serialized and read back by the parser when a serializer is given.</li>
 * </ul>
 * Data the validity check refuses ends the Observable with a NoSuchElementException; a state code
 * other than success with an ErrorCodeException (from the pre-handler); a server that can't be
 * reached with a {@link NetworkException}. The work runs on the io scheduler, the result arrives
 * on the main thread. Data is kept in memory (setMemoryFun's setter) on the main thread, in the
 * same step that hands it on: the callers' caches are the lists their adapters show, which may
 * change only on the main thread and only together with the callback that tells the adapter.
 */
public class ModelSource<T> {

    public static final int MODE_MEMORY_FIRST = 1;
    public static final int MODE_NETWORK = 2;
    public static final int MODE_NETWORK_ELSE_MEMORY = 4;
    public static final int MODE_DEFAULT_CREATOR = 5;

    /**
     * Namespace of the method element in the envelope and prefix of every SOAPAction header.
     */
    public static final String NAMESPACE = "http://tempuri.org/";
    private static final String TAG = "ModelSource";
    /**
     * Default for mTimeout: 30 000 ms, applied separately to connecting and to reading.
     */
    private static final int DEFAULT_TIMEOUT = 30 * 1000;

    private final Context mContext;
    private final ServerOption mServerOption;
    private final HttpRequestable mRequest;
    private final Func1<String, T> mParseFun;

    private Func1<T, Boolean> mIsDataValidFun;
    /**
     * When null, the common pre-handler is created anew for each answer.
     */
    private Func1<String, Observable<String>> mPreHandleErrorcodeFunc;
    private boolean mLogRequest;
    private boolean mLogResult;
    private int mMode = MODE_NETWORK;
    private Func1<HttpRequestable, T> mMemoryGetter;
    private Action1<T> mMemorySetter;
    private boolean mBeforeHookOnMainThread;
    private Action1<HttpRequestable> mBeforeHook;
    private boolean mAfterHookOnMainThread;
    private Action1<T> mAfterHook;
    private Func1<HttpRequestable, Observable<T>> mDefaultCreator;
    private Func1<T, String> mDefaultSerializer;
    /**
     * Default true: I/O failures reach the subscriber as NetworkException.
     */
    private boolean mIfThrowOutNetworkException = true;
    private int mTimeout = DEFAULT_TIMEOUT;

    /**
     * All four are kept as given. A null request or ServerOption is reported only when a server
     * path is subscribed, as an IllegalArgumentException through onError.
     */
    public ModelSource(Context context, ServerOption serverOption, HttpRequestable request, Func1<String, T> parseFun) {
        mContext = context;
        mServerOption = serverOption;
        mRequest = request;
        mParseFun = parseFun;
    }

    //================ 配置 ================

    /**
     * @param isDataValidFun true: the data can be used; false: the Observable ends with a
     *                       NoSuchElementException. Without it, any non-null data is valid.
     */
    public ModelSource<T> setIsDataValidFun(Func1<T, Boolean> isDataValidFun) {
        mIsDataValidFun = isDataValidFun;
        return this;
    }

    /**
     * @param preHandleErrorcodeFunc takes the server's answer and gives the text for the parser,
     *                               or an error for the answer's state code (see
     *                               {@link ServerResultErrorCodePreHandler}). Without it the
     *                               common one is used.
     */
    public ModelSource<T> setPreHandleErrorcodeFunc(Func1<String, Observable<String>> preHandleErrorcodeFunc) {
        mPreHandleErrorcodeFunc = preHandleErrorcodeFunc;
        return this;
    }

    /**
     * @param logRequest log the request (method, arguments, description)
     * @param logResult  log the server's answer
     */
    public ModelSource<T> setLogMode(boolean logRequest, boolean logResult) {
        mLogRequest = logRequest;
        mLogResult = logResult;
        return this;
    }

    public ModelSource<T> setMode(int mode) {
        mMode = mode;
        return this;
    }

    /**
     * @param memoryGetter reads the data of the request from the memory cache (null: none)
     * @param memorySetter keeps valid data got from the server
     */
    @SuppressWarnings("unchecked")
    public <R extends HttpRequestable> ModelSource<T> setMemoryFun(Func1<R, T> memoryGetter, Action1<T> memorySetter) {
        // The unchecked cast erases R, and the getter is later called with this source's request;
        // an R that does not match the request's real class fails with ClassCastException only at
        // that call.
        mMemoryGetter = (Func1<HttpRequestable, T>) (Func1) memoryGetter;
        mMemorySetter = memorySetter;
        return this;
    }

    /**
     * @param onMainThread run the hook on the main thread (e.g. to show a loading dialog)
     * @param beforeHook   runs with the request just before it is sent to the server
     */
    @SuppressWarnings("unchecked")
    public <R extends HttpRequestable> ModelSource<T> setBeforeHook4Network(boolean onMainThread, Action1<R> beforeHook) {
        mBeforeHookOnMainThread = onMainThread;
        // Same erasure as in setMemoryFun: the hook's R must fit the class of the request it will
        // be called with.
        mBeforeHook = (Action1<HttpRequestable>) (Action1) beforeHook;
        return this;
    }

    /**
     * @param onMainThread run the hook on the main thread (e.g. to dismiss a loading dialog)
     * @param afterHook    runs with the data once the server's answer has been parsed and found valid
     */
    public ModelSource<T> setAfterHook4Network(boolean onMainThread, Action1<T> afterHook) {
        mAfterHookOnMainThread = onMainThread;
        mAfterHook = afterHook;
        return this;
    }

    /**
     * Data made without the server, used in {@link #MODE_DEFAULT_CREATOR}.
     *
     * @param defaultCreator makes the data of the request
     * @param serializer     turns it into the text the parser reads (null: the data is used as it is)
     */
    @SuppressWarnings("unchecked")
    public <R extends HttpRequestable> ModelSource<T> setDefaultCreator(Func1<R, Observable<T>> defaultCreator, Func1<T, String> serializer) {
        // Same erasure as in setMemoryFun: the creator is called with this source's request, so
        // its R must fit that request.
        mDefaultCreator = (Func1<HttpRequestable, Observable<T>>) (Func1) defaultCreator;
        mDefaultSerializer = serializer;
        return this;
    }

    /**
     * @param ifThrowOutNetworkException true: a server that can't be reached ends in a
     *                                   {@link NetworkException}; false: in the I/O exception itself
     */
    public ModelSource<T> setIfThrowOutNetworkException(boolean ifThrowOutNetworkException) {
        mIfThrowOutNetworkException = ifThrowOutNetworkException;
        return this;
    }

    /**
     * @param timeout connect and read time-out in milliseconds
     */
    public ModelSource<T> setTimeout(int timeout) {
        mTimeout = timeout;
        return this;
    }

    //================ 数据 ================

    public Observable<T> Observable() {
        Observable<T> source;
        // Any value not listed, such as 3 or 0, falls to MODE_NETWORK. mMode is read now, so
        // calling setMode after this does not change the returned Observable.
        switch (mMode) {
            case MODE_MEMORY_FIRST:
                source = memoryFirstObservable();
                break;
            case MODE_NETWORK_ELSE_MEMORY:
                source = networkElseMemoryObservable();
                break;
            case MODE_DEFAULT_CREATOR:
                source = defaultCreatorObservable();
                break;
            case MODE_NETWORK:
            default:
                source = networkObservable();
                break;
        }
        // each way ends on the main thread itself (see onMainThreadKept)
        return source.subscribeOn(Schedulers.io());
    }

    /**
     * Hands the data on on the main thread, keeping it in memory there first.
     */
    private Observable<T> onMainThreadKept(Observable<T> data) {
        // observeOn comes before doOnNext, so the memory setter and the subscriber's onNext run
        // one after the other in the same main-thread step. Errors also arrive on the main thread.
        return data.observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<T>() {
            @Override
            public void call(T t) {
                saveMemory(t);
            }
        });
    }

    private Observable<T> memoryFirstObservable() {
        // defer reads the cache at subscription time, so each subscription sees the current cache.
        // The subscribeOn(main) nearest the source wins over the io one added in Observable(), so
        // the read runs on the main thread, where the cache changes, and only the network part is
        // moved to io.
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                T memoryData = readMemory();
                if (memoryData != null) {
                    // The validity check already ran in readMemory; the data goes straight out
                    // without saveMemory, since it came from the cache.
                    return Observable.just(memoryData).observeOn(AndroidSchedulers.mainThread());
                }
                // The network path keeps its result in memory, so a later subscription is served
                // from the cache while that data stays valid.
                return networkObservable().subscribeOn(Schedulers.io());
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private Observable<T> networkElseMemoryObservable() {
        // Falls back only after the network path has failed, so the cache is never read when the
        // server answers.
        return networkObservable().onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
            @Override
            public Observable<T> call(Throwable throwable) {
                // Both classes are checked because setIfThrowOutNetworkException(false) lets the
                // raw IOException through. An HTTP status of 400 or more without a usable SOAP
                // result also lands here, because call2Server raises it as IOException. Other
                // failures, such as NoSuchElementException for invalid data, pass on unchanged.
                if (throwable instanceof NetworkException || throwable instanceof IOException) {
                    // The error arrives on the main thread (see onMainThreadKept), so the cache is
                    // read there. The fallback data is not stored again.
                    T memoryData = readMemory();
                    if (memoryData != null) {
                        L.e(TAG, "server not reached, data taken from memory: " + throwable);
                        return Observable.just(memoryData);
                    }
                }
                return Observable.error(throwable);
            }
        });
    }

    private Observable<T> defaultCreatorObservable() {
        // Without a creator, mode 5 behaves exactly as MODE_NETWORK, hooks included.
        if (mDefaultCreator == null) {
            return networkObservable();
        }
        return onMainThreadKept(Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                // Called at each subscription, on the io thread set by Observable().
                Observable<T> created = mDefaultCreator.call(mRequest);
                if (mDefaultSerializer != null) {
                    // The round trip puts created data through the same parse as a server answer:
                    // an object is serialized, logged when result logging is on, and parsed back.
                    // Without a serializer the created objects pass through as they are.
                    created = created.map(new Func1<T, T>() {
                        @Override
                        public T call(T t) {
                            String text = mDefaultSerializer.call(t);
                            logResult(text);
                            return parse(text);
                        }
                    });
                }
                // No pre-handler and no network hooks run on this path; invalid data still ends in
                // NoSuchElementException.
                return checkValid(created);
            }
        }));
    }

    /**
     * @return valid data of the memory cache, or null
     */
    private T readMemory() {
        if (mMemoryGetter == null) {
            return null;
        }
        // The getter receives the request so it can return the cached item that belongs to it.
        // Cached data that fails the validity check counts as none.
        T data = mMemoryGetter.call(mRequest);
        return isValid(data) ? data : null;
    }

    private void saveMemory(T data) {
        if (mMemorySetter != null) {
            mMemorySetter.call(data);
        }
    }

    private boolean isValid(T data) {
        if (mIsDataValidFun == null) {
            return data != null;
        }
        // When a check is set it is called even for null data, so it must handle null itself; a
        // null Boolean counts as invalid.
        Boolean valid = mIsDataValidFun.call(data);
        return valid != null && valid;
    }

    /**
     * first() also cuts the sequence after the first valid item. For example, a creator that emits
     * an invalid item and then a valid one yields the valid one, and any later items are dropped.
     */
    private Observable<T> checkValid(Observable<T> data) {
        // first() ends an empty sequence with NoSuchElementException: the data is not valid
        return data.filter(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return isValid(t);
            }
        }).first();
    }

    private T parse(String text) {
        // Only JsonParseException is wrapped, with the raw text; any other exception from the
        // parser propagates unchanged.
        try {
            return mParseFun.call(text);
        } catch (JsonParseException e) {
            throw new ServerResultFormatException("Server result can't be parsed: " + text, e);
        }
    }

    private Observable<T> networkObservable() {
        // defer delays the checks and the call until subscription, so the errors reach the
        // subscriber through onError and are not thrown by Observable().
        Observable<T> data = onMainThreadKept(Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                if (mRequest == null) {
                    return Observable.error(new IllegalArgumentException("ModelSource: no request to send"));
                }
                if (mServerOption == null) {
                    return Observable.error(new IllegalArgumentException("ModelSource: no ServerOption for " + mRequest.getMethodName()));
                }

                Observable<HttpRequestable> request = Observable.just(mRequest);
                if (mBeforeHook != null) {
                    // On the main thread the hook runs between two observeOn switches, so the
                    // blocking HTTP call that follows is back on an io thread.
                    request = mBeforeHookOnMainThread
                            ? request.observeOn(AndroidSchedulers.mainThread()).doOnNext(mBeforeHook).observeOn(Schedulers.io())
                            : request.doOnNext(mBeforeHook);
                }

                Observable<T> data = request
                        .flatMap(new Func1<HttpRequestable, Observable<String>>() {
                            @Override
                            public Observable<String> call(HttpRequestable httpRequestable) {
                                try {
                                    return Observable.just(call2Server(httpRequestable));
                                } catch (IOException e) {
                                    if (mIfThrowOutNetworkException) {
                                        return Observable.error(new NetworkException(e.getMessage(), e));
                                    }
                                    return Observable.error(e);
                                }
                            }
                        })
                        .flatMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String serverResult) {
                                // Read for each answer, so a pre-handler set after Observable() is
                                // still used by later subscriptions.
                                Func1<String, Observable<String>> preHandle = mPreHandleErrorcodeFunc != null
                                        ? mPreHandleErrorcodeFunc
                                        : ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
                                // The pre-handler may return an error Observable for the state
                                // code; flatMap passes that error on, so parse never sees the
                                // answer.
                                return preHandle.call(serverResult);
                            }
                        })
                        .map(new Func1<String, T>() {
                            @Override
                            public T call(String resultData) {
                                return parse(resultData);
                            }
                        });

                // Validity is checked before onMainThreadKept hands the data to the main thread,
                // so invalid data is never kept in memory.
                return checkValid(data);
            }
        }));

        // mAfterHook is read here, at assembly, so it must be set before Observable() is called.
        if (mAfterHook != null) {
            // The data is already on the main thread here, so the main-thread hook runs right
            // after saveMemory. The other branch moves to io for the hook and back to main for the
            // subscriber. Either way the hook runs after the data has been kept.
            data = mAfterHookOnMainThread
                    ? data.doOnNext(mAfterHook)
                    : data.observeOn(Schedulers.io()).doOnNext(mAfterHook).observeOn(AndroidSchedulers.mainThread());
        }
        return data;
    }

    //================ SOAP ================

    /**
     * Sends the request as a SOAP 1.1 call (namespace http://tempuri.org/, SOAPAction
     * namespace + remote interface + "/" + method, each RequestArg a child element of the method
     * element) and gives the text of the method's Result element.
     */
    private String call2Server(HttpRequestable request) throws IOException {
        String methodName = request.getMethodName();
        RequestArg[] args = request.getHttpRequestArgs();
        String soapAction = NAMESPACE + mServerOption.getRemoteInterface() + "/" + methodName;
        String envelope = createSoapEnvelope(methodName, args);

        if (mLogRequest) {
            // Only HttpRequestableV2 requests carry a description for the log.
            String description = request instanceof HttpRequestableV2 ? ((HttpRequestableV2) request).getMethodDescription() : null;
            L.v(TAG, methodName + " -> " + mServerOption.getWebserviceUrl() + "\n请求参数: "
                    + (args == null ? "[]" : Arrays.toString(args))
                    + (description == null ? "" : "\n" + description));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(mServerOption.getWebserviceUrl()).openConnection();
        try {
            connection.setConnectTimeout(mTimeout);
            connection.setReadTimeout(mTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            // The length is taken from the UTF-8 bytes, not from the string, because a Chinese
            // character takes 3 bytes. A fixed length that does not match the bytes written makes
            // the write or close fail.
            byte[] body = envelope.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream os = connection.getOutputStream();
            try {
                os.write(body);
            } finally {
                os.close();
            }

            int httpCode = connection.getResponseCode();
            // For status 400 or more the body is read from the error stream, where a server puts
            // its SOAP fault. getErrorStream may give null, which is read as an empty answer.
            InputStream is = httpCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String response = is == null ? "" : readText(is);

            // An empty or non-XML answer becomes IOException for status 400 or more and a format
            // error otherwise.
            String result = readSoapResult(methodName, response, httpCode);
            if (mLogResult) {
                logResult(methodName + " <- " + result
                        + (request.getTypeTag() == null ? "" : "\n" + request.getTypeTag()));
            }
            return result;
        } finally {
            // Runs on every path, including exceptions from parsing the answer.
            connection.disconnect();
        }
    }

    /**
     * Checked here as well because the default-creator path calls it directly.
     */
    private void logResult(String text) {
        if (mLogResult) {
            L.v(TAG, "返回结果: " + text);
        }
    }

    static String createSoapEnvelope(String methodName, RequestArg[] args) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">")
                .append("<soap:Body>")
                .append("<").append(methodName).append(" xmlns=\"").append(NAMESPACE).append("\">");
        if (args != null) {
            for (RequestArg arg : args) {
                if (arg == null) {
                    continue;
                }
                Object value = arg.getValue();
                if (value == null) {
                    sb.append("<").append(arg.getName()).append(" xsi:nil=\"true\"/>");
                } else {
                    sb.append("<").append(arg.getName()).append(">")
                            .append(escapeXml(valueText(value)))
                            .append("</").append(arg.getName()).append(">");
                }
            }
        }
        sb.append("</").append(methodName).append(">")
                .append("</soap:Body>")
                .append("</soap:Envelope>");
        return sb.toString();
    }

    private static String valueText(Object value) {
        if (value instanceof byte[]) {
            // A byte[] is sent as Base64 on a single line (NO_WRAP), the text form of
            // xsd:base64Binary. Other values use String.valueOf, so true becomes "true".
            return Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
        }
        return String.valueOf(value);
    }

    private static String escapeXml(String s) {
        // Escapes what element text needs. \r is written as &#13; because an XML parser would
        // otherwise normalize it to \n. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\r':
                    sb.append("&#13;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * @return the (XML-unescaped) text of the &lt;methodName&gt;Result element, null when it is nil
     */
    private static String readSoapResult(String methodName, String response, int httpCode) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for getElementsByTagNameNS and for reading xsi:nil by
            // its namespace.
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            document = builder.parse(new InputSource(new StringReader(response)));
        } catch (Exception e) {
            if (httpCode >= 400) {
                throw new IOException("HTTP " + httpCode + ": " + response);
            }
            throw new ServerResultFormatException("Server answer is not XML: " + response, e);
        }

        // Matched by local name in any namespace, the first in document order, so the element is
        // found whatever prefix the server uses.
        Element result = findElement(document, methodName + "Result");
        if (result == null) {
            // The fault is checked before the status, so a fault sent with HTTP 500 ends as
            // ServerResultFormatException with the server's reason and not as a network error.
            Element fault = findElement(document, "Fault");
            if (fault != null) {
                // faultstring holds the reason in SOAP 1.1; SOAP 1.2 keeps it in Text.
                Element reason = findElement(fault, "faultstring");
                if (reason == null) {
                    reason = findElement(fault, "Text");
                }
                throw new ServerResultFormatException("SOAP fault of " + methodName + ": "
                        + (reason == null ? fault.getTextContent() : reason.getTextContent()));
            }
            if (httpCode >= 400) {
                throw new IOException("HTTP " + httpCode + ": " + response);
            }
            throw new ServerResultFormatException("No " + methodName + "Result in the answer: " + response);
        }
        // An absent attribute does not equal "true", so only an explicit xsi:nil="true" (in any
        // letter case) yields null.
        if ("true".equalsIgnoreCase(result.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
            return null;
        }
        // getTextContent joins all text below the element with entities already resolved, so &lt;
        // in the answer arrives as <.
        return result.getTextContent();
    }

    private static Element findElement(Node parent, String localName) {
        // Document and Element each declare getElementsByTagNameNS, but Node does not, hence the
        // cast. "*" matches any namespace, and a search on an Element covers only its descendants.
        NodeList list = parent instanceof Document
                ? ((Document) parent).getElementsByTagNameNS("*", localName)
                : ((Element) parent).getElementsByTagNameNS("*", localName);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    private static String readText(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end. The bytes are decoded only once all have been read, so a
            // multi-byte UTF-8 character split across two 8192-byte reads stays whole.
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            // Closes the stream on every path, including a failed read.
            is.close();
        }
    }

    //================ 异常 ================

    /**
     * The server could not be reached (no connection, time-out, refused, ...).
     */
    public static class NetworkException extends RuntimeException {

        /**
         * Unchecked, so it can pass through Rx functions that declare no exceptions; the original
         * IOException is kept as the cause.
         */
        public NetworkException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
