/*
 * Supplies the staff-specific pieces that BaseBuzObjDataManager needs. These are request builders
 * from MalfunctionStaffServerInterface for list, paged list, detail, delete, add and modify, Gson
 * parsers for the responses, and the context, server option and locale taken from the
 * ReportRepairModule singleton. One paged cache of length 10 is handed out through
 * getBuzObjMultiPageCache for every paged-list argument. getOtherMalfunctionStaffObservable builds
 * its own ModelSource that yields a single bean.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffServerInterface.DeleteMalfunctionStaffArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffServerInterface.GetMalfunctionStaffDetail;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffServerInterface.GetMalfunctionStaffDetail4EditingArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffServerInterface.GetMalfunctionStaffDetailArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffServerInterface.GetMalfunctionStaffList;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffServerInterface.GetMalfunctionStaffListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffServerInterface.GetMalfunctionStaffMultiListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffServerInterface.GetMultiMalfunctionStaffList;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffServerInterface.ModifyMalfunctionStaffArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffServerInterface.UploadMalfunctionStaff;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.MalfunctionStaffServerInterface.UploadMalfunctionStaffArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean.MalfunctionStaffBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean.ResultTypeBean;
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
 * 员工Model
 */
public class MalfunctionStaffDataModel extends BaseBuzObjDataManager<MalfunctionStaffBean, ResultTypeBean, UploadMalfunctionStaffArg, DeleteMalfunctionStaffArg,
        GetMalfunctionStaffDetailArg, GetMalfunctionStaffDetail4EditingArg, GetMalfunctionStaffListArg, GetMalfunctionStaffMultiListArg, ModifyMalfunctionStaffArg> {
    private static final String TAG = MalfunctionStaffDataModel.class.getSimpleName();

    @Override
    public void destroyAllCache() {
        // Besides the base caches, the paged cache is dropped by swapping in a new empty one of
        // length 10.
        super.destroyAllCache();

        mMalfunctionStaffMultiPageCache = new MalfunctionStaffMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // The environment getters read the ReportRepairModule singleton on each call, so a changed
        // locale or server option applies to the next request built.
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

    //大览分页数据缓存 start
    public class MalfunctionStaffMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalfunctionStaffBean> {

        /**
         * Set through getBuzObjMultiPageCache before the first page is requested; null until then.
         */
        private GetMalfunctionStaffMultiListArg mGetBuzObjMultiListArg;

        public MalfunctionStaffMultiPageBuzObjCache(int pCacheLength) {
            super(pCacheLength);
        }

        public void setGetBuzObjMultiListArg(GetMalfunctionStaffMultiListArg pGetBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = pGetBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {

            // Going through MalfunctionStaffDataModel.this ties the cache to its owning model's
            // locale and request factory.
            final Locale lLanguageMode = MalfunctionStaffDataModel.this.getLanguageMode();

            // Builds the first-page request with page 1, the current locale and whichever argument
            // was stored last.
            MutiPageRequester lMutiPageRequestable = MalfunctionStaffDataModel.this.createGetBuzObjMultiListRequestable(lLanguageMode, 1, mGetBuzObjMultiListArg);

            return lMutiPageRequestable;
        }
    }

    /**
     * Resets only the paged cache, without calling the base destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mMalfunctionStaffMultiPageCache = new MalfunctionStaffMultiPageBuzObjCache(10);
    }

    /**
     * Public and replaceable, so a reference taken before a reset still points at the discarded
     * cache.
     */
    public MalfunctionStaffMultiPageBuzObjCache mMalfunctionStaffMultiPageCache = new MalfunctionStaffMultiPageBuzObjCache(10);

    public MalfunctionStaffMultiPageBuzObjCache getMalfunctionStaffMultiPageCache() {
        return mMalfunctionStaffMultiPageCache;
    }

    //大览分页数据缓存 end

    /**
     * MultiList Model相关 Start
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale pLocale, int pPage, GetMalfunctionStaffMultiListArg pArg) {
        return GetMultiMalfunctionStaffList.getInstance(pArg, pLocale);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalfunctionStaffBean> getBuzObjMultiPageCache(GetMalfunctionStaffMultiListArg pGetBuzObjMultiListArg) {

        // Every call stores its argument on the one shared cache, so all paged queries use the
        // same cache and the last argument set is used for the next first-page request.
        mMalfunctionStaffMultiPageCache.setGetBuzObjMultiListArg(pGetBuzObjMultiListArg);

        return mMalfunctionStaffMultiPageCache;
    }

    /**
     * MultiList Model相关 End
     */

    /**
     * List Model相关 Start
     */
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale pLocale, GetMalfunctionStaffListArg pArg) {
        // Request for the plain, unpaged staff list.
        return GetMalfunctionStaffList.newInstance(pLocale, pArg);
    }

    @Override
    protected List<MalfunctionStaffBean> parseBuzObjListFromResult(String pResult) {
        Gson gson = new Gson();
        // Reads a JSON array into an ArrayList of staff beans.
        List<MalfunctionStaffBean> lMaterialBeen = gson.fromJson(pResult, new TypeToken<ArrayList<MalfunctionStaffBean>>() {}.getType());
        return lMaterialBeen;
    }

    /**
     * List Model相关 End
     */

    /**
     * GetBuzObjDetail4Editing Model相关 Start
     */

    @Override
    protected MalfunctionStaffBean createDefaultBuzObjObservable(GetMalfunctionStaffDetail4EditingArg pArg) {

        // Returns a fresh bean with Java default field values as the editing default.
        MalfunctionStaffBean lDefaultMaterialBean = new MalfunctionStaffBean();

        return lDefaultMaterialBean;
    }

    @Override
    protected String serializationBuzObj(MalfunctionStaffBean pMalfunctionStaffBean) {
        // Writes the bean as JSON with Gson's default settings, which omit null fields.
        Gson gson = new Gson();
        return gson.toJson(pMalfunctionStaffBean);
    }


    /**
     * GetBuzObjDetail4Editing Model相关 End
     */

    /**
     * GetBuzObjDetail Model相关 Start
     */
    @Override
    protected MalfunctionStaffBean parseSingleBuzObjFromResult(String pResult) {

        Gson gson = new Gson();
        // Reads one JSON object, not an array, into a staff bean.
        MalfunctionStaffBean lMaterialBean = gson.fromJson(pResult, MalfunctionStaffBean.class);

        return lMaterialBean;
    }

    /**
     * @param pLocale 语言环境
     * @param pArg    参数
     */
    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale pLocale, GetMalfunctionStaffDetailArg pArg) {
        return GetMalfunctionStaffDetail.newInstance(pLocale, pArg);
    }

    /**
     * GetBuzObjDetail Model相关 End
     */

    /**
     * DeleteBuzObj Model相关 Start
     */
    @Override
    protected ResultTypeBean parseResultTypeFromResult(String pResult) {

        Gson gson = new Gson();
        // Reads the delete response into the type-carrying result bean.
        ResultTypeBean lResultTypeBean = gson.fromJson(pResult, ResultTypeBean.class);

        return lResultTypeBean;
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale pLocale, DeleteMalfunctionStaffArg pArg) {
        return MalfunctionStaffServerInterface.DeleteMalfunctionStaff.newInstance(pLocale, pArg);
    }

    /**
     * DeleteBuzObj Model相关 End
     */

    /**
     * UploadBuzObj Model相关 Start
     */

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale pLocale, UploadMalfunctionStaffArg pArg) {

        // Upload uses the addition form of the request, and modify uses the modification form.
        return UploadMalfunctionStaff.newAdditionInstance(pLocale, pArg);
    }

    /**
     * UploadBuzObj Model相关 End
     */

    /**
     * ModifyBuzObj Model相关 Start
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale pLocale, ModifyMalfunctionStaffArg pArg) {
        return UploadMalfunctionStaff.newModificationInstance(null, pLocale, pArg);
    }
    /**
     * ModifyBuzObj Model相关 End
     */
    public Observable<MalfunctionStaffBean> getOtherMalfunctionStaffObservable(String lName) {
        // Builds a ModelSource from the module context and server option, with a parser, a
        // validity check, the shared error-code pre-handler, both logging flags on and mode 1,
        // then converts it to an Observable.
        final Observable<MalfunctionStaffBean> lMutiObservable = new ModelSource<>(
                getContext(),
                getServerOption(),
                null,
                new Func1<String, MalfunctionStaffBean>() {
                    @Override
                    public MalfunctionStaffBean call(String pResult) {
                        Gson gson = new Gson();
                        List<MalfunctionStaffBean> MalfunctionStaffBeanList = gson.fromJson(pResult, new TypeToken<ArrayList<MalfunctionStaffBean>>() {}.getType());
                        // Only the first bean of the returned array is emitted; an empty array
                        // makes get(0) throw IndexOutOfBoundsException.
                        return MalfunctionStaffBeanList.get(0);
                    }

                }

        ).setIsDataValidFun(
                new Func1<MalfunctionStaffBean, Boolean>() {
                    @Override
                    public Boolean call(MalfunctionStaffBean pMaterialBeen) {
                        // A null bean, which Gson gives for empty input, counts as invalid.
                        return pMaterialBeen != null ? true : false;
                    }
                }
        ).setPreHandleErrorcodeFunc( //设置状态码预处理
                ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()
        ).setLogMode(true, true)
                .setMode(1)
                .Observable();
        return lMutiObservable;
    }
}
