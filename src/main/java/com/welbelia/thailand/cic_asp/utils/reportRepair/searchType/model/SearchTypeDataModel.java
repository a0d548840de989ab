/*
 * Supplies the search type specifics to a generic business object manager. It decides where
 * requests go, builds each list, detail, upload, delete and modify request, and parses JSON
 * results with Gson. Context, server option and locale are read from the SearchTypeModule
 * singleton on each call, so its init must run first, and a later language change takes effect on
 * the next request. Paged results live in one multi-page cache of 10 items per page, which is
 * reused for every paged query and replaced whenever the caches are destroyed. A separate submit
 * call builds its own model source outside the generic operations.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.SearchTypeModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.bean.ResultTypeBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.functions.Func1;

public class SearchTypeDataModel extends BaseBuzObjDataManager<SearchTypeBean
        , ResultTypeBean
        , SearchTypeServerInterface.UploadSearchTypeArg
        , SearchTypeServerInterface.DeleteSearchTypeArg
        , SearchTypeServerInterface.GetSearchTypeDetailArg
        , SearchTypeServerInterface.GetSearchTypeDetail4EditingArg
        , SearchTypeServerInterface.GetSearchTypeListArg
        , SearchTypeServerInterface.GetSearchTypeMultiListArg
        , SearchTypeServerInterface.ModifySearchTypeArg> {

    private static final String TAG = SearchTypeDataModel.class.getSimpleName();

    /**
     * Each hook reads the module singleton afresh, so values set by init or changeLanguageMode are
     * seen without rebuilding this object.
     */
    @Override
    protected Context getContext() {
        return SearchTypeModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return SearchTypeModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return SearchTypeModule.getInstance().getLanguageMode();
    }


    /*    MULTI LIST   */

    @Override
    public void destroyAllCache() {
        // The multi-page cache is a field of this subclass, so it is replaced here with an empty
        // one after the base class has cleared its own caches.
        super.destroyAllCache();

        mSearchTypeMultiPageCache = new SearchTypeMultiPageBuzObjCache(10);
    }

    /**
     * Replaces only the paged cache and leaves the other caches as they are.
     */
    public void destroyBuzObjMultiCache() {
        mSearchTypeMultiPageCache = new SearchTypeMultiPageBuzObjCache(10);
    }

    /**
     * Shared by every paged query: getBuzObjMultiPageCache points it at the latest arguments
     * instead of keeping one cache per argument set.
     */
    public SearchTypeMultiPageBuzObjCache mSearchTypeMultiPageCache = new SearchTypeMultiPageBuzObjCache(10);

    public SearchTypeMultiPageBuzObjCache getSearchTypeMultiPageCache() {
        return mSearchTypeMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, SearchTypeServerInterface.GetSearchTypeMultiListArg buzzArgs) {
        return SearchTypeServerInterface.GetMultiSearchTypeList.getInstance(buzzArgs, languageMode);
    }

    /**
     * An inner class, so that the first-page request can use the enclosing model's locale and
     * request builder.
     */
    public class SearchTypeMultiPageBuzObjCache extends MultiPageBuzObjDataSet<SearchTypeBean> {
        public SearchTypeMultiPageBuzObjCache(int sizePerPage) {
            super(sizePerPage);
        }

        /**
         * Must be set before the first page is requested; getBuzObjMultiPageCache sets it on every
         * lookup.
         */
        private SearchTypeServerInterface.GetSearchTypeMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(SearchTypeServerInterface.GetSearchTypeMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // The first page is index 1, not 0.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected MultiPageBuzObjDataSet<SearchTypeBean> getBuzObjMultiPageCache(SearchTypeServerInterface.GetSearchTypeMultiListArg buzzArgs) {
        // Because one cache is reused, a query with new arguments builds its first-page request
        // from those arguments.
        mSearchTypeMultiPageCache.setGetBuzObjMultiListArg(buzzArgs);
        return mSearchTypeMultiPageCache;
    }


    /*  LIST   */
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, SearchTypeServerInterface.GetSearchTypeListArg buzzArgs) {
        return SearchTypeServerInterface.GetSearchTypeList.newInstance(languageMode, buzzArgs);
    }

    @Override
    protected List<SearchTypeBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // A TypeToken keeps the generic element type, which a plain class literal cannot carry, so
        // Gson builds SearchTypeBean items rather than maps.
        Type typeTokenFalicitiesBean = new TypeToken<ArrayList<SearchTypeBean>>() {
        }.getType();
        List<SearchTypeBean> searchTypeBeen = gson.fromJson(result, typeTokenFalicitiesBean);
        return searchTypeBeen;
    }



    /*  CREATE  */
    @Override
    protected SearchTypeBean createDefaultBuzObjObservable(SearchTypeServerInterface.GetSearchTypeDetail4EditingArg buzzArgs) {
        // The editing arguments are not used, and a new empty bean is always the starting point.
        return new SearchTypeBean();
    }


    /*    SINGLE ITEM   */
    @Override
    protected String serializationBuzObj(final SearchTypeBean buzObj) {
        // Serialises the bean's non-null fields to JSON with default Gson settings.
        Gson gson = new Gson();
        String gsonStr = gson.toJson(buzObj);
        return gsonStr;
    }

    @Override
    protected SearchTypeBean parseSingleBuzObjFromResult(String s) {
        Gson gson = new Gson();
        SearchTypeBean searchTypeBean = gson.fromJson(s, SearchTypeBean.class);
        return searchTypeBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, SearchTypeServerInterface.GetSearchTypeDetailArg buzzArgs) {
        return SearchTypeServerInterface.GetSearchTypeDetail.newInstance(languageMode, buzzArgs);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String s) {
        Gson gson = new Gson();
        ResultTypeBean resultTypeBean = gson.fromJson(s, ResultTypeBean.class);
        return resultTypeBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, SearchTypeServerInterface.UploadSearchTypeArg buzzArgs) {
        // Additions and modifications share the upload request type and differ only in the factory
        // used.
        return SearchTypeServerInterface.UploadSearchType.newAdditionInstance(languageMode, buzzArgs);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, SearchTypeServerInterface.DeleteSearchTypeArg buzzArgs) {
        return SearchTypeServerInterface.DeleteSearchType.newInstance(languageMode, buzzArgs);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, SearchTypeServerInterface.ModifySearchTypeArg buzzArgs) {
        return SearchTypeServerInterface.UploadSearchType.newModificationInstance(null, languageMode, buzzArgs);
    }


    public ModelSource<ResultTypeBean> submitSearchTypeObservable(SearchTypeServerInterface.SubmitSearchTypeArg submitSearchTypeArg) {
        // Builds a one-off source for the submit endpoint from the same three settings the generic
        // operations read.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Locale languageMode = getLanguageMode();
        HttpRequestable requestable = SearchTypeServerInterface.SubmitSearchType.newInstance(languageMode, submitSearchTypeArg);
        // Reuses parseResultTypeFromResult to turn the reply text into a ResultTypeBean.
        Func1<String, ResultTypeBean> JsonStrToBuzObjFunc = new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String s) {
                ResultTypeBean ResultTypeBean = parseResultTypeFromResult(s);
                return ResultTypeBean;
            }
        };

        ModelSource<ResultTypeBean> modelSource = new ModelSource(context, serverOption, requestable, JsonStrToBuzObjFunc);
        // Any non-null parsed result counts as valid, whatever its fields hold.
        Func1<ResultTypeBean, Boolean> isDataValidFun = new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean ResultTypeBean) {

                if (null != ResultTypeBean) {
                    return true;
                }
                return false;
            }
        };
        modelSource.setIsDataValidFun(isDataValidFun);
        // Server error codes go through the shared pre-handler, and logging is turned on before
        // the source is returned.
        modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
        return modelSource.setLogMode(true, true).setMode(2);
    }
}
