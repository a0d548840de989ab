/*
 * Navigation contract for the module: on top of the app-level starters it adds leaving the module,
 * going back pages, and opening the detail, list and search pages. Each page starter takes the
 * calling context and fragment and returns an Observable of the activity Result, so the caller can
 * react to what the page returns.
 */
package com.welbelia.fun.companyList.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 为模块所有的页面启动提供统一的跳转入口，所有需要在手机上打开某个功能的，请先在此添加启动方法依赖的接口
 */
@SuppressWarnings("unused")
public interface CompanyPageStarterView extends AppPageStarterView {

    void exitCompanyModule();

    void goBackPage(int count);

    void pageBack();

    /**
     * 显示公司详情
     *
     * @param companyId     公司的id
     */
   <T extends Fragment> Observable<Result<T>> showCompanyDetailPage(Context context, T fragment, long companyId);


    <T extends Fragment> Observable<Result<T>> showCompanyListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showSearchMultiList(Context context, T fragment);

}
