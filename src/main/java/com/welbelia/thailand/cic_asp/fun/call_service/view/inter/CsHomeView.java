/*
 * Callbacks that the presenter drives on the call-service home screen: deliver the loaded list,
 * report a failed load, and handle a tapped item with its position.
 */
package com.welbelia.thailand.cic_asp.fun.call_service.view.inter;

import com.welbelia.thailand.cic_asp.fun.call_service.model.bean.CsHomeBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface CsHomeView extends BaseView{
    /**
     *  显示首页列表请求成功UI
     */
    void showHomeListSucc(ArrayList<CsHomeBean> listBeans);

    /**
     * 显示首页列表请求失败UI
     */
    void showHomeListFail();

    /**
     * item 被点击
     * @param bean  选中item的bean
     */
    void clickItem(CsHomeBean bean, int position);

}
