package com.welbelia.fun.appPage.view.inter;

import android.net.Uri;

import com.welbelia.utils.mvp.BaseView;

/**
 * The screen that opens app pages. AppPageStarterPresenter reads an app page link and hands it to
 * the method of the module its first path segment names ("/common/...", "/hongkongCommon/...",
 * ...); web links go to startWebPage.
 */
public interface AppPageStarterView extends BaseView {

    /** "/common/..." : pdf, call, email, appStore, map, imageViewer, showLocalDialog, qrScanner. */
    void startAppModule1_0Common(Uri uri);

    /** "/hongkongCommon/..." */
    void startAppModule1_1HongkongCommon(Uri uri);

    /** "/mainlandCommon/..." */
    void startAppModule1_2MainlandCommon(Uri uri);

    /** "/goShopEcommerce/..." */
    void startAppModule2_1GoShopEcommerce(Uri uri);

    /** "/hkOldMerchant/..." */
    void startAppModule2_2hkOldMerchant(Uri uri);

    /** "/clubBooking/..." */
    void startAppModule2_3ClubBooking(Uri uri);

    /** "/announce/..." */
    void startAppModule2_4Announce(Uri uri);

    /** "/universalAnnounce/..." */
    void startAppModule2_5UniversalAnnounce(Uri uri);

    /** "/easyLife/..." */
    void startAppModule2_6EasyLife(Uri uri);

    /** "/patrolTask/..." */
    void startAppModule2_7PatrolTask(Uri uri);

    /** "/easyActivity/..." */
    void startAppModule2_8EasyActivity(Uri uri);

    /** "/easyMeeting/..." */
    void startAppModule2_9EasyMeeting(Uri uri);

    /**
     * Any other module: the project's own pages.
     *
     * @return true when the project knows the page
     */
    boolean startAppModule3_projectCustom(Uri uri);

    /** An http or https link. */
    void startWebPage(Uri uri);
}
