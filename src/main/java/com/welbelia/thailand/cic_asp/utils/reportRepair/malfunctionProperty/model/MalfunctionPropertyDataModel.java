/*
 * Adapts the generic BaseBuzObjDataManager to malfunction property records. It supplies the
 * module's context, server option and locale, builds list, paged-list, detail, upload, delete and
 * modify requests from MalfunctionPropertyServerInterface, and turns JSON replies into beans with
 * Gson. The protected overrides are hooks: each one either creates a request object or parses a
 * response string. Paged results live in an inner cache, and that cache builds its first-page
 * request from the argument last passed to getBuzObjMultiPageCache, so that call must come before
 * a first page is loaded. Destroying caches replaces this cache with a new instance instead of
 * clearing it.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MalfunctionPropertyDataModel extends BaseBuzObjDataManager<MalfunctionPropertyBean, ResultTypeBean, MalfunctionPropertyServerInterface.UploadMalfunctionPropertyArg, MalfunctionPropertyServerInterface.DeleteMalfunctionPropertyArg, MalfunctionPropertyServerInterface.GetMalfunctionPropertyDetailArg, MalfunctionPropertyServerInterface.GetMalfunctionPropertyDetail4EditingArg, MalfunctionPropertyServerInterface.GetMalfunctionPropertyListArg, MalfunctionPropertyServerInterface.GetMalfunctionPropertyMultiListArg, MalfunctionPropertyServerInterface.ModifyMalfunctionPropertyArg> {
    private static final String TAG = MalfunctionPropertyDataModel.class.getSimpleName();

    /**
     * Public and mutable, and swapped for a new instance by destroyAllCache and
     * destroyBuzObjMultiCache, so any reference held elsewhere keeps pointing at the discarded
     * cache.
     */
    public MalfunctionPropertyMultiPageBuzObjCache mMalfunctionPropertyMultiPageCache = new MalfunctionPropertyMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are dropped first, then a fresh paged cache with capacity 10 takes the
        // place of the old one.
        super.destroyAllCache();
        mMalfunctionPropertyMultiPageCache = new MalfunctionPropertyMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return ReportRepairModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ReportRepairModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return ReportRepairModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged cache and leaves the base-class caches untouched, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mMalfunctionPropertyMultiPageCache = new MalfunctionPropertyMultiPageBuzObjCache(10);
    }

    public MalfunctionPropertyMultiPageBuzObjCache getMalfunctionPropertyMultiPageCache() {
        return mMalfunctionPropertyMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int requestPageNumber, MalfunctionPropertyServerInterface.GetMalfunctionPropertyMultiListArg getBuzObjMultiListArg) {
        // getInstance always constructs its requester with page number 1, whatever
        // requestPageNumber holds.
        return MalfunctionPropertyServerInterface.GetMultiMalfunctionPropertyList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalfunctionPropertyBean> getBuzObjMultiPageCache(MalfunctionPropertyServerInterface.GetMalfunctionPropertyMultiListArg getBuzObjMultiListArg) {
        // The argument is stored on the single shared cache before the cache is returned, so the
        // next first-page request uses it; callers passing different arguments overwrite each
        // other's value.
        mMalfunctionPropertyMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mMalfunctionPropertyMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, MalfunctionPropertyServerInterface.GetMalfunctionPropertyListArg getBuzObjListArg) {
        return MalfunctionPropertyServerInterface.GetMalfunctionPropertyList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<MalfunctionPropertyBean> parseBuzObjListFromResult(String responseResult) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps ArrayList<MalfunctionPropertyBean> past type
        // erasure, so Gson builds beans rather than maps; the reply must be a JSON array, and
        // empty input makes Gson return null.
        return gson.fromJson(responseResult, new TypeToken<ArrayList<MalfunctionPropertyBean>>() {
        }.getType());
    }

    @Override
    protected MalfunctionPropertyBean createDefaultBuzObjObservable(MalfunctionPropertyServerInterface.GetMalfunctionPropertyDetail4EditingArg getBuzObjDetail4EditingArg) {
        // The editing argument is not consulted; each call returns a fresh bean from
        // newAdditionInstance.
        return MalfunctionPropertyBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(MalfunctionPropertyBean malfunctionPropertyBean) {
        // Uses default Gson settings, so null fields are left out and HTML characters are escaped,
        // unlike the request builders, which enable serializeNulls and disableHtmlEscaping.
        return new Gson().toJson(malfunctionPropertyBean);
    }

    @Override
    protected MalfunctionPropertyBean parseSingleBuzObjFromResult(String responseResult) {
        return new Gson().fromJson(responseResult, MalfunctionPropertyBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, MalfunctionPropertyServerInterface.GetMalfunctionPropertyDetailArg getBuzObjDetailArg) {
        return MalfunctionPropertyServerInterface.GetMalfunctionPropertyDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String responseResult) {
        // Maps one JSON object to ResultTypeBean; Gson skips any field the bean does not declare.
        return new Gson().fromJson(responseResult, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, MalfunctionPropertyServerInterface.UploadMalfunctionPropertyArg uploadBuzObjArg) {
        return MalfunctionPropertyServerInterface.UploadMalfunctionProperty.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, MalfunctionPropertyServerInterface.DeleteMalfunctionPropertyArg deleteBuzObjArg) {
        return MalfunctionPropertyServerInterface.DeleteMalfunctionProperty.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, MalfunctionPropertyServerInterface.ModifyMalfunctionPropertyArg modifyBuzObjArg) {
        return MalfunctionPropertyServerInterface.UploadMalfunctionProperty.newModificationInstance(null, languageMode, modifyBuzObjArg);
    }

    /**
     * A non-static inner class, so it can reach the outer getLanguageMode and
     * createGetBuzObjMultiListRequestable; every instance this model creates has capacity 10.
     */
    public class MalfunctionPropertyMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalfunctionPropertyBean> {
        private MalfunctionPropertyServerInterface.GetMalfunctionPropertyMultiListArg mGetBuzObjMultiListArg;

        public MalfunctionPropertyMultiPageBuzObjCache(int capacity) {
            super(capacity);
        }

        public void setGetBuzObjMultiListArg(MalfunctionPropertyServerInterface.GetMalfunctionPropertyMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is read from the module on each call, and mGetBuzObjMultiListArg is
            // whatever getBuzObjMultiPageCache last stored.
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }

    }

}
