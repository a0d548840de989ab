/*
 * Network model for OT aircon requests, built on BaseBuzObjDataManager with the context, server
 * option and language mode it asks for. Request lists are fetched page by page, with one paged
 * cache per status whose first page comes from createGetBuzObjMultiListRequestable. A request's
 * detail and a new request use their own server calls, while the plain-list, default-edit, delete
 * and modify paths throw UnsupportedOperationException. Status updates, the signature upload chain
 * and the building list are built as network-mode ModelSource objects that parse JSON with Gson
 * and check each result before passing it on.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.utils.otAircon.building.model.bean.BuildingBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface.GetOtRequestDetailArg;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface.GetOtRequestMultiListArg;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface.UpdateOtStatusArg;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface.UploadDetailArg;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.ResultTypeBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * "OT aircon request" data model: the user's requests page by page (one cache per status), a
 * request's detail, a new request, the tenant's cancel and signature, and the building list.
 */
public class OtRequestDataModel extends BaseBuzObjDataManager<OtRequestBean, ResultTypeBean,
        UploadDetailArg,
        BaseBuzObjDataManager.DeleteBuzObjArg,
        GetOtRequestDetailArg,
        BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        BaseBuzObjDataManager.GetBuzObjListArg,
        GetOtRequestMultiListArg,
        BaseBuzObjDataManager.ModifyBuzObjArg> {

    /**
     * Items per page, the same for every status cache.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Paged caches keyed by request status (0: all statuses).
     */
    private SparseArray<OtRequestMultiPageBuzObjCache> mOtRequestMultiPageCaches = new SparseArray<>();

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Replaces the whole map, so caches handed out earlier keep their pages but are no longer
        // the ones getOtRequestMultiPageCache returns.
        mOtRequestMultiPageCaches = new SparseArray<>();
    }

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
        // Read on each call, so requests made after a language change use the new language.
        return AppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * The paged cache of one status, made empty on first use.
     */
    public OtRequestMultiPageBuzObjCache getOtRequestMultiPageCache(int status) {
        OtRequestMultiPageBuzObjCache cache = mOtRequestMultiPageCaches.get(status);
        if (cache == null) {
            // One cache per status: asking for status 2 twice returns the same object, and status
            // 0 has a separate one.
            cache = new OtRequestMultiPageBuzObjCache(PAGE_SIZE);
            mOtRequestMultiPageCaches.put(status, cache);
        }
        return cache;
    }

    /**
     * Drops the loaded pages of one status.
     */
    public void destroyBuzObjMultiCache(int status) {
        // A fresh empty cache takes the old one's place, so anyone still holding the old cache
        // sees the old pages and has to fetch the cache again.
        mOtRequestMultiPageCaches.put(status, new OtRequestMultiPageBuzObjCache(PAGE_SIZE));
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, GetOtRequestMultiListArg arg) {
        return OtRequestServerInterface.GetMultiOtRequestList.getInstance(arg, page, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<OtRequestBean> getBuzObjMultiPageCache(GetOtRequestMultiListArg arg) {
        // The arg is stored on the cache on every call, so the cache's next first-page request
        // uses the arg from the latest call for that status.
        OtRequestMultiPageBuzObjCache cache = getOtRequestMultiPageCache(arg.getStatus());
        cache.setGetBuzObjMultiListArg(arg);
        return cache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetBuzObjListArg arg) {
        // Callers of the base class's plain-list path get this exception; lists come only through
        // the paged caches.
        throw new UnsupportedOperationException("OT aircon requests are read page by page");
    }

    @Override
    protected List<OtRequestBean> parseBuzObjListFromResult(String result) {
        // The TypeToken keeps the element type, so Gson builds OtRequestBean items and not generic
        // maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<OtRequestBean>>() {
        }.getType());
    }

    @Override
    protected OtRequestBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, OtRequestBean.class);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected String serializationBuzObj(OtRequestBean otRequestBean) {
        return new Gson().toJson(otRequestBean);
    }

    @Override
    protected OtRequestBean createDefaultBuzObjObservable(GetBuzObjDetail4EditingArg arg) {
        throw new UnsupportedOperationException("OT aircon requests are made with UploadDetailArg");
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetOtRequestDetailArg arg) {
        return new OtRequestServerInterface.GetOtRequestDetail(languageMode, arg);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadDetailArg arg) {
        // The upload arg is always sent as a new request; this model has no edit path.
        return OtRequestServerInterface.SendOTAirconRequest.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteBuzObjArg arg) {
        // Cancelling goes through UpdateOTAirconRequestStatusResultObservable instead.
        throw new UnsupportedOperationException("OT aircon requests are cancelled, not deleted");
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyBuzObjArg arg) {
        throw new UnsupportedOperationException("OT aircon requests change only through their status");
    }

    /**
     * Cancels or signs a request.
     */
    public ModelSource<ResultTypeBean> UpdateOTAirconRequestStatusResultObservable(UpdateOtStatusArg arg) {
        // The caller gets back a ModelSource and calls Observable() on it, as
        // uploadSignatureObservable does.
        HttpRequestable requestable = new OtRequestServerInterface.UpdateOTAirconRequestStatus(getLanguageMode(), arg);
        return new ModelSource<ResultTypeBean>(getContext(), getServerOption(), requestable,
                new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String s) {
                        return parseResultTypeFromResult(s);
                    }
                }).setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultTypeBean) {
                // Any parsed result counts as valid; the result it carries is not checked here.
                return resultTypeBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NETWORK);
    }

    /**
     * Uploads the signature image first, then signs the request with the image's server address.
     */
    public Observable<ResultTypeBean> uploadSignatureObservable(final UpdateOtStatusArg arg) {
        // Runs three steps in order: encode the signature bitmap on the computation scheduler,
        // upload the file, then send the status update with the file's address. An error in an
        // earlier step, such as a null bitmap, ends the chain before the status update is sent.
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                arg.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                return out.toByteArray();
            }
        }).subscribeOn(Schedulers.computation())
                .flatMap(new Func1<byte[], Observable<UploadFileResult>>() {
                    @Override
                    public Observable<UploadFileResult> call(byte[] bytes) {
                        // One file name per request: request id 42 gives "signature_42.png".
                        String fileName = "signature_" + arg.getOtRequestId() + ".png";
                        HttpRequestable requestable = new OtRequestServerInterface.UploadFileByUser(arg.getUser(),
                                fileName, bytes, getLanguageMode());
                        return new ModelSource<UploadFileResult>(getContext(), getServerOption(), requestable,
                                new Func1<String, UploadFileResult>() {
                                    @Override
                                    public UploadFileResult call(String s) {
                                        return new Gson().fromJson(s, UploadFileResult.class);
                                    }
                                }).setIsDataValidFun(new Func1<UploadFileResult, Boolean>() {
                            @Override
                            public Boolean call(UploadFileResult uploadFileResult) {
                                // An answer without FileUrl is marked invalid, since the next step
                                // needs that address.
                                return uploadFileResult != null && uploadFileResult.FileUrl != null;
                            }
                        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                                .setLogMode(true, true)
                                .setMode(ModelSource.MODE_NETWORK)
                                .Observable();
                    }
                }).flatMap(new Func1<UploadFileResult, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(UploadFileResult uploadFileResult) {
                        // The arg is changed in place, so the caller's arg also carries the image
                        // address afterwards.
                        arg.setSignImage(uploadFileResult.FileUrl);
                        return UpdateOTAirconRequestStatusResultObservable(arg).Observable();
                    }
                });
    }

    /**
     * The buildings, kept in memory after the first load.
     */
    public ModelSource<List<BuildingBean>> getBuildingListObservable() {
        // Each call builds a new request with the current language mode.
        HttpRequestable requestable = new OtRequestServerInterface.GetOTAirconBuildingList(getLanguageMode());
        return new ModelSource<List<BuildingBean>>(getContext(), getServerOption(), requestable,
                new Func1<String, List<BuildingBean>>() {
                    @Override
                    public List<BuildingBean> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<ArrayList<BuildingBean>>() {
                        }.getType());
                    }
                }).setIsDataValidFun(new Func1<List<BuildingBean>, Boolean>() {
            @Override
            public Boolean call(List<BuildingBean> buildingBeans) {
                // An empty list is marked invalid, just as a missing one is.
                return buildingBeans != null && buildingBeans.size() > 0;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NETWORK);
    }

    /**
     * The answer of a file upload.
     */
    public static class UploadFileResult {
        /**
         * Filled by Gson from the JSON field of the same name.
         */
        public String FileUrl;
    }

    /**
     * The pages of one status.
     */
    public class OtRequestMultiPageBuzObjCache extends MultiPageBuzObjDataSet<OtRequestBean> {

        /**
         * Set by getBuzObjMultiPageCache and used as the filter of this status's list requests.
         */
        private GetOtRequestMultiListArg mGetBuzObjMultiListArg;

        public OtRequestMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(GetOtRequestMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // This is an inner class, so it can reach the outer model's request factory and
            // language mode; page numbers start at 1.
            return OtRequestDataModel.this.createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }
}
