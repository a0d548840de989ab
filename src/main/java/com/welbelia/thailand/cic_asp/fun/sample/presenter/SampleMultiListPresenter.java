/*
 * Loads samples page by page for one status id. The pages live in a multi-page cache on the static
 * shared data model rather than in the presenter. checkRefresh loads the first page only when
 * nothing is in flight and the cache is empty. reLoadFirstPage clears the cache and starts again
 * at page 1, and loadNextPage asks the cache for the next page number until it reports the end.
 * Only one request runs at a time: getSampleList8Page ignores calls while a subscription is
 * active, and the list getters read straight from the cache.
 */
package com.welbelia.thailand.cic_asp.fun.sample.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleDataManager;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleDataModel;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.SampleBean;
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleMultiListPresenter extends BasePresenter<SampleMultiListView> {
    private Subscription mSubscription;
    /**
     * Status id placed in every page request's argument.
     */
    private String mSampleStatusId;

    public SampleMultiListPresenter(String mSampleStatusId){
        this.mSampleStatusId = mSampleStatusId;
    }

    /**
     * Does nothing while a request is running or while cached pages exist, so repeated calls start
     * at most one first-page load.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (SampleDataManager.sSampleDataModel.getSampleMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }


    public void reLoadFirstPage() {
        // Cancelling first clears the in-flight guard; otherwise getSampleList8Page would ignore
        // the reload while an old request is still running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The cache is emptied before loading, so getSampleList8Page finds it empty and treats the
        // request as the first page.
        SampleDataManager.sSampleDataModel.destroyBuzObjMultiCache();
        // Refreshes the list UI against the now empty cache before the new request starts.
        getView().showSampleListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getSampleList8Page(1);
    }


    public void loadNextPage() {
       SampleDataModel.SampleMultiPageBuzObjCache multiPageBuzObjCache = SampleDataManager.sSampleDataModel.getSampleMultiPageCache();
        // Stops once the cache reports the end; otherwise the cache supplies the page number to
        // request.
        if (multiPageBuzObjCache.isReachEnd()) {
            // 已到最后
            return;
        }

        getSampleList8Page(multiPageBuzObjCache.getNextPagination());
    }


    public void getSampleList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }
        // Returns without a request while one is still running, so overlapping calls, such as a
        // scroll during a load, are dropped rather than queued.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }


        // Whether this is the first page is judged from an empty cache, not from the pagination
        // value; the result is passed as the first loading flag.
        boolean isFirstPage = SampleDataManager.sSampleDataModel.getSampleMultiPageCache().isEmpty();
        getView().showLoadingSampleListUi(isFirstPage, true, false);
        // A fresh argument is built for each request, while the page number goes to the data model
        // as a separate parameter.
        SampleServerInterface.GetSampleMultiListArg getBuzObjMultiListArg = new SampleServerInterface.GetSampleMultiListArg(mSampleStatusId);

        mSubscription = SampleDataManager.sSampleDataModel.getBuzObjMultiListObservable(pagination
                , getBuzObjMultiListArg)
                .Observable()
                .subscribe(new Action1<List<SampleBean>>() {
                               @Override
                               public void call(List<SampleBean> sampleBeen) {
                                   // 成功
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The delivered list is not used here. Success only clears the
                                   // loading state and refreshes the list UI, while the
                                   // presenter's getters read from the cache.
                                   getView().showLoadingSampleListUi(false, false, false);
                                   getView().showSampleListUi();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable e) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                       getView().showLoadingSampleListUi(false, false, false);
                                       getView().showFailSampleListUi(); //刷新完毕-失败
                                       return;
                                   }
                                   // The cache is checked after a no-data reply, so the empty UI
                                   // appears only when no page at all is held. A later page with
                                   // no data only ends loading, with the third flag set to true.
                                   SampleDataModel
                                           .SampleMultiPageBuzObjCache multiPageBuzObjCache = SampleDataManager.sSampleDataModel.getSampleMultiPageCache();
                                   // 失败
                                   if (e instanceof NoSuchElementException) {
                                       // 服务器返回没有数据;没有符合条件的数据
                                       getView().showLoadingSampleListUi(false, false, true);
                                       if (multiPageBuzObjCache.isEmpty()) {
                                           getView().showEmptySampleListUi();
                                       }
                                       return;
                                   } else if (e instanceof ErrorCodeException) {
                                       RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                       if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView()  , requestStatus)  ) {
                                           return;
                                       } else {
                                           int code = requestStatus.getStateCode();
                                           requestStatus.getStateMsg();
                                           switch (code){
                                               // State code 2003 takes the same path as a
                                               // NoSuchElementException. Other codes show the fail
                                               // UI and "System Error (code)", e.g. "System Error
                                               // (500)".
                                               case 2003:
                                                   getView().showLoadingSampleListUi(false, false, true);
                                                   if (multiPageBuzObjCache.isEmpty()) {
                                                       getView().showEmptySampleListUi();
                                                   }
                                                   break;
                                               default:
                                                   getView().showFailSampleListUi(); //刷新完毕-失败
                                                   showInfo("System Error" + " (" + code + ")");
                                                   break;
                                           }
                                          return;
                                       }
                                   } else {
                                       // Any other exception shows the fail UI and the generic
                                       // failed-to-get-data message.
                                       getView().showFailSampleListUi(); //刷新完毕-失败
                                       showInfo(R.string.util_toast_failed_get_data);//对话框提示一下
                                       e.printStackTrace();
                                   }
                               }
                           }
                );
    }


    @Override
    public void detachView(boolean retainPresenterInstance) {
        super.detachView(retainPresenterInstance);
        // Cancelling on detach also frees the in-flight guard for the next load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    /**
     * Reads from the static data model's cache rather than from presenter state, so the content
     * outlives this presenter until the cache is destroyed.
     */
    public List<SampleBean> getSampleBeanList() {
        return  SampleDataManager.sSampleDataModel.getSampleMultiPageCache().getPageBuzObjList();
    }
    public SampleBean getSampleBean8Position(int position){
        return SampleDataManager.sSampleDataModel.getSampleMultiPageCache().getPageBuzObj8Position(position);
    }
    public void selectSample(int position) {

        SampleBean buzObjBean = getSampleBean8Position(position);
        // A null bean from the cache for this position is ignored instead of being passed to the
        // view.
        if (buzObjBean == null) {
            return;
        }
        getView().showSelectedSampleUiAction(buzObjBean); //传递给view
    }

  public int getSampleBeanListSize() {
        return SampleDataManager.sSampleDataModel.getSampleMultiPageCache().getPageBuzObjListSize();
    }
    /**
     * Empties the shared cache without cancelling a running request or updating the view.
     */
    public void clearCache() {
        SampleDataManager.sSampleDataModel.destroyBuzObjMultiCache();
    }


}
