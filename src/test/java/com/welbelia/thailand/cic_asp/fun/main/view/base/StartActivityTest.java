package com.welbelia.thailand.cic_asp.fun.main.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.basic.fun.main.view.base.MainActivityV2;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The launch: the guide, and the launch of a logged-in user, plain and with a deep link (sent as
 * the system sends a link); a link to the properties while the app runs keeps one home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private static final String ECARD_ACTIVITY = "com.welbelia.fun.ecard.impl.ECardActivity";

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void firstLaunch_guideWhenAsked_lastPageGoesHome() {
        AppConfiguration.getInstance().setShowGuidancePage(true).commitSave();
        AppDriver app = new AppDriver();
        app.launch(AppDriver.launcherIntent());
        app.runFor(Duration.ofSeconds(3));
        Activity guide = app.top();
        assertTrue(app.describeTop(), guide instanceof GuidancePageActivity);
        assertFalse(AppConfiguration.getInstance().isShowGuidancePage());

        ViewPager pager = (ViewPager) guide.findViewById(R.id.pagerVp_pub_layout_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 0; page < 4; page++) {
            app.swipeLeft(pager);
        }
        assertEquals(4, pager.getCurrentItem());
        app.click(lastPageButton(pager));
        assertTrue(app.launched().contains(MainActivityV2.class));
        // nobody is logged in yet: the home screen hands over to the login page
        assertTrue(app.describeTop(), app.top() instanceof LoginActivity);
    }


    private static android.view.View lastPageButton(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View b = pager.getChildAt(i).findViewById(R.id.btn_main_fragment_guidance_image);
            if (b != null && b.getVisibility() == android.view.View.VISIBLE) {
                return b;
            }
        }
        throw new AssertionError("no page shows the guide's button");
    }

    @Test
    public void storedUser_launchGoesStraightHome() {
        AppDriver app = new AppDriver();
        app.toHomeLoggedIn();
        app.closeApp();

        // back on the splash before its 2 s are up: nothing opens after it
        AppDriver left = new AppDriver();
        left.launch(AppDriver.launcherIntent());
        left.back();
        left.runFor(Duration.ofSeconds(3));
        assertEquals(left.launchedNames().toString(), 1, left.launched().size());

        AppDriver again = new AppDriver();
        again.launch(AppDriver.launcherIntent());
        again.runFor(Duration.ofSeconds(3));
        assertTrue(again.describeTop(), again.top() instanceof MainActivityV2);
        assertFalse(again.launched().contains(LoginActivity.class));
    }

    @Test
    public void storedUser_deepLinkOpensItsPageOnTopOfHome() {
        AppDriver app = new AppDriver();
        app.toHomeLoggedIn();
        app.closeApp();

        AppDriver again = new AppDriver();
        again.recordOnly(ECARD_ACTIVITY);
        again.launch(AppDriver.linkIntent("awcconnext://app/Rewards"));
        again.runFor(Duration.ofSeconds(3));
        assertTrue(again.describeTop(), again.top() instanceof MainActivityV2);
        // the rewards page opens on top of the home screen
        assertEquals(again.launchedNames().toString(), ECARD_ACTIVITY,
                again.launchedNames().get(again.launchedNames().size() - 1));
        assertEquals(MainActivityV2.class.getName(),
                again.launchedNames().get(again.launchedNames().size() - 2));

        // a link to the properties lands on the one live home and opens the building info over it
        again.launch(AppDriver.linkIntent("awcconnext://app/Properties"));
        assertEquals(1, again.stack().size());
        assertTrue(again.describeTop(), again.top() instanceof MainActivityV2);
        assertEquals("EcardPropertiesFragment", again.recorded().get(again.recorded().size() - 1)
                .getStringExtra("EXTRA_PAGE_TAG"));
    }
}
