/*
 * Stand-in for the app's web service (IMerchantService): the list of parts whose methods the
 * stand-in answers. A part adds its StubPart here (one line) and its section to the seed file.
 */
package com.welbelia.stubs.server;

public final class Parts {
    private Parts() {
    }

    static StubPart[] all() {
        return new StubPart[]{
                new ShellMethods(),
                new ECardMethods(),
                new RepairMethods(),
                new DoorMethods(),
                new OaMethods(),
                new RetailMethods(),
                new ShellRestMethods(),
                new MineMethods(),
                new NewsMethods(),
                new VisitorMethods(),
                new ECardInfoMethods(),
        };
    }
}
