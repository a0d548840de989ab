/*
 * Fills in the work log parts of the generic data manager it extends. For list, paged list,
 * detail, upload, delete and modify calls, it chooses which server request to build and how Gson
 * turns the reply text into beans. Context, server option and locale are fetched from the
 * WorkLogModule singleton on every call, so that module must be initialised first, and a changed
 * locale applies to the next request. A paged cache with a page size of 10 keeps the last
 * paged-list argument so it can rebuild its first-page request.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.WorkLogModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.model.bean.WorkLogBean;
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

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class WorkLogDataModel extends BaseBuzObjDataManager<WorkLogBean, ResultBean, WorkLogServerInterface.UploadWorkLogArg,
        WorkLogServerInterface.DeleteWorkLogArg, WorkLogServerInterface.GetWorkLogDetailArg, WorkLogServerInterface.GetWorkLogDetail4EditingArg,
        WorkLogServerInterface.GetWorkLogListArg, WorkLogServerInterface.GetWorkLogMultiListArg,
        WorkLogServerInterface.ModifyWorkLogArg> {
    private static final String TAG = WorkLogDataModel.class.getSimpleName();

    /**
     * Built with a page size of 10. destroyAllCache and destroyBuzObjMultiCache swap in a new
     * instance instead of clearing this one, so any reference taken earlier still points at the
     * old pages.
     */
    public WorkLogMultiPageBuzObjCache mWorkLogMultiPageCache = new WorkLogMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base class clears the caches it owns. The paged cache lives in this class, so it
        // needs its own reset afterwards.
        super.destroyAllCache();
        mWorkLogMultiPageCache = new WorkLogMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Read on each call rather than stored, so this model follows whatever WorkLogModule.init
        // last set. It is null until init has run.
        return WorkLogModule.getInstance().getContext();
    }

    @Override
    protected com.welbelia.utils.serverrequest.ServerOption getServerOption() {
        return WorkLogModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return WorkLogModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache(){
        mWorkLogMultiPageCache = new WorkLogMultiPageBuzObjCache(10);
    }

    public WorkLogMultiPageBuzObjCache getWorkLogMultiPageCache(){
        return mWorkLogMultiPageCache;
    }

    /**
     * targetPage is not passed on; the paged requester is built from only the locale and the
     * argument.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int targetPage, WorkLogServerInterface.GetWorkLogMultiListArg getArg) {
        return WorkLogServerInterface.GetMultiWorkLogList.getInstance(getArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<WorkLogBean> getBuzObjMultiPageCache(WorkLogServerInterface.GetWorkLogMultiListArg getArg) {
        // The argument is stored on the cache so that its createFirstPageRequester can rebuild the
        // same query later.
        mWorkLogMultiPageCache.setGetBuzObjMultiListArg(getArg);
        return mWorkLogMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, WorkLogServerInterface.GetWorkLogListArg getArg) {
        return WorkLogServerInterface.GetWorkLogList.newInstance(languageMode, getArg);
    }

    @Override
    protected List<WorkLogBean> parseBuzObjListFromResult(String result) {
        // A reply may be an object whose WorkBill field holds the list; that field's text then
        // replaces result. If the reply is not a JSON object, the constructor throws, the error is
        // only printed, and the original text is parsed as it is, so a bare array such as [{...}]
        // still parses.
        try {
            JSONObject jsonObject = new JSONObject(result);
            result = jsonObject.getString("WorkBill");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The anonymous TypeToken subclass keeps the ArrayList<WorkLogBean> element type at
        // runtime, which a plain class literal would lose to erasure.
        return new Gson().fromJson(result, new TypeToken<ArrayList<WorkLogBean>>() {
        }.getType());
    }

    @Override
    protected WorkLogBean createDefaultBuzObjObservable(WorkLogServerInterface.GetWorkLogDetail4EditingArg get4EditingArg) {
        // A new entry for editing starts as an empty bean; the editing argument is not read.
        return new WorkLogBean();
    }

    @Override
    protected String serializationBuzObj(WorkLogBean workLogBean) {
        return new Gson().toJson(workLogBean);
    }

    @Override
    protected WorkLogBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, WorkLogBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, WorkLogServerInterface.GetWorkLogDetailArg getArg) {
        return WorkLogServerInterface.GetWorkLogDetail.newInstance(languageMode, getArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, WorkLogServerInterface.UploadWorkLogArg uploadArg) {
        return WorkLogServerInterface.UploadWorkLog.newAdditionInstance(languageMode, uploadArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, WorkLogServerInterface.DeleteWorkLogArg deleteArg) {
        return WorkLogServerInterface.DeleteWorkLog.newInstance(languageMode, deleteArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, WorkLogServerInterface.ModifyWorkLogArg modifyArg) {
        // Modification reuses the upload request type through its modification factory, while
        // createUploadBuzObjRequestable uses the addition factory.
        return WorkLogServerInterface.UploadWorkLog.newModificationInstance(null, languageMode, modifyArg);
    }

    /**
     * Builds a one-off server observable that reads context and server option from WorkLogModule
     * at call time. It parses the reply as a work log array and emits only its first bean.
     */
    public Observable<WorkLogBean> getOtherWorkLogObservable(String data) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Gson gson = new Gson();
        // 获取数据解析函数
        Func1<String, WorkLogBean> parseFromResult =
                new Func1<String, WorkLogBean>() {
                    @Override
                    public WorkLogBean call(String result) {
                        ArrayList<WorkLogBean> workLogBeanArrayList = gson.fromJson(result, new TypeToken<ArrayList<WorkLogBean>>
                                () {
                        }.getType());
                        // Only the first element is kept, so a reply of two beans yields just the
                        // first. An empty array makes get(0) throw IndexOutOfBoundsException.
                        return workLogBeanArrayList.get(0);
                    }
                };
        Observable<WorkLogBean> fromServerObservable = new ModelSource<>(context,
                serverOption,
                null,
                parseFromResult)
                .setIsDataValidFun(new Func1<WorkLogBean, Boolean>() {
                    @Override
                    public Boolean call(WorkLogBean workLogBean) {
                        // A parsed bean counts as valid whenever it is not null, whatever its
                        // fields hold.
                        return workLogBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
        return fromServerObservable;
    }

    /**
     * A non-static inner class, so it can reach the enclosing model's locale and request factory.
     * setGetBuzObjMultiListArg must be called first, which getBuzObjMultiPageCache does, or the
     * first-page request is built with a null argument.
     */
    public class WorkLogMultiPageBuzObjCache extends MultiPageBuzObjDataSet<WorkLogBean> {
        private WorkLogServerInterface.GetWorkLogMultiListArg mGetBuzObjMultiListArg;

        public WorkLogMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(WorkLogServerInterface.GetWorkLogMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = WorkLogDataModel.this.getLanguageMode();
            // Always requests page 1, using the locale current when the request is built rather
            // than when the cache was created.
            return WorkLogDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }
}
