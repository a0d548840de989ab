package com.welbelia.fun.ecard;

import static org.junit.Assert.assertTrue;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rewards catalogue, reached by the app link /Rewards: its labels and rewards from the backend. */
@RunWith(RobolectricTestRunner.class)
public class EcardRewardsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void rewardsCatalogueShowsLabelsAndRewards() {
        final AppDriver app = new AppDriver();
        ECardSteps.openLink(app, "/Rewards");
        app.waitFor("the reward labels", () -> ECardSteps.rows(app, R.id.rv_type_label) >= 1);
        app.waitFor("the rewards", () -> ECardSteps.rows(app, R.id.rv_whats_new) >= 1
                || ECardSteps.rows(app, R.id.rv_special_rewards) >= 1);
        app.print(System.out);
        assertTrue(ECardSteps.rows(app, R.id.rv_type_label) >= 1);
    }
}
