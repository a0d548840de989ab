/*
 * Base activity that keeps itself in the application's activity list for its lifetime and
 * implements the account, date-time picker and map view contracts. Account problems appear as
 * dialogs that are built once and re-shown. Confirming a kick-out returns to the main activity and
 * starts the login flow, which reuses a cached login or falls back to LoginActivity. The date,
 * time and combined pickers are exposed as Observables. Each keeps its single subscriber in a
 * field that shared listeners feed, and onResume re-attaches those listeners to pickers the
 * fragment manager restored.
 */
package com.welbelia.thailand.cic_asp.pub.view.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.AppApplication;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.page.MapDisplayView;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.view.page.GoogleMapsActivity;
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

public class AppBaseActivity1 extends CaBaseActivity
        implements
        UserBadAuthorityView<UserLoginBean>
        ,DateTimePickerView
        ,DateTimePickerView1
        , MapDisplayView
{

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // Registration runs before super.onCreate and removal after super.onDestroy, so the
        // activity is listed for the whole span of both base calls.
        AppApplication.addActivity2List( this );
        super.onCreate( savedInstanceState );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.removeActivity4List( this );
    }

    //================ 关于用户登入名称

    @Override
    public UserLoginBean getUser_2() throws UserNotLoginException {
        // Passes on UserNotLoginException from AppConfiguration when no user is stored.
        return AppConfiguration.getInstance().getUserLoginBean();
    }

    //================ 关于弹对于账号包括身份安全相关UI功能

    @Override
    public void showKickOutUiAction( String errorMsg ) {
        // Uses a fixed title and a non-cancelable dialog, so only the confirm button leaves it.
        showDialog4KickOut("下线通知", errorMsg, false);
    }

    private AlertDialog mKickOutDialog;

    /**
     * Title, message and cancelable are applied only when the dialog is first built. Later calls
     * re-show that same dialog with its first text, so a kick-out followed by an identity
     * invalidation still shows the kick-out message.
     */
    private void showDialog4KickOut(String title, String msg, boolean cancelable) {
        if( mKickOutDialog ==null ){
            mKickOutDialog = new AlertDialog.Builder( getContext() )
                    .setTitle( title )
                    .setMessage( msg )
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ConfirmKickOut();
                        }
                    })
                    .setCancelable( cancelable )
                    .create();
        }
        mKickOutDialog.show();
    }

    private void req2ConfirmKickOut() {
        // Returns to the main activity first, then asks for login. If a user is still cached, the
        // observable emits it at once and nothing more happens. The emitted user is ignored, and
        // errors, including a refused login, are only printed.
        AppApplication.back2MainActivity();
        showUserLoginUiAction()
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showPermissionRejectUiAction( String s ) {
        // The message argument is not shown; the dialog title is fixed.
        showDialog4PermissionReject();
    }

    private AlertDialog mPermissionRejectDialog;

    private void showDialog4PermissionReject() {
        if( mPermissionRejectDialog == null ){
            mPermissionRejectDialog = new AlertDialog.Builder( getContext() )
                    .setTitle("您没有访问该功能的权限")
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            backHome();
                        }
                    })
                    .setCancelable( false )
                    .create();
        }
        mPermissionRejectDialog.show();
    }

    @Override
    public void showIdentityInvalidationUiAction(String errMsg) {
        // Reuses the kick-out dialog with no title and the expired-account text, so confirming
        // also returns to the main activity and asks for login.
        showDialog4KickOut( null, getString( com.welbelia.awc.awcconnext.R.string.login_Your_account_has_expired ), false);
    }

    /**
     * 展示登入页面
     */
    @Override
    public Observable<UserLoginBean> showUserLoginUiAction() {

        // 先尝试获取已登入用户的缓存
        // 若第一步获得用户身份，直接回传身份信息，反之走第二步
        try {
            // Observable.just evaluates its argument at once, so UserNotLoginException is thrown
            // here synchronously and caught. It is never delivered to a subscriber.
            return Observable.just(
                    AppConfiguration.getInstance().getUserLoginBean()
            );
        } catch( UserNotLoginException e ) {
        }

        // 页面登陆
        return getUserInterfaceObservable();
    }

    /**
     * Turns each result from LoginActivity.start into a login bean. Any result code other than
     * RESULT_OK becomes a UserNotLoginException error. On RESULT_OK the user is read again from
     * AppConfiguration, and a failure there still ends in onError.
     */
    private Observable<UserLoginBean> getUserInterfaceObservable() {
        return LoginActivity
                .start( this )
                .flatMap(new Func1<Result<AppBaseActivity1>, Observable<UserLoginBean>>() {

                    @Override
                    public Observable<UserLoginBean> call(final Result<AppBaseActivity1> appBaseActivityResult) {
                        return Observable.create(new Observable.OnSubscribe<UserLoginBean>() {
                            @Override
                            public void call(Subscriber<? super UserLoginBean> subscriber) {
                                if ( appBaseActivityResult.resultCode() != Activity.RESULT_OK ) {
                                    subscriber.onError( new UserNotLoginException( "" ) );
                                } else {
                                    try {
                                        subscriber.onNext( AppConfiguration.getInstance().getUserLoginBean() );
                                        subscriber.onCompleted();
                                    } catch( UserNotLoginException e ) {
                                        subscriber.onError( e );
                                    }
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void showUserNoExistUiAction() {
        showDialog4TipLogin();
    }

    private AlertDialog mTipLoginDialog;

    /**
     * Built once and not cancelable. Its cancel button runs the same path as a kick-out
     * confirmation: back to the main activity, then login.
     */
    private void showDialog4TipLogin() {
        if( mTipLoginDialog == null ){
            mTipLoginDialog = new AlertDialog.Builder( getContext() )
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
                    .setCancelable( false )
                    .create();
        }
        mTipLoginDialog.show();
    }

    private void req2ComfirmTipLogin() {
    }

    private void backHome() {
    }




    //================ 关于日期时间选择器的功能

    private DateTime mDate4Init = new DateTime();
    /**
     * mDate4Init holds the date given to the last date picker, and the listener keeps its time of
     * day and zone through withDate. The picker's month is zero-based while Joda's is one-based,
     * so a picked monthOfYear of 2 becomes March.
     */
    DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            // A value is delivered only when a subscriber is stored and still subscribed, so a
            // pick made before anyone subscribes is dropped. One value is emitted, then
            // completion.
            if( mPickDateSubscriber !=null && !mPickDateSubscriber.isUnsubscribed() ) {
                mPickDateSubscriber.onNext( mDate4Init.withDate(year, monthOfYear + 1, dayOfMonth ) );
                mPickDateSubscriber.onCompleted();
            }
        }
    };


    private DateTime mTime4Init = new DateTime();
    TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
            if( mPickTimeSubscriber !=null && !mPickTimeSubscriber.isUnsubscribed() ) {
                // Keeps the date and zone of mTime4Init, sets the picked hour, minute and second,
                // and zeroes the milliseconds. For example, 14:05:30 gives the init day at
                // 14:05:30.000.
                mPickTimeSubscriber.onNext( mTime4Init.withTime(hourOfDay, minute ,second, 0) );
                mPickTimeSubscriber.onCompleted();
            }
        }
    };

    @Override
    public Observable<DateTime> showDatePickerUiAction( DateTime initDateTime ) {
        return showDatePickerUiAction( initDateTime, null, null );
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction( DateTime initDateTime ) {
        return showTimePickerUiAction( initDateTime, null, null );
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction( DateTime initDateTime ) {
        return showDateTimePickerUiAction( initDateTime, null, null );
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction( DateTime initDateTime, DateTime minDateTime, DateTime maxDateTime ) {
        // Overwritten on every call, so overlapping date pickers share this field, one listener
        // and one subscriber slot.
        mDate4Init = initDateTime;
        int year = initDateTime.getYear();
        // DatePickerDialog takes a zero-based month, so Joda month 3 (March) is passed as 2.
        int monthOfYear = initDateTime.getMonthOfYear()-1;
        int dayOfMonth = initDateTime.getDayOfMonth();

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(mOnDateSetListener, year, monthOfYear, dayOfMonth);
        if( minDateTime != null ){
            datePickerDialog.setMinDate(minDateTime.toCalendar( Locale.SIMPLIFIED_CHINESE ));
        }
        if( maxDateTime!=null ) {
            datePickerDialog.setMaxDate(maxDateTime.toCalendar(Locale.SIMPLIFIED_CHINESE));
        }

        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if( mPickDateSubscriber !=null && !mPickDateSubscriber.isUnsubscribed() ) {
                    mPickDateSubscriber.onError( new DateTimePickerView.UserCancelException() );
                }
            }
        });
        // The dialog is shown before the Observable is subscribed. The tag lets onResume find it
        // again after the activity is recreated.
        datePickerDialog.show(getFragmentManager(), "DatePickerUi" );

        // Each subscription replaces the stored subscriber, so only the most recent one receives
        // the pick or the cancel error.
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickDateSubscriber = subscriber;
            }
        });
    }

    private Subscriber<? super DateTime> mPickDateSubscriber;

    @Override
    public Observable<DateTime> showTimePickerUiAction( DateTime dateTime, DateTime minTime, DateTime maxTime ) {

        mTime4Init = dateTime;
        int hourOfDay = dateTime.getHourOfDay();
        int minute = dateTime.getMinuteOfHour();

        // Opens in 24-hour mode at the initial hour and minute; the bounds are passed down to the
        // second.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(mOnTimeSetListener, hourOfDay, minute, true);
        if( minTime !=null ){
            timePickerDialog.setMinTime( minTime.getHourOfDay(), minTime.getMinuteOfHour(), minTime.getSecondOfMinute() );
        }
        if( maxTime != null ){
            timePickerDialog.setMaxTime( maxTime.getHourOfDay(), maxTime.getMinuteOfHour(), maxTime.getSecondOfMinute() );
        }

        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if( mPickTimeSubscriber !=null && !mPickTimeSubscriber.isUnsubscribed() ) {
                    mPickTimeSubscriber.onError( new DateTimePickerView.UserCancelException() );
                }
            }
        });
        timePickerDialog.show(getFragmentManager(), "TimePickerUi");

        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                AppBaseActivity1.this.mPickTimeSubscriber = subscriber;
            }
        });
    }

    private Subscriber<? super DateTime> mPickTimeSubscriber;

    @Override
    public Observable<DateTime> showDateTimePickerUiAction( DateTime dateTime, final DateTime minDateTime, final DateTime maxDateTime ) {

        // Chains date and then time. The time picker opens on the picked date, keeping the initial
        // time of day, and its bounds are clipped to that day. If the date picker is cancelled,
        // the error passes through and no time picker opens.
        return showDatePickerUiAction( dateTime, minDateTime, maxDateTime )
                .flatMap(new Func1<DateTime, Observable<DateTime>>() {

                    @Override
                    public Observable<DateTime> call( DateTime dateTime ) {

                        DateTime startOfDay_0 = dateTime.withTime(0, 0, 0, 0);
                        DateTime endOfDay_0 = dateTime.withTime(23, 59, 59, 999);
                        // If minDateTime is 09:30 on the picked day, minTime is 09:30; if it falls
                        // on an earlier day or is null, minTime is 00:00. Max works the same way,
                        // capping at 23:59:59.999, which setMaxTime receives as 23:59:59.
                        DateTime minTime = minDateTime != null && minDateTime.isAfter( startOfDay_0 ) ? minDateTime : startOfDay_0;
                        DateTime maxTime = maxDateTime != null && maxDateTime.isBefore( endOfDay_0 ) ? maxDateTime : endOfDay_0;
                        return showTimePickerUiAction(dateTime, minTime, maxTime);

                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Pickers the fragment manager restored under these tags get this instance's listeners
        // again. A result still goes out only if this instance holds a subscriber.
        DatePickerDialog datePickerDialog = (DatePickerDialog) getFragmentManager()
                .findFragmentByTag("DatePickerUi");
        TimePickerDialog timePickerDialog = (TimePickerDialog) getFragmentManager()
                .findFragmentByTag("TimePickerUi");

        if ( timePickerDialog != null) {
            timePickerDialog.setOnTimeSetListener(mOnTimeSetListener );
        }

        if ( datePickerDialog != null) {
            datePickerDialog.setOnDateSetListener(mOnDateSetListener);
        }
    }




    //================ 关于地图选点功能
    @Override
    public void showPointInMap(String title, double lat, double lng) {
        // Delegates to GoogleMapsActivity with this activity as the context.
        GoogleMapsActivity.start( this, title, lat, lng );
    }

}
