package com.welbelia.fun.forgetpwd.impl;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The forget-password walk-through: page 1 to 4 by tapping each page's icon; page 4 leaves to the
 * home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    private static final String MAIN_ACTIVITY = "com.welbelia.basic.fun.main.view.base.MainActivity";

    @Test
    public void pagesChainFromOneToFourThenHome() {
        final AppDriver app = new AppDriver().recordOnly(MAIN_ACTIVITY);
        ForgetPwdActivity.startForgetPwdPage1Page(app.app(), "");
        app.settle();
        for (int page = 1; page <= 4; page++) {
            final String title = "Page" + page + " 頁面";
            app.waitFor(title, () -> app.top() instanceof ForgetPwdActivity
                    && AppDriver.visibleTexts(app.top()).contains(title));
            Activity top = app.top();
            app.click(top.findViewById(R.id.iconIv_forgetpwd_fragment_page1));
        }
        app.waitFor("the home screen", () -> app.launchedNames().contains(MAIN_ACTIVITY));
        assertTrue(app.launchedNames().contains(MAIN_ACTIVITY));
    }
}
