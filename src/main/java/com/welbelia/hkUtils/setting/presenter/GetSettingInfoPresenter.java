package com.welbelia.hkUtils.setting.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * The presenter the app's base pages keep attached for the estate's settings.
 */
public class GetSettingInfoPresenter<V extends BaseView> extends BasePresenter<V> {
}
