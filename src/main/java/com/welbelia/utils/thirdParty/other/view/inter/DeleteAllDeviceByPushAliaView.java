/*
 * Callbacks that report how the request to remove every device under a push alias ended. Success
 * brings the request argument and the result bean; failure brings the argument alone. Because both
 * carry the argument, the view can tell which request finished.
 */
package com.welbelia.utils.thirdParty.other.view.inter;

import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.thirdParty.other.model.OtherServerInterface;
import com.welbelia.utils.thirdParty.other.model.bean.DeleteAllDeviceByPushAliaResultBean;

public interface DeleteAllDeviceByPushAliaView extends BaseView {
    /**
     * 清空推送别名所有设备成功
     */
    void showDeleteAllDeviceByPushAliaSuccUi(OtherServerInterface.DeleteAllDeviceByPushAliaArg arg, DeleteAllDeviceByPushAliaResultBean bean);

    /**
     * 清空推送别名所有设备失败
     */
    void showDeleteAllDeviceByPushAliaFailUi(OtherServerInterface.DeleteAllDeviceByPushAliaArg arg);
}
