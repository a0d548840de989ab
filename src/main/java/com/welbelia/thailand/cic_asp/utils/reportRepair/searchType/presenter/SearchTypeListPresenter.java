/*
 * Fetches one kind of search type list and tracks which entry the user picked. initSearchTypeList
 * first waits for the view's login action to emit a user, sets that user on the list request
 * argument, then switches to the shared data model's list observable. The result replaces the
 * stored list, and on the first load only, entries whose key matches the caller's key are
 * selected. The factory methods fix the type code passed to the request argument. Each selection
 * is pushed to the view through showSelectedSearchTypeUiAction, and detachView cancels any request
 * in flight.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.SearchTypeDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.SearchTypeServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.view.inter.SearchTypeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchTypeListPresenter extends BasePresenter<SearchTypeListView> {

    //region construct
    public static SearchTypeListPresenter newPriority() {
        // The three factories differ only in the type code they pass to the constructor.
        return new SearchTypeListPresenter(3);
    }

    public static SearchTypeListPresenter newRequestPosition() {
        return new SearchTypeListPresenter(5);
    }

    public static SearchTypeListPresenter newRequestSection() {
        return new SearchTypeListPresenter(6);
    }

    /**
     * Built once per presenter, so the type stays fixed and each load only updates the user on the
     * same argument object.
     */
    private SearchTypeServerInterface.GetSearchTypeListArg mGetSearchTypeListArg;

    public SearchTypeListPresenter(int type) {
        mGetSearchTypeListArg = new SearchTypeServerInterface.GetSearchTypeListArg(type);
    }

    //endregion

    //region field : source
    List<SearchTypeBean> mSearchTypeBeanList;

    private SearchTypeBean mSelectedSearchTypeBean;
    //endregion

    //region protect field
    private Subscription mSubscription;
    //endregion

    //region model method
    public void updateSearchTypeList() {
        // Reloads with an empty key and asks for the list UI to be shown once data arrives.
        initSearchTypeList("", true);
    }

    public void initSearchTypeList(final String strKey, final boolean isShowListUi) {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingDialog(true);

        // flatMap holds the list request until the login action emits a user, so the request
        // carries the user that was just emitted.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<SearchTypeBean>>>() {
                    @Override
                    public Observable<List<SearchTypeBean>> call(UserInterface user) {

                        mGetSearchTypeListArg.setUser(user);

                        return SearchTypeDataManager.sSearchTypeDataModel.getBuzObjListObservable(mGetSearchTypeListArg).Observable();
                    }
                })
                .subscribe(new Action1<List<SearchTypeBean>>() {
                    @Override
                    public void call(List<SearchTypeBean> searchTypeBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // A null list marks the first successful load. Only then is strKey used to
                        // preselect an entry, so later reloads leave the earlier selection in
                        // place.
                        if (mSearchTypeBeanList == null) {
                            mSearchTypeBeanList = searchTypeBeanList;
                            // Every matching index is selected in turn. If two entries share the
                            // key, e.g. at indexes 1 and 4, the view is notified twice and index 4
                            // ends up as the selection.
                            for (int i = 0; i < searchTypeBeanList.size(); i++) {
                                if (searchTypeBeanList.get(i).getStrKey().equals(strKey)) {
                                    selectSearchType(i);
                                }
                            }
                        } else {
                            mSearchTypeBeanList = searchTypeBeanList;
                        }

                        // isShowListUi lets a caller refresh the data and selection without
                        // switching the view to the list.
                        if (isShowListUi) {
                            getView().showSearchTypeListUi(mGetSearchTypeListArg);
                        }

                        getView().dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getView().dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailSearchTypeListUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptySearchTypeListUi();
                            return;
                        }

                        getView().showFailSearchTypeListUi();

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = exception.getRequestStatus();

                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            requestStatus.getStateMsg();

                            // Status 2003 is shown as an empty list rather than an error toast.
                            // Any other code appears in the toast, e.g. "System Error (500)".
                            switch (errorCode) {
                                case 2003:
                                    getView().showEmptySearchTypeListUi();
                                    break;
                                default:
                                    showInfo("System Error (" + errorCode + ")");
                                    break;
                            }

                            return;
                        }

                        showInfo(com.welbelia.thailand.cic_asp.utils.reportRepair.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    //endregion

    //region common method & life cycle
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<SearchTypeBean> getSearchTypeBeanList() {

        // Never returns null: before the first load a fresh empty list is handed out, so changes
        // made to it are not kept.
        return mSearchTypeBeanList == null ? new ArrayList<SearchTypeBean>() : mSearchTypeBeanList;
    }

    public SearchTypeBean getSearchTypeBean8Position(int position) {
        // Returns null while no list is loaded or the list is empty; otherwise the position must
        // be inside the list bounds.
        if (mSearchTypeBeanList == null || mSearchTypeBeanList.size() == 0) {
            return null;
        }

        return mSearchTypeBeanList.get(position);
    }

    public void selectSearchType(int position) {
        mSelectedSearchTypeBean = getSearchTypeBean8Position(position);

        // A null lookup leaves the selection cleared and does not notify the view.
        if (mSelectedSearchTypeBean == null) {
            return;
        }

        getView().showSelectedSearchTypeUiAction(mGetSearchTypeListArg, mSelectedSearchTypeBean);
    }

    public SearchTypeBean getSelectedSearchTypeBean() {

        return mSelectedSearchTypeBean;
    }

    /**
     * Expects a list to have been loaded, since the field is null until the first successful
     * result.
     */
    public int getSearchTypeListSize() {
        return mSearchTypeBeanList.size();
    }

    //endregion

}
