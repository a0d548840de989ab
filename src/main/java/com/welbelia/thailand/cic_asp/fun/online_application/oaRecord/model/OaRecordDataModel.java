/*
 * Adapts the generic business-object data manager to online application records. Each hook either
 * builds a request object from OaRecordServerInterface or turns a server JSON string into beans
 * with Gson. Context, server option and language come from app-wide singletons, so every request
 * uses the background server and the current language. A paged-list cache of capacity 10 lives
 * here and is rebuilt on reset; the base class hands it the latest list argument before its
 * first-page requester is built. A static helper fetches a single record as an Rx Observable
 * through ModelSource.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.bean.OaRecordBean;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.bean.ResultTypeBean;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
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

public class OaRecordDataModel extends BaseBuzObjDataManager<OaRecordBean, ResultTypeBean,
        OaRecordServerInterface.UploadOaRecordArg,
        OaRecordServerInterface.DeleteOaRecordArg,
        OaRecordServerInterface.GetOaRecordDetailArg,
        OaRecordServerInterface.GetOaRecordDetail4EditingArg,
        OaRecordServerInterface.GetOaRecordListArg,
        OaRecordServerInterface.GetOaRecordMultiListArg,
        OaRecordServerInterface.ModifyOaRecordArg> {
    private static final String TAG = OaRecordDataModel.class.getSimpleName();

    /**
     * The reset methods replace this paged cache (capacity 10) rather than clear it, so a caller
     * still holding the old reference keeps the old pages.
     */
    public OaRecordMultiPageBuzObjCache mOaRecordMultiPageCache = new OaRecordMultiPageBuzObjCache(10);


    @Override
    public void destroyAllCache() {
        // The base caches are dropped first, then the paged cache is swapped for a new empty one,
        // so no earlier pages or list argument survive.
        super.destroyAllCache();
        mOaRecordMultiPageCache = new OaRecordMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return AppApplication.getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ServerUtil.getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return AppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged list cache and leaves the base class caches intact.
     */
    public void destroyBuzObjMultiCache() {
        mOaRecordMultiPageCache = new OaRecordMultiPageBuzObjCache(10);
    }

    public OaRecordMultiPageBuzObjCache getOaRecordMultiPageCache() {
        return mOaRecordMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, OaRecordServerInterface.GetOaRecordMultiListArg getOaRecordMultiListArg) {
        return OaRecordServerInterface.GetMultiOaRecordList.getInstance(getOaRecordMultiListArg, languageMode);
    }


    @Override
    protected MultiPageBuzObjDataSet<OaRecordBean> getBuzObjMultiPageCache(OaRecordServerInterface.GetOaRecordMultiListArg getBuzObjListArg) {
        mOaRecordMultiPageCache.setGetBuzObjMultiListArg(getBuzObjListArg);
        return mOaRecordMultiPageCache;
    }


    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, OaRecordServerInterface.GetOaRecordListArg oaRecordListArg) {
        return OaRecordServerInterface.GetOaRecordList.newInstance(languageMode, oaRecordListArg);
    }

    @Override
    protected List<OaRecordBean> parseBuzObjListFromResult(String resultStr) {
        return new Gson().fromJson(resultStr, new TypeToken<ArrayList<OaRecordBean>>() {
        }.getType());
    }


    @Override
    protected OaRecordBean createDefaultBuzObjObservable(OaRecordServerInterface.GetOaRecordDetail4EditingArg arg) {
        return new OaRecordBean();
    }

    @Override
    protected String serializationBuzObj(OaRecordBean oaRecordBean) {
        return new Gson().toJson(oaRecordBean);
    }

    @Override
    protected OaRecordBean parseSingleBuzObjFromResult(String resultStr) {
        return new Gson().fromJson(resultStr, OaRecordBean.class);
    }


    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, OaRecordServerInterface.GetOaRecordDetailArg oaRecordDetailArg) {
        return OaRecordServerInterface.GetOaRecordDetail.newInstance(languageMode, oaRecordDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String resultStr) {
        return new Gson().fromJson(resultStr, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, OaRecordServerInterface.UploadOaRecordArg oaRecordArg) {
        return OaRecordServerInterface.UploadOaRecord.newAdditionInstance(languageMode, oaRecordArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, OaRecordServerInterface.DeleteOaRecordArg oaRecordArg) {
        return OaRecordServerInterface.DeleteOaRecord.newInstance(languageMode, oaRecordArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, OaRecordServerInterface.ModifyOaRecordArg oaRecordArg) {
        return OaRecordServerInterface.UploadOaRecord.newModificationInstance(null, languageMode, oaRecordArg);
    }


    //  查看他人的申请记录的详情
    public static Observable<OaRecordBean> getOtherOaRecordObservable(String oaId) {

        // Uses the same app context and background server option as the instance hooks, but this
        // path does not touch the base manager's caches.
        Context context = AppConfiguration.getContext();
        ServerOption bgServerOption = ServerUtil.getBgServerOption();
        Func1<String, OaRecordBean> parseJsonFunc1 = new Func1<String, OaRecordBean>() {
            @Override
            public OaRecordBean call(String s) {
                // The response must be a JSON array; only its first element is kept, and an empty
                // array makes get(0) throw IndexOutOfBoundsException.
                List<OaRecordBean> oaRecordBeen = new Gson().fromJson(s, new TypeToken<ArrayList<OaRecordBean>>() {
                }.getType());
                return oaRecordBeen.get(0);
            }
        };
        // ModelSource gets the parser, then through chained setters a check that rejects a null
        // bean, the shared error-code pre-handler and logging flags, before Observable() builds
        // the stream.
        return new ModelSource<OaRecordBean>(context, bgServerOption, null, parseJsonFunc1)
                .setIsDataValidFun(new Func1<OaRecordBean, Boolean>() {
                    @Override
                    public Boolean call(OaRecordBean oaRecordBean) {
                        return oaRecordBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();


    }

    /**
     * It is a non-static inner class so it can call the outer model's getLanguageMode and request
     * factory, and each instance is tied to one OaRecordDataModel.
     */
    public class OaRecordMultiPageBuzObjCache extends MultiPageBuzObjDataSet<OaRecordBean> {

        /**
         * This is null until setGetBuzObjMultiListArg runs; getBuzObjMultiPageCache sets it on
         * every lookup.
         */
        private OaRecordServerInterface.GetOaRecordMultiListArg mGetBuzObjMultiListArg;

        public OaRecordMultiPageBuzObjCache(int maxMemoryCacheSize) {
            super(maxMemoryCacheSize);
        }

        public void setGetBuzObjMultiListArg(OaRecordServerInterface.GetOaRecordMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The language is read when the first page is requested, not when the cache was
            // created, so a language change made in between is picked up.
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

}
