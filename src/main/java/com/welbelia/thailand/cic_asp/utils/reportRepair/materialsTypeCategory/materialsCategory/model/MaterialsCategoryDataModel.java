/*
 * Adapts the generic business-object data manager to materials categories: for each operation
 * (list, multi-page list, detail, upload, modify, delete) it builds the matching request from
 * MaterialsCategoryServerInterface and parses replies with Gson. Context, server option and locale
 * are read from the MaterialsTypeCategoryModule singleton on every call, so that module must be
 * initialised before any request. It also owns a multi-page cache of 10 rows per page, and offers
 * a separate one-off request that returns the first category in a JSON array.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.MaterialsTypeCategoryModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.MaterialsCategoryServerInterface.DeleteMaterialsCategory;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.MaterialsCategoryServerInterface.DeleteMaterialsCategoryArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.MaterialsCategoryServerInterface.GetMaterialsCategoryDetail;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.MaterialsCategoryServerInterface.GetMaterialsCategoryDetail4EditingArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.MaterialsCategoryServerInterface.GetMaterialsCategoryDetailArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.MaterialsCategoryServerInterface.GetMaterialsCategoryList;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.MaterialsCategoryServerInterface.GetMaterialsCategoryListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.MaterialsCategoryServerInterface.GetMaterialsCategoryMultiListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.MaterialsCategoryServerInterface.GetMultiMaterialsCategoryList;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.MaterialsCategoryServerInterface.ModifyMaterialsCategoryArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.MaterialsCategoryServerInterface.UploadMaterialsCategory;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.MaterialsCategoryServerInterface.UploadMaterialsCategoryArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.bean.MaterialsCategoryBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.bean.ResultTypeBean;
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

public class MaterialsCategoryDataModel extends BaseBuzObjDataManager<MaterialsCategoryBean, ResultTypeBean, UploadMaterialsCategoryArg, DeleteMaterialsCategoryArg,
        GetMaterialsCategoryDetailArg, GetMaterialsCategoryDetail4EditingArg, GetMaterialsCategoryListArg,GetMaterialsCategoryMultiListArg, ModifyMaterialsCategoryArg> {
    private static final String TAG = MaterialsCategoryDataModel.class.getSimpleName();

    /**
     * Clears the base caches, then swaps in a new empty multi-page cache; code still holding the
     * old cache object keeps seeing its old contents.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        destroyBuzObjMultiCache();
    }

    @Override
    protected Context getContext() {
        return MaterialsTypeCategoryModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MaterialsTypeCategoryModule.getInstance().getBgServerOption();
    }

    /**
     * Read per call, so a changeLanguageMode on the module applies from the next request on.
     */
    @Override
    protected Locale getLanguageMode() {
        return MaterialsTypeCategoryModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mMaterialsCategoryMultiPageCache = new MaterialsCategoryMultiPageBuzObjCache(10);
    }

    public MaterialsCategoryMultiPageBuzObjCache getMaterialsCategoryMultiPageCache() {
        return mMaterialsCategoryMultiPageCache;
    }

    /**
     * Public and replaced by destroyBuzObjMultiCache, so read it through the getter at the moment
     * of use rather than keeping a copy.
     */
    public MaterialsCategoryMultiPageBuzObjCache mMaterialsCategoryMultiPageCache = new MaterialsCategoryMultiPageBuzObjCache(10);


    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int maxRowsPerPage, GetMaterialsCategoryMultiListArg getBuzObjMultiListArg) {
        // The maxRowsPerPage value is not passed on; the request is built from the argument and
        // locale only.
        return GetMultiMaterialsCategoryList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MaterialsCategoryBean> getBuzObjMultiPageCache(GetMaterialsCategoryMultiListArg getBuzObjRequestArg) {
        // One cache serves every argument: each call points it at the latest argument, which its
        // first-page requester then uses.
        mMaterialsCategoryMultiPageCache.setGetBuzObjMultiListArg(getBuzObjRequestArg);
        return mMaterialsCategoryMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetMaterialsCategoryListArg getBuzObjListArg) {
        return GetMaterialsCategoryList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<MaterialsCategoryBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // The TypeToken subclass keeps the ArrayList element type, which plain List.class would
        // lose, so Gson builds MaterialsCategoryBean objects rather than generic maps.
        List<MaterialsCategoryBean> rtn = gson.fromJson(result, new TypeToken<ArrayList<MaterialsCategoryBean>>() {
        }.getType());
        return rtn;
    }

    @Override
    protected MaterialsCategoryBean createDefaultBuzObjObservable(GetMaterialsCategoryDetail4EditingArg buzObjRequestArg) {
        // No request is made for editing defaults; a fresh empty bean is returned and the argument
        // is ignored.
        return new MaterialsCategoryBean();
    }

    @Override
    protected String serializationBuzObj(MaterialsCategoryBean uploadedBuzObj) {
        return new Gson().toJson(uploadedBuzObj);
    }

    @Override
    protected MaterialsCategoryBean parseSingleBuzObjFromResult(String result) {
        // Single objects are parsed straight into the bean class, so the reply here must be one
        // JSON object, not an array.
        return new Gson().fromJson(result, MaterialsCategoryBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetMaterialsCategoryDetailArg getBuzObjRequestArg) {
        return GetMaterialsCategoryDetail.newInstance(languageMode, getBuzObjRequestArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadMaterialsCategoryArg uploadBuzObjArg) {
        // Adding goes through the addition factory; modify below reuses the same request class
        // through its modification factory.
        return UploadMaterialsCategory.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteMaterialsCategoryArg getBuzObjRequestArg) {
        return DeleteMaterialsCategory.newInstance(languageMode, getBuzObjRequestArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyMaterialsCategoryArg modifyBuzObjArg) {
        return UploadMaterialsCategory.newModificationInstance(null, languageMode, modifyBuzObjArg);
    }

    /**
     * The argument is not read. Each call builds a new ModelSource, so results do not pass through
     * this model's caches, and server error codes go through the shared pre-handler first.
     */
    public Observable<MaterialsCategoryBean> getOtherMaterialsCategoryObservable(String none) {
        Func1<String, MaterialsCategoryBean> parseFun = new Func1<String, MaterialsCategoryBean>() {
            @Override
            public MaterialsCategoryBean call(String response) {
                Gson gson = new Gson();
                List<MaterialsCategoryBean> materialsCategoryList = gson.fromJson(response, new TypeToken<ArrayList<MaterialsCategoryBean>>() {
                }.getType());
                // Only the first element is kept: a two-item array returns its first item, and an
                // empty array throws IndexOutOfBoundsException here.
                return materialsCategoryList.get(0);
            }
        };

        return new ModelSource<>(getContext(), getServerOption(), null, parseFun)
                .setIsDataValidFun(new Func1<MaterialsCategoryBean, Boolean>() {

                    @Override
                    public Boolean call(MaterialsCategoryBean buzObj) {
                        // A null parsed bean fails this check and counts as invalid data.
                        return buzObj != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Inner rather than static so it can call the outer model's locale and request factory;
     * getBuzObjMultiPageCache sets its argument before use, and until then the requester receives
     * null.
     */
    public class MaterialsCategoryMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MaterialsCategoryBean> {

        public MaterialsCategoryMultiPageBuzObjCache(int maxRowsPerPage) {
            super(maxRowsPerPage);
        }

        private GetMaterialsCategoryMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(GetMaterialsCategoryMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = MaterialsCategoryDataModel.this.getLanguageMode();
            // This 1 has no effect on the request, because the factory it is passed to ignores the
            // row count.
            int maxRowsPerPage = 1;
            return MaterialsCategoryDataModel.this.createGetBuzObjMultiListRequestable(languageMode, maxRowsPerPage, mGetBuzObjMultiListArg);
        }
    }


}
