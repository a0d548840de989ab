/*
 * Hosts the login and user-disclaimer pages in one fragment container and hands the logged-in user
 * back to whoever asked for it. The static start methods launch this activity with a page tag in
 * the go_to extra. The Context-based start methods return an Observable whose subscriber is parked
 * in the static sLoginSubscriber. On creation the activity either finishes at once when a login
 * bean already exists, or inflates its layout and shows the page the tag names.
 * transmitLoginSubscriber later feeds the bean to the parked subscriber. Back presses on the last
 * page go through a multi-hit helper that can close the app.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.fun.login.view.page.LoginFragment;
import com.welbelia.thailand.cic_asp.fun.login.view.page.UserDisclaimerFragment;
import com.welbelia.thailand.cic_asp.fun.login.view.page.UserLoginFragment;
import com.welbelia.thailand.cic_asp.fun.main.view.page.HomeFragment;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.view.base.PubToolBarManager;
import com.welbelia.utils.helper.MutiHitHelper;
import com.welbelia.utils.resource.Toast;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 登入注册 -- container
 */
public class LoginActivity extends AppBaseActivity {
    @Bind(R.id.toolbar_pub_title_bar)
    Toolbar mToolbar;

    /**
     * Set by each LoginBaseFragment in onAttach, so it holds the most recently attached page;
     * onActivityResult forwards results to it.
     */
    private LoginBaseFragment mCurrentFragment;

    private PubToolBarManager mPubToolBarManager;

    /**
     * Intent extra key for the page tag, which initArgs reads and goToFragment matches against the
     * page tags.
     */
    public final static String GOTO = "go_to";

    /**
     * Fragment container id shared with LoginFragmentBuilder, so builders place pages where
     * getCurrentLocationFragmentClass looks for them.
     */
    public static int mContainerResID = R.id.container_fragment;

    /**
     * Subscriber waiting for the login result, stored when an Observable from start or
     * getUserLoginBeanObservable is subscribed and served by transmitLoginSubscriber; only one is
     * held, so a later subscription replaces an earlier one.
     */
    public static Subscriber<? super UserLoginBean> sLoginSubscriber;


    public static int BACKSTACKENTRYCOUNT = 1;


    // Outer Method


    /**
     * 其他模块转向登入界面的公共接口
     */
    public static <T extends Activity> Observable<Result<T>> start(T t) {
        // Returns the activity-result stream from RxActivityResult rather than using the
        // stored-subscriber path of the Context overloads.
        Intent it = getIntent(t, UserLoginFragment.PAGE_TAG);

        if (!(t instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return RxActivityResult.on(t).startIntent(it);
    }

    /**
     * 其他模块转向用户协议界面的接口
     */
    public static void startUserDisclaimer(Context context) {
        Intent it = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // goToFragment reads this flag with a default of false, so the disclaimer opens in the
        // same mode whether or not the extra is present.
        it.putExtra("EXTRA_isReadOnly", false);
        it.putExtra(GOTO, UserDisclaimerFragment.PAGE_TAG);
        context.startActivity(it);
    }

    public void startLogin(Context context) {
        Intent it = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        it.putExtra(GOTO, UserLoginFragment.PAGE_TAG);
        context.startActivity(it);
    }


    public static Observable<UserLoginBean> start(final Context context) {
        return start(context, true);
    }

    public static Observable<UserLoginBean> start(Context context, boolean showTip) {
        return start(context, UserLoginFragment.PAGE_TAG, showTip);
    }

    /**
     * On subscribe, emits the stored login bean and completes when a user is logged in; otherwise
     * it parks the subscriber and opens the login page without a toast, so the value arrives later
     * through transmitLoginSubscriber. Emissions are delayed by 1000 microseconds and delivered on
     * the main thread.
     */
    public static Observable<UserLoginBean> getUserLoginBeanObservable(final Context context) {
        Observable<UserLoginBean> observable = Observable.create(new Observable.OnSubscribe<UserLoginBean>() {

            @Override
            public void call(Subscriber<? super UserLoginBean> subscriber) {
                try {
                    subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    LoginActivity.sLoginSubscriber = subscriber;
                    LoginActivity.start(context, false);
                }
            }
        }).delay(1000, TimeUnit.MICROSECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Unlike getUserLoginBeanObservable, this starts the activity immediately, before anyone
     * subscribes, and the returned Observable emits nothing itself; it only registers its
     * subscriber in sLoginSubscriber, so the caller must subscribe before the login finishes to
     * receive the bean.
     */
    public static Observable<UserLoginBean> start(final Context context, String pageTag, boolean showTip) {
        if (showTip) {
            Toast.Short(context, com.welbelia.pc_hk.R.string.login_please_login);
        }
        Intent it = getIntent(context, pageTag);
        context.startActivity(it);
        Observable<UserLoginBean> observable = Observable.create(new Observable.OnSubscribe<UserLoginBean>() {

            @Override
            public void call(Subscriber<? super UserLoginBean> subscriber) {
                LoginActivity.sLoginSubscriber = subscriber;
            }
        }).delay(1000, TimeUnit.MICROSECONDS);

        return observable;
    }

    /**
     * setFlags replaces any existing flags with NEW_TASK, which Android requires when starting an
     * activity from a non-Activity Context.
     */
    private static Intent getIntent(Context context, String pageTag) {
        Intent it = new Intent(context, LoginActivity.class).putExtra(GOTO, pageTag);
        if (!(context instanceof Activity)) {
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return it;
    }

    public PubToolBarManager getPubToolBarManager() {
        return mPubToolBarManager;
    }

    private MutiHitHelper mMutiHitHelper;

    private String mGo_to = "";

    /**
     * Builds the helper on the first call with max hit 1 and time per hit 500; each later call
     * only records a hit. onHitDoing shows a click-again toast and onMaxHit closes the whole
     * application.
     */
    void callHit() {
        if (mMutiHitHelper == null) {
            MutiHitHelper.OnMutiHitListener ls = new MutiHitHelper.OnMutiHitListener() {
                @Override
                public void onMaxHit() {
                    AppApplication.closeApp();
                }

                @Override
                public void onHitDoing(int Hittimes) {
                    Toast.Short(LoginActivity.this, com.welbelia.pay.R.string.util_toast_TipsClickAgain);
                }
            };
            mMutiHitHelper = new MutiHitHelper(ls);
            mMutiHitHelper.setMax_hit(1);
            mMutiHitHelper.setTimePerHit(500);
        }
        mMutiHitHelper.Hit();
    }


    /**
     * If a login bean already exists, the pending subscriber is served and the activity finishes
     * without inflating a layout. Otherwise ButterKnife.bind must run before initUi, because
     * initUi hands mToolbar to the toolbar manager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            AppConfiguration.getInstance().getUserLoginBean();
            LoginActivity.transmitLoginSubscriber();
            finish();
        } catch (UserNotLoginException e) {
            setContentView(R.layout.pub_activity_base);
            ButterKnife.bind(this);
            initArgs();
            initUi();
        }

    }

    private void initArgs() {
        mGo_to = getIntent().getStringExtra(GOTO);
    }

    /**
     * The toolbar manager is created before goToFragment shows a page because LoginBaseFragment
     * fetches it in onCreateView; the toolbar starts hidden.
     */
    private void initUi() {
        mPubToolBarManager = new PubToolBarManager(this, mToolbar);
        mPubToolBarManager.init();
        mToolbar.setVisibility(View.GONE);
        goToFragment();

    }


    /**
     * The two checks are independent, and a tag matching neither page leaves the container empty.
     */
    private void goToFragment() {

        if (UserLoginFragment.PAGE_TAG.equals(mGo_to)) {

            Context context = LoginActivity.this;
            UserLoginFragment.Builder fb = new UserLoginFragment.Builder(context);
            fb.display();
        }

        if (UserDisclaimerFragment.PAGE_TAG.equals(mGo_to)) {
            boolean IsReadyOnly = getIntent().getBooleanExtra("EXTRA_isReadOnly", false);

            Context context = LoginActivity.this;
            UserDisclaimerFragment.Builder fb = new UserDisclaimerFragment.Builder(context, IsReadyOnly);
            fb.display();
        }
    }


    /**
     * Treats the screen as the last page when the container shows HomeFragment or the back stack
     * holds exactly one entry, and then counts the press through callHit instead of popping.
     * Example: with one entry isPeek is true and callHit runs; with two entries and a non-home
     * page the default handling pops one entry.
     */
    @Override
    public void onBackPressed() {
        boolean DisplayFininsh = false;

        Class<? extends Fragment> clsCurFragment = getCurrentLocationFragmentClass();

        boolean isPeek = getSupportFragmentManager().getBackStackEntryCount() == 1;

        DisplayFininsh = HomeFragment.class.equals(clsCurFragment) | isPeek;

        if (DisplayFininsh) {

            callHit();
        } else {
            super.onBackPressed();
        }
    }


    public Class<? extends Fragment> getCurrentLocationFragmentClass() {
        FragmentManager fm = getSupportFragmentManager();
        // Returns null if the container holds no fragment, for example when no page tag matched.
        Fragment fragment = fm.findFragmentById(mContainerResID);
        return fragment == null ? null : fragment.getClass();
    }

    /**
     * With a live pending subscriber, emits the current login bean, or null if the user is still
     * not logged in, and then completes it. With none, or one already unsubscribed, it opens
     * MainActivity from the application context instead.
     */
    public static void transmitLoginSubscriber() {
        if (LoginActivity.sLoginSubscriber != null && !LoginActivity.sLoginSubscriber.isUnsubscribed()) {

            try {

                UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();

                LoginActivity.sLoginSubscriber.onNext(userLoginBean);
            } catch (UserNotLoginException e) {


                LoginActivity.sLoginSubscriber.onNext(null);
            }

            LoginActivity.sLoginSubscriber.onCompleted();


        } else {

            MainActivity.start(AppApplication.getContext());
        }
    }

    /**
     * The current page receives the result first, then the base class handles it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setCurrentFragment(LoginBaseFragment mCurrentFragment) {
        this.mCurrentFragment = mCurrentFragment;
    }

    // Inner 建造类
    public static class ABuilder {
        /**
         * 登入界面used
         */
        final public static String EXTRA_LoginFragmentBuilder =
                "EXTRA_LoginFragmentBuilder";

        /**
         * 用户协议界面used
         */
        final public static String EXTRA_UserDisclaimerFragmentBuilder =
                "EXTRA_UserDisclaimerFragmentBuilder";

        /**
         * 首次激活第一步=用户名
         */
        final public static String EXTRA_UserActivationStep1FragmentBuilder =
                "EXTRA_UserActivationStep1FragmentBuilder";

        /**
         * 首次激活第二步=用户密码
         */
        final public static String EXTRA_UserActivationStep2FragmentBuilder =
                "EXTRA_UserActivationStep2FragmentBuilder";

        /**
         * 忘记密码界面
         */
        final public static String EXTRA_FindPassword8EmailFragmentBuilder =
                "EXTRA_FindPassword8EmailFragmentBuilder";
        /**
         * 联系我们
         */
        final public static String EXTRA_ContactUsFragmentBuilder =
                "EXTRA_ContactUsFragmentBuilder";

        /**
         * 全部房产
         */
        final public static String EXTRA_UserHoaFulPropertyListFragmentBuilder =
                "EXTRA_UserHoaFulPropertyListFragmentBuilder";


        /**
         * 用户选择房产
         */
        final public static String EXTRA_Owner0rKidChooserFragmentBuilder =
                "EXTRA_Owner0rKidChooserFragmentBuilder";

        /**
         * 显示哪个界面
         */
        final public static String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        private Context mContext;

        String mPageTag;

        private LoginFragment.Builder mLoginFragmentBuilder;

        private UserDisclaimerFragment.Builder mUserDisclaimerFragmentBuilder;


        private boolean mFlagActivityNewTask;


        /**
         * Builds a LoginActivity intent; pageTag selects the page just as the go_to extra does.
         */
        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }


        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * NEW_TASK is set when requested or when the context is not an Activity. The tag is stored
         * under both EXTRA_PAGE_TAG and GOTO, and the disclaimer builder, which may be null, is
         * added under its own key.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, LoginActivity.class);
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(GOTO, mPageTag);
            intent.putExtra(EXTRA_UserDisclaimerFragmentBuilder, mUserDisclaimerFragmentBuilder);


            return intent;
        }


        public ABuilder setLoginFragmentBuilder(LoginFragment.Builder lfb) {
            mLoginFragmentBuilder = lfb;
            return this;
        }

        public ABuilder setUserDisclaimerFragmentBuilder(UserDisclaimerFragment.Builder udfb) {
            mUserDisclaimerFragmentBuilder = udfb;
            return this;
        }

    }


}
