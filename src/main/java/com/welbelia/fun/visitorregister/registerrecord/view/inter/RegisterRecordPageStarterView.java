/*
 * Navigation contract for the register-record module. Each page-opening method takes a Context and
 * a host Fragment and returns an rx Observable of rx_activity_result Result, typed to that
 * fragment, so the launched page's result comes back to the same fragment. The detail page has an
 * overload that adds an isEdited flag. Other methods leave the module, step back one page or by a
 * count, and show a disclaimer dialog built from a title and an HTML string.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;

import rx.Observable;

import rx_activity_result.Result;

public interface RegisterRecordPageStarterView extends AppPageStarterView{

   <T extends Fragment>    Observable<Result<T>> showRegisterRecordListPage(Context context, T fragment);

    <T extends Fragment>    Observable<Result<T>> showRegisterRecordDetailPage(Context context, T fragment, String registerId);

    <T extends Fragment>    Observable<Result<T>> showRegisterRecordCreatorPage(Context context, T fragment, String registerId);

    <T extends Fragment>    Observable<Result<T>> showRegisterRecordDetailPage(Context context, T fragment, String registerId, boolean isEdited);

    void exitRegisterRecordModule();

    void pageBack();

    void goBackPage(int count);

    <T extends Fragment> Observable<Result<T>> showRegisterDocumentFragment(Context context, T fragment, int requestCodeSoundDoc, String docContainer);

    <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context context, T fragment);

   <T extends Fragment> Observable<Result<T>> showRegisterRecordEditFragment(Context context, T fragment, RegisterRecordBean.VisitorItem visitorItem);

   <T extends Fragment> Observable<Result<T>> showRegisterRecordRejectInfoFragment(Context context, T fragment, RegisterRecordBean.VisitorItem visitorItem);

    <T extends Fragment>  Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context context, T fragment);

  void showVisitorDisclaimerDialog(String title, String html);


}
