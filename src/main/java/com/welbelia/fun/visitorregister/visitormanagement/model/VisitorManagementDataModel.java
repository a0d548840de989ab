/*
 * Plugs the visitor-management server calls into BaseBuzObjDataManager. Each create...Requestable
 * method builds the request for one operation, each parse method turns a response string into
 * beans with Gson, and the context, server option and language come from VisitorManagementModule
 * on every call. The paged list lives in an inner cache that remembers the last list argument:
 * getBuzObjMultiPageCache sets it before handing the cache out, and createFirstPageRequester uses
 * it to ask for page 1. DeleteVisitorManagementObservable goes around the base class and builds
 * its own ModelSource pipeline for the delete request.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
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
public class VisitorManagementDataModel extends BaseBuzObjDataManager<
        VisitorManagementBean,
        ResultBean,
        VisitorManagementServerInterface.UploadVisitorManagementArg,
        VisitorManagementServerInterface.DeleteVisitorManagementArg,
        VisitorManagementServerInterface.GetVisitorManagementDetailArg,
        VisitorManagementServerInterface.GetVisitorManagementDetail4EditingArg,
        VisitorManagementServerInterface.GetVisitorManagementListArg,
        VisitorManagementServerInterface.GetVisitorManagementMultiListArg,
        VisitorManagementServerInterface.EditVisitorManagementArg> {

    private static final String TAG = VisitorManagementDataModel.class.getSimpleName();
    /**
     * Ten items per page; destroyAllCache and destroyBuzObjMultiCache rebuild it with the same
     * size.
     */
    public VisitorManagementMultiPageBuzObjCache mVisitorManagementMultiPageCache = new VisitorManagementMultiPageBuzObjCache(10);

    /**
     * Inner class so the first-page requester can reach the outer model's language and request
     * factory.
     */
    public class VisitorManagementMultiPageBuzObjCache extends MultiPageBuzObjDataSet<VisitorManagementBean> {
        /**
         * Set by getBuzObjMultiPageCache on every call; a later call replaces it, so the next
         * first-page request uses the newest argument.
         */
        private VisitorManagementServerInterface.GetVisitorManagementMultiListArg mGetBuzObjMultiListArg;

        public VisitorManagementMultiPageBuzObjCache(int perPageShowCount) {
            super(perPageShowCount);
        }

        public void setGetBuzObjMultiListArg(VisitorManagementServerInterface.GetVisitorManagementMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        /**
         * Always asks for page 1 using whatever list argument was set last; it is null if none was
         * set.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Read when the requester is built, so a language change applies to the next
            // first-page request.
            Locale languageMode = VisitorManagementDataModel.this.getLanguageMode();
            // The page number is passed through, but createGetBuzObjMultiListRequestable below
            // does not use it.
            return VisitorManagementDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Swaps in a new, empty page cache after the base caches are cleared, so a reference taken
        // earlier keeps its old pages.
        mVisitorManagementMultiPageCache = new VisitorManagementMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Null until VisitorManagementModule.init runs.
        return VisitorManagementModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        // The object init stored; null until then.
        return VisitorManagementModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        // Read through the module, which reads BaseAppConfiguration, so the language is never
        // cached in this model.
        return VisitorManagementModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged list and leaves the caches held by the base class alone.
     */
    public void destroyBuzObjMultiCache() {
        // The new cache has no list argument until the next getBuzObjMultiPageCache call sets one.
        mVisitorManagementMultiPageCache = new VisitorManagementMultiPageBuzObjCache(10);
    }

    /**
     * Returns whichever instance is current, so after destroyAllCache or destroyBuzObjMultiCache
     * it is a fresh, empty cache.
     */
    public VisitorManagementMultiPageBuzObjCache getVisitorManagementMultiPageCache() {
        return mVisitorManagementMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int inPage, VisitorManagementServerInterface.GetVisitorManagementMultiListArg arg) {
        return VisitorManagementServerInterface.GetMultiVisitorManagementList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<VisitorManagementBean> getBuzObjMultiPageCache(VisitorManagementServerInterface.GetVisitorManagementMultiListArg arg) {
        // The same cache instance is returned for every argument; only its stored argument
        // changes, and that is done before returning so the next first-page request uses this
        // argument.
        mVisitorManagementMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mVisitorManagementMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, VisitorManagementServerInterface.GetVisitorManagementListArg arg) {
        return VisitorManagementServerInterface.GetVisitorManagementList.newInstance(languageMode, arg);
    }

    @Override
    protected List<VisitorManagementBean> parseBuzObjListFromResult(String responseStr) {
        // Gson yields null for an empty body, so this list can be null.
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so Gson builds VisitorManagementBean items rather
        // than generic maps.
        List<VisitorManagementBean> bs = gson.fromJson(responseStr,
                new TypeToken<ArrayList<VisitorManagementBean>>() {
                }.getType());
        return bs;
    }

    @Override
    protected VisitorManagementBean createDefaultBuzObjObservable(VisitorManagementServerInterface.GetVisitorManagementDetail4EditingArg arg) {
        // Editing starts from an empty bean; the argument is not used.
        VisitorManagementBean bean = new VisitorManagementBean();
        return bean;
    }

    @Override
    protected String serializationBuzObj(VisitorManagementBean buzObj) {
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so unset bean fields are absent from the
        // serialized text.
        String res = gson.toJson(buzObj);
        return res;
    }

    @Override
    protected VisitorManagementBean parseSingleBuzObjFromResult(String responseStr) {
        Gson gson = new Gson();
        // Gson returns null for an empty response and throws JsonSyntaxException for malformed
        // JSON.
        VisitorManagementBean field = gson.fromJson(responseStr, VisitorManagementBean.class);
        return field;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, VisitorManagementServerInterface.GetVisitorManagementDetailArg arg) {
        return VisitorManagementServerInterface.GetVisitorManagementDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String responseStr) {
        Gson gson = new Gson();
        // Parsed the same way as the transformer in DeleteVisitorManagementObservable.
        ResultBean result = gson.fromJson(responseStr, ResultBean.class);
        return result;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, VisitorManagementServerInterface.UploadVisitorManagementArg arg) {
        return VisitorManagementServerInterface.UploadVisitorManagement.newAdditionInstance(languageMode,arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, VisitorManagementServerInterface.DeleteVisitorManagementArg arg) {
        return VisitorManagementServerInterface.DeleteVisitorManagement.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, VisitorManagementServerInterface.EditVisitorManagementArg arg) {
        // Built directly instead of through a factory method, so no language is passed.
        return new VisitorManagementServerInterface.EditVisitorManagement(arg);
    }

    /**
     * Sends the delete request directly, outside the base-class delete path, and emits the parsed
     * result bean.
     */
    public Observable<ResultBean> DeleteVisitorManagementObservable(VisitorManagementServerInterface.DeleteVisitorManagementArg arg) {
        // Reads the same settings the base-class requests use, fetched fresh for this call.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // Built with the same factory as createDeleteBuzObjRequestable, so both delete paths send
        // the same request.
        HttpRequestable requestable = VisitorManagementServerInterface.DeleteVisitorManagement.newInstance(getLanguageMode(), arg);
        // Same parsing as parseResultTypeFromResult.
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
                        // A null bean, as Gson gives for an empty body, counts as invalid; the
                        // value of ResultType is not checked here.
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
