/*
 * Helpers for the account tests. startServer saves the stub server's port once. freshServer
 * restarts MerchantServiceStub on that port so each test gets the seed data again. waitForPage
 * blocks until a MineActivity shows a given view. mailedCode and serverPassword read the stub's
 * stored data to learn what the app never shows on screen. startServer must run before
 * freshServer, since freshServer reuses the port it saved, and the app keeps the address it read
 * when it started.
 */
package com.welbelia.bright_way.fun.mine.view.page;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;
import com.welbelia.stubs.server.MerchantServiceStub;

import java.net.URI;

/** Steps the account tests share: waiting for a Mine page, and the code the stand-in "mailed". */
final class MineTestSteps {
    private MineTestSteps() {
    }

    /**
     * Port of the first server start, shared by every test of the class; it stays 0 until
     * startServer runs.
     */
    private static int sPort;

    /**
     * Starts the stand-in before the app is made (in @BeforeClass): the app takes the server's
     * address when it starts (AppApplication -> UserModule).
     */
    static void startServer() {
        sPort = URI.create(AppDriver.startServer()).getPort();
    }

    /** Gives each test the seed's data again (in @Before), at the same address. */
    static void freshServer() {
        // The stub is stopped before it starts again on the saved port, which is the address the
        // app read when it started.
        MerchantServiceStub.stop();
        MerchantServiceStub.start(sPort);
    }

    /** Waits until a MineActivity showing the view is on top, and gives it. */
    static Activity waitForPage(final AppDriver app, String what, final int viewId) {
        // Both checks run on every poll, so an older MineActivity, or one whose view is still
        // hidden, does not end the wait.
        app.waitFor(what, () -> app.top() instanceof MineActivity && shown(app.top().findViewById(viewId)));
        return app.top();
    }

    private static boolean shown(View v) {
        // A view that is missing counts as not shown, so an id from another layout just keeps the
        // wait going.
        return v != null && v.isShown();
    }

    /** The code the stand-in made for the e-mail and type, as the mail would bring it. */
    static String mailedCode(String email, int type) {
        for (JsonElement e : MerchantServiceStub.getData().list("mine", "verificationCodes")) {
            JsonObject c = e.getAsJsonObject();
            // The e-mail matches without regard to case and the type must match exactly. The first
            // matching entry wins, so with several codes for one pair the earliest in the list is
            // returned.
            if (email.equalsIgnoreCase(c.get("Email").getAsString()) && c.get("VerificationType").getAsInt() == type) {
                return c.get("Code").getAsString();
            }
        }
        // Failing here stops the test at once instead of handing a null code to enterCode.
        throw new AssertionError("no code was made for " + email + " type " + type);
    }

    /** On the code page: types the code and taps Next. */
    static void enterCode(AppDriver app, Activity codePage, String code) {
        app.type((EditText) codePage.findViewById(R.id.PasswordInput_register_fragment_use_validate_code), code);
        app.click(codePage.findViewById(R.id.register_use_validate_code_next_btn));
    }

    /** The stand-in's stored password of the e-mail's user. */
    static String serverPassword(String email) {
        for (JsonElement e : MerchantServiceStub.getData().users()) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("Email") && email.equalsIgnoreCase(u.get("Email").getAsString())) {
                return u.get("_Password").getAsString();
            }
        }
        // Gives null when no user record has an Email field equal to this e-mail.
        return null;
    }

    /** A code that is not the right one. */
    static String otherCode(String code) {
        // The result always differs from code: "000000" gives "111111", and any other code, such
        // as "482913", gives "000000".
        return code.equals("000000") ? "111111" : "000000";
    }
}
