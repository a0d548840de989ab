/*
 * Screen contract for the online-application home list, implemented by OaHomeFragment. It receives
 * the loaded entries or a failure signal, and it handles a chosen entry together with its row
 * position.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.model.bean.OaHomeBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface OaHomeView extends BaseView,
        UserBadAuthorityView<UserInterface>{
    void showHomeListSucc(ArrayList<OaHomeBean> beans);

    /**
     * OaHomeFragment treats position 0 specially: it opens the request editor there and the
     * entry's website for any other row.
     */
    void selectItem(OaHomeBean homeBean, int position);

    void showHomeListFail();
}
