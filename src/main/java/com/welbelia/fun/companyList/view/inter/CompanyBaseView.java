package com.welbelia.fun.companyList.view.inter;

import android.content.Intent;

/**
 * 所有Fragment的基础支持。主要保证系统功能的正常运行
 */
public interface CompanyBaseView {

    /**
     * activity的onActivityResult回调方法
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 此方法用于分发给所有的Fragment处理，防止Activity中并无确定具体处理Fragment时进行处理事务
     *
     * @return true：当前Fragment将处理返回事件，false：当前Fragment不处理返回事件，将返回事件分发给其他Fragment
     */
    boolean onBackPressed();
}
