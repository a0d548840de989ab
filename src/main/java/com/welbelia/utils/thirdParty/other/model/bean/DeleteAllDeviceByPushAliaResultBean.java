package com.welbelia.utils.thirdParty.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * The reply of DeleteAllDeviceByPushAlia; the caller only needs it to be there.
 */
public class DeleteAllDeviceByPushAliaResultBean implements BaseBuzObjDataManager.ResultType {
}
