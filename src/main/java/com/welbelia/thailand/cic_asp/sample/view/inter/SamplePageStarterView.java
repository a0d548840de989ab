/*
 * Navigation contract: the list and detail pages are opened as Observables of Result wrapping the
 * calling fragment. The other methods leave a module or step back through pages.
 */
package com.welbelia.thailand.cic_asp.sample.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;

import rx_activity_result.Result;

public interface SamplePageStarterView {

    <T extends Fragment> Observable<Result<T>> showSampleListPage(Context context, T lastPage);

    <T extends Fragment> Observable<Result<T>> showSampleDetailPage(Context context, T lastPage, String sampleId);


    /**
     * 退出某个模块
     */
    void exitOtModule();

    /**
     * 退回到某个页面
     * @param isAllFinish 要退出的页面数
     */
    void goBackPage(int isAllFinish);

    /**
     * 退回上一个页面
     */
    void pageBack();
}
