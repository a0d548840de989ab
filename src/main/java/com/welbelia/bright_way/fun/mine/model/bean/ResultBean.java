/*
 * Presenters read ResultType to choose their path and show ResultMessage on failure; only the
 * register presenter reads UserInfo, and it treats a missing one as failure.
 */
package com.welbelia.bright_way.fun.mine.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;

/**
 * The answer of the code check, registration and password requests; a registration also brings
 * back the new user's login.
 */
@SuppressWarnings("unused")
public class ResultBean implements BaseBuzObjDataManager.ResultType {

    /**
     * The Mine presenters treat 1 as success; any other value sends them to their fail path with
     * ResultMessage shown.
     */
    private int ResultType;
    private String ResultMessage;
    private UserLoginBean UserInfo;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public UserLoginBean getUserInfo() {
        return UserInfo;
    }
}
