/*
 * Builds the RxJava observables that fetch and parse the online application list and a sample item
 * through ModelSource. getOaHomeListObservable wraps a GetOnlineApplicationList request and parses
 * the response JSON array into OaHomeBean objects with Gson. It rejects a null result and gives
 * ModelSource a read function and a write action that both go through the shared OaDataCache. That
 * cache is an inner-class instance held in sOaDataCache, and destroyBiDataCache swaps in a fresh
 * one, which drops the stored list. getOtherSampleObservable uses the same builder chain without a
 * request object or memory functions and keeps only the first parsed element.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.model;

import android.content.Context;

import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.model.bean.OaHomeBean;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.sample.model.bean.SampleBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class OaDataModel {

    /**
     * Both memory callbacks below read this field when they run, so after destroyBiDataCache they
     * use the new empty instance.
     */
    public OaDataCache sOaDataCache = new OaDataCache();


    public void destroyBiDataCache() {
        // OaDataCache is an inner class, so the new instance is bound to this model, and its list
        // starts out null.
        sOaDataCache = this.new OaDataCache();
    }

    public class OaDataCache {
        /**
         * Stays null until the write action stores a parsed list.
         */
        ArrayList<OaHomeBean> mCsHomeBeen;

        public ArrayList<OaHomeBean> getCsHomeBeen() {
            return mCsHomeBeen;
        }

        public void setCsHomeBeen(ArrayList<OaHomeBean> csHomeBeen) {
            mCsHomeBeen = csHomeBeen;
        }
    }

    public Observable<ArrayList<OaHomeBean>> getOaHomeListObservable(OaServerInterface.GetOnlineApplicationListArg arg) {
        Context context = AppConfiguration.getContext();
        ServerOption serverOption = ServerUtil.getBgServerOption();
        OaServerInterface.GetOnlineApplicationList requestArg = OaServerInterface.GetOnlineApplicationList.getInstance(arg);

        Func1<String, ArrayList<OaHomeBean>> parseFun = new Func1<String, ArrayList<OaHomeBean>>() {
            @Override
            public ArrayList<OaHomeBean> call(String s) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // OaHomeBean objects instead of maps.
                ArrayList<OaHomeBean> oaHomeBeans = new Gson().fromJson(s, new TypeToken<ArrayList<OaHomeBean>>() {
                }.getType());
                return oaHomeBeans;
            }
        };

        return new ModelSource<ArrayList<OaHomeBean>>(context, serverOption, requestArg, parseFun)
                .setIsDataValidFun(new Func1<ArrayList<OaHomeBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<OaHomeBean> oaHomeBeens) {
                        // Only a null list counts as invalid; an empty list passes.
                        return oaHomeBeens != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .setMemoryFun(new Func1<HttpRequestable, ArrayList<OaHomeBean>>() {
                    @Override
                    public ArrayList<OaHomeBean> call(HttpRequestable httpRequestable) {
                        // Returns null if nothing has been stored yet or if destroyBiDataCache has
                        // run since the last store.
                        return sOaDataCache.getCsHomeBeen();
                    }
                }, new Action1<ArrayList<OaHomeBean>>() {
                    @Override
                    public void call(ArrayList<OaHomeBean> oaHomeBeens) {
                        sOaDataCache.setCsHomeBeen(oaHomeBeens);
                    }
                })
                .Observable();
    }


    public Observable<SampleBean> getOtherSampleObservable(String url) {
        Context context = AppConfiguration.getContext();
        ServerOption serverOption = ServerUtil.getBgServerOption();
        Func1<String, SampleBean> parseFun = new Func1<String, SampleBean>() {
            @Override
            public SampleBean call(String s) {
                ArrayList<SampleBean> csHomeBeen = new Gson().fromJson(s, new TypeToken<ArrayList<SampleBean>>() {
                }.getType());
                // Only the first element is kept; an empty JSON array makes get(0) throw
                // IndexOutOfBoundsException.
                return csHomeBeen.get(0);
            }
        };
        ModelSource<SampleBean> sampleModelSource = new ModelSource<SampleBean>(context, serverOption, null, parseFun)
                .setIsDataValidFun(new Func1<SampleBean, Boolean>() {
                    @Override
                    public Boolean call(SampleBean SampleBean) {
                        return SampleBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1);

        return sampleModelSource.Observable();
    }
}
