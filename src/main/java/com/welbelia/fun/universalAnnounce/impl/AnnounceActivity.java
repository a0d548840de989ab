/*
 * Single activity behind the announcement pages. The static start methods build an intent carrying
 * a page tag plus class or announcement extras. onCreate builds the title bar and, on a fresh
 * start only, showFirstPage turns the tag into the matching fragment. Later pages are pushed as
 * fragments from the AnnounceContainerView methods. Back presses go first to the fragment last
 * registered through setCurrentFragment. Favourites live in a map that lasts only as long as this
 * activity instance.
 */
package com.welbelia.fun.universalAnnounce.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.universalAnnounce.R;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;
import com.welbelia.fun.universalAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.universalAnnounce.view.base.AnnounceTitleBarManager;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceContainerView;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.fun.universalAnnounce.view.page.AnnounceClassListFragment;
import com.welbelia.fun.universalAnnounce.view.page.AnnounceDetailFragment;
import com.welbelia.fun.universalAnnounce.view.page.AnnounceHorizontalPagerFragment;
import com.welbelia.fun.universalAnnounce.view.page.AnnounceVerticalListFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 公告模块的容器Activity：公告分类列表、一个分类的竖直列表或水平轮播、公告详情。
 * The page is chosen by the intent's page tag and its arguments; later pages open as further
 * fragments in the same container.
 */
public class AnnounceActivity extends AppBaseActivity implements AnnounceContainerView {

    /**
     * Intent extra keys, read back only in showFirstPage.
     */
    static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
    static final String EXTRA_CLASS_ID = "EXTRA_CLASS_ID";
    static final String EXTRA_CLASS_NAME = "EXTRA_CLASS_NAME";
    static final String EXTRA_ANNOUNCE_ID = "EXTRA_ANNOUNCE_ID";

    /**
     * 公告分类列表
     */
    public static void startAnnounceClassListPage(Context context) {
        // Carries only the page tag; the class list needs no further extras.
        context.startActivity(newIntent(context, AnnounceClassListFragment.PAGE_TAG));
    }

    /**
     * 一个分类的公告：竖直列表
     */
    public static void startAnnounceVerticalListPage(Context context, String classId, String className) {
        context.startActivity(newIntent(context, AnnounceVerticalListFragment.PAGE_TAG)
                .putExtra(EXTRA_CLASS_ID, classId).putExtra(EXTRA_CLASS_NAME, className));
    }

    /**
     * 一个分类的公告：水平轮播
     */
    public static void startAnnounceHorizontalPagerPage(Context context, String classId, String className) {
        context.startActivity(newIntent(context, AnnounceHorizontalPagerFragment.PAGE_TAG)
                .putExtra(EXTRA_CLASS_ID, classId).putExtra(EXTRA_CLASS_NAME, className));
    }

    /**
     * 公告详情
     */
    public static void startAnnounceDetailPage(Context context, String announceId) {
        context.startActivity(newIntent(context, AnnounceDetailFragment.PAGE_TAG)
                .putExtra(EXTRA_ANNOUNCE_ID, announceId));
    }

    /**
     * Shared by all the start methods. The page tag is always set, so showFirstPage can branch on
     * it.
     */
    private static Intent newIntent(Context context, String pageTag) {
        Intent intent = new Intent(context, AnnounceActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK; without it Android throws an exception.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent.putExtra(EXTRA_PAGE_TAG, pageTag);
    }

    private AnnounceTitleBarManager mToolBarManager;
    /**
     * Held weakly, so a fragment that has been removed can still be garbage collected;
     * onBackPressed copes with the reference having been cleared.
     */
    private WeakReference<AnnounceBaseFragment> mCurrentFragmentWeakRef;
    /**
     * Favourites of this session, by notice id.
     */
    private final Map<Long, AnnounceBean> mFavourites = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p6_announce_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_p6_announce_title_bar);
        mToolBarManager = new AnnounceTitleBarManager(this, toolbar);
        mToolBarManager.init().setTitle(R.string.p6_announce_title);
        // The navigation icon runs the same path as the system back key.
        toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        // Runs only on a fresh start. After recreation the fragment manager restores the pages
        // itself, and adding the first page again would stack a duplicate.
        if (savedInstanceState == null) {
            showFirstPage();
        }
    }

    /**
     * A missing or unknown tag falls through to the class list. For example, a tag of
     * AnnounceDetailFragment.PAGE_TAG builds only the detail page from EXTRA_ANNOUNCE_ID, and the
     * class extras, null in that case, go unused. Each first page is built with
     * clearFragmentStack.
     */
    private void showFirstPage() {
        Intent intent = getIntent();
        String pageTag = intent.getStringExtra(EXTRA_PAGE_TAG);
        String classId = intent.getStringExtra(EXTRA_CLASS_ID);
        String className = intent.getStringExtra(EXTRA_CLASS_NAME);
        if (AnnounceVerticalListFragment.PAGE_TAG.equals(pageTag)) {
            // The Builder takes the name before the id, the reverse of the start method's order.
            new AnnounceVerticalListFragment.Builder(this, className, classId).clearFragmentStack().display();
        } else if (AnnounceHorizontalPagerFragment.PAGE_TAG.equals(pageTag)) {
            new AnnounceHorizontalPagerFragment.Builder(this, className, classId).clearFragmentStack().display();
        } else if (AnnounceDetailFragment.PAGE_TAG.equals(pageTag)) {
            new AnnounceDetailFragment.Builder(this, intent.getStringExtra(EXTRA_ANNOUNCE_ID)).clearFragmentStack().display();
        } else {
            new AnnounceClassListFragment.Builder(this).clearFragmentStack().display();
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment that returns true has consumed the press, and nothing else happens.
        if (mCurrentFragmentWeakRef != null) {
            AnnounceBaseFragment f = mCurrentFragmentWeakRef.get();
            if (f != null && f.onBackPressed()) {
                return;
            }
        }
        // With one entry or none on the back stack, the activity finishes instead of popping, so
        // the user never lands on an empty container. For example, with 2 entries the first press
        // pops one, and at 1 entry the next press finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    // AnnounceContainerView ========================

    @Override
    public AnnounceTitleBarView getAnnounceToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(AnnounceBaseFragment fragment) {
        // Replaces any earlier reference, so only the most recently registered fragment is asked
        // about back presses.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public void sendTracker(String category, String action, String label, int value) {
        // No analytics service in this build: the event is only logged.
        android.util.Log.d("AnnounceTracker", category + "/" + action + "/" + label + "/" + value);
    }

    @Override
    public void addToFavorEstate(AnnounceBean favourite) {
        // put replaces any existing entry that has the same notice id.
        mFavourites.put(favourite.getNoticeId(), favourite);
    }

    @Override
    public void removeFavouriteItem(long favouriteId) {
        // Removing an id that is not stored does nothing.
        mFavourites.remove(favouriteId);
    }

    @Override
    public boolean isInFavourite(long announceId) {
        return mFavourites.containsKey(announceId);
    }

    @Override
    public void showAnnounceDetailPage(Context context, String announceId) {
        // Opens the detail on top of the current page inside this activity, without clearing the
        // stack.
        new AnnounceDetailFragment.Builder(this, announceId).display();
    }

    @Override
    public void showAnnounceVerticalListPage(Context context, String classId, String classLv1Name) {
        // The argument order swaps here too: the Builder takes the class name first.
        new AnnounceVerticalListFragment.Builder(this, classLv1Name, classId).display();
    }

    @Override
    public void showAnnounceHorizontalPagerPage(Context context, String classId, String announceId) {
        new AnnounceHorizontalPagerFragment.Builder(this, null, classId).display();
    }

    @Override
    public void exitAnnounceModule() {
        // Finishes the whole activity, whatever pages are stacked.
        finish();
    }
}
