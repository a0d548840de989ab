/*
 * Holds static, process-wide state for malfunction reports: one data model per repair request
 * state id, and a single upload argument object reused until it is cleared. A model is created the
 * first time its id is looked up. The upload argument is prefilled once from the reporting user.
 * clearUploadArg must run before a new report so the next call builds a fresh argument.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model;

import android.util.SparseArray;

import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.ReportRepairUserInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.bean.RepairReqStateBean;

public class MalfunctionDataManager {
    public static SparseArray<MalfunctionDataModel> sMalfunctionDataModelSparseArray = new SparseArray<>();
    /**
     * A standalone instance, separate from the per-id models in the sparse array.
     */
    public static MalfunctionDataModel sMalfunctionDataModel = new MalfunctionDataModel();

    private static MalfunctionServerInterface.UploadMalfunctionArg sRequestArg;

    /**
     * Example: the first call for id 7 creates a model and stores it, and later calls for id 7
     * return that same object. A null bean throws NullPointerException.
     */
    public static MalfunctionDataModel getMalfunctionDataModel(RepairReqStateBean repairReqStateBean) {
        int repairReqId = repairReqStateBean.getRepairReqStateId();
        MalfunctionDataModel malfunctionDataModel = sMalfunctionDataModelSparseArray.get(repairReqId);
        if (malfunctionDataModel == null) {
            malfunctionDataModel = new MalfunctionDataModel();
            sMalfunctionDataModelSparseArray.put(repairReqId, malfunctionDataModel);
        }

        return malfunctionDataModel;
    }

    /**
     * The user is read only when the argument is first built; later calls ignore the parameter
     * until clearUploadArg runs. If the user is null at that point, the company, name and phone
     * fields stay unset.
     */
    public static MalfunctionServerInterface.UploadMalfunctionArg getUploadBuzObjArg(ReportRepairUserInterface reportRepairUserInterface) {
        if (sRequestArg == null) {
            sRequestArg = new MalfunctionServerInterface.UploadMalfunctionArg();

            if (reportRepairUserInterface != null) {
                // 帶入報修人員資訊
                sRequestArg.setCompanyName(reportRepairUserInterface.getCompanyName());// 公司名稱
                sRequestArg.setFirstName(reportRepairUserInterface.getFirstName());// 名字
                sRequestArg.setLastName(reportRepairUserInterface.getLastName());// 姓氏
                sRequestArg.setContactNumber(reportRepairUserInterface.getTel());// 連絡人電話號碼
            }
        }

        return sRequestArg;
    }

    /**
     * The next getUploadBuzObjArg call then builds a new argument with the current user's details.
     */
    public static void clearUploadArg() {
        sRequestArg = null;
    }
}
