/*
 * Page for recovering a password by email: the user types an account, and the presenter is asked
 * to reset the password. The nested Builder creates the fragment and tags it with its simple class
 * name. After inflation, ButterKnife binds the views and onViewCreated shows the toolbar title. A
 * click on the bound button sends the trimmed input to the presenter, which calls back through
 * closePage, callPsPhone or showNotProvideEmailUiAction.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.hkUtils.pc_hk.presenter.FindPassword8EmailPresenter;
import com.welbelia.hkUtils.pc_hk.view.FindPassword8EmailView;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginBaseFragment;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginFragmentBuilder;
import com.welbelia.utils.resource.SysRes;

/**
 * 通过电子邮箱找回登录密码页面。
 *
 */
public class FindPassword8EmailFragment extends LoginBaseFragment<FindPassword8EmailView, FindPassword8EmailPresenter> implements FindPassword8EmailView {

    /***  ========== 默认TAG ==========  ***/
    public static final String PAGE_TAG = FindPassword8EmailFragment.class.getSimpleName();

    /***  ========== 构建器 ==========  ***/
    public static class Builder extends LoginFragmentBuilder<FindPassword8EmailFragment> {
        public Builder(Context context) {
			super(context);
		}

        @Override
		public FindPassword8EmailFragment create() {
			FindPassword8EmailFragment fragment = new FindPassword8EmailFragment();
			// The fragment always starts with an empty arguments Bundle, because this builder
			// passes nothing in.
			fragment.setArguments(new Bundle());
			return fragment;
		}

        @Override
        public String getPageTag() {
            // The tag is the simple class name, "FindPassword8EmailFragment".
            return PAGE_TAG;
        }
    }


    /***  ========== UI控件 ==========  ***/
    EditText mResetAccountEt;


    String mUserName;


    /****************************************************************************************************************************
     **************************************************** Life circle **************************************************
     ****************************************************************************************************************************/


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout comes from the R class of com.welbelia.awc.awcconnext, while the title string
		// comes from com.welbelia.pc_hk, so both resource sets must be present.
		View view = inflater.inflate(com.welbelia.awc.awcconnext.R.layout.login_fragment_forget_password, container, false);
		// Binding fills mResetAccountEt and wires the reset button to onClick; until this runs,
		// that field is null.
		ButterKnife.bind(this, view);
		return view;
	}


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard while mResetAccountEt is still bound, because the unbind on the next
        // line sets the field to null.
        SysRes.showSoftInputOrNot(mResetAccountEt, false);
        ButterKnife.unbind(this);
    }

    @SuppressWarnings("unchecked")
	@Override
	public FindPassword8EmailPresenter createPresenter() {
		return new FindPassword8EmailPresenter();
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /****************************************************************************************************************************
     **************************************************** UI Action **************************************************
     ****************************************************************************************************************************/
    void uiAction(){
        initUI();
    }

    /**
     * 初始化界面数据。
     */
    private void initUI() {
        mPubToolBarManager.show().setTitle(com.welbelia.pc_hk.R.string.login_forget_password);
    }

    /**
     * 点击事件。
     */
    public void onClick(){
        // Leading and trailing spaces are trimmed, so "  user1 " is sent as "user1"; an empty
        // field is passed on as an empty string.
        presenter.findLostPassword8Email(mResetAccountEt.getText().toString().trim());
    }

    @Override
    public void closePage() {
        // Closing goes through the container's back handling instead of removing the fragment
        // directly.
        mContainerView.onBackPressed();
    }

    @Override
    public void callPsPhone() {
        // On this page, a request to call by phone only closes the page.
        closePage();
    }

    @Override
    public void showNotProvideEmailUiAction() {
        // The presenter's request to show the no-email state is handed straight back to the
        // presenter's tipOnlyAfterNotProvideEmail.
        presenter.tipOnlyAfterNotProvideEmail();
    }

}
