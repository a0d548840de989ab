/*
 * Drives the slide-out left menu: the user header, the unread inbox badge, and entries for stamps,
 * inbox, contact, Q&A, regulation policy, settings, login, personal centre and logout. ButterKnife
 * binds the views, then onViewCreated wires the click listeners and builds two presenters that
 * live until onDestroyView. One presenter loads setting info, which holds the Q&A and regulation
 * policy content. The other refreshes the unread count, and its listener redraws the badge.
 * onResume redraws the header and badge from AppConfiguration and InboxMsgDataManager, and asks
 * for a fresh count only when a user is logged in. Login state is read again on each resume and
 * click rather than kept here.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.page;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgGetUnReadMsgCountPresenter;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.base.CfActivity;
import com.welbelia.thailand.cic_asp.fun.inboxMsg.view.base.InboxMsgActivity;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean.SettingInfoBean;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.presenter.SettingInfoDetailPresenter;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.view.inter.SettingInfoDetailView;
import com.welbelia.thailand.cic_asp.fun.main.view.base.MainBaseFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.thailand.cic_asp.fun.settings.view.base.SettingsActivity;
import com.welbelia.thailand.cic_asp.fun.stamps.impl.StampsActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.AppJpushManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

/**
 * Implements both view interfaces so each presenter can attach this fragment. The
 * SettingInfoDetailView callbacks stay empty; setting-info results come through the listener that
 * is set before each request.
 */
public class MenuLeftFragment extends MainBaseFragment implements SettingInfoDetailView , InboxMsgGetUnReadMsgCountView{
    /**
     * Package-visible so MenuLeftFragment$$ViewBinder can assign these fields; they are null
     * before binding and after onDestroyView.
     */
    @Bind(R.id.myStamps_main_fragment_left_menu)
    LinearLayout mMyStampsLl;
    @Bind(R.id.InboxMsgRl_main_fragment_home)
    LinearLayout mInboxMsgLl;
    @Bind(R.id.InboxMsgTv_main_fragment_home)
    TextView mInboxMsgTv;
    @Bind(R.id.contactUsLl_main_fragment_left_menu)
    View mContactUs;
    @Bind(R.id.setting_main_fragment_left_menu)
    View mSetting;
    @Bind(R.id.logoutTv_main_fragment_left_menu)
    View mLogout;
    @Bind(R.id.userAvatarIv_main_fragment_left_menu)
    ImageView mUserAvatarIv;
    @Bind(R.id.userNameTv_main_fragment_left_menu)
    TextView mUserNameTv;
    @Bind(R.id.QaLl_main_fragment_left_menu)
    LinearLayout mQaLl;
    @Bind(R.id.RegulationPolicyLl_main_fragment_left_menu)
    LinearLayout mRegulationPolicyLl;
    @Bind(R.id.uriRl_main_fragment_left_menu)
    RelativeLayout mUriRl;

    
    /** methods */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Binding here makes the fields usable as soon as the view is inflated; onViewCreated
        // binds the same view again before wiring listeners.
        View view = layoutInflater.inflate(R.layout.main_fragment_left_menu, viewGroup, false);
        initView(view);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        initView(view);
        setOnInteractListener();

        // The presenter is attached and asked for setting info once up front; the Q&A and policy
        // clicks later set a listener and ask again.
        mSettingInfoDetailPresenter = new SettingInfoDetailPresenter();
        mSettingInfoDetailPresenter.attachView(this);
        mSettingInfoDetailPresenter.updateSettingInfoDetail();

        // The listener is set before the first getUnReadMsgCount call, which happens in onResume,
        // so an arriving count redraws the badge.
        mInboxMsgGetUnReadMsgCountPresenter = new InboxMsgGetUnReadMsgCountPresenter();
        mInboxMsgGetUnReadMsgCountPresenter.attachView(this);
        mInboxMsgGetUnReadMsgCountPresenter.setListener(new InboxMsgGetUnReadMsgCountPresenter.Listener() {
            @Override
            public void getUnReadMsgCount() {
                updateUnReadMsgCountUI();
            }
        });
    }

    private void initView(View view) {
        ButterKnife.bind(this , view);
    }

    @Override
    public void onResume() {
        super.onResume();

        initUi();
        // Umeng page and session tracking started here pair with the onPageEnd and onPause calls
        // in onPause.
        MobclickAgent.onPageStart("SlideMenu");
        MobclickAgent.onResume(getActivity());
        // The badge is drawn first from the cached count. A new count is requested only for
        // logged-in users, and logged-out users never see the number anyway.
        updateUnReadMsgCountUI();
        if(AppConfiguration.getInstance().ifIsLogin()){
            mInboxMsgGetUnReadMsgCountPresenter.getUnReadMsgCount();
        }

    }

    /**
     * Reads the count from the shared InboxMsgDataManager.sInboxMsgDataModel rather than from any
     * passed value.
     */
    private void updateUnReadMsgCountUI(){
        final long unReadMsgCount = InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCount();
        // The number shows only when at least one message is unread and a user is logged in; the
        // inbox row itself is always made visible.
        boolean ifShowNum = (unReadMsgCount > 0 && AppConfiguration.getInstance().ifIsLogin());
        SysRes.setVisibleOrGone(mInboxMsgTv , ifShowNum);
        SysRes.setVisibleOrGone(mInboxMsgLl , true);
        String showNumText;
        // Counts above 99 collapse to "99+", so the text never exceeds three characters.
        if(unReadMsgCount > 99){
            showNumText = "99+";
        }else{
            showNumText = "" + unReadMsgCount;
        }
        // Worked sizes from the next line: 7 shows "7" at 10 dip, 42 shows "42" at 9 dip, and 150
        // shows "99+" at 8 dip; 0 sets "0" but stays hidden.
        mInboxMsgTv.setText(showNumText);
        // longer counts get a smaller font
        mInboxMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 11 - showNumText.length());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("SlideMenu");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * onResume calls this; it only redraws the user header.
     */
    public void initUi(){
        initUserUi();
    }

    /**
     * The catch branch is the logged-out layout, signalled by UserNotLoginException: logout hidden
     * and a no-login label shown.
     */
    private void initUserUi() {
        try {
            UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            String name = userLoginBean.getNickName();
            // The nickname is preferred; a null or empty nickname falls back to the user name.
            if(TextUtils.isEmpty(name)){
                name = userLoginBean.getUserName();
            }
            mUserNameTv.setText(name);
            mLogout.setVisibility(View.VISIBLE);
        } catch (UserNotLoginException e) {
            mLogout.setVisibility(View.GONE);
            mUserNameTv.setText(com.welbelia.pc_hk.R.string.hkUtils_home_no_login);
        }

        // The avatar is set outside the try, so it is drawn in both the logged-in and the
        // logged-out case.
        MainActivity.setUserImage(mUserAvatarIv);
    }

    /**
     * Every entry logs its method path first. Contact, settings, avatar and the logged-out logout
     * entry close the menu through mActivity; stamps, inbox, Q&A and policy leave it open.
     */
    private void setOnInteractListener() {
        mMyStampsLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                StampsActivity.startStampsListPage(getActivity());
            }
        });

        mInboxMsgLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The inbox opens only when the observable from showUserLoginUiAction emits a
                // user; an error is only printed as a stack trace.
                showUserLoginUiAction()
                .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        InboxMsgActivity.start(getActivity());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        mContactUs.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                
                CfActivity.startContactUs(getActivity());
                mActivity.closeLeftMenu();
            }
        });

        
        mQaLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Skipped when the fragment is detached, because the later success callback calls
                // getString and getActivity.
                if(!isAdded()) return;
                showQaUi();
            }
        });

        mRegulationPolicyLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                
                if(!isAdded()) return;
                showRpUi();
            }
        });

        mSetting.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                
                SettingsActivity.start(getActivity());
                mActivity.closeLeftMenu();
            }
        });

        mLogout.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
    
                if(AppConfiguration.getInstance().ifIsLogin()) {//未登录跳登录页面
                    // A logged-in user must confirm in a dialog, and the menu stays open behind
                    // it.
                    showDialog4Logout(mActivity);
                } else {
                    LoginActivity.start(mActivity, false);
                    mActivity.closeLeftMenu();
                }
            }
        });

        mUserAvatarIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Opens the personal centre for a logged-in user and login otherwise; the menu
                // closes in both cases.
                if(AppConfiguration.getInstance().ifIsLogin()) {
                    PersonalCenterActivity.start(getActivity());
                } else {
                    LoginActivity.start(mActivity, false);
                }
                mActivity.closeLeftMenu();
            }
        });

    }
    
    
    /** for SettingInfoDetailView */
    private SettingInfoDetailPresenter mSettingInfoDetailPresenter;
    /**
     * Both presenters are created in onViewCreated and detached in onDestroyView, so they are only
     * non-null between those calls.
     */
    private InboxMsgGetUnReadMsgCountPresenter mInboxMsgGetUnReadMsgCountPresenter;

    /**
     * Sets a listener that opens the regulation policy content in MenuWebViewActivity under the
     * policy title, then requests setting info again; the failure callback is empty.
     */
    private void showRpUi() {
        mSettingInfoDetailPresenter.setListener(new SettingInfoDetailPresenter.OnSettingInfoDetailListener() {
            @Override
            public void onGetSettingInfoDetailSucc(SettingInfoBean info) {
                String webStr = info.getRP();
                String titleStr = MenuLeftFragment.this.getString(R.string.side_pull_regulation_policy);
                MenuWebViewActivity.start4htmlContent(MenuLeftFragment.this.getActivity(), webStr, titleStr);
            }
            
            @Override
            public void onGetSettingInfoDetailFail(Throwable throwable) {
                
            }
        });
        mSettingInfoDetailPresenter.updateSettingInfoDetail();
    }

    /**
     * Same flow as showRpUi, but it reads the QA field and uses the Q&A title.
     */
    private void showQaUi() {
        mSettingInfoDetailPresenter.setListener(new SettingInfoDetailPresenter.OnSettingInfoDetailListener() {
            @Override
            public void onGetSettingInfoDetailSucc(SettingInfoBean info) {
                String webStr = info.getQA();
                String titleStr = MenuLeftFragment.this.getString(R.string.side_pull_qa);
                MenuWebViewActivity.start4htmlContent(MenuLeftFragment.this.getActivity(), webStr, titleStr);
            }
            
            @Override
            public void onGetSettingInfoDetailFail(Throwable throwable) {
                
            }
        });
        mSettingInfoDetailPresenter.updateSettingInfoDetail();
    }

    /**
     * Built on first use with the context passed at that time, then reused for later logout
     * clicks.
     */
    private AlertDialog mLogoutDialog;
    private void showDialog4Logout(Context context) {
        if(mLogoutDialog == null) {
            mLogoutDialog = new AlertDialog.Builder(context)
                    .setTitle(com.welbelia.pc_hk.R.string.personCenter_Confirm_Logout)
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            rea2ConfirmLogout();
                        }
                    })
                    .setNegativeButton(com.welbelia.utils.pdf.R.string.util_text_cancel, null)
                    .create();
        }
        mLogoutDialog.show();
    }

    /**
     * Clears the saved login bean and commits it, re-registers push, then replaces the current
     * activity with a fresh MainActivity.
     */
    private void rea2ConfirmLogout() {
        //logout
        AppConfiguration.getInstance()
                .setUserLoginBean(null)
                .commitSave();
        AppJpushManager.registerJpushManager();
    
        MainActivity.start(mActivity);
        mActivity.finish();
    }
    
    /**
     * Left empty: the menu shows no loading, empty or failure state for setting info.
     */
    @Override
    public void showEmptySettingInfoDetailUi() {

    }
    
    @Override
    public void showFailSettingInfoDetailUi() {

    }
    
    @Override
    public void showLoadingSettingInfoDetailUi() {

    }
    
    @Override
    public void showSettingInfoDetailUi() {

    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound and both presenters detached when the view goes; onViewCreated builds
        // new ones for the next view.
        ButterKnife.unbind(this);
        mSettingInfoDetailPresenter.detachView(false);
        mInboxMsgGetUnReadMsgCountPresenter.detachView(false);
    }
}
