/*
 * Builds reactive server calls for personal-center features: login, reading login and current-user
 * info, password recovery by email, editing avatar, profile fields, password and nickname, and
 * fetching push messages. Each static method reads the HkUtilsModule singleton for the background
 * ServerOption and any request parameters. It wraps a PersonalCenterInterface request in a
 * ModelSource with a parser, an optional validity check and an error-code pre-handler, and returns
 * the resulting Observable. Most operations come in two forms: one sends numeric client and
 * language type codes, and the V3 form sends a master secret, estate id and Locale instead.
 */
package com.welbelia.hkUtils.pc_hk.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.bean.EditUserAvatarBean;
import com.welbelia.hkUtils.pc_hk.model.bean.PushMsg;
import com.welbelia.hkUtils.pc_hk.model.bean.ResultDataBean;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.hkUtils.pc_hk.model.bean.UserInfo;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsStatusCodesHandler;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds only static factory methods and no fields. Each call builds a fresh ModelSource pipeline,
 * so two returned Observables share nothing except the module singleton they read from.
 */
public class PersonalCenterDataManager {
    /**
     * 获取用户登录信息
     */
    public static Observable<UserInfo> GetUserLoginInfo(Context context, HttpRequestable loginInfo, Func1<String, Observable<String>> preHandleErrorcodeFunc) {
        // The caller supplies both the request and the error pre-handler, so this method fixes
        // only the server, the parser and the pipeline settings. Unlike the edit methods it sets
        // no validity check, so whatever the parser returns is passed on.
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        // The setter chain configures the ModelSource before Observable() is called. setMode
        // receives 2 here, as in UserLogin and getPushMsgByIdObservable, while every other method
        // in this class passes 4.
        return new ModelSource<>(context, bgServerOption, loginInfo, new Func1<String, UserInfo>() {
            @Override
            public UserInfo call(String s) {
                // Gson turns the raw response text into a UserInfo. The anonymous TypeToken yields
                // the same Type as UserInfo.class because UserInfo takes no type parameters.
                // Malformed JSON makes Gson throw from inside this function, and nothing here
                // catches it.
                return new Gson().fromJson(s, new TypeToken<UserInfo>() {
                }.getType());
            }
        }).setPreHandleErrorcodeFunc(preHandleErrorcodeFunc).setLogMode(true, true).setMode(2).Observable();
    }


    /**
     * Starts password recovery for the given email address. It takes no Context parameter and uses
     * the context held by HkUtilsModule when the method is invoked.
     */
    public static Observable<ResultDataBean> findLostPassword8Email(String email) {
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        // Language and client type are read when this method runs, not when the Observable is
        // subscribed. They are copied into the request as primitives, so a later language change
        // does not alter an Observable already returned.
        long languageType = HkUtilsModule.getInstance().getLanguageType();
        long clientType = HkUtilsModule.getInstance().getClientType();
        PersonalCenterInterface.FindLostPassword8Email findLostPassword8Email = new PersonalCenterInterface.FindLostPassword8Email(email, clientType, languageType);
        Context context = HkUtilsModule.getInstance().getContext();
        // The response is parsed directly into ResultDataBean. Errors are pre-handled by
        // HkUtilsStatusCodesHandler, which both recovery methods use; the edit and current-user
        // methods use ServerResultErrorCodePreHandler instead.
        return new ModelSource<>(context, bgServerOption, findLostPassword8Email, new Func1<String, ResultDataBean>() {
            @Override
            public ResultDataBean call(String s) {
                ResultDataBean resultDataBean = new Gson().fromJson(s, ResultDataBean.class);
                return resultDataBean;
            }
        }).setPreHandleErrorcodeFunc(HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc()).setLogMode(true, true).setMode(4).Observable();
    }

    /**
     * V3 form of the recovery request: it sends the master secret, estate id and current Locale in
     * place of numeric client and language codes. Parsing and error handling are the same as in
     * findLostPassword8Email.
     */
    public static Observable<ResultDataBean> findLostPassword8EmailV3(String email) {
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        // The master secret comes from the same bgServerOption that the request is sent through,
        // so both refer to one server configuration.
        String masterSecret = bgServerOption.getMasterSecret();
        // The estate is dereferenced without a null check, so this line throws a
        // NullPointerException if getEstate() returns null. The same holds in every V3 method
        // below.
        String estateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale  local   = HkUtilsModule.getInstance().getLanguageMode();

        PersonalCenterInterface.FindLostPassword8EmailV3 findLostPassword8Email = new PersonalCenterInterface.FindLostPassword8EmailV3(masterSecret,estateId,local,email);
        Context context =  HkUtilsModule.getInstance().getContext();
        return new ModelSource<>(context, bgServerOption, findLostPassword8Email, new Func1<String, ResultDataBean>() {
            @Override
            public ResultDataBean call(String s) {
                ResultDataBean resultDataBean = new Gson().fromJson(s,ResultDataBean.class);
                return resultDataBean;
            }
        }).setPreHandleErrorcodeFunc(HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc()).setLogMode(true, true).setMode(4).Observable();
    }


    /**
     * 用户登录
     */
    public static Observable<String> UserLogin(Context context, PersonalCenterInterface.UserLoginHttpRequestable loginInfo, Func1<String, Observable<String>> preHandleErrorcodeFunc) {
        // Sends the caller-built login request. The identity parser returns the response text
        // unchanged, so decoding the login result is left to the subscriber.
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        return new ModelSource<>(context, bgServerOption, loginInfo, new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).setPreHandleErrorcodeFunc(preHandleErrorcodeFunc).setLogMode(true, true).setMode(2).Observable();
    }

    /**
     * 修改用户头像
     */
    public static Observable<String> EditUserAvatarBeanObservable(Context context, UserHK user, byte[] c, String name) {
        // user must not be null, because its id and token are read immediately to build the
        // request.
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        long languageType = HkUtilsModule.getInstance().getLanguageType();
        long clientType = HkUtilsModule.getInstance().getClientType();
        // The byte array c and name are handed to the request as given; nothing here checks them
        // for null or emptiness.
        PersonalCenterInterface.EditUserAvatar editUserAvatar = new PersonalCenterInterface.EditUserAvatar(user.getUserId(), user.getUserToken(), c, name, clientType, languageType);
        return new ModelSource<>(context, bgServerOption, editUserAvatar, new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s!=null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(4).Observable();
    }
    /**
     * V3 form of EditUserAvatarBeanObservable, with the same parser, validity check and error
     * handler. The request carries the master secret, estate id and Locale instead of client and
     * language type codes.
     */
    public static Observable<String> EditUserAvatarBeanObservableV3(Context context, UserHK user, byte[] c, String name) {
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        String masterSecret = bgServerOption.getMasterSecret();
        String estateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale local = HkUtilsModule.getInstance().getLanguageMode();

        PersonalCenterInterface.EditUserAvatarV3 editUserAvatar = new PersonalCenterInterface.EditUserAvatarV3(masterSecret,estateId,local, user.getUserId(), user.getUserToken(), c, name);
        return new ModelSource<>(context, bgServerOption, editUserAvatar, new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s!=null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(4).Observable();
    }

    /**
     * 修改用户信息(Key-Value)
     */
    public static Observable<EditUserAvatarBean> EditUserInfoObservable(Context context, UserHK user, String tag, String value) {
        // Changes one profile field, named by tag, to value for the given user. Nothing here
        // restricts which tag strings are sent.
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        long languageType = HkUtilsModule.getInstance().getLanguageType();
        long clientType = HkUtilsModule.getInstance().getClientType();
        PersonalCenterInterface.EditUserInfo editUserInfo = new PersonalCenterInterface.EditUserInfo(user.getUserId(), user.getUserToken(), tag, value, clientType, languageType);
        return new ModelSource<>(context, bgServerOption, editUserInfo, new Func1<String, EditUserAvatarBean>() {
            @Override
            public EditUserAvatarBean call(String s) {
                // EditUserAvatarBean.getInstance does the parsing, and the validity check below
                // treats a null result as invalid data.
                EditUserAvatarBean instance = EditUserAvatarBean.getInstance(s);
                return instance;
            }
        }).setIsDataValidFun(new Func1<EditUserAvatarBean, Boolean>() {
            @Override
            public Boolean call(EditUserAvatarBean ss) {
                return ss != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(4).Observable();
    }
    /**
     * V3 form of the key-value edit, with the same parser, validity check and error handler as
     * EditUserInfoObservable.
     */
    public static Observable<EditUserAvatarBean> EditUserInfoObservableV3(Context context, UserHK user, String tag, String value) {
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        String masterSecret = bgServerOption.getMasterSecret();
        String estateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale local = HkUtilsModule.getInstance().getLanguageMode();
        PersonalCenterInterface.EditUserInfoV3 editUserInfo = new PersonalCenterInterface.EditUserInfoV3(masterSecret,estateId,local, user.getUserId(), user.getUserToken(), tag, value);
        return new ModelSource<>(context, bgServerOption, editUserInfo, new Func1<String, EditUserAvatarBean>() {
            @Override
            public EditUserAvatarBean call(String s) {
                EditUserAvatarBean instance = EditUserAvatarBean.getInstance(s);
                return instance;
            }
        }).setIsDataValidFun(new Func1<EditUserAvatarBean, Boolean>() {
            @Override
            public Boolean call(EditUserAvatarBean ss) {
                return ss != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(4).Observable();
    }


    /**
     * 修改用户密码
     */
    public static Observable<String> EditPasswordObservable(Context context, UserHK user, String loginAccountName, String pwd) {
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        long languageType = HkUtilsModule.getInstance().getLanguageType();
        long clientType = HkUtilsModule.getInstance().getClientType();
        // loginAccountName and pwd are sent together with the user's id and token exactly as
        // passed in. The raw response string is returned to the subscriber unchanged.
        PersonalCenterInterface.EditPassword editPassword = new PersonalCenterInterface.EditPassword(user.getUserId(), user.getUserToken(), loginAccountName, pwd, clientType, languageType);
        return new ModelSource<>(context, bgServerOption, editPassword, new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s!=null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(4).Observable();
    }

    /**
     * V3 form of EditPasswordObservable. Only the request parameters differ: master secret, estate
     * id and Locale replace client and language type codes.
     */
    public static Observable<String> EditPasswordObservableV3(Context context, UserHK user,  String loginAccountName, String pwd) {
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        String masterSecret = bgServerOption.getMasterSecret();
        String estateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale local = HkUtilsModule.getInstance().getLanguageMode();
        PersonalCenterInterface.EditPasswordV3 editPassword = new PersonalCenterInterface.EditPasswordV3(masterSecret,estateId,local, user.getUserId(), user.getUserToken(), loginAccountName, pwd);
        return new ModelSource<>(context, bgServerOption, editPassword, new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s!=null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(4).Observable();
    }

    /**
     * 获取当前用户信息(UserId+UserToken)
     */
    public static Observable<String> GetCurrentUserInfo(Context context, UserInterface userInterface) {
        // Needs only the id and token from a UserInterface, so it accepts any implementation, not
        // just UserHK. The raw response text is returned and left for the subscriber to parse.
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        long languageType = HkUtilsModule.getInstance().getLanguageType();
        long clientType = HkUtilsModule.getInstance().getClientType();
        PersonalCenterInterface.GetCurrentUserInfo getCurrentUserInfo = new PersonalCenterInterface.GetCurrentUserInfo(userInterface.getUserId(), userInterface.getUserToken(), clientType, languageType);
        return new ModelSource<>(context, bgServerOption, getCurrentUserInfo, new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s!=null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(4).Observable();
    }
    /**
     * V3 form of GetCurrentUserInfo, with the same identity parser and non-null validity check.
     */
    public static Observable<String> GetCurrentUserInfoV3(Context context, UserInterface userInterface) {
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        String masterSecret = bgServerOption.getMasterSecret();
        String estateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale local = HkUtilsModule.getInstance().getLanguageMode();
        PersonalCenterInterface.GetCurrentUserInfoV3 getCurrentUserInfo = new PersonalCenterInterface.GetCurrentUserInfoV3(masterSecret,estateId,local, userInterface.getUserId(), userInterface.getUserToken());
        return new ModelSource<>(context, bgServerOption, getCurrentUserInfo, new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s!=null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(4).Observable();
    }

    /**
     * 获取推送消息
     */
    public static Observable<PushMsg> getPushMsgByIdObservable(HttpRequestable requestable, Func1<String, PushMsg>parser, Func1<String, Observable<String>> preHandleErrorcodeFunc) {
        // Apart from the server, context and validity check, every part comes from the caller,
        // including the parser, so the PushMsg produced depends entirely on parser. A null PushMsg
        // is rejected as invalid data.
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        Context context = HkUtilsModule.getInstance().getContext();
        return new ModelSource<>(context, bgServerOption, requestable, parser).setIsDataValidFun(new Func1<PushMsg, Boolean>() {
            @Override
            public Boolean call(PushMsg PushMsg) {
                return PushMsg!=null;
            }
        }).setPreHandleErrorcodeFunc(preHandleErrorcodeFunc).setLogMode(true, true).setMode(2).Observable();
    }

    /**
     * V3
     * 修改用户昵称
     */
    public static Observable<String> EditUserNickNameObservable(UserHK user,String NickName) {
        // Offered only in the V3 form. Like findLostPassword8Email it takes the Context from
        // HkUtilsModule rather than from a parameter, and user must not be null because its id and
        // token are read at once.
        Context context =    HkUtilsModule.getInstance().getContext();
        ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
        String masterSecret = bgServerOption.getMasterSecret();
        String estateId = HkUtilsModule.getInstance().getEstate().getAppEstateId();
        Locale local = HkUtilsModule.getInstance().getLanguageMode();
        PersonalCenterInterface.EditUserNickName editUserNickName = new PersonalCenterInterface.EditUserNickName(masterSecret,estateId, local,  user.getUserId(), user.getUserToken(),NickName);
        // The nickname goes into the request unchanged. The response text is returned as is, and
        // only a null response is treated as invalid.
        return new ModelSource<>(context, bgServerOption, editUserNickName, new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).setIsDataValidFun(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s!=null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(4).Observable();
    }


}
