/*
 * Callbacks a company-detail presenter uses to deliver a loaded CompanyDetailBean or to report
 * that loading failed.
 */
package com.welbelia.fun.companyList.view.inter;

import com.welbelia.fun.companyList.model.bean.CompanyDetailBean;
import com.welbelia.utils.mvp.BaseView;

public interface CompanyDetailView extends BaseView {
    void showBiCompanyDetailSucc(CompanyDetailBean mCompanyDetailBean);

    void showBiCompanyDetailFail();

}
