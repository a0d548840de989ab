/*
 * Drives a paged shop list for the shop screen. Pages live in the multi-page cache of
 * sRcShopDataModel, which is static on CbMerchantDataManager and so shared by every instance.
 * Callers set the promotion flag and shop class id, then call checkRefresh or reLoadFirstPage, and
 * call loadNextPage for later pages. getSampleList8Page allows one request at a time and maps its
 * outcome onto the view's loading, list, empty and failure states. Authority errors go first to a
 * shared helper that works on the view.
 */
package com.welbelia.fun.cbMerchant.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.cbMerchant.R;
import com.welbelia.fun.cbMerchant.model.CbMerchantDataManager;
import com.welbelia.fun.cbMerchant.model.RcServerInterface;
import com.welbelia.fun.cbMerchant.model.RcShopDataModel;
import com.welbelia.fun.cbMerchant.model.bean.ShopListBean;
import com.welbelia.fun.cbMerchant.view.inter.RcShopMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class RcShopMultiListPresenter extends BasePresenter<RcShopMultiListView>
{
    private Subscription mSubscription;

    /**
     * These filters are read on every page request, so each page uses whatever values they hold at
     * that moment.
     */
    private boolean mIsPromotion;
    private long mShopClassId;
    private String mKeyword;

    public RcShopMultiListPresenter()
    {
    }

    public void setPromotion(boolean is_promotion)
    {
        mIsPromotion = is_promotion;
    }

    public void setShopClassId(long shop_class_id)
    {
        mShopClassId = shop_class_id;
    }

    /***************************************************************广告和商家公共*************************************************************************/
    public void checkRefresh()
    {
        // An active request means a load is already running, so nothing happens. Otherwise only an
        // empty cache triggers a reload, so cached pages survive returning to the screen.
        if (mSubscription != null && mSubscription.isUnsubscribed() == false)
        {
            return;
        } else if (CbMerchantDataManager.sRcShopDataModel.getRcMultiPageCache().isEmpty() == true)
        {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage()
    {
        // An active request is cancelled first. Otherwise the one-at-a-time guard in
        // getSampleList8Page would drop the page 1 request this method makes.
        if (mSubscription != null && mSubscription.isUnsubscribed() == false) mSubscription.unsubscribe();
        // The shared cache is cleared before the list is redrawn and page 1 is requested.
        CbMerchantDataManager.sRcShopDataModel.destroyBuzObjMultiCache();

        getView().showRcShopListUi();
        loadFirstPage();
    }

    private void loadFirstPage()
    {
        // Page numbering starts at 1.
        getSampleList8Page(1);
    }

    public void loadNextPage()
    {
        RcShopDataModel.RcMultiPageBuzObjCache rc_pg_sample_obj_cache = CbMerchantDataManager.sRcShopDataModel.getRcMultiPageCache();
        // Once the cache reports the end, further calls do nothing.
        if (rc_pg_sample_obj_cache.isReachEnd() == true)
        {
            return;
        }
        // The next page index comes from the cache, not from a counter kept here.
        int will_load_page_idx = rc_pg_sample_obj_cache.getNextPagination();

        getSampleList8Page(will_load_page_idx);
    }

    public void getSampleList8Page(int page_idx)
    {
        if (isViewAttached() == false)
            return;
        // A call made while a request is active is dropped, not queued.
        if (mSubscription != null && mSubscription.isUnsubscribed() == false)
            return;

        mKeyword = "";
        RcServerInterface.GetShopListArg for_arg = new RcServerInterface.GetShopListArg(mIsPromotion, mShopClassId, mKeyword);

        // The first loading flag is true only when nothing is cached yet, e.g. after
        // reLoadFirstPage. It is false when page 2 loads under existing rows.
        boolean with_empty_ui = CbMerchantDataManager.sRcShopDataModel.getRcMultiPageCache().isEmpty();
        getView().showLoadingRcShopListUi(with_empty_ui, true, false);
        // The returned Subscription becomes the active-request marker that the guards here and in
        // checkRefresh test.
        mSubscription = CbMerchantDataManager.sRcShopDataModel.getBuzObjMultiListObservable(page_idx, for_arg).Observable()
                .subscribe(new Action1<List<ShopListBean>>()
                {
                    @Override
                    public void call(List<ShopListBean> shop_list)
                    {
                        // The delivered list is not used. The view is redrawn and reads rows
                        // through the cache getters below.
                        if (isViewAttached() == false)
                            return;

                        getView().showLoadingRcShopListUi(false, false, false);
                        getView().showRcShopListUi();
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        if (isViewAttached() == false)
                            return;
                        // A true result means the common helper has already handled the error
                        // against the view, so only the loading and failure states are set.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()) == true)
                        {
                            getView().showLoadingRcShopListUi(false, false, false);
                            getView().showFailRcShopListUi();
                            return;
                        }


                        RcShopDataModel.RcMultiPageBuzObjCache rc_pg_sample_obj_cache = CbMerchantDataManager.sRcShopDataModel.getRcMultiPageCache();
                        // Loading ends with the third flag true. The empty view appears only if no
                        // page is cached, so rows already shown stay.
                        if (throwable instanceof NoSuchElementException)
                        {
                            getView().showLoadingRcShopListUi(false, false, true);
                            if (rc_pg_sample_obj_cache.isEmpty())
                            {
                                getView().showEmptyRcShopListUi();
                            }
                        } else if (throwable instanceof ErrorCodeException)
                        {
                            ErrorCodeException e = (ErrorCodeException) throwable;
                            RequestStatus request_status = e.getRequestStatus();

                            // The view must implement UserBadAuthorityView or this cast throws
                            // ClassCastException. When the helper reports it handled the status,
                            // nothing more is shown here.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView() , request_status) == true){
                                return;
                            }
                            int error_code = request_status.getStateCode();
                            request_status.getStateMsg();
                            // Only code 2003 has its own case, and it is handled like
                            // NoSuchElementException. Any other code shows a message with the
                            // code, e.g. "System Error (500)", plus the failure state.
                            switch (error_code)
                            {
                                default:
                                    getView().showLoadingRcShopListUi(false, false, false);
                                    showInfo("System Error (" + error_code + ")");
                                    getView().showFailRcShopListUi();
                                    return;
                                case 2003:
                                    getView().showLoadingRcShopListUi(false, false, true);
                                    if (rc_pg_sample_obj_cache.isEmpty())
                                    {
                                        getView().showEmptyRcShopListUi();
                                    }
                                    break;
                            }
                        } else
                        {
                            // Any other throwable shows the failure state and a generic
                            // failed-to-get-data message, and its stack trace is printed.
                            getView().showLoadingRcShopListUi(false, false, false);
                            getView().showFailRcShopListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        // Cancelling drops a pending page result so no callback reaches a detached view. Cached
        // pages are kept.
        if (mSubscription != null && mSubscription.isUnsubscribed() == false) mSubscription.unsubscribe();
    }

    public List<ShopListBean> getSampleBeanList()
    {
        return CbMerchantDataManager.sRcShopDataModel.getRcMultiPageCache().getPageBuzObjList();
    }

    public ShopListBean getSampleBean8Position(int position)
    {
        // Position indexes the cached rows. selectSample handles a null result.
        return CbMerchantDataManager.sRcShopDataModel.getRcMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectSample(int position)
    {
        ShopListBean sample_bean = getSampleBean8Position(position);
        // A position with no cached row is ignored.
        if (sample_bean == null)
            return;
        getView().showSelectedRcShopUiAction(sample_bean);
    }

    public int getSampleBeanListCount()
    {
        return CbMerchantDataManager.sRcShopDataModel.getRcMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache()
    {
        // Clears the shared cache without cancelling an active request or touching the view.
        CbMerchantDataManager.sRcShopDataModel.destroyBuzObjMultiCache();
    }
}
