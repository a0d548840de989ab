/*
 * Drives a paged shop search list whose results live in a multi-page cache on a shared static data
 * model. Each page request builds a server argument from the search filters held here, subscribes
 * to the model's observable and turns the outcome into view states. Only one request runs at a
 * time: a live subscription blocks new loads, while reLoadFirstPage cancels it, clears the cache
 * and starts again at page 1. Errors are sorted into common exceptions, NoSuchElementException,
 * server error codes and other failures, and each kind ends in a different view state. The list
 * getters read from the same cache, not from the emitted list.
 */
package com.welbelia.fun.cbMerchant.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.cbMerchant.R;
import com.welbelia.fun.cbMerchant.model.CbMerchantDataManager;
import com.welbelia.fun.cbMerchant.model.RcServerInterface;
import com.welbelia.fun.cbMerchant.model.RcShopSearchDataModel;
import com.welbelia.fun.cbMerchant.model.bean.ShopListBean;
import com.welbelia.fun.cbMerchant.view.inter.RcShopSearchMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class RcShopSearchMultiListPresenter
        extends BasePresenter<RcShopSearchMultiListView> {

    /**
     * Search filters copied into a new GetShopListArg on every page request, so changing them has
     * no effect on a request already running.
     */
    private String mKeyword;
    private boolean mIsPromotion = false;
    private long mShopClassId = 0;

    /**
     * Holds the page request in progress; while it is non-null and still subscribed, checkRefresh
     * and getSampleList8Page return without loading.
     */
    private Subscription mSubscription;

    public RcShopSearchMultiListPresenter() {
    }


    public void setPromotion(boolean is) {
        mIsPromotion = is;
    }

    public void setShopClassId(long id) {
        mShopClassId = id;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    /**
     * Loads page 1 only when no request is running and the shared cache is empty, so coming back
     * to a list that already has pages keeps them.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            return;
        if (CbMerchantDataManager.sRcShopSearchDataModel.getRcMultiPageCache()
                .isEmpty()) {
            this.reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // Cancels the running request first, because otherwise the guard in getSampleList8Page
        // would reject the new load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Emptying the cache before loading makes isRefresh true for the coming request.
        CbMerchantDataManager.sRcShopSearchDataModel
                .destroyBuzObjMultiCache();
        getView().showRcShopListUi();

        this.loadFirstPage();
    }


    private void loadFirstPage() {
        getSampleList8Page(1);
    }

    /**
     * Stops once the cache reports the end; otherwise it asks for the page number the cache says
     * comes next.
     */
    public void loadNextPage() {
        RcShopSearchDataModel.RcMultiPageBuzObjCache cache =
                CbMerchantDataManager.sRcShopSearchDataModel
                        .getRcMultiPageCache();
        if (cache.isReachEnd()) return;

        getSampleList8Page(cache.getNextPagination());
    }

    public void getSampleList8Page(final int page) {

        // Skipped when the view is detached or another request is still subscribed; the caller
        // gets no signal in either case.
        if (!isViewAttached())
            return;
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            return;

        final RcServerInterface.GetShopListArg serverArg =
                new RcServerInterface.GetShopListArg
                        (mIsPromotion,
                                mShopClassId,
                                mKeyword);
        // Read before subscribing and passed as the first flag, so an empty cache marks this load
        // as a refresh and a non-empty one as a further page.
        boolean isRefresh = CbMerchantDataManager
                .sRcShopSearchDataModel
                .getRcMultiPageCache()
                .isEmpty();

        getView().showLoadingRcShopListUi(isRefresh, true, false);

        // The emitted beans are not used here; getSampleBeanList and the other getters read list
        // contents from the shared cache.
        mSubscription = CbMerchantDataManager
                .sRcShopSearchDataModel
                .getBuzObjMultiListObservable(page, serverArg)
                .Observable()
                .subscribe(new Action1<List<ShopListBean>>() {
                    @Override
                    public void call(List<ShopListBean> beans) {

                        // The response can arrive after the view has detached, so the view is
                        // checked again before any call on it.
                        if (!isViewAttached())
                            return;


                        getView().showLoadingRcShopListUi(
                                false, false, false);
                        getView().showRcShopListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached())
                            return;

                        // Failures handled by the shared utility end with the failure UI and skip
                        // the specific handling below.
                        if (ModelSourceExceptionUtils.dealCommonException(
                                throwable, getView())) {
                            getView().showLoadingRcShopListUi(
                                    false, false, false);
                            getView().showFailRcShopListUi();
                            return;
                        }

                        final RcShopSearchDataModel.
                                RcMultiPageBuzObjCache cache =
                                CbMerchantDataManager.sRcShopSearchDataModel.
                                        getRcMultiPageCache();

                        // Loading ends with the last flag set; the empty UI appears only when no
                        // earlier page is cached, so a later page failing this way leaves the
                        // shown list in place.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingRcShopListUi(
                                    false, false, true);

                            if (cache.isEmpty()) {
                                getView().showEmptyRcShopListUi();
                            }
                            return;

                        } else if (throwable instanceof ErrorCodeException) {

                            RequestStatus requestStatus =
                                    ((ErrorCodeException) throwable)
                                            .getRequestStatus();

                            // The cast requires the view to implement UserBadAuthorityView;
                            // authority codes handled by the utility end here without further view
                            // updates.
                            if (CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView(
                                            (UserBadAuthorityView) getView(),
                                            requestStatus)) {
                                return;
                            }

                            int state_code = requestStatus.getStateCode();
                            requestStatus.getStateMsg();

                            switch (state_code) {

                                // handled like reaching the end of the list
                                case 2003:
                                    getView().showLoadingRcShopListUi(false,
                                            false, true);

                                    if (cache.isEmpty()) {
                                        getView().showEmptyRcShopListUi();
                                    }
                                    break;
                                default:
                                    // For example, a state code of 500 shows the message System
                                    // Error (500) and then the failure UI.
                                    showInfo("System Error ("
                                            + state_code
                                            + ")");

                                    getView().showFailRcShopListUi();
                                    break;
                            }

                        } else {            // General Failed
                            getView().showFailRcShopListUi();

                            showInfo(R.string.util_toast_failed_get_data);

                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing after detaching stops a pending page from being delivered; anything
        // already in flight is caught by the isViewAttached checks in the callbacks.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<ShopListBean> getSampleBeanList() {
        return CbMerchantDataManager.sRcShopSearchDataModel
                .getRcMultiPageCache()
                .getPageBuzObjList();
    }

    /**
     * Reads one position from the shared cache; selectSample treats a null result as no selection
     * and tells the view nothing.
     */
    public ShopListBean getSampleBean8Position(int pos) {
        return CbMerchantDataManager.sRcShopSearchDataModel
                .getRcMultiPageCache()
                .getPageBuzObj8Position(pos);
    }

    public void selectSample(int pos) {
        final ShopListBean bean = getSampleBean8Position(pos);
        if (bean == null)
            return;

        getView().showSelectedRcShopUiAction(bean);
    }

    public int getSampleBeanListCount() {
        return CbMerchantDataManager.sRcShopSearchDataModel
                .getRcMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Empties the shared cache without cancelling a running request or updating the view, unlike
     * reLoadFirstPage.
     */
    public void clearCache() {
        CbMerchantDataManager.sRcShopSearchDataModel
                .destroyBuzObjMultiCache();
    }

}
