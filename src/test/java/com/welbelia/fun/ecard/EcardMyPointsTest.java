/*
 * Opens the points page by its link, waits for at least one card row and checks that the value
 * 1200 appears among the visible texts.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertTrue;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My points, reached by the app link /Point: the user's cards with their points. */
@RunWith(RobolectricTestRunner.class)
public class EcardMyPointsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void myPointsListsTheCardsPoints() {
        final AppDriver app = new AppDriver();
        ECardSteps.openLink(app, "/Point");
        app.waitFor("my cards' points", () -> ECardSteps.rows(app, R.id.rv_view) >= 1);
        app.print(System.out);
        // Either form passes, with or without a thousands separator, so the check does not depend
        // on how the number is formatted.
        assertTrue(AppDriver.visibleTexts(app.top()).toString().contains("1,200")
                || AppDriver.visibleTexts(app.top()).toString().contains("1200"));
    }
}
