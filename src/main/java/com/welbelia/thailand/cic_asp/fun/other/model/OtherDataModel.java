/*
 * Builds the Rx observable for the stamp-records request. The request object from
 * OtherServerInterface runs through ModelSource with the context and server options taken from the
 * OtherModule singleton. The JSON reply is parsed with Gson into a ResultBean and checked before
 * use, and error codes are pre-handled by the shared handler.
 */
package com.welbelia.thailand.cic_asp.fun.other.model;

import android.content.Context;

import com.welbelia.thailand.cic_asp.fun.other.OtherModule;
import com.welbelia.thailand.cic_asp.fun.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    static final private String TAG = OtherDataModel.class.getSimpleName();

    /**
     * OtherModule.init must have run first; otherwise the context and server option passed to
     * ModelSource are null.
     */
    static public Observable<ResultBean> StampRecordsObservable(OtherServerInterface.StampRecordsArg stampRecordsArg) {
        return new ModelSource<ResultBean>(getContext(), getServerOption(),
                new OtherServerInterface.StampRecords(stampRecordsArg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String resultJsonStr) {
                        // Gson returns null for an empty or JSON-null reply, and the validity
                        // check below then rejects it.
                        ResultBean resultBean = new Gson().fromJson(resultJsonStr, ResultBean.class);
                        return resultBean;
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean result) {
                        // Only a null bean counts as invalid; a bean with missing fields still
                        // passes.
                        if (result != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();
    }

    /**
     * These helpers read the singleton at call time, so they reflect the latest init.
     */
    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption() {
        return OtherModule.getInstance().getBgServerOption();
    }



    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }
}
