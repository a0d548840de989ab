/*
 * Supplies the generic business-object manager with everything specific to materials types. That
 * covers where the Context, server option and language come from, which request object is built
 * for list, multi-page list, detail, add, modify and delete, and how Gson turns results into beans
 * and beans into upload text. The base class drives the calls and this class only answers them,
 * reading the module singleton each time. Multi-page lists go through one inner cache that is
 * rebound to the latest list argument and builds its first-page request through the enclosing
 * model, so resetting the caches means replacing that cache object.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.MaterialsTypeCategoryModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface.DeleteMaterialsType;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface.DeleteMaterialsTypeArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface.GetMaterialsTypeDetail;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface.GetMaterialsTypeDetail4EditingArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface.GetMaterialsTypeDetailArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface.GetMaterialsTypeList;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface.GetMaterialsTypeListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface.GetMaterialsTypeMultiListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface.GetMultiMaterialsTypeList;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface.ModifyMaterialsTypeArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface.UploadMaterialsType;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.MaterialsTypeServerInterface.UploadMaterialsTypeArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.bean.MaterialsTypeBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsType.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Materials type data model. It wires the generic buz-obj manager to the materials type requests
 * (GetWorkMaterialList) and to Gson parsing; each type carries its categories.
 */
public class MaterialsTypeDataModel extends BaseBuzObjDataManager<MaterialsTypeBean, ResultTypeBean, UploadMaterialsTypeArg, DeleteMaterialsTypeArg,
        GetMaterialsTypeDetailArg, GetMaterialsTypeDetail4EditingArg, GetMaterialsTypeListArg, GetMaterialsTypeMultiListArg, ModifyMaterialsTypeArg> {

    /**
     * Page size 10; destroyBuzObjMultiCache replaces it rather than clearing it, so anyone still
     * holding the old instance keeps its pages.
     */
    public MaterialsTypeMultiPageBuzObjCache mMaterialsTypeMultiPageCache = new MaterialsTypeMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Base caches are cleared first, then the multi-page cache is swapped for a new, empty
        // one.
        super.destroyAllCache();
        destroyBuzObjMultiCache();
    }

    public void destroyBuzObjMultiCache() {
        // The new cache has no list argument until the next getBuzObjMultiPageCache call sets one.
        mMaterialsTypeMultiPageCache = new MaterialsTypeMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Context, server option and language are read from the module singleton on every call
        // rather than stored, so a change there reaches the next request built.
        return MaterialsTypeCategoryModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MaterialsTypeCategoryModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MaterialsTypeCategoryModule.getInstance().getLanguageMode();
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int maxRowsPerPage, GetMaterialsTypeMultiListArg getBuzObjMultiListArg) {
        // maxRowsPerPage is not passed on; the request is built from the argument and the language
        // only.
        return GetMultiMaterialsTypeList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MaterialsTypeBean> getBuzObjMultiPageCache(GetMaterialsTypeMultiListArg getBuzObjRequestArg) {
        // One cache serves every argument: each call rebinds it to this argument, which its next
        // first-page request uses, and returns the same instance.
        mMaterialsTypeMultiPageCache.setGetBuzObjMultiListArg(getBuzObjRequestArg);
        return mMaterialsTypeMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetMaterialsTypeListArg getBuzObjListArg) {
        return GetMaterialsTypeList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<MaterialsTypeBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the generic element type at run time, so Gson
        // builds MaterialsTypeBean objects rather than maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<MaterialsTypeBean>>() {
        }.getType());
    }

    @Override
    protected MaterialsTypeBean createDefaultBuzObjObservable(GetMaterialsTypeDetail4EditingArg buzObjRequestArg) {
        // Ignores the argument and always returns a new, empty bean.
        return new MaterialsTypeBean();
    }

    @Override
    protected String serializationBuzObj(MaterialsTypeBean uploadedBuzObj) {
        // Upload text is the Gson form of the bean, the same form parseSingleBuzObjFromResult
        // reads.
        return new Gson().toJson(uploadedBuzObj);
    }

    @Override
    protected MaterialsTypeBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, MaterialsTypeBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetMaterialsTypeDetailArg getBuzObjRequestArg) {
        return GetMaterialsTypeDetail.newInstance(languageMode, getBuzObjRequestArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadMaterialsTypeArg uploadBuzObjArg) {
        // Adding and modifying both use UploadMaterialsType, through newAdditionInstance here and
        // newModificationInstance in createModifyBuzObjRequestable.
        return UploadMaterialsType.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteMaterialsTypeArg deleteBuzObjArg) {
        return DeleteMaterialsType.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyMaterialsTypeArg modifyBuzObjArg) {
        return UploadMaterialsType.newModificationInstance(null, languageMode, modifyBuzObjArg);
    }

    /**
     * An inner (non-static) class, so each cache is tied to the model that created it and builds
     * its requests through that model's factory and language.
     */
    public class MaterialsTypeMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MaterialsTypeBean> {

        /**
         * Null until setGetBuzObjMultiListArg runs; a first-page request made before that gets a
         * null argument.
         */
        private GetMaterialsTypeMultiListArg mGetBuzObjMultiListArg;

        public MaterialsTypeMultiPageBuzObjCache(int maxRowsPerPage) {
            super(maxRowsPerPage);
        }

        public void setGetBuzObjMultiListArg(GetMaterialsTypeMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The language is read when the first page is requested, and the factory ignores the 1
            // passed as maxRowsPerPage; the cache's own page size is the one given to its
            // constructor.
            return MaterialsTypeDataModel.this.createGetBuzObjMultiListRequestable(
                    MaterialsTypeDataModel.this.getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }
}
