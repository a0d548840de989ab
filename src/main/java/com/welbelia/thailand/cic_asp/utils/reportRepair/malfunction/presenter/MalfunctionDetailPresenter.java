/*
 * Loads the detail of one repair order for a detail view, with a choice of data-model mode, and
 * exposes the work bills, scores and remarks of the loaded result. Both public refresh methods
 * lead to one private loader and differ only in the mode passed to setMode. The request carries
 * the logged-in user and the order id. It also carries the staff role set through setAppStaffRole
 * when the module is not on the owner side. Results go first to an optional listener and then, if
 * the view is still attached, to the view, where errors are sorted into common, empty, authority,
 * coded and generic cases.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 维修单详情
 */
public class MalfunctionDetailPresenter extends
        BasePresenter<MalfunctionDetailView> {

    private String mMalfunctionId;
    /**
     * Read when a request is built, so it must be set before refreshing; it stays null if
     * setAppStaffRole was never called.
     */
    private String mAppStaffRole;
    private Subscription mSubscription;
    MalfunctionBean mMalfunctionBean = null;
    private OnMalfunctionDetailListener mListener;

    public MalfunctionDetailPresenter(String malfunctionId) {
        mMalfunctionId = malfunctionId;
    }


    ///////////////////////////////////////////////////////////////////
    //
    // 刷新获得详细数据
    //
    ///////////////////////////////////////////////////////////////////
    public void updateMalfunctionDetail() {
        // Passes 4 here and 1 in the cache variant to setMode unchanged; the data model defines
        // what each mode does.
        updateMalfunctionDetail(4);
    }
    public void updateMalfunctionDetailFromCache() {
        updateMalfunctionDetail(1);
    }

    private void updateMalfunctionDetail(int mode) {
        // No attached view means no request; if the view reports no logged-in user, the no-user
        // action is shown instead.
        if (!isViewAttached()) {return;}

        getView().showLoadingMalfunctionDetailUi();

        UserInterface user = null;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        MalfunctionServerInterface.GetMalfunctionDetailArg arg = new MalfunctionServerInterface.GetMalfunctionDetailArg(
                user,
                mMalfunctionId
        );
        // 外部入口，i端处理应该向后台传递自己的角色
        if (!ReportRepairModule.getInstance().isOwnerSide()) {
            // The role is copied into the request now, so a later setAppStaffRole affects only the
            // next refresh.
            arg.setAppStaffRole(mAppStaffRole);
        }
        // Each call replaces the stored subscription, and detachView cancels only the latest one.
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel
                .getBuzObjDetailObservable(arg)
                .setMode(mode)      // 缓存 - 优先Cache - 仅仅Cache
                .Observable()
                .subscribe(new Action1<MalfunctionBean>() {
                               @Override
                               public void call(MalfunctionBean malfunctionBean) {
                                   // 外部通知
                                   if (null != mListener) {
                                       // The listener is told before the attached check, so it
                                       // also hears results that arrive after detach.
                                       mListener.onGetMalfunctionDetailSucc(malfunctionBean);
                                   }

                                   if (!isViewAttached()) {return;}

                                   // The bean is stored only while attached; failures leave the
                                   // previous bean in place.
                                   mMalfunctionBean = malfunctionBean;
                                   getView().showMalfunctionDetailUi();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // 外部通知
                                if (null != mListener) {
                                    mListener.onGetMalfunctionDetailFail(throwable);
                                }

                                if (!isViewAttached()) {return;}

                                // 处理共通异常
                                if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                                    // When the shared handler has recognised the error, it has
                                    // already reacted, and only the failure state is added.
                                    getView().showFailMalfunctionDetailUi();
                                    return;
                                }

                                // 会抛出此异常的场合
                                if (throwable instanceof NoSuchElementException) {
                                    // NoSuchElementException is shown as an empty detail rather
                                    // than a failure.
                                    getView().showEmptyMalfunctionDetailUi();
                                    return;
                                }

                                // 看看是用户权限相关的异常吗
                                getView().showFailMalfunctionDetailUi();
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // The cast requires the view to also implement
                                    // UserBadAuthorityView; a true return means the authority code
                                    // was handled. Otherwise, for example, state code 403 shows
                                    // "System Error (403)".
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                            return;
                                    // 输出信息
                                    int code = requestStatus.getStateCode();
                                    String msg = requestStatus.getStateMsg();
                                    showInfo("System Error (" + code + ")");
                                    return;
                                }

                                // 输出提示
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        });

    }


    public void setAppStaffRole(String appStaffRole) {
        // Only used when the module is not on the owner side.
        mAppStaffRole = appStaffRole;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // The request is cancelled after the base detach, so pending callbacks no longer reach the
        // listener or the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }

    }

    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }

    public MalfunctionDetailPresenter setListener(OnMalfunctionDetailListener listener) {
        // Returns this so the call can be chained after the constructor.
        mListener = listener;
        return this;
    }


    /**
     * These accessors read the loaded bean with no null check, so they need a successful load
     * first; sizes and positions come from the same bean.
     */
    public MalfunctionBean.WorkBill getWorkBillBean(int position) { return getMalfunctionBean().getWorkBill().get(position); }
    public int getMalfunctionWorkBillListSize() { return getMalfunctionBean().getWorkBill().size(); }
    public List<MalfunctionBean.WorkBill> getWorkBillList() { return getMalfunctionBean().getWorkBill(); }
    public MalfunctionBean.MalfunctionScore getMalfunctionScoreBean(int position) { return getMalfunctionBean().getMalfunctionScore().get(position); }
    public int getMalfuctionScoreListSize() { return getMalfunctionBean().getMalfunctionScore().size(); }
    /**
     * The remark accessors read the field directly instead of through getMalfunctionBean, with the
     * same result.
     */
    public int getMalfunctionRemarkListSize() { return mMalfunctionBean.getMalfunctionRemark().size(); }
    public MalfunctionBean.MalfunctionRemark getMalfunctionRemarBean(int position) {
        return mMalfunctionBean.getMalfunctionRemark().get(position);
    }

    //////////////////////////////////////////////////////////////////////////////
    // 监听需要的接口类
    //////////////////////////////////////////////////////////////////////////////
    public interface OnMalfunctionDetailListener {
        /**
         * Both callbacks run whether or not a view is attached, and before any view update.
         */
        void onGetMalfunctionDetailSucc(MalfunctionBean bean);
        void onGetMalfunctionDetailFail(Throwable e);
    }


}
