/*
 * Extends UserInterface with six string getters for a person's name, phone, floor, unit and
 * company.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean;

import com.welbelia.Module.bean.UserInterface;

public interface ReportRepairUserInterface extends UserInterface{

    String getFirstName();
    String getLastName();
    String getTel();
    String getFloor();
    String getUnit();
    String getCompanyName();

}
