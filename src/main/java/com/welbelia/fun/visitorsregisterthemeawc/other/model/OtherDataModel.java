/*
 * Turns a GetUserAddressForAccess request into an Observable of the parsed result. ModelSource
 * gets the context and the background server option from OtherModule, the request object that
 * builds the arguments, and a function that parses the response string with Gson. A result is
 * accepted when the parse gives a non-null bean, and error codes go through the shared pre-handler
 * first.
 */
package com.welbelia.fun.visitorsregisterthemeawc.other.model;

import android.content.Context;

import com.welbelia.fun.visitorsregisterthemeawc.other.OtherModule;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.GetUserAddressForAccessResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();

    public static Observable<GetUserAddressForAccessResultBean> GetUserAddressForAccessObservable(OtherServerInterface.GetUserAddressForAccessArg arg) {
        return new ModelSource<GetUserAddressForAccessResultBean>(getContext(),
                getServerOption(),
                new OtherServerInterface.GetUserAddressForAccess(arg),
                new Func1<String, GetUserAddressForAccessResultBean>() {
                    @Override
                    public GetUserAddressForAccessResultBean call(String serverResultStr) {
                        // Gson maps the raw response string onto the bean; a malformed string
                        // makes fromJson throw instead of returning null.
                        return new Gson().fromJson(serverResultStr, GetUserAddressForAccessResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<GetUserAddressForAccessResultBean, Boolean>() {
                    @Override
                    public Boolean call(GetUserAddressForAccessResultBean bean) {
                        // Validity here means only that parsing produced an object; field contents
                        // are not checked.
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    //region Tool
    protected static Context getContext() {
        // These helpers go through OtherModule, so each request picks up the current context,
        // server option and language.
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption() {
        return OtherModule.getInstance().getBgServerOption();
    }

    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }
    //endregion
}
