/*
 * UI contract for a paged sample list. It covers loading, success, empty and failure states, plus
 * the result of choosing a sample for some content.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.call_service.model.bean.CsShopListBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Its user-authority callbacks take the general UserInterface, unlike CsContainerView, which uses
 * UserLoginBean.
 */
public interface CsShopMultiListView extends BaseView, UserBadAuthorityView<UserInterface>{

    /**
     * 处理用户给某个内容设置要选择的smaple的结果UI
     */
    void showSelectedSampleUiAction(CsShopListBean selectedShopListBean);

    /**
     * 显示加载列表成功UI
     */
    void showSampleListUi();

    /**
     * 显示空列表UI
     */
    void showEmptySampleListUi();

    /**
     * 显示失败列表UI
     */
    void showFailSampleListUi();

    /**
     * 显示加载list数据的UI和加载动画
     * @param isRefresh         是否是手动刷新加载
     * @param needToShowDialog  是否需要显示dialog
     * @param isFirstPage       是否是第一页
     */
    void showLoadingSampleListUi(boolean isRefresh, boolean needToShowDialog, boolean isFirstPage);
}
