/*
 * Supplies the repair-request-state hooks that BaseBuzObjDataManager calls: where the context,
 * server option and language come from, which request object to build for list, paged list,
 * detail, upload, modify and delete, and how Gson turns server text into beans and back. It also
 * owns a paged cache whose first-page request is built by this outer model from the multi-list
 * argument that the base class passes in through getBuzObjMultiPageCache. The selectable state
 * list is never fetched: getRepairReqStateListObservable builds it locally from the user's role
 * and emits it at once.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.state.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * Type arguments, in order: the bean, the result-type bean, then the upload, delete, detail,
 * detail-for-editing, list, multi-list and modify argument types of RepairReqStateServerInterface.
 */
public class RepairReqStateDataModel extends BaseBuzObjDataManager<RepairReqStateBean,
        ResultTypeBean, RepairReqStateServerInterface.UploadRepairReqStateArg,
        RepairReqStateServerInterface.DeleteRepairReqStateArg,
        RepairReqStateServerInterface.GetRepairReqStateDetailArg,
        RepairReqStateServerInterface.GetRepairReqStateDetail4EditingArg,
        RepairReqStateServerInterface.GetRepairReqStateListArg,
        RepairReqStateServerInterface.GetRepairReqStateMultiListArg, RepairReqStateServerInterface.ModifyRepairReqStateArg> {

    private static final String TAG = RepairReqStateDataModel.class.getSimpleName();

    /**
     * Public, and replaced rather than cleared on reset, so a reference kept from before
     * destroyAllCache or destroyBuzObjMultiCache still points at the old pages; read it again
     * through getRepairReqStateMultiPageCache.
     */
    public RepairReqStateMultiPageBuzObjCache mRepairReqStateMultiPageCache;

    public RepairReqStateDataModel() {
        // 10 is passed as multiDataCountOfPer here and on both reset paths.
        mRepairReqStateMultiPageCache = new RepairReqStateMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // After the base caches are dropped, the paged cache is swapped for an empty one that
        // carries no multi-list argument, so the argument must be set again before the next
        // first-page request.
        mRepairReqStateMultiPageCache = new RepairReqStateMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // The context, server option and locale are all read from the ReportRepairModule instance
        // at call time, so changes made there show up on the next request.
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

    public void destroyBuzObjMultiCache() {
        // Resets only the paged cache and leaves the base class caches as they are, unlike
        // destroyAllCache.
        mRepairReqStateMultiPageCache = new RepairReqStateMultiPageBuzObjCache(10);
    }

    public RepairReqStateMultiPageBuzObjCache getRepairReqStateMultiPageCache() {
        return mRepairReqStateMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int gotoPage,
                                                                    RepairReqStateServerInterface.GetRepairReqStateMultiListArg getBuzObjMultiListArg) {
        // gotoPage is not passed on; the request is built from the argument and the locale only.
        return RepairReqStateServerInterface.GetMultiRepairReqStateList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<RepairReqStateBean> getBuzObjMultiPageCache(RepairReqStateServerInterface.GetRepairReqStateMultiListArg getBuzObjMultiListArg) {
        // Storing the argument here is what lets createFirstPageRequester build its request, and
        // until this runs the cache holds a null argument. Each call replaces the argument on the
        // one shared cache rather than making a cache per argument.
        mRepairReqStateMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mRepairReqStateMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, RepairReqStateServerInterface.GetRepairReqStateListArg getBuzObjListArg) {
        return RepairReqStateServerInterface.GetRepairReqStateList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<RepairReqStateBean> parseBuzObjListFromResult(String listResult) {
        Gson gSon = new Gson();
        // The anonymous TypeToken subclass keeps the ArrayList<RepairReqStateBean> element type,
        // which a class literal would lose to erasure, so Gson builds RepairReqStateBean items
        // instead of generic maps.
        List<RepairReqStateBean> data = gSon.fromJson(listResult, new TypeToken<ArrayList<RepairReqStateBean>>() {
        }.getType());
        return data;
    }

    @Override
    protected RepairReqStateBean createDefaultBuzObjObservable(RepairReqStateServerInterface.GetRepairReqStateDetail4EditingArg getBuzObjDetail4EditingArg) {
        // The editing argument is ignored; each call gets a new addition bean, returned directly
        // and not wrapped in an Observable.
        RepairReqStateBean defaultBean = RepairReqStateBean.newAdditionInstance();
        return defaultBean;
    }

    @Override
    protected String serializationBuzObj(RepairReqStateBean repairReqStateBean) {
        Gson gSon = new Gson();
        String data = gSon.toJson(repairReqStateBean);
        return data;
    }

    @Override
    protected RepairReqStateBean parseSingleBuzObjFromResult(String singleResult) {
        Gson gSon = new Gson();
        RepairReqStateBean data = gSon.fromJson(singleResult, RepairReqStateBean.class);
        return data;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, RepairReqStateServerInterface.GetRepairReqStateDetailArg getBuzObjDetailArg) {
        return RepairReqStateServerInterface.GetRepairReqStateDetail.newInstance(locale, getBuzObjDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        Gson gSon = new Gson();
        ResultTypeBean typeBean = gSon.fromJson(result, ResultTypeBean.class);
        return typeBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, RepairReqStateServerInterface.UploadRepairReqStateArg uploadBuzObjArg) {
        // Upload uses the addition factory, while modify below builds the same
        // UploadRepairReqState type through newModificationInstance, passing null as its first
        // argument.
        return RepairReqStateServerInterface.UploadRepairReqState.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, RepairReqStateServerInterface.DeleteRepairReqStateArg deleteBuzObjArg) {
        return RepairReqStateServerInterface.DeleteRepairReqState.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, RepairReqStateServerInterface.ModifyRepairReqStateArg modifyBuzObjArg) {
        return RepairReqStateServerInterface.UploadRepairReqState.newModificationInstance(null, languageMode, modifyBuzObjArg);
    }

    /**
     * Non-static, so it can call the outer model's getLanguageMode and
     * createGetBuzObjMultiListRequestable; each instance is tied to one RepairReqStateDataModel.
     */
    public class RepairReqStateMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RepairReqStateBean> {

        private RepairReqStateServerInterface.GetRepairReqStateMultiListArg mGetBuzObjMultiListArg;

        public RepairReqStateMultiPageBuzObjCache(int multiDataCountOfPer) {
            super(multiDataCountOfPer);
        }

        public void setGetBuzObjMultiListArg(RepairReqStateServerInterface.GetRepairReqStateMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = RepairReqStateDataModel.this.getLanguageMode();
            // Page 1 is requested with the argument stored by setGetBuzObjMultiListArg, which is
            // still null if getBuzObjMultiPageCache has not run.
            MutiPageRequester requester = RepairReqStateDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
            return requester;
        }

    }

    // The selectable states depend on the role type of the current user
    public Observable<ArrayList<RepairReqStateBean>> getRepairReqStateListObservable(RepairReqStateServerInterface.GetRepairReqStateListArg arg) {
        // A new list is built on each call, but it holds the shared STATE_ constants themselves,
        // so changing a bean taken from it would change that bean in every later list.
        ArrayList<RepairReqStateBean> repairReqStateBeenList = new ArrayList<>();
        // mRepairRole must be set on the argument, and only its role type decides the result.
        int role = arg.mRepairRole.getRoleType();
        // Roles 4, 5, 6 and 9 get the same seven states. Role 7 gets those without Cancelled, role
        // 8 drops Assigned and Cancelled, and role 1 drops ToCheckPassd. Only role 2 gets
        // WaitingForReview: it yields Submitted, Processing, WaitingForReview and Completed.
        switch (role) {
            // Role 0 can only pick Submitted.
            case 0:
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Submitted);
                break;
            case 1:
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Assigned);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Cancelled);
                break;
            case 2:
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_WaitingForReview);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Completed);
                break;
            case 3:
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Cancelled);
                break;
            case 4:
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Assigned);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToCheckPassd);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Cancelled);
                break;
            case 5:
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Assigned);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToCheckPassd);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Cancelled);
                break;
            case 6:
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Assigned);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToCheckPassd);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Cancelled);
                break;
            case 7:
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Assigned);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToCheckPassd);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Completed);
                break;
            case 8:
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToCheckPassd);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Completed);
                break;
            case 9:
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Assigned);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToCheckPassd);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_ToFollowUp);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Cancelled);
                break;
            // Any role type outside 0 to 9, negative ones included, lands here and gets the same
            // four states as role 3.
            default:
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Submitted);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Processing);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Completed);
                repairReqStateBeenList.add(RepairReqStateBean.STATE_Cancelled);
                break;

        }
        // Observable.just emits this single list and then completes, with no server call, so each
        // subscriber receives it as soon as it subscribes.
        return Observable.just(repairReqStateBeenList);
    }

}
