/*
 * Checks from a logged-in home screen that the arc menu has seven children, opens with its last
 * child, and shows exactly an icon and a label in each item. It then checks that the call-service
 * item leads to the service classes, and that a class leads to its shops. Names come from the
 * shared server's seed data, and every step is an AppDriver click followed by a wait on the top
 * activity.
 */
package com.welbelia.thailand.cic_asp.fun.call_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.capricorn.ArcMenu4Asp;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.call_service.view.base.CsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Call service, reached from the home screen's arc menu (its 4th item, its icon and label): the
 * service classes and a class's shops.
 */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void classOpensItsShops() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        ArcMenu4Asp menu = (ArcMenu4Asp) home.findViewById(R.id.ArcMenu_main_fragment_home);
        // There are seven children and the toggle is the last one, so the items sit at 0 to 5 and
        // index 3 is the fourth.
        assertEquals(7, menu.getChildCount());
        app.click(menu.getChildAt(menu.getChildCount() - 1));
        assertTrue(menu.isExpanded());
        // an item shows its own icon and label only
        ViewGroup item = (ViewGroup) menu.getChildAt(3);
        assertEquals(2, item.getChildCount());
        assertEquals("Call Services", ((TextView) item.getChildAt(1)).getText().toString());
        app.click(menu.getChildAt(3));
        app.waitFor("the service classes", () -> app.top() instanceof CsActivity
                && AppDriver.visibleTexts(app.top()).contains("Food delivery"));
        final Activity cs = app.top();
        RecyclerView grid = (RecyclerView) cs.findViewById(R.id.cs_home_grid_rv);
        // getChildAt(0) is the first laid-out cell, which is the first class while the grid is
        // unscrolled. Waiting for two of its shop names ties the new screen to that class.
        app.click(grid.getChildAt(0));
        // top() != cs is needed because the shop list is also a CsActivity, and it would otherwise
        // match the class screen.
        app.waitFor("the food delivery shops", () -> app.top() != cs && app.top() instanceof CsActivity
                && AppDriver.visibleTexts(app.top()).contains("Lobby Cafe")
                && AppDriver.visibleTexts(app.top()).contains("Juice Bar"));
    }
}
