/*
 * Hosts the door-opening page. When its view is created it builds an OpenDoorUserBean from the
 * logged-in user kept in AppConfiguration, initializes the AccessControl module with it, requests
 * location permissions, binds views and click handlers, then attaches itself to the shared
 * OpenDoorPresenter and registers that presenter with the activity. The presenter drives the page
 * back through the OpenDoorView callbacks: showDoorActionAnimation disables the open button and
 * spins a loading image, stopDoorActionAnimation restores both and refreshes the in/out indicators
 * from the last stored record, and showDoorLog appends log lines. Destroying the view detaches the
 * presenter and cancels live subscriptions.
 */
package com.welbelia.thailand.cic_asp.fun.accessControl.view.page;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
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

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.access_control.fun.accessControl.AccessControl;
import com.welbelia.access_control.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.access_control.fun.accessControl.model.bean.AcUserMessage;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access_control.fun.accessControl.presenter.OpenDoorPresenter;
import com.welbelia.access_control.fun.accessControl.view.OpenDoorView;
import com.welbelia.access_control.fun.accessControl.view.base.AcBaseFragment;
import com.welbelia.access_control.fun.accessControl.view.base.AcFragmentBuilder;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.thailand.cic_asp.fun.accessControl.view.base.AccessControlActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.permissions.PermissionsManager;
import com.welbelia.utils.permissions.PermissionsResultAction;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;

public class AcHomeFragmentAsp extends AcBaseFragment<OpenDoorView, OpenDoorPresenter> implements OpenDoorView {

    /**
     * The simple class name; getPageTag returns it and displayInActivity hands it to the activity
     * builder, so both sides identify this page by the same string.
     */
    public static final String PAGE_TAG = AcHomeFragmentAsp.class.getSimpleName();

    public ImageView mDoorLoadingIv;
    public Button mOpenDoorIv;
    /**
     * Reloaded from resources on every showDoorActionAnimation call, so it holds only the most
     * recent animation.
     */
    private Animation rotateAnimation = null;//旋转动画
    private TextView mVisitorTv;
    private ImageView mSettingTv;
    private TextView mOpenFailTv;
    private ImageView mOpenDoorStatusIn;
    private ImageView mOpenDoorStatusOut;
    private ScrollView mLogScrollView;
    private TextView mLogTextView;
    private Subscription mLogMessageSubscription;

    /**
     * Built once in initDoorModule. The same instance goes to the module configuration,
     * presenter.initDoorLog, every click2OpenDoor call and getOpenDoorUser.
     * updateOpenDoorStatusStatus dereferences it, so it must exist before that runs.
     */
    private OpenDoorUserBean mOpenDoorUser;

    /**
     * Parcelable with no state: writeToParcel writes nothing and the Parcel constructor reads
     * nothing. An unparceled Builder is therefore equal to one made with the private no-arg
     * constructor, and neither carries a context.
     */
    public static class Builder extends AcFragmentBuilder<AcHomeFragmentAsp> implements Parcelable {

        public static final String FRAGMENT_ARG_USER_TOKEN = "FRAGMENT_ARG_userToken";

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AcHomeFragmentAsp create() {
            // The argument bundle is left empty, so the fragment takes everything it needs from
            // AppConfiguration at view creation instead of from arguments.
            AcHomeFragmentAsp acHomeFragment = new AcHomeFragmentAsp();

            Bundle bundle = new Bundle();

            acHomeFragment.setArguments(bundle);

            return acHomeFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Returns without launching when checkSystemSupportOrDialog reports false. Otherwise it
         * opens an AccessControlActivity for this page tag, passing a context-less Builder as the
         * fragment factory.
         */
        public static void displayInActivity(final Context context) {

            final boolean checkSupport = AccessControl.checkSystemSupportOrDialog(context);
            if (!checkSupport) {
                return;
            }

            new AccessControlActivity.ABuilder(context, PAGE_TAG)
                    .setAcFragmentBuilderBuilder(new Builder())
                    .setFlagActivityNewTask()
                    .displayActivity();
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        private Builder() {
        }

        protected Builder(Parcel in) {
        }

        /**
         * Parcelable requires this CREATOR so the activity can rebuild the Builder from a parcel;
         * it delegates to the empty Parcel constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.welbelia.awc.awcconnext.R.layout.ac_fragment_access_asp, container, false);
    }

    @Override
    public OpenDoorPresenter createPresenter() {
        // Returns the shared presenter instance rather than a new one, so presenter state outlives
        // this fragment. Teardown therefore detaches the view instead of discarding the presenter.
        return OpenDoorPresenter.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onDoorViewCreated(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onDestroyDoorView();
    }

    private void onDoorViewCreated(View rootView) {
        // Order matters: initDoorModule must run first because it creates mOpenDoorUser, which
        // initDoorViews (through presenter.initDoorLog) and updateOpenDoorStatusStatus both read.
        // attachView comes after the views are bound, so presenter callbacks find the widget
        // fields set.
        initDoorModule();
        initDoorPermission();
        doorUiAction(rootView);

        presenter.attachView(this);

        presenter.register(getActivity());

        updateOpenDoorStatusStatus();
    }

    private void onDestroyDoorView() {
        presenter.detachView(false);
        // Each subscription is cancelled only if it exists and is still live, so teardown works
        // even when nothing was ever subscribed.
        if (mLogMessageSubscription != null && !mLogMessageSubscription.isUnsubscribed()) {
            mLogMessageSubscription.unsubscribe();
        }

        if (mUserMessageSubscription != null && !mUserMessageSubscription.isUnsubscribed()) {
            mUserMessageSubscription.unsubscribe();
        }
    }

    /**
     * Set from the login bean's "4" permission in initDoorModule and stays false when no user is
     * logged in. When true, the in/out indicators are hidden and updateOpenDoorStatusStatus leaves
     * them unchanged.
     */
    private boolean mIsIngornAntipassback;

    private void initDoorModule() {
        Locale languageMode = Locale.ENGLISH;

        String userToken = "";
        String userId = "";
        String mobile_phone = "";

        // If no user is logged in, UserNotLoginException is caught and the module is still
        // initialized. Fields not reached before the throw keep their defaults: empty strings for
        // id, token and phone, and false for the antipassback flag.
        try {
            AppConfiguration appConfiguration = AppConfiguration.getInstance();
            languageMode = appConfiguration.getLanguageMode();
            UserLoginBean userLoginBean = appConfiguration.getUserLoginBean();
            userId = userLoginBean.getUserId();
            userToken = userLoginBean.getUserToken();
            mobile_phone = userLoginBean.getMobilePhone();
            mIsIngornAntipassback = userLoginBean.hasPermission("4");
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }


        // getCertificationBuildIdStr reads the login bean again on its own, so the door list comes
        // from a second lookup rather than the userLoginBean above.
        mOpenDoorUser = new OpenDoorUserBean(
                userId,
                userToken,
                mobile_phone,
                getCertificationBuildIdStr(),
                mIsIngornAntipassback);


        ServerOption bgServerOption = ServerUtil.getBgServerOption();
        AccessControl.ModuleConfiguration configuration = new AccessControl.ModuleConfiguration(bgServerOption, mOpenDoorUser, languageMode);
        AccessControl.getInstance().init(getActivity(), configuration);

        // A static setter on the presenter class, so the value applies to every user of
        // OpenDoorPresenter, not only this fragment.
        OpenDoorPresenter.setThresHold(-100);
    }

    //获取权限的开门信息
    private ArrayList<OpenDoorInfoBean> getCertificationBuildIdStr() {
        // Returns the logged-in user's door permission list, or a new empty list when
        // UserNotLoginException is thrown.
        UserLoginBean userLoginBean = null;

        ArrayList<OpenDoorInfoBean> doorBeen = new ArrayList<>();

        try {
            userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            doorBeen = userLoginBean.getUserOpenDoorPermission();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

        return doorBeen;
    }


    private void initDoorPermission() {
        // Asks for fine and coarse location. A grant needs no action here, while a reported denial
        // closes the page by sending a back press to the host activity. Results reach the
        // callbacks through onRequestPermissionsResult.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionsResultAction() {

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
                getActivity().onBackPressed();
            }
        });
    }

    void doorUiAction(View rootView) {
        findDoorViews(rootView);
        initDoorUI();
    }

    private void findDoorViews(View rootView) {
        // Only these three views are looked up in the fragment's own rootView. The lookups below
        // go through getActivity().findViewById and search the whole activity hierarchy, so their
        // ids must be reachable from the activity when this runs.
        mVisitorTv = (TextView) rootView.findViewById(com.welbelia.awc.awcconnext.R.id.visitorTv_ac_fragment_access_asp);
        mSettingTv = (ImageView) rootView.findViewById(com.welbelia.awc.awcconnext.R.id.settingTv_ac_fragment_access_asp);
        mOpenFailTv = (TextView) rootView.findViewById(com.welbelia.awc.awcconnext.R.id.openFailTv_ac_fragment_access_asp);

        mOpenDoorIv = (Button) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.iv_access_control_ac_fragment_access_asp);
        mOpenDoorStatusIn = (ImageView) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.open_door_in_status_img);
        mOpenDoorStatusOut = (ImageView) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.open_door_out_status_img);
        mLogScrollView = (ScrollView) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.scrollView_value_ac_fragment_access_asp);
        mLogTextView = (TextView) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.textView_value_ac_fragment_access_asp);
        mDoorLoadingIv = (ImageView) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.loading_romate_bg_ac_fragment_access_asp);

        // Debounced so rapid taps don't start overlapping open attempts. It returns early if the
        // presenter is null, otherwise it passes the current user, a fixed string argument and the
        // background server option to click2OpenDoor.
        mOpenDoorIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                if (presenter == null) {
                    return;
                }
                presenter.click2OpenDoor(getActivity(), mOpenDoorUser, "6041E4E8D3266FA6", ServerUtil.getBgServerOption());
            }
        });

        // Unlike the open button, this listener is neither debounced nor guarded against a null
        // presenter.
        mOpenFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.check4OpenFail();
            }
        });
    }

    @Override
    public void showDoorActionAnimation() {
        // The button stays disabled until stopDoorActionAnimation re-enables it.
        mOpenDoorIv.setEnabled(false);
        mDoorLoadingIv.setVisibility(View.VISIBLE);

        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), com.welbelia.awc.awcconnext.R.anim.rotate_anim);
        mDoorLoadingIv.startAnimation(rotateAnimation);

        // A Handler built with no arguments binds to the calling thread's Looper, so this callback
        // must be invoked on a thread that has one. The 5000 ms timer calls
        // stopDoorActionAnimation even when no result arrives, so after onClickOpenSucc the stop
        // routine can run a second time.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDoorActionAnimation();
            }
        }, 5000);
    }

    private void updateOpenDoorStatusStatus() {
        // Nothing changes when there is no record, or when the user ignores antipassback.
        // Otherwise "I5" is checked before "O5": a record such as "xxI5yy" selects the in
        // indicator and clears the out one, and a record containing neither leaves both as they
        // were.
        String lastOpenDoorRecord = AccessControlDataManager.getLastOpenDoorRecord();
        if (lastOpenDoorRecord != null && !mOpenDoorUser.isIngornAntipassback()) {
            if (lastOpenDoorRecord.contains("I5")) {
                mOpenDoorStatusIn.setSelected(true);
                mOpenDoorStatusOut.setSelected(false);
            } else if (lastOpenDoorRecord.contains("O5")) {
                mOpenDoorStatusIn.setSelected(false);
                mOpenDoorStatusOut.setSelected(true);
            }
        }
    }

    @Override
    public void stopDoorActionAnimation() {
        // The rotation stops at once, but the image stays visible for another 500 ms before it is
        // hidden.
        mDoorLoadingIv.clearAnimation();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mDoorLoadingIv.setVisibility(View.GONE);
            }
        };
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(runnable, 500);

        // Re-enabled immediately, without waiting for the delayed hide above. The indicators are
        // refreshed in case the attempt wrote a new last record.
        mOpenDoorIv.setEnabled(true);
        updateOpenDoorStatusStatus();
    }

    private void initDoorUI() {
        initDoorViews();
        setOnDoorInteractListener();
    }

    private void initDoorViews() {
        if (mToolBarManager != null) {
            mToolBarManager.init().setTranBackground().setTitle(getActivity().getString(com.welbelia.access_control.R.string.open_door_title));
        }

        // The log is initialized with the current user, but the scroll view holding it starts
        // hidden, so lines from showDoorLog accumulate out of sight.
        presenter.initDoorLog(true, mOpenDoorUser);
        SysRes.setVisibleOrGone(mLogScrollView, false);

        // Indicators are shown only when antipassback is not ignored, which matches the guard in
        // updateOpenDoorStatusStatus.
        SysRes.setVisibleOrGone(mOpenDoorStatusIn, !mIsIngornAntipassback);
        SysRes.setVisibleOrGone(mOpenDoorStatusOut, !mIsIngornAntipassback);
    }

    @Override
    public void showDoorLog(String doorLog) {
        // Each entry gets its own line.
        mLogTextView.append("\n" + doorLog);
        // The scroll is posted so it runs after the layout pass has measured the new text;
        // scrolling right away would miss the appended line.
        mLogScrollView.post(new Runnable() {
            @Override
            public void run() {
                mLogScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    private void setOnDoorInteractListener() {
        mVisitorTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                // The visitor button only shows a fixed notice that the visitor feature is not
                // available yet.
                showUserTipDialog("访客功能暂未开放，敬请期待");

            }
        });

        mSettingTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                // Opens the settings page through its Builder, created with the current activity.
                new AcSettingFragmentAsp.Builder(getActivity())
                        .display();
            }
        });
    }

    /**
     * 处理用户发送过来的消息的
     *
     * @param acUserMessage
     */
    private void dealAcUserMessage(AcUserMessage acUserMessage) {
        // Resolves the message text from its resource id. Only message types 1 and 2 show a
        // dialog; any other type is dropped.
        String messageContent = getString(acUserMessage.getMessageContentResId());
        int messageType = acUserMessage.getMessageType();
        if (messageType == 1 || messageType == 2) {
            showUserTipDialog(messageContent);
        }
    }

    /**
     * A single dialog is reused for all user tips, so only one can be on screen at a time.
     */
    private AlertDialog mAcUserMessageAlertDialog;
    private Subscription mUserMessageSubscription;

    private void showUserTipDialog(String message) {
        // Created lazily on first use. Later calls only replace the message and show it again, and
        // the confirm button's null listener just dismisses it.
        if (mAcUserMessageAlertDialog == null) {
            mAcUserMessageAlertDialog = new AlertDialog.Builder(getActivity())
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, null)
                    .create();
        }
        mAcUserMessageAlertDialog.setMessage(message);
        mAcUserMessageAlertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionsManager so it can run the PermissionsResultAction
        // registered in initDoorPermission.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onClickOpenSucc() {
        // Success ends the animation right away instead of waiting for the 5000 ms fallback; the
        // other result callbacks below take no action.
        stopDoorActionAnimation();
    }

    @Override
    public void onClickOpenDoorFail() {
    }

    @Override
    public void onShakeOpenFail() {
    }

    @Override
    public void onClickOrShakeSearchFail() {
    }

    @Override
    public void onAutoFeelOpenFail() {
    }

    @Override
    public void onAutoFeelOrShakeOpenSucc() {

    }

    /*
    * 展示无设备对话框
    * */
    private void showNoDeviceDialog() {
        // Builds a new dialog on every call, unlike showUserTipDialog; its OK button does nothing
        // beyond the default dismissal.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(com.welbelia.awc.awcconnext.R.string.disconnect_tips));
        builder.setPositiveButton(getActivity().getString(com.welbelia.access_control.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        builder.show();
    }

    @Override
    public Observable<OpenDoorUserBean> getOpenDoorUser() {
        // just captures the field's value when getOpenDoorUser is called, not when the observable
        // is subscribed.
        return Observable.just(mOpenDoorUser);
    }

    @Override
    public void createNoPrizeDialog(RewardBean bean) {
    }

    @Override
    public void createPrizeDialog(RewardBean bean) {
    }
}
