/*
 * Serves as the shared base screen: it builds its context in the stored language, registers itself
 * with the ActivityManager singleton, and binds an AppPageStarterPresenter for its whole lifetime.
 * The presenter calls back into the start… methods here. startAppModule1_0Common handles generic
 * "/common/…" URIs such as dialing, email, app launch and image preview, and web requests go to
 * MyWebViewActivity. User lookups read the user bean from MMKVHelper storage. A kick-out dialog
 * broadcasts on RxBus and then finishes every registered activity. The date/time picker methods
 * return Observables that emit through a stored subscriber.
 */
package com.welbelia.basic.pub.view.newbase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.app.SkinAppCompatDelegateImpl;
import android.text.TextUtils;

import com.blankj.rxbus.RxBus;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.basic.utils.ActivityManager;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;

import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Implements the view interfaces that presenters talk to, so any subclass gets the same user,
 * dialog, picker and page-routing behaviour without wiring its own.
 */
public class AppBaseActivity extends CaBaseActivity implements UserBadAuthorityView<UserInterface>,
        AppPageStarterView, DateTimePickerView1, DateTimePickerView, WebOpenView, GetAccessSettingsInfoView {
    private AppPageStarterPresenter mAppPageStarterPresenter;

    public ActivityManager mActivityManager;

    /**
     * Each dialog is built on first use and then reused, so later calls show the same instance
     * with the text it was created with.
     */
    private AlertDialog mIdentityInvalidationDialog;
    private AlertDialog mKickOutDialog;

    /**
     * The locale is applied before super so that resources resolved through this context use the
     * stored language. API 24 and above use the stored Locale through updateResources, and older
     * versions build a configuration context instead.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Locale currentLanguage = MMKVHelper.getCurrentLanguage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.attachBaseContext(AppConfiguration.updateResources(newBase, currentLanguage));
        } else {
            super.attachBaseContext(AppConfiguration.createNewLanguageConfigurationContext(newBase));
        }
    }

    /**
     * Delegate with skin switching support.
     **/
    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    private String TAG = AppBaseActivity.class.getSimpleName();

    /**
     * Registering with the ActivityManager singleton is what lets the kick-out dialog's
     * finishAllActivity reach this screen. The presenter is attached here and detached in
     * onDestroy, so the pair stays balanced.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityManager = ActivityManager.getInstance();
        mActivityManager.addActivity(this);
        attachAppPageStarterPresenter();
    }

    /**
     * Mirrors onCreate: detaches the presenter and hands this activity back to the
     * ActivityManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        detachAppPageStarterPresenter();
        mActivityManager.finishActivity(this);
    }

    ///region 统一的请求用户信息行为处理
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return getUser_3();
    }

    /**
     * Reads the logged-in user straight from MMKV storage through MMKVHelper, and getUser_2
     * returns the same object through the UserInterface type.
     */
    public UserBean getUser_3() throws UserNotLoginException {
        return MMKVHelper.getUserBean(UserBean.class);
    }

    @Override
    public void showUserNoExistUiAction() {
        showUserLoginUiAction();
    }

    /**
     * Observable.just takes a value that already exists, so storage is read when this method is
     * called, not when someone subscribes. showUserNoExistUiAction calls this and discards the
     * result.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return Observable.just(MMKVHelper.getUserBean(UserBean.class));
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {

    }

    private void callPsPhoneUi(String message, final String PSPhone) {
        if (mIdentityInvalidationDialog == null) {
            mIdentityInvalidationDialog = new AlertDialog.Builder(AppBaseActivity.this)
                    .setTitle(message)
                    .setPositiveButton(com.welbelia.fun.basemoudle.R.string.util_text_confirm,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callPhone(PSPhone);
                            logoutAndClosePage();
                        }
                    })
                    .setNegativeButton(com.welbelia.fun.basemoudle.R.string.util_text_cancel,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logoutAndClosePage();
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        mIdentityInvalidationDialog.show();
    }

    /**
     * Clears the saved login bean, then commits it before finishing, so the next screen opened
     * sees no logged-in user.
     */
    private void logoutAndClosePage() {
        AppConfiguration.getInstance()
                .setUserLoginBean(null)
                .commitSave();
        finish();
    }

    /**
     * The incoming message is not shown. The dialog always uses the fixed "account past due"
     * string resource.
     */
    @Override
    public void showKickOutUiAction(String message) {
        showDialog4KickOut(getString(com.welbelia.fun.basemoudle.R.string.utils_User_tips_account_past_due));
    }

    @Override
    public void showPermissionRejectUiAction(String message) {

    }

    /**
     * Because the dialog is cached, kickOutMessage is fixed by the first call, and the listener
     * also posts that first message.
     */
    private void showDialog4KickOut(final String kickOutMessage) {
        if (mKickOutDialog == null) {
            mKickOutDialog = new AlertDialog.Builder(getContext())
                    .setMessage(kickOutMessage)
                    .setPositiveButton(com.welbelia.fun.basemoudle.R.string.util_text_confirm,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Broadcasts on RxBus under the tag "Kick_Out_Action" before tearing
                            // down, so subscribers get the event while their activities still
                            // exist. After that, finishAllActivity closes every activity
                            // registered in onCreate.
                            RxBus.getDefault().post(kickOutMessage, "Kick_Out_Action");
                            mActivityManager.finishAllActivity();
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        // Skips showing when the activity is already finishing, because a dialog attached to a
        // window that is going away cannot be displayed.
        if (!isFinishing()) {
            mKickOutDialog.show();
        }
    }

    private Observable<UserInterface> getUserInterfaceObservable() {
        return Observable.create(new Observable.OnSubscribe<UserInterface>() {
            @Override
            public void call(Subscriber<? super UserInterface> subscriber) {
                try {
                    subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
    ///endregion

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTime) {
        return showDatePickerUiAction(dateTime, null, null);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTime) {
        return showTimePickerUiAction(dateTime, null, null);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTime) {
        return showDateTimePickerUiAction(dateTime, null, null);
    }

    /**
     * Holds the date most recently passed to showDatePickerUiAction, and starts as the current
     * time.
     */
    private DateTime mDate4Init = new DateTime();

    /**
     * The returned Observable emits nothing by itself. On subscribe it only stores the subscriber
     * in mPickDateSubscriber, and values arrive when code holding that subscriber calls onNext.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTime, DateTime minDateTime,
                                                       DateTime maxDateTime) {
        mDate4Init = dateTime;
        dateTime.getYear();
        dateTime.getMonthOfYear();
        dateTime.getDayOfMonth();
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                // A second subscription replaces the stored subscriber, so only the most recent
                // subscriber can receive a picked date.
                mPickDateSubscriber = subscriber;
            }
        });
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTime, final DateTime minDateTime,
                                                       final DateTime maxDateTime) {
        return null;
    }

    /**
     * Shared between the date picker Observable and whatever delivers the picked value; it is null
     * until the first subscription.
     */
    private Subscriber<? super DateTime> mPickDateSubscriber;

    /**
     * Chains the two pickers: after a date is picked, the time range is clamped to that day
     * intersected with the given bounds. For example, if minDateTime is 09:30 on the picked day
     * and maxDateTime falls on a later day, the range becomes 09:30 to 23:59:59.999 of the picked
     * day.
     */
    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTime, final DateTime minDateTime,
                                                           final DateTime maxDateTime) {
        return showDatePickerUiAction(dateTime, minDateTime, maxDateTime)
                .flatMap(new Func1<DateTime, Observable<DateTime>>() {
                    @Override
                    public Observable<DateTime> call(DateTime dateTime) {
                        // Limit the time range to the picked day, narrowed by the given bounds
                        DateTime tMinTime = dateTime.withTime(0, 0, 0, 0);
                        DateTime tMaxTime = dateTime.withTime(23, 59, 59, 999);
                        if (minDateTime != null && minDateTime.isAfter(tMinTime)) {
                            tMinTime = minDateTime;
                        }
                        if (maxDateTime != null && maxDateTime.isBefore(tMaxTime)) {
                            tMaxTime = maxDateTime;
                        }
                        return showTimePickerUiAction(dateTime, tMinTime, tMaxTime);
                    }
                });
    }


    /**
     * Called from onCreate so the presenter can call back into this activity as its
     * AppPageStarterView from the start.
     */
    private void attachAppPageStarterPresenter() {
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);
    }


    private void detachAppPageStarterPresenter() {
        mAppPageStarterPresenter.detachView(false);
    }


    public AppPageStarterPresenter getAppPageStarterPresenter() {
        return mAppPageStarterPresenter;
    }

    /**
     * Lets callers that need an Activity, such as image preview and web page launches, pass this
     * instance.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Routes on the URI path only. A path matching none of the cases does nothing, and a null path
     * makes the String switch throw a NullPointerException.
     */
    @Override
    public void startAppModule1_0Common(Uri uri) {
        String lPath = uri.getPath();
        switch (lPath) {
            case "/common/call": {
                String title = uri.getQueryParameter("title");
                String message = uri.getQueryParameter("message");
                String positiveBtnText = uri.getQueryParameter("positiveBtnText");
                // A missing or empty positiveBtnText falls back to the "confirm" string resource,
                // so the dial button always has a label. The negative text is used as given.
                if (TextUtils.isEmpty(positiveBtnText)) {
                    positiveBtnText = getString(com.welbelia.fun.basemoudle.R.string.util_text_confirm);
                }
                String negativeBtnText = uri.getQueryParameter("negativeBtnText");
                final String number = uri.getQueryParameter("number");
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message);
                builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(number);
                    }
                });
                // A null listener means the negative button only dismisses the dialog.
                builder.setNegativeButton(negativeBtnText, null);
                showDialog(builder);
                break;
            }
            case "/common/email": {
                String address = uri.getQueryParameter("address");
                String title = uri.getQueryParameter("title");
                String bodyText = uri.getQueryParameter("bodyText");
                SysRes.sendEmail(this, address, title, bodyText, "");
                break;
            }
            case "/common/qrScanner": {
                qrScanner();
                break;
            }
            case "/common/appStore": {
                final String packageName = uri.getQueryParameter("packageName");
                String appName = uri.getQueryParameter("appName");
                // The title joins a fixed prompt with appName, and the dialog cannot be cancelled,
                // so the user must choose yes or no. Only "yes" opens the app by packageName.
                showDialog(new AlertDialog.Builder(this).setTitle("閣下是否確認打開APP" + appName + "?")
                        .setCancelable(false)
                        .setPositiveButton(com.welbelia.fun.basemoudle.R.string.util_text_yes,
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SysRes.openAppByPackageName(AppBaseActivity.this, packageName);
                            }
                        })
                        .setNegativeButton(com.welbelia.fun.basemoudle.R.string.util_text_no, null));
                break;
            }
            case "/common/imageViewer": {
                String imageListStr = uri.getQueryParameter("imageListStr");
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageListStr);
                break;
            }
        }
    }

    private void qrScanner() {
    }

    @Override
    public void startAppModule1_1HongkongCommon(Uri uri) {

    }

    @Override
    public void startAppModule1_2MainlandCommon(Uri uri) {

    }

    /**
     * Makes sure every web page URI carries a "Language" query parameter before MyWebViewActivity
     * opens it.
     */
    @Override
    public void startWebPage(Uri uri) {
        String language = uri.getQueryParameter("Language");
        // Only a missing parameter is filled in. A parameter that is present, even as an empty
        // value, is kept as it is. The appended value is whichever of "3", "2" or "1"
        // AppConfiguration.chooseObj8LanguageMode returns.
        if (language == null) {
            language = AppConfiguration.chooseObj8LanguageMode(
                    "3", "2", "1");
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("Language", language);
            uri = builder.build();
        }
        MyWebViewActivity.start(this, uri.toString());
    }

    @Override
    public void startAppModule2_1GoShopEcommerce(Uri uri) {

    }

    @Override
    public void startAppModule2_2hkOldMerchant(Uri uri) {

    }

    @Override
    public void startAppModule2_3ClubBooking(Uri uri) {

    }

    @Override
    public void startAppModule2_4Announce(Uri uri) {

    }

    @Override
    public void startAppModule2_5UniversalAnnounce(Uri uri) {

    }

    @Override
    public void startAppModule2_6EasyLife(Uri uri) {

    }

    @Override
    public void startAppModule2_7PatrolTask(Uri uri) {

    }

    @Override
    public void startAppModule2_8EasyActivity(Uri uri) {

    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri uri) {

    }

    @Override
    public boolean startAppModule3_projectCustom(Uri uri) {
        return false;
    }

    /**
     * Both web callbacks open MyWebViewActivity with the title bar shown: openWeb with a URL, and
     * openHtmlContent with inline HTML and a title.
     */
    @Override
    public void openWeb(String url) {
        MyWebViewActivity.start(getActivity(), url);
    }

    @Override
    public void openHtmlContent(String htmlContent, String title) {
        MyWebViewActivity.start4htmlContent(getActivity(), htmlContent, title);
    }

    public boolean startLeaseProductModulePage(Uri uri) {
        return false;
    }

    public boolean startAccessControlModulePage(Uri uri) {
        return false;
    }

    public boolean startLeaseRecordModulePage(Uri uri) {
        return false;
    }

    public boolean startGiftModulePage(Uri uri) {
        return false;
    }

    public boolean startGiftRedemptRecordModulePage(Uri uri) {
        return false;
    }

    public boolean startCICCoinModulePage(Uri uri) {
        return false;
    }
}
