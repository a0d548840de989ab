/*
 * Implements the BaseBuzObjDataManager hooks for shop lists exactly as RcPromDataModel does.
 * Requests are built from RcServerInterface and CbMerchantServerInterface, responses are parsed
 * with Gson into ShopListBean and ResultBean, and environment values come from the
 * CbMerchantModule singleton. It owns its own RcMultiPageBuzObjCache, separate from the promotion
 * model's. That cache remembers the last GetShopListArg given to getBuzObjMultiPageCache and
 * builds the first-page GetShopList request from it. There is no poster-list call here.
 * getOtherCbMerchantObservable is static, so it reads context and server option directly from the
 * module.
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
import com.welbelia.fun.cbMerchant.model.RcServerInterface.GetShopListArg;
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

public class RcShopDataModel extends BaseBuzObjDataManager<ShopListBean, ResultBean, UploadCbMerchantArg, DeleteCbMerchantArg, RcServerInterface.GetShopDetailsArg, GetCbMerchantDetail4EditingArg, GetCbMerchantListArg, GetShopListArg, EditCbMerchantArg> {

    private static final String TAG = RcShopDataModel.class.getSimpleName();

    /**
     * Page size 10; this instance is distinct from RcPromDataModel's cache, so a search through
     * one model does not change the arg remembered by the other.
     */
    public RcMultiPageBuzObjCache mRcMultiPageCache = new RcMultiPageBuzObjCache(10);

    /**
     * The base caches are cleared before the paged cache is replaced; anyone still holding the old
     * reference from getRcMultiPageCache keeps the stale instance.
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

    @Override
    protected ServerOption getServerOption() {
        return CbMerchantModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CbMerchantModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged cache; the fresh instance starts with a null search arg.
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
     * Page 1 and the fixed start tag are chosen inside GetShopList.getInstance; only the arg
     * shapes the request body.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int startPageIndex, GetShopListArg arg) {
        return RcServerInterface.GetShopList.getInstance(arg, locale);
    }

    /**
     * Stores the arg before returning the cache, so a later first-page request uses it; each call
     * replaces the previous arg.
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
     * Expects a top-level JSON array; a JSON object at the top level makes Gson throw
     * JsonSyntaxException.
     */
    @Override
    protected List<ShopListBean> parseBuzObjListFromResult(String result) {
        return new Gson().fromJson(result, new TypeToken<ArrayList<ShopListBean>>() {}.getType());
    }

    @Override
    protected ShopListBean createDefaultBuzObjObservable(GetCbMerchantDetail4EditingArg arg) {
        return new ShopListBean();
    }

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
     * Built from the arg alone; GetShopDetails takes the language id from the module when the JSON
     * body is written.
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

    //获取其他圈店信息
    public static Observable<ShopListBean> getOtherCbMerchantObservable(String cbMerchantId){
        // Being static, the method cannot call the getContext and getServerOption hooks, so it
        // reads the same module values directly.
        Context context = CbMerchantModule.getInstance().getContext();
        ServerOption option = CbMerchantModule.getInstance().getBgServerOption();
        HttpRequestable requestable = null;

        Func1 mapfunc = new Func1<String, ShopListBean>() {
            @Override
            public ShopListBean call(String result) {
                ArrayList<ShopListBean> buzListObjs = new Gson().fromJson(result, new TypeToken<ArrayList<ShopListBean>>() {}.getType());
                // Keeps the first parsed element only; an empty array throws
                // IndexOutOfBoundsException during mapping.
                return buzListObjs.get(0);
            }
        };
        Observable<ShopListBean> observable = new ModelSource<>(context, option, requestable, mapfunc)
                .setIsDataValidFun(new Func1<ShopListBean, Boolean>() {
                    @Override
                    public Boolean call(ShopListBean buzObj) {
                        return buzObj != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
        return observable;
    }

    /**
     * A non-static inner class bound to its RcShopDataModel, whose locale and request factory it
     * calls through RcShopDataModel.this.
     */
    public class RcMultiPageBuzObjCache extends MultiPageBuzObjDataSet<ShopListBean> {
        private GetShopListArg mGetBuzObjMultiListArg;

        public RcMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(GetShopListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        /**
         * Uses the arg stored last; if none was stored since this cache was created, null is
         * passed on to GetShopList.getInstance.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale locale = RcShopDataModel.this.getLanguageMode();
            MutiPageRequester mSCMultiPageCache = RcShopDataModel.this.createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
            return mSCMultiPageCache;
        }
    }
}
