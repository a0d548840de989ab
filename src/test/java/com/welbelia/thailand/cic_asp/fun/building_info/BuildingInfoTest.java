package com.welbelia.thailand.cic_asp.fun.building_info;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.capricorn.ArcMenu4Asp;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.building_info.view.base.BiActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Building information, reached from the home screen's arc menu (its 1st item): the home rows, and
 * the first row's sub-building list.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingInfoTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    private static RecyclerView rows(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.bi_home_list_rv);
    }

    @Test
    public void homeRowsLeadToTheSubBuildings() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        ArcMenu4Asp menu = (ArcMenu4Asp) home.findViewById(R.id.ArcMenu_main_fragment_home);
        app.click(menu.getChildAt(menu.getChildCount() - 1));
        app.click(menu.getChildAt(0));
        app.waitFor("the building-information rows", () -> app.top() instanceof BiActivity
                && rows(app.top()).getAdapter() != null && rows(app.top()).getAdapter().getItemCount() == 4);
        final Activity bi = app.top();
        assertTrue(AppDriver.visibleTexts(bi).contains("Office"));
        RecyclerView rows = rows(bi);
        app.click(rows.getChildAt(0));
        app.waitFor("the office's buildings", () -> app.top() != bi && app.top() instanceof BiActivity
                && AppDriver.visibleTexts(app.top()).contains("Tower A"));
    }
}
