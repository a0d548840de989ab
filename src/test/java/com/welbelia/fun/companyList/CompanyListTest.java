package com.welbelia.fun.companyList;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.companyList.impl.view.CompanyListActivity;
import com.welbelia.thailand.cic_asp.fun.building_info.view.base.BiActivity;
import com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiOfficePagerFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The company directory: the office pager's company tab lists the companies, and a company opens
 * its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyListTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void companyTabOpensACompany() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        new BiOfficePagerFragment.Builder(home).displayInActivity(home);
        app.waitFor("the office pager", () -> app.top() instanceof BiActivity
                && app.top().findViewById(R.id.bi_office_pager_tab_tv2) != null);
        final Activity pager = app.top();
        app.click(pager.findViewById(R.id.bi_office_pager_tab_tv2));
        final RecyclerView list = (RecyclerView) pager.findViewById(R.id.list_rv_bi_company_fragment_list);
        // the first page: 10 of the 11 companies
        app.waitFor("the companies", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        app.click(list.getChildAt(0));
        app.waitFor("the company's detail", () -> app.top() instanceof CompanyListActivity
                && app.top() != pager
                && AppDriver.visibleTexts(app.top()).contains("+66 2 000 1001"));
    }
}
