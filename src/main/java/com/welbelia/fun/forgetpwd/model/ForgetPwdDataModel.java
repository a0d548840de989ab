/*
 * Adapts the generic BaseBuzObjDataManager to forget-password records by overriding its hooks. The
 * overrides supply the module's context, server option and locale, the request objects for list,
 * detail, upload, delete and edit, and Gson parsing of JSON replies into ForgetPwdBean or
 * ResultBean. A paged set of beans lives in mForgetPwdMultiPageCache, which is replaced with an
 * empty one whenever caches are destroyed. Two extra methods build RxJava observables straight
 * from ModelSource rather than through the base class.
 */
package com.welbelia.fun.forgetpwd.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.forgetpwd.ForgetPwdModule;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.DeleteForgetPwd;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.DeleteForgetPwdArg;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.EditForgetPwd;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.EditForgetPwdArg;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.GetForgetPwdDetail;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.GetForgetPwdDetail4EditingArg;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.GetForgetPwdDetailArg;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.GetForgetPwdList;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.GetForgetPwdListArg;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.GetForgetPwdMultiListArg;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.GetMultiForgetPwdList;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.UploadForgetPwd;
import com.welbelia.fun.forgetpwd.model.ForgetPwdServerInterface.UploadForgetPwdArg;
import com.welbelia.fun.forgetpwd.model.bean.ForgetPwdBean;
import com.welbelia.fun.forgetpwd.model.bean.ResultBean;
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

public class ForgetPwdDataModel extends BaseBuzObjDataManager<ForgetPwdBean, ResultBean, UploadForgetPwdArg, DeleteForgetPwdArg, GetForgetPwdDetailArg, GetForgetPwdDetail4EditingArg, GetForgetPwdListArg, GetForgetPwdMultiListArg, EditForgetPwdArg> {
    private final static String TAG = ForgetPwdDataModel.class.getSimpleName();


    /**
     * Created with capacity 10, the same value every reset uses.
     */
    public ForgetPwdMultiPageBuzObjCache mForgetPwdMultiPageCache = new ForgetPwdMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Replacing the object rather than clearing it also drops the multi-list argument stored
        // on the old one. The next getBuzObjMultiPageCache call has to set it again.
        mForgetPwdMultiPageCache = new ForgetPwdMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return ForgetPwdModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ForgetPwdModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return ForgetPwdModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged cache and does not call into the base class, so its caches are left as
     * they are.
     */
    public void destroyBuzObjMultiCache() {
        mForgetPwdMultiPageCache = new ForgetPwdMultiPageBuzObjCache(10);
    }

    public ForgetPwdMultiPageBuzObjCache getForgetPwdMultiPageCache() {
        return mForgetPwdMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale lang, int pno, GetForgetPwdMultiListArg getForgetPwdMultiListArg) {
        return GetMultiForgetPwdList.getInstance(getForgetPwdMultiListArg, lang);
    }

    @Override
    protected MultiPageBuzObjDataSet<ForgetPwdBean> getBuzObjMultiPageCache(GetForgetPwdMultiListArg getForgetPwdMultiListArg) {
        // Stores the argument on the shared cache before returning it, because
        // createFirstPageRequester reads it back when page one is fetched. A later call with a
        // different argument overwrites it for every holder of this cache.
        mForgetPwdMultiPageCache.setGetBuzObjMultiListArg(getForgetPwdMultiListArg);
        return mForgetPwdMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale lang, GetForgetPwdListArg arg) {
        return GetForgetPwdList.newInstance(lang, arg);
    }

    @Override
    protected List<ForgetPwdBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<ForgetPwdBean> at
        // runtime, so Gson builds ForgetPwdBean elements rather than generic maps.
        List<ForgetPwdBean> forgetPwdList = new Gson().fromJson(result, new TypeToken<ArrayList<ForgetPwdBean>>() {
        }.getType());

        return forgetPwdList;
    }

    @Override
    protected ForgetPwdBean createDefaultBuzObjObservable(GetForgetPwdDetail4EditingArg arg) {
        // Editing a new record starts from a blank bean, and the argument is not read.
        return new ForgetPwdBean();
    }

    @Override
    protected String serializationBuzObj(ForgetPwdBean target) {
        // Uses default Gson settings, the same ones parseSingleBuzObjFromResult uses to read a
        // bean back.
        return new Gson().toJson((target));
    }

    @Override
    protected ForgetPwdBean parseSingleBuzObjFromResult(String result) {
        ForgetPwdBean forgetPwdBean = new Gson().fromJson(result, ForgetPwdBean.class);
        return forgetPwdBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale lang, GetForgetPwdDetailArg arg) {
        return GetForgetPwdDetail.newInstance(lang, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
        return resultBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale lang, UploadForgetPwdArg arg) {
        return UploadForgetPwd.newAdditionInstance(lang, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale lang, DeleteForgetPwdArg arg) {
        return DeleteForgetPwd.newInstance(lang, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale lang, EditForgetPwdArg arg) {
        // EditForgetPwd is built from the argument alone, and lang is not passed to it.
        return new EditForgetPwd(arg);
    }


    /**
     * Fetches one bean through ModelSource with the module's context and server option, passing
     * null as its request object.
     */
    public Observable<ForgetPwdBean> getOtherForgetPwdObservable(String secondInfo) {
        Context context = getContext();
        ServerOption so = getServerOption();
        Func1<String, ForgetPwdBean> resultParseFun = new Func1<String, ForgetPwdBean>() {
            @Override
            public ForgetPwdBean call(String s) {
                List<ForgetPwdBean> ForgetPwdList = new Gson().fromJson(s, new TypeToken<ArrayList<ForgetPwdBean>>() {
                }.getType());
                // Only the first element of the reply array is kept. An empty array throws
                // IndexOutOfBoundsException here, and a null parse result throws
                // NullPointerException.
                return ForgetPwdList.get(0);
            }
        };

        return new ModelSource<ForgetPwdBean>(context, so, null, resultParseFun)
                .setIsDataValidFun(new Func1<ForgetPwdBean, Boolean>() {
                    @Override
                    public Boolean call(ForgetPwdBean ForgetPwdBean) {
                        // The validity check rejects only null and does not inspect any fields.
                        return ForgetPwdBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Sends an edit straight through ModelSource and parses the reply into a ResultBean. It uses
     * the same EditForgetPwd request type that createModifyBuzObjRequestable returns. It differs
     * from getOtherForgetPwdObservable by passing a real request object and using mode 2 instead
     * of mode 1.
     */
    public Observable<ResultBean> EditForgetPwdObservable(EditForgetPwdArg arg) {
        Context context = getContext();
        ServerOption so = getServerOption();
        EditForgetPwd requestable = new EditForgetPwd(arg);
        Func1<String, ResultBean> resultParseFun = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                ResultBean ResultBean = new Gson().fromJson(s, ResultBean.class);
                return ResultBean;
            }
        };

        return new ModelSource<ResultBean>(context, so, requestable, resultParseFun)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean ResultBean) {
                        return ResultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * This is an inner, non-static class so its first-page requester can reach the outer model's
     * locale and request factory. Each instance is therefore bound to the ForgetPwdDataModel that
     * created it.
     */
    public class ForgetPwdMultiPageBuzObjCache extends MultiPageBuzObjDataSet<ForgetPwdBean> {
        /**
         * Stays null until setGetBuzObjMultiListArg runs, and every fresh cache created by a reset
         * starts null again.
         */
        private GetForgetPwdMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(GetForgetPwdMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        public ForgetPwdMultiPageBuzObjCache(int capacity) {
            super(capacity);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale locale = ForgetPwdDataModel.this.getLanguageMode();
            return ForgetPwdDataModel.this.createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
        }
    }

}
