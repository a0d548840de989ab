/*
 * Drives a paged shop list for the promotion screen. Pages live in the multi-page cache of
 * sRcPromDataModel, which is static on CbMerchantDataManager and so shared by every instance.
 * Callers set the promotion flag and shop class id, then call checkRefresh or reLoadFirstPage, and
 * call loadNextPage for later pages. getSampleList8Page runs one request at a time and maps its
 * outcome onto the view's loading, list, empty and failure states. The row getters read straight
 * from the cache.
 */
package com.welbelia.fun.cbMerchant.presenter;

import com.welbelia.fun.cbMerchant.R;
import com.welbelia.fun.cbMerchant.model.CbMerchantDataManager;
import com.welbelia.fun.cbMerchant.model.RcPromDataModel;
import com.welbelia.fun.cbMerchant.model.RcServerInterface;
import com.welbelia.fun.cbMerchant.model.bean.ShopListBean;
import com.welbelia.fun.cbMerchant.view.inter.RcPromMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class RcPromMultiListPresenter extends BasePresenter<RcPromMultiListView>
{
    private Subscription mSubscription;
    private RcPromBannerListPresenter mRcPromBannerListPresenter = new RcPromBannerListPresenter();

    public RcPromBannerListPresenter getRcPromBannerListPresenter()
    {
        return mRcPromBannerListPresenter;
    }

    /**
     * These filters are read on every page request, so each page uses whatever values they hold at
     * that moment.
     */
    private boolean mIsPromotion;
    private long mShopClassId;
    private String mKeyword;

    @Override
    public void attachView(RcPromMultiListView view)
    {
        // The banner presenter is attached first, to the same view. This compiles only because
        // RcPromMultiListView is also an RcPromBannerListView.
        mRcPromBannerListPresenter.attachView(view);
        super.attachView(view);
    }

    public RcPromMultiListPresenter()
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
        // An active request means a load is already under way, so nothing happens. Otherwise only
        // an empty cache triggers a reload, so pages already cached are kept.
        if (mSubscription != null && mSubscription.isUnsubscribed() == false)
        {
            return;
        } else if (CbMerchantDataManager.sRcPromDataModel.getRcMultiPageCache().isEmpty() == true)
        {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage()
    {
        // The shared cache is cleared before the list is shown and page 1 is requested, so the
        // view redraws from an empty list.
        CbMerchantDataManager.sRcPromDataModel.destroyBuzObjMultiCache();

        getView().showRcPromListUi();
        loadFirstPage();
    }

    private void loadFirstPage()
    {
        getSampleList8Page(1);
    }

    public void loadNextPage()
    {
        RcPromDataModel.RcMultiPageBuzObjCache rc_pg_sample_obj_cache = CbMerchantDataManager.sRcPromDataModel.getRcMultiPageCache();
        // Once the cache reports the end, further calls do nothing.
        if (rc_pg_sample_obj_cache.isReachEnd() == true)
        {
            return;
        }

        int will_load_page_idx = rc_pg_sample_obj_cache.getNextPagination();

        getSampleList8Page(will_load_page_idx);
    }

    public void getSampleList8Page(int page_idx)
    {
        if (isViewAttached() == false)
            return;
        // Only one request runs at a time. A call made while one is active is dropped, not queued.
        if (mSubscription != null && mSubscription.isUnsubscribed() == false)
            return;

        mKeyword = "";
        RcServerInterface.GetShopListArg for_arg = new RcServerInterface.GetShopListArg(mIsPromotion, mShopClassId, mKeyword);

        // The first loading flag is true only when nothing is cached, as right after
        // reLoadFirstPage. It is false when a later page loads over existing rows.
        boolean with_empty_ui = CbMerchantDataManager.sRcPromDataModel.getRcMultiPageCache().isEmpty();
        getView().showLoadingRcPromListUi(with_empty_ui, true, false);
        mSubscription = CbMerchantDataManager.sRcPromDataModel.getBuzObjMultiListObservable(page_idx, for_arg).Observable()
                .subscribe(new Action1<List<ShopListBean>>()
                {
                    @Override
                    public void call(List<ShopListBean> shop_list)
                    {
                        // The delivered list is not used. The view is refreshed and reads the rows
                        // back through getSampleBeanList and the other cache getters.
                        if (isViewAttached() == false)
                            return;

                        getView().showLoadingRcPromListUi(false, false, false);
                        getView().showRcPromListUi();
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
                            getView().showLoadingRcPromListUi(false, false, false);
                            getView().showFailRcPromListUi();
                            return;
                        }

                        RcPromDataModel.RcMultiPageBuzObjCache rc_pg_sample_obj_cache = CbMerchantDataManager.sRcPromDataModel.getRcMultiPageCache();
                        // Loading ends with the third flag true. The empty view appears only if
                        // nothing is cached, so rows already on screen stay.
                        if (throwable instanceof NoSuchElementException)
                        {
                            getView().showLoadingRcPromListUi(false, false, true);
                            if (rc_pg_sample_obj_cache.isEmpty())
                            {
                                getView().showEmptyRcPromListUi();
                            }
                        } else if (throwable instanceof ErrorCodeException)
                        {
                            ErrorCodeException e = (ErrorCodeException) throwable;
                            RequestStatus request_status = e.getRequestStatus();
                            int error_code = request_status.getStateCode();
                            request_status.getStateMsg();
                            // Only code 2003 has its own case, and it is handled like
                            // NoSuchElementException. Any other code shows the failure state and a
                            // message carrying the code, e.g. code 500 shows "System Error (500)".
                            switch (error_code)
                            {
                                default:
                                    getView().showLoadingRcPromListUi(false, false, false);
                                    getView().showFailRcPromListUi();
                                    showInfo("System Error (" + error_code + ")");
                                    return;
                                case 2003:
                                    getView().showFailRcPromListUi();
                                    getView().showLoadingRcPromListUi(false, false, true);
                                    if (rc_pg_sample_obj_cache.isEmpty())
                                    {
                                        getView().showEmptyRcPromListUi();
                                    }
                                    break;
                            }
                        } else
                        {
                            // Any other throwable shows the failure state and a generic
                            // failed-to-get-data message, and its stack trace is printed.
                            getView().showLoadingRcPromListUi(false, false, false);
                            getView().showFailRcPromListUi();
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
        // Cancelling drops a pending page result, so no callback reaches a detached view. Pages
        // already stored stay in the cache.
        if (mSubscription != null && mSubscription.isUnsubscribed() == false) mSubscription.unsubscribe();
    }

    public List<ShopListBean> getSampleBeanList()
    {
        return CbMerchantDataManager.sRcPromDataModel.getRcMultiPageCache().getPageBuzObjList();
    }

    public ShopListBean getSampleBean8Position(int position)
    {
        return CbMerchantDataManager.sRcPromDataModel.getRcMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectSample(int position)
    {
        ShopListBean sample_bean = getSampleBean8Position(position);
        // A position with no cached row is ignored.
        if (sample_bean == null)
            return;
        getView().showSelectedRcPromUiAction(sample_bean);
    }

    public int getSampleBeanListCount()
    {
        return CbMerchantDataManager.sRcPromDataModel.getRcMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache()
    {
        // Clears the shared cache without touching an active request or the view.
        CbMerchantDataManager.sRcPromDataModel.destroyBuzObjMultiCache();
    }
}
