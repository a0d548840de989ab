/*
 * Adds a method description to a request so it can be logged with it.
 */
package com.welbelia.utils.serverrequest;

/**
 * A request that also describes its method (what it does and what it takes), shown in the log
 * with the request.
 */
public interface HttpRequestableV2 extends HttpRequestable {

    String getMethodDescription();
}
