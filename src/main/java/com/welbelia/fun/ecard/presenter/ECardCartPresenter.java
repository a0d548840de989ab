/*
 * Presenter for the e-card cart screen: it loads the cart list and sends remove, add-one and
 * remove-one requests through ECardDataManager.sECardDataModel. Every request answers with an
 * EcardCartListBean, so each success path hands the whole refreshed list to showGetCartListUi on
 * the view. Errors are sorted in a fixed order: common exceptions first, then empty results, then
 * server error codes (after the shared bad-authority check), then anything else. All four requests
 * store their Subscription in one field, which detachView cancels.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.EcardCartListBean;
import com.welbelia.fun.ecard.view.inter.ECardCartView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The view type is ECardCartView, but error paths also cast it to UserBadAuthorityView. An
 * attached view must implement both, or those casts throw ClassCastException.
 */
public class ECardCartPresenter extends BasePresenter<ECardCartView> {
    /**
     * Holds only the most recently started request, whichever of the four methods started it;
     * detachView can cancel only this one.
     */
    private Subscription mSubscription;

    /**
     * Refreshes the list without the loading UI; same as GetCartList(false).
     */
    public void GetCartList() {
        GetCartList(false);
    }

    /**
     * Does nothing when no view is attached. With showloading true, the loading UI is shown before
     * the request and is replaced by whichever success, empty or fail UI the callbacks choose.
     */
    public void GetCartList(boolean showloading) {

        if (!isViewAttached())
            return;

        if (showloading)
            getView().showLoadingGetCartListUi();

        // Uses the two-callback subscribe, so a result goes to the first Action1 and any error,
        // including an empty result, goes to the second.
        mSubscription = ECardDataManager.sECardDataModel.GetCartList()
                .subscribe(

                        new Action1<EcardCartListBean>() {
                            @Override
                            public void call(EcardCartListBean bean) {

                                // The response can arrive after the view has detached, so the
                                // check is repeated here before getView() is used.
                                if (!isViewAttached())
                                    return;


                                getView().showGetCartListUi(bean);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {

                                if (!isViewAttached())
                                    return;


                                // When the shared helper reports the exception as handled, the
                                // screen still moves to the fail UI so it does not stay in a
                                // loading state.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    getView().showFailGetCartListUi();
                                    return;
                                }

                                // A NoSuchElementException from the model is treated as an empty
                                // cart, not as a failure.
                                if (e instanceof NoSuchElementException) {
                                    getView().showEmptyGetCartListUi();
                                } else if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                                    // The bad-authority helper gets the first look at the status;
                                    // when it reports true, it has dealt with the view and no
                                    // further UI is shown here.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;

                                    int stateCode = requestStatus.getStateCode();
                                    String stateMessage = requestStatus.getStateMsg();
                                    // Code 2003 leads to the same empty UI as a missing element.
                                    // Any other code shows its number and the fail UI; for
                                    // example, state code 500 produces the message "System Error
                                    // (500)".
                                    switch (stateCode) {
                                        case 2003:
                                            getView().showEmptyGetCartListUi();
                                            break;
                                        default:
                                            showInfo("System Error (" + stateCode + ")");
                                            getView().showFailGetCartListUi();
                                            break;
                                    }
                                } else {
                                    // Errors that are neither common, empty nor error-code
                                    // exceptions get a generic toast and the fail UI, and the
                                    // stack trace is printed.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    getView().showFailGetCartListUi();
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }


    /**
     * Removes the cart entry for redeemId. On success the server's returned list replaces the
     * shown cart. On failure only messages are shown, so the cart display keeps its previous
     * contents.
     */
    public void RemoveFromCart(String redeemId) {

        if (!isViewAttached())
            return;

        final ECardServerInterface.RemoveFromCartArg removeFromCartArg = new ECardServerInterface.RemoveFromCartArg(redeemId);
        // The modal loading dialog is used here instead of the list's loading UI; each callback
        // closes it first.
        showLoadingDialog();
        mSubscription = ECardDataManager.sECardDataModel.RemoveFromCart(removeFromCartArg)
                .subscribe(

                        new Action1<EcardCartListBean>() {
                            @Override
                            public void call(EcardCartListBean bean) {
                                // The dialog is dismissed before the attachment check, so it is
                                // closed on every response.
                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;


                                getView().showGetCartListUi(bean);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                dismissLoadingDialog();
                                if (!isViewAttached())
                                    return;


                                // For mutations, a handled common exception only adds the generic
                                // failure toast; unlike GetCartList, the fail UI is not shown.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    return;
                                }


                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;

                                    int stateCode = requestStatus.getStateCode();
                                    String stateMessage = requestStatus.getStateMsg();
                                    // This switch has only a default branch, so every
                                    // non-authority error code ends as "System Error (code)" with
                                    // no change to the list.
                                    switch (stateCode) {
                                        default:
                                            showInfo("System Error (" + stateCode + ")");
                                            break;
                                    }
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }

    /**
     * Adds one to the entry for redeemId and renders the returned list. Loading and error handling
     * match RemoveFromCart.
     */
    public void AddOneCart(String redeemId) {

        if (!isViewAttached())
            return;

        final ECardServerInterface.AddOneCartArg addOneCartArg = new ECardServerInterface.AddOneCartArg(redeemId);

        showLoadingDialog();
        mSubscription = ECardDataManager.sECardDataModel.AddOneCart(addOneCartArg)
                .subscribe(

                        new Action1<EcardCartListBean>() {
                            @Override
                            public void call(EcardCartListBean bean) {
                                dismissLoadingDialog();
                                if (!isViewAttached())
                                    return;


                                getView().showGetCartListUi(bean);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;


                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    return;
                                }


                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;

                                    int stateCode = requestStatus.getStateCode();
                                    String stateMessage = requestStatus.getStateMsg();
                                    switch (stateCode) {
                                        default:
                                            showInfo("System Error (" + stateCode + ")");
                                            break;
                                    }
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }


    /**
     * Removes one from the entry for redeemId. The request argument, returned list and error
     * handling mirror AddOneCart.
     */
    public void RemoveOneCart(String redeemId) {

        if (!isViewAttached())
            return;

        final ECardServerInterface.RemoveOneCartArg arg = new ECardServerInterface.RemoveOneCartArg(redeemId);
        showLoadingDialog();
        mSubscription = ECardDataManager.sECardDataModel.RemoveOneCart(arg)
                .subscribe(

                        new Action1<EcardCartListBean>() {
                            @Override
                            public void call(EcardCartListBean bean) {
                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;


                                getView().showGetCartListUi(bean);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;


                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    return;
                                }


                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;

                                    int stateCode = requestStatus.getStateCode();
                                    String stateMessage = requestStatus.getStateMsg();
                                    switch (stateCode) {
                                        default:
                                            showInfo("System Error (" + stateCode + ")");
                                            break;
                                    }
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The parent detach runs first. Then the last request is cancelled if it is still live, so
        // its callbacks no longer run for a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
