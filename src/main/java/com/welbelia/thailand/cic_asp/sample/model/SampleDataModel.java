/*
 * Plugs the sample module into the generic BaseBuzObjDataManager by overriding its hooks. Context,
 * server option and locale come from SampleModule, request objects come from
 * SampleServerInterface, and Gson parses server JSON into SampleBean and ResultBean. One
 * multi-page cache with page count 10 serves every multi-list query. getBuzObjMultiPageCache
 * stores the latest args in it, so its first-page requester builds page 1 from them. Two public
 * methods bypass the base flow: each builds a ModelSource observable whose parser reads a JSON
 * array and keeps only its first element.
 */
package com.welbelia.thailand.cic_asp.sample.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.sample.SampleModule;
import com.welbelia.thailand.cic_asp.sample.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.sample.model.bean.SampleBean;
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

public class SampleDataModel extends
        BaseBuzObjDataManager<SampleBean, ResultBean,
                SampleServerInterface.UploadSampleArg,
                SampleServerInterface.DeleteSampleArg,
                SampleServerInterface.GetSampleDetailArg,
                SampleServerInterface.GetSampleDetail4EditingArg,
                SampleServerInterface.GetSampleListArg,
                SampleServerInterface.GetSampleMultiListArg,
                SampleServerInterface.EditSampleArg> {

    private final static String TAG = SampleDataModel.class.getSimpleName();

    @Override
    protected Context getContext() {
        // Context, server option and locale are each read from the SampleModule singleton on every
        // call rather than held here.
        return SampleModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return SampleModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return SampleModule.getInstance().getLanguageMode();
    }

    /**
     * Page count 10 goes to MultiPageBuzObjDataSet. The destroy methods replace this field rather
     * than clear it, so a reference obtained earlier from getSampleMultiPageCache keeps pointing
     * at the old set.
     */
    public SampleMultiPageBuzObjCache mSampleMultiPageCache = new SampleMultiPageBuzObjCache(10);


    public SampleDataModel() {

    }

    /**
     * 销毁所有缓存，包括该模块的多页条目缓存 {@link SampleMultiPageBuzObjCache}
     */
    @Override
    public void destroyAllCache() {
        // Base caches are destroyed first, then the multi-page cache is swapped for a new empty
        // one with the same page count of 10.
        super.destroyAllCache();
        mSampleMultiPageCache = new SampleMultiPageBuzObjCache(10);
    }

    /**
     * Resets only the multi-page cache and leaves the base-class caches untouched.
     */
    public void destroyBuzObjMultiCache() {
        mSampleMultiPageCache = new SampleMultiPageBuzObjCache(10);
    }

    public SampleMultiPageBuzObjCache getSampleMultiPageCache(){
        return mSampleMultiPageCache;
    }

    /**
     * 多页条目缓存，首页请求由 createGetBuzObjMultiListRequestable 按当前的多页列表参数创建
     */
    public class SampleMultiPageBuzObjCache extends MultiPageBuzObjDataSet<SampleBean>{
        /**
         * Stays null until setGetBuzObjMultiListArg runs. Because one cache serves all queries,
         * each call overwrites the previous args.
         */
        private SampleServerInterface.GetSampleMultiListArg mGetBuzObjMultiListArg;
        public SampleMultiPageBuzObjCache(int pageCount) {
            super(pageCount);
        }

        public void setGetBuzObjMultiListArg(SampleServerInterface.GetSampleMultiListArg args){
            mGetBuzObjMultiListArg = args;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Always requests page 1, using the enclosing model's current locale and the last
            // stored args through the outer instance this inner class is bound to.
            return SampleDataModel.this.createGetBuzObjMultiListRequestable(SampleDataModel.this.getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }


    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale language, int page,
            SampleServerInterface.GetSampleMultiListArg args) {
        // GetMultiSampleList.getInstance receives only args and language; the page argument is not
        // passed to it.
        return SampleServerInterface.GetMultiSampleList.getInstance(args, language);
    }

    @Override
    protected MultiPageBuzObjDataSet<SampleBean> getBuzObjMultiPageCache(SampleServerInterface.GetSampleMultiListArg args) {
        // Storing args before returning the shared cache makes the cache's next first-page request
        // use these args.
        mSampleMultiPageCache.setGetBuzObjMultiListArg(args);
        return mSampleMultiPageCache;
    }

    /**
     * 获取数组对象请求对象，比如{@link SampleServerInterface.GetSampleList}
     */
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale language, SampleServerInterface.GetSampleListArg args) {
        return SampleServerInterface.GetSampleList.newInstance(language, args);
    }
    @Override
    protected List<SampleBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<SampleBean> type that
        // erasure would drop, so Gson builds SampleBean elements rather than generic maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<SampleBean>>(){}.getType());
    }

    @Override
    protected SampleBean createDefaultBuzObjObservable(SampleServerInterface.GetSampleDetail4EditingArg args) {
        // The editing args are not read; every call yields a new empty SampleBean.
        return new SampleBean();
    }

    @Override
    protected String serializationBuzObj(SampleBean buzObjModel) {
        // A new Gson with default settings is built on each call; the parse methods below do the
        // same.
        return new Gson().toJson(buzObjModel);
    }

    /**
     * 解析服务器返回的单个条目对象
     */
    @Override
    protected SampleBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, SampleBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale language, SampleServerInterface.GetSampleDetailArg args) {
        return SampleServerInterface.GetSampleDetail.newInstance(language, args);
    }

    /**
     * 解析单个条目对象上传后服务器返回的结果对象
     */
    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    /**
     * 单个条目对象添加上传的请求对象
     */
    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale language, SampleServerInterface.UploadSampleArg args) {
        // Uses the addition factory of UploadSample, so this upload path creates entries.
        return SampleServerInterface.UploadSample.newAdditionInstance(language, args);
    }

    /**
     * 删除
     */
    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale language, SampleServerInterface.DeleteSampleArg args) {
        return SampleServerInterface.DeleteSample.newInstance(language, args);
    }

    /**
     * 编辑
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale language, SampleServerInterface.EditSampleArg args) {
        // Unlike the other factories here, EditSample is built from args alone, without the
        // language.
        return (new SampleServerInterface.EditSample(args));
    }





    /**
     * 获取服务器返回数组中的第一个示例对象
     */
    public Observable<SampleBean> getOtherSampleObservable(String code){
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        /*
            ModelSource剥离网络请求类和json解析类，以下是API请求信息与接口解析
         */
        HttpRequestable requestable = null;
        Func1<String, SampleBean> parserFunc = new Func1<String, SampleBean>() {
            @Override
            public SampleBean call(String s) {
                // Reads a JSON array and keeps only element 0. An empty array makes get(0) throw
                // IndexOutOfBoundsException, and a null parse result throws NullPointerException
                // on the cast-then-get.
                return ((ArrayList<SampleBean>) new Gson().fromJson(s, new TypeToken<ArrayList<SampleBean>>(){}.getType())).get(0);
            }
        };
        // The chain sets the validity check, error-code pre-handler, logging and mode on one
        // ModelSource; Observable() then turns it into the returned stream.
        return (new ModelSource<>(context, serverOption, requestable, parserFunc))

                /**
                 * ModelSource中，将请求、解析阶段提前返回的结果进行判定，系列API如下：
                 */
                .setIsDataValidFun(new Func1<SampleBean, Boolean>() {
                    @Override
                    public Boolean call(SampleBean sampleBean) {
                        // Only null counts as invalid, so a bean with empty fields still passes.
                        return (sampleBean != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    // ======================================  单个数据增删查改 ====================================== //

    /**
     * 编辑上传示例对象，返回服务器结果数组中的第一个结果对象
     */
    public Observable<ResultBean> EditSampleObservable(SampleServerInterface.EditSampleArg args) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        // This is the same request that createModifyBuzObjRequestable builds. Here, though, the
        // reply is parsed as an array and its first ResultBean is kept, instead of going through
        // parseResultTypeFromResult's single-object parsing.
        SampleServerInterface.EditSample requestableObj = new SampleServerInterface.EditSample(args);
        Func1<String, ResultBean> parseResultObjParser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                // If the server returns an empty array, get(0) throws IndexOutOfBoundsException
                // inside this parser.
                return ((ArrayList<ResultBean>) new Gson().fromJson(s, new TypeToken<ArrayList<ResultBean>>(){}.getType())).get(0);
            }
        };
        /*
            ModelSource剥离网络请求类和json解析类，以下是API请求信息与接口解析
         */
        return (new ModelSource<>(context, serverOption, requestableObj, parseResultObjParser))

                /**
                 * ModelSource中，将请求、解析阶段提前返回的结果进行判定，系列API如下：
                 */
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean sampleBean) {
                        // Despite the parameter name, this checks the ResultBean; any non-null
                        // result is accepted.
                        return (sampleBean != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();

    }


}
