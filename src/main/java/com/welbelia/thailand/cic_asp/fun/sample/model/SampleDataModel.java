/*
 * Supplies the slideshow hooks that BaseBuzObjDataManager calls: each create...Requestable method
 * builds a SampleServerInterface request, and the parse methods turn response JSON into SampleBean
 * or ResultBean objects with Gson. Context, server option and language are read from the
 * SampleModule singleton on every call, so SampleModule.init must run before any request is built.
 * An inner paged list cache keeps the last multi-list argument and builds its first-page request
 * through this model. Two extra methods assemble ModelSource observables directly, one reading a
 * single SampleBean and one sending an edit and returning the first ResultBean.
 */
package com.welbelia.thailand.cic_asp.fun.sample.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.fun.sample.SampleModule;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface.DeleteSampleArg;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface.EditSample;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface.EditSampleArg;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface.GetSampleDetail4EditingArg;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface.GetSampleDetailArg;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface.GetSampleListArg;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface.GetSampleMultiListArg;
import com.welbelia.thailand.cic_asp.fun.sample.model.SampleServerInterface.UploadSampleArg;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.fun.sample.model.bean.SampleBean;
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

/**
 * Desc: 幻灯片功能模块的Model层，幻灯片功能模块的所有逻辑处理（包括缓存和对应关系等），都在本类中处理，是Persistent层的编排
 */

public class SampleDataModel extends BaseBuzObjDataManager<SampleBean, ResultBean, UploadSampleArg, DeleteSampleArg, GetSampleDetailArg,
        GetSampleDetail4EditingArg, GetSampleListArg, GetSampleMultiListArg, EditSampleArg> {
    private static final String TAG = SampleDataModel.class.getSimpleName();
    /**
     * Created with page size 10; destroyAllCache and destroyBuzObjMultiCache replace this object
     * rather than clearing it, so a reference taken earlier still points at the old instance.
     */
    public SampleMultiPageBuzObjCache mSampleMultiPageCache = new SampleMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Clears the base class caches first, then swaps in a fresh list cache, which has no
        // multi-list argument until getBuzObjMultiPageCache sets one.
        super.destroyAllCache();
        // 幻灯片列表缓存
        mSampleMultiPageCache = new SampleMultiPageBuzObjCache(10);
    }

    /**
     * These three getters look the values up each time instead of storing them, so a later
     * SampleModule.init takes effect on the next request.
     */
    @Override
    protected android.content.Context getContext() {
        return SampleModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return SampleModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        // SampleModule.changeLanguageMode updates this value and then clears the caches of
        // SampleDataManager's shared instance, so data cached in the old language is dropped.
        return SampleModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the list cache and leaves the base class caches untouched, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mSampleMultiPageCache = new SampleMultiPageBuzObjCache(10);
    }

    /**
     * Desc: 获得幻灯片列表的缓存数据
     */
    public SampleMultiPageBuzObjCache getSampleMultiPageCache() {
        return mSampleMultiPageCache;
    }

    /**
     * Desc: 创建获取幻灯片列表的请求
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, GetSampleMultiListArg getBuzObjMultiListArg) {
        // Reached with page 1 from SampleMultiPageBuzObjCache.createFirstPageRequester, using the
        // argument stored in that cache.
        return SampleServerInterface.GetMultiSampleList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    /**
     * Desc: 获取最新的幻灯片列表缓存
     */
    @Override
    protected MultiPageBuzObjDataSet<SampleBean> getBuzObjMultiPageCache(GetSampleMultiListArg getSampleMultiListArg) {
        // Stores the argument on the shared cache before returning it, so the next first-page
        // request uses it; a later call with another argument overwrites it for every holder of
        // this cache.
        mSampleMultiPageCache.setGetBuzObjMultiListArg(getSampleMultiListArg);
        return mSampleMultiPageCache;
    }

    /**
     * Desc: 创建没有分页的幻灯片列表的数据获取请求
     */
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetSampleListArg getSampleListArg) {
        return SampleServerInterface.GetSampleList.newInstance(languageMode, getSampleListArg);
    }

    /**
     * Desc: 从http回应结果中解析成SampleBean对象的列表
     *
     * @param result 回应json
     */
    @Override
    protected List<SampleBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // Expects the body to be a JSON array; the anonymous TypeToken subclass keeps the
        // ArrayList<SampleBean> element type, which a plain class literal would lose to erasure.
        return gson.fromJson(result, new TypeToken<ArrayList<SampleBean>>() {
        }.getType());
    }

    /**
     * Desc: 创建一个空的SampleBean作为默认对象
     */
    @Override
    protected SampleBean createDefaultBuzObjObservable(GetSampleDetail4EditingArg getBuzObjDetail4EditingArg) {
        // Builds a blank bean without reading the argument, so each call yields a new object.
        return new SampleBean();
    }

    /**
     * Desc: 将SampleBean 类 序列化为 json 字符串
     */
    @Override
    protected String serializationBuzObj(SampleBean sampleBean) {
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so bean properties that were never set do not
        // appear in the JSON.
        return gson.toJson(sampleBean);
    }

    /**
     * Desc: 从http回应结果中解析成SampleBean单个对象
     *
     * @param result 回应json
     */
    @Override
    protected SampleBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        // Unlike the list parser, this expects a single JSON object at the top level.
        return gson.fromJson(result, SampleBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetSampleDetailArg getBuzObjDetailArg) {
        return SampleServerInterface.GetSampleDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    /**
     * Desc: 从http回应结果中解析成ResultBean单个对象
     *
     * @param result 回应json
     */
    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, ResultBean.class);
    }

    /**
     * Desc: 创建上传SampleBean的网络请求
     */
    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadSampleArg uploadSampleArg) {
        return SampleServerInterface.UploadSample.newAdditionInstance(languageMode, uploadSampleArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteSampleArg deleteSampleArg) {
        return SampleServerInterface.DeleteSample.newInstance(languageMode, deleteSampleArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EditSampleArg editSampleArg) {
        // EditSample is built through its constructor from the argument alone;
        // EditSampleObservable builds the same request type for its own ModelSource.
        return new SampleServerInterface.EditSample(editSampleArg);
    }


    /**
     * Builds a ModelSource with no request object, a Gson parser, a non-null check and the shared
     * error-code pre-handler, then returns the Observable it produces.
     */
    public Observable<SampleBean> getOtherSampleObservable(String theirASSETNAME) {

        // 8.创建一个共同拥有的Context对象
        android.content.Context context = getContext();

        // 7.创建一个共同拥有的ServerOption
        ServerOption serverOption = getServerOption();

        // 6.解析方法
        Func1<String, SampleBean> parseServerResultFun = new Func1<String, SampleBean>() {
            // Reads the body as a SampleBean array and keeps only the first element; an empty
            // array makes get(0) throw IndexOutOfBoundsException inside this function.
            @Override
            public SampleBean call(String sampleJson) {

                //这里就是进行解析，取列表中的第一个
                return ((ArrayList<SampleBean>) new Gson().fromJson(sampleJson, new TypeToken<ArrayList<SampleBean>>() {
                }.getType())).get(0);

            }
        };

        // 5.实例化ModelSource
        ModelSource<SampleBean> source = new ModelSource<>(context, // 8
                serverOption, // 7
                null, // 请求参数
                parseServerResultFun);// 6

        // 4.返回Observabe
        return source.setIsDataValidFun(new Func1<SampleBean, Boolean>() {// 是否验证数据的合法性
                    @Override
                    public Boolean call(SampleBean sampleBean) {
                        // Only a null bean is rejected; a non-null bean counts as valid even if
                        // all its fields are empty.
                        boolean bRes = sampleBean != null;
                        return bRes;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())//
                .setLogMode(true, true) // 3,是否显示日志
                .setMode(1)//2，设置网络模式
                .Observable();//1
    }


    /**
     * Follows the pattern of getOtherSampleObservable, but passes an EditSample built from the
     * argument as the request, parses the reply as a ResultBean array and calls setMode with 2
     * instead of 1.
     */
    public Observable<ResultBean> EditSampleObservable(EditSampleArg editSampleArg) {
        android.content.Context context = getContext();
        ServerOption serverOption = getServerOption();
        EditSample editSample = new EditSample(editSampleArg);


        //解析数据
        Func1<String, ResultBean> parseServerResultFun = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                Gson gson = new Gson();
                // As in the read parser, only the first element is returned, and an empty array
                // throws IndexOutOfBoundsException from get(0).
                return ((ArrayList<ResultBean>) gson.fromJson(s, new TypeToken<ArrayList<ResultBean>>() {
                }.getType())).get(0);
            }
        };


        //请求服务器的数据
        ModelSource<ResultBean> modelSource = new ModelSource<>(context, serverOption,
                editSample, parseServerResultFun);
        //链式调用构建Observable
        return modelSource.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                // A null result fails the check; any non-null ResultBean passes regardless of its
                // content.
                return resultBean != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * 幻灯片列表缓存数据
     */
    public class SampleMultiPageBuzObjCache
            extends MultiPageBuzObjDataSet<SampleBean> {

        /**
         * Stays null until getBuzObjMultiPageCache runs, so a cache freshly made by
         * destroyAllCache builds its first-page request with a null argument until then.
         */
        private GetSampleMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(GetSampleMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        public SampleMultiPageBuzObjCache(int pageSize) {
            // Passes the page size through to MultiPageBuzObjDataSet; every instance created in
            // this class uses 10.
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The inner class is non-static, so SampleDataModel.this reaches the model that
            // created it; the language is read at request time rather than when the cache was
            // built.
            Locale languageMode = SampleDataModel.this.getLanguageMode();
            return SampleDataModel.this.createGetBuzObjMultiListRequestable(
                    languageMode, 1, mGetBuzObjMultiListArg);
        }
    }
}
