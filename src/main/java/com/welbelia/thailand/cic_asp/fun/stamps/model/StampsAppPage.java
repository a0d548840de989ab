/*
 * Names the stamps module's three pages and recognises URIs that point at them. isStampsModulePage
 * compares a URI's path with the three fixed PATH strings, each built as "/StampsModule/" plus the
 * page name. Each nested class's newAppLocalInstance gets the base URI builder from
 * AppPageStarterPresenter, appends the module name and its own page name, and returns the result
 * as a string.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

public class StampsAppPage {

    public static final String MODULE_NAME = "StampsModule";

    /**
     * Only an exact path match counts: "/StampsModule/StampsDetail" returns true, while
     * "/StampsModule/StampsDetail/" or a path in another module returns false. The query string is
     * not part of getPath, so parameters such as StampsId do not affect the match.
     */
    public static boolean isStampsModulePage(Uri uri) {

        String path = uri.getPath();
        switch (path) {
            case StampsList.PATH: return true;
            case StampsCreator.PATH: return true;
            case StampsDetail.PATH: return true;
        }

        return false;
    }

    public static class StampsList {

        // stamps path
        public static final String PATH = "/" + MODULE_NAME + "/" + "StampsList";

        public static final String PAGE_NAME = "StampsList";

        /**
         * A new presenter is created on each call, and the module and page segments are appended
         * after whatever base the presenter's builder already holds.
         */
        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarter = new AppPageStarterPresenter();
            String localMainPageUri = appPageStarter.getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();

            return localMainPageUri;
        }
    }

    public static class StampsDetail{

        // stamps path
        public static final String PATH = "/" + MODULE_NAME + "/" + "StampsDetail";

        public static final String PAGE_NAME = "StampsDetail";

        /**
         * Name of the query parameter that carries the stamps id for the detail page.
         */
        public static final String PARAMETER_StampsId = "StampsId";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarter = new AppPageStarterPresenter();
            String localMainPageUri = appPageStarter.getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();

            return localMainPageUri;
        }
    }

    public static class StampsCreator{

        // stamps path
        public static final String PATH = "/" + MODULE_NAME + "/" + "StampsCreator";

        public static final String PAGE_NAME = "StampsCreator";

        public static String newAppLocalInstance() {
            AppPageStarterPresenter appPageStarter = new AppPageStarterPresenter();
            String localMainPageUri = appPageStarter.getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build().toString();

            return localMainPageUri;
        }
    }

}
