/*
 * Maps the forget-password module's three pages to URI paths and builds in-app URIs that open
 * them. Each nested class pairs a page name with a path of the form /ForgetPwdModule/<page name>,
 * and isForgetPwdModulePage checks an incoming URI against those three paths.
 */
package com.welbelia.fun.forgetpwd.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class ForgetPwdAppPage {
    public static final String MODULE_NAME = "ForgetPwdModule";

    /**
     * Only an exact path match counts. The uri must have a path, because switching on a null
     * string throws NullPointerException.
     */
    public static boolean isForgetPwdModulePage(Uri uri) {
        String path = uri.getPath();
        boolean result = false;
        switch (path) {
            case ForgetPwdList.PATH:
            case ForgetPwdDetail.PATH:
            case ForgetPwdCreator.PATH:
                result = true;
                break;
        }

        return result;
    }

    public static class ForgetPwdList {
        public static final String PAGE_NAME = "ForgetPwdList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Appends the module name and then the page name as two path segments to the app URI
         * builder from AppPageStarterPresenter, so the result's path ends with the same segments
         * as PATH.
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

    public static class ForgetPwdDetail {
        public static final String PAGE_NAME = "ForgetPwdDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        public static final String PARAMETER_ForgetPwdId = "ForgetPwdId";

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }

    public static class ForgetPwdCreator {
        public static final String PAGE_NAME = "ForgetPwdCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME).build().toString();
        }
    }
}
