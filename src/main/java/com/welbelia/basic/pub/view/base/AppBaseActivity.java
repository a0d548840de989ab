/*
 * Base activity that the app's pages can extend. It forces English resources and joins an app-wide
 * activity list for its lifetime. It attaches three presenters to itself in onCreate and detaches
 * them in onDestroy. When the user's authority fails, it clears the saved login, re-registers push
 * and shows a cached dialog. It also offers an Rx login gate that either emits the saved user or
 * goes through LoginActivity, and wraps the date and time pickers as Observables that share
 * subscriber fields with their listeners. Finally, it routes app-page URIs by their path to
 * activities, dialogs or system actions.
 */
package com.welbelia.basic.pub.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.thailand.cic_asp.pub.pushMsg.view.page.LocalDialogMsgActivity;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.hkUtils.setting.presenter.GetSettingInfoPresenter;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.fun.main.view.base.GuidancePageActivity;
import com.welbelia.thailand.cic_asp.fun.reportRepair.impl.ReportRepairActivity;
import com.welbelia.thailand.cic_asp.fun.settings.view.base.SettingsActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.AppJpushManager;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;
import com.welbelia.utils.resource.SysRes;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * Implements the view interfaces so that the presenters created in onCreate, and any caller
 * holding this activity, can call back into the dialog, login, picker and page-routing code below.
 */
public class AppBaseActivity extends CaBaseActivity
    implements HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageStarterView, UpdateUserInfoView {

    /**
     * Route constants for the online-application module. The PATH values are compile-time
     * constants because they serve as switch case labels in isAspOnlineApplication and
     * startAspOnlineApplication. Each PATH is written out as "/" + MODULE_NAME + "/" + PAGE_NAME,
     * but it is a separate literal, so editing one does not change the other.
     */
    public static class AspOnlineApplication{
        public static final String MODULE_NAME = "AspOnlineApplication";

        public static class ApplicationDetail{
            public static final String PAGE_NAME = "ApplicationDetail";
            public static final String PATH = "/AspOnlineApplication/ApplicationDetail";

            /**
             * These are query-parameter keys, not values: startAspOnlineApplication reads the PDF
             * address and title from the URI under these names.
             */
            public static final String PARAMETER_pdfUrl = "pdfUrl";
            public static final String PARAMETER_pdfTitle = "pdfTitle";
        }
    }

    /**
     * Route constants for malfunction pages. isAspMalfunction accepts all six PATH values, while
     * startAspMalfunction only opens pages for the three Client paths.
     */
    public static class AspMalfunction{
        public static final String MODULE_NAME = "aspMalfunction";

        public static class ClerkMalfunctionEditor{
            public static final String PAGE_NAME = "clerkMalfunctionEditor";
            public static final String PATH = "/aspMalfunction/clerkMalfunctionEditor";
        }

        public static class ClerkMalfunctionList{
            public static final String PAGE_NAME = "clerkMalfunctionList";
            public static final String PATH = "/aspMalfunction/clerkMalfunctionList";

            public static final String PARAMETER_appStaffRole = "appStaffRole";
        }

        public static class ClerkMalfunctionDetail{
            public static final String PAGE_NAME = "clerkMalfunctionDetail";
            public static final String PATH = "/aspMalfunction/clerkMalfunctionDetail";

            public static final String PARAMETER_malfunctionId = "malfunctionId";
            public static final String PARAMETER_tabName = "tabName";
            public static final String PARAMETER_appStaffRole = "appStaffRole";
        }


        public static class ClientMalfunctionEditor{
            public static final String PAGE_NAME = "clientMalfunctionEditor";
            public static final String PATH = "/aspMalfunction/clientMalfunctionEditor";
        }

        public static class ClientMalfunctionList{
            public static final String PAGE_NAME = "clientMalfunctionList";
            public static final String PATH = "/aspMalfunction/clientMalfunctionList";

            public static final String PARAMETER_appStaffRole = "appStaffRole";
        }

        public static class ClientMalfunctionDetail{
            public static final String PAGE_NAME = "clientMalfunctionDetail";
            public static final String PATH = "/aspMalfunction/clientMalfunctionDetail";

            /**
             * Read by startAspMalfunction and passed on as a raw string; it is never parsed as a
             * number.
             */
            public static final String PARAMETER_malfunctionId = "malfunctionId";
        }
    }




    private String TAG = AppBaseActivity.class.getSimpleName();

    /**
     * From API 17 on, the configuration's locale is set to English and the base context is
     * replaced by one built from that configuration, so resources resolved through this activity
     * use English. On older versions, newBase is attached unchanged. This must happen here, before
     * super.attachBaseContext, because afterwards the base context is fixed.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT >= 17) {
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.setLocale(Locale.ENGLISH);
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newBase);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers in the application's activity list before super.onCreate; onDestroy removes
        // the same instance, so the two calls must stay paired.
        AppApplication.addActivity2List(this);
        super.onCreate(savedInstanceState);
        // The three presenters are created on every onCreate and attached to this view. onDestroy
        // detaches them without a null check, so it relies on onCreate having run to completion.
        mBaseViewGetSettingInfoPresenter = new GetSettingInfoPresenter<>();
        mBaseViewGetSettingInfoPresenter.attachView(this);

        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);
        //初始化用户信息更新的presenter
            mUpdateUserInfoPresenter = new UpdateUserInfoPresenter<>();
       mUpdateUserInfoPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Mirrors onCreate: the activity leaves the app-wide list and each of the three presenters
        // is detached with false.
        super.onDestroy();
        AppApplication.removeActivity4List(this);
        mBaseViewGetSettingInfoPresenter.detachView(false);
        mAppPageStarterPresenter.detachView(false);
        //销毁mUpdateUserInfoPresenter
                mUpdateUserInfoPresenter.detachView(false);
    }



    @Override
    public void doAfterGetUserInfo(String json) {

    }



    /**
     * Returns the presenter built in onCreate; it is null before onCreate.
     */
    public UpdateUserInfoPresenter<UpdateUserInfoView> getUpdateUserInfoPresenter() {
                    return mUpdateUserInfoPresenter;
           }

                private UpdateUserInfoPresenter<UpdateUserInfoView> mUpdateUserInfoPresenter;

    // ---------- UserBadAuthorityView ----------

    @Override
    public void showKickOutUi(String msg) {}


    @Override
    public void showPermissionRejectUi(String msg) {}


    @Override
    public void showIdentityInvalidationUi(String msg) {}


    @Override
    public void showUserLoginUi() {}

    /**
     * Returns this activity itself; startAspMalfunction passes it to the repair pages.
     */
    public Activity getActivity(){
        return this;
    }

    /**
     * Delegates to getUser_3, so the interface-typed and bean-typed lookups always read the same
     * saved login.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return getUser_3();
    }

    /**
     * Reads the saved login from AppConfiguration. The catch in showUserLoginUiAction shows that
     * UserNotLoginException signals that no user is saved.
     */
    public UserLoginBean getUser_3() throws UserNotLoginException {
        return AppConfiguration.getInstance().getUserLoginBean();
    }

    /**
     * Forced log-out. The stored login bean is set to null and committed, push registration is
     * redone, and a non-cancelable dialog is shown whose confirm button returns to the main
     * activity.
     */
    @Override
    public void showKickOutUiAction(String msg) {
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        showDialog4KickOut("下线通知", msg, false);
    }

    /**
     * Shared by the kick-out and identity-invalidation flows; it is built once and then reused.
     */
    private AlertDialog mKickOutDialog;

    /**
     * The dialog is built only while the field is null. Later calls just show it again, so their
     * title, msg and cancelable arguments have no effect. For example, kick-out with message A
     * followed by identity invalidation shows message A again.
     */
    private void showDialog4KickOut(String title, String msg, boolean cancelable) {
        if (mKickOutDialog == null) {
            mKickOutDialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        req2ConfirmKickOut();
                    }
                })
                .setCancelable(cancelable)
                .create();
        }
        mKickOutDialog.show();
    }

    /**
     * Returns the user to the main activity through AppApplication. It is used by both the
     * kick-out confirm button and the cancel button of the login prompt.
     */
    private void req2ConfirmKickOut() {
        AppApplication.back2MainActivity();
    }


    @Override
    public void showPermissionRejectUiAction(String msg) {
        showDialog4PermissionReject();
    }

    private AlertDialog mPermissionRejectDialog;

    private void showDialog4PermissionReject() {
        if (mPermissionRejectDialog == null) {
            mPermissionRejectDialog = new AlertDialog.Builder(getContext())
                .setTitle("您没有访问该功能的权限")
                .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backHome();
                    }
                })
                .setCancelable(false)
                .create();
        }
        mPermissionRejectDialog.show();
    }

    // Asp的返回首页
    private void backHome() {
    }


    /**
     * Clears the login and re-registers push in the same way as showKickOutUiAction, then shows a
     * resource-string title with no message. Because mKickOutDialog is shared, this text appears
     * only if the dialog has not been built yet.
     */
    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        showDialog4KickOut(getString(com.welbelia.pay.R.string.utils_User_tips_Invalid_account), null, false);
    }


    /**
     * Login gate used by the URI routes. The saved user is checked when this method is called, not
     * when the Observable is subscribed. If a user is saved, it is emitted at once; otherwise the
     * result depends on the login page, through getUserInterfaceObservable.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        try {
            UserLoginBean user = AppConfiguration.getInstance().getUserLoginBean();
            return Observable.just(user);
        } catch (UserNotLoginException e) {
            return getUserInterfaceObservable();
        }
    }

    /**
     * Maps the LoginActivity result to a user. Any result code other than RESULT_OK becomes an
     * error with an empty message. On RESULT_OK, the user is read from AppConfiguration again, and
     * if it is still missing, that UserNotLoginException is emitted as an error. So only a stored
     * login makes the chain emit a user, followed by onCompleted.
     */
    private Observable<UserInterface> getUserInterfaceObservable() {
        return LoginActivity.start(AppBaseActivity.this)
            .flatMap(new Func1<Result<AppBaseActivity>, Observable<UserInterface>>() {
                @Override
                public Observable<UserInterface> call(final Result<AppBaseActivity> appBaseActivityResult) {
                    return Observable.create(new Observable.OnSubscribe<UserInterface>() {
                        @Override
                        public void call(Subscriber<? super UserInterface> subscriber) {
                            if (appBaseActivityResult.resultCode() != RESULT_OK) {
                                subscriber.onError(new UserNotLoginException(""));
                            } else {
                                try {
                                    UserLoginBean user = AppConfiguration.getInstance().getUserLoginBean();
                                    subscriber.onNext(user);
                                    subscriber.onCompleted();
                                } catch (UserNotLoginException e1) {
                                    subscriber.onError(e1);
                                }
                            }
                        }
                    });
                }
            });
    }

    /**
     * The account no longer exists. The login is cleared and push re-registered, then the user is
     * asked whether to log in: confirm opens LoginActivity, and cancel goes back to the main
     * activity.
     */
    @Override
    public void showUserNoExistUiAction() {
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        showDialog4TipLogin();
    }

    private AlertDialog mTipLoginDialog;

    /**
     * Built once and cached like the other dialogs. It is non-cancelable, so one of its two
     * buttons must be pressed to close it.
     */
    private void showDialog4TipLogin() {
        if (mTipLoginDialog == null) {
            mTipLoginDialog = new AlertDialog.Builder(getContext())
                .setTitle(com.welbelia.pay.R.string.utils_User_tips_are_you_going_to_log_in)
                .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        req2ComfirmTipLogin();
                    }
                })
                .setNegativeButton(com.welbelia.utils.pdf.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        req2ConfirmKickOut();
                    }
                })
                .setCancelable(false)
                .create();
        }
        mTipLoginDialog.show();
    }

    /**
     * Opens the login page through LoginActivity.start's two-argument form. Unlike
     * getUserInterfaceObservable, no result is observed here.
     */
    private void req2ComfirmTipLogin() {
        LoginActivity.start(this,false);
    }


    // ---------- DateTimePickerView ----------

    private Subscriber<? super DateTime> mPickDateSubscriber;


    /**
     * This overload and the two below pass null minimum and maximum bounds, which leaves the
     * corresponding picker limits unset.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initDate) {
        return showDatePickerUiAction(initDate, null, null);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initDate) {
        return showTimePickerUiAction(initDate, null, null);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initDate) {
        return showDateTimePickerUiAction(initDate, null, null);
    }

    /**
     * initDate is stored in mDate4Init so that mOnDateSetListener can change only the date while
     * keeping initDate's time of day and zone. Joda months run from 1 to 12 but the picker counts
     * from 0, so March (3) goes in as 2. A null initDate throws here, before any dialog is shown.
     */
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initDate, DateTime minDate, DateTime maxDate) {
        this.mDate4Init = initDate;
        int year = initDate.getYear();
        int month = initDate.getMonthOfYear() - 1;
        int day = initDate.getDayOfMonth();

        // The dialog is shown at once, before anyone subscribes. The returned Observable only
        // stores its subscriber in mPickDateSubscriber, and the listeners emit later through that
        // field. A second subscription replaces the first, and a pick made before any subscription
        // emits nothing.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(mOnDateSetListener, year, month, day);
        if (minDate != null) {
            // The bounds are converted with toCalendar, which keeps each DateTime's zone.
            datePickerDialog.setMinDate(minDate.toCalendar(Locale.SIMPLIFIED_CHINESE));
        }
        if (maxDate != null) {
            datePickerDialog.setMaxDate(maxDate.toCalendar(Locale.SIMPLIFIED_CHINESE));
        }

        // Cancelling the dialog ends the stream with UserCancelException, but only while a
        // subscriber is stored and still subscribed.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
                    mPickDateSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });

        // The tag "DatePickerUi" must match the lookup in onResume.
        datePickerDialog.show(getFragmentManager(), "DatePickerUi");
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickDateSubscriber = subscriber;
            }
        });
    }

    /**
     * Converts the picker's 0-based month back to Joda's 1-based month and applies it to
     * mDate4Init. For example, month 2 and day 15 become withDate(year, 3, 15) with the original
     * time kept. The stream then completes, so each dialog yields at most one value.
     */
    DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
                mPickDateSubscriber.onNext(mDate4Init.withDate(year, monthOfYear + 1, dayOfMonth));
                mPickDateSubscriber.onCompleted();
            }
        }
    };
    private Subscriber<? super DateTime> mPickTimeSubscriber;
    /**
     * Defaults to the current time and is replaced on every showDatePickerUiAction call.
     */
    private DateTime mDate4Init = new DateTime();

    /**
     * Works like the date picker but in 24-hour mode, seeded with the hour and minute of initDate;
     * the seconds are not preset. mTime4Init keeps initDate so that onTimeSet changes only the
     * time of day.
     */
    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initDate, DateTime minTime, DateTime maxTime) {

        this.mTime4Init = initDate;
        int hour = mTime4Init.getHourOfDay();
        int minute = mTime4Init.getMinuteOfHour();

        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(mOnTimeSetListener, hour, minute, true);
        if (minTime != null) {
            // Only the hour, minute and second of the bounds are passed on, so their dates are
            // ignored here; showDateTimePickerUiAction clamps the bounds to the chosen day first.
            timePickerDialog.setMinTime(minTime.getHourOfDay(), minTime.getMinuteOfHour(), minTime.getSecondOfMinute());
        }
        if (maxTime != null) {
            timePickerDialog.setMaxTime(maxTime.getHourOfDay(), maxTime.getMinuteOfHour(), maxTime.getSecondOfMinute());
        }
        // Cancelling ends the time stream with UserCancelException, just as the date picker does.
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPickTimeSubscriber != null && !mPickTimeSubscriber.isUnsubscribed()) {
                    mPickTimeSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });

        // The tag "TimePickerUi" must match the lookup in onResume.
        timePickerDialog.show(getFragmentManager(), "TimePickerUi");
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickTimeSubscriber = subscriber;
            }
        });
    }

    private DateTime mTime4Init = new DateTime();

    /**
     * Applies the picked hour, minute and second to mTime4Init with the milliseconds set to 0,
     * then completes the stream.
     */
    TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
            if (mPickTimeSubscriber != null && !mPickTimeSubscriber.isUnsubscribed()) {
                mPickTimeSubscriber.onNext(mTime4Init.withTime(hourOfDay, minute, second, 0));
                mPickTimeSubscriber.onCompleted();
            }
        }
    };

    /**
     * Chains the date picker into the time picker. Once a date is picked, the time bounds are
     * limited to that day. For example, if minDate is 10:30 on day D and D is picked, the earliest
     * time is 10:30; if D+1 is picked, minDate is not after D+1 at 00:00, so 00:00:00 is used.
     * When maxDate lies beyond the day, the bound becomes 23:59:59.999, and the picker receives
     * 23, 59, 59.
     */
    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initDate, final DateTime minDate, final DateTime maxDate) {
        return showDatePickerUiAction(initDate, minDate, maxDate)
            .flatMap(new Func1<DateTime, Observable<DateTime>>() {
                @Override
                public Observable<DateTime> call(DateTime date) {
                    // Both ends of the chosen day are derived from the picked date itself, so they
                    // stay in its zone.
                    DateTime dateTimeStart = date.withTime(0, 0, 0, 0);
                    DateTime dateTimeEnd = date.withTime(23, 59, 59, 999);
                    DateTime minDateTime = (minDate != null && minDate.isAfter(dateTimeStart)) ? minDate : dateTimeStart;
                    DateTime maxDateTime = (maxDate != null && maxDate.isBefore(dateTimeEnd)) ? maxDate : dateTimeEnd;
                    return showTimePickerUiAction(date, minDateTime, maxDateTime);
                }
            });
    }

    /**
     * Dialog fragments that the FragmentManager still holds under these tags get this instance's
     * listeners again, so a pick made after the activity is re-created reaches mOnDateSetListener
     * or mOnTimeSetListener. The subscriber fields are not restored here.
     */
    @Override
    public void onResume() {
        super.onResume();
        DatePickerDialog datePickerDialog = (DatePickerDialog) getFragmentManager().findFragmentByTag("DatePickerUi");
        TimePickerDialog timePickerDialog = (TimePickerDialog) getFragmentManager().findFragmentByTag("TimePickerUi");
        if (timePickerDialog != null) {
            timePickerDialog.setOnTimeSetListener(mOnTimeSetListener);
        }
        if (datePickerDialog != null) {
            datePickerDialog.setOnDateSetListener(mOnDateSetListener);
        }
    }

    // ---------- AppPageStarterView ----------
    private AppPageStarterPresenter mAppPageStarterPresenter;

    /**
     * Returns the page-starter presenter created in onCreate; it is null before onCreate.
     */
    public AppPageStarterPresenter getAppPageStarterPresenter() {
        return mAppPageStarterPresenter;
    }

    /**
     * Dispatches on the exact URI path, and any path not listed does nothing. Switching on a
     * String throws if getPath returns null.
     */
    @Override
    public void startAppModule1_0Common(Uri uri) {
        switch (uri.getPath()) {
            case "/common/pdf":
                String pdfUrl = uri.getQueryParameter("pdfUrl");
                String pdfTitle = uri.getQueryParameter("pdfTitle");
                PdfViewerActivity.start(getContext(), pdfTitle, pdfUrl);
                break;
            case "/common/call":
                String title = uri.getQueryParameter("title");
                String message = uri.getQueryParameter("message");
                String positiveText = uri.getQueryParameter("positiveBtnText");
                // TextUtils.isEmpty covers both a missing and an empty parameter, so the confirm
                // string is used in either case. The negative button, in contrast, gets the raw
                // parameter.
                positiveText = TextUtils.isEmpty(positiveText) ? getString(com.welbelia.pay.R.string.util_text_confirm) : positiveText;
                String negativeText = uri.getQueryParameter("negativeBtnText");
                final String number = uri.getQueryParameter("number");

                AlertDialog.Builder mkDialog1 = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message);
                mkDialog1.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(number);
                    }
                });
                // A null listener means the negative button only dismisses the dialog.
                mkDialog1.setNegativeButton(negativeText, null);

                showDialog(mkDialog1);

                break;

            case "/common/email":
                String address = uri.getQueryParameter("address");
                String title3 = uri.getQueryParameter("title");
                String bodyText = uri.getQueryParameter("bodyText");
                SysRes.sendEmail(AppBaseActivity.this, address, title3, bodyText, "");
                break;

            case "/common/appStore":
                final String packageName = uri.getQueryParameter("packageName");
                final String appName = uri.getQueryParameter("appName");

                // appName is concatenated into the title, so a missing parameter shows as the text
                // "null".
                AlertDialog.Builder mkDialog = new AlertDialog.Builder(this)
                    .setTitle("閣下是否確認打開APP" + appName + "?")
                    .setCancelable(false)

                    .setPositiveButton(com.welbelia.pay.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the app with the package named in the URI, and only after the
                            // user chooses yes.
                            SysRes.openAppByPackageName(AppBaseActivity.this, packageName);
                        }
                    })
                    .setNegativeButton(com.welbelia.pay.R.string.util_text_no, null);

                showDialog(mkDialog);
                break;

            case "/common/map":
                // Double.parseDouble throws when longitude or latitude is missing or not numeric,
                // and nothing in this method catches it.
                double longitude = Double.parseDouble(uri.getQueryParameter("longitude"));
                double latitude = Double.parseDouble(uri.getQueryParameter("latitude"));
                String addressName = uri.getQueryParameter("addressName");
                String addressDetail = uri.getQueryParameter("addressDetail");
                break;

            case "/common/imageViewer":
                String imageListStr = uri.getQueryParameter("imageListStr");
                // Uses the application context rather than this activity, and passes imageListStr
                // as it stands.
                ImageModule.getInstance().showMultiImagePreviewPage(getApplicationContext(), imageListStr);
                break;

            case "/common/showLocalDialog":
                // The whole URI is passed on, so LocalDialogMsgActivity reads its own parameters.
                LocalDialogMsgActivity.start(this, uri);
                break;
        }
    }

    /**
     * Paths are routed by exact match. The home, guidance and settings paths open their
     * activities, and the login path calls showUserLoginUi.
     */
    @Override
    public void startAppModule1_1HongkongCommon(Uri uri) {
        switch (uri.getPath()) {
            case "/hongkongCommon/appHomePage":
                MainActivity.start(this);
                break;

            case "/hongkongCommon/appGuidancePage":
                GuidancePageActivity.start(this);
                break;

            case "/hongkongCommon/appLoginPage":
                showUserLoginUi();
                break;

            case "/hongkongCommon/appSettingsPage":
                SettingsActivity.start(this);
                break;

            case "/hongkongCommon/myProfile":
                break;

            case "/hongkongCommon/personalInfo":
                break;

            case "/hongkongCommon/resetPassword":
                break;

            case "/hongkongCommon/contactUsPage":
                break;

            case "/hongkongCommon/oldFavouritePage":
                break;

            case "/hongkongCommon/oldInboxPage":
                break;

            case "/hongkongCommon/qrScanner":
                break;
        }
    }

    @Override
    public void startAppModule1_2MainlandCommon(Uri uri) {

    }

    @Override
    public void startAppModule2_1GoShopEcommerce(Uri uri) {

    }

    @Override
    public void startAppModule2_2hkOldMerchant(Uri uri) {
        switch (uri.getPath()) {
            case "/hkOldMerchant/merchantList":
                break;

            case "/hkOldMerchant/merchantDetail":
                break;
        }
    }

    /**
     * Each route first goes through showUserLoginUiAction, so a user who is not logged in is sent
     * to the login page. A failed or cancelled login arrives in the error action, which only
     * prints the stack trace.
     */
    @Override
    public void startAppModule2_3ClubBooking(final Uri uri) {
        switch (uri.getPath()) {
            case "/clubBooking/cbHome":
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
                break;

            case "/clubBooking/cbRecordList":
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
                break;

            case "/clubBooking/cbFacilityBookingDetail":
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        if (userInterface != null) {
                            String facilityId = uri.getQueryParameter("facilityId");

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
                break;
        }
    }

    /**
     * Long.parseLong throws NumberFormatException when announceId is missing or not numeric; this
     * is caught and printed here.
     */
    @Override
    public void startAppModule2_4Announce(Uri uri) {
        switch (uri.getPath()) {
            case "/announce/announceList":
                break;
            case "/announce/announceDetail":

                try {
                    long announceId = Long.parseLong(uri.getQueryParameter("announceId"));
                    String actionSource = uri.getQueryParameter("actionSource");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }


    }

    @Override
    public void startAppModule2_5UniversalAnnounce(Uri uri) {
        switch (uri.getPath()) {
            case "/universalAnnounce/announceList":
                break;
            case "/universalAnnounce/announceDetail":

                // Parsing here follows the same rule as startAppModule2_4Announce: a bad
                // announceId is caught and printed.
                try {
                    long announceId = Long.parseLong(uri.getQueryParameter("announceId"));
                    String actionSource = uri.getQueryParameter("actionSource");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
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

    /**
     * Returns true as soon as a path is recognised, before login completes, and false otherwise.
     * observeOn moves delivery to the main thread so that pages start from it wherever the login
     * result arrives. The casts to UserLoginBean hold because this class's gate emits beans from
     * AppConfiguration.
     */
    @Override
    public boolean startAppModule3_projectCustom(final Uri uri) {
        if (isAspMalfunction(uri)) {
            showUserLoginUiAction().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        UserLoginBean userLoginBean = (UserLoginBean) userInterface;
                        startAspMalfunction(userLoginBean, uri);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            return true;
        } else if (isAspOnlineApplication(uri)) {
            showUserLoginUiAction().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        UserLoginBean userLoginBean = (UserLoginBean) userInterface;
                        startAspOnlineApplication(userLoginBean, uri);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            return true;
        } else if ("/RedeemCoupons/RedeemCouponsDetails".equals(uri.getPath())) {
            showUserLoginUiAction().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        startRedeemCoupons(uri);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            return true;
        }

        return false;
    }

    /**
     * Matches only the ApplicationDetail path. A null path throws, because the switch is on a
     * String.
     */
    private boolean isAspOnlineApplication(Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case AspOnlineApplication.ApplicationDetail.PATH:
                return true;
        }
        return false;
    }

    /**
     * Builds a CouponTypeBean holding only the coupon user id and opens its detail page.
     * Long.parseLong throws NumberFormatException when CouponUserId is missing or not numeric.
     */
    private boolean startRedeemCoupons(Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case "/RedeemCoupons/RedeemCouponsDetails":
                String couponUserId = uri.getQueryParameter("CouponUserId");
                CouponTypeBean couponTypeBean = new CouponTypeBean();
                couponTypeBean.setCouponUserId(Long.parseLong(couponUserId));

                ECardActivity.startEcardMyCouoonsDetailsFragmentPage(getContext(),couponTypeBean);
                return true;
        }
        return false;
    }

    /**
     * Opens the PDF viewer with the title and address taken from the URI under the PARAMETER_
     * keys; the parameters are not checked first.
     */
    private boolean startAspOnlineApplication(UserLoginBean userLoginBean, Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case AspOnlineApplication.ApplicationDetail.PATH:

                String pdfUrl = uri.getQueryParameter(AspOnlineApplication.ApplicationDetail.PARAMETER_pdfUrl);
                String pdfTitle = uri.getQueryParameter(AspOnlineApplication.ApplicationDetail.PARAMETER_pdfTitle);
                PdfViewerActivity.start(getContext(), pdfTitle, pdfUrl);
                return true;
        }
        return false;
    }

    /**
     * Opens one of three repair pages for the client paths and returns true. Any other path
     * accepted by isAspMalfunction returns false here with nothing opened, and the caller already
     * returned true.
     */
    private boolean startAspMalfunction(UserLoginBean userLoginBean, Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case AspMalfunction.ClientMalfunctionEditor.PATH:
                ReportRepairActivity.startRepairHomeEditor(getActivity());
                return true;
            case AspMalfunction.ClientMalfunctionDetail.PATH:
                String malfunctionId = uri.getQueryParameter(AspMalfunction.ClientMalfunctionDetail.PARAMETER_malfunctionId);
                ReportRepairActivity.startMalfunctionDetail(getActivity(), malfunctionId);
                return true;
            case AspMalfunction.ClientMalfunctionList.PATH:
                ReportRepairActivity.startRepairList(getActivity());
                return true;
        }
        return false;
    }

    /**
     * The six cases fall through to a single return true, so a new malfunction path must be added
     * both here and in startAspMalfunction to open a page.
     */
    private boolean isAspMalfunction(Uri uri) {
        switch (uri.getPath()) {
            case AspMalfunction.ClientMalfunctionEditor.PATH:
            case AspMalfunction.ClientMalfunctionList.PATH:
            case AspMalfunction.ClientMalfunctionDetail.PATH:
            case AspMalfunction.ClerkMalfunctionEditor.PATH:
            case AspMalfunction.ClerkMalfunctionList.PATH:
            case AspMalfunction.ClerkMalfunctionDetail.PATH:
                return true;
        }

        return false;
    }

    /**
     * Hands the full URI string, including the scheme and query, to WebViewActivity.
     */
    @Override
    public void startWebPage(Uri uri) {
        WebViewActivity.start(this, uri.toString());
    }



    /**
     * Created and attached in onCreate and detached in onDestroy.
     */
    private GetSettingInfoPresenter<BaseView> mBaseViewGetSettingInfoPresenter;
}
