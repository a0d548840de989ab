package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;

import rx_activity_result.Result;

/**
 * <p>
 *     工作日志模块的页面跳转操作
 * </p>
 *
 */
public interface WorkLogPageStarterView {


	/**
	 * <p>
	 *     退出本模块
	 * </p>
	 */
	void exitOtModule();


	/**
	 * <p>
	 *     后退1页
	 * </p>
	 */
	void pageBack();
	

	/**
	 * <p>
	 *     后退指定的页数
	 * </p>
	 * @param backPage
	 */
	void goBackPage(int backPage);

    /**
	 * <p>
	 *     显示任务日志列表页面
	 * </p>
	 * @param <T>
	 * @return
	 */
	<T extends Fragment> Observable<Result<T>> showWorkLogListPage(
			Context context,
			T parentFragment,
			String parentFragmentTag,
			String childFragmentPathName);


	/**
	 * <p>
	 *     显示任务日志详情页面
	 * </p>
	 * @param <T>
	 * @return
	 */
	<T extends Fragment> Observable<Result<T>> showWorkLogDetailPage(
			Context context,
			T parentFragment,
			String parentFragmentTag,
			String childFragmentPathName);



}
