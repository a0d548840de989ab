/*
 * Connects the malfunction-type records to the generic BaseBuzObjDataManager by implementing its
 * hooks. The module context, server option and locale are read from the ReportRepairModule
 * singleton. Request objects come from MalfunctionTypeServerInterface factories, and JSON replies
 * are turned into beans with Gson. One multi-page cache holds paged results.
 * getBuzObjMultiPageCache stores the query argument in that cache, and the cache's first-page
 * requester reads it, so the argument must be set before the first page is requested. Both destroy
 * methods replace the cache object, so a reference kept to the old one goes stale.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.MalfunctionTypeServerInterface.DeleteMalfunctionTypeArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.MalfunctionTypeServerInterface.GetMalfunctionTypeDetail4EditingArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.MalfunctionTypeServerInterface.GetMalfunctionTypeDetailArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.MalfunctionTypeServerInterface.GetMalfunctionTypeListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.MalfunctionTypeServerInterface.GetMalfunctionTypeMultiListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.MalfunctionTypeServerInterface.ModifyMalfunctionTypeArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.MalfunctionTypeServerInterface.UploadMalfunctionTypeArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The type arguments fill the generic manager's slots with the bean, the upload result type and
 * each request-argument class from MalfunctionTypeServerInterface.
 */
public class MalfunctionTypeDataModel extends
        BaseBuzObjDataManager<MalfunctionTypeBean,ResultTypeBean,UploadMalfunctionTypeArg,DeleteMalfunctionTypeArg,GetMalfunctionTypeDetailArg,GetMalfunctionTypeDetail4EditingArg,GetMalfunctionTypeListArg,GetMalfunctionTypeMultiListArg,ModifyMalfunctionTypeArg>{
    private static final String TAG=MalfunctionTypeDataModel.class.getSimpleName();
    /**
     * Public and replaced by both destroy methods, so read it through
     * getMalfunctionTypeMultiPageCache each time instead of keeping a reference; 10 is the size
     * passed to MultiPageBuzObjDataSet.
     */
    public MalfunctionTypeMultiPageBuzObjCache mMalfunctionTypeMultiPageCache=new MalfunctionTypeMultiPageBuzObjCache(10);
    /**
     * A non-static inner class, so it can reach the enclosing model's locale and requester factory
     * through MalfunctionTypeDataModel.this.
     */
    public class MalfunctionTypeMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalfunctionTypeBean>{
        /**
         * Null until getBuzObjMultiPageCache stores a query; it is read only when a first-page
         * requester is built, so changing it does not affect a requester that already exists.
         */
        private GetMalfunctionTypeMultiListArg mGetBuzObjMultiListArg;
        public MalfunctionTypeMultiPageBuzObjCache(int cacheSize) {
            super(cacheSize);
        }
        public void setGetBuzObjMultiListArg(GetMalfunctionTypeMultiListArg getBuzObjMultiListArg){
            this.mGetBuzObjMultiListArg=getBuzObjMultiListArg;
        }
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is fetched when the requester is built, so a language change made in the
            // module applies to the next first-page load.
            Locale languageMode = MalfunctionTypeDataModel.this.getLanguageMode();
            MutiPageRequester requester = MalfunctionTypeDataModel.this.createGetBuzObjMultiListRequestable(languageMode,1, mGetBuzObjMultiListArg);
            return requester;
        }
    }
    /**
     * Context, server option and locale are read from the module singleton on every call and never
     * cached here.
     */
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

    @Override
    public void destroyAllCache() {
        // The base class clears its own caches first; then a new empty multi-page cache replaces
        // the old one, and the stored list argument is dropped with it.
        super.destroyAllCache();
        mMalfunctionTypeMultiPageCache=new MalfunctionTypeMultiPageBuzObjCache(10);
    }

    /**
     * Resets only the multi-page cache and leaves the caches kept by the base class as they are.
     */
    public void destroyBuzObjMultiCache(){
        mMalfunctionTypeMultiPageCache=new MalfunctionTypeMultiPageBuzObjCache(10);
    }

    public MalfunctionTypeMultiPageBuzObjCache getMalfunctionTypeMultiPageCache(){
        return this.mMalfunctionTypeMultiPageCache;
    }
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale loadingLanguageMode, int currentPageNo, GetMalfunctionTypeMultiListArg getBuzObjMultiListArg) {
        return MalfunctionTypeServerInterface.GetMultiMalfunctionTypeList.getInstance(getBuzObjMultiListArg, loadingLanguageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalfunctionTypeBean> getBuzObjMultiPageCache(GetMalfunctionTypeMultiListArg getBuzObjMultiListArg) {
        // The argument is stored on the one shared cache before it is returned, so a later call
        // with another argument overwrites it for every holder of this cache.
        this.mMalfunctionTypeMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return this.mMalfunctionTypeMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale loadingLanguageMode, GetMalfunctionTypeListArg getBuzObjListArg) {
        return MalfunctionTypeServerInterface.GetMalfunctionTypeList.newInstance(loadingLanguageMode,getBuzObjListArg);
    }

    @Override
    protected List<MalfunctionTypeBean> parseBuzObjListFromResult(String resultOfGetBuzObjListResult) {
        Gson gson=new Gson();
        // Parses a JSON array into an ArrayList of beans; for empty or null input Gson returns
        // null, not an empty list.
        List<MalfunctionTypeBean> list= gson.fromJson(resultOfGetBuzObjListResult, new TypeToken<ArrayList<MalfunctionTypeBean>>() {}.getType());
        return list;
    }

    @Override
    protected MalfunctionTypeBean createDefaultBuzObjObservable(GetMalfunctionTypeDetail4EditingArg getBuzObjDetailArg) {
        // The argument is ignored; a new addition bean from MalfunctionTypeBean is the starting
        // point for a new record.
        MalfunctionTypeBean malfunctionTypeBean=MalfunctionTypeBean.newAdditionInstance();
        return malfunctionTypeBean;
    }

    @Override
    protected String serializationBuzObj(MalfunctionTypeBean malfunctionTypeBean) {
        // A default Gson writes the bean's fields by reflection and leaves out fields that are
        // null.
        return new Gson().toJson(malfunctionTypeBean);
    }

    @Override
    protected MalfunctionTypeBean parseSingleBuzObjFromResult(String resultOfGetBuzObjDetailResult) {
        // Malformed JSON makes Gson throw JsonSyntaxException instead of returning null.
        MalfunctionTypeBean malfunctionTypeBean=new Gson().fromJson(resultOfGetBuzObjDetailResult,MalfunctionTypeBean.class);
        return malfunctionTypeBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale loadingLanguageMode, GetMalfunctionTypeDetailArg getBuzObjDetailArg) {
        return MalfunctionTypeServerInterface.GetMalfunctionTypeDetail.newInstance(loadingLanguageMode,getBuzObjDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String resultOfUploadBuzObjResult) {
        ResultTypeBean resultTypeBean=new Gson().fromJson(resultOfUploadBuzObjResult,ResultTypeBean.class);
        return resultTypeBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale loadingLanguageMode, UploadMalfunctionTypeArg uploadBuzObjArg) {
        // Additions use the addition factory, which reads the user id and token from
        // uploadBuzObjArg.
        return MalfunctionTypeServerInterface.UploadMalfunctionType.newAdditionInstance(loadingLanguageMode,uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale loadingLanguageMode, DeleteMalfunctionTypeArg deleteBuzObjArg) {
        return MalfunctionTypeServerInterface.DeleteMalfunctionType.newInstance(loadingLanguageMode,deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale loadingLanguageMode, ModifyMalfunctionTypeArg modifyBuzObjArg) {
        // Modifications reuse UploadMalfunctionType, so they share its method name and argument
        // layout with additions.
        return MalfunctionTypeServerInterface.UploadMalfunctionType.newModificationInstance(null,loadingLanguageMode,modifyBuzObjArg);
    }
}
