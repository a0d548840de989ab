/*
 * Requests one company's detail by id from the shared company data model. It forwards the outcome
 * to the attached view, either as success with the bean or as a bare failure. Both callbacks
 * recheck attachment, because the answer can arrive after the view has gone.
 */
package com.welbelia.fun.companyList.presenter;

import com.welbelia.fun.companyList.model.CompanyDataManager;
import com.welbelia.fun.companyList.model.CompanyServerInterface;
import com.welbelia.fun.companyList.model.bean.CompanyDetailBean;
import com.welbelia.fun.companyList.view.inter.CompanyDetailView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class CompanyDetailPresenter extends BasePresenter<CompanyDetailView> {

    private Subscription mSubscription;

    /**
     * Returns at once when no view is attached. Otherwise it wraps the id in the request argument
     * and subscribes, with no check for an earlier call that is still pending.
     */
    public void getShopDetail(long companyId) {
        if (!isViewAttached()) {
            return;
        }

        CompanyServerInterface.GetCompanyDetailArg arg = new CompanyServerInterface.GetCompanyDetailArg(companyId);
        CompanyDataManager.sCompanyDataModel.getCompanyDetailObservable(arg).subscribe(
                new Action1<CompanyDetailBean>() {
                    @Override
                    public void call(CompanyDetailBean data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showBiCompanyDetailSucc(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The throwable is not passed on, so the view only learns that loading
                        // failed, not why.
                        getView().showBiCompanyDetailFail();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
