/*
 * Presenter that loads the call-service class list for the current language and hands it to the
 * attached view, or tells the view the load failed. The request goes through
 * CsDataManager.sCsDataModel with the language type from AppConfiguration. The resulting
 * Subscription is kept so detachView can cancel a pending load, and item clicks are passed
 * straight back to the view.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.presenter;

import com.welbelia.thailand.cic_asp.fun.call_service.model.CsDataManager;
import com.welbelia.thailand.cic_asp.fun.call_service.model.CsServerInterface;
import com.welbelia.thailand.cic_asp.fun.call_service.model.bean.CsHomeBean;
import com.welbelia.thailand.cic_asp.fun.call_service.view.inter.CsHomeView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class CsHomePresenter extends BasePresenter<CsHomeView> {

    private Subscription mSubscription;

    public void getCsHomeClassList() {
        // Skips the request when no view is attached, since a result would have nowhere to go.
        if (!isViewAttached()) {
            return;
        }

        int languageType = AppConfiguration.getInstance().getLanguageType();
        CsServerInterface.GetCallServiceClassListArg arg = new CsServerInterface.GetCallServiceClassListArg(2, languageType);
        // Each call overwrites mSubscription, so detachView can reach only the most recent
        // request.
        mSubscription = CsDataManager.sCsDataModel.getCallServiceClassListObservable(arg)
                .subscribe(new Action1<ArrayList<CsHomeBean>>() {
                    @Override
                    public void call(ArrayList<CsHomeBean> csHomeBeans) {
                        // The view may detach before the response arrives, so each callback checks
                        // attachment again.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showHomeListSucc(csHomeBeans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showHomeListFail();

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops a pending result from being delivered after the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void clickItem(CsHomeBean bean, int position) {
        if (!isViewAttached()) {
            return;
        }
        getView().clickItem(bean, position);
    }
}
