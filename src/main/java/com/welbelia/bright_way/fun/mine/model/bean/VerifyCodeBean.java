/*
 * Carries only the outcome fields, and nothing here reads them: MineGetVerifyCodePresenter treats
 * any reply that arrives as success.
 */
package com.welbelia.bright_way.fun.mine.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * The answer of RequestVerificationCode: the code itself goes to the user's e-mail, so only the
 * outcome comes back.
 */
@SuppressWarnings("unused")
public class VerifyCodeBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;
}
