/*
 * Navigation the container offers: it opens detail and list pages and leaves or steps back through
 * the module.
 */
package com.welbelia.fun.forgetpwd.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * The page methods return rx_activity_result Observables typed to the fragment passed in, so the
 * result reaches that fragment's subscriber.
 */
public interface ForgetPwdPageStarterView extends AppPageStarterView{
    <T extends Fragment> Observable<Result<T>> showForgetPwdDetailPage(Context context, T fragment, String interestedForgetPwdId);

    <T extends Fragment> Observable<Result<T>> showForgetPwdListPage(Context context, T fragment);

    void exitForgetPwdModule();

    void goBackPage(int i);
    void pageBack();
}
