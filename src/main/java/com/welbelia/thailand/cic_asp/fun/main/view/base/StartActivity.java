/*
 * Splash entry point that decides where the app goes next. If the app is already running, it only
 * forwards any deep link through startSchemeActivity and closes. It counts as running when a
 * launcher intent arrives while this activity is not the task root, or when live activities are
 * counted. Otherwise it shows the splash layout and, after two seconds, opens the guidance pages,
 * the disclaimer, the main screen or login, then finishes. onDestroy removes that pending
 * callback.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.main.view.base.MainActivityV2;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.fun.login.view.page.UserLoginFragment;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivityV2;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.L;

public class StartActivity extends CaBaseActivity {

    /**
     * Holds the delayed routing runnable so that onDestroy can remove it.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent that arrives while this is not the task root means the app
        // already has a task, so the splash is skipped.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    startSchemeActivity(getIntent());
                    finish();
                    return;
                }
            }
        }

        // Any counted live activity also skips the splash, and only the deep link is handled.
        if(AppApplication.getActivityCount() > 0){
            L.e("----->", "getActivityCount:" + AppApplication.getActivityCount());
            startSchemeActivity(getIntent());
            finish();
            return;
        }
        L.e("----->", "getActivityCount:" + AppApplication.getActivityCount());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(com.welbelia.awc.awcconnext.R.layout.main_activity_start);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfiguration configuration = AppConfiguration.getInstance();
                // The guidance pages show only once: the flag is cleared and saved right away, so
                // the next launch goes through the other branches.
                if(configuration.isShowGuidancePage()) {
                    GuidancePageActivity.start(StartActivity.this);
                    configuration.setShowGuidancePage(false).commitSave();
                }
                else {
                    ECardQrCodeBean.UserInfoBean data = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
                    // Order matters here: the disclaimer takes priority over a stored user. With a
                    // stored user, MainActivityV2 is started first and the deep-link screen is
                    // started after it.
                    if (AppConfiguration.getInstance().isFirstWarning()) {
                        LoginActivity.startUserDisclaimer(StartActivity.this);
                    } else if (data != null) {
						startActivity(new Intent(StartActivity.this, MainActivityV2.class));
						startSchemeActivity(getIntent());
                    } else {
                        Intent intent = new Intent(StartActivity.this, LoginActivity.class);
                        intent.putExtra("go_to", UserLoginFragment.PAGE_TAG);
                        startActivity(intent);
                    }
                }
                // Runs after every branch, so the splash never stays in the back stack.
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends opens nothing.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Opens a screen for a deep link only when the intent, a stored user bean and a data URI are
     * all present. The URI path is compared exactly, case included. For example, a path of
     * /MarketplacePoints opens the marketplace page with index 2, and a path that matches nothing
     * opens nothing.
     */
    public void startSchemeActivity(Intent intent){
        if(intent  == null){
            return;
        }
		ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
		if(userBean == null){
			return;
		}
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        if(uri == null){
            return;
        }

        L.e("----->", "scheme:" + scheme);
        L.e("----->", "uri:" + uri.toString());
        L.e("----->", "Path:" + uri.getPath());

        if("/MarketplaceCoupon".equals(uri.getPath())){
            ECardActivity.startEcardMarketPlaceFragmentPage(this, 0);
        }else if ("/MarketplacPromotions".equals(uri.getPath())){
            ECardActivity.startEcardMarketPlaceFragmentPage(this, 1);
        }else if ("/MarketplacePoints".equals(uri.getPath())){
            ECardActivity.startEcardMarketPlaceFragmentPage(this, 2);
        }else if ("/Rewards".equals(uri.getPath())){
            ECardActivity.startEcardRewardsFragmentV2Page(this);
        }else if ("/Booking".equals(uri.getPath())){
            ECardActivity.startEcardBookingManagementFragmentPage(this);
        }else if ("/Point".equals(uri.getPath())){
            ECardActivity.startEcardMyPointsFragmentPage(this);
        }else if ("/Activity".equals(uri.getPath())) {
			WebViewActivityV2.start(this, "20211022");
		} else if ("/Properties".equals(uri.getPath())) {
            MainActivity.start(this, 3);
        } else if ("/SmartPass".equals(uri.getPath())) {
            MainActivity.start(this, 2);
        }
    }
}
