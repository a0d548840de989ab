/*
 * Navigation contract extending the app page starter, with four ways of leaving or going back
 * between pages. Its two generic methods open the e-card list and detail pages and return a Result
 * typed to the calling fragment.
 */
package com.welbelia.fun.ecard.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface ECardPageStarterView extends AppPageStarterView {
    void goBackPage(int result);

    void pageBack();

    void exitECardModule(int result);

    void back2Page();

    /** ECard列表页面 */
    <T extends Fragment> Observable<Result<T>> showECardListPage(Context context, T fragment);

    /** ECard详情页面 */
    <T extends Fragment> Observable<Result<T>> showECardDetailPage(Context context, T fragment, String id);

}
