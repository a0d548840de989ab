package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;

/**
 * The bad-authority error codes of the HK services are the app's common ones:
 * {@link #dealErrorCodeNeedView} is {@link CommonBadAuthorityErrorCodeViewUtils#dealErrorCodeNeedView}.
 */
public class HkBadAuthorityErrorCodeViewUtil extends CommonBadAuthorityErrorCodeViewUtils {
}
