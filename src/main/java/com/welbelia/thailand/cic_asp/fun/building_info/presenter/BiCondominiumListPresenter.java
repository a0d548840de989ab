/*
 * Fetches the condominium list for a building and sends the result to the view as a loading state,
 * the list, an empty state, a failure state or a message. getBiCondominiumList builds the request
 * arg, subscribes to getCondominiumListObservable, and keeps the last delivered list in
 * mBiHomeListBeen. That field also decides whether later calls show the loading UI. Errors go
 * first to a shared handler, then are sorted by exception type and, for server errors, by error
 * code.
 */
package com.welbelia.thailand.cic_asp.fun.building_info.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.building_info.model.BiDataManager;
import com.welbelia.thailand.cic_asp.fun.building_info.model.BiServerInterface;
import com.welbelia.thailand.cic_asp.fun.building_info.model.bean.BiHomeListBean;
import com.welbelia.thailand.cic_asp.fun.building_info.view.inter.BiCondominiumListView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class BiCondominiumListPresenter extends BasePresenter<BiCondominiumListView> {
    private Subscription mSubscription;
    /**
     * Null until the first list is delivered. After that it holds the last list, which may be
     * empty.
     */
    private ArrayList<BiHomeListBean> mBiHomeListBeen;

    public void getBiCondominiumList(long BuildingInformationId) {
        if (!isViewAttached()) return;

        // The language setting comes back as an int and is widened to long for the arg. The client
        // type is fixed at 2.
        int languageType = AppConfiguration.getInstance().getLanguageType();
        BiServerInterface.GetBuildingInformationArg arg = new BiServerInterface.GetBuildingInformationArg(
                2, languageType, BuildingInformationId);

        // The loading UI appears only while no list has been received. A failed first call leaves
        // the field null, so the next call shows loading again.
        if (mBiHomeListBeen == null) getView().showLoadingCondominiumListUi();
        BiDataManager.sBiDataModel.getCondominiumListObservable(arg).subscribe(new Action1<ArrayList<BiHomeListBean>>() {
            @Override
            public void call(ArrayList<BiHomeListBean> biHomeListBeen) {
                // Re-checked in both callbacks, because the result can arrive after the view has
                // detached.
                if (!isViewAttached()) return;
                mBiHomeListBeen = biHomeListBeen;
                // The model's validity check lets an empty list through, so size decides here
                // between the list and the empty state.
                if (mBiHomeListBeen.size() > 0) getView().showCondominiumListSucc(biHomeListBeen);
                else getView().showCondominiumListEmpty();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                // The shared handler goes first. When it reports the throwable as handled, the
                // fail UI is shown and the type checks below are skipped.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showCondominiumListFail();
                    return;
                }

                // A NoSuchElementException ends in the same empty state as an empty list.
                if (throwable instanceof NoSuchElementException) {
                    getView().showCondominiumListEmpty();
                } else if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    // The view must also implement UserBadAuthorityView, or this cast throws
                    // ClassCastException. A true result means the utility dealt with the code, so
                    // nothing else runs.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                        return;
                    int errorCode = requestStatus.getStateCode();
                    requestStatus.getStateMsg();
                    // 2003: no data to show for this function
                    if (errorCode == 2003) {
                        getView().showCondominiumListEmpty();
                    } else {
                        // Any other server code becomes a message with its number, for example 500
                        // gives "System Error (500)". The list UI gets no state change on this
                        // path.
                        showInfo("System Error (" + errorCode + ")");
                    }
                } else {
                    // Of the branches in this callback, only this one both shows a message and
                    // switches to the fail UI.
                    showInfo(R.string.util_toast_failed_get_data);

                    getView().showCondominiumListFail();

                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * for release some reasource
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
