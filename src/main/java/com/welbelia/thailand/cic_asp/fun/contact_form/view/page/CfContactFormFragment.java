/*
 * Contact form screen. When the view is created it fills name, email and phone from the logged-in
 * user and enables submit only while both name and email are non-empty. On a throttled submit
 * click it passes the four trimmed fields to CfContactFormPresenter, and it shows the outcome
 * through the CfContactFormView callbacks. View fields are set by the ButterKnife binder and are
 * only valid between onCreateView and onDestroyView. The nested Builder creates the fragment with
 * an empty argument bundle and can be passed as a Parcelable that carries no state.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.view.page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.contact_form.presenter.CfContactFormPresenter;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.base.CfBaseFragment;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.base.CfFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.inter.CfContactFormView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.EditTextByBytes;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 联系表单页面：填写姓名、邮箱、联系电话和留言，通过presenter提交。
 */
public class CfContactFormFragment extends CfBaseFragment<CfContactFormView, CfContactFormPresenter>
        implements CfContactFormView {

    /**
     * Tag that the Builder returns from getPageTag, so it equals the simple class name.
     */
    public static final String PAGE_TAG = CfContactFormFragment.class.getSimpleName();

    /**
     * Package-private rather than private because the ButterKnife binder assigns these fields
     * directly.
     */
    EditText mNameEt;
    EditText mContactNumberEt;
    EditText mEmailEt;
    TextView mWordCntTv;
    EditTextByBytes mMessageEt;
    Button mSubmitBtn;


    /* override family */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every view field, so no callback may touch them once the
        // view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewParent =
                inflater.inflate(R.layout.cf_contact_form_fragment, container, false);
        ButterKnife.bind(this, viewParent);

        return viewParent;
    }

    @Override
    public CfContactFormPresenter createPresenter() {
        return (new CfContactFormPresenter());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so argument handling here must not touch view fields.
        dataAction();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page start and page end calls use the same page name and are paired across onResume
        // and onPause so the analytics agent can time the visit.
        MobclickAgent.onPageStart("SlideMenu-ContactUs-Email Us");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SlideMenu-ContactUs-Email Us");
        MobclickAgent.onPause(getActivity());
    }


    /* 业务数据处理 */
    void dataAction()
    {
        this.initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /* 渲染ui */
    void uiAction()
    {
        // Binds again against getView(), which is the root returned by onCreateView, so the fields
        // point at the same views as before.
        this.findViews(getView());
        this.initUI();
    }

    /* 别的方法 */

    /** 控件findByID区域 */
    private void findViews(View viewParent)
    {
        ButterKnife.bind(this, viewParent);
    }

    /** 渲染Ui区域 */
    private void initUI()
    {
        // Prefill runs before the listeners are attached, so the setText calls in initViews do not
        // fire the text watcher; initViews sets the initial enabled state of submit itself.
        this.initViews();
        this.setOnInteractListener();
    }

    /** 初始化控件和view载体 区域 */
    private void initViews() {

        mToolBarManager.setTitle(R.string.cf_contact_form_title_string);

        UserLoginBean userBean = null;
        try {
            // If no user is logged in the exception is caught, userBean stays null, and the fields
            // keep their layout defaults.
            userBean = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

        if (null != userBean) {
            String name = userBean.getUserName();
            mNameEt.setText(name);
            String email = userBean.getEmail();
            mEmailEt.setText(email);
            mContactNumberEt.setText(userBean.getTel());

            // This only enables the button, never disables it, and it checks the untrimmed values.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(email)) {
                mSubmitBtn.setEnabled(true);
            }
        }
    }

    /** 设置“与用户交互事件”区域 */
    private void setOnInteractListener() {

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a name of only spaces counts as empty: name "  " with email "a@b"
                // leaves submit disabled.
                String name = mNameEt.getText().toString().trim();
                String email = mEmailEt.getText().toString().trim();
                boolean isEnableSubmit = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(email);
                mSubmitBtn.setEnabled(isEnableSubmit);
            }
        };

        mNameEt.addTextChangedListener(textWatcher);

        mEmailEt.addTextChangedListener(textWatcher);

        // The message is limited by its byte count, not its character count, so text whose
        // characters take several bytes each reaches 500 with fewer than 500 characters.
        mMessageEt.setBytesLimit(500);//500个字节
        mMessageEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytesCount) {
                // The counter shows the current byte count formatted into the
                // cf_message_cnt_cal_tv string resource.
                String cntStr = String.format( getString(R.string.cf_message_cnt_cal_tv), bytesCount );
                mWordCntTv.setText(cntStr);
            }
        });


        // throttleFirst passes the first click and drops all others for the next 5 seconds, so a
        // double tap 1 second apart submits once.
        RxView.clicks(mSubmitBtn).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String name = mNameEt.getText().toString().trim();
                String email = mEmailEt.getText().toString().trim();
                String contactNumber = mContactNumberEt.getText().toString().trim();
                String message = mMessageEt.getText().toString().trim();

                // The phone number and message may be empty; only name and email are guarded by
                // the enabled state.
                presenter.submitContactForm(name, email, contactNumber, message);
            }
        });
    }

    @Override
    public void showSubmitContactFormSucc() {
        Toast.Short(getActivity(), getString(R.string.cf_submit_succ_toast_string));
        // Finishing closes the whole host activity, not just this fragment. getActivity() must be
        // non-null here, which holds only while the fragment is attached.
        getActivity().finish();
    }

    @Override
    public void showSubmitContactFormFail() {
        Toast.Short(getActivity(), "Submit fail, please try again.");
    }

    /** 初始化参数 区域 */
    private void initArgs() {

    }

    /* 构造者模式 */
    public static class Builder extends CfFragmentBuilder<CfContactFormFragment>
            implements Parcelable {

        public Builder() {
            super();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /* outPut，最终会被调用者获取的东西 */
        @Override
        public CfContactFormFragment create() {
            // The bundle is empty, so the fragment receives no arguments; any new arguments would
            // go here.
            Bundle bundle = new Bundle();

            CfContactFormFragment contactFormFragment = new CfContactFormFragment();
            contactFormFragment.setArguments(bundle);

            return contactFormFragment;
        }

        /**
         * The parcel is ignored because writeToParcel writes nothing, so a Builder that went
         * through a Parcel equals a new one.
         */
        protected Builder(Parcel in) {
            super();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Parcelable.Creator<Builder> CREATOR
                = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

    }
}
