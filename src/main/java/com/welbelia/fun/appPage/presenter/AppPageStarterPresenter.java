/*
 * Turns a link string into exactly one outcome: a web page, a module method on the view, or the
 * unknown-page toast. The string is trimmed and parsed first. http and https go straight to
 * startWebPage. For any other link, the first path segment is matched against the module
 * constants, ignoring case. Unmatched modules are offered to startAppModule3_projectCustom, whose
 * false return shows the toast. isAppPageUrl is static so code without a presenter, such as the
 * web view client, can spot app links before they load.
 */
package com.welbelia.fun.appPage.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.List;

/**
 * Opens an app page from a link (a web page, a push message, a QR code).
 * <p>
 * An app page link is "awcconnext://app/&lt;module&gt;/&lt;page&gt;?&lt;parameters&gt;" (getAppUriBuilder builds
 * its start); the first path segment picks the module method of the view, which switches on the
 * whole path. http and https links open as web pages.
 */
public class AppPageStarterPresenter extends BasePresenter<AppPageStarterView> {

    /**
     * The host is only used when building links; startAppPage never checks it, so only the scheme
     * and path decide where a link goes.
     */
    public static final String APP_SCHEME = "awcconnext";
    public static final String APP_HOST = "app";

    /** The query parameter that tells a page where the link came from (e.g. "html"). */
    public static final String PARAMETER_actionSource = "actionSource";

    /**
     * Each module name is matched against the first path segment, ignoring case, and maps to one
     * view method in startAppPage; adding a module needs a constant, a branch there and a view
     * method.
     */
    public static final String MODULE_common = "common";
    public static final String MODULE_hongkongCommon = "hongkongCommon";
    public static final String MODULE_mainlandCommon = "mainlandCommon";
    public static final String MODULE_goShopEcommerce = "goShopEcommerce";
    public static final String MODULE_hkOldMerchant = "hkOldMerchant";
    public static final String MODULE_clubBooking = "clubBooking";
    public static final String MODULE_announce = "announce";
    public static final String MODULE_universalAnnounce = "universalAnnounce";
    public static final String MODULE_easyLife = "easyLife";
    public static final String MODULE_patrolTask = "patrolTask";
    public static final String MODULE_easyActivity = "easyActivity";
    public static final String MODULE_easyMeeting = "easyMeeting";

    /**
     * The start of an app page link: scheme and host, to which the caller appends module, page and
     * parameters.
     */
    public Uri.Builder getAppUriBuilder() {
        return new Uri.Builder().scheme(APP_SCHEME).authority(APP_HOST);
    }

    /**
     * Opens the page the link names.
     *
     * @param appPageData an app page link or a web address
     */
    public void startAppPage(String appPageData) {
        // A null source adds no actionSource parameter.
        startAppPage(appPageData, null);
    }

    /**
     * Opens the page the link names, telling the page where the link came from.
     *
     * @param appPageData  an app page link or a web address
     * @param actionSource where the link came from, e.g. "html" for a link in a web page; added to
     *                     an app page link as the actionSource parameter unless it has one
     */
    public void startAppPage(String appPageData, String actionSource) {
        // Without a view there is nowhere to start a page, so the link is dropped without a toast.
        if (!isViewAttached()) {
            return;
        }
        // Null, empty and whitespace-only strings all show the unknown-page toast.
        if (TextUtils.isEmpty(appPageData) || TextUtils.isEmpty(appPageData.trim())) {
            showInfo(R.string.appage_toast_unknown_page);
            return;
        }

        Uri uri = Uri.parse(appPageData.trim());
        String scheme = uri.getScheme();

        // The scheme comparison ignores case, so HTTPS links also open as web pages.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            getView().startWebPage(uri);
            return;
        }

        // A link with no scheme counts as an app link, so a bare "/common/pdf" works. An opaque
        // URI such as "awcconnext:common/pdf" fails isHierarchical. Any other scheme also fails
        // here and shows the toast.
        boolean isAppLink = (scheme == null || APP_SCHEME.equalsIgnoreCase(scheme))
                && uri.isHierarchical()
                && uri.getPath() != null;
        List<String> segments = isAppLink ? uri.getPathSegments() : null;
        if (segments == null || segments.isEmpty()) {
            showInfo(R.string.appage_toast_unknown_page);
            return;
        }

        if (!TextUtils.isEmpty(actionSource) && uri.getQueryParameter(PARAMETER_actionSource) == null) {
            uri = uri.buildUpon().appendQueryParameter(PARAMETER_actionSource, actionSource).build();
        }

        AppPageStarterView view = getView();
        // Only the first segment is read here; the chosen view method gets the whole Uri and
        // switches on the full path.
        String module = segments.get(0);
        if (MODULE_common.equalsIgnoreCase(module)) {
            view.startAppModule1_0Common(uri);
        } else if (MODULE_hongkongCommon.equalsIgnoreCase(module)) {
            view.startAppModule1_1HongkongCommon(uri);
        } else if (MODULE_mainlandCommon.equalsIgnoreCase(module)) {
            view.startAppModule1_2MainlandCommon(uri);
        } else if (MODULE_goShopEcommerce.equalsIgnoreCase(module)) {
            view.startAppModule2_1GoShopEcommerce(uri);
        } else if (MODULE_hkOldMerchant.equalsIgnoreCase(module)) {
            view.startAppModule2_2hkOldMerchant(uri);
        } else if (MODULE_clubBooking.equalsIgnoreCase(module)) {
            view.startAppModule2_3ClubBooking(uri);
        } else if (MODULE_announce.equalsIgnoreCase(module)) {
            view.startAppModule2_4Announce(uri);
        } else if (MODULE_universalAnnounce.equalsIgnoreCase(module)) {
            view.startAppModule2_5UniversalAnnounce(uri);
        } else if (MODULE_easyLife.equalsIgnoreCase(module)) {
            view.startAppModule2_6EasyLife(uri);
        } else if (MODULE_patrolTask.equalsIgnoreCase(module)) {
            view.startAppModule2_7PatrolTask(uri);
        } else if (MODULE_easyActivity.equalsIgnoreCase(module)) {
            view.startAppModule2_8EasyActivity(uri);
        } else if (MODULE_easyMeeting.equalsIgnoreCase(module)) {
            view.startAppModule2_9EasyMeeting(uri);
        } else if (!view.startAppModule3_projectCustom(uri)) {
            showInfo(R.string.appage_toast_unknown_page);
        }
    }

    /**
     * Whether the address is an app page link (the app's scheme) rather than a web address.
     */
    public static boolean isAppPageUrl(String url) {
        // Unlike startAppPage, a link with no scheme returns false here; only the app scheme, in
        // any case, returns true.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return APP_SCHEME.equalsIgnoreCase(Uri.parse(url.trim()).getScheme());
    }
}
