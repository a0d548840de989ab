/*
 * Keeps one company data model and one search data model in static fields shared process-wide;
 * destroyAllCache swaps both for new instances.
 */
package com.welbelia.fun.companyList.model;

public class CompanyDataManager {

    public static CompanyDataModel sCompanyDataModel = new CompanyDataModel();
    public static CompanySearchDataModel sCompanySearchDataModel = new CompanySearchDataModel();

    public static void destroyAllCache() {
        sCompanyDataModel = new CompanyDataModel();
        sCompanySearchDataModel = new CompanySearchDataModel();
    }
}
