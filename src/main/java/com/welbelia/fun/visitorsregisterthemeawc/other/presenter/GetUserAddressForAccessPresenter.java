/*
 * Fetches the access addresses for the user cached in MMKV and reports the outcome to an attached
 * GetUserAddressForAccessView. A successful result is kept in mBean, which getList and
 * getFloorBena read, so they see data only after a success. detachView cancels a pending request,
 * and each callback also checks that the view is still attached before using it.
 */
package com.welbelia.fun.visitorsregisterthemeawc.other.presenter;

import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.OtherDataModel;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.OtherServerInterface;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.GetUserAddressForAccessResultBean;
import com.welbelia.fun.visitorsregisterthemeawc.other.view.inter.GetUserAddressForAccessView;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class GetUserAddressForAccessPresenter extends BasePresenter<GetUserAddressForAccessView> {

    private GetUserAddressForAccessResultBean mBean;
    private Subscription mSubscription;

    public void GetUserAddressForAccess() {
        if(!isViewAttached()){return;}

        // The argument starts from an empty string and then gets the cached user bean; it is final
        // so both callbacks can hand the same object back to the view.
        final OtherServerInterface.GetUserAddressForAccessArg args = new OtherServerInterface.GetUserAddressForAccessArg("");
        args.setUser(MMKVHelper.getUserBean(UserBean.class));
        Observable<GetUserAddressForAccessResultBean> observable =
                OtherDataModel.GetUserAddressForAccessObservable(args);
        // The subscription is kept so that detachView can cancel it.
        mSubscription = observable.subscribe(new Action1<GetUserAddressForAccessResultBean>() {
            @Override
            public void call(final GetUserAddressForAccessResultBean result) {
                if(!isViewAttached()){return;}
                mBean = result;
                getView().showGetUserAddressForAccessSuccUi(args,result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                if(!isViewAttached()){return;}
                getView().showGetUserAddressForAccessFailUi(args);
                error.printStackTrace();
            }
        });
    }

    public GetUserAddressForAccessResultBean getList(){
        return mBean;
    }

    public GetUserAddressForAccessResultBean.DataBean.FloorsBean getFloorBena(final int siteIndex){
        // Returns the first floor of the site at siteIndex, or null when the data list, that site
        // or its floor list is missing or empty; with three sites, index 2 passes 3 > 2, while
        // index 3 returns null.
        if(mBean.getData()!=null&&mBean.getData().size()>siteIndex
                &&mBean.getData().get(siteIndex).getFloors()!=null
                &&!mBean.getData().get(siteIndex).getFloors().isEmpty()){
            return mBean.getData().get(siteIndex).getFloors().get(0);
        }
        return null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

}
