/*
 * Adds access reason navigation to the app page starter. Opening the list page, or a detail page
 * by id, returns an rx Observable of the result for the given fragment; the other calls go back or
 * leave the module.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface AccessReasonPageStarterView extends AppPageStarterView {


    <T extends Fragment> Observable<Result<T>> showAccessReasonListPage(Context context, T fragment);

    /**
     * backCount gives how many pages to go back.
     */
    void goBackPage(int backCount);

    void pageBack();

    <T extends Fragment> Observable<Result<T>> showAccessReasonDetailPage(Context context, T fragment, String id);

    void exitAccessReasonModule();

}
