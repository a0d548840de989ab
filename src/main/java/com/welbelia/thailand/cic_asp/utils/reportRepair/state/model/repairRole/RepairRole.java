/*
 * Integer codes for the repair-workflow roles, plus the code and id a role exposes.
 * RepairRoleHelper switches on these codes.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.repairRole;

/**
 * 角色
 */
public interface RepairRole {
    /**房客*/
    int ROLE_TYPE_Tenant = 0;
    /**报修人*/
    int ROLE_TYPE_Help_Desk = 1;
    /**上门技术人员*/
    int ROLE_TYPE_Technician_In_CRM = 2;

    /**巡查人员*/
    int ROLE_TYPE_Patrol_Staff = 3;
    /**后勤楼管*/
    int ROLE_TYPE_Building_Attendant = 4;
    /**助理楼管*/
    int ROLE_TYPE_Assistant_Building_Manager = 5;
    /**物业经理*/
    int ROLE_TYPE_Building_Admin = 6;
    /**初级工程师*/
    int ROLE_TYPE_Junior_Eng = 7;

    /**主管*/
    int ROLE_TYPE_Supervisor = 8;
    /**副首席工程师*/
    int ROLE_TYPE_Assistant_Chief_Eng = 9;

    /**
     * Should be one of the ROLE_TYPE codes above. In RepairRoleHelper.getObj8Role, Tenant (0) and
     * unknown codes take the default branch.
     */
    int getRoleType();
    String getRoleId();
}
