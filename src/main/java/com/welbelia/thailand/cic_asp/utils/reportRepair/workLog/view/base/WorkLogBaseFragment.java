/*
 * Base class for work log fragments that passes navigation, user lookup and permission UI to the
 * hosting activity. onAttach requires the activity to implement WorkLogContainerView and to be a
 * FragmentActivity, and it stores both the activity and its support FragmentManager. onViewCreated
 * then fetches and renews the container's title bar and registers this fragment as the current
 * one. Every page-starter and authority method forwards to mContainerView, so none of them may be
 * called before onAttach.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter.WorkLogContainerView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter.WorkLogPageStarterView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter.WorkLogTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * <p>
 *         工作日志模块页面的基类。页面跳转、获取用户以及权限相关的界面操作
 *         都转交给所在的容器Activity（WorkLogContainerView）处理。
 * </p>
 */
public class WorkLogBaseFragment  <V extends BaseView, P extends BasePresenter<V>>
		extends CaBaseMvpFragment<V,P>
		implements WorkLogPageStarterView,UserBadAuthorityView<UserInterface>
{

	/**
	 * Assigned in onAttach and null before it.
	 */
	protected WorkLogContainerView mContainerView;
	/**
	 * Fetched in onViewCreated; stays null if the container has no title bar, and
	 * getToolBarManager then returns null.
	 */
	protected WorkLogTitleBarView mToolBarManager;



	@Override
	public P createPresenter() {
		// Returns no presenter; a subclass that needs one has to override this.
		return null;
	}

	/**
	 * <p>
	 *     记录所在的容器Activity，该Activity必须继承自FragmentActivity并实现WorkLogContainerView
	 * </p>
	 * @param activity 所在的Activity
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof WorkLogContainerView) {
			mContainerView = (WorkLogContainerView) activity;
			// The instanceof check covers only the interface, so an activity that implements
			// WorkLogContainerView without extending FragmentActivity fails here with a
			// ClassCastException rather than the exception below.
			mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
		} else {
			// Thrown when the activity does not implement WorkLogContainerView, using the message
			// defined on that interface.
			throw new RuntimeException(WorkLogContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
		}
	}

	/**
	 * <p>
	 *     视图创建后，从容器获得titlebar并重置，再通知容器当前的fragment
	 * </p>
	 * @param view
	 * @param savedInstanceState
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		//从容器获得titlebar并重置
		mToolBarManager = mContainerView.getWorkLogToolBarView();


		// The container may return no title bar, so renew is skipped in that case.
		if(mToolBarManager != null) {
			mToolBarManager.renew();
		}

		//通知容器当前的fragment为此
		mContainerView.setCurrentFragment(this);

		// Title bar setup and current-fragment registration happen before super.onViewCreated, so
		// both are done by the time the superclass handling runs.
		super.onViewCreated(view, savedInstanceState);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	/**
	 * <p>
	 *     获得所在的容器
	 * </p>
	 * @return
	 */
	public WorkLogContainerView getContainerView() {
		return mContainerView;
	}

	/**
	 * <p>
	 *     获得本fragment的toolbar管理类
	 * </p>
	 * @return
	 */
	public WorkLogTitleBarView getToolBarManager() {
		return mToolBarManager;
	}

	/**
	 * <p>
	 *     要求容器退出这个模块
	 * </p>
	 */
	@Override
	public void exitOtModule() {
		mContainerView.exitOtModule();
	}

	/**
	 * <p>
	 *     要求容器后退一页
	 * </p>
	 */
	@Override
	public void pageBack() {
		mContainerView.pageBack();
	}

	/**
	 * <p>
	 *     要求容器后退指定的页数
	 * </p>
	 * @param backPage
	 */
	@Override
	public void goBackPage(int backPage) {
		mContainerView.goBackPage(backPage);
	}

	/**
	 * <p>
	 *     显示任务日志列表页面
	 * </p>
	 * @param <T>
	 * @return
	 */
	@Override
	public <T extends Fragment> Observable<Result<T>> showWorkLogListPage(Context context, T
			parentFragment, String parentFragmentTag, String childFragmentPathName) {
		// Returns the container's Observable unchanged, so the caller receives the page result
		// exactly as the container emits it.
		return mContainerView.showWorkLogListPage(context, parentFragment, parentFragmentTag, childFragmentPathName);
	}

	/**
	 * <p>
	 *     显示任务日志详情页面
	 * </p>
	 * @param <T>
	 * @return
	 */
	@Override
	public <T extends Fragment> Observable<Result<T>> showWorkLogDetailPage(Context context, T
			parentFragment, String parentFragmentTag, String childFragmentPathName) {
		return mContainerView.showWorkLogDetailPage(context, parentFragment, parentFragmentTag, childFragmentPathName);
	}


	/**
	 * <p>
	 *     获得当前的User
	 * </p>
	 * @return 当前用户
	 * @throws UserNotLoginException  用户没有登录
	 */
	@Override
	public UserInterface getUser_2() throws UserNotLoginException {
		// UserNotLoginException from the container propagates to the caller.
		return mContainerView.getUser_2();
	}

    @Override
    public void showKickOutUiAction(String info) {
        mContainerView.showKickOutUiAction(info);
    }

    /**
	 * <p>
	 *     通知没有权限
	 * </p>
	 */
	@Override
	public void showPermissionRejectUiAction(String string) {
		mContainerView.showPermissionRejectUiAction(string);
	}


	/**
	 * <p>
	 *     通知用户身份失效
	 * </p>
	 */
	@Override
	public void showIdentityInvalidationUiAction(String string) {
		mContainerView.showIdentityInvalidationUiAction(string);
	}



	/**
	 * <p>
	 *     通知显示用户登录界面
	 * </p>
	 * @return 登录后用户的异步流
	 */
	@Override
	public Observable<UserInterface> showUserLoginUiAction() {
		return mContainerView.showUserLoginUiAction();
	}


	/**
	 * <p>
	 *     通知用户不存在
	 * </p>
	 */
	@Override
	public void showUserNoExistUiAction() {
		mContainerView.showUserNoExistUiAction();
	}



	/**
	 * <p>
	 *     是否在fragment中拦截返回键，拦截后不向上传递
	 * </p>
	 * @return
	 */
	@Override
	public boolean onBackPressed(){
		//默认不拦截，如需拦截则在子fragment中重写该方法
		return false;
	}



}
