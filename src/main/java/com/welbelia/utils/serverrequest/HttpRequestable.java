/*
 * Describes a server call as a method name plus an ordered array of named arguments, with a note
 * logged next to the answer.
 */
package com.welbelia.utils.serverrequest;

/**
 * A request to a server method: the method's name and its arguments, in the order they are sent.
 */
public interface HttpRequestable {

    RequestArg[] getHttpRequestArgs();

    String getMethodName();

    /**
     * A note on the answer of the method (its format), shown in the log with the answer.
     */
    String getTypeTag();
}
