/*
 * Maps a server request status code to the matching authority-failure prompt on a view; callers
 * can send a failed response here first and fall back to their own handling when it returns false.
 */
package com.welbelia.Module.moduleImpl.view.utils;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.R;
import com.welbelia.utils.serverrequest.RequestStatus;

public class CommonBadAuthorityErrorCodeViewUtils {

    /**
     * status需要显示view, 返回处理映射
     *
     * @param base
     * @param status
     * @return true: 针对需要显示的界面, 执行了相关的提示
     * false: 针对不需要显示的界面, 不执行相关的提示
     */
    public static boolean dealErrorCodeNeedView(UserBadAuthorityView base, RequestStatus status) {
        // Codes 1006 and 40002 show the identity-invalidation prompt, and 40004 and 1004 show the
        // kick-out prompt, each with fixed localized text from the view's resources rather than
        // the server message.
        switch (status.getStateCode()) {
            case 1006: {
                String errMsg = status.getStateMsg();
                base.showIdentityInvalidationUiAction(base.getResourceString(R.string.utils_User_tips_1006));
                return true;
            }
            case 40002: {
                String errMsg = status.getStateMsg();
                base.showIdentityInvalidationUiAction(base.getResourceString(R.string.utils_User_tips_40002));
                return true;
            }
            case 40004: {
                String code = String.valueOf(status.getStateCode());
                base.showKickOutUiAction(base.getResourceString(R.string.utils_User_tips_40004));
                return true;
            }
            case 1004: {
                String errMsg = status.getStateMsg();
                base.showKickOutUiAction(base.getResourceString(R.string.utils_User_tips_1004));
                return true;
            }
            case 1005: {
                // 1005 is the only case that passes the server's own message through, here to the
                // permission-reject prompt.
                base.showPermissionRejectUiAction(status.getStateMsg());
                return true;
            }
            default:
                return false;
        }
    }
}
