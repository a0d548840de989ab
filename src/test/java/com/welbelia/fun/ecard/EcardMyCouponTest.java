/*
 * Simulates the user opening a push notification by sending an opened-notification broadcast whose
 * extras carry the app link to coupon 11. The app must show that coupon's detail in ECardActivity
 * with its bar code and QR image. Using the coupon through "use now" and its confirm dialog must
 * switch the coupon to its used look and set its stored Status to 3.
 */
package com.welbelia.fun.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.stubs.server.MerchantServiceStub;
import com.welbelia.stubs.server.StubData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * My coupon, opened by the app link /RedeemCoupons/RedeemCouponsDetails that a link push
 * notification carries: the coupon's detail (CouponUserDetail) with its codes, and "use now"
 * (CouponUseByReward) marks it used.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardMyCouponTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void openACouponByItsLinkAndUseIt() {
        final AppDriver app = new AppDriver();
        // The user is logged in on the home page first, so the link opens over a logged-in
        // session.
        app.toHomeLoggedIn();
        NotificationMessage msg = new NotificationMessage();
        msg.msgId = "201";
        msg.notificationContent = "Your coffee voucher is ready.";
        // notificationExtras is a JSON string. Its msgID field holds the app link, whose
        // CouponUserId query value 11 picks the coupon.
        msg.notificationExtras = "{\"classID\":100,\"msgID\":\"awcconnext:///RedeemCoupons/RedeemCouponsDetails?CouponUserId=11\"}";
        // The intent is limited to the app's own package, so only the app's receivers get it. It
        // carries the opened-notification callback, with the message as its payload.
        app.app().sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .setPackage(app.app().getPackageName())
                .putExtra(JPushInterface.EXTRA_CALLBACK, JPushInterface.CALLBACK_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_PAYLOAD, msg));
        app.waitFor("the coupon's detail", () -> app.top() instanceof ECardActivity
                && ECardSteps.shown(app, R.id.tv_use_now) != null);
        app.print(System.out);
        assertEquals("C100011", ((TextView) ECardSteps.shown(app, R.id.tv_bar_code)).getText().toString());
        // The QR image only has to hold a drawable; its content is not checked.
        assertNotNull(((ImageView) ECardSteps.shown(app, R.id.iv_qr_code)).getDrawable());
        app.click(ECardSteps.shown(app, R.id.tv_use_now));
        app.waitFor("the use-coupon dialog", () -> ECardSteps.dialog() != null);
        Dialog confirm = ECardSteps.dialog();
        app.click(confirm.findViewById(R.id.tv_ok));
        // The coupon counts as shown used only when tv_use_now is gone and iv_used is visible at
        // the same time.
        app.waitFor("the coupon shown used", () -> ECardSteps.shown(app, R.id.tv_use_now) == null
                && ECardSteps.shown(app, R.id.iv_used) != null);

        assertEquals("3", StubData.text(StubData.find(MerchantServiceStub.getData().list("ecard", "userCoupons"),
                "CouponUserId", "11"), "Status"));
    }
}
