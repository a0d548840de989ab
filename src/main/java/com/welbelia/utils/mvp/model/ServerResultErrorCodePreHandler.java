/*
 * Turns a raw server answer string into the ResultData text, or into an error, before the
 * request's parser sees it. createPreHandleErrorcodeFunc wraps getResultData in an Rx Func1 so it
 * can sit between the network call and the parser. getResultData parses the text with Gson, reads
 * the first state through getRequestStatus and lets only the success code through. Every method is
 * static and keeps no state between calls.
 */
package com.welbelia.utils.mvp.model;

import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import rx.Observable;
import rx.functions.Func1;

/**
 * Handles the state codes of a server answer before it is parsed. The answer (the text of the
 * method's Result element) is
 * <pre>{"StateList":[{"StateCode":1001,"StateMsg":"..."}],"ResultData": ...}</pre>
 * StateCode 1001 is success: the function then gives the ResultData as JSON text (a string
 * ResultData as its plain text), for the request's parser. Any other code ends in an
 * {@link ErrorCodeException} carrying the first state ({@link RequestStatus}); an answer without a
 * StateList in a {@link ServerResultFormatException}.
 */
public class ServerResultErrorCodePreHandler {

    public static final int STATE_CODE_SUCCESS = 1001;

    public static Func1<String, Observable<String>> createPreHandleErrorcodeFunc() {
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String serverResult) {
                try {
                    // Any RuntimeException from getResultData, including ErrorCodeException and
                    // ServerResultFormatException, becomes an error emission instead of being
                    // thrown from the function, so it reaches the subscriber's onError; a missing
                    // ResultData is emitted as a null item.
                    return Observable.just(getResultData(serverResult));
                } catch (RuntimeException e) {
                    return Observable.error(e);
                }
            }
        };
    }

    /**
     * @return the ResultData of a successful answer as text (null when the answer has none)
     * @throws ErrorCodeException          for a state code other than success
     * @throws ServerResultFormatException for an answer that is not a StateList document
     */
    public static String getResultData(String serverResult) {
        JsonObject answer;
        try {
            // A null answer is parsed as the empty string, which is not a JSON object, so it ends
            // in a ServerResultFormatException rather than a NullPointerException.
            JsonElement element = JsonParser.parseString(serverResult == null ? "" : serverResult);
            if (!element.isJsonObject()) {
                throw new ServerResultFormatException("Server result is not a JSON object: " + serverResult);
            }
            answer = element.getAsJsonObject();
        } catch (JsonSyntaxException e) {
            throw new ServerResultFormatException("Server result is not JSON: " + serverResult, e);
        }

        // The state is checked before ResultData is read, so an error answer never reaches the
        // parser even when it carries data.
        RequestStatus status = getRequestStatus(answer);
        if (status == null) {
            throw new ServerResultFormatException("Server result has no StateList: " + serverResult);
        }
        // Example: a StateList of [{"StateCode":2001,"StateMsg":"x"}] throws ErrorCodeException
        // with code 2001 and message x; only 1001 passes.
        if (status.getStateCode() != STATE_CODE_SUCCESS) {
            throw new ErrorCodeException(status);
        }

        JsonElement resultData = answer.get("ResultData");
        if (resultData == null || resultData.isJsonNull()) {
            return null;
        }
        // A string ResultData comes back unquoted, so "abc" gives abc, while {"a":1} or [1,2] come
        // back as their JSON text and the number 5 as 5.
        if (resultData.isJsonPrimitive() && resultData.getAsJsonPrimitive().isString()) {
            return resultData.getAsString();
        }
        return resultData.toString();
    }

    private static RequestStatus getRequestStatus(JsonObject answer) {
        // StateList may be an array, of which only the first element counts, or a single object;
        // an empty array, a non-object first element or any other type leaves state null, which
        // the caller turns into ServerResultFormatException.
        JsonElement stateList = answer.get("StateList");
        JsonObject state = null;
        if (stateList != null && stateList.isJsonArray()) {
            JsonArray states = stateList.getAsJsonArray();
            if (states.size() > 0 && states.get(0).isJsonObject()) {
                state = states.get(0).getAsJsonObject();
            }
        } else if (stateList != null && stateList.isJsonObject()) {
            state = stateList.getAsJsonObject();
        }
        if (state == null || state.get("StateCode") == null || state.get("StateCode").isJsonNull()) {
            return null;
        }
        int code;
        try {
            // A StateCode that Gson cannot read as an int, such as "abc" or an object, is treated
            // like a missing one; a numeric string such as "1001" is accepted by getAsInt.
            code = state.get("StateCode").getAsInt();
        } catch (RuntimeException e) {
            return null;
        }
        JsonElement msg = state.get("StateMsg");
        return new RequestStatus(code, msg == null || msg.isJsonNull() ? null : msg.getAsString());
    }
}
