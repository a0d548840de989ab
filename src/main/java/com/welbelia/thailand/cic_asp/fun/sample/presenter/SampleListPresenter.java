/*
 * Loads the whole sample list in one request and keeps it, so the view can ask for its size and
 * for items by position. updateSampleList shows the loading UI only when no list has been loaded
 * yet. Errors map to the fail or empty UI. selectSample passes the bean at a position to the view.
 */
package com.welbelia.thailand.cic_asp.fun.sample.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleDataManager;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.SampleBean;
import com.welbelia.thailand.cic_asp.fun.sample.view.inter.SampleListView;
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
    private   Subscription                             mSubscription;
    private   SampleServerInterface.GetSampleListArg mGetBuzObjListArg;//获取所有buzObjs的请求参数
    /**
     * Null until the first successful load, and replaced rather than merged by each later one.
     */
    List<SampleBean> mSampleBeanList; //list 可供重复用

    public SampleListPresenter() {
        mGetBuzObjListArg = new SampleServerInterface.GetSampleListArg();
    }

    /**
     * 刷新一遍sample列表
     */
    public void updateSampleList() {
        if (!isViewAttached()) {
            return;
        }
        if (mSampleBeanList == null) {//还没有数据时才显示loading
            getView().showLoadingSampleListUi();
        }
        // The single argument built in the constructor is reused for every refresh, and each call
        // replaces mSubscription.
        mSubscription = SampleDataManager.sSampleDataModel.getBuzObjListObservable(mGetBuzObjListArg).Observable()
                .subscribe(new Action1<List<SampleBean>>() {
                    @Override
                    public void call(List<SampleBean> sampleBean) {
                        // 成功
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored only while a view is attached; a result that arrives after detach
                        // is discarded.
                        mSampleBeanList = sampleBean;
                        getView().showSampleListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // 失败
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailSampleListUi();
                            return;
                        } else if (e instanceof NoSuchElementException) {
                            getView().showEmptySampleListUi();
                            return;
                        } else {
                            getView().showFailSampleListUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {//请不要在这里面出现对 getView() 的操作，它只是转递对象接口
                                    return;
                                } else {
                                    int code = requestStatus.getStateCode();
                                    requestStatus.getStateMsg();
                                    // State code 2003 is treated as an empty result and shows the
                                    // empty UI after the fail UI already shown. Any other code,
                                    // e.g. 404, shows "System Error (404)".
                                    switch (code){
                                        case 2003:
                                            getView().showEmptySampleListUi();
                                            break;
                                        default:
                                            showInfo("System Error" + " (" + code + ")");
                                    }
                                }
                            } else {
                                // Exceptions without an error code get the generic
                                // failed-to-get-data message.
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
        // Cancels the pending list request when the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取其内置实例
     */
    public List<SampleBean> getSampleBeanList() {
        return mSampleBeanList;
    }
    /**
     * Indexes straight into the stored list, so it needs a prior successful load and a position
     * from 0 to size minus 1, e.g. 0 to 4 for five items.
     */
    public SampleBean getSampleBean8Position(int position){
        return mSampleBeanList.get(position);
    }

    /**
     * Calls getView without an attachment check, so it expects an attached view as well as a
     * loaded list.
     */
    public void selectSample(int position) {

        SampleBean buzobj = getSampleBean8Position(position);
        getView().showSelectedSampleUiAction(buzobj); //传递给view
    }


    /**
     * Reads the size of the stored list, so it also needs a successful load first.
     */
    public int getSampleListSize() {
        return mSampleBeanList.size();
    }

}
