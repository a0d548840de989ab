/*
 * Builds RxJava observables that fetch call-service data from the background server option through
 * ModelSource and parse the JSON reply with Gson. The class-list request is paired with an
 * in-memory CsDataCache owned by this instance: one registered function reads the cached list and
 * the other stores a fresh result. destroyCsDataCache swaps in an empty cache, so the next lookup
 * finds nothing. The sample method builds its source with no requester and keeps only the first
 * element of the parsed array.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.model;

import android.content.Context;

import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.thailand.cic_asp.fun.call_service.model.bean.CsHomeBean;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.sample.model.bean.SampleBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CsDataModel {
    /**
     * Replaced rather than cleared by destroyCsDataCache; the memory functions below read this
     * field each time they run, so they always use whichever cache is current.
     */
    public CsDataCache sCsDataCache = new CsDataCache();

    public void destroyCsDataCache() {
        // A new cache starts with a null list, so memory lookups return null until the next
        // successful result is stored.
        sCsDataCache = new CsDataCache();
    }

    public Observable<ArrayList<CsHomeBean>> getCallServiceClassListObservable(CsServerInterface.GetCallServiceClassListArg arg){

        Context context = AppConfiguration.getContext();
        ServerOption serverOption = ServerUtil.getBgServerOption();
        // The requester turns arg into the JSON body sent to the GetCallServiceClassList server
        // method.
        HttpRequestable requester = CsServerInterface.GetCallServiceClassList.getInstance(arg);
        Func1<String, ArrayList<CsHomeBean>> parseResultFunc = new Func1<String, ArrayList<CsHomeBean>>() {
            @Override
            public ArrayList<CsHomeBean> call(String s) {
                // The TypeToken keeps the generic element type, so Gson builds CsHomeBean objects
                // instead of untyped maps.
                Type type = new TypeToken<ArrayList<CsHomeBean>>() {}.getType();
                // Gson returns null for an empty reply string, which the validity check below then
                // rejects.
                ArrayList<CsHomeBean> bean = new Gson().fromJson(s, type);
                return bean;
            }
        };

        return new ModelSource<ArrayList<CsHomeBean>>(context,serverOption,requester,parseResultFunc)
                .setIsDataValidFun(new Func1<ArrayList<CsHomeBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<CsHomeBean> bean) {
                        // Only null counts as invalid; an empty list from the server passes and
                        // can be cached.
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(1)
                .setMemoryFun(new Func1<HttpRequestable, ArrayList<CsHomeBean>>() {
                    @Override
                    public ArrayList<CsHomeBean> call(HttpRequestable httpRequestable) {
                        //这个表示如何从cache里面取数据
                        return sCsDataCache.getCsHomeBeen();
                    }
                }, new Action1<ArrayList<CsHomeBean>>() {
                    @Override
                    public void call(ArrayList<CsHomeBean> csHomeBeen) {
                        //这个表示如何更新cache里面的csHomeBeen
                        sCsDataCache.setCsHomeBeen(csHomeBeen);
                    }
                })
                .Observable();
    }



    /**
     * Non-static inner class, so each cache belongs to the CsDataModel that created it; it holds
     * one list with no expiry.
     */
    public class CsDataCache{
        ArrayList<CsHomeBean> mCsHomeBeen;

        public CsDataCache() {
        }


        public ArrayList<CsHomeBean> getCsHomeBeen() {
            return mCsHomeBeen;
        }

        public void setCsHomeBeen(ArrayList<CsHomeBean> csHomeBeen) {
            this.mCsHomeBeen = csHomeBeen;
        }
    }


    public Observable<SampleBean> getOtherSampleObservable( String data) {
        Context context = AppConfiguration.getContext();
        ServerOption serverOption = ServerUtil.getBgServerOption();

        Func1<String, SampleBean> parseResultFunc = new Func1<String, SampleBean>() {
            @Override
            public SampleBean call(String s) {
                Type type = new TypeToken<ArrayList<SampleBean>>() {}.getType();
                ArrayList<SampleBean> photoDetail = new Gson().fromJson(s, type);
                // An empty JSON array makes get(0) throw IndexOutOfBoundsException, and a null
                // parse result makes it throw NullPointerException, instead of yielding null for
                // the validity check.
                SampleBean sampleBean = photoDetail.get(0);
                return sampleBean;
            }
        };

        return new ModelSource<SampleBean>(context, serverOption,null, parseResultFunc)
                .setIsDataValidFun(new Func1<SampleBean,Boolean>() {
                    @Override
                    public Boolean call(SampleBean sampleBean) {
                        // Only a null bean is treated as invalid data.
                        return sampleBean!=null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }
}
