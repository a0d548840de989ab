/*
 * Settings page for the access-control module. On attach it runs initArgs. Once the view exists it
 * looks up its toggles and inputs in the activity, sets the toolbar title, hides the test section
 * and wires toggle listeners to its own AcSettingFragmentPresenter. It then asks the presenter to
 * updateUI, and the presenter reports stored state back through updateToggleButtons. Each toggle
 * change goes back to the presenter, and the auto and shake toggles also pass the activity and
 * mUserToken.
 */
package com.welbelia.thailand.cic_asp.fun.accessControl.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welbelia.access_control.fun.accessControl.AccessControl;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.presenter.AcSettingFragmentPresenter;
import com.welbelia.access_control.fun.accessControl.view.AcSettingView;
import com.welbelia.access_control.fun.accessControl.view.base.AcBaseFragment;
import com.welbelia.access_control.fun.accessControl.view.base.AcFragmentBuilder;
import com.welbelia.utils.resource.SysRes;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

public class AcSettingFragmentAsp extends AcBaseFragment<AcSettingView, AcSettingFragmentPresenter> implements AcSettingView {

    public static final String PAGE_TAG = AcSettingFragmentAsp.class.getSimpleName();

    /**
     * These are set only through updateToggleButtons, and their changes are reported only through
     * the listeners in setOnInteractListener.
     */
    private ToggleButton mAutoToggleButton, mShowInHomepageToggleButton, mShakeToggleButton;
    private LinearLayout mSetting4TestLl;
    private EditText mDelay4ConnectEt;
    private EditText mDelay4unlockEt;
    private Button mDelay4ConnectBtn;
    private Button mDelay4unlockBtn;
    private EditText mThresHoldEt;
    private Button mThresHoldBt;

    public static class Builder extends AcFragmentBuilder<AcSettingFragmentAsp> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AcSettingFragmentAsp create() {
            // Like the home page, the fragment gets an empty argument bundle.
            AcSettingFragmentAsp acSettingFragment = new AcSettingFragmentAsp();

            Bundle bundle = new Bundle();

            acSettingFragment.setArguments(bundle);

            return acSettingFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    /**
     * Null until the auto-open toggle is first changed. The shake toggle passes whatever this
     * holds at that moment.
     */
    public String mUserToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.awc.awcconnext.R.layout.ac_fragment_setting_asp, container, false);
    }

    @Override
    public AcSettingFragmentPresenter createPresenter() {
        // A new presenter for each fragment instance, unlike the shared presenter of the door
        // page.
        return new AcSettingFragmentPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs in onAttach, before onCreateView, so nothing reached from here may touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findViews must come first because the listeners and updateToggleButtons dereference the
        // fields it sets.
        findViews();
        uiAction();
    }

    private void findViews() {
        // Every lookup goes through the activity's view hierarchy rather than the fragment's root
        // view, so the ids must be reachable from the activity when onViewCreated runs.
        mAutoToggleButton = (ToggleButton) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.AutoOpenDoor_toggleButton_ac_fragment_setting);
        mShowInHomepageToggleButton = (ToggleButton) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.ShowInHomepage_toggleButton_ac_fragment_setting);
        mShakeToggleButton = (ToggleButton) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.ShakeOpenDoor_toggleButton_ac_fragment_setting);
        mSetting4TestLl = (LinearLayout) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.setting4test_ll_ac_fragment_setting);
        mDelay4ConnectEt = (EditText) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.delay4connect_et_ac_fragment_setting);
        mDelay4ConnectBtn = (Button) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.delay4connect_btn_ac_fragment_setting);
        mDelay4unlockEt = (EditText) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.delay4unlock_et_ac_fragment_setting);
        mDelay4unlockBtn = (Button) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.delay4unlock_btn_ac_fragment_setting);
        mThresHoldEt= (EditText) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.access_threshold_value_tv);
        mThresHoldBt= (Button) getActivity().findViewById(com.welbelia.awc.awcconnext.R.id.access_threshold_bt);

    }

    void uiAction() {
        initUI();

        // The presenter replies through updateToggleButtons, after the listeners have already been
        // set.
        presenter.updateUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();

    }

    private void initViews() {
        initToolbar();
        // The test section, with its delay and threshold inputs, starts hidden.
        SysRes.setVisibleOrGone(mSetting4TestLl, false);
        SysRes.setVisibleOrGone(mSetting4TestLl, false);

    }

    /**
     * Joins the threshold of every door in the module's configured user with commas, then drops
     * the trailing comma. Thresholds -70 and -80 build "-70,-80," and return "-70,-80", while an
     * empty list builds "" and returns "".
     */
    private String getStrengthMin(){
        ArrayList<OpenDoorInfoBean> doorBeen = AccessControl.getInstance().getConfiguration().getOpenDoorUser().getDoorBeen();
        StringBuilder builder=new StringBuilder();
        for (OpenDoorInfoBean bean:doorBeen){
            builder.append(bean.getThreshold());
            builder.append(",");
       }
        String s=builder.toString();
        return TextUtils.isEmpty(s)?"":s.substring(0,s.length()-1);
    }

    private void initToolbar() {
        if (mToolBarManager != null) {
            // Sets the settings title and hides the toolbar's settings icon, since this page is
            // already the settings page.
            mToolBarManager.setTitle(getActivity().getString(com.welbelia.pc_hk.R.string.hkUtils_home_title_setting)).showSettingTv(false);
        }
    }

    @Override
    public void updateToggleButtons(boolean isAutoOn, boolean isShakeOn, boolean isShowInHomepageOn) {
        // Each toggle is set on or off to match its flag.
        if (isShowInHomepageOn) {
            mShowInHomepageToggleButton.setToggleOn();
        } else {
            mShowInHomepageToggleButton.setToggleOff();
        }

        if (isAutoOn) {
            mAutoToggleButton.setToggleOn();
        } else {
            mAutoToggleButton.setToggleOff();
        }

        if (isShakeOn) {
            mShakeToggleButton.setToggleOn();
        } else {
            mShakeToggleButton.setToggleOff();
        }

    }

    private void setOnInteractListener() {
        mShowInHomepageToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                presenter.setShowInHomepage(on);
            }
        });

        mAutoToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Assigns mUserToken a fixed value before each auto-open call. This is also the
                // only place the shake toggle's token gets set.
                mUserToken = "USER_TOKEN_PLACEHOLDER";

                presenter.setAutoOpenDoor(getActivity(), mUserToken, on);
            }
        });

        mShakeToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                presenter.setShakeOpenDoor(getActivity(), mUserToken, on);
            }
        });


    }



    private void initArgs() {
    }

    public void showEmptyUI() {

    }

}
