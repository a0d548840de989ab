/*
 * Stand-in for the app's web service (IMerchantService): the methods of one part of the app.
 * A part puts its methods into the registry (method name -> handler) and keeps its seed data in
 * its own top-level section of the seed file. Parts.ALL lists the parts.
 */
package com.welbelia.stubs.server;

import java.util.Map;

public interface StubPart {
    void register(Map<String, MethodHandler> registry);
}
