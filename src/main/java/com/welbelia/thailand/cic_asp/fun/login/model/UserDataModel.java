/*
 * Supplies user data for the login feature by plugging user-specific request factories, Gson
 * parsers and a paging cache into the generic BaseBuzObjDataManager flow. The base class calls the
 * overridden hooks to build each list, detail, upload, delete or modify request and to turn the
 * JSON reply into UserLoginBean or ResultBean objects. The context, server option and locale
 * behind every request come from the UserModule singleton, so it must be set up before any call.
 * The public Observable methods build ModelSource pipelines directly for login, login info, edit
 * and other-user lookups. A second part keeps a map of local accounts keyed by user id through
 * UserDataManager.
 */
package com.welbelia.thailand.cic_asp.fun.login.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.fun.login.UserModule;
import com.welbelia.thailand.cic_asp.fun.login.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * Function:业务数据代理类，此层用于实现缓存业务数据的功能
 */
public class UserDataModel extends BaseBuzObjDataManager<UserLoginBean,
        ResultBean, UserServerInterface.UploadUserArg, UserServerInterface.DeleteUserArg, UserServerInterface.GetUserDetailArg,
        UserServerInterface.GetUserDetail4EditingArg, UserServerInterface.GetUserListArg, UserServerInterface.GetUserMultiListArg,
        UserServerInterface.EditUserArg> {
    private static final String TAG = UserDataModel.class.getSimpleName();

    /**
     * Single paging cache shared by every multi-list query, built with 10 as its constructor
     * argument; the destroy methods swap in a new instance, so a caller still holding the old
     * reference keeps the old data.
     */
    public UserMultiPageBuzObjCache mUserMultiPageCache = new UserMultiPageBuzObjCache(10);

    public UserDataModel() {
        super();
    }

    @Override
    public void destroyAllCache() {
        // Base caches are cleared first; the paging cache is held by this class, so it is replaced
        // here.
        super.destroyAllCache();
        mUserMultiPageCache = new UserMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // These three getters read the UserModule singleton on each call rather than caching, so a
        // later change of locale or server option applies to the next request built.
        return UserModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return UserModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return UserModule.getInstance().getLanguageMode();
    }


    /**
     * 关闭---必须的
     */
    public void destroyBuzObjMultiCache() {
        // Resets only the paging cache and leaves the base class caches untouched, unlike
        // destroyAllCache.
        mUserMultiPageCache = new UserMultiPageBuzObjCache(10);
    }

    /**
     * 获取缓存---必须的
     *
     * @return UserMultiPageBuzObjCache
     */
    public UserMultiPageBuzObjCache getUserMultiPageCache() {
        return mUserMultiPageCache;
    }

    /**
     * 缓存   分页的时候用上---必须的
     *
     * @param arg arg
     * @return UserServerInterface.GetMultiUserList
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int page, UserServerInterface.GetUserMultiListArg arg) {
        // The page number is not forwarded; the requester is built from arg and locale alone.
        return UserServerInterface.GetMultiUserList.getInstance(arg, locale);
    }

    /**
     * 缓存---必须的
     *
     * @param arg arg
     * @return MultiPageBuzObjDataSet<UserLoginBean>
     */
    @Override
    protected MultiPageBuzObjDataSet<UserLoginBean> getBuzObjMultiPageCache(UserServerInterface.GetUserMultiListArg arg) {
        // Stores arg on the one shared cache so its first-page requester uses it; a later call
        // with a different arg overwrites it for every holder of the cache.
        mUserMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mUserMultiPageCache;
    }

    /**
     * Non-static inner class, so it can reach the outer model's locale getter and request factory.
     */
    public class UserMultiPageBuzObjCache extends MultiPageBuzObjDataSet<UserLoginBean> {
        private UserServerInterface.GetUserMultiListArg mGetBuzObjMultiListArg;


        public UserMultiPageBuzObjCache(int pageLeng) {
            super(pageLeng);
        }

        public void setGetBuzObjMultiListArg(UserServerInterface.GetUserMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        //创建第一页请求
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Locale is read at request time, so the first page follows the current language
            // setting.
            Locale locale = UserDataModel.this.getLanguageMode();
            // Always requests page 1 with the most recently stored arg, which stays null until
            // getBuzObjMultiPageCache has run once.
            return UserDataModel.this.createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
        }
    }

    /**
     * @param arg arg
     * @return UserServerInterface.GetUserList
     */
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, UserServerInterface.GetUserListArg arg) {
        return UserServerInterface.GetUserList.newInstance(locale, arg);
    }

    /**
     * @param s s
     * @return List<UserLoginBean>
     */
    @Override
    protected List<UserLoginBean> parseBuzObjListFromResult(String s) {
        // The reply must be a JSON array; the anonymous TypeToken subclass keeps the generic
        // element type so Gson builds UserLoginBean items rather than maps.
        List<UserLoginBean> buzObjDataList = new Gson().fromJson(s, new TypeToken<ArrayList<UserLoginBean>>() {
        }.getType());
        return buzObjDataList;
    }
    /**
     * @param arg arg
     * @return 新建的空 UserLoginBean
     */
    @Override
    protected UserLoginBean createDefaultBuzObjObservable(UserServerInterface.GetUserDetail4EditingArg arg) {
        // arg is ignored; editing starts from an empty bean with default field values.
        return new UserLoginBean();
    }

    /**
     * 添加修改
     *
     * @param buzobj buzobj
     * @return JSON 字符串
     */
    @Override
    protected String serializationBuzObj(UserLoginBean buzobj) {
        // Gson writes every non-transient field of the bean as the JSON payload for upload or
        // modify.
        return new Gson().toJson(buzobj);
    }

    /**
     * @param s s
     * @return UserLoginBean
     */
    @Override
    protected UserLoginBean parseSingleBuzObjFromResult(String s) {
        // Detail replies are parsed as a single object, not an array as in the list parser.
        UserLoginBean userBean = new Gson().fromJson(s, UserLoginBean.class);

        return userBean;
    }

    /**
     * @param arg arg
     * @return UserServerInterface.GetUserDetail
     */
    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, UserServerInterface.GetUserDetailArg arg) {
        return UserServerInterface.GetUserDetail.newInstance(locale, arg);
    }

    /**
     * @param s s
     * @return ResultBean
     */
    @Override
    protected ResultBean parseResultTypeFromResult(String s) {
        // Upload, delete and modify replies share this parser, so they all must match the
        // ResultBean shape.
        ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
        return resultBean;
    }

    /**
     * @param arg arg
     * @return UserServerInterface.UploadUser
     */
    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, UserServerInterface.UploadUserArg arg) {
        // Uses the addition factory of UploadUser, so uploads go through the add request.
        return UserServerInterface.UploadUser.newAdditionInstance(locale, arg);
    }

    /**
     * @param arg arg
     * @return UserServerInterface.DeleteUser
     */
    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, UserServerInterface.DeleteUserArg arg) {
        return UserServerInterface.DeleteUser.newInstance(locale, arg);
    }

    /**
     * @param arg arg
     * @return UserServerInterface.EditUser
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, UserServerInterface.EditUserArg arg) {
        // Built through the constructor with arg only; the locale passed in is not used.
        return new UserServerInterface.EditUser(arg);
    }


    /**
     * Builds a ModelSource with no HttpRequestable, parsing the reply as an array and taking its
     * first user.
     */
    public Observable<UserLoginBean> getOtherUserObservable(String userId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Func1<String, UserLoginBean> serverResultTransFunc = new Func1<String, UserLoginBean>() {
            @Override
            public UserLoginBean call(String result) {
                List<UserLoginBean> userLoginBeenList = new Gson().fromJson(result, new TypeToken<ArrayList<UserLoginBean>>() {
                }.getType());
                // An empty array makes get(0) throw IndexOutOfBoundsException inside the
                // transform.
                return userLoginBeenList.get(0);
            }
        };
        ModelSource<UserLoginBean> userLoginBeanObervable = new ModelSource<UserLoginBean>(context, serverOption, null, serverResultTransFunc);
        // Only a null bean counts as invalid; a bean with empty fields passes.
        userLoginBeanObervable.setIsDataValidFun(new Func1<UserLoginBean, Boolean>() {
            @Override
            public Boolean call(UserLoginBean userLoginBean) {
                return userLoginBean != null;
            }
        });
        // Chains the shared error-code pre-handler and both log flags, sets mode 1, then produces
        // the Observable; the other three builders use mode 2.
        return userLoginBeanObervable.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(1).Observable();
    }

    /**
     * Sends an edit request directly through ModelSource instead of the base modify flow.
     */
    public Observable<ResultBean> EditUserObservable(UserServerInterface.EditUserArg arg){
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable httpRequestable = new UserServerInterface.EditUser(arg);
        Func1<String, ResultBean> serverResultTransFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {
                // The edit reply is a JSON array of results; only the first is returned, and an
                // empty array throws in get(0).
                List<ResultBean> resultBeenList = new Gson().fromJson(result, new TypeToken<ArrayList<ResultBean>>() {}.getType());
                return resultBeenList.get(0);
            }
        };
        ModelSource<ResultBean> loginInfoBeanObervable = new ModelSource<ResultBean>(context, serverOption, httpRequestable, serverResultTransFunc);
        loginInfoBeanObervable.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                return resultBean != null;
            }
        });
        return loginInfoBeanObervable.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true,true).setMode(2).Observable();
    }

    /**
     * Fetches login info with the same login argument type as UserLoginObservable.
     */
    public Observable<ResultBean> GetUserLoginInfoObservable(UserServerInterface.UserLoginArg arg){
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable httpRequestable = new UserServerInterface.GetUserLoginInfo(arg);
        Func1<String, ResultBean> serverResultTransFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {
                // Unlike the edit reply, this reply is parsed as one JSON object.
                ResultBean resultBeen = new Gson().fromJson(result, ResultBean.class);
                return resultBeen;
            }
        };
        ModelSource<ResultBean> loginInfoBeanObervable = new ModelSource<ResultBean>(context, serverOption, httpRequestable, serverResultTransFunc);
        loginInfoBeanObervable.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                return resultBean != null;
            }
        });
        return loginInfoBeanObervable.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true,true).setMode(2).Observable();
    }

    /**
     * Performs the login request and parses the reply as a single user object.
     */
    public Observable<UserLoginBean> UserLoginObservable(UserServerInterface.UserLoginArg arg){
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable httpRequestable = new UserServerInterface.UserLogin(arg);
        Func1<String, UserLoginBean> serverResultTransFunc = new Func1<String, UserLoginBean>() {
            @Override
            public UserLoginBean call(String result) {
                UserLoginBean userLoginBean = new Gson().fromJson(result, UserLoginBean.class);
                return userLoginBean;
            }
        };
        ModelSource<UserLoginBean> userLoginBeanObervable = new ModelSource<UserLoginBean>(context, serverOption, httpRequestable, serverResultTransFunc);
        userLoginBeanObervable.setIsDataValidFun(new Func1<UserLoginBean, Boolean>() {
            @Override
            public Boolean call(UserLoginBean userLoginBean) {
                // Rejects only a null bean; field contents are not checked here.
                return userLoginBean != null;
            }
        });
        return userLoginBeanObervable.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true,true).setMode(2).Observable();
    }

    /**
     * Lists stored accounts other than the current user by removing that id from the map read from
     * UserDataManager.
     */
    public Observable<List<UserLoginBean>> getLocalAccountObservable(UserInterface userInterface) {
        HashMap<String, UserLoginBean> userHashMap = UserDataManager.getUserLocalAccountList();
        // The removal is not saved back, so the stored list keeps the current user.
        userHashMap.remove(userInterface.getUserId());
        List<UserLoginBean> userLoginBeenList = new ArrayList<>();
        // Order follows HashMap iteration, so the returned list has no defined order.
        userLoginBeenList.addAll(userHashMap.values());
        // Observable.just emits the finished list once and completes; nothing is read lazily.
        return Observable.just(userLoginBeenList);
    }

    public void saveLocalAccount(UserLoginBean userLoginBean) {
        HashMap<String, UserLoginBean> userHashMap = UserDataManager.getUserLocalAccountList();
        // An existing entry with the same user id is replaced, so each id appears at most once.
        userHashMap.put(userLoginBean.getUserId(), userLoginBean);
        // The whole map is written back, not just the changed entry.
        UserDataManager.saveUserLocalAccountList(userHashMap);
    }


    public void deleteAccount(String userId) {
        HashMap<String, UserLoginBean> userLocalAccountList = UserDataManager.getUserLocalAccountList();
        // Removing an id that is not present leaves the map unchanged, but it is still saved.
        userLocalAccountList.remove(userId);
        UserDataManager.saveUserLocalAccountList(userLocalAccountList);
    }

}
