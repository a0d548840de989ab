package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.ecard.impl.ECardActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The e-card home, reached from home's e-card button: its eight tiles; a tile opens my cards,
 * which shows the user's membership card from the backend with its bar code.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardHomeTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void eCardHomeTilesOpenMyCards() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        app.click(home.findViewById(R.id.iv_e_card__main_fragment_home));
        app.waitFor("the e-card home", () -> app.top() instanceof ECardActivity
                && app.top().findViewById(R.id.rv_view_function) != null);
        Activity eCard = app.top();
        RecyclerView tiles = (RecyclerView) eCard.findViewById(R.id.rv_view_function);
        assertEquals(8, tiles.getAdapter().getItemCount());
        assertTrue(AppDriver.visibleTexts(eCard).contains("My Card"));

        app.click(tiles.getChildAt(0));
        app.waitFor("my cards", () -> app.top().findViewById(R.id.tv_bar_code) != null
                && "AWC000101".equals(((TextView) app.top().findViewById(R.id.tv_bar_code)).getText().toString()));
        app.print(System.out);
        assertTrue(AppDriver.visibleTexts(app.top()).contains("Gold Member"));
    }

    @Test
    public void myCardDetailsShowTheCards() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        app.click(home.findViewById(R.id.iv_e_card__main_fragment_home));
        app.waitFor("the e-card home", () -> ECardSteps.rows(app, R.id.rv_view_function) == 8);
        ECardSteps.tapFirstRow(app, R.id.rv_view_function);
        app.waitFor("my cards", () -> ECardSteps.shown(app, R.id.tv_detail) != null
                && "Gold Member".equals(((TextView) app.top().findViewById(R.id.tv_card_title)).getText().toString()));
        app.click(ECardSteps.shown(app, R.id.tv_detail));
        app.waitFor("the cards' details", () -> ECardSteps.rows(app, R.id.rv_view) == 2);
        app.print(System.out);
        assertTrue(AppDriver.visibleTexts(app.top()).contains("Card No. AWC000101"));
    }
}
