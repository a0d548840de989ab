/*
 * View contract for the malfunction editor. It also takes on the malfunction type, material class
 * and requestor list views, so one screen receives all three lists as well as button enabling,
 * closing and the upload argument to show.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter;

import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.view.inter.MalfunctionTypeListView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.view.inter.MalfunctionRequestorListView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.view.inter.MaterialClassListView;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionEditorView extends BaseView,MalfunctionTypeListView,MaterialClassListView,MalfunctionRequestorListView{
    void showBtnEnable();
    void closePage();
    void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg arg);
}
