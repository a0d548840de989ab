/*
 * Fetches the sample list through the shared SampleDataManager model and keeps the latest result
 * in mSampleBeanList, which the view reads by position and size after showSampleListUi. Errors
 * move the view to its empty or failed state, and server code 2003 is treated as an empty list,
 * not an error. The list is replaced only on success, so a failed refresh keeps the earlier list.
 * selectSample and the size and position getters need a list to have loaded first.
 */
package com.welbelia.thailand.cic_asp.sample.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.sample.model.SampleDataManager;
import com.welbelia.thailand.cic_asp.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.sample.model.bean.SampleBean;
import com.welbelia.thailand.cic_asp.sample.view.inter.SampleListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.pdf.R;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleListPresenter extends BasePresenter<SampleListView> {

    // param
    private SampleServerInterface.GetSampleListArg mGetBuzObjListArg;

    // resource
    private Subscription mSubscription;
    /**
     * Null until the first successful load; each later success replaces it whole.
     */
    List<SampleBean> mSampleBeanList;

    /**
     * One list argument is built here and reused by every update.
     */
    public SampleListPresenter() {
        mGetBuzObjListArg = new SampleServerInterface.GetSampleListArg();
    }

    public void updateSampleList() {
        if (!isViewAttached()) {
            return;
        }

        // if cache is null then load with progress bar
        if (mSampleBeanList == null) {
            getView().showLoadingSampleListUi();
        }

        mSubscription = SampleDataManager.sSampleDataModel.getBuzObjListObservable(mGetBuzObjListArg).Observable()
                .subscribe(new Action1<List<SampleBean>>() {
                    @Override
                    public void call(List<SampleBean> sampleBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Replaced only while a view is attached, so a result that arrives after
                        // detach is dropped.
                        mSampleBeanList = sampleBeanList;
                        getView().showSampleListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailSampleListUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptySampleListUi();
                            return;
                        }

                        // The failure UI is shown first, and error codes may then switch the view,
                        // so code 2003 ends on the empty state.
                        getView().showFailSampleListUi();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus)) {
                                return;
                            }
                            int code = requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            // For example, code 2003 shows the empty list, while code 42 shows
                            // "System Error (42)".
                            switch (code) {
                                case 2003:
                                    getView().showEmptySampleListUi();
                                    break;
                                default:
                                    showInfo("System Error (" + code + ")");
                                    break;
                            }
                            return;
                        }

                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling stops a late result from replacing the list or reaching the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    public List<SampleBean> getSampleBeanList() {
        return mSampleBeanList;
    }

    /**
     * With no list loaded this throws NullPointerException; position must be in 0 to size minus 1.
     */
    public SampleBean getSampleBean8Position(int position) {
        return mSampleBeanList.get(position);
    }

    /**
     * Passes the bean at position to the view's selection action; the same preconditions as
     * getSampleBean8Position apply.
     */
    public void selectSample(int position) {
        SampleBean bean = getSampleBean8Position(position);

        getView().showSelectedSampleUiAction(bean);
    }


    /**
     * Before the first successful load this throws rather than returning 0.
     */
    public int getSampleListSize() {
        return mSampleBeanList.size();
    }

}
