/*
 * Adapts BaseBuzObjDataManager to user messages. Each override either builds the matching request
 * object from UserMessageServerInterface for the current locale or turns a server reply string
 * into beans with Gson, while the base class decides when to call them. A ten-page multi-page
 * cache lives in mUserMessageMultiPageCache and is replaced wholesale on destroy. It takes its
 * list argument from getBuzObjMultiPageCache before its first-page requester is built. Three extra
 * methods wire ModelSource pipelines directly, for the unread count, a first-message lookup and a
 * push-message delete.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface.DeleteUserMessageArg;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface.GetMultiUserMessageList;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface.GetUserMessageDetail4EditingArg;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface.GetUserMessageDetailArg;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface.GetUserMessageList;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface.GetUserMessageListArg;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface.GetUserMessageMultiListArg;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface.JpushDelMsgArg;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface.ModifyUserMessageArg;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.UserMessageServerInterface.UploadUserMessageArg;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.ResultTypeBean;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.UserMessageBean;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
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

public class UserMessageDataModel extends BaseBuzObjDataManager<UserMessageBean, ResultTypeBean, UploadUserMessageArg, DeleteUserMessageArg, GetUserMessageDetailArg, GetUserMessageDetail4EditingArg, GetUserMessageListArg, GetUserMessageMultiListArg, ModifyUserMessageArg> {

    private static final String TAG = UserMessageDataModel.class.getSimpleName();

    /**
     * Clears the base caches, then swaps in a new ten-page cache; the old cache object and the
     * list argument stored on it are dropped, not emptied.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mUserMessageMultiPageCache = new UserMessageMultiPageBuzObjCache(10);
    }

    /**
     * The field is reassigned on every destroy, so a reference kept from an earlier call still
     * points at the old cache; fetch it again after a destroy.
     */
    public UserMessageMultiPageBuzObjCache getUserMessageMultiPageCache() {
        return mUserMessageMultiPageCache;
    }

    /**
     * Every request the base class builds gets the application context.
     */
    @Override
    protected Context getContext() {
        return AppApplication.getContext();
    }

    /**
     * The locale is read from the app configuration at each call, so a language change takes
     * effect on the next request built.
     */
    @Override
    protected Locale getLanguageMode() {
        return AppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * 10 is the cacheMaxPage handed to MultiPageBuzObjDataSet; the field is public and replaced by
     * both destroy methods.
     */
    public UserMessageMultiPageBuzObjCache mUserMessageMultiPageCache = new UserMessageMultiPageBuzObjCache(10);

    /**
     * Replaces only the multi-page cache and leaves the base-class caches alone, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mUserMessageMultiPageCache = new UserMessageMultiPageBuzObjCache(10);

    }

    /**
     * Non-static inner class, so it can call the owning model's locale and request factory.
     * setGetBuzObjMultiListArg must run before the first page is requested, because
     * GetMultiUserMessageList.getInstance writes into the argument and a null one would throw
     * NullPointerException.
     */
    public class UserMessageMultiPageBuzObjCache extends MultiPageBuzObjDataSet<UserMessageBean> {

        private GetUserMessageMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(GetUserMessageMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        public UserMessageMultiPageBuzObjCache(int cacheMaxPage) {
            super(cacheMaxPage);
        }

        /**
         * Builds the page-1 requester from the stored argument and the owner's locale at this
         * moment; the page passed here is always 1.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale locale = UserMessageDataModel.this.getLanguageMode();


            MutiPageRequester mutiPageRequester = UserMessageDataModel.this.createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
            return mutiPageRequester;
        }
    }


    /**
     * GetMultiUserMessageList.getInstance also writes the locale into arg, so the argument object
     * ends up carrying the locale of the latest call.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int page, GetUserMessageMultiListArg arg) {
        MutiPageRequester mutiPageRequester = GetMultiUserMessageList.getInstance(arg, locale);
        return mutiPageRequester;
    }

    /**
     * Rebinds the single cache to this argument before returning it, so one model's cache always
     * serves whichever argument was set last; the common and info-activity lists therefore use
     * separate models.
     */
    @Override
    protected MultiPageBuzObjDataSet<UserMessageBean> getBuzObjMultiPageCache(GetUserMessageMultiListArg arg) {
        mUserMessageMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mUserMessageMultiPageCache;
    }

    /**
     * All requests built by the base class go out through the background server option.
     */
    @Override
    protected ServerOption getServerOption() {

        ServerOption serverOption = ServerUtil.getBgServerOption();
        return serverOption;
    }

    /**
     * The resulting request sends only arg's UserMessageId, under the key userId.
     */
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, GetUserMessageListArg arg) {
        HttpRequestable requestable = GetUserMessageList.newInstance(locale, arg);
        return requestable;
    }

    /**
     * Expects a JSON array of UserMessageBean; Gson returns null for a null input and throws
     * JsonSyntaxException on malformed JSON.
     */
    @Override
    protected List<UserMessageBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        List<UserMessageBean> list = gson.fromJson(result, new TypeToken<ArrayList<UserMessageBean>>() {
        }.getType());
        return list;
    }

    /**
     * Every new editing draft starts as a bean from the no-argument constructor.
     */
    @Override
    protected UserMessageBean createDefaultBuzObjObservable(GetUserMessageDetail4EditingArg arg) {
        return new UserMessageBean();
    }

    /**
     * Default Gson settings leave null fields out of the JSON string.
     */
    @Override
    protected String serializationBuzObj(UserMessageBean buzObjEditing) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(buzObjEditing);

        return jsonStr;
    }

    /**
     * Expects a single JSON object; a JSON array here makes Gson throw.
     */
    @Override
    protected UserMessageBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        UserMessageBean userMessageBean = gson.fromJson(result, UserMessageBean.class);
        return userMessageBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, GetUserMessageDetailArg arg) {
        return UserMessageServerInterface.GetUserMessageDetail.newInstance(locale, arg);
    }

    /**
     * Always returns a new non-null bean, so the null check in jpushDelMsgResultObservable always
     * passes.
     */
    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        ResultTypeBean resultTypeBean = new ResultTypeBean();
        return resultTypeBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, UploadUserMessageArg arg) {
        return UserMessageServerInterface.UploadUserMessage.newAdditionInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, DeleteUserMessageArg arg) {
        return UserMessageServerInterface.DeleteUserMessage.newInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, ModifyUserMessageArg arg) {
        return UserMessageServerInterface.UploadUserMessage.newModificationInstance(null, locale, arg);
    }

    /**
     * 返回未读通知数量
     */
    public Observable<String> getUsersInfoNotReadNumObservable(String userToken) {
        //region Func1<String, String> identityFunc    返回源数据
        Func1<String, String> mBgFunc = new Func1<String, String>() {
            // Identity conversion: the raw reply string is handed on untouched, and subscribers
            // read the unread count out of it themselves.
            @Override
            public String call(String strResult) {
                return strResult;
            }
        };
        //endregion

        ModelSource<String> bgModelSource
                = new ModelSource<>(
                AppConfiguration.getContext(), ServerUtil.getBgServerOption(),
                UserMessageServerInterface.QueryUsersInfoNotReadNum.getInstance(userToken),
                mBgFunc
        ).setIsDataValidFun(new Func1<String, Boolean>() {
            // Only a null reply counts as invalid; any non-null string passes.
            @Override
            public Boolean call(String result) {
                return result != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);

        // Unlike jpushDelMsgResultObservable, this hands back the Observable itself, and the
        // request's language comes from AppConfiguration.getLanguageType rather than
        // getLanguageMode.
        return bgModelSource.Observable();
    }


    /**
     * 取结果列表中的第一条消息
     */
    public static Observable<UserMessageBean> getOtherUserMessageObservable(String userId) {
        // Reads the reply as a JSON array and keeps element 0. An empty array makes list.get(0)
        // throw IndexOutOfBoundsException, and a null parse result throws NullPointerException.
        Func1<String, UserMessageBean> otherUserInfoConverter;
        otherUserInfoConverter = new Func1<String, UserMessageBean>() {
            @Override
            public UserMessageBean call(String s) {
                Gson gson = new Gson();
                UserMessageBean userMessageBean;
                ArrayList<UserMessageBean> list = gson.fromJson(s, new TypeToken<ArrayList<UserMessageBean>>() {
                }.getType());
                userMessageBean = list.get(0);

                return userMessageBean;
            }
        };

        // The method is static, so it takes its context and server option from AppConfiguration
        // and ServerUtil instead of this model's getContext and getServerOption.
        ModelSource<UserMessageBean> otherUserInfoModelSource = new ModelSource<>(
                AppConfiguration
                        .getContext()
                , ServerUtil
                .getBgServerOption()
                , null
                , otherUserInfoConverter);

        // Mode 1 is used here, against mode 2 in the other two sources; the validity check rejects
        // only a null bean.
        Observable<UserMessageBean> observable = otherUserInfoModelSource
                .setIsDataValidFun(new Func1<UserMessageBean, Boolean>() {
                    @Override
                    public Boolean call(UserMessageBean otherUserInfoBean) {
                        return otherUserInfoBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();

        return observable;
    }


    /**
     * 极光删除单条消息推送
     */
    public ModelSource<ResultTypeBean> jpushDelMsgResultObservable(JpushDelMsgArg arg) {
        //region Func1<String, ResultTypeBean> mBgFunc  转化为ResultTypeBean

        Func1<String, ResultTypeBean> mBgFunc
                = new Func1<String, ResultTypeBean>() {
            // The reply passes through parseResultTypeFromResult, the same parser the base class
            // uses for result types.
            @Override
            public ResultTypeBean call(String strResult) {
                ResultTypeBean resultBean = parseResultTypeFromResult(strResult);

                return resultBean;
            }
        };
        //endregion


        ModelSource<ResultTypeBean> bgModelSource
                = new ModelSource<>(
                getContext(), getServerOption(),
                createJpushDelMsgArgRequestable(getLanguageMode(), arg),
                mBgFunc
        ).setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean result) {
                return result != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);

        // Returns the configured ModelSource rather than its Observable, so the caller calls
        // Observable() on it when it wants the request.
        return bgModelSource;
    }

    /**
     * 极光删除单条消息推送
     */
    private HttpRequestable createJpushDelMsgArgRequestable(Locale locale, JpushDelMsgArg jpushDelMsgArg) {
        // The locale is turned into a numeric language id inside JpushDelMsg.newInstance.
        return UserMessageServerInterface.JpushDelMsg.newInstance(locale, jpushDelMsgArg);

    }

}
