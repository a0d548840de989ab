package com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.repairRole;

public class RepairRoleHelper {

    //************************************************
    // 根据repair_status判断
    //************************************************
/**
 *
 * State	指案件的状态
 *
 * 0-Cancelled(已注销)
 1-Submitted(已提交)
 2-Assigned(已指派)
 3-Processing(处理中)
 4-Processing(处理中)
 5-To Check and Pass(待检查)
 6-To follow up (待跟进)
 7-Completed(已完成)
 *
 */

    //*********************** define 8 states start *******************************************************
    /**已注销*/
    public static final String MALFUNCTION_STATE_Cancelled = "0";//Cancelled
    /**已提交*/
    public static final String MALFUNCTION_STATE_Submitted = "1";//Submitted
    /**已指派*/
    public static final String MALFUNCTION_STATE_Assigned = "2";//Assigned

    /**处理中*/
    public static final String MALFUNCTION_STATE_Processing_3 = "3";//Processing
    /**处理中*/
    public static final String MALFUNCTION_STATE_Processing_4 = "4";//Processing

    /**待检查*/
    public static final String MALFUNCTION_STATE_ToCheckPass = "5";//To Check and Pass(待检查)
    /**待跟进*/
    public static final String MALFUNCTION_STATE_ToFollowUp = "6";//To follow up (待跟进)
    /**已完成*/
    public static final String MALFUNCTION_STATE_Completed = "7";//Completed
    //*********************** define 8 states end *******************************************************

    /**
     * 判断是否是维修人员
     * @param roleTypeStr
     * @return
     */
    public static boolean checkIfMalfunctionStaff(String roleTypeStr) {
        // Throws NumberFormatException for null, empty or non-numeric input; nothing here catches
        // it.
        int roleType = Integer.parseInt(roleTypeStr);
        // Passes false only as the default, so every role from 1 to 9 counts as staff and Tenant
        // (0) or any unknown number does not.
        return getObj8Role(roleType, true, true, true, true,
                true, true, true, true, true, false);
    }

    /**
     *
     * @param repair_status
     * @param submittedContent 已提交（及未知状态）
     * @param assignedContent 已指派
     * @param processingContent 处理中
     * @param processingContent4 处理中4
     * @param toCheckPassContent 待检查
     * @param toFollowupContent 待跟进
     * @param completeContent 已完成
     * @param cancelledContent 已注销
     * @param <T>
     * @return
     */
    public static <T> T getObj8State(String repair_status, T submittedContent,
                                     T assignedContent, T processingContent,
                                     T processingContent4, T toCheckPassContent,
                                     T toFollowupContent, T completeContent,
                                     T cancelledContent) {
        // Submitted ("1") has no case of its own: it and any unknown status fall back to
        // submittedContent. A null status throws NullPointerException at the switch.
        T _r = submittedContent;
        switch (repair_status) {
            // Status values are compared as strings, so "02" or " 2" do not match and fall back to
            // submittedContent.
            case MALFUNCTION_STATE_Assigned:
                _r = assignedContent;
                break;
            case MALFUNCTION_STATE_Processing_3:
                _r = processingContent;
                break;
            case MALFUNCTION_STATE_Processing_4:
                _r = processingContent4;
                break;
            case MALFUNCTION_STATE_ToCheckPass:
                _r = toCheckPassContent;
                break;
            case MALFUNCTION_STATE_ToFollowUp:
                _r = toFollowupContent;
                break;
            case MALFUNCTION_STATE_Completed:
                _r = completeContent;
                break;
            case MALFUNCTION_STATE_Cancelled:
                _r = cancelledContent;
                break;
        }
        return _r;
    }

    /**
     * 根据Role类型，未知类型时返回helpDeskContent
     * @param roleType
     * @param helpDeskContent
     * @param technicianContent
     * @param patrolStaffContent
     * @param buildingAttendantContent
     * @param assistantBuildingManagerContent
     * @param buildingAdminContent
     * @param juniorEngContent
     * @param supervisorContent
     * @param assistantChiefEngContent
     * @param <T>
     * @return
     */
    public static <T> T getObj8Role(int roleType, T helpDeskContent, T technicianContent,
                                    T patrolStaffContent, T buildingAttendantContent, T assistantBuildingManagerContent,
                                    T buildingAdminContent, T juniorEngContent, T supervisorContent,
                                    T assistantChiefEngContent) {
        // Reuses helpDeskContent as the default, so Tenant (0) and unknown role numbers get the
        // help desk value.
        return getObj8Role(roleType, helpDeskContent, technicianContent, patrolStaffContent,
                buildingAttendantContent, assistantBuildingManagerContent, buildingAdminContent, juniorEngContent, supervisorContent,
                assistantChiefEngContent, helpDeskContent);
    }


    /**
     *
     * @param roleType
     * @param helpDeskContent
     * @param technicianContent
     * @param patrolStaffContent
     * @param buildingAttendantContent
     * @param assistantBuildingManagerContent
     * @param buildingAdminContent
     * @param juniorEngContent
     * @param supervisorContent
     * @param assistantChiefEngContent
     * @param defContent 默认（包括tenant）
     * @param <T>
     * @return
     */
    public static <T> T getObj8Role(int roleType, T helpDeskContent, T technicianContent,
                                     T patrolStaffContent, T buildingAttendantContent, T assistantBuildingManagerContent,
                                     T buildingAdminContent, T juniorEngContent, T supervisorContent,
                                     T assistantChiefEngContent, T defContent) {
        // Any role number with no case below, including Tenant (0), returns defContent.
        T _r = defContent;
        switch (roleType) {
            case RepairRole.ROLE_TYPE_Help_Desk:
                _r = helpDeskContent;
                break;
            case RepairRole.ROLE_TYPE_Technician_In_CRM:
                _r = technicianContent;
                break;
            case RepairRole.ROLE_TYPE_Patrol_Staff:
                _r = patrolStaffContent;
                break;
            case RepairRole.ROLE_TYPE_Building_Attendant:
                _r = buildingAttendantContent;
                break;
            case RepairRole.ROLE_TYPE_Assistant_Building_Manager :
                _r = assistantBuildingManagerContent;
                break;
            case RepairRole.ROLE_TYPE_Building_Admin:
                _r = buildingAdminContent;
                break;
            case RepairRole.ROLE_TYPE_Junior_Eng:
                _r = juniorEngContent;
                break;
            case RepairRole.ROLE_TYPE_Supervisor:
                _r = supervisorContent;
                break;
            case RepairRole.ROLE_TYPE_Assistant_Chief_Eng:
                _r = assistantChiefEngContent;
                break;
        }
        return _r;
    }
}
