/*
 * Pages through register records for one status id and keeps the loaded pages in a cache held by
 * the data model, not in the presenter. Every page load goes through getRegisterRecordList8Page,
 * which allows one request at a time. It waits on the login action for a user, requests the page,
 * and then tells the view to refresh from the cache. reLoadFirstPage clears that cache and starts
 * again at page 1, and loadNextPage asks the cache for the next page number. The list accessors
 * read straight from the cache, so the view's adapter and the presenter see the same data.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataModel;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordMultiListPresenter extends BasePresenter<RegisterRecordMultiListView> {

    private RegisterRecordBean mRecordBean;
    /**
     * Status id fixed at construction; it seeds the list argument.
     */
    private String mRegisterRecordStatusId;
    /**
     * Tracks the page request in flight; while it is active, new page loads are dropped and
     * checkRefresh does nothing.
     */
    private Subscription mSubscription;

    /**
     * Returns the same argument object used for every page request, so changes made through it
     * apply to all later loads.
     */
    public RegisterRecordServerInterface.GetRegisterRecordMultiListArg getListArg() {
        return lArg;
    }

    private final RegisterRecordServerInterface.GetRegisterRecordMultiListArg lArg;

    /**
     * Builds a fixed Joda-Time zone from an ID on each call; the result does not depend on the
     * loaded records.
     */
    public DateTimeZone getDataTime() {
        return DateTimeZone.forID("Asia/Bangkok");
    }

    public RegisterRecordMultiListPresenter(String statusId) {
        mRegisterRecordStatusId = statusId;
        lArg = new RegisterRecordServerInterface.GetRegisterRecordMultiListArg(mRegisterRecordStatusId);
    }

    /**
     * Reloads only when no request is running and the cache is empty, for example after clearCache
     * was called.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache registerRecordMultiPageCache
            = RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache();
        if (registerRecordMultiPageCache.isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // Cancelling first is required: getRegisterRecordList8Page returns early while a
        // subscription is still active, so without this the reload would be skipped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        // The cache is cleared before the view is told to show the list, so the list renders empty
        // until page 1 arrives.
        RegisterRecordDataManager.sRegisterRecordDataModel.destroyBuzObjMultiCache();

        getView().showRegisterRecordListUi();

        loadFirstPage();
    }

    private void loadFirstPage() {

        // Pages are numbered from 1.
        int firstPage = 1;

        getRegisterRecordList8Page(firstPage);
    }

    public void loadNextPage() {
        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache registerRecordMultiPageCache
            = RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache();

        // At the end of the data no request is made; all three loading flags are cleared so any
        // loading indicator stops.
        if (registerRecordMultiPageCache.isReachEnd()) {
            getView().showLoadingRegisterRecordListUi(false, false, false);
            return;
        }

        // The cache supplies the next page number, so the page order follows what it has already
        // stored.
        getRegisterRecordList8Page(registerRecordMultiPageCache.getNextPagination());

    }

    /*
    * @info 按页获取当前 status 的 register record 数据.
    *
    * */
    public void getRegisterRecordList8Page(final int page) {
        // Both guards drop the call silently; a request already running wins over a newer one,
        // even one for a different page.
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache registerRecordMultiPageCache
            = RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache();

        // Read before the request, so the first flag tells the view whether the list was empty
        // when this load began.
        boolean emptyPageCache = registerRecordMultiPageCache.isEmpty();
        getView().showLoadingRegisterRecordListUi(emptyPageCache, true, false);
        mSubscription = getView()
            .showUserLoginUiAction()
            .flatMap(new Func1<UserInterface, Observable<List<RegisterRecordBean>>>() {
                @Override
                public Observable<List<RegisterRecordBean>> call(UserInterface userInterface) {
                    // The shared argument gets the current user before each page, because the
                    // login step runs again on every call.
                    lArg.setUser(userInterface);
                    return RegisterRecordDataManager.sRegisterRecordDataModel.getBuzObjMultiListObservable(page, lArg).Observable();
                }
            }).subscribe(new Action1<List<RegisterRecordBean>>() {
            @Override
            public void call(List<RegisterRecordBean> visitBeen) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showLoadingRegisterRecordListUi(false, false, false);
                getView().showRegisterRecordListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (!isViewAttached()) {
                    return;
                }

                // A handled common error clears the loading flags and shows the fail state without
                // any extra message.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showLoadingRegisterRecordListUi(false, false, false);
                    getView().showFailRegisterRecordListUi();
                    return;
                }

                RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache registerRecordMultiPageCache
                    = RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache();

                // NoSuchElementException and state code 2003 are handled the same way. The third
                // loading flag is set to true, and the empty state shows only when no page was
                // loaded, so earlier pages stay visible.
                if (throwable instanceof NoSuchElementException) {
                    getView().showLoadingRegisterRecordListUi(false, false, true);
                    if (registerRecordMultiPageCache.isEmpty()) {
                        getView().showEmptyRegisterRecordListUi();
                    }
                    return;
                }

                getView().showLoadingRegisterRecordListUi(false, false, false);
                if (throwable instanceof ErrorCodeException) {

                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    // The list view is passed as a UserBadAuthorityView; a true result means the
                    // authority helper handled the status and nothing more is shown.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }

                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    switch (stateCode) {
                        case 2003:
                            getView().showLoadingRegisterRecordListUi(false, false, true);
                            if (registerRecordMultiPageCache.isEmpty()) {
                                getView().showEmptyRegisterRecordListUi();
                            }
                            break;
                        // Any other code shows the fail state plus the server's message text.
                        default:
                            getView().showFailRegisterRecordListUi();
                            showInfo(stateMsg);
                            break;
                    }

                } else {
                    // Errors without a request status show the fail state and a generic resource
                    // message, and print the stack trace.
                    getView().showFailRegisterRecordListUi();
                    showInfo(com.welbelia.fun.visitorregister.R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // After this cancel mSubscription no longer counts as active, so a later load is not
        // blocked by the guards.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<RegisterRecordBean> getRegisterRecordBeanList() {
        return RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache().getPageBuzObjList();
    }

    /**
     * The adapter position indexes the cache's list; the result can be null, which
     * selectRegisterRecord checks.
     */
    public RegisterRecordBean getRegisterRecordBean8Position(final int adapterPosition) {
        return RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache().getPageBuzObj8Position(adapterPosition);
    }

    /**
     * Nothing happens when no record exists at the position.
     */
    public void selectRegisterRecord(int itemPosition) {
        RegisterRecordBean registerRecordBean = getRegisterRecordBean8Position(itemPosition);
        if (registerRecordBean == null) {
            return;
        }
        getView().showSelectedRegisterRecordUiAction(registerRecordBean);
    }

    public int getRegisterRecordListSize() {
        return RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache without cancelling a running request or updating the view; a later
     * checkRefresh sees it empty and reloads.
     */
    public void clearCache() {
        RegisterRecordDataManager.sRegisterRecordDataModel.destroyBuzObjMultiCache();
    }
}
