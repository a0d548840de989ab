/*
 * Holds a server reply's result type, message and salt behind read-only getters;
 * UserLoginPresenter reads only the salt, which it uses to hash the password.
 */
package com.welbelia.thailand.cic_asp.fun.login.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 *
 * 请求回来的数据序列化类
 */
@SuppressWarnings("unused")
public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;
    private String Salt;

    public int getResultType() {
        return ResultType;
    }


    public String getResultMessage() {
        return ResultMessage;
    }



    public String getSalt() {
        return Salt;
    }


}
