/*
 * Drives a materials type list screen. It loads the types for the signed-in user, keeps the loaded
 * list and the chosen type, and hands the chosen type's categories to a nested category presenter.
 * The load runs through the view's login observable, which supplies the user that builds the
 * request, and its outcome becomes a loading, shown, empty or failed UI state. The presenter
 * registers itself as the nested presenter's view, so category callbacks and the login and
 * authority callbacks pass straight through to its own view. attachView must run before any load
 * or selection, and detachView cancels a pending load.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.bean.MaterialsCategoryBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.presenter.MaterialsCategoryListPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.view.inter.MaterialsCategoryListView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.bean.MaterialsTypeBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.view.inter.MaterialsTypeListView;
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

public class MaterialsTypeListPresenter extends BasePresenter<MaterialsTypeListView> implements MaterialsCategoryListView {
    /**
     * Child presenter for the categories of the selected type; it is created with this presenter
     * and attached to it as its view in attachView.
     */
    private MaterialsCategoryListPresenter mMaterialsCategoryListPresenter = new MaterialsCategoryListPresenter();
    private boolean mNetworkEveryTime;
    /**
     * Null until a type is selected and again after clearSelection; updateMaterialsCategoryList
     * does nothing while it is null.
     */
    private MaterialsTypeBean mSelectedMaterialsTypeBean;

    public static MaterialsTypeListPresenter newClerkInstance() {
        return new MaterialsTypeListPresenter();
    }

    public void setNetworkEveryTime(boolean mNetworkEveryTime) {
        this.mNetworkEveryTime = mNetworkEveryTime;
    }

    @Override
    public void attachView(MaterialsTypeListView view) {
        super.attachView(view);
        // The child calls back into this presenter, whose forwarding methods use getView(), so the
        // child is attached only once this presenter's own view is set.
        mMaterialsCategoryListPresenter.attachView(this);
    }

    /**
     * Null until the first successful load, so getMaterialsTypeBean8Position and
     * getMaterialsTypeListSize assume a list has been loaded.
     */
    List<MaterialsTypeBean> mMaterialsTypeBeanList;
    /**
     * Kept so detachView can cancel a load still in flight; each call to updateMaterialsTypeList
     * replaces it.
     */
    private Subscription mSubscription;

    public void updateMaterialsTypeList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading state is shown only on the first load; a reload keeps the current list on
        // screen until the result arrives.
        if (null == mMaterialsTypeBeanList) {
            getView().showLoadingMaterialsTypeListUi();
        }
        // The login observable yields the user, which is turned into the list request, so nothing
        // is requested until it emits.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<MaterialsTypeBean>>>() {
            @Override
            public Observable<List<MaterialsTypeBean>> call(UserInterface user) {
                MaterialsTypeServerInterface.GetMaterialsTypeListArg getMaterialsTypeListArg = new MaterialsTypeServerInterface.GetMaterialsTypeListArg(user);
                return MaterialsTypeDataManager.sMaterialsTypeDataModel.getBuzObjListObservable(getMaterialsTypeListArg).setMode(4).Observable();
            }
        }).subscribe(new Action1<List<MaterialsTypeBean>>() {
            @Override
            public void call(List<MaterialsTypeBean> materialsTypeBeen) {
                // The view may have been detached while the request ran, and in that case the
                // result is dropped.
                if (!isViewAttached()) {
                    return;
                }
                mMaterialsTypeBeanList = materialsTypeBeen;

                getView().showMaterialsTypeListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }

                // The shared utility gets the first chance to handle the error against the view;
                // when it claims the error, only the failed state is shown.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailMaterialsTypeListUi();
                    return;
                }

                // An empty source surfaces as NoSuchElementException and is shown as an empty list
                // rather than a failure.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyMaterialsTypeListUi();
                    return;
                }
                // From here the failed state is shown first, and the branches below may then
                // switch to the empty state, hand off an authority action or add a toast.
                getView().showFailMaterialsTypeListUi();


                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException_i = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = errorCodeException_i.getRequestStatus();

                    // Authority-related codes are handed to the view, and handling ends here.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) return;

                    int code = requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();

                    // 2003: the server has no data for this request
                    if (code == 2003) {
                        getView().showEmptyMaterialsTypeListUi();
                        return;
                    }

                    // Any other server code becomes a toast carrying the code, so a code of 500
                    // shows System Error (500).
                    showInfo("System Error (" + code + ")");
                    return;
                }
                // Errors of any other type get a generic toast and a printed stack trace.
                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();

            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The subscription is null if no load was ever started.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<MaterialsTypeBean> getMaterialsTypeBeanList() {
        return mMaterialsTypeBeanList;
    }

    public MaterialsTypeBean getMaterialsTypeBean8Position(int position) {
        // Throws if the list has not been loaded or if position is outside 0 to size-1.
        return mMaterialsTypeBeanList.get(position);
    }

    /**
     * Selecting a type resets any category chosen under the previous type before the new type's
     * categories are pushed to the child.
     */
    public void selectMaterialsType(int position) {
        mSelectedMaterialsTypeBean = getMaterialsTypeBean8Position(position);
        getView().showSelectedMaterialsTypeUiAction(mSelectedMaterialsTypeBean);

        mMaterialsCategoryListPresenter.clearSelection();
        updateMaterialsCategoryList();
    }

    public void updateMaterialsCategoryList() {
        if (null == mSelectedMaterialsTypeBean) {
            return;
        }
        ArrayList<MaterialsCategoryBean> materialsCategoryBeanArrayList = mSelectedMaterialsTypeBean.getMaterialsCategory();
        mMaterialsCategoryListPresenter.updateMaterialsCategoryList(materialsCategoryBeanArrayList);
    }


    public int getMaterialsTypeListSize() {
        return mMaterialsTypeBeanList.size();
    }

    public MaterialsTypeBean getSelectedMaterialsTypeBean() {
        return mSelectedMaterialsTypeBean;
    }

    public MaterialsCategoryListPresenter getMaterialsCategoryListPresenter() {
        return mMaterialsCategoryListPresenter;
    }

    /**
     * Category list callbacks from the child presenter are relayed unchanged to this presenter's
     * view.
     */
    @Override
    public void showMaterialsCategoryListUi() {
        getView().showMaterialsCategoryListUi();
    }

    @Override
    public void showEmptyMaterialsCategoryListUi() {
        getView().showEmptyMaterialsCategoryListUi();
    }

    @Override
    public void showFailMaterialsCategoryListUi() {
        getView().showFailMaterialsCategoryListUi();
    }

    @Override
    public void showSelectedMaterialsCategoryUiAction(MaterialsCategoryBean selectedMaterialsCategory) {
        getView().showSelectedMaterialsCategoryUiAction(selectedMaterialsCategory);
    }

    public void clearSelection() {
        mSelectedMaterialsTypeBean = null;
        // Passes null so the view can clear the selection it shows.
        getView().showSelectedMaterialsTypeUiAction(mSelectedMaterialsTypeBean);
        mMaterialsCategoryListPresenter.clearSelection();
    }

    /**
     * From here on, the child's login and authority view contract is met by forwarding each call
     * to this presenter's view.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return getView().getUser_2();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        getView().showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        getView().showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        getView().showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return getView().showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        getView().showUserNoExistUiAction();
    }
}
