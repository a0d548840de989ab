/*
 * Exposes push- and logout-related server calls as RxJava Observables built by ModelSource. Each
 * public method pairs a request object from OtherServerInterface with a parser that turns the raw
 * response string into a bean. It then sets a validity check that rejects a null bean, the shared
 * error-code pre-handler, log mode (true, true) and mode 2 before calling Observable(). Context
 * and server option come from the OtherModule singleton through the protected helpers and are read
 * again on every call, so OtherModule must be set up before any of these methods run.
 */
package com.welbelia.utils.thirdParty.other.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.thirdParty.other.OtherModule;
import com.welbelia.utils.thirdParty.other.model.bean.DeleteAllDeviceByPushAliaResultBean;
import com.welbelia.utils.thirdParty.other.model.bean.EnableMessagePushBean;
import com.welbelia.utils.thirdParty.other.model.bean.UserLogoutBean;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();


    /**
     * 刪除所有同樣AppType、Alias的設備
     */
    public static Observable<DeleteAllDeviceByPushAliaResultBean> DeleteAllDeviceByPushAliaObservable(final OtherServerInterface.DeleteAllDeviceByPushAliaArg arg) {
        // The request object carries arg, and OtherServerInterface.DeleteAllDeviceByPushAlia
        // builds the JSON body from it later; Gson maps the response straight onto the result
        // bean.
        ModelSource<DeleteAllDeviceByPushAliaResultBean> dataSource = new ModelSource<>(getContext(),
                getServerOption(), new OtherServerInterface.DeleteAllDeviceByPushAlia(arg), new Func1<String, DeleteAllDeviceByPushAliaResultBean>() {
            @Override
            public DeleteAllDeviceByPushAliaResultBean call(String jsonString) {
                return new Gson().fromJson(jsonString, DeleteAllDeviceByPushAliaResultBean.class);
            }
        });
        // The check only rejects a null bean, which Gson returns for an empty response string; a
        // bean whose fields were never filled still passes.
        return dataSource.setIsDataValidFun(new Func1<DeleteAllDeviceByPushAliaResultBean, Boolean>() {
            @Override
            public Boolean call(DeleteAllDeviceByPushAliaResultBean DeleteAllDeviceByPushAliaBean) {
                return DeleteAllDeviceByPushAliaBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    /**
     * 查詢消息推送開關
     */
    public static Observable<EnableMessagePushBean> GetUserAppSetObservable(final OtherServerInterface.GetUserAppSetArg arg) {
        // Unlike the other methods, the response is not parsed as JSON: the body itself is
        // compared with the literal text true.
        ModelSource<EnableMessagePushBean> dataSource = new ModelSource<>(getContext(),
                getServerOption(), new OtherServerInterface.GetUserAppSet(arg), new Func1<String, EnableMessagePushBean>() {
            @Override
            public EnableMessagePushBean call(String jsonString) {
                EnableMessagePushBean result = new EnableMessagePushBean();
                if (!TextUtils.isEmpty(jsonString)) {
                    // The match is exact and case-sensitive, so "true" gives true, while "TRUE", "
                    // true" and "false" all give false.
                    result.setPush(jsonString.equals("true") ? true : false);
                } else {
                    // An empty or null body is read as push disabled rather than as a failure.
                    result.setPush(false);
                }
                return result;
            }
        });
        return dataSource.setIsDataValidFun(new Func1<EnableMessagePushBean, Boolean>() {
            @Override
            public Boolean call(EnableMessagePushBean enableMessagePushBean) {
                // The parser above never returns null, so this check always passes for this call.
                return enableMessagePushBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    /**
     * 更新/新增用戶應用設置
     */
    public static Observable<EnableMessagePushBean> UpdateUserAppSetObservable(final OtherServerInterface.UpdateUserAppSetArg arg) {
        // Sends the push flag from arg as AppSetValue; the response is parsed as a JSON
        // EnableMessagePushBean, not as the plain true/false text handled by
        // GetUserAppSetObservable.
        ModelSource<EnableMessagePushBean> dataSource = new ModelSource<>(getContext(),
                getServerOption(), new OtherServerInterface.UpdateUserAppSet(arg), new Func1<String, EnableMessagePushBean>() {
            @Override
            public EnableMessagePushBean call(String jsonString) {
                if (!TextUtils.isEmpty(jsonString)) {
                    return new Gson().fromJson(jsonString, EnableMessagePushBean.class);
                } else {
                    // Returning null for an empty body makes the validity check below return false
                    // instead of yielding an empty bean.
                    return null;
                }
            }
        });
        return dataSource.setIsDataValidFun(new Func1<EnableMessagePushBean, Boolean>() {
            @Override
            public Boolean call(EnableMessagePushBean EnableMessagePushBean) {
                return EnableMessagePushBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    /**
     * 用戶登出
     */
    public static Observable<UserLogoutBean> UserLogoutObservable(final OtherServerInterface.UserLogoutArg arg) {
        // arg holds no credentials of its own; the user token and ID are read from MMKV when the
        // request body is serialized.
        ModelSource<UserLogoutBean> dataSource = new ModelSource<>(getContext(),
                getServerOption(), new OtherServerInterface.UserLogout(arg), new Func1<String, UserLogoutBean>() {
            @Override
            public UserLogoutBean call(String jsonString) {
                if (!TextUtils.isEmpty(jsonString)) {
                    return new Gson().fromJson(jsonString, UserLogoutBean.class);
                } else {
                    return null;
                }
            }
        });
        return dataSource.setIsDataValidFun(new Func1<UserLogoutBean, Boolean>() {
            @Override
            public Boolean call(UserLogoutBean userLogoutBean) {
                return userLogoutBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }


    /**
     * 员工用户登出
     */
    public static Observable<UserLogoutBean> UserLogoutStaffObservable(final OtherServerInterface.UserLogoutArg arg) {
        // Uses the same arg type, parser and checks as UserLogoutObservable; only the request
        // object differs, and it sends the StaffLogout method name.
        ModelSource<UserLogoutBean> dataSource = new ModelSource<>(getContext(),
                getServerOption(), new OtherServerInterface.StaffLogout(arg), new Func1<String, UserLogoutBean>() {
            @Override
            public UserLogoutBean call(String jsonString) {
                if (!TextUtils.isEmpty(jsonString)) {
                    return new Gson().fromJson(jsonString, UserLogoutBean.class);
                } else {
                    return null;
                }
            }
        });
        return dataSource.setIsDataValidFun(new Func1<UserLogoutBean, Boolean>() {
            @Override
            public Boolean call(UserLogoutBean userLogoutBean) {
                return userLogoutBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }


    /**
     * Read from the OtherModule singleton on each call rather than cached.
     */
    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption() {
        // Uses the background server option; OtherServerInterface reads MasterSecret from this
        // same source for every request body.
        return OtherModule.getInstance().getBgServerOption();
    }

    protected static Locale getLanguageMode() {
        // Returns the locale held by OtherModule; OtherServerInterface turns the same locale into
        // a numeric language id.
        return OtherModule.getInstance().getLanguageMode();
    }
}
