/*
 * Loads pages of coupon types for a list view, filtered by a keyword and by the Type string given
 * at construction. Both overloads end in the three-argument GetPagedPromotions. It subscribes to
 * OtherDataModel.CouponTypeListObservable and keeps the subscription for detachView to cancel. It
 * passes each list back with its page number and Type, so the view can tell which page and
 * category arrived.
 */
package com.welbelia.fun.asp.other.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.asp.other.model.OtherDataModel;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.view.inter.CouponTypeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CouponTypeListPresenter extends BasePresenter<CouponTypeListView> {
    private Subscription mSubscription;
    /**
     * Category sent with the server query and echoed back to the view; stays null when the
     * no-argument constructor is used.
     */
    String Type;

    /**
     * Convenience overload that loads without showing a loading dialog.
     */
    public void GetPagedPromotions(final int page ,final String keyword) {

        GetPagedPromotions(page,keyword,false);
    }

    public CouponTypeListPresenter() {
    }

    public CouponTypeListPresenter(String Type1) {
      this.Type = Type1;
    }

    public void GetPagedPromotions(final int page ,final String keyword, boolean isShowTip) {

        if (!isViewAttached()) return;
        // The dialog is shown only on request, but both callbacks call dismissLoadingDialog
        // regardless.
        if (isShowTip)   showLoadingDialog();
        mSubscription = OtherDataModel.CouponTypeListObservable(page,keyword,Type).subscribe(new Action1<List<CouponTypeBean>>() {
            @Override
            public void call( List<CouponTypeBean> activityVjs) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;
                getView().showCouponTypeListViewSuccUi(activityVjs, page, Type);
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) return;

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showGetPagedPromotionsFailUi(true);
                    return;
                }
                getView().showGetPagedPromotionsFailUi(false);

                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    // these codes are shown as an empty page
                    if (stateCode == 1003 || stateCode == 2003) {
                        // The requested page number is kept, so stateCode 2003 on page 3 gives the
                        // view an empty list for page 3, after the fail UI was already called with
                        // false.
                        getView().showCouponTypeListViewSuccUi(new ArrayList<CouponTypeBean>(), page,Type);
                    }
                }
                    // Logs every error that passes the early returns, including the 1003 and 2003
                    // cases just shown as empty pages.
                    throwable.printStackTrace();

            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
