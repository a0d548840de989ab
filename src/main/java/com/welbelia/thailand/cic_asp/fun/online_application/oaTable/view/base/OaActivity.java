/*
 * Hosts the online-application pages in one portrait activity with a shared toolbar and a fragment
 * container. ABuilder or start put a page tag and a home-page builder into the intent. onCreate
 * sets up the toolbar, and showFragmentUi reads the tag and builder back, clears the fragment
 * stack and displays the page. Pages register themselves through setCurrentFragment. Back presses
 * and activity results go to that page first, and closeCurrentPage then either pops the stack or
 * finishes the activity.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.inter.OaContainerView;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.inter.OaTitleBarView;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.page.OaHomeFragment;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

/**
 * Hosts the online-application pages: the form list (OaHomeFragment) and the history list
 * (OaRecordMultiListFragment), which is pushed on top of it.
 */
public class OaActivity extends AppBaseActivity implements OaContainerView {
    /**
     * Back stack depth at or below which closing a page finishes the activity instead of popping.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    /**
     * Shared with OaFragmentBuilder, so every online-application fragment is placed into this
     * activity's container.
     */
    public static int mContainerResID = R.id.container_fl_oa_activity_main;

    /**
     * Created in onCreate and handed to pages through getOaToolBarView, so every page works on
     * this one toolbar.
     */
    private OaTitleBarManager mToolBarManager;

    /**
     * Weak, so holding the current page does not keep a removed fragment alive; null until the
     * first page creates its view.
     */
    private WeakReference<OaBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Collects the page tag and its fragment builder, then starts OaActivity with them as intent
     * extras.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_OaHomeFragmentBuilder = "EXTRA_OaHomeFragmentBuilder";

        private Context mContext;

        String mPageTag;

        private OaHomeFragment.Builder mOaHomeBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, OaActivity.class);
            // Starting an activity from a context that is not an Activity, such as the application
            // context, requires FLAG_ACTIVITY_NEW_TASK.
            if (!(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // May be null when setOaHomeBuilder was never called; showFragmentUi then falls back
            // to a default OaHomeFragment.Builder. It is read back with getParcelableExtra.
            intent.putExtra(EXTRA_OaHomeFragmentBuilder, mOaHomeBuilder);
            mContext.startActivity(intent);
        }

        public ABuilder setOaHomeBuilder(OaHomeFragment.Builder builder) {
            mOaHomeBuilder = builder;
            return this;
        }
    }

    /**
     * Opens the form list with a default builder.
     */
    public static void start(Context context) {
        new ABuilder(context, OaHomeFragment.PAGE_TAG)
                .setOaHomeBuilder(new OaHomeFragment.Builder())
                .displayActivity();
    }

    private String mPageTag;
    private FragmentBuilder mOaFragmentBuilder;

    public Toolbar mToolbar;

    public ViewAnimator mViewAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_oa_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_oa_activity_main);

        mToolBarManager = new OaTitleBarManager(this, mToolbar);
        // An empty title keeps the title view visible but blank until a page sets its own.
        mToolBarManager.init().setTitle("");
        // The toolbar arrow goes through onBackPressed, so the current page gets the same chance
        // to consume it as with the system back key; the debounced listener drops rapid repeated
        // taps.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                OaActivity.this.onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        // Child 1 of the animator holds the fragment container.
        mViewAnimator.setDisplayedChild(1);

        // The builder extra is read only for the home page tag; any other tag ends with the
        // default home builder below.
        if (OaHomeFragment.PAGE_TAG.equals(mPageTag)) {
            mOaFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_OaHomeFragmentBuilder);
        }
        if (mOaFragmentBuilder == null) {
            mOaFragmentBuilder = new OaHomeFragment.Builder();
        }
        // Clearing the stack first drops any pages shown before, so the displayed page starts a
        // fresh stack.
        mOaFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // A page that returns true has handled the press itself, and nothing is closed.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With the threshold of 1, two entries (form list plus pushed history list) pop back to
        // the form list, while one or zero entries finish the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // No page has registered yet, so only the activity's own super call sees the result.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        OaBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null) {
            // Only the page that last created its view receives the result; earlier pages on the
            // stack do not.
            currentFragment.onActivityResult(requestCode, resultCode, result);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        OaBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        return currentFragment != null && currentFragment.onBackPressed();
    }

    /**
     * Closes the page without asking it first, unlike onBackPressed.
     */
    @Override
    public void back2Page() {
        closeCurrentPage();
    }

    @Override
    public void setCurrentFragment(OaBaseFragment current) {
        mCurrentFragmentWeakRef = new WeakReference<>(current);
    }

    @Override
    public OaTitleBarView getOaToolBarView() {
        return mToolBarManager;
    }
}
