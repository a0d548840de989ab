/*
 * Implements the shop-list data manager hooks that BaseBuzObjDataManager declares. Most hooks
 * either build an HttpRequestable for a server call or turn a JSON response string into a
 * ShopListBean, a ResultBean or a list of beans. Context, server option and locale are read from
 * the CbMerchantModule singleton each time they are asked for. Paged shop listing goes through one
 * shared RcMultiPageBuzObjCache: getBuzObjMultiPageCache stores the latest GetShopListArg in it,
 * and the cache's createFirstPageRequester later turns that arg into a GetShopList request.
 * getPromotionPosterListObservable builds its own ModelSource observable for a call that sits
 * outside the base hooks.
 */
package com.welbelia.fun.cbMerchant.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.cbMerchant.CbMerchantModule;
import com.welbelia.fun.cbMerchant.model.CbMerchantServerInterface.DeleteCbMerchant;
import com.welbelia.fun.cbMerchant.model.CbMerchantServerInterface.DeleteCbMerchantArg;
import com.welbelia.fun.cbMerchant.model.CbMerchantServerInterface.EditCbMerchant;
import com.welbelia.fun.cbMerchant.model.CbMerchantServerInterface.EditCbMerchantArg;
import com.welbelia.fun.cbMerchant.model.CbMerchantServerInterface.GetCbMerchantDetail4EditingArg;
import com.welbelia.fun.cbMerchant.model.CbMerchantServerInterface.GetCbMerchantList;
import com.welbelia.fun.cbMerchant.model.CbMerchantServerInterface.GetCbMerchantListArg;
import com.welbelia.fun.cbMerchant.model.CbMerchantServerInterface.UploadCbMerchant;
import com.welbelia.fun.cbMerchant.model.CbMerchantServerInterface.UploadCbMerchantArg;
import com.welbelia.fun.cbMerchant.model.RcServerInterface.GetPromotionPosterList;
import com.welbelia.fun.cbMerchant.model.RcServerInterface.GetPromotionPosterListArg;
import com.welbelia.fun.cbMerchant.model.RcServerInterface.GetShopListArg;
import com.welbelia.fun.cbMerchant.model.bean.PromotionPosterListBean;
import com.welbelia.fun.cbMerchant.model.bean.ResultBean;
import com.welbelia.fun.cbMerchant.model.bean.ShopListBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class RcPromDataModel extends BaseBuzObjDataManager<ShopListBean, ResultBean, UploadCbMerchantArg, DeleteCbMerchantArg, RcServerInterface.GetShopDetailsArg, GetCbMerchantDetail4EditingArg, GetCbMerchantListArg, GetShopListArg, EditCbMerchantArg> {

    private static final String TAG = RcPromDataModel.class.getSimpleName();

    /**
     * Page size 10. Because this field is public and is reassigned by destroyAllCache and
     * destroyBuzObjMultiCache, a reference obtained earlier keeps pointing at the old instance,
     * with its old pages and search arg, after either call.
     */
    public RcMultiPageBuzObjCache mRcMultiPageCache = new RcMultiPageBuzObjCache(10);

    /**
     * Clears the base caches first, then swaps in a fresh paged cache; the new cache holds no
     * search arg until getBuzObjMultiPageCache sets one.
     */
    @Override
    public void destroyAllCache(){
        super.destroyAllCache();
        mRcMultiPageCache = new RcMultiPageBuzObjCache(10);
    }

    //父类抽象方法的实现：
    @Override
    protected Context getContext() {
        return CbMerchantModule.getInstance().getContext();
    }

    /**
     * Like getContext and getLanguageMode, this value is read fresh from CbMerchantModule on every
     * call rather than kept in a field, so it follows whatever the module holds at that moment.
     */
    @Override
    protected ServerOption getServerOption() {
        return CbMerchantModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CbMerchantModule.getInstance().getLanguageMode();
    }

    /**
     * Replaces only the paged cache and leaves the base class caches untouched, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mRcMultiPageCache = new RcMultiPageBuzObjCache(10);
    }

    /**
     * 该缓存支持分页查询且会记住上次查询的搜索参数
     */
    public RcMultiPageBuzObjCache getRcMultiPageCache() {
        return mRcMultiPageCache;
    }

    /**
     * GetShopList.getInstance always seeds the requester with page 1 and its own fixed timestamp
     * tag; the search arg becomes the JSON body.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int startPageIndex, GetShopListArg arg) {
        return RcServerInterface.GetShopList.getInstance(arg, locale);
    }

    /**
     * Overwrites the arg held by the single shared cache, so the next first-page request it builds
     * uses the latest arg: after calls with keyword "a" and then "b", createFirstPageRequester
     * sends "b".
     */
    @Override
    protected MultiPageBuzObjDataSet<ShopListBean> getBuzObjMultiPageCache(GetShopListArg arg) {
        mRcMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mRcMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, GetCbMerchantListArg arg) {
        return GetCbMerchantList.newInstance(locale, arg);
    }

    /**
     * The anonymous TypeToken subclass carries the full ArrayList<ShopListBean> type, so Gson
     * builds ShopListBean elements; a raw list type would yield generic maps instead.
     */
    @Override
    protected List<ShopListBean> parseBuzObjListFromResult(String result) {
        return new Gson().fromJson(result, new TypeToken<ArrayList<ShopListBean>>() {}.getType());
    }

    /**
     * Returns a new empty ShopListBean whatever the arg holds.
     */
    @Override
    protected ShopListBean createDefaultBuzObjObservable(GetCbMerchantDetail4EditingArg arg) {
        return new ShopListBean();
    }

    /**
     * Plain Gson output of the bean's fields, the same shape that parseSingleBuzObjFromResult
     * reads back with a default Gson.
     */
    @Override
    protected String serializationBuzObj(ShopListBean obj) {
        String result = new Gson().toJson(obj);
        return result;
    }

    @Override
    protected ShopListBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, ShopListBean.class);
    }

    /**
     * The locale is not passed on; GetShopDetails reads the language id from the module when its
     * JSON body is written.
     */
    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, RcServerInterface.GetShopDetailsArg arg) {
        return RcServerInterface.GetShopDetails.getInstance(arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, UploadCbMerchantArg arg) {
        return UploadCbMerchant.newAdditionInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, DeleteCbMerchantArg arg) {
        return DeleteCbMerchant.newInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, EditCbMerchantArg arg) {
        return new EditCbMerchant(arg);
    }

    /**
     * Chains the request, a String-to-list mapping, a validity check that returns false only for a
     * null list, the shared server error-code pre-handler, and the log and mode settings, then
     * calls Observable() to produce the result.
     */
    public Observable<ArrayList<PromotionPosterListBean>> getPromotionPosterListObservable(GetPromotionPosterListArg arg){
        Context context = getContext();
        ServerOption option = getServerOption();
        HttpRequestable requestable = GetPromotionPosterList.getInstance(arg);

        Func1 mapfunc = new Func1<String, ArrayList<PromotionPosterListBean>>() {
            @Override
            public ArrayList<PromotionPosterListBean> call(String result) {
                // Gson returns null for a JSON null body, and the validity function below flags
                // that case.
                return new Gson().fromJson(result, new TypeToken<ArrayList<PromotionPosterListBean>>() {}.getType());
            }
        };
        Observable<ArrayList<PromotionPosterListBean>> observable = new ModelSource<>(context, option, requestable, mapfunc)
                .setIsDataValidFun(new Func1<ArrayList<PromotionPosterListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<PromotionPosterListBean> messageBeans) {
                        return messageBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
        return observable;
    }

    //获取其他圈店信息
    public Observable<ShopListBean> getOtherCbMerchantObservable(String cbMerchantId){
        Context context = getContext();
        ServerOption option = getServerOption();
        HttpRequestable requestable = null;

        Func1 mapfunc = new Func1<String, ShopListBean>() {
            @Override
            public ShopListBean call(String result) {
                ArrayList<ShopListBean> buzListObjs = new Gson().fromJson(result, new TypeToken<ArrayList<ShopListBean>>() {}.getType());
                // Only the first parsed element is kept; an empty array makes get(0) throw
                // IndexOutOfBoundsException inside the mapping.
                return buzListObjs.get(0);
            }
        };
        Observable<ShopListBean> observable = new ModelSource<>(context, option, requestable, mapfunc)
                .setIsDataValidFun(new Func1<ShopListBean, Boolean>() {
                    @Override
                    public Boolean call(ShopListBean buzObj) {
                        return buzObj != null && true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
        return observable;
    }

    /**
     * A non-static inner class, so each cache is tied to the RcPromDataModel that created it and
     * calls back into it through RcPromDataModel.this for the locale and the request factory.
     */
    public class RcMultiPageBuzObjCache extends MultiPageBuzObjDataSet<ShopListBean> {
        /**
         * Null until setGetBuzObjMultiListArg runs; createFirstPageRequester passes along whatever
         * value the field holds when it is called.
         */
        private GetShopListArg mGetBuzObjMultiListArg;

        public RcMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(GetShopListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        /**
         * The locale is read when the first page is requested, not when the arg was stored, and 1
         * is passed as the start page index.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale locale = RcPromDataModel.this.getLanguageMode();
            MutiPageRequester mSCMultiPageCache = RcPromDataModel.this.createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
            return mSCMultiPageCache;
        }
    }

}
