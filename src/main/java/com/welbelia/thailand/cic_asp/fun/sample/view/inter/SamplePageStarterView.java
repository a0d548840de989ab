/*
 * Navigation a page host provides: leaving the module, stepping back, and opening the list or
 * detail page. Each open returns an Observable of the Result delivered to the target fragment.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;

import rx_activity_result.Result;

public interface SamplePageStarterView {

    void exitOtModule();

    void pageBack();

    void goBackPage(int finalPageNum);

    <T extends Fragment> Observable<Result<T>> showSampleListPage(
        Context ctx,
        T targetFragment);

    <T extends Fragment> Observable<Result<T>> showSampleDetailPage(
        Context ctx,
        T targetFragment,
        String SampleId);
}
