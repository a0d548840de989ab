/*
 * Loads the user's prize records page by page through AccessControlDataManager and tells the
 * attached view how to update. Page state lives in the manager's prize record cache: reLoad clears
 * it and asks for page 1, loadNext asks for the cached page plus one, and the success handler
 * rereads the page number to pick an update. clearPrizeRecord deletes records on the server, then
 * clears cache and view.
 */
package com.welbelia.access_control.fun.accessControl.presenter;

import android.content.Context;

import com.welbelia.access_control.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.access_control.fun.accessControl.model.bean.PrizeRecordBean;
import com.welbelia.access_control.fun.accessControl.view.PrizeRecordListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PrizeRecordListPresenter extends BasePresenter<PrizeRecordListView> {

    /**
     * Holds the list delivered by the most recent successful load, replaced on each one.
     */
    ArrayList<PrizeRecordBean> mPrizeRecordBeen;
    private Subscription mClearSubscription;


    public ArrayList<PrizeRecordBean> getPrizeRecordBeen() {
        return mPrizeRecordBeen;
    }

    public void setPrizeRecordBeen(ArrayList<PrizeRecordBean> prizeRecordBeen) {
        mPrizeRecordBeen = prizeRecordBeen;
    }

    public void updateUI(Context context, String estateId, String userToken, ServerOption serverOption) {
        reLoad(context, estateId, userToken, serverOption);
    }

    /**
     * Example: if the cache says page 2 was loaded, this asks for page 3 with isReload false.
     */
    public void loadNext(Context context, String estateId, String userToken, ServerOption serverOption) {
        long page = AccessControlDataManager.getPrizeRecordDataCache().getPrizeRecordListPageNo();
        loadNext(context, estateId, page + 1, false, userToken, serverOption);
    }

    public void loadNext(Context context, String estateId, final long queryPage, boolean isReload, String userToken, ServerOption serverOption) {
        AccessControlDataManager.GetOpenDooRewardrRecordObservable(context, estateId, queryPage, isReload, userToken, serverOption)
                .subscribe(new Action1<ArrayList<PrizeRecordBean>>() {
                    @Override
                    public void call(ArrayList<PrizeRecordBean> disposeBeen) {
                        if (isViewAttached()) {
                            mPrizeRecordBeen = disposeBeen;
                            // The cached page number after this load picks the update: 1 means a
                            // first-page refresh, above queryPage means later pages are already
                            // loaded so only queryPage is refreshed, otherwise the page is
                            // appended, e.g. queryPage 3 with cache 3 calls updateRv4More.
                            int dataListCid = AccessControlDataManager.getPrizeRecordDataCache().getPrizeRecordListPageNo();
                            if (1 == dataListCid) {//加载过了第一页
                                getView().updateRv4LoadFirst(disposeBeen);
                            } else if (dataListCid > queryPage) {
                                getView().updateList(queryPage);
                            } else {
                                getView().updateRv4More(queryPage, disposeBeen);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // NoSuchElementException is taken as no more pages; other errors, or that
                        // one with no view attached, are only printed.
                        if (throwable instanceof NoSuchElementException && isViewAttached()) {
                            getView().updateRv4ReachEnd();
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    public void reLoad(Context context, String estateId, String userToken, ServerOption serverOption) {
        // Clearing the cache first drops the stored page number before page 1 is requested.
        AccessControlDataManager.destroyPrizeRecordDataCache();
        loadNext(context, estateId, 1, true, userToken, serverOption);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Only the clear request is unsubscribed here; load callbacks are not cancelled and rely
        // on their isViewAttached checks.
        AccessControlDataManager.destroyPrizeRecordDataCache();
        closeClearSubscription();
    }

    private void closeClearSubscription() {
        if (mClearSubscription != null && !mClearSubscription.isUnsubscribed()) {
            mClearSubscription.unsubscribe();
        }
    }

    public void clearPrizeRecord(Context context, String estateId, String userToken, ServerOption serverOption) {

        // Kept so detachView can cancel a clear still in flight.
        mClearSubscription = AccessControlDataManager.ClearRewardRecordObservable(context, estateId, userToken, serverOption)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (isViewAttached()) {
                            AccessControlDataManager.destroyPrizeRecordDataCache();
                            getView().clearRecord();
                            getView().showInfo("清除成功");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getView().showInfo("清空失败，请稍后重试~");
                    }
                });
    }

}
