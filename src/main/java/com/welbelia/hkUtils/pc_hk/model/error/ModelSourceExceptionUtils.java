package com.welbelia.hkUtils.pc_hk.model.error;

/**
 * The personal-center services fail the way all requests do: {@link #dealCommonException} is
 * the app's common handling ({@link com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils}).
 */
public class ModelSourceExceptionUtils extends com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils {
}
