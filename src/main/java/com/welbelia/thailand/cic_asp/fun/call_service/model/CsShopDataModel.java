/*
 * Specializes BaseBuzObjDataManager for call-service shop lists. The paged list comes from the
 * per-class server request and is parsed into CsShopListBean, while the plain-list, detail,
 * upload, delete and edit requests are built from SampleServerInterface types. The base class
 * calls the protected hooks here for context, server option, language, request creation and
 * parsing. Paged results live in a CsShopMultiPageBuzObjCache created with 10 as its
 * maxPageDataCount. getBuzObjMultiPageCache stores the latest argument in that cache before
 * returning it, so the cache's first-page request uses the argument from the most recent call.
 * destroyAllCache and destroyBuzObjMultiCache both replace that cache with a fresh one.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.thailand.cic_asp.fun.call_service.model.bean.CsShopListBean;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.sample.model.SampleServerInterface;
import com.welbelia.thailand.cic_asp.sample.model.bean.ResultBean;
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

public class CsShopDataModel extends BaseBuzObjDataManager<CsShopListBean,
        ResultBean,
        SampleServerInterface.UploadSampleArg,
        SampleServerInterface.DeleteSampleArg,
        SampleServerInterface.GetSampleDetailArg,
        SampleServerInterface.GetSampleDetail4EditingArg,
        SampleServerInterface.GetSampleListArg,
        CsServerInterface.GetCallServiceListByClassArg,
        SampleServerInterface.EditSampleArg>{

    private static final String TAG = CsShopDataModel.class.getSimpleName();

    /**
     * Replaced, not cleared, by both destroy methods; code holding the old reference keeps the old
     * cache, so callers should fetch it again through getCsShopMultiPageBuzObjCache.
     */
    public CsShopMultiPageBuzObjCache mCsShopMultiPageBuzObjCache = new CsShopMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Base-class caches are dropped first, then the paged shop cache is recreated with the
        // same page size of 10.
        super.destroyAllCache();
        mCsShopMultiPageBuzObjCache = new CsShopMultiPageBuzObjCache(10);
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
     * Resets only the paged shop cache and leaves the base-class caches untouched.
     */
    public void destroyBuzObjMultiCache() {
        mCsShopMultiPageBuzObjCache = new CsShopMultiPageBuzObjCache(10);
    }

    public CsShopMultiPageBuzObjCache getCsShopMultiPageBuzObjCache() {
        return mCsShopMultiPageBuzObjCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int currentPage, CsServerInterface.GetCallServiceListByClassArg arg) {
        // The returned requester starts at page 1 with the fixed start tag set in
        // GetCallServiceListByClass.getInstance.
        return CsServerInterface.GetCallServiceListByClass.getInstance(arg,locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<CsShopListBean> getBuzObjMultiPageCache(CsServerInterface.GetCallServiceListByClassArg arg) {
        // The same cache object serves every argument; this only swaps the stored argument without
        // clearing pages already held, and the next first-page request then uses the new class id.
        mCsShopMultiPageBuzObjCache.setGetBuzObjMultiListArg(arg);
        return mCsShopMultiPageBuzObjCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, SampleServerInterface.GetSampleListArg arg) {
        return SampleServerInterface.GetSampleList.newInstance(locale,arg);
    }

    @Override
    protected List<CsShopListBean> parseBuzObjListFromResult(String result) {
        // Parses a JSON array into a list; Gson returns null for an empty result string.
        Type type = new TypeToken<ArrayList<CsShopListBean>>() {}.getType();
        List<CsShopListBean> photoDetailBeen = new Gson().fromJson(result, type);
        return  photoDetailBeen;
    }

    @Override
    protected CsShopListBean createDefaultBuzObjObservable(SampleServerInterface.GetSampleDetail4EditingArg arg) {
        // Returns a blank bean with default field values as the starting object.
        return new CsShopListBean();
    }

    @Override
    protected String serializationBuzObj(CsShopListBean data) {
        // Serializes every field Gson can reflect on, as the reverse of
        // parseSingleBuzObjFromResult.
        return new Gson().toJson(data);
    }

    @Override
    protected CsShopListBean parseSingleBuzObjFromResult(String serverReturnJson) {
        // Expects a single JSON object here, unlike the list parser above, which expects an array.
        CsShopListBean bean = new Gson().fromJson(serverReturnJson, CsShopListBean.class);
        return bean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, SampleServerInterface.GetSampleDetailArg arg) {
        return SampleServerInterface.GetSampleDetail.newInstance(locale,arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        // Parses the server's operation result reply into a ResultBean.
        ResultBean bean = new Gson().fromJson(result, ResultBean.class);
        return bean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, SampleServerInterface.UploadSampleArg data) {
        return SampleServerInterface.UploadSample.newAdditionInstance(locale,data);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, SampleServerInterface.DeleteSampleArg arg) {
        return SampleServerInterface.DeleteSample.newInstance(locale,arg);

    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, SampleServerInterface.EditSampleArg arg) {
        return new SampleServerInterface.EditSample(arg);
    }

    public static Observable<CsShopListBean> getOtherSampleObservable(String data) {
        Context context = AppConfiguration.getContext();
        ServerOption serverOption = ServerUtil.getBgServerOption();

        Func1<String, CsShopListBean> parseResultFunc = new Func1<String, CsShopListBean>() {
            @Override
            public CsShopListBean call(String s) {
                Type type = new TypeToken<ArrayList<CsShopListBean>>() {}.getType();
                ArrayList<CsShopListBean> photoDetail = new Gson().fromJson(s, type);
                // An empty JSON array makes get(0) throw IndexOutOfBoundsException, and a null
                // parse result makes it throw NullPointerException.
                CsShopListBean sampleBean = photoDetail.get(0);
                return sampleBean;
            }
        };

        return new ModelSource<CsShopListBean>(context, serverOption,null, parseResultFunc)
                .setIsDataValidFun(new Func1<CsShopListBean,Boolean>() {
                    @Override
                    public Boolean call(CsShopListBean sampleBean) {
                        return sampleBean!=null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }


    /**
     * Non-static inner class, so createFirstPageRequester can call the outer model's
     * getLanguageMode and createGetBuzObjMultiListRequestable.
     */
    public class CsShopMultiPageBuzObjCache extends MultiPageBuzObjDataSet<CsShopListBean> {

        private CsServerInterface.GetCallServiceListByClassArg mGetBuzObjMultiListArg;

        public CsShopMultiPageBuzObjCache(int maxPageDataCount) {
            super(maxPageDataCount);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            final Locale locale = getLanguageMode();
            // mGetBuzObjMultiListArg stays null until setGetBuzObjMultiListArg runs, which
            // getBuzObjMultiPageCache does each time before returning this cache.
            return createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
        }

        public void setGetBuzObjMultiListArg(CsServerInterface.GetCallServiceListByClassArg arg) {
            mGetBuzObjMultiListArg = arg;
        }
    }


}
