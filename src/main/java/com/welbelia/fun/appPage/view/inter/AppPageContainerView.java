/*
 * Has one method returning the host activity's starter presenter, so fragments use that one
 * presenter and its view.
 */
package com.welbelia.fun.appPage.view.inter;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * A host activity whose fragments open app pages through the host's starter.
 */
public interface AppPageContainerView {

    AppPageStarterPresenter getAppPageStarterPresenter();
}
