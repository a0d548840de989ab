/*
 * Exposes RxJava observables for floor plans, shop classes and shop details. Each method builds a
 * ModelSource from the module's context and background server option, a request from
 * RcServerInterface, and a Gson parse function. Every method sets the same non-null validity
 * check, error-code pre-handler and logging, but each passes its own mode value. The two list
 * methods that use mode 1 also read and write the static RcDataCache through memory functions; the
 * search and detail methods use mode 2 without them. Because the cache is static and reset on
 * construction, creating any RcDataModel, as CbMerchantDataManager does, empties the cache for all
 * instances.
 */
package com.welbelia.fun.cbMerchant.model;

import android.content.Context;

import com.welbelia.fun.cbMerchant.CbMerchantModule;
import com.welbelia.fun.cbMerchant.model.bean.FloorPlanListBean;
import com.welbelia.fun.cbMerchant.model.bean.ShopClassListBean;
import com.welbelia.fun.cbMerchant.model.bean.ShopDetailBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class RcDataModel {
    /**
     * Shared by every RcDataModel and replaced, not cleared, by construction or
     * destroyRcDataCache.
     */
    public static RcDataCache sRcDataCache;

    {
        // This is an instance initializer on a static field, so each new RcDataModel swaps in an
        // empty cache that every other instance then sees.
        sRcDataCache = new RcDataCache();
    }


    public RcDataModel() {
    }


    private Context getContext() {
        return CbMerchantModule.getInstance().getContext();
    }

    private ServerOption getBgServerOption() {
        return CbMerchantModule.getInstance().getBgServerOption();
    }

    /**
     * Same value 2 that CbMerchantServerInterface sends as ClientType.
     */
    private long getAndroidClient() {
        return 2l;
    }

    private long getLanguageType() {
        return CbMerchantModule.getInstance().getLanguageType();
    }

    private Locale getLanguageMode() {
        return CbMerchantModule.getInstance().getLanguageMode();
    }

    /**
     * Replaces the shared cache object, so later memory reads from any instance return null until
     * a list is stored again.
     */
    public void destroyRcDataCache() {
        sRcDataCache = new RcDataCache();
    }

    /**
     * The request is built from the argument, and the JSON response is parsed into a list of floor
     * plans.
     */
    public Observable<ArrayList<FloorPlanListBean>> getFloorPlanListObservable(RcServerInterface.GetFloorPlanListArg request) {
        return new ModelSource<ArrayList<FloorPlanListBean>>(
                getContext(), getBgServerOption(), RcServerInterface.GetFloorPlanList.getInstance(request),
                new Func1<String, ArrayList<FloorPlanListBean>>() {
                    @Override
                    public ArrayList<FloorPlanListBean> call(String jsonStr) {
                        // A JSON null yields a null list, which the validity check below rejects.
                        ArrayList<FloorPlanListBean> result = new Gson().fromJson(
                                jsonStr,
                                new TypeToken<ArrayList<FloorPlanListBean>>(){}.getType()
                        );
                        return result;
                    }
                })
                .setIsDataValidFun(new Func1<ArrayList<FloorPlanListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<FloorPlanListBean> resultObj) {
                        return resultObj != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .setMemoryFun(new Func1<HttpRequestable, ArrayList<FloorPlanListBean>>() {
                    @Override
                    public ArrayList<FloorPlanListBean> call(HttpRequestable request) {
                        return sRcDataCache.getFloorPlanListBeen();
                    }
                }, new Action1<ArrayList<FloorPlanListBean>>() {
                    @Override
                    public void call(ArrayList<FloorPlanListBean> resultObj) {
                        sRcDataCache.setFloorPlanListBeen(resultObj);
                    }
                })
                .Observable();
    }

    /**
     * Uses the same SearchShopClassList request as searchShopClassListObservable, but this variant
     * runs in mode 1 and reads and writes the shop class list in sRcDataCache.
     */
    public Observable<ArrayList<ShopClassListBean>> getShopClassListObservable(RcServerInterface.SearchShopClassListArg request) {
        return new ModelSource<ArrayList<ShopClassListBean>>(
                getContext(), getBgServerOption(), RcServerInterface.SearchShopClassList.getInstance(request),
                new Func1<String, ArrayList<ShopClassListBean>>() {
                    @Override
                    public ArrayList<ShopClassListBean> call(String jsonStr) {
                        ArrayList<ShopClassListBean> result = new Gson().fromJson(
                                jsonStr,
                                new TypeToken<ArrayList<ShopClassListBean>>(){}.getType()
                        );
                        return result;
                    }
                })
                .setIsDataValidFun(new Func1<ArrayList<ShopClassListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ShopClassListBean> resultObj) {
                        return resultObj != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .setMemoryFun(new Func1<HttpRequestable, ArrayList<ShopClassListBean>>() {
                    @Override
                    public ArrayList<ShopClassListBean> call(HttpRequestable request) {
                        return sRcDataCache.getShopClassListBeen();
                    }
                }, new Action1<ArrayList<ShopClassListBean>>() {
                    @Override
                    public void call(ArrayList<ShopClassListBean> resultObj) {
                        sRcDataCache.setShopClassListBeen(resultObj);
                    }
                })
                .Observable();
    }

    /**
     * Mode 2 with no memory functions, so search results are never written to sRcDataCache. This
     * means a search leaves the list cached by getShopClassListObservable intact.
     */
    public Observable<ArrayList<ShopClassListBean>> searchShopClassListObservable(RcServerInterface.SearchShopClassListArg request) {
        return new ModelSource<ArrayList<ShopClassListBean>>(
                getContext(), getBgServerOption(), RcServerInterface.SearchShopClassList.getInstance(request),
                new Func1<String, ArrayList<ShopClassListBean>>() {
                    @Override
                    public ArrayList<ShopClassListBean> call(String jsonStr) {
                        ArrayList<ShopClassListBean> result = new Gson().fromJson(
                                jsonStr,
                                new TypeToken<ArrayList<ShopClassListBean>>(){}.getType()
                        );
                        return result;
                    }
                })
                .setIsDataValidFun(new Func1<ArrayList<ShopClassListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ShopClassListBean> resultObj) {
                        return resultObj != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Wraps shopId in a GetShopDetailsArg and parses the response as a single ShopDetailBean. It
     * is not cached, and a null parse result fails the validity check.
     */
    public Observable<ShopDetailBean> getShopDetailObservable(long shopId) {
        return new ModelSource<ShopDetailBean>(
                getContext(), getBgServerOption(), RcServerInterface.GetShopDetails.getInstance(new RcServerInterface.GetShopDetailsArg(shopId)),
                new Func1<String, ShopDetailBean>() {
                    @Override
                    public ShopDetailBean call(String jsonStr) {
                        ShopDetailBean result = new Gson().fromJson(
                                jsonStr,
                                new TypeToken<ShopDetailBean>(){}.getType()
                        );
                        return result;
                    }
                })
                .setIsDataValidFun(new Func1<ShopDetailBean, Boolean>() {
                    @Override
                    public Boolean call(ShopDetailBean resultObj) {
                        return resultObj != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * A non-static inner class, so each cache is bound to the RcDataModel that created it. Both
     * lists stay null until their setters run, and the setters keep the given list reference
     * without copying it.
     */
    public class RcDataCache {
        ArrayList<ShopClassListBean> mShopClassListBeen;
        ArrayList<FloorPlanListBean> mFloorPlanListBeen;

        public ArrayList<ShopClassListBean> getShopClassListBeen() {
            return mShopClassListBeen;
        }

        public void setShopClassListBeen(ArrayList<ShopClassListBean> shopClassListBeen) {
            mShopClassListBeen = shopClassListBeen;
        }

        public ArrayList<FloorPlanListBean> getFloorPlanListBeen() {
            return mFloorPlanListBeen;
        }

        public void setFloorPlanListBeen(ArrayList<FloorPlanListBean> floorPlanListBeen) {
            mFloorPlanListBeen = floorPlanListBeen;
        }
    }
}
