/*
 * Application entry point that sets up storage, activity-result handling, configuration and
 * language, then hands the same server option, estate, language and owner flag to each feature
 * module. It also keeps a static list of live activities, filled and emptied by the activity base
 * class. The navigation helpers walk that list from the top down to finish pages: back to the
 * newest home or login screen, back a number of pages, or close everything. Each helper copies the
 * list first, so removals during the walk cannot shift the indexes.
 */
package com.welbelia.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.fun.ecard.ECardModule;
import com.welbelia.thailand.cic_asp.fun.login.UserModule;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.fun.login.view.page.UserLoginFragment;
import com.welbelia.thailand.cic_asp.fun.qrScanner.QrCodeModule;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.EstateBean;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx_activity_result.RxActivityResult;

/**
 * The app's Application: initialises the storage, the configuration and the modules before any
 * screen, and keeps the list of live activities (AppBaseActivity adds and removes them) for the
 * navigation calls below.
 */
public class AppApplication extends AppBaseApplication {

    private static AppApplication sInstance;

    /**
     * Oldest first; the last entry is the activity on top.
     */
    private static final List<Activity> sActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // A new process starts with no live activity.
        sActivityList.clear();

        // MMKV comes first because initModules reads the owner flag from it and writes the global
        // settings through MMKVHelper.
        MMKV.initialize(this);
        RxActivityResult.register(this);
        // Configuration and language are set up before initModules, which reads the estate and the
        // language from AppConfiguration.
        new AppConfiguration.Builder().init(this);
        AppConfiguration.initLanguage();
        initModules();
    }

    /**
     * The server option and the estate go to MMKV (read there by the modules that hold no state)
     * and to the modules that keep their own copy.
     */
    private void initModules() {
        AppConfiguration configuration = AppConfiguration.getInstance();
        ServerOption serverOption = ServerUtil.getBgServerOption();
        EstateBean estate = configuration.getCurrentSelectedEstate();
        Locale languageMode = configuration.getLanguageMode();
        boolean isOwnerSide = MMKVHelper.getIsOwnerSide();

        // Written before the module inits below, so a module that reads MMKV during its init finds
        // these values.
        MMKVHelper.initObjs4GlobalSettings(serverOption, estate);

        UserModule.getInstance().init(this, serverOption, languageMode, estate, isOwnerSide);
        HkUtilsModule.getInstance().init(this, serverOption, languageMode, new com.welbelia.thailand.cic_asp.pub.model.AppPcHKCallBack()).setEstate(estate);
        QrCodeModule.getInstance().init(this, serverOption, estate, isOwnerSide);
        ECardModule.getInstance().init(this, serverOption, estate, isOwnerSide);
        // ReportRepair also receives the id of the container its pages are placed in.
        com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule.getInstance().init(this, serverOption, languageMode, estate, isOwnerSide, com.welbelia.awc.awcconnext.R.id.container_fl_repairRequest_activity_main);
        com.welbelia.fun.cbMerchant.CbMerchantModule.getInstance().init(this, serverOption, languageMode, estate, isOwnerSide);
        com.welbelia.fun.forgetpwd.ForgetPwdModule.getInstance().init(this, serverOption, estate, isOwnerSide);
        com.welbelia.fun.companyList.CompanyListModule.getInstance().init(this, serverOption, languageMode, estate, isOwnerSide);
        com.welbelia.thailand.cic_asp.fun.sample.SampleModule.getInstance().init(this, serverOption, languageMode, estate, isOwnerSide);
        com.welbelia.thailand.cic_asp.sample.SampleModule.getInstance().init(this, serverOption, languageMode, estate, isOwnerSide);
        // Access control gets only the server and language, wrapped in a ModuleConfiguration with
        // null in its second slot; it gets no estate or owner flag.
        com.welbelia.access_control.fun.accessControl.AccessControl.getInstance().init(this, new com.welbelia.access_control.fun.accessControl.AccessControl.ModuleConfiguration(serverOption, null, languageMode));
        com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule.getInstance().init(this, serverOption, estate, isOwnerSide);
        com.welbelia.fun.universalAnnounce.UniversalAnnounceModule.getInstance().init(this, serverOption, estate, languageMode, new com.welbelia.fun.universalAnnounce.model.AnnounceConfigurator.Builder().create());
    }

    /**
     * Returns null until onCreate has run, unlike AppBaseApplication.getContext, which is already
     * set in attachBaseContext.
     */
    public static Context getContext() {
        return sInstance;
    }

    // ---------- live activities ----------

    public static int getActivityCount() {
        // Counts what the activity base class has registered, which can include activities already
        // finishing until they remove themselves.
        return sActivityList.size();
    }

    public static void addActivity2List(Activity activity) {
        // Duplicate adds are ignored, so each activity appears once and the list order stays the
        // order of first registration.
        if (!sActivityList.contains(activity)) {
            sActivityList.add(activity);
        }
    }

    public static void removeActivity4List(Activity activity) {
        // Removing an activity that is not listed does nothing.
        sActivityList.remove(activity);
    }

    /**
     * Closes every page above the newest home screen; with no home screen alive, one is started.
     */
    public static void back2MainActivity() {
        // Example: with the list [Main, A, B], B and then A are finished and Main is kept. With no
        // live MainActivity (MainActivityV2 counts, being a subclass), a new home is started from
        // the application context.
        if (!finishAbove(MainActivity.class)) {
            MainActivity.start(getContext());
        }
    }

    /**
     * Back to the home screen, as {@link #back2MainActivity()}.
     */
    public static void backMain() {
        back2MainActivity();
    }

    /**
     * Closes every page above the newest login page; with no login page alive, the login page is
     * started.
     */
    public static void back2Login() {
        // Same walk as back2MainActivity, but for LoginActivity. The new login page opens on the
        // user login fragment and needs FLAG_ACTIVITY_NEW_TASK because it is started from the
        // application context.
        if (!finishAbove(LoginActivity.class)) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra(LoginActivity.GOTO, UserLoginFragment.PAGE_TAG);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * Closes the given number of pages, the top one first.
     */
    public static void goBackPage(int count) {
        List<Activity> activities = new ArrayList<>(sActivityList);
        // Both i and count fall on each step. Example: with four pages and a count of 2, indexes 3
        // and 2 are finished. A count of 0 or below finishes none; a count above the list size
        // finishes all.
        for (int i = activities.size() - 1; i >= 0 && count > 0; i--, count--) {
            activities.get(i).finish();
        }
    }

    /**
     * Closes every live page.
     */
    public static void closeApp() {
        List<Activity> activities = new ArrayList<>(sActivityList);
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }

    /**
     * Finishes the activities above the newest instance of cls; false if none is alive.
     */
    private static boolean finishAbove(Class<? extends Activity> cls) {
        List<Activity> activities = new ArrayList<>(sActivityList);
        // The walk goes down from the top, so the newest instance of cls is the one kept.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // An instance already finishing is passed over and the search moves on to an older
            // one. Example: with [Main, Login, A] and cls Main, A and then Login are finished.
            if (cls.isInstance(activity) && !activity.isFinishing()) {
                for (int j = activities.size() - 1; j > i; j--) {
                    activities.get(j).finish();
                }
                return true;
            }
        }
        return false;
    }
}
