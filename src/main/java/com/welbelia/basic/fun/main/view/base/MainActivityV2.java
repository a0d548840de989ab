package com.welbelia.basic.fun.main.view.base;

/**
 * The home screen that login and the start open. MainBaseFragment pages accept only a
 * MainActivity host, so this is one.
 */
public class MainActivityV2 extends MainActivity {
}
