package com.welbelia.thailand.cic_asp.fun.stamps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.stamps.impl.StampsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My stamps, reached from the side menu: the grid shows the logged-in user's stamp count.
 */
@RunWith(RobolectricTestRunner.class)
public class StampsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void myStampsShowsTheUsersStamps() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        app.click(home.findViewById(R.id.menuBtn_start_main_activity));
        app.click(home.findViewById(R.id.myStamps_main_fragment_left_menu));
        app.waitFor("my stamps", () -> app.top() instanceof StampsActivity
                && app.top().findViewById(R.id.quantity_stampsTv) != null);
        Activity stamps = app.top();
        assertEquals(true, AppDriver.visibleTexts(stamps).toString().contains(" 3"));
        RecyclerView grid = (RecyclerView) stamps.findViewById(R.id.list_rv_stamps_fragment_list);
        assertEquals(true, grid.getAdapter().getItemCount() >= 3);
    }
}
