/*
 * Adapts the generic business-object data manager to shop data. Each hook returns either a request
 * object from the two server interfaces or a Gson parse of the raw JSON reply, and context, server
 * option and locale come from the module singleton. Shop lists go through one paged cache with a
 * page size of 10. getBuzObjMultiPageCache stores the current list arguments in that cache, and
 * the cache builds its first-page request from them. Clearing replaces the cache object, so a
 * reference taken earlier through getRcMultiPageCache still points at the old one. A static helper
 * builds a separate observable for a single shop that does not use the cache.
 */
package com.welbelia.fun.cbMerchant.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.cbMerchant.CbMerchantModule;
import com.welbelia.fun.cbMerchant.model.bean.ResultBean;
import com.welbelia.fun.cbMerchant.model.bean.ShopListBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class RcShopSearchDataModel extends BaseBuzObjDataManager<ShopListBean, ResultBean, CbMerchantServerInterface.UploadCbMerchantArg, CbMerchantServerInterface.DeleteCbMerchantArg, RcServerInterface.GetShopDetailsArg, CbMerchantServerInterface.GetCbMerchantDetail4EditingArg, CbMerchantServerInterface.GetCbMerchantListArg, RcServerInterface.GetShopListArg, CbMerchantServerInterface.EditCbMerchantArg>{

    private static final String TAG = RcShopSearchDataModel.class.getSimpleName();

    /**
     * Public and replaced rather than cleared; every replacement uses the same page size of 10 as
     * the constructor.
     */
    public RcMultiPageBuzObjCache mRcMultiPageCache;

    public RcShopSearchDataModel(){
        super();
        mRcMultiPageCache = new RcMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The new cache starts with no list arguments, so getBuzObjMultiPageCache must run again
        // before a first-page request can carry any.
        mRcMultiPageCache = new RcMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return CbMerchantModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return CbMerchantModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CbMerchantModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged shop cache; unlike destroyAllCache it does not call the base class
     * cleanup.
     */
    public void destroyBuzObjMultiCache(){
        mRcMultiPageCache = new RcMultiPageBuzObjCache(10);
    }

    public RcMultiPageBuzObjCache getRcMultiPageCache() {
        return mRcMultiPageCache;
    }

    /**
     * Non-static so that createFirstPageRequester can reach the outer model's locale and request
     * factory.
     */
    public class RcMultiPageBuzObjCache extends MultiPageBuzObjDataSet<ShopListBean> {

        /**
         * Null until setGetBuzObjMultiListArg runs; createFirstPageRequester passes it on
         * unchecked.
         */
        private RcServerInterface.GetShopListArg mGetBuzObjMultiListArg;

        public RcMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(RcServerInterface.GetShopListArg getBuzObjMultiListArg){
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = RcShopSearchDataModel.this.getLanguageMode();
            return RcShopSearchDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int startIndex, RcServerInterface.GetShopListArg getArg){
        return RcServerInterface.GetShopList.getInstance(getArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<ShopListBean> getBuzObjMultiPageCache(RcServerInterface.GetShopListArg getBuzObjMultiListArg) {
        mRcMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mRcMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, CbMerchantServerInterface.GetCbMerchantListArg switchGetArg) {
        return CbMerchantServerInterface.GetCbMerchantList.newInstance(languageMode, switchGetArg);
    }

    @Override
    protected List<ShopListBean> parseBuzObjListFromResult(String jsonResult) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<ShopListBean>>() {}.getType();
        List<ShopListBean> data = gson.fromJson(jsonResult, listType);
        return data;
    }

    @Override
    protected ShopListBean createDefaultBuzObjObservable(CbMerchantServerInterface.GetCbMerchantDetail4EditingArg mArg) {
        return new ShopListBean();
    }

    @Override
    protected String serializationBuzObj(ShopListBean devModuleSwitch) {
        Gson gson = new Gson();
        return gson.toJson(devModuleSwitch);
    }

    @Override
    protected ShopListBean parseSingleBuzObjFromResult(String jsonResult) {
        Gson gson = new Gson();
        return gson.fromJson(jsonResult, ShopListBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, RcServerInterface.GetShopDetailsArg getShopDetailsArg) {
        return RcServerInterface.GetShopDetails.getInstance(getShopDetailsArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String jsonResult) {
        Gson gson = new Gson();
        return gson.fromJson(jsonResult, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, CbMerchantServerInterface.UploadCbMerchantArg mArg) {
        return CbMerchantServerInterface.UploadCbMerchant.newAdditionInstance(languageMode, mArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, CbMerchantServerInterface.DeleteCbMerchantArg mArg) {
        return CbMerchantServerInterface.DeleteCbMerchant.newInstance(languageMode, mArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, CbMerchantServerInterface.EditCbMerchantArg mArg) {
        return new CbMerchantServerInterface.EditCbMerchant(mArg);
    }

    /**
     * Builds a ModelSource observable on the module's background server option; the reply is
     * parsed as a JSON array and only its first entry is emitted.
     */
    public static Observable<ShopListBean> getOtherCbMerchantObservable(String shopId){
        Context context = CbMerchantModule.getInstance().getContext();
        ServerOption bgServerOption = CbMerchantModule.getInstance().getBgServerOption();
        Func1<String, ShopListBean> parseFun = new Func1<String, ShopListBean>() {
            @Override
            public ShopListBean call(String result) {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<ShopListBean>>() {}.getType();
                List<ShopListBean> data = gson.fromJson(result, listType);
                // An empty array makes get(0) throw IndexOutOfBoundsException inside the parse
                // function.
                return data.get(0);
            }
        };
        return new ModelSource<ShopListBean>(context, bgServerOption, null, parseFun)
                .setIsDataValidFun(new Func1<ShopListBean, Boolean>() {
                    @Override
                    public Boolean call(ShopListBean cardConsume) {
                        // Only a null parse result is rejected; a bean with empty fields counts as
                        // valid.
                        return cardConsume != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ShopListBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }
}
