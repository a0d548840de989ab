/*
 * Loads one sample's detail by id and keeps the last successful bean, which getSampleBean returns.
 * updateSampleDetail shows a loading state and subscribes to the shared data model. On each
 * outcome it first notifies an optional listener. Then, if a view is attached, it stores the bean
 * or chooses between the fail and empty UIs. detachView cancels the pending request.
 */
package com.welbelia.thailand.cic_asp.fun.sample.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleDataManager;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.SampleBean;
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleDetailPresenter extends BasePresenter<SampleDetailView> {
        private Subscription mSubscription;
        private String           mSampleId;

        public SampleDetailPresenter(String SampleId) {
            mSampleId = SampleId;
        }
        /**
         * Null until a load succeeds while a view is attached; a result that arrives after detach
         * reaches the listener but is not stored.
         */
        SampleBean mSampleBean;

        public void updateSampleDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingSampleDetailUi();
        final SampleServerInterface.GetSampleDetailArg getBuzObjDetailArg
                = new SampleServerInterface.GetSampleDetailArg(mSampleId);
        // Each call builds a fresh argument from the stored id and replaces mSubscription, so only
        // the newest request is cancelled on detach.
        mSubscription = SampleDataManager.sSampleDataModel.getBuzObjDetailObservable(getBuzObjDetailArg)
                .Observable()
                .subscribe(new Action1<SampleBean>() {
                    @Override
                    public void call(SampleBean SampleBean) {
                        // 第一个Action用于处理onNext()方法传递过来的数据。
                        if (mListener != null) {
                            // The listener runs before the attachment check, so it hears every
                            // outcome even when no view is attached.
                            mListener.onGetSampleDetailSucc(SampleBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                           // The bean is stored before the view is told to show it, so the view
                           // can read it back through getSampleBean.
                           mSampleBean = SampleBean;
                           getView().showSampleDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // 第二个Action用于处理onError()方法传递过来的异常。

                          if (mListener != null) {
                              mListener.onGetSampleDetailFail(e);
                          }

                        if (!isViewAttached()) {
                            return;
                        }    if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailSampleDetailUi();
                            return;
                        } else if (e instanceof NoSuchElementException) {
                             getView().showEmptySampleDetailUi();
                            return;
                        } else {
                            getView().showFailSampleDetailUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                // An error code not claimed by the bad-authority handler is shown
                                // as "System Error (code)". Exceptions without an error code get
                                // the generic failed-to-get-data message.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                } else {
                                    int code = requestStatus.getStateCode();
                                    requestStatus.getStateMsg();
                                    showInfo("System Error" + " (" + code + ")");
                                }
                            } else {

                                showInfo(R.string.util_toast_failed_get_data);//对话框提示一下
                                e.printStackTrace();
                            }


                        }

                    }
                });
    }



    @Override

        public void detachView(boolean retainPresenterInstance) {
            super.detachView(retainPresenterInstance);
            // Cancels the pending detail request after the base detach.
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }

    /**
     * 获取presenter保存的实例
     *
     * @return null 可能为空
     */
    public SampleBean getSampleBean() {
        return mSampleBean;
    }

    /**
         * 详情获取结果回调接口
         */
        public interface OnSampleDetailListener {

            void onGetSampleDetailSucc(SampleBean SampleBean);

            void onGetSampleDetailFail(Throwable e);
        }



        private OnSampleDetailListener mListener;

        /**
         * Returns this so the listener can be set in the same expression that creates the
         * presenter. Passing null turns notifications off, because both calls check for null.
         */
        public SampleDetailPresenter setListener(OnSampleDetailListener listener) {
            mListener = listener;
            return this;
        }


    }
