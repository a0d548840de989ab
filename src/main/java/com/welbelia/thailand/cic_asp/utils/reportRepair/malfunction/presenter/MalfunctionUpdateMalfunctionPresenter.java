/*
 * Turns staff actions on one repair order into update requests, all built on a single
 * UpdateMalfunctionArg that RepairReqStateDataManager supplies for the order id at construction.
 * Each action sets a doType code and any fields that action needs, and most of them first ask for
 * confirmation in a non-cancelable yes/no dialog. Every send goes through updateMalfunction, which
 * waits for the view's login action to yield a user, calls the malfunction data model, and routes
 * the result to the view's success or failure UI. Some methods only store the edited arg back
 * through RepairReqStateDataManager without sending it. The pending request is kept so detachView
 * can cancel it.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.UpdateMalfunctionArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionUpdateMalfunctionView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean.MalfunctionStaffBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.RepairReqStateDataManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalfunctionUpdateMalfunctionPresenter extends BasePresenter<MalfunctionUpdateMalfunctionView> {

    /**
     * doType codes sent to the server. JESubmitted and Review share the value "2", so the server
     * receives the same code for both actions.
     */
    public static final String StaffUpdateMalfunction_JESubmitted = "2";
    public static final String StaffUpdateMalfunction_FollowUp = "4";
    public static final String StaffUpdateMalfunction_Recall = "3";
    public static final String StaffUpdateMalfunction_InformABM = "11";
    public static final String StaffUpdateMalfunction_Cancel = "1";
    public static final String StaffUpdateMalfunction_Process = "6";
    public static final String StaffUpdateMalfunction_Review = "2";
    public static final String StaffUpdateMalfunction_FollowUpFailed = "5";
    public static final String StaffUpdateMalfunction_AddWorkLog = "7";
    public static final String StaffUpdateMalfunction_ContinueToWork = "8";
    public static final String StaffUpdateMalfunction_15UploadInfo = "15";

    /**
     * These codes are for actions that carry their own fields: remarks, a BA user, or an
     * inspection result.
     */
    public static final String StaffUpdateMalfunction_Remarks = "12";
    public static final String StaffUpdateMalfunction_InformBA = "13";
    public static final String StaffUpdateMalfunction_CompleteInspection = "14";
    public static final String StaffUpdateMalfunction_CheckFailed = "16";
    public static final String StaffUpdateMalfunction_CheckPass = "17";


    /**
     * The one arg object every action edits and sends. Nothing resets it between actions, so
     * fields set by an earlier action (remarks, user ids, images) are still present on later sends
     * until something overwrites them.
     */
    private final UpdateMalfunctionArg mUpdateMalfunctionArg ;

    /**
     * The most recent request, kept only so detachView can unsubscribe it.
     */
    private Subscription mSubscription;

    public MalfunctionUpdateMalfunctionPresenter(String orderId){
        // The arg is built from the order id by the same data manager that the save methods write
        // back to.
        mUpdateMalfunctionArg = RepairReqStateDataManager.RevertUpdateMalfunctionRepairArg(orderId);
    }

    public void updateOrder_UploadInfo(String cmd, ArrayList<String> bitmapPathList){
        // Description and image paths are stored right away, before the dialog. If the user
        // answers No, they stay on the shared arg, but doType is only changed once Yes is chosen.
        getUpdateMalfunctionArg().setDescription(cmd);
        getUpdateMalfunctionArg().setLocalBitmapPathList(bitmapPathList);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // setCancelable(false) means a back press or an outside tap does not close the dialog, so
        // only Yes or No can end it.
        builder.setTitle(R.string.alert_dialog_content_submit)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateOrder(StaffUpdateMalfunction_15UploadInfo);
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Stores the upload text and images as a draft with doType 15 and sends nothing. This is the
     * same data updateOrder_UploadInfo sends after confirmation.
     */
    public void saveUploadInfo(ArrayList<String> bitmapPathList, String message) {
        UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
        updateMalfunctionArg.setDoType(StaffUpdateMalfunction_15UploadInfo);
        updateMalfunctionArg.setLocalBitmapPathList(bitmapPathList);
        updateMalfunctionArg.setDescription(message);

        RepairReqStateDataManager.saveUpdateMalfucntionRepairArg(updateMalfunctionArg);
    }

    /**
     * Picks the doType by comparing the title with the localized review title, so the caller must
     * pass exactly that resource string for a review. Example: the review title gives "2", and any
     * other title, such as a follow-up title, gives "4". A null title throws at equals.
     */
    public void saveReviewDataArg(String title, String scoreClassIdList, String scoreDetails){
        UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
        if(title.equals(getResourceString(R.string.report_details_review_title))){
            updateMalfunctionArg.setDoType(StaffUpdateMalfunction_Review);
        }else{
            updateMalfunctionArg.setDoType(StaffUpdateMalfunction_FollowUp);
        }

        // Scores are set after the doType branch, so review and follow-up store them in the same
        // way.
        updateMalfunctionArg.setScoreDetails(scoreDetails);
        updateMalfunctionArg.setScoreClassIdList(scoreClassIdList);

        RepairReqStateDataManager.saveUpdateMalfucntionRepairArg(updateMalfunctionArg);
    }

    /**
     * Saves the review draft first and then sends the same field object, so the stored draft and
     * the request match.
     */
    public void reviewData(String title, String scoreClassIdList, String scoreDetails){
        saveReviewDataArg(title, scoreClassIdList, scoreDetails);
        updateMalfunction(mUpdateMalfunctionArg);
    }

    /**
     * The confirmed path sends doType "6" through updateOrder. No other field is changed.
     */
    public void updateOrder_Process(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_content_process)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateOrder(StaffUpdateMalfunction_Process);
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * The Yes button sends doType "1" with whatever fields earlier actions left on the arg.
     */
    public void updateOrder_Cancel(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_content_cancel)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateOrder(StaffUpdateMalfunction_Cancel);
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * On confirmation, sends doType "3".
     */
    public void updateOrder_Recall(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_content_recall)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateOrder(StaffUpdateMalfunction_Recall);
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * On confirmation, sends doType "11".
     */
    public void updateOrder_InformABM(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_content_inform_ABM)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateOrder(StaffUpdateMalfunction_InformABM);
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Sends right away with no confirmation dialog. The remark text and the tenant flag travel
     * with doType "12".
     */
    public void Remarks(String remarks, boolean sendToTenant){
        UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
        updateMalfunctionArg.setDoType(StaffUpdateMalfunction_Remarks);
        updateMalfunctionArg.setInformedTenantRemark(remarks);
        updateMalfunctionArg.setInformedTenant(sendToTenant);

        updateMalfunction(updateMalfunctionArg);
    }

    public void informBA(final MalfunctionStaffBean bean){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The title is the localized prompt followed by the staff member's first and last name and
        // a question mark. For example, the prompt plus "Ann" and "Lee" reads "<prompt> Ann Lee?".
        builder.setTitle(getResourceString(R.string.alert_dialog_content_inform_BA)+" "+bean.getFirstName()+" "+bean.getLastName()+"?")
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The arg is only edited inside the Yes handler, so answering No leaves
                        // the BA user id as it was.
                        UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
                        updateMalfunctionArg.setDoType(StaffUpdateMalfunction_InformBA);
                        // String concatenation turns the user id into text. For example, an id of
                        // 42 is sent as "42".
                        updateMalfunctionArg.setBAttUserId(""+bean.getUserId());
                        updateMalfunction(updateMalfunctionArg);
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * On confirmation, sends doType "14".
     */
    public void updateOrder_CompleteInspection(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_content_complete_inspection)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateOrder(StaffUpdateMalfunction_CompleteInspection);
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * On confirmation, sends doType "16".
     */
    public void updateOrder_CheckFailed(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_content_check_failed)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateOrder(StaffUpdateMalfunction_CheckFailed);
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * On confirmation, sends doType "17".
     */
    public void updateOrder_CheckPass(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_dialog_content_check_pass)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateOrder(StaffUpdateMalfunction_CheckPass);
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Sends doType "8" at once, with no dialog, unlike the other single-code actions.
     */
    public void updateOrder_ContinueToWork(){
        updateOrder(StaffUpdateMalfunction_ContinueToWork);
    }

    public void updateOrder_JESubmitted(final MalfunctionStaffBean bean){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Same dialog pattern as informBA, but it fills the assignment user id and uses doType
        // "2".
        builder.setTitle(getResourceString(R.string.alert_dialog_content_assignment)+" "+bean.getFirstName()+" "+bean.getLastName()+"?")
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
                        updateMalfunctionArg.setDoType(StaffUpdateMalfunction_JESubmitted);
                        updateMalfunctionArg.setAssignmentUserId(""+bean.getUserId());
                        updateMalfunction(updateMalfunctionArg);
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Changes only the doType on the shared arg. Every other field keeps its current value and
     * goes out with this request.
     */
    public void updateOrder(String doType) {
        final UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
        updateMalfunctionArg.setDoType(doType);

        updateMalfunction(updateMalfunctionArg);
    }

    /**
     * Sends doType "5" together with the follow-up remark, with no confirmation.
     */
    public void FollowUpFailed(String remarks){
        UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
        updateMalfunctionArg.setDoType(StaffUpdateMalfunction_FollowUpFailed);
        updateMalfunctionArg.setFollowUpRemark(remarks);
        updateMalfunction(updateMalfunctionArg);
    }

    /**
     * Sends doType "7" together with the work remark, with no confirmation.
     */
    public void addWorkLog(String remarks){
        UpdateMalfunctionArg updateMalfunctionArg = getUpdateMalfunctionArg();
        updateMalfunctionArg.setDoType(StaffUpdateMalfunction_AddWorkLog);
        updateMalfunctionArg.setWorkRemark(remarks);
        updateMalfunction(updateMalfunctionArg);
    }

    /**
     * Does nothing at all if the view is detached, so no loading dialog is shown and no request is
     * made. Otherwise the loading dialog stays up until one of the callbacks dismisses it.
     */
    private void updateMalfunction(final UpdateMalfunctionArg updateMalfunctionArg) {
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        mSubscription =
                getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        updateMalfunctionArg.setUser(userInterface);
                        return MalfunctionDataManager.sMalfunctionDataModel.updateMalfunctionObservable(updateMalfunctionArg);
                    }
                }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean bean) {
                // The loading dialog is dismissed before the attach check, so it closes even when
                // the view has gone away in the meantime.
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                // A result type of 1 means success. Any other value, including 0 or a negative
                // number, leads to the failure UI. In both branches the server message is shown
                // first, and only when SysRes.isNotNAstring accepts it.
                if(bean.getResultType() != 1) {
                    String message = bean.getResultMessage();

                    if(SysRes.isNotNAstring(message)){
                        getView().showInfo(message);
                    }
                    // The failure UI receives the arg so the view can show or retry what was sent.
                    getView().showUpdateMalfunctionFailUi(updateMalfunctionArg);
                }else {
                    String message = bean.getResultMessage();

                    if(SysRes.isNotNAstring(message)){
                        getView().showInfo(message);
                    }
                    // The success UI receives both the sent arg and the server result.
                    getView().showUpdateMalfunctionSuccUi(updateMalfunctionArg, bean);
                }

                dismissLoadingDialog();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // As on success, the dialog is dismissed before the attach check so it never stays
                // open after a failure.
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                // Errors that ModelSourceExceptionUtils handles for the view end here, so nothing
                // further is shown.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }

                // A NoSuchElementException ends the request quietly, with no toast.
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();

                // Server error codes first go to the bad-authority handler. The cast requires the
                // view to implement UserBadAuthorityView. If the handler does not take the code, a
                // generic toast shows the state code. For example, code 500 produces "System Error
                // (500)".
                if (throwable instanceof ErrorCodeException) {
                    final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }

                    int StateCode = requestStatus.getStateCode();
                    requestStatus.getStateMsg();

                    showInfo("System Error ("+StateCode+")");
                }else {
                    // Any other throwable shows the generic failed-to-get-data toast, and its
                    // stack trace is printed for debugging.
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the shared instance itself, so callers that edit it change what the next send
     * carries.
     */
    public UpdateMalfunctionArg getUpdateMalfunctionArg() {
        return mUpdateMalfunctionArg;
    }

    /**
     * Lets the view show the current arg, for example a draft loaded in the constructor, by
     * passing the shared instance to showArgUi.
     */
    public void updateArgUi(){
        getView().showArgUi(mUpdateMalfunctionArg);
    }
}
