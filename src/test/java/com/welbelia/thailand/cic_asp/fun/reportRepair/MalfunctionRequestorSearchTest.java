/*
 * setUp re-inits ReportRepairModule with its current values except the fifth argument, passed as
 * false, which the class comment ties to the staff side. The test opens the editor from the arc
 * menu and waits for the default requestor. It then searches "demo" on the search page, taps the
 * single match and passes the result back to the editor, whose requestor row must show the chosen
 * company.
 */
package com.welbelia.thailand.cic_asp.fun.reportRepair;

import static com.welbelia.thailand.cic_asp.fun.reportRepair.RepairTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The staff side's requestor search (StaffGetReportUserList), opened from the editor's requestor
 * row. That row shows only when the module runs staff side, which this app's Application never
 * chooses (the side is a stored setting, owner by default): the test sets it as a staff build would.
 */
@RunWith(RobolectricTestRunner.class)
public class MalfunctionRequestorSearchTest {

    private AppDriver app;

    @BeforeClass
    public static void startServer() {
        RepairTestSupport.startServerWithRealSpinners();
    }

    @AfterClass
    public static void stopServer() {
        RepairTestSupport.stopServerWithRealSpinners();
    }

    @Before
    public void setUp() {
        app = new AppDriver();
        // Passing back the module's own context, server option, language, estate and container
        // resource keeps them unchanged; only the side flag differs from the running setup.
        ReportRepairModule module = ReportRepairModule.getInstance();
        module.init(module.getContext(), module.getBgServerOption(), module.getLanguageMode(), module.getEstate(),
                false, module.getContainerResID());
    }

    @Test
    public void picksARequestorBySearch() {
        final Activity editor = openFromArcMenu(app);
        final TextView requestor = (TextView) editor.findViewById(R.id.ReportTv_repair_request_fragment_editor1);
        // the public area comes first on the staff side; its first requestor is taken
        app.waitFor("the first requestor", () -> "Lobby Cafe Co.".equals(requestor.getText().toString()));

        app.click(editor.findViewById(R.id.ReportSearchIv_repair_request_fragment_editor1));
        Activity search = waitForRepairPage(app, editor);
        // the page lists what a search finds
        app.type((EditText) search.findViewById(R.id.SearchEt_malfunction_fragment_search_list), "demo");
        app.click(search.findViewById(R.id.SearchBtn_malfunction_fragment_search_list));
        final RecyclerView rv = (RecyclerView) search.findViewById(R.id.list_rv_malfunction_fragment_search_list);
        // Requires an adapter with exactly one item and one laid-out child view, so child 0 exists
        // for the click.
        app.waitFor("one match", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);

        app.click(rv.getChildAt(0));
        // returnResult hands the search page's result back to the editor, and the requestor text
        // is then checked without a further wait.
        returnResult(app, search, editor);
        assertEquals("Demo Company Ltd.", requestor.getText().toString());
    }
}
