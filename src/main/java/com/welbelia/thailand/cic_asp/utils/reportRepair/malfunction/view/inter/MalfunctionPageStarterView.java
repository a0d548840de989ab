/*
 * Navigation contract for the malfunction module. Each show method takes a context and the
 * fragment that starts the page, plus any ids, numbers or statuses the target needs. It returns an
 * rx_activity_result Observable whose Result is typed by that source fragment, so the caller can
 * handle what the opened page returns. The last three methods go back one page, go back a given
 * count of pages, or leave the repair report module.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;

import rx_activity_result.Result;

/**
 * MalfunctionContainerView extends this interface, so any malfunction fragment can reach these
 * methods through getContainerView.
 */
public interface MalfunctionPageStarterView {

    <T extends Fragment>Observable<Result<T>> showMalfunctionPropertySearch(Context context, T sourceFragment);

    <T extends Fragment>Observable<Result<T>> showMalfunctionRequestorSearch(Context context, T sourceFragment, String malfunctionTypeId);

    <T extends Fragment>Observable<Result<T>> showRepairHomeHistoryPage(Context context, T sourceFragment, String nextPageType);

    <T extends Fragment>Observable<Result<T>> showMalfunctionEditor2(Context context, T sourceFragment, String malfunctionId);

    <T extends Fragment>Observable<Result<T>> showMalfunctionDetail(Context context, T sourceFragment, String malfunctionId);

    <T extends Fragment>Observable<Result<T>> showSignaturePage(Context context, T malfunctionOperationsFragment);

    <T extends Fragment>Observable<Result<T>> showMalfunctionReviewList(Context context, T sourceFragment, String malfunctionId, String malfunctionNo);

    <T extends Fragment>Observable<Result<T>> showWorkLogPage(Context context, T sourceFragment, String malfunctionId);

    <T extends Fragment>Observable<Result<T>> showFinishWorkLog(Context context, T sourceFragment, String malfId, String no);

    <T extends Fragment>Observable<Result<T>> showAddMaterialsPage(Context context, T sourceFragment);

    <T extends Fragment>Observable<Result<T>> showChargePage(Context context, T sourceFragment, String malfunctionNo, String status, boolean isFinish);

    <T extends Fragment>Observable<Result<T>> showUploadExtraInfoPage(Context context, T extraInfoFragment, String noticeStatus);

    <T extends Fragment>Observable<Result<T>> showHelpDeskAssignment(Context context, T sourceFragment, String malfId,String status);

    <T extends Fragment>Observable<Result<T>> showReviewPage(Context context, T sourceFragment, String malfId);

    void pageBack();

    void exitRepairReportModule();

    void goBackPage(int countToBack);
}
