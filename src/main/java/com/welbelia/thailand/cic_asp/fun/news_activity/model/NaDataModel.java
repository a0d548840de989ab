/*
 * Data layer for news and activity history. It plugs NaHistoryBean records into the generic
 * BaseBuzObjDataManager by supplying server requests for upload, delete, detail, list, paged list
 * and modify, plus Gson parsers for their JSON replies. Paged history comes from an inner cache
 * that holds the latest list argument and builds its first-page request from it. Separate methods
 * build RxJava Observables for notices, notice content, activity registration, history detail,
 * likes and a sample. Each goes through a ModelSource set up with the background server option, a
 * non-null validity check, the shared error-code pre-handler and both log flags on.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaDetailBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaHistoryBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaLikeResultBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaPagerBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaRegisterResultBean;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.sample.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.sample.model.bean.SampleBean;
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
 * The type arguments bind the business object, the result type and the argument types that the
 * request and parse overrides below take.
 */
public class NaDataModel extends BaseBuzObjDataManager<
            NaHistoryBean,
            ResultBean,
            NaServerInterface.UploadNaHistoryArg,
            NaServerInterface.DeleteNaHistoryArg,
            NaServerInterface.GetNaHistoryDetailArg,
            NaServerInterface.GetSampleDetail4EditingArg,
            NaServerInterface.GetNaHistoryListArg,
            NaServerInterface.GetNaHistoryMultiListArg,
            NaServerInterface.ModifyNaHistoryArg> {

    private static final String TAG = NaDataModel.class.getSimpleName();

    public NaDataModel() { }



    /**
     * Page size is 10. destroyAllCache and destroyBuzObjMultiCache replace this object, so a
     * reference held elsewhere keeps pointing at the discarded cache after a reset.
     */
    public NaHistoryMultiPageBuzObjCache mNaHistoryMultiPageBuzObjCache = new NaHistoryMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Clears the base-class caches first, then puts in a fresh, empty paged cache with the
        // same page size.
        super.destroyAllCache();
        mNaHistoryMultiPageBuzObjCache = new NaHistoryMultiPageBuzObjCache(10);
    }

    /**
     * Base-class hooks: requests use the application context, the background server option and the
     * currently configured language.
     */
    @Override
    protected Context getContext() {
        return AppApplication.getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ServerUtil.getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return AppConfiguration.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mNaHistoryMultiPageBuzObjCache = new NaHistoryMultiPageBuzObjCache(10);
    }

    public NaHistoryMultiPageBuzObjCache getNaHistoryMultiPageBuzObjCache() {
        return mNaHistoryMultiPageBuzObjCache;
    }

    /**
     * An inner, non-static class, so it can call the outer getLanguageMode and
     * createGetBuzObjMultiListRequestable.
     */
    public class NaHistoryMultiPageBuzObjCache extends MultiPageBuzObjDataSet<NaHistoryBean>{

        public NaHistoryMultiPageBuzObjCache(int i_page_size) {
            super(i_page_size);
        }

        /**
         * Set by getBuzObjMultiPageCache; if it was never set, null is passed straight on to the
         * request factory.
         */
        private NaServerInterface.GetNaHistoryMultiListArg mGetBuzObjMultiListArg;

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // The outer factory does not read the page index; it builds the request from the
            // stored argument and the language alone.
            return createGetBuzObjMultiListRequestable(languageMode,1,mGetBuzObjMultiListArg);
        }

        public void setGetBuzObjMultiListArg(NaServerInterface.GetNaHistoryMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page_index, NaServerInterface.GetNaHistoryMultiListArg i_argu) {
        return NaServerInterface.GetMultiNaHistoryList.getInstance(i_argu,languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<NaHistoryBean> getBuzObjMultiPageCache(NaServerInterface.GetNaHistoryMultiListArg i_argu) {
        // Each call overwrites the argument on the one shared cache, so the latest caller's
        // argument drives the next first-page request.
        mNaHistoryMultiPageBuzObjCache.setGetBuzObjMultiListArg(i_argu);
        return mNaHistoryMultiPageBuzObjCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, NaServerInterface.GetNaHistoryListArg i_argu) {
        return NaServerInterface.GetNaHistoryList.newInstance(locale,i_argu);
    }

    @Override
    protected List<NaHistoryBean> parseBuzObjListFromResult(String i_msg) {
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds NaHistoryBean items and not
        // generic maps.
        return  gson.fromJson(i_msg, new TypeToken<ArrayList<NaHistoryBean>>() {}.getType());
    }

    @Override
    protected NaHistoryBean createDefaultBuzObjObservable(NaServerInterface.GetSampleDetail4EditingArg i_longBuzObjServerResult) {
        // Ignores its argument and returns an empty bean as the default object.
        return new NaHistoryBean();
    }

    @Override
    protected String serializationBuzObj(NaHistoryBean i_buzObj) {
        Gson gson = new Gson();
        return gson.toJson(i_buzObj);
    }

    @Override
    protected NaHistoryBean parseSingleBuzObjFromResult(String i_msg) {
        Gson gson = new Gson();
        // Parses one JSON object into a NaHistoryBean, the counterpart of serializationBuzObj
        // above.
        return gson.fromJson(i_msg,NaHistoryBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, NaServerInterface.GetNaHistoryDetailArg getBuzObjDetailArg) {
        return NaServerInterface.GetNaHistoryDetail.newInstance(getBuzObjDetailArg,locale);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String i_msg) {
        Gson gson = new Gson();
        // Parses a reply into ResultBean, the second type argument of the base class.
        ResultBean resultBean = gson.fromJson(i_msg, ResultBean.class);
        return resultBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, NaServerInterface.UploadNaHistoryArg i_arg) {
        // Upload uses the addition factory of UploadNaHistory; modify below uses the modification
        // factory of the same class.
        return NaServerInterface.UploadNaHistory.newAdditionInstance(languageMode,i_arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, NaServerInterface.DeleteNaHistoryArg i_arg) {
        return NaServerInterface.DeleteNaHistory.newInstance(locale,i_arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode,NaServerInterface.ModifyNaHistoryArg i_arg) {
        // Modify reuses the upload request class through its modification factory, with null
        // passed as the first argument.
        return NaServerInterface.UploadNaHistory.newModificationInstance(null,languageMode,i_arg);
    }


    /**
     * Requests the notices of one class and parses the JSON array into NaPagerBean items. The
     * chain applies the shared error-code pre-handler, turns on both log flags and selects mode 2.
     * The other server-backed methods below use the same setup, except getOtherSampleObservable,
     * which selects mode 1.
     */
    public Observable<ArrayList<NaPagerBean>> getNoticeListObservable(
            String Token, String LangCode, long ClassId) {
        Context bgContext = AppConfiguration.getContext();
        ServerOption option = ServerUtil.getBgServerOption();

        NaServerInterface.GetNoticeListByClassId naRequestable = NaServerInterface.GetNoticeListByClassId.getInstance(Token, LangCode,ClassId);

        Func1<String, ArrayList<NaPagerBean>> NaParser = new Func1<String, ArrayList<NaPagerBean>>() {
            @Override
            public ArrayList<NaPagerBean> call(String jsonForBuzObjParse) {
                Gson gson = new Gson();
                ArrayList<NaPagerBean> naPagerBean = gson.fromJson(jsonForBuzObjParse, new TypeToken<ArrayList<NaPagerBean>>() {}.getType());
                return naPagerBean;
            }
        };
        // Rejects only a null parse result, which Gson returns for an empty body; an empty JSON
        // array [] still passes as valid.
        return new ModelSource<ArrayList<NaPagerBean>>(bgContext, option, naRequestable, NaParser).setIsDataValidFun(new Func1<ArrayList<NaPagerBean>,Boolean>() {
            @Override
            public Boolean call(ArrayList<NaPagerBean> NaParser) {
                boolean isDataVaid = NaParser != null;
                return isDataVaid;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();
    }

    /**
     * Same pattern for the content of one notice, chosen by NoticeId within ClassId and parsed as
     * a single NaDetailBean object.
     */
    public Observable<NaDetailBean> getNoticeContentObservable(
            String Token, long NoticeId, String LangCode, long ClassId) {
        Context bgContext = AppConfiguration.getContext();
        ServerOption option = ServerUtil.getBgServerOption();
        NaServerInterface.GetNoticeContent naRequestable = NaServerInterface.GetNoticeContent.getInstance(Token, NoticeId, LangCode,ClassId);

        Func1<String, NaDetailBean> NaParser = new Func1<String, NaDetailBean>() {
            @Override
            public NaDetailBean call(String jsonForBuzObjParse) {
                Gson gson = new Gson();
                NaDetailBean naPagerBean = gson.fromJson(jsonForBuzObjParse, new TypeToken<NaDetailBean>() {}.getType());
                return naPagerBean;
            }
        };
        return new ModelSource<NaDetailBean>(bgContext, option, naRequestable, NaParser).setIsDataValidFun(new Func1<NaDetailBean,Boolean>() {
            @Override
            public Boolean call(NaDetailBean NaParser) {
                boolean isDataVaid = NaParser != null;
                return isDataVaid;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();
    }




    public Observable<NaRegisterResultBean> registerActivityObservable(
            NaServerInterface.RegActivityArg regActivityArg) {
        Context bgContext = AppConfiguration.getContext();
        ServerOption option = ServerUtil.getBgServerOption();
        // The registration argument goes to RegActivity as one object, and the reply is parsed
        // into a NaRegisterResultBean.
        NaServerInterface.RegActivity naRequestable = NaServerInterface.RegActivity.getInstance(regActivityArg);

        Func1<String, NaRegisterResultBean> NaParser = new Func1<String, NaRegisterResultBean>() {
            @Override
            public NaRegisterResultBean call(String jsonForBuzObjParse) {
                Gson gson = new Gson();
                NaRegisterResultBean naRegisterResultBean = gson.fromJson(jsonForBuzObjParse, new TypeToken<NaRegisterResultBean>() {}.getType());
                return naRegisterResultBean;
            }
        };
        return new ModelSource<NaRegisterResultBean>(bgContext, option, naRequestable, NaParser).setIsDataValidFun(new Func1<NaRegisterResultBean,Boolean>() {
            @Override
            public Boolean call(NaRegisterResultBean NaParser) {
                boolean isDataVaid = NaParser != null;
                return isDataVaid;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();
    }


    /**
     * Builds its own Observable from the same GetNaHistoryDetail request the base-class detail
     * hook uses, but takes the locale from the caller instead of getLanguageMode.
     */
    public Observable<NaHistoryBean> getNaHistoryDetailObservable(
            NaServerInterface.GetNaHistoryDetailArg getBuzObjDetailArg, Locale locale) {
        Context bgContext = AppConfiguration.getContext();
        ServerOption option = ServerUtil.getBgServerOption();
        HttpRequestable GetRegisterFormDetail = NaServerInterface.GetNaHistoryDetail.newInstance(getBuzObjDetailArg, locale);
        Func1<String, NaHistoryBean> NaParser = new Func1<String, NaHistoryBean>() {
            @Override
            public NaHistoryBean call(String jsonForBuzObjParse) {
                Gson gson = new Gson();
                NaHistoryBean register4ActBean = gson.fromJson(jsonForBuzObjParse, new TypeToken<NaHistoryBean>() {}.getType());
                return register4ActBean;
            }
        };
        return new ModelSource<NaHistoryBean>(bgContext, option, GetRegisterFormDetail, NaParser).setIsDataValidFun(new Func1<NaHistoryBean,Boolean>() {
            @Override
            public Boolean call(NaHistoryBean NaParser) {
                boolean isDataVaid = NaParser != null;
                return isDataVaid;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();
    }


    public Observable<NaLikeResultBean> LikeNoticeObservable(
            String Token, long NoticeId, String langcode, long Mode) {
        Context bgContext = AppConfiguration.getContext();
        ServerOption option = ServerUtil.getBgServerOption();
        // Token, notice id, language code and Mode are passed on to LikeNotice unchanged; the
        // reply is parsed into a NaLikeResultBean.
        NaServerInterface.LikeNotice naRequestable = NaServerInterface.LikeNotice.getInstance(Token, NoticeId,langcode, Mode);

        Func1<String, NaLikeResultBean> NaParser = new Func1<String, NaLikeResultBean>() {
            @Override
            public NaLikeResultBean call(String jsonForBuzObjParse) {
                Gson gson = new Gson();
                NaLikeResultBean naLikeResultBean = gson.fromJson(jsonForBuzObjParse, new TypeToken<NaLikeResultBean>() {}.getType());
                return naLikeResultBean;
            }
        };
        return new ModelSource<NaLikeResultBean>(bgContext, option, naRequestable, NaParser).setIsDataValidFun(new Func1<NaLikeResultBean,Boolean>() {
            @Override
            public Boolean call(NaLikeResultBean NaParser) {
                boolean isDataVaid = NaParser != null;
                return isDataVaid;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();
    }

    /**
     * Parses a JSON array of SampleBean and returns only its first element, through a ModelSource
     * built with mode 1.
     */
    public Observable<SampleBean> getOtherSampleObservable(
            String LanguageCode
    ) {
        Context bgContext = AppConfiguration.getContext();
        ServerOption option = ServerUtil.getBgServerOption();

        Func1<String, SampleBean> parser = new Func1<String, SampleBean>() {
            @Override
            public SampleBean call(String jsonForBuzObjParse) {
                Gson gson = new Gson();
                ArrayList<SampleBean> sampleBeen = gson.fromJson(jsonForBuzObjParse, new TypeToken<ArrayList<SampleBean>>() {
                }.getType());
                // An empty array makes get(0) throw inside the parser, and a null list from an
                // empty body throws here too, so neither reaches the validity check.
                SampleBean sampleBean = sampleBeen.get(0);
                return sampleBean;
            }
        };
        return new ModelSource<SampleBean>(bgContext, option, null, parser)
                .setIsDataValidFun(new Func1<SampleBean, Boolean>() {
                    @Override
                    public Boolean call(SampleBean sampleMobels) {
                        boolean isDataVaid = sampleMobels != null;
                        return isDataVaid;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }


}
