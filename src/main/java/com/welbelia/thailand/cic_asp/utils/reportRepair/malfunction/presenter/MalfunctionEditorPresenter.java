/*
 * Runs a two-page editor that builds and uploads a malfunction report. Three child list presenters
 * load the malfunction types and classes, the material classes and the requestors, and this
 * presenter attaches to them as their view. It forwards their UI calls to the editor view and
 * writes their selections into the upload argument. Every method reaches that argument through
 * getUploadBuzObjArg, which asks MalfunctionDataManager for it by user, so entered values are kept
 * there and not in fields here. The pages write into it with saveUpPage and saveDownPage, the
 * isUpPageValid and isDownPageValid checks read it back, and uploadEditedMalfunction sends it. A
 * successful upload clears it through clearCache.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.ReportRepairUserInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.presenter.MalfunctionTypeListPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.view.inter.MalfunctionTypeListView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.bean.MalfunctionRequestorBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.presenter.MalfunctionRequestorListPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.view.inter.MalfunctionRequestorListView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.presenter.MaterialClassListPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.view.inter.MaterialClassListView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implementing the three list view interfaces is what lets this presenter stand in as the
 * children's view.
 */
public class MalfunctionEditorPresenter extends BaseUserPresenter<MalfunctionEditorView>
            implements MalfunctionTypeListView, MaterialClassListView, MalfunctionRequestorListView {

    /**
     * Handle of the running upload, cancelled in detachView.
     */
    private Subscription mSubscription;
    /**
     * The three children live as long as this presenter and are reattached on each attachView.
     */
    private final MalfunctionTypeListPresenter mMalfunctionTypeListPresenter = new MalfunctionTypeListPresenter();
    private final MaterialClassListPresenter mMaterialClassListPresenter = new MaterialClassListPresenter();
    private final MalfunctionRequestorListPresenter mMalfunctionRequestorListPresenter = new MalfunctionRequestorListPresenter();

    @Override
    public void attachView(MalfunctionEditorView view) {
        // super runs first so getView() already works when a child calls back into this presenter.
        super.attachView(view);
        mMalfunctionTypeListPresenter.attachView(this);
        mMaterialClassListPresenter.attachView(this);
        mMalfunctionRequestorListPresenter.attachView(this);
    }

    /**
     * 加载报障上页list需要的數據
     */
    public void updateMalfunctionUpPage(String title) {
        // The up page also refreshes the down page's prefill, then starts the list loads; title is
        // passed to the type and requestor loads.
        updateMalfunctionDownPage();
        mMalfunctionTypeListPresenter.updateMalfunctionTypeList(title);
        mMaterialClassListPresenter.updateMaterialClassList();
        // The requestor list loads only when the module is not on the owner side; otherwise its
        // child presenter never loads.
        if(!ReportRepairModule.getInstance().isOwnerSide()) {
            mMalfunctionRequestorListPresenter.updateMalfunctionRequestorList(title);
        }
    }

    /**
     * 加载报障下页需要的數據
     */
    public void updateMalfunctionDownPage() {
        updateMalfunctionAddition();
    }

    private void updateMalfunctionAddition() {
        if (!isViewAttached()) {
            return;
        }
        // Hands the view the current upload argument so both pages can prefill from earlier
        // entries.
        getView().showMalfunctionArgUiAction(getUploadBuzObjArg());
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Children detach first, with retainInstance false, then this presenter's own view goes,
        // and then any pending upload is cancelled.
        mMalfunctionTypeListPresenter.detachView(false);
        mMaterialClassListPresenter.detachView(false);
        mMalfunctionRequestorListPresenter.detachView(false);
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Any call here uses the user to fetch the cached argument from MalfunctionDataManager.
     */
    public MalfunctionServerInterface.UploadMalfunctionArg getUploadBuzObjArg() {
        ReportRepairUserInterface lUser;
        try {
            lUser = (ReportRepairUserInterface) getView().getUser_2();
        } catch (ClassCastException e) {
            L.e("yoyo", "该项目的用户对象类必须实现com.cardapp.thailand.cic_asp.utils.reportRepair." +
                    "malfunction.model.bean.ReportRepairUserInterface接口");
            L.e("yoyo", e);
            lUser = null;
        } catch (Exception e) {
            // Any other failure, such as no logged-in user, shows the no-user UI and returns a new
            // empty argument rather than the cached one.
            getView().showUserNoExistUiAction();
            return new MalfunctionServerInterface.UploadMalfunctionArg();
        }
        return MalfunctionDataManager.getUploadBuzObjArg(lUser);
    }

    /**
     * The children are exposed so the editor view can drive their lists directly.
     */
    public MaterialClassListPresenter getMaterialClassListPresenter() {
        return mMaterialClassListPresenter;
    }

    public MalfunctionTypeListPresenter getMalfunctionTypeListPresenter() {
        return mMalfunctionTypeListPresenter;
    }

    public MalfunctionRequestorListPresenter getMalfunctionRequestorListPresenter() {
        return mMalfunctionRequestorListPresenter;
    }

    /**
     * 上传编辑好的worksheet
     */
    public void uploadEditedMalfunction() {
        if (!isViewAttached()) {return;}

        UserInterface lUser;
        try {
            // getUser_2 throws UserNotLoginException when nobody is logged in; the user is set on
            // the argument before it is sent.
            lUser = getView().getUser_2();
            getUploadBuzObjArg().setUser(lUser);
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        // The success callback dismisses this dialog before its attach check, while the error
        // callback dismisses it only after that check.
        showLoadingDialog();
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel
                .uploadMalfunctionObservable(getUploadBuzObjArg())
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // The cache is cleared only after success, so a failed upload keeps what
                        // was typed for a retry.
                        clearCache();
                        getView().closePage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler takes the exception, only the dialog is
                        // dismissed.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        // A NoSuchElementException is treated as a silent failure: the dialog
                        // closes and nothing is shown.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                            if(throwable instanceof ErrorCodeException) {
                                RequestStatus lRequestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // Bad-authority codes go to the view utility; any other code
                                // toasts, e.g. code 403 gives "System Error (403)".
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                        (UserBadAuthorityView) getView(), lRequestStatus)) {
                                    return;
                                }

                                String lServerErrorMsg = lRequestStatus.getStateMsg();
                                int lServerErrorCode = lRequestStatus.getStateCode();
                                showInfo("System Error (" + lServerErrorCode + ")");
                            } else {
                                // Any other exception is only printed, with no message to the
                                // user.
                                throwable.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * After this, the next getUploadBuzObjArg call gets whatever argument MalfunctionDataManager
     * then provides.
     */
    public void clearCache() {
        MalfunctionDataManager.clearUploadArg();
    }

    /**
     * The malfunction class and material class come from the children's current selections, not
     * from the parameters; the text, images, remark, audio length and property come from the
     * caller.
     */
    public void saveUpPage(MalfunctionPropertyBean propertyBean, String content, ArrayList<String> mContentImageUrlList, String remark, int audioTimeLength) {
        MalfunctionServerInterface.UploadMalfunctionArg lArg = getUploadBuzObjArg();
        MalfunctionClassBean lMalfunctionClassBean = mMalfunctionTypeListPresenter.getSelectedMalfunctionClassBean();
        MaterialClassBean lMaterialClassBean = mMaterialClassListPresenter.getSelectedMaterialClassBean();
        MalfunctionRequestorBean lMalfunctionRequestorBean = mMalfunctionRequestorListPresenter.getSelectedMalfunctionRequestorBean();
        lArg.setEditor1(lMalfunctionClassBean, lMaterialClassBean, content, mContentImageUrlList, remark);
        lArg.setAudioTimeLength(audioTimeLength);
        lArg.setPropertyBean(propertyBean);
    }

    public void saveDownPage(String companyName, String firstName, String lastName, String phone) {
        MalfunctionServerInterface.UploadMalfunctionArg lArg = getUploadBuzObjArg();
        lArg.setCompanyName(companyName);
        lArg.setFirstName(firstName);
        lArg.setLastName(lastName);
        lArg.setContactNumber(phone);
    }

    /**
     * The up page needs a property, a malfunction class, a material class and non-empty content;
     * images, remark and audio are optional.
     */
    public boolean isUpPageValid() {
        MalfunctionServerInterface.UploadMalfunctionArg lArg = getUploadBuzObjArg();
        if(lArg.getPropertyBean() == null) {
            return false;
        }
        if(lArg.getMalfunctionClass()== null) {
            return false;
        }
        if(lArg.getMaterialClass() == null) {
            return false;
        }
        if(TextUtils.isEmpty(lArg.getContent())) {
            return false;
        }
        return true;
    }

    /**
     * All four contact fields must be non-empty, and the contact "N/A" counts as missing, e.g.
     * "N/A" or "" returns false.
     */
    public boolean isDownPageValid() {
        MalfunctionServerInterface.UploadMalfunctionArg lArg = getUploadBuzObjArg();
        if(TextUtils.isEmpty(lArg.getCompanyName())) {
            return false;
        }
        if(TextUtils.isEmpty(lArg.getFirstName())) {
            return false;
        }
        if(TextUtils.isEmpty(lArg.getLastName())) {
            return false;
        }
        if(TextUtils.isEmpty(lArg.getContactNumber()) || "N/A".equals(lArg.getContactNumber())) {
            return false;
        }
        return true;
    }

    @Override
    public void showMalfunctionTypeListUi() {
        getView().showMalfunctionTypeListUi();
        // After the list is shown, the class already saved in the argument is passed back to the
        // child so the earlier choice is selected again.
        MalfunctionClassBean lBean = getUploadBuzObjArg().getMalfunctionClass();
        mMalfunctionTypeListPresenter.setSelectMalfunctionType(lBean);
    }

    @Override
    public void showLoadingMalfunctionTypeListUi() {
        getView().showLoadingMalfunctionTypeListUi();
    }

    @Override
    public void showEmptyMalfunctionTypeListUi() {
        getView().showEmptyMalfunctionTypeListUi();
    }

    @Override
    public void showFailMalfunctionTypeListUi() {
        getView().showFailMalfunctionTypeListUi();
    }

    @Override
    public void showSelectedMalfunctionTypeUiAction(int position, MalfunctionTypeBean bean) {
        // Choosing a type writes nothing into the argument; only choosing a class, below, does.
        getView().showSelectedMalfunctionTypeUiAction(position, bean);
        getView().showBtnEnable();
    }

    @Override
    public void showMalfunctionTypeClassListUi() {
        getView().showMalfunctionTypeClassListUi();
        mMalfunctionTypeListPresenter.setSelectMalfunctionClass(getUploadBuzObjArg().getMalfunctionClass());
    }

    @Override
    public void showSelectedMalfunctionClassUiAction(int position, MalfunctionClassBean bean) {
        // The argument is updated before the view hears of the choice, so a later save or
        // validation sees it.
        getUploadBuzObjArg().setMalfunctionClass(bean);
        getView().showSelectedMalfunctionClassUiAction(position, bean);
        getView().showBtnEnable();
    }

    @Override
    public void showMaterialClassListUi() {
        getView().showMaterialClassListUi();
        // Reselects the material class saved in the argument after the list appears.
        mMaterialClassListPresenter.setSelectedMaterialClass(getUploadBuzObjArg().getMaterialClass());
    }

    @Override
    public void showLoadingMaterialClassListUi() {
        getView().showLoadingMaterialClassListUi();
    }

    @Override
    public void showEmptyMaterialClassListUi() {
        getView().showEmptyMaterialClassListUi();
    }

    @Override
    public void showFailMaterialClassListUi() {
        getView().showFailMaterialClassListUi();
    }

    @Override
    public void showSelectedMaterialClassUiAction(int position, MaterialClassBean bean) {
        // As with classes, the material selection is stored in the argument before the view is
        // told.
        getUploadBuzObjArg().setMaterialClass(bean);
        getView().showSelectedMaterialClassUiAction(position, bean);
        getView().showBtnEnable();
    }

    @Override
    public void showMalfunctionRequestorListUi() {
        // The requestor is copied from the child's current selection into the argument each time
        // the list is shown; the selection callback below only updates the view.
        MalfunctionRequestorBean lBean = mMalfunctionRequestorListPresenter.getSelectedMalfunctionRequestorBean();
        getUploadBuzObjArg().setMalfunctionRequestorBean(lBean);
        getView().showMalfunctionRequestorListUi();
    }

    @Override
    public void showLoadingMalfunctionRequestorListUi() {
        getView().showLoadingMalfunctionRequestorListUi();
    }

    @Override
    public void showEmptyMalfunctionRequestorListUi() {
        getView().showEmptyMalfunctionRequestorListUi();
    }

    @Override
    public void showFailMalfunctionRequestorListUi() {
        getView().showFailMalfunctionRequestorListUi();
    }

    @Override
    public void showSelectedMalfunctionRequestorUiAction(MalfunctionRequestorBean bean) {
        getView().showSelectedMalfunctionRequestorUiAction(bean);
    }

    // ------------------- BaseView / UserBadAuthorityView: the child list presenters attach to
    // this presenter as their view, so what they ask of a view is passed on to the editor view.
    @Override
    public void showInfo(String s) { super.showInfo(s); }

    /**
     * Some of these overrides pass to super and others go straight to the editor view, each
     * guarded by isViewAttached.
     */
    @Override
    public void showWarning(String s) { if (isViewAttached()) getView().showWarning(s); }

    @Override
    public void showError(String s) { if (isViewAttached()) getView().showError(s); }

    @Override
    public void showDialog(String msg) { super.showDialog(msg); }

    @Override
    public void showDialog(String title, String msg) { if (isViewAttached()) getView().showDialog(title, msg); }

    @Override
    public void showDialog(android.support.v7.app.AlertDialog.Builder builder) { super.showDialog(builder); }

    @Override
    public void hideDialog() { if (isViewAttached()) getView().hideDialog(); }

    @Override
    public void showLoadingDialog(boolean fresh) { if (isViewAttached()) getView().showLoadingDialog(fresh); }

    @Override
    public void dismissLoadingDialog() { super.dismissLoadingDialog(); }

    @Override
    public String getResourceString(int res) { return super.getResourceString(res); }

    /**
     * Formats through the presenter's context rather than the view's.
     */
    @Override
    public String getResourceString(int res, Object... formatArgs) { return getContext().getString(res, formatArgs); }

    /**
     * Forwards without an attach guard, so UserNotLoginException reaches the child that asked.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException { return getView().getUser_2(); }

    /**
     * Child presenters that need a login get the editor view's login flow.
     */
    @Override
    public rx.Observable<UserInterface> showUserLoginUiAction() { return getView().showUserLoginUiAction(); }

    @Override
    public void showUserNoExistUiAction() { if (isViewAttached()) getView().showUserNoExistUiAction(); }

    @Override
    public void showKickOutUiAction(String msg) { if (isViewAttached()) getView().showKickOutUiAction(msg); }

    @Override
    public void showPermissionRejectUiAction(String msg) { if (isViewAttached()) getView().showPermissionRejectUiAction(msg); }

    @Override
    public void showIdentityInvalidationUiAction(String msg) { if (isViewAttached()) getView().showIdentityInvalidationUiAction(msg); }
}
