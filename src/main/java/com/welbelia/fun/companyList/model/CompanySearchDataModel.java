/*
 * Gives a second, independent instance of the company business-object manager, with the same
 * requester factories and Gson conversions as CompanyDataModel. Context, server option and locale
 * come from the CompanyListModule singleton. It keeps its own paged cache, which holds the latest
 * multi-list argument so that the first-page requester can be built from it. It also offers the
 * same static single-company observable.
 */
package com.welbelia.fun.companyList.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.companyList.CompanyListModule;
import com.welbelia.fun.companyList.model.bean.CompanyListBean;
import com.welbelia.fun.companyList.model.bean.ResultBean;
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

/**
 * Dao层逻辑的抽取类
 */

public class CompanySearchDataModel extends BaseBuzObjDataManager<
        CompanyListBean,
        ResultBean,
        CompanyServerInterface.UploadCompanyArg,
        CompanyServerInterface.DeleteCompanyArg,
        CompanyServerInterface.GetCompanyDetailArg,
        CompanyServerInterface.GetCompanyDetail4EditingArg,
        CompanyServerInterface.GetCompanyListArg,
        CompanyServerInterface.GetCompanyMultiListArg,
        CompanyServerInterface.EditCompanyArg> {

    private static final String TAG = CompanySearchDataModel.class.getSimpleName();
    /**
     * A separate paged cache with a page-count limit of 10, distinct from the one in
     * CompanyDataModel. Resets replace it instead of clearing it, so earlier references from
     * getBiCompanyMultiPageBuzObjCache keep the old pages.
     */
    public BiCompanyMultiPageBuzObjCache mBiCompanyMultiPageBuzObjCache = new BiCompanyMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base reset cannot reach this subclass field, so the paged cache is rebuilt after
        // super runs.
        super.destroyAllCache();
        mBiCompanyMultiPageBuzObjCache = new BiCompanyMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Context, server option and locale are read from the CompanyListModule singleton on every
        // call.
        return CompanyListModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return CompanyListModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CompanyListModule.getInstance().getLanguageMode();
    }

    /**
     * Resets just the paged cache; base class state is left unchanged.
     */
    public void destroyBuzObjMultiCache() {
        mBiCompanyMultiPageBuzObjCache = new BiCompanyMultiPageBuzObjCache(10);
    }

    public BiCompanyMultiPageBuzObjCache getBiCompanyMultiPageBuzObjCache() {
        return mBiCompanyMultiPageBuzObjCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int mNextPage, CompanyServerInterface.GetCompanyMultiListArg mGetBuzObjMultiListArg) {
        // Depends only on the list argument and locale; mNextPage is not forwarded.
        MutiPageRequester requester = CompanyServerInterface.GetMultiCompanyList.getInstance(mGetBuzObjMultiListArg, languageMode);
        return requester;
    }

    @Override
    protected MultiPageBuzObjDataSet<CompanyListBean> getBuzObjMultiPageCache(CompanyServerInterface.GetCompanyMultiListArg arg) {
        // The argument is stored before the cache is returned because createFirstPageRequester
        // reads it. One cache object serves every argument.
        mBiCompanyMultiPageBuzObjCache.setGetBuzObjMultiListArg(arg);
        return mBiCompanyMultiPageBuzObjCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, CompanyServerInterface.GetCompanyListArg arg) {
        HttpRequestable getCompanyList = CompanyServerInterface.GetCompanyList.newInstance(languageMode, arg);
        return getCompanyList;
    }

    @Override
    protected List<CompanyListBean> parseBuzObjListFromResult(String resultdata) {
        Gson gson = new Gson();
        // The TypeToken preserves ArrayList<CompanyListBean> through erasure, so Gson creates
        // beans rather than maps.
        List<CompanyListBean> ret = gson.fromJson(resultdata, new
                        TypeToken<ArrayList<CompanyListBean>>() {
                }
                        .getType());
        return ret;
    }

    @Override
    protected CompanyListBean createDefaultBuzObjObservable(CompanyServerInterface.GetCompanyDetail4EditingArg arg) {
        // Returns a blank bean; the editing argument is ignored.
        CompanyListBean companyListBean = new CompanyListBean();
        return companyListBean;
    }

    @Override
    protected String serializationBuzObj(CompanyListBean buzObj) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(buzObj);
        return jsonStr;
    }

    @Override
    protected CompanyListBean parseSingleBuzObjFromResult(String resultdata) {
        Gson gson = new Gson();
        // Expects one JSON object; an array makes Gson throw JsonSyntaxException.
        CompanyListBean companyListBean = gson.fromJson(resultdata, CompanyListBean.class);
        return companyListBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, CompanyServerInterface.GetCompanyDetailArg arg) {
        // The locale parameter is not passed to GetCompanyDetail.
        CompanyServerInterface.GetCompanyDetail companyDetail = CompanyServerInterface.GetCompanyDetail.getInstance(arg);
        return companyDetail;
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultdata) {
        Gson gson = new Gson();
        ResultBean resultBean = gson.fromJson(resultdata, ResultBean.class);
        return resultBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, CompanyServerInterface.UploadCompanyArg arg) {
        return CompanyServerInterface.UploadCompany.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, CompanyServerInterface.DeleteCompanyArg arg) {
        HttpRequestable requester = CompanyServerInterface.DeleteCompany.newInstance(languageMode, arg);
        return requester;
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, CompanyServerInterface.EditCompanyArg editCompanyArg) {
        // Built from the edit argument alone, without the locale.
        CompanyServerInterface.EditCompany requester = new CompanyServerInterface.EditCompany(editCompanyArg);
        return requester;
    }

    /**
     * Static; the parse step keeps only element 0 of the returned array, so an empty array throws
     * IndexOutOfBoundsException there.
     */
    public static Observable<CompanyListBean> getOtherCompanyObservable(String id) {
        Observable<CompanyListBean> ret;
        final Context context = CompanyListModule.getInstance().getContext();
        final ServerOption serverOption = CompanyListModule.getInstance().getBgServerOption();
        final Func1<String, CompanyListBean> parseRetFunc = new Func1<String, CompanyListBean>() {
            @Override
            public CompanyListBean call(String resultdata) {
                Gson gson = new Gson();
                List<CompanyListBean> buzObjList = gson.fromJson(resultdata, new
                                TypeToken<ArrayList<CompanyListBean>>() {
                        }
                                .getType());
                return buzObjList.get(0);
            }
        };

        final ModelSource<CompanyListBean> modelSource =
                new ModelSource<CompanyListBean>(context, serverOption, null, parseRetFunc);

        // A null parse result fails the validity check. The shared error-code pre-handler, the
        // logging flags and mode 1 are set on the builder before Observable() creates the stream.
        ret = modelSource.setIsDataValidFun(new Func1<CompanyListBean, Boolean>() {
            @Override
            public Boolean call(CompanyListBean companyListBean) {
                return companyListBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1).Observable();
        return ret;

    }

    /**
     * Non-static, so each cache calls back into its own CompanySearchDataModel for the locale and
     * for requester creation.
     */
    public class BiCompanyMultiPageBuzObjCache extends MultiPageBuzObjDataSet<CompanyListBean> {

        /**
         * Stays null until setGetBuzObjMultiListArg runs, and is passed on unchanged.
         */
        private CompanyServerInterface.GetCompanyMultiListArg mGetBuzObjMultiListArg;

        public BiCompanyMultiPageBuzObjCache(int pageCountLimit) {
            super(pageCountLimit);
        }

        public void setGetBuzObjMultiListArg(CompanyServerInterface.GetCompanyMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Always requests page 1, using the locale read when the requester is created.
            Locale languageMode = CompanySearchDataModel.this.getLanguageMode();
            return CompanySearchDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }


}
