/*
 * Loads the detail of one repair order by id for a detail view and keeps the result for later
 * getters. updateMalfunctionDetail shows a loading state, takes the logged-in user from the view,
 * builds the detail request and subscribes to the data model's observable. Each outcome goes first
 * to an optional listener, even after detach, and is applied to the view only while it is still
 * attached. Errors are routed in turn to the common exception handler, to an empty state for
 * NoSuchElementException, to authority handling or a coded system message for ErrorCodeException,
 * and otherwise to a generic failure toast.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 维修单详情
 */
public class MalfunctionChargeInfoDetailPresenter extends
        BasePresenter<MalfunctionDetailView> {

    /**
     * Order id fixed at construction and sent with every request.
     */
    private String mMalfunctionId;
    private Subscription mSubscription;
    /**
     * Last detail that loaded successfully. It stays null until the first success and is not
     * cleared on failure, so the getters below keep seeing the earlier result.
     */
    MalfunctionBean mMalfunctionBean = null;
    /**
     * Optional observer of every result, set through setListener.
     */
    private OnMalfunctionDetailListener mListener;

    public MalfunctionChargeInfoDetailPresenter(String malfunctionId) {
        mMalfunctionId = malfunctionId;
    }

    public void updateMalfunctionDetail() {
        // Nothing happens without an attached view; if the view reports no logged-in user, the
        // no-user action is shown and no request is sent.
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
        // The subscription is kept so detachView can cancel it. No scheduler is set here, so the
        // callbacks run on whatever thread the model's observable uses.
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel
                .getBuzObjDetailObservable(arg).Observable()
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

                                   // The bean is stored only while attached, so a result arriving
                                   // after detach is not kept here.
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
                                    getView().showEmptyMalfunctionDetailUi();
                                    return;
                                }

                                // 看看是用户权限相关的异常吗
                                getView().showFailMalfunctionDetailUi();
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // The cast requires the view to also implement
                                    // UserBadAuthorityView; a true return means the authority code
                                    // was handled. Other codes show a coded message; for example,
                                    // state code 500 gives "System Error (500)".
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

    public MalfunctionChargeInfoDetailPresenter setListener(OnMalfunctionDetailListener listener) {
        // Returns this so the call can be chained after the constructor.
        mListener = listener;
        return this;
    }


    // 公开接口为了补全空值进行的对应
    public MalfunctionBean.MalfunctionMaterial getMalfunctionMaterialBean(int position) { return getMalfunctionBean().getMalfunctionMaterial().get(position); }
    /**
     * Returns 0 while no detail is loaded; getMalfunctionMaterialBean has no such check, so
     * positions should stay below this size.
     */
    public int getMalfunctionMaterialBeanSize() { return getMalfunctionBean() == null ? 0 : getMalfunctionBean().getMalfunctionMaterial().size(); }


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
