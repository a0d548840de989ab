/*
 * Shows the app's home screen: a background image, an arc menu of six feature shortcuts, an e-card
 * button and an open-door panel driven by the shared OpenDoorPresenter. onViewCreated binds the
 * views, builds the menu and sets up the door module and its views. Each onResume refreshes user
 * info through a new UpdateUserInfoPresenter, whose result sets the access-control entry's
 * visibility; it also shows or hides the door panel and attaches the door presenter after a delay,
 * which onPause undoes. Some menu items first need a logged-in user, then fetch fresh user info
 * and check a permission code before opening their page. The background switches between dark and
 * light drawables, and between normal and long variants, from menu state, panel visibility and
 * screen shape.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.page;

import butterknife.ButterKnife;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.capricorn.ArcMenu4Asp;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access_control.fun.accessControl.AccessControl;
import com.welbelia.access_control.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.access_control.fun.accessControl.model.bean.AcUserMessage;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access_control.fun.accessControl.presenter.OpenDoorPresenter;
import com.welbelia.access_control.fun.accessControl.view.OpenDoorView;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.cbMerchant.impl.activity.CbMerchantActivity;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.thailand.cic_asp.fun.accessControl.view.base.AccessControlActivity;
import com.welbelia.thailand.cic_asp.fun.accessControl.view.page.AcSettingFragmentAsp;
import com.welbelia.thailand.cic_asp.fun.building_info.view.page.BiHomeListFragment;
import com.welbelia.thailand.cic_asp.fun.call_service.view.base.CsActivity;
import com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterDataManager;
import com.welbelia.thailand.cic_asp.fun.main.view.base.MainBaseFragment;
import com.welbelia.thailand.cic_asp.fun.main.view.base.MainFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.main.view.widget.ImageViewTopCrop;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.page.NaPagerFragment;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base.OaActivity;
import com.welbelia.thailand.cic_asp.fun.reportRepair.impl.ReportRepairActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.permissions.PermissionsManager;
import com.welbelia.utils.permissions.PermissionsResultAction;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 功能描述：{@link HomeFragment}
 * -按钮、菜单
 * -一键开门
 * -访客
 * -设置
 */
public class HomeFragment extends MainBaseFragment implements UpdateUserInfoView, OpenDoorView {
    public static final String PAGE_TAG = HomeFragment.class.getSimpleName();
    /**
     * Package-private so the generated view binder in the same package can assign it; these five
     * fields are null before binding and after unbinding.
     */
    ImageViewTopCrop mBgIv;
    ImageView mAppLogoIv;
    ImageView mIvECard;
    View mAccessControlView;

    ArcMenu4Asp mArcMenu;
    // door add
    private View mAccessContainer;
    /**
     * The door views below are looked up in findDoorViews, several of them through the activity
     * rather than the fragment's own view.
     */
    public ImageView mDoorLoadingIv;
    public Button mOpenDoorIv;
    private TextView mVisitorTv;
    private TextView mSettingTv;
    private TextView mOpenFailTv;
    private ScrollView mLogScrollView;
    private TextView mLogTextView;
    /**
     * Shared instance from OpenDoorPresenter.getInstance(), set in onDoorViewCreated; it is
     * attached 800 ms after each resume and detached on each pause.
     */
    private OpenDoorPresenter mOpenDoorPresenter;
    /**
     * Rebuilt by initDoorModule from the stored login bean, both at view creation and after every
     * user info refresh; every open-door click passes the value current at that moment.
     */
    private OpenDoorUserBean mOpenDoorUser;
    private Animation rotateAnimation = null;
    /**
     * Created on first use and then reused by showUserTipDialog, which only changes its message
     * before each show.
     */
    private AlertDialog mAcUserMessageAlertDialog;
    //doorStatus
    private ImageView mOpenDoorStatusIn, mOpenDoorStatusOut;

    /**
     * Replaced with a new instance on every resume and detached in onDestroyView.
     */
    private UpdateUserInfoPresenter<UpdateUserInfoView> mUpdateUserInfoPresenter;

    //UI//
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.main_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before uiAction, because the arc menu setup and the click listeners
        // use the bound mArcMenu, mBgIv, mAccessControlView and mIvECard.
        ButterKnife.bind(this, view);
        uiAction();
        // Sets mOpenDoorPresenter and mOpenDoorUser, which initAcUiOnResume, onPause and the door
        // click handler rely on later.
        onDoorViewCreated(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter only exists once onResume has run; any exception from detaching, including
        // a null presenter, is printed and ignored so view teardown continues.
        try{
            mUpdateUserInfoPresenter.detachView(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ImageBuilder's default placeholder is global, so it is set again each time this page
        // resumes.
        ImageBuilder.setGlobalDefaultImgRes(R.drawable.loading_none_bg_cn_1_1);
        // Umeng page tracking; it is paired with onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart("AppHome");
        MobclickAgent.onResume(getActivity());

        //单父类：对于所有的用户信息，都由这个固定的presenter获取，并保存在config中
        mUpdateUserInfoPresenter = new UpdateUserInfoPresenter<>();
        mUpdateUserInfoPresenter.attachView(this);
        mUpdateUserInfoPresenter.updateCurrentUserInfo();
        mUpdateUserInfoPresenter.setListener(new UpdateUserInfoPresenter.Listener() {
            @Override
            public void onUpdateUserInfoFail() {
                updateAccessView();
            }
        });

        // getView() returns the view created in onCreateView, which exists by the time onResume
        // runs.
        initAcUiOnResume(getView());
        //======上传本地的门禁缓存数据=========//
        AccessControlDataManager.uploadMultiLocalDoOpenDoorRecord();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppHome");
        MobclickAgent.onPause(getActivity());

        // Detaches the door presenter and cancels the door subscriptions, undoing the attach
        // scheduled in initAcUiOnResume.
        initAcUiOnPause();
    }


    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        initArcMenu(this);
    }


    /**
     * Adds six items built from two parallel arrays: drawableRes[i] and nameRes[i] give item i its
     * icon and label, and i is also the switch case that decides what a tap opens, so all three
     * must stay in the same order.
     */
    private void initArcMenu(final HomeFragment fragment) {
        int[] drawableRes = new int[]{
                R.mipmap.home_ic_clubhouse_booking,
                R.mipmap.home_ic_center,
                R.mipmap.home_ic_news,
                R.mipmap.home_ic_others,
                R.mipmap.home_ic_report_repair,
                R.mipmap.home_ic_shopping,
        };
        int[] nameRes = new int[]{
                R.string.main_Building_Information,
                R.string.main_Online_Application,
                R.string.main_News,
                R.string.main_Call_Services,
                R.string.main_Report_Repair,
                R.string.main_Retail_Center,
        };
        // The loop bound comes only from drawableRes, so nameRes must have at least as many
        // entries.
        int len = drawableRes.length;
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());

        for (int i = 0; i <len; i++) {
            // Inflated without a parent so the menu can add it; the removeView check below only
            // acts if the view already has a parent.
            View v = inflater.inflate(R.layout.main_item_home_btn, null, false);
            ((ImageView) v.findViewById(R.id.iv_main_item_home_btn)).setImageResource(drawableRes[i]);
            ((TextView) v.findViewById(R.id.tv_main_item_home_btn)).setText(nameRes[i]);

            if(v.getParent()!=null)((ViewGroup)v.getParent()).removeView(v);

            // Copied into a final local so the anonymous listener can switch on the item's index.
            final int position = i;
            fragment.mArcMenu.addItem(v, new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    switch (position){
                        // Building information opens without a login check.
                        case 0:
                            //building information
                            new BiHomeListFragment.Builder(getActivity()).displayInactivity(getActivity());
                            return;
                        case 1:
                            //online application
                            showLoadingDialog(true);
                            // Chain: wait for a logged-in user, fetch that user's current info as
                            // a JSON string, parse it with Gson into a UserLoginBean, then open
                            // the online application page only if the bean has permission code
                            // "3".
                            showUserLoginUiAction()
                                    .flatMap(new Func1<UserInterface, Observable<UserLoginBean>>() {
                                        @Override
                                        public Observable<UserLoginBean> call(UserInterface userInterface) {
                                            return PersonalCenterDataManager
                                                    .GetCurrentUserInfo(getActivity(),(UserHK) userInterface)
                                                    .map(new Func1<String, UserLoginBean>() {
                                                        @Override
                                                        public UserLoginBean call(String s) {
                                                            return new Gson().fromJson(s,UserLoginBean.class);
                                                        }
                                                    });
                                        }
                                    })
                                    .subscribe(new Action1<UserLoginBean>() {
                                        @Override
                                        public void call(UserLoginBean userLoginBean) {
                                            dismissLoadingDialog();
                                            if(userLoginBean==null) return;
                                            // The check uses the freshly fetched bean, not the one
                                            // stored in AppConfiguration.
                                            if(userLoginBean.hasPermission("3")){
                                                OaActivity.start(getActivity());
                                                return;
                                            }
                                            showInfo(R.string.sorry_you_do_not_have_the_permissions);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            dismissLoadingDialog();
                                            // Errors are tried in order: ModelSourceExceptionUtils
                                            // handles common ones, a NoSuchElementException is
                                            // dropped silently, and an ErrorCodeException goes to
                                            // the bad-authority handler or else shows its state
                                            // code, so code 500 shows "System Error (500)".
                                            // Anything else is only printed.
                                            if(ModelSourceExceptionUtils.dealCommonException(throwable,HomeFragment.this))return;
                                            if(throwable instanceof NoSuchElementException) return;

                                            if(throwable instanceof ErrorCodeException){
                                                RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();
                                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(HomeFragment.this,rs))return;

                                                int stateCode = rs.getStateCode();
                                                String stateMsg = rs.getStateMsg();
                                                showInfo("System Error ("+stateCode+")");
                                                return;
                                            }

                                            throwable.printStackTrace();
                                        }
                                    });
                            return;
                        case 2:
                            //news
                            new NaPagerFragment.Builder(getActivity()).displayInActivity(getActivity());
                            return;
                        case 3:
                            //call services
                            showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                                @Override
                                public void call(UserInterface userInterface) {
                                    if(userInterface==null) return;
                                    CsActivity.start(getActivity());
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                            return;
                        case 4:
                            //report repair
                            showLoadingDialog(true);
                            showUserLoginUiAction()
                                    .flatMap(new Func1<UserInterface, Observable<UserLoginBean>>() {
                                        @Override
                                        public Observable<UserLoginBean> call(UserInterface userInterface) {
                                            return PersonalCenterDataManager
                                                    .GetCurrentUserInfo(getActivity(),(UserHK) userInterface)
                                                    .map(new Func1<String, UserLoginBean>() {
                                                        @Override
                                                        public UserLoginBean call(String s) {
                                                            return new Gson().fromJson(s,UserLoginBean.class);
                                                        }
                                                    });
                                        }
                                    })
                                    .subscribe(new Action1<UserLoginBean>() {
                                        @Override
                                        public void call(UserLoginBean userLoginBean) {
                                            dismissLoadingDialog();
                                            if(userLoginBean==null) return;
                                            String appPermission = userLoginBean.getAppPermission();
                                            // appPermission is split on commas and must contain
                                            // exactly "1": "2,1,5" matches but "11" does not. A
                                            // null string makes split throw, which is printed, and
                                            // the code falls through to the no-permission message.
                                            try{
                                                String[] permissionStrings = appPermission.split(",");
                                                for(String p : permissionStrings){
                                                    if("1".equals(p)){
                                                        ReportRepairActivity.startRepairHomeEditor(getActivity());
                                                        return;
                                                    }
                                                }
                                            }catch(Exception e){
                                                e.printStackTrace();
                                            }
                                            showInfo(R.string.sorry_you_do_not_have_the_permissions);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            dismissLoadingDialog();
                                            if(ModelSourceExceptionUtils.dealCommonException(throwable,HomeFragment.this))return;
                                            if(throwable instanceof NoSuchElementException) return;

                                            if(throwable instanceof ErrorCodeException){
                                                RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();
                                                if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(HomeFragment.this,rs))return;

                                                int stateCode = rs.getStateCode();
                                                String stateMsg = rs.getStateMsg();
                                                showInfo("System Error ("+stateCode+")");
                                                return;
                                            }

                                            throwable.printStackTrace();
                                        }
                                    });
                            return;
                        case 5:
                            //retail center
                            CbMerchantActivity.startRcPager(getActivity());
                            return;
                    }
                }
            });
        }
    }

    private void setOnInteractListener() {
        /** 设置展开收缩状态改变的监听 */
        mArcMenu.setExpandStateChangeListener(new ArcMenu4Asp.ExpandStateChangeListener() {
            @Override
            public void onStateChange(boolean isExpanded) {
                setBgImg(isExpanded);
            }
        });

        // Tapping the background collapses an expanded menu; when the menu is already collapsed
        // the tap does nothing.
        mBgIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                closeArcMenu();
            }
        });

        // This entry is only reachable while updateAccessView keeps it visible.
        mAccessControlView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                AccessControlActivity.showAcHome(getActivity());
            }
        });

        mIvECard.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The e-card page opens once showUserLoginUiAction emits a user; errors are only
                // printed.
                showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        ECardActivity.startECardFragmentPage(getActivity());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });
    }

    //USER//
    @Override
    public void doAfterGetUserInfo(String userInfoStr) {
        // Saves the fetched user info string as the login bean, then rebuilds the door module and
        // recomputes access visibility, so both read the new data.
        AppConfiguration.getInstance()
            .setUserLoginBeanStr(userInfoStr)
            .commitSave();
        this.initDoorModule();
        updateAccessView();
    }


    private void updateAccessView() {
        try {
            // The entry is visible only with access permission and an access time not yet expired;
            // when no user is logged in it is hidden.
            UserLoginBean u = AppConfiguration.getInstance().getUserLoginBean();
            boolean hasAcPermission = u.isHasAcPermission();
            boolean isAccessExpired = isAccessExpire(u);
            if(hasAcPermission && !isAccessExpired){
                mAccessControlView.setVisibility(View.VISIBLE);
            }else{
                mAccessControlView.setVisibility(View.GONE);
            }
        } catch (UserNotLoginException e) {
            mAccessControlView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }


    private boolean isAccessExpire(UserLoginBean u){
        // Builds a DateTime from getAccessExpireTime() and returns true once the current time is
        // past it.
        return DateTime.now().isAfter(new DateTime( u.getAccessExpireTime() ));
    }

    //BG//
    void setBgImg(boolean isExpanded) {
        int resId = getHomeBgDarkDrawable();
        if(!isAccessUiShowInHomePage() && !isExpanded){
            resId = getHomeBgLightDrawable();
        }

        mBgIv.setImageResource(resId);
    }

    private int getHomeBgDarkDrawable(){
        // A width/height ratio below 0.63 counts as a long screen: 1080x2160 gives 0.5 and
        // 1080x1920 gives 0.5625, both long, while 1200x1600 gives 0.75, which is normal.
        boolean isLongScreen =
                (float)getResources().getDisplayMetrics().widthPixels / (float)getResources().getDisplayMetrics().heightPixels < 0.63
                ;
        return isLongScreen ?R.drawable.home_bg_dark_long :R.drawable.home_bg_dark ;
    }

    private int getHomeBgLightDrawable(){
        // Same ratio test as the dark variant, so the light and dark images always share the same
        // shape.
        boolean isLongScreen =
                (float)getResources().getDisplayMetrics().widthPixels / (float)getResources().getDisplayMetrics().heightPixels < 0.63
                ;
        return isLongScreen ?R.drawable.home_bg_light_long :R.drawable.home_bg_light ;
    }

    //RELEASE//
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onBackPressed() {
        // Back first collapses an expanded arc menu and consumes the event; the base class handles
        // back only when the menu is already collapsed.
        if (closeArcMenu()) return true;
        return super.onBackPressed();
    }

    /**
     * Returns true only when it had to collapse the menu.
     */
    boolean closeArcMenu() {
        if (mArcMenu.isExpanded()) {
            mArcMenu.switchExpandState();
            return true;
        }

        return false;
    }

    //builder//
    public static class Builder extends MainFragmentBuilder<HomeFragment> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public HomeFragment create() {
            HomeFragment f = new HomeFragment();
            Bundle bundle = new Bundle();

            f.setArguments(bundle);
            return f;
        }
    }

    //门禁 AC//
    private boolean isAccessUiShowInHomePage(){
        // True only when a user is logged in, has access permission, the module is set to show on
        // the home page and access has not expired; if no user is logged in, the exception is
        // swallowed and the result stays false.
        boolean result = false;
        try {
            UserLoginBean u = AppConfiguration.getInstance().getUserLoginBean();
            if(u.isHasAcPermission()){
                 if(AccessControlDataManager.isShowInHomepage()
                         && !isAccessExpire(u)
                         ){
                     result = true;
                 }
            }
        } catch (UserNotLoginException e) {

        }

        return result;
    }

    private void initAcUiOnPause() {
        onDestroyDoorView();
    }

    private void initAcUiOnResume(View view) {
        // Looked up again on every resume from the fragment's view.
        mAccessContainer = view.findViewById(R.id.accessContainer_ac_layout_access_asp);

        boolean isShowInHome = isAccessUiShowInHomePage();
        SysRes.setVisibleOrGone(mAccessContainer, isShowInHome);
        if(isShowInHome){
            // The in/out indicators are refreshed only while the panel is visible.
            this.updateOpenDoorStatusStatus();
        }

        //background//
        if(isShowInHome){
            // A shown panel forces the dark background; a hidden panel gives the light one unless
            // the menu is expanded, in which case the current background is kept.
            mBgIv.setImageResource(getHomeBgDarkDrawable());
        }else if(!mArcMenu.isExpanded()){
            mBgIv.setImageResource(getHomeBgLightDrawable());
        }

        // attach and register the open-door presenter after a short delay
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                mOpenDoorPresenter.attachView(HomeFragment.this);
                mOpenDoorPresenter.register(getActivity());
            }
        };
        // The presenter is attached and registered with the activity 800 ms after resume, posted
        // to the Handler of the thread that runs onResume.
        new Handler().postDelayed(mRunnable, 800);

    }

    //door//
    private void onDoorViewCreated(View view) {
        // Order matters: the door module builds mOpenDoorUser, and the presenter is fetched,
        // before doorUiAction, whose initDoorViews passes both to the log setup.
        initDoorModule();
        initDoorPermission();
        mOpenDoorPresenter = OpenDoorPresenter.getInstance();
        doorUiAction(view);
    }

    private void onDestroyDoorView() {
        mOpenDoorPresenter.detachView(false);
        // Each subscription is cancelled only if it is set and still active.
        if(mLogMessageSubscription!=null && !mLogMessageSubscription.isUnsubscribed())mLogMessageSubscription.unsubscribe();
        if(mUserMessageSubscription!=null && !mUserMessageSubscription.isUnsubscribed())mUserMessageSubscription.unsubscribe();
    }

    /**
     * Builds the open-door user from the logged-in user and initialises the access control module.
     */
    private void initDoorModule() {
        // If no user is logged in these defaults remain (empty strings, English, no permission
        // "4"), and the door user and module are still built from them.
        String userId = "", token = "", mobilePhone = "";
        Locale lg = Locale.ENGLISH;
        boolean hasCiPermissionWithSpecialIgnoring = false;
        try {
            AppConfiguration instance = AppConfiguration.getInstance();
            lg = instance.getLanguageMode();
            UserLoginBean ub = instance.getUserLoginBean();
            userId = ub.getUserId();
            token = ub.getUserToken();
            mobilePhone = ub.getMobilePhone();
            hasCiPermissionWithSpecialIgnoring = ub.hasPermission("4");
        }catch(UserNotLoginException e){e.printStackTrace();}
        // The door permission list comes from getCertificationBuildIdStr, which reads the same
        // stored bean separately.
        mOpenDoorUser = new OpenDoorUserBean(userId,token,mobilePhone,getCertificationBuildIdStr(),hasCiPermissionWithSpecialIgnoring);

        ServerOption op = ServerUtil.getBgServerOption();
        AccessControl.ModuleConfiguration developConfiguration = new AccessControl.ModuleConfiguration(op, mOpenDoorUser, lg);
        AccessControl.getInstance().init(getActivity(), developConfiguration);
        // The threshold is applied again on every call, including the rerun after each user info
        // refresh.
        OpenDoorPresenter.setThresHold(-100);
    }

    /**
     * Returns the user's open-door permission list, or a new empty list when no user is logged in.
     */
    private ArrayList<OpenDoorInfoBean> getCertificationBuildIdStr() {
        ArrayList<OpenDoorInfoBean> beans= new ArrayList<>();
        try{
            UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            beans = userLoginBean.getUserOpenDoorPermission();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        return  beans;
    }

    private void initDoorPermission() {
        // Requests fine and coarse location; a denial shows a toast and sends a back press to the
        // hosting activity.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(String permission) {
                        Toast.Short(getActivity(), getActivity().getString(com.welbelia.access_control.R.string.no_permission_tips));
                        getActivity().onBackPressed();
                    }
                }
        );
    }

    /**
     *开门的一系列动作
     */
    void doorUiAction(View view) {
        findDoorViews(view);
        initDoorUI();
    }

    private void findDoorViews(View view) {
        mVisitorTv = (TextView) view.findViewById(R.id.visitorTv_ac_layout_access_asp);
        mSettingTv = (TextView)view.findViewById(R.id.settingTv_ac_layout_access_asp);
        mOpenFailTv = (TextView)view.findViewById(R.id.openFailTv_ac_layout_access_asp);
        // The open-door button, log views, spinner and status images are found through the
        // activity, so they must already be in the activity's view hierarchy when this runs.
        mOpenDoorIv = (Button)getActivity().findViewById(R.id.iv_access_control_ac_layout_access_asp);
        mLogScrollView =(ScrollView)getActivity().findViewById(R.id.scrollView_value_ac_layout_access_asp);
        mLogTextView = (TextView) getActivity().findViewById(R.id.textView_value_ac_layout_access_asp) ;
        mDoorLoadingIv = (ImageView) getActivity().findViewById(R.id.loading_romate_bg_ac_layout_access_asp);
        mOpenDoorStatusIn = (ImageView) getActivity().findViewById(R.id.open_door_in_status_img);
        mOpenDoorStatusOut = (ImageView) getActivity().findViewById(R.id.open_door_out_status_img);

        mOpenDoorIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (mOpenDoorPresenter == null) return;
                // Uses mOpenDoorUser as last rebuilt by initDoorModule, so a user info refresh
                // changes which user the request is sent for.
                mOpenDoorPresenter.click2OpenDoor(getActivity(), mOpenDoorUser, "6041E4E8D3266FA6", ServerUtil.getBgServerOption());
            }
        });
        mOpenFailTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOpenDoorPresenter.check4OpenFail();
            }
        });
    }
    @Override
    public void showDoorActionAnimation() {
        // The button stays disabled while the spinner runs; the timer below re-enables it through
        // stopDoorActionAnimation after 5 s even if no result arrives.
        mOpenDoorIv.setEnabled(false);
        mDoorLoadingIv.setVisibility(View.VISIBLE);
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        mDoorLoadingIv.startAnimation(rotateAnimation);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                stopDoorActionAnimation();
            }
        }, 5000);
    }

    private void updateOpenDoorStatusStatus(){
        String inorout = AccessControlDataManager.getLastOpenDoorRecord();
        // Indicators are left alone when there is no record or the user ignores anti-passback; a
        // record containing "I5" selects the in image, one containing "O5" the out image, and any
        // other record changes nothing.
        if(inorout!=null && !mOpenDoorUser.isIngornAntipassback()){
            if(inorout.contains("I5")){
                mOpenDoorStatusIn.setSelected(true);
                mOpenDoorStatusOut.setSelected(false);
            }else if(inorout.contains("O5")){
                mOpenDoorStatusIn.setSelected(false);
                mOpenDoorStatusOut.setSelected(true);
            }
        }
    }

    @Override
    public void stopDoorActionAnimation() {
        // Spinning stops at once but the spinner is hidden 500 ms later; the button is re-enabled
        // and the status refreshed immediately. After a click this can run twice: from
        // onClickOpenSucc and from the 5 s timer.
        mDoorLoadingIv.clearAnimation();
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                mDoorLoadingIv.setVisibility(View.GONE);
            }
        };
        new Handler().postDelayed(mRunnable, 500);
        mOpenDoorIv.setEnabled(true);
        updateOpenDoorStatusStatus();
    }

    private void initDoorUI() {
        initDoorViews();
        setOnDoorInteractListener();
    }

    private void initDoorViews() {
        // The log panel starts hidden.
        mOpenDoorPresenter.initDoorLog(true, mOpenDoorUser);
        SysRes.setVisibleOrGone(mLogScrollView, false);
    }

    private Subscription mLogMessageSubscription;

    @Override
    public void showDoorLog(String log) {
        // Each entry is appended on its own line, then the scroll is posted so it runs after the
        // text view has laid out the new text.
        mLogTextView.append("\n" + log);
        mLogScrollView.post(new Runnable() {
            public void run()
            {
                mLogScrollView.fullScroll(View.FOCUS_DOWN) ;
            }
        });
    }

    private void setOnDoorInteractListener() {

        mVisitorTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The visitor button only shows a fixed message in the tip dialog.
                showUserTipDialog("访客功能暂未开放，敬请期待");
            }
        });
        mSettingTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Opens the access-control settings page.
                new AcSettingFragmentAsp.Builder(getActivity()).display();
            }
        });
    }

    private Subscription mUserMessageSubscription;

    private void dealAcUserMessage(AcUserMessage message) {

        String content = getString(message.getMessageContentResId());
        int messageType = message.getMessageType();
        // Only message types 1 and 2 show a dialog; other types are ignored.
        switch (messageType) {
            case 1:
            case 2:
                showUserTipDialog(content);
                break;

        }
    }

    private void showUserTipDialog(String content) {
        if(mAcUserMessageAlertDialog==null){
            // The positive button has no listener, so it only closes the dialog.
            mAcUserMessageAlertDialog = new AlertDialog.Builder(getActivity())
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, null)
                    .create();
        }
        mAcUserMessageAlertDialog.setMessage(content);
        mAcUserMessageAlertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to PermissionsManager so that the PermissionsResultAction from
        // initDoorPermission receives onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /*************************异常回调*************************************/

    @Override
    public void onClickOpenSucc() {
        // Of the door result callbacks here, only a successful click stops the animation; the
        // others leave the UI as is.
        stopDoorActionAnimation();
    }

    @Override
    public void onClickOpenDoorFail() {
    }

    @Override
    public void onAutoFeelOpenFail() {
    }

    @Override
    public void onShakeOpenFail() {
    }

    @Override
    public void onAutoFeelOrShakeOpenSucc() {
    }

    @Override
    public void onClickOrShakeSearchFail() {

    }

    private void showNoDeviceDialog() {
        // Builds a new dialog on each call; its OK button only closes it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(this.getActivity().getString(R.string.disconnect_tips));
        builder.setPositiveButton(this.getActivity().getString(com.welbelia.access_control.R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    @Override
    public Observable<OpenDoorUserBean> getOpenDoorUser() {
        // Wraps the field's value at call time, so a later rebuild by initDoorModule does not
        // reach an Observable that was already created.
        return Observable.just(mOpenDoorUser);
    }
    /*************************异常回调*************************************/

    /***************************previous access control**************************/
    @Override
    public void createPrizeDialog(final RewardBean rewardBeanlocal) {

    }

    @Override
    public void createNoPrizeDialog(final RewardBean rewardBeanlocal) {

    }
}
