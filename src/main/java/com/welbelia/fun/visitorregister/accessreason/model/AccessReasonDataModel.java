/*
 * Supplies the access-reason specifics to a generic business-object manager: a request factory for
 * the list, detail, upload, delete and edit operations, Gson parsing of responses, and a default
 * bean. Context, server option and language come from the AccessReasonModule singleton on each
 * call, so requests have no context or server option until its init has run. One multi-page cache
 * of ten items per page serves every multi-list query and is replaced as a whole on destroy. Two
 * extra methods build ModelSource observables directly.
 */
package com.welbelia.fun.visitorregister.accessreason.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.visitorregister.accessreason.AccessReasonModule;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.fun.visitorregister.accessreason.model.bean.ResultBean;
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

@SuppressWarnings("all")
public class AccessReasonDataModel extends BaseBuzObjDataManager<
        AccessReasonBean,
        ResultBean,
        AccessReasonServerInterface.UploadAccessReasonArg,
        AccessReasonServerInterface.DeleteAccessReasonArg,
        AccessReasonServerInterface.GetAccessReasonDetailArg,
        AccessReasonServerInterface.GetAccessReasonDetail4EditingArg,
        AccessReasonServerInterface.GetAccessReasonListArg,
        AccessReasonServerInterface.GetAccessReasonMultiListArg,
        AccessReasonServerInterface.EditAccessReasonArg> {

    private static final String TAG = AccessReasonDataModel.class.getSimpleName();
    /**
     * Ten items per page; the same size is used in each place the cache is recreated, so changing
     * it means changing destroyAllCache and destroyBuzObjMultiCache too.
     */
    public AccessReasonMultiPageBuzObjCache mAccessReasonMultiPageCache = new AccessReasonMultiPageBuzObjCache(10);

    /**
     * Inner, non-static class so the first-page request can reach the outer model's language and
     * request factory.
     */
    public class AccessReasonMultiPageBuzObjCache extends MultiPageBuzObjDataSet<AccessReasonBean> {
        /**
         * The query used for the first page; getBuzObjMultiPageCache sets it before handing out
         * the cache, and it is null until then.
         */
        private AccessReasonServerInterface.GetAccessReasonMultiListArg mGetBuzObjMultiListArg;

        public AccessReasonMultiPageBuzObjCache(int perPageShowCount) {
            super(perPageShowCount);
        }

        public void setGetBuzObjMultiListArg(AccessReasonServerInterface.GetAccessReasonMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = AccessReasonDataModel.this.getLanguageMode();
            return AccessReasonDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mAccessReasonMultiPageCache = new AccessReasonMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return AccessReasonModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return AccessReasonModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return AccessReasonModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache, leaving the base class caches as they are.
     */
    public void destroyBuzObjMultiCache() {
        mAccessReasonMultiPageCache = new AccessReasonMultiPageBuzObjCache(10);
    }

    public AccessReasonMultiPageBuzObjCache getAccessReasonMultiPageCache() {
        return mAccessReasonMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int inPage, AccessReasonServerInterface.GetAccessReasonMultiListArg arg) {
        return AccessReasonServerInterface.GetMultiAccessReasonList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<AccessReasonBean> getBuzObjMultiPageCache(AccessReasonServerInterface.GetAccessReasonMultiListArg arg) {
        mAccessReasonMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mAccessReasonMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, AccessReasonServerInterface.GetAccessReasonListArg arg) {
        return AccessReasonServerInterface.GetAccessReasonList.newInstance(languageMode, arg);
    }

    @Override
    protected List<AccessReasonBean> parseBuzObjListFromResult(String responseStr) {
        // The anonymous TypeToken subclass keeps the ArrayList<AccessReasonBean> element type,
        // which erasure would otherwise lose, so Gson builds beans instead of generic maps.
        Gson gson = new Gson();
        List<AccessReasonBean> bs = gson.fromJson(responseStr,
                new TypeToken<ArrayList<AccessReasonBean>>() {
                }.getType());
        return bs;
    }

    @Override
    protected AccessReasonBean createDefaultBuzObjObservable(AccessReasonServerInterface.GetAccessReasonDetail4EditingArg arg) {
        AccessReasonBean bean = new AccessReasonBean();
        return bean;
    }

    @Override
    protected String serializationBuzObj(AccessReasonBean buzObj) {
        // Uses Gson defaults, so null fields are left out of the JSON string.
        Gson gson = new Gson();
        String res = gson.toJson(buzObj);
        return res;
    }

    @Override
    protected AccessReasonBean parseSingleBuzObjFromResult(String responseStr) {
        Gson gson = new Gson();
        AccessReasonBean field = gson.fromJson(responseStr, AccessReasonBean.class);
        return field;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, AccessReasonServerInterface.GetAccessReasonDetailArg arg) {
        return AccessReasonServerInterface.GetAccessReasonDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String responseStr) {
        // The response is read as one JSON object matching ResultBean; Gson ignores keys that have
        // no matching field.
        Gson gson = new Gson();
        ResultBean result = gson.fromJson(responseStr, ResultBean.class);
        return result;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, AccessReasonServerInterface.UploadAccessReasonArg arg) {
        return AccessReasonServerInterface.UploadAccessReason.newAdditionInstance(languageMode,arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, AccessReasonServerInterface.DeleteAccessReasonArg arg) {
        return AccessReasonServerInterface.DeleteAccessReason.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, AccessReasonServerInterface.EditAccessReasonArg arg) {
        // Unlike the other factories, the edit request is built by its constructor from arg alone,
        // without languageMode.
        return new AccessReasonServerInterface.EditAccessReason(arg);
    }

    /**
     * Fetches a list and returns its first entry as a single bean. ModelSource turns the response
     * string into the bean through the transformer, rejects null results through the validity
     * check, and applies the shared error-code handler.
     */
    public Observable<AccessReasonBean> getOtherAccessReasonObservable(String estateUUID) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = null;
        Func1<String, AccessReasonBean> respToBuzObjTransformer = new Func1<String, AccessReasonBean>() {
            @Override
            public AccessReasonBean call(String s) {
                Gson gson = new Gson();
                List<AccessReasonBean> otherAccessReasons = gson.fromJson(s,
                        new TypeToken<ArrayList<AccessReasonBean>>() {
                        }.getType());
                // An empty JSON array makes get(0) throw IndexOutOfBoundsException inside the
                // transformer.
                return otherAccessReasons.get(0);
            }
        };
        Observable<AccessReasonBean> Observable = new ModelSource<AccessReasonBean>
                (context, serverOption, requestable, respToBuzObjTransformer)
                .setIsDataValidFun(new Func1<AccessReasonBean, Boolean>() {
                    @Override
                    public Boolean call(AccessReasonBean data) {
                        // Only a null bean counts as invalid; any parsed bean is accepted, even
                        // one with empty fields.
                        return data != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
        return Observable;
    }

    /**
     * Builds the same EditAccessReason request as createModifyBuzObjRequestable, but runs it
     * through a ModelSource here and parses the reply with Gson into a ResultBean.
     */
    public Observable<ResultBean> EditAccessReasonObservable(AccessReasonServerInterface.EditAccessReasonArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = new AccessReasonServerInterface.EditAccessReason(arg);
        Func1<String, ResultBean> respToBuzObjTransformer = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                Gson gson = new Gson();
                ResultBean result = gson.fromJson(s, ResultBean.class);
                return result;
            }
        };
        Observable<ResultBean> resultBeanObservable = new ModelSource<ResultBean>
                (context, serverOption, requestable, respToBuzObjTransformer)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean data) {
                        return data != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
        return resultBeanObservable;
    }
}
