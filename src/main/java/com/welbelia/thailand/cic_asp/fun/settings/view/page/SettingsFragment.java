/*
 * Builds the settings screen from a preference XML plus a custom layout and handles each entry:
 * language, notifications, cache clearing, version, store rating, disclaimer, feedback email and a
 * web page. onCreate inflates the preferences, and onCreateView configures them after the
 * presenters are attached. The extra rows in the custom layout are wired in onActivityCreated.
 * Language and notification changes arrive through the shared-preference listener, which is
 * registered only between onResume and onPause. The invalid-identity, kick-out, login and
 * permission-rejection callbacks are forwarded to the host activity when it implements
 * UserBadAuthorityView.
 */
package com.welbelia.thailand.cic_asp.fun.settings.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBasePreferenceFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.bright_way.fun.mine.presenter.MineGetVerifyCodePresenter;
import com.welbelia.bright_way.fun.mine.view.base.MineActivity;
import com.welbelia.bright_way.fun.mine.view.inter.MineGetVerifyCodeView;
import com.welbelia.bright_way.fun.mine.view.page.Mine2UseValidateCodeFragment;
import com.welbelia.hkUtils.setting.presenter.SettingPresenter;
import com.welbelia.hkUtils.setting.view.inter.SettingBaseView;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean.SettingInfoBean;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.presenter.SettingInfoDetailPresenter;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.view.inter.SettingInfoDetailView;
import com.welbelia.thailand.cic_asp.fun.main.view.page.MenuWebViewActivity;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.page.SettingsNotificationsFragment;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.AppJpushManager;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity;
import com.welbelia.utils.helper.FileUtil;
import com.welbelia.utils.helper.Helper_WebView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SettingsFragment extends CaBasePreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener,
        SettingBaseView, SettingInfoDetailView, MineGetVerifyCodeView {

    /**
     * Each key must name a preference in R.xml.settings_pref, since the init methods use the
     * result of findPreference without a null check.
     */
    public static final String KEY_CIC_WEB = "cic_web";

    public static final String PREF_KEY_LANGUAGE = "language_mode";
    public static final  String PREF_KEY_NOTIFICATION = "notification";

    private final String PREF_KEY_CACHE_CLEAR = "clear_cache";
    private final String PREF_KEY_VERSION = "version";
    private final String PREF_KEY_COMMENT = "score_comment";

    private final String PREF_KEY_DISCLAIM = "disclaim";
    private final String KEY_FEEDBACK = "feedback";
    private final static String CIC_WEB_URL = "http://www.company-site.example";


    /**
     * Attached in onCreateView and detached in onDestroy. It is used by the init methods,
     * onActivityCreated, onPreferenceClick and the language change.
     */
    private SettingPresenter mSettingPresenter;
    private TextView tv_notifications;
    private TextView tv_version;
    private MineGetVerifyCodePresenter mMineGetVerifyCodePresenter;
    private SettingInfoDetailPresenter mSettingInfoDetailPresenter;
    //提供防止点击2次问题

    private  long minimumInterval;//最小间隔
    /**
     * Last disclaimer click time per view, in uptime milliseconds. Weak keys let a discarded
     * fragment view be collected. This map and minimumInterval are both set in initDisclaimer.
     */
    private Map<View, Long> lastClickMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initArgs();

        // Preferences must exist before onCreateView, whose init methods look them up by key.
        addPreferencesFromResource(R.xml.settings_pref);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so language or notification changes are acted on
        // only while the fragment is resumed.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        MobclickAgent.onPageStart("SlideMenu-Settings"); // 统计页面
        MobclickAgent.onResume(getActivity()); // 统计时长

        // tv_notifications is found in onActivityCreated, which runs before the first onResume.
        // The text is refreshed on each resume so it follows the stored setting after returning
        // from the notifications page opened by that row.
        if (AppConfiguration.getInstance().isOpenJpushNotification()) {
            tv_notifications.setText("On");
        } else {
            tv_notifications.setText("Close");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        MobclickAgent.onPageEnd("SlideMenu-Settings");
        MobclickAgent.onPause(getActivity()); // 统计时长
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Presenters are attached before the init calls because initVersion and initScoreComment
        // ask mSettingPresenter for values.
        mSettingPresenter = new SettingPresenter();
        mSettingPresenter.attachView(this);
        mSettingInfoDetailPresenter = new SettingInfoDetailPresenter();
        mSettingInfoDetailPresenter.attachView(this);
        initLanguage();
        initClearCache();
        initVersion();
        initScoreComment();
        initDisclaimer();

        initNotification();
        initCardappFeedback();
        initCardappWebUrl();
        initMineGetVerifyCodePresenter();
        // The returned layout must contain android.R.id.list and the rows looked up in
        // onActivityCreated.
        return inflater.inflate(R.layout.settings_fragment_home, container, false);
    }

    /**
     * Makes this fragment the view, so the presenter's result comes back through
     * showGetVerifyCodeSucc.
     */
    private void initMineGetVerifyCodePresenter() {
        mMineGetVerifyCodePresenter = new MineGetVerifyCodePresenter();
        mMineGetVerifyCodePresenter.attachView(this);
    }

    private void detachMineGetVerifyCodePresenter() {
        mMineGetVerifyCodePresenter.detachView(false);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView lv = ((ListView) getView().findViewById(android.R.id.list));
        lv.setDividerHeight(0);
        final View ll_change_password = getView().findViewById(R.id.ll_change_password);
        final View ll_notifications = getView().findViewById(R.id.ll_notifications);
        tv_notifications = (TextView) getView().findViewById(R.id.tv_notifications);
        tv_version = (TextView) getView().findViewById(R.id.tv_version);

        // Same call and arguments as initVersion, so the layout row and the version preference
        // show the same text.
        String versionNum = mSettingPresenter.getVersionNum(getActivity(), false, "2.5.1__ca21ef0_220407_1558");

        tv_version.setText(versionNum);

        // throttleFirst passes the first click and drops the others in the following second. Taps
        // at 0 ms and 400 ms open one page; a third tap at 1200 ms opens another.
        RxView.clicks(ll_notifications).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PersonalCenterActivity.start(getActivity(), SettingsNotificationsFragment.PAGE_TAG);
            }
        });
        RxView.clicks(ll_change_password).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MineActivity.startMine1UseValidateCodeFragment(getActivity());
            }
        });

    }

    private void initNotification() {
        // The switch is set from AppConfiguration so the two agree when the screen opens. The
        // change listener is registered only later in onResume, so this does not trigger
        // onSharedPreferenceChanged.
        SwitchPreference switchPreference = (SwitchPreference) findPreference(PREF_KEY_NOTIFICATION);
        boolean isOpen = AppConfiguration.getInstance().isOpenJpushNotification();
        switchPreference.setChecked(isOpen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSettingPresenter.detachView(false);
        mSettingInfoDetailPresenter.detachView(false);
    }

    private void initLanguage() {
        ListPreference pref = (ListPreference) findPreference(PREF_KEY_LANGUAGE);
        // The index from chooseObj8LanguageMode(0, 1) picks both the summary entry of
        // R.array.language_items and the list value, so it must be valid in both. As with the
        // switch, setting it here happens before the listener exists and does not restart the app.
        int languageMode = AppConfiguration.chooseObj8LanguageMode(0, 1);
        pref.setSummary(getResources().getStringArray(R.array.language_items)[languageMode]);
        pref.setValueIndex(languageMode);
    }

    private void initClearCache() {
        Preference pref = findPreference(PREF_KEY_CACHE_CLEAR);
        // Shows the current cache size text; after a successful clear, onPreferenceClick replaces
        // it with a zero size.
        String cache = FileUtil.getCacheFileSize(getActivity());
        pref.setSummary(cache);
        pref.setOnPreferenceClickListener(this);
    }

    private void initVersion() {
        Preference pref = findPreference(PREF_KEY_VERSION);

        String versionNum = mSettingPresenter.getVersionNum(getActivity(), false, "2.5.1__ca21ef0_220407_1558");
        pref.setSummary(versionNum);
    }

    private void initScoreComment() {
        Preference pref = findPreference(PREF_KEY_COMMENT);
        // A preference with an intent starts that intent when tapped, so no click listener is
        // needed here.
        Intent intent = mSettingPresenter.getAppStortIntent(getActivity());
        pref.setIntent(intent);

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private void initDisclaimer() {
        Preference pref = findPreference(PREF_KEY_DISCLAIM);
        minimumInterval = 500;
        lastClickMap = new WeakHashMap<View, Long>();
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Worked case: clicks at uptime 1000 and 1300 are 300 apart, not above 500, so the
                // second is ignored. A third click at 1900 is 600 after the stored 1300 and opens
                // the page. Every click stores its time, even one that is dropped.
                Long lastClickTime = lastClickMap.get(getView());
                Long thisClickTime = SystemClock.uptimeMillis();
                lastClickMap.put(getView(), thisClickTime);
                if (lastClickTime == null
                        || Math.abs(thisClickTime - lastClickTime) > minimumInterval) {
                    showRpUi();
                }
                // Returns true for every tap, including dropped ones, so the click counts as
                // handled.
                return true;
            }
        });
    }
    /**
     * 弹出隐私政策网页页面
     */
    private void showRpUi() {
        // The listener is replaced on each opening before the request, so the latest one receives
        // the result. A failure shows nothing.
        mSettingInfoDetailPresenter
                .setListener(new SettingInfoDetailPresenter.OnSettingInfoDetailListener() {
                    @Override
                    public void onGetSettingInfoDetailFail(Throwable e) {
                    }
                    @Override
                    public void onGetSettingInfoDetailSucc(SettingInfoBean settingInfoBean) {

                        // The disclaimer and privacy policy HTML is shown in the menu web page
                        // under the localized disclaimer title.
                        String disclaimerAndPrivacyPolicy = settingInfoBean.getDisclaimerAndPrivacyPolicy();

                        String titleStr = getString(com.welbelia.pc_hk.R.string.hkUtils_settings_dialog_disclaimer);
                        MenuWebViewActivity.start4htmlContent(getActivity(),disclaimerAndPrivacyPolicy,titleStr);

                    }
                });
        mSettingInfoDetailPresenter.updateSettingInfoDetail();
    }

    private void initCardappFeedback() {
        Preference pref = findPreference(KEY_FEEDBACK);
        String emailAddress = "info@company-mail.example";
        String sendEmail = getResources().getString(com.welbelia.pc_hk.R.string.hkUtils_settings_send_email);
        Intent emailIntent = setEmailIntent(emailAddress);
        // A chooser wraps the send intent so the user picks the mail app, and the preference
        // starts it when tapped.
        pref.setIntent(Intent.createChooser(emailIntent, sendEmail));
    }

    /**
     *
     * @param email ,邮件地址,要保证是真实邮箱
     */
    public static Intent setEmailIntent(String email) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        // EXTRA_EMAIL expects a String array of recipients, so the single address is wrapped in
        // one.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        return intent;
    }
    private void initCardappWebUrl() {
        Preference pref = findPreference(KEY_CIC_WEB);
        // Clicks are handled by onPreferenceClick in its KEY_CIC_WEB branch.
        pref.setOnPreferenceClickListener(this);
    }

    /**
     * 显示免责申明
     *
     * @param context context
     * @param title title
     * @param htmlContent htmlContent
     * @param notCancelable notCancelable
     * @param confirmBtnListener confirmBtnListener
     */
    public static void showDisclaimerDialog(final Context context, String title,
                                            String htmlContent, boolean notCancelable,
                                            final View.OnClickListener confirmBtnListener) {
        // Returns without showing anything unless the context is an Activity, since a dialog needs
        // an activity window.
        if (!(context instanceof Activity)){
            return;
        }

        View lPopRulesDialogView = View.inflate(context,
                R.layout.settings_layout_disclaimer_dialog, null);
        final AlertDialog lDialog = new  AlertDialog.Builder(context).create();
        // The content passes through Helper_WebView before loading. A null base URL means relative
        // links in it have no base to resolve against.
        String lRealHtmlContent = Helper_WebView.getDealedContent(htmlContent);
        WebView lWebView = (WebView) lPopRulesDialogView
                .findViewById(R.id.msgWv_settings_layout_disclaimer_dialog);
        lWebView.loadDataWithBaseURL(null,lRealHtmlContent,"text/html", "utf-8",null);



        TextView lButton = (TextView) lPopRulesDialogView
                .findViewById(R.id.agreeBtn_settings_layout_disclaimer_dialog);
        // For a cancelable dialog the button reads confirm. Otherwise it keeps the layout's text
        // and is the only way to close, because setCancelable(false) blocks the back key and
        // outside taps.
        if (!notCancelable) {
            lButton.setText(com.welbelia.pay.R.string.util_text_confirm);
        }
        lButton.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Dismisses before the callback so the listener runs with the dialog closed; with
                // a null listener the button just closes it.
                lDialog.dismiss();
                if (confirmBtnListener != null) {
                    confirmBtnListener.onClick(v);
                }
            }
        });
        lDialog.setTitle(title);
        lDialog.setView(lPopRulesDialogView);
        lDialog.setCancelable(!notCancelable);
        lDialog.show();
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // Both the cache and web preferences send clicks here. Keys are checked independently, and
        // true is returned for every key.
        String key = preference.getKey();
        if (key.equals(PREF_KEY_CACHE_CLEAR)) {
            Activity activity = getActivity();
            mSettingPresenter.clearCache(activity,
                    new SettingPresenter.HandleStateListener() {
                        @Override
                        public void HandleSucc() {
                            // On success the summary shows a zero size formatted by FileUtil
                            // instead of measuring the cache again.
                            preference.setSummary(FileUtil.getFormatFileSize(0.0));
                        }
                        @Override
                        public void HandleFail() {
                        }
                    });
        }
        if (key.equals(KEY_CIC_WEB)) {
            String ac_about_us = getString(com.welbelia.pc_hk.R.string.hkUtils_settings_cardapp);

            // Opens CIC_WEB_URL in the in-app web page with the localized title.
            WebViewActivity.start(getActivity(), CIC_WEB_URL,null, ac_about_us, true);
        }
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Only the language and notification keys act; any other key falls to default and does
        // nothing.
        Locale mLanguageMode = null;
        switch (key) {
            case PREF_KEY_LANGUAGE:
                // A stored value of "0" selects English; any other number selects a Thai locale
                // built from "th", "TH" and variant "TH".
                if (Integer.parseInt(sharedPreferences.getString(key, null)) == 0) {
                    mLanguageMode = Locale.ENGLISH;
                } else {

                    mLanguageMode = new Locale("th", "TH", "TH");
                }
                // The locale is saved and applied before the user info update and before
                // MainActivity is started with CLEAR_TOP. If MainActivity is already in the task,
                // the activities above it, this screen included, are closed.
                AppConfiguration.getInstance().setLanguageMode(mLanguageMode).commitSave();
                AppConfiguration.initLanguage();
                mSettingPresenter.updateCurrentUserInfo();
                Intent intent = new Intent(getActivity(),MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            case PREF_KEY_NOTIFICATION:
                // The value is read 500 ms later on a Handler of the current thread, copied into
                // AppConfiguration and saved, and then push registration runs again. getBoolean
                // falls back to true if the key is missing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean isAllowEnableNotification = sharedPreferences.getBoolean(key, true);
                        AppConfiguration mAppConfiguration = AppConfiguration.getInstance();

                        mAppConfiguration.setOpenJpushNotification(isAllowEnableNotification);
                        mAppConfiguration.commitSave();

                        AppJpushManager.registerJpushManager();
                    }
                }, 500);
                break;
            default:

                break;
        }

    }



    @Override
    public void doAfterGetUserInfo(String errorCode) {

    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        UserInterface userLoginBean;
        try {
            userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            throw new UserNotLoginException("");
        }
        return userLoginBean;
    }

    @Override
    public void showUserNoExistUiAction() {
        // A missing user is routed to the login flow, and the returned Observable is discarded
        // here.
        showUserLoginUiAction();
    }

    @Override
    public void showIdentityInvalidationUiAction(String dialogMsg) {

        // Each authority callback tries the host activity as UserBadAuthorityView<UserInterface>,
        // then as UserBadAuthorityView<UserLoginBean>. If neither getter returns a view, nothing
        // happens.
        UserBadAuthorityView<UserInterface> iUserView = getUserBadAuthorityView();
        if (iUserView != null) {
            iUserView.showIdentityInvalidationUiAction(dialogMsg);
            return;
        }


        UserBadAuthorityView<UserLoginBean> iUserView1 = getUserBadAuthorityView1();
        if (iUserView1 != null) {
            iUserView1.showIdentityInvalidationUiAction(dialogMsg);
        }
    }

    @Override
    public void showKickOutUiAction(String dialogMsg) {
        UserBadAuthorityView<UserInterface> iUserView = getUserBadAuthorityView();
        if (iUserView != null) {
            iUserView.showKickOutUiAction(dialogMsg);
            return;
        }

        UserBadAuthorityView<UserLoginBean> iUserView1 = getUserBadAuthorityView1();
        if (iUserView1 != null) {
            iUserView1.showKickOutUiAction(dialogMsg);
        }
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        UserBadAuthorityView<UserInterface> iUserView = getUserBadAuthorityView();
        if (iUserView != null) {
            return iUserView.showUserLoginUiAction();
        }

        // Without a handling activity, login goes through LoginActivity, and each UserLoginBean it
        // emits is passed on as a UserInterface.
        return LoginActivity.getUserLoginBeanObservable(getActivity())
                .map(new Func1<UserLoginBean, UserInterface>() {
                    @Override
                    public UserInterface call(UserLoginBean iUserLoginBean) {
                        return iUserLoginBean;
                    }
                });
    }

    @Override
    public void showPermissionRejectUiAction(String dialogMsg) {
        UserBadAuthorityView<UserInterface> iUserView = getUserBadAuthorityView();
        if (iUserView != null) {
            iUserView.showPermissionRejectUiAction(dialogMsg);
            return;
        }

        UserBadAuthorityView<UserLoginBean> iUserView1 = getUserBadAuthorityView1();
        if (iUserView1 != null) {
            iUserView1.showPermissionRejectUiAction(dialogMsg);
        }
    }

    public UserBadAuthorityView<UserInterface> getUserBadAuthorityView() {
        Activity activity = getActivity();
        // A host that does not implement the interface makes the cast throw ClassCastException,
        // which is caught so callers get null. A null activity also yields null.
        try {
            return (UserBadAuthorityView<UserInterface>) activity;
        } catch (Exception e) {
            return null;
        }
    }

    public UserBadAuthorityView<UserLoginBean> getUserBadAuthorityView1() {
        Activity activity = getActivity();
        try {
            return (UserBadAuthorityView<UserLoginBean>) activity;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void showGetVerifyCodeSucc(String sessionToken, String loginName) {
        // A fetched verify code leads to the second validation page, carrying the session token
        // and login name.
        startMine2UseValidateCodeFragment(sessionToken, loginName);
    }

    @Override
    public void showGetVerifyCodeFail(ErrorCodeException e) {

    }

    @Override
    public void showGetVerifyCodeFail() {
    }

    private void startMine2UseValidateCodeFragment(String sessionToken, String loginName) {
        // PageArg is serialized to a JSON string, which is the form MineActivity takes to open the
        // page.
        Mine2UseValidateCodeFragment.PageArg pageArg = new Mine2UseValidateCodeFragment.PageArg(loginName, sessionToken, "",3);
        String lJsonStr = pageArg.getJsonStr();
        MineActivity.startMine2UseValidateCodeFragment(getActivity(),lJsonStr);
    }


    /**
     * These four state callbacks are empty; the disclaimer result arrives through the listener set
     * in showRpUi.
     */
    @Override
    public void showLoadingSettingInfoDetailUi() {

    }

    @Override
    public void showEmptySettingInfoDetailUi() {

    }

    @Override
    public void showFailSettingInfoDetailUi() {

    }

    @Override
    public void showSettingInfoDetailUi() {

    }


    /**
     * Called first in onCreate, before the preferences are inflated; its body is empty.
     */
    private void initArgs() {

    }


}
