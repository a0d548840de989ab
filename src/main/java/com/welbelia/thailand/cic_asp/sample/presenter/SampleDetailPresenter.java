/*
 * Loads one sample's detail through the shared SampleDataManager model and moves the detail view
 * through its loading, shown, empty and failed states. updateSampleDetail subscribes once per
 * call. The fetched bean is stored only while a view is attached, and the view reads it back
 * through getSampleBean. An optional listener set with setListener hears each success and failure
 * before the view check, so it is told even when no view is attached. detachView cancels the
 * pending subscription.
 */
package com.welbelia.thailand.cic_asp.sample.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.sample.model.SampleDataManager;
import com.welbelia.thailand.cic_asp.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.sample.model.bean.SampleBean;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleDetailPresenter extends BasePresenter<SampleDetailView> {

    private OnSampleDetailListener mListener;

    /**
     * Package-private; stays null until a load succeeds while a view is attached.
     */
    SampleBean mSampleBean;
    // param
    private String mSampleId;

    // resource
    private Subscription mSubscription;

    /**
     * The id is rewrapped in a new GetSampleDetailArg on each update, so one presenter serves a
     * single sample.
     */
    public SampleDetailPresenter(String SampleId) {
        mSampleId = SampleId;
    }

    public void updateSampleDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingSampleDetailUi();

        SampleServerInterface.GetSampleDetailArg getSampleDetailArg = new SampleServerInterface.GetSampleDetailArg(mSampleId);
        // The subscription is kept so detachView can cancel it.
        mSubscription = SampleDataManager.sSampleDataModel.getBuzObjDetailObservable(getSampleDetailArg).Observable()
                .subscribe(new Action1<SampleBean>() {
                    @Override
                    public void call(SampleBean sampleBean) {
                        // listener
                        if (mListener != null) {
                            mListener.onGetSampleDetailSucc(sampleBean);
                        }

                        // main
                        if (!isViewAttached()) {
                            return;
                        }

                        // Stored before showSampleDetailUi so the view can read it through
                        // getSampleBean during that call.
                        mSampleBean = sampleBean;

                        getView().showSampleDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // listener
                        if (mListener != null) {
                            mListener.onGetSampleDetailFail(throwable);
                        }

                        // main
                        if (!isViewAttached()) {
                            return;
                        }

                        // Even when the shared handler deals with the error, the view still moves
                        // to its failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailSampleDetailUi();
                            return;
                        }

                        // NoSuchElementException means no detail, so the empty state is shown
                        // instead of failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptySampleDetailUi();
                            return;
                        }

                        getView().showFailSampleDetailUi();

                        // The authority helper may take a server error code; otherwise, e.g., code
                        // 42 adds "System Error (42)" to the failure state.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus)) {
                                return;
                            }
                            int code = requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            showInfo("System Error (" + code + ")");
                            return;
                        }

                        // Any other error gets the generic failed-to-get-data message.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }

                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling stops a late result from reaching the view or the listener.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    public SampleBean getSampleBean() {
        return mSampleBean;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SampleDetailPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }


    // listener

    public interface OnSampleDetailListener {
        /**
         * Receives the fetched bean, whether or not a view is attached.
         */
        void onGetSampleDetailSucc(SampleBean bean);
        /**
         * Receives every load error, before the presenter decides which view state to show.
         */
        void onGetSampleDetailFail(Throwable throwable);
    }
}
