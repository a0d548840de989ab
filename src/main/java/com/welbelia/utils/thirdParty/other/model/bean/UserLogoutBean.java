package com.welbelia.utils.thirdParty.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Marker result type with no fields; a logout call only reports success or failure, so callers
 * have no payload to read.
 */
public class UserLogoutBean implements BaseBuzObjDataManager.ResultType{
}
