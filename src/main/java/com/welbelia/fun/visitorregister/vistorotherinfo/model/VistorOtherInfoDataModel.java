/*
 * Builds the Observable for the visitor settings request by handing a ModelSource the module's
 * context and server option, the request object and a Gson parser. The context and option are
 * looked up in the module singleton on each call, so they reflect the latest init.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.model;

import android.content.Context;

import com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import rx.Observable;
import rx.functions.Func1;

/**
 * Rx factory for the visitor other-info (settings) call, sent to the module's background server.
 */
public class VistorOtherInfoDataModel {

    /**
     * Emits the parsed settings; a null parse result is marked invalid, and server error codes
     * are handled first by the shared pre-handler.
     */
    public Observable<ResultBean> GetVistorOtherInfoObservable(VistorOtherInfoServerInterface.GetVistorOtherInfoArg arg) {
        return new ModelSource<ResultBean>(getContext(),
                getServerOption(),
                new VistorOtherInfoServerInterface.GetVistorOtherInfo(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String serverResultStr) {
                        // Parses the whole response into this package's ResultBean; Gson returns
                        // null for a null input, which the validity check then rejects.
                        return new Gson().fromJson(serverResultStr, ResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Null until the module's init has run.
     */
    private Context getContext() {
        return VistorOtherInfoModule.getInstance().getContext();
    }

    /**
     * The background option set by init; null before that, as with the context.
     */
    private ServerOption getServerOption() {
        return VistorOtherInfoModule.getInstance().getBgServerOption();
    }
}
