/*
 * Stand-in for the app's web service (IMerchantService): one web-service method. It reads the
 * request and the stand-in's data and returns the ResultData (any JSON value, or null), or throws
 * a ServiceException for an error StateList.
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonElement;

public interface MethodHandler {
    JsonElement handle(SoapRequest request, StubData data);
}
