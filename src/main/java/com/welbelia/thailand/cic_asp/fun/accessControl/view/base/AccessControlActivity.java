/*
 * Hosts access-control fragments under one toolbar and picks the first page from intent extras.
 * Callers build the launch intent through ABuilder, which packs a page tag and a parcelable
 * home-fragment builder. onCreate reads these back, sets up the AcToolBarManager and lets the
 * matching builder display its fragment. Fragments register themselves through setCurrentFragment.
 * Back presses, from the system key or the toolbar icon, go to that fragment first; only after
 * that does the activity pop its back stack or finish.
 */
package com.welbelia.thailand.cic_asp.fun.accessControl.view.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.welbelia.access_control.fun.accessControl.view.base.AcBaseFragment;
import com.welbelia.access_control.fun.accessControl.view.base.AcFragmentBuilder;
import com.welbelia.access_control.fun.accessControl.view.inter.AcContainerView;
import com.welbelia.access_control.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.fun.accessControl.view.page.AcHomeFragmentAsp;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class AccessControlActivity extends AppBaseActivity implements AcContainerView {
    private String mPageTag;
    private AcHomeFragmentAsp.Builder mAcHomeFragmentBuilder;

    @Override
    public void setCurrentFragment(AcBaseFragment fragment) {
        this.mCurrentFragmentWeakRef = new WeakReference<AcBaseFragment>(fragment);
    }

    private WeakReference<AcBaseFragment> mCurrentFragmentWeakRef;

    @Override
    public AcTitleBarView getAcToolBarView() {
        return mToolBarManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launcher relaunches the app while this activity already sits in a task,
        // finishing here avoids a second copy; other non-root launches only log and carry on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of" +
                        " launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent
                    .hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // Order matters here: the layout must exist before initView finds the toolbar, and the
        // toolbar must exist before AfterViews wraps it and displays a fragment.
        setContentView(R.layout.ac_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        AfterViews();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, AccessControlActivity.class);
        // These extras hold no page tag, so goToFragment finds no builder and displays no
        // fragment.
        starter.putExtras(new Bundle());
        context.startActivity(starter);
    }

    public static void showAcHome(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
        new ABuilder(context, AcHomeFragmentAsp.PAGE_TAG).setAcFragmentBuilderBuilder
                (new AcHomeFragmentAsp.Builder(context)).setFlagActivityNewTask().displayActivity();
    }

    private void initData() {
        Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);

        mAcHomeFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
    }

    public Toolbar mToolbar;

    private void initView() {
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar_activity);
    }

    private AcToolBarManager mToolBarManager;

    void AfterViews() {
        this.mToolBarManager = new AcToolBarManager(this, this.mToolbar);
        this.mToolBarManager.init();
        // Routes the navigation icon through the same fragment-first back handling as the system
        // back key.
        this.mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        goToFragment();
    }

    private void goToFragment() {
        AcFragmentBuilder fragmentBuilder = null;
        // Only the home page tag is recognised; any other or missing tag, or a missing builder
        // extra, leaves nothing displayed.
        if (AcHomeFragmentAsp.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = mAcHomeFragmentBuilder;
        }
        if (fragmentBuilder != null) {
            fragmentBuilder.setContext(this)
                    .display();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        try {
            // If setCurrentFragment was never called, the reference is null and the
            // NullPointerException is caught, so the press falls through to closeCurrentPage. A
            // fragment that returns true has handled the press itself.
            AcBaseFragment fragment = this.mCurrentFragmentWeakRef.get();
            if (fragment != null) {
                boolean b = fragment.onBackPressed();
                if (b) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeCurrentPage();
    }

    /**
     * Back-stack size at which a back press finishes the activity instead of popping an entry; it
     * is public and non-final.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    @Override
    public void showPrizeRecordList(Context mContext) {

    }

    public void closeCurrentPage() {
        int count = this.getSupportFragmentManager().getBackStackEntryCount();

        // With the default of 1, a count of 1 finishes the activity, while a count of 2 pops back
        // to the previous fragment.
        if (count == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void pageBack() {

    }

    public AcToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
        private Context mContext;
        private AcHomeFragmentAsp.Builder mAcHomeFragmentV3Builder;
        String mPageTag;
        private boolean mIsUserEnterable;
        private boolean mFlagActivityNewTask;

        public ABuilder(Context context, String pageTag) {
            this.mContext = context;
            this.mPageTag = pageTag;
        }

        public ABuilder setUserEnterable(boolean flag) {
            this.mIsUserEnterable = flag;
            return this;
        }

        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent starter = new Intent(this.mContext, AccessControlActivity.class);
            if (this.mFlagActivityNewTask) {
                starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            starter.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The builder travels as a Parcelable extra and is null unless
            // setAcFragmentBuilderBuilder was called.
            starter.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, this.mAcHomeFragmentV3Builder);
            mContext.startActivity(starter);
        }

        public ABuilder setAcFragmentBuilderBuilder(AcHomeFragmentAsp.Builder acHomeFragmentV3Builder) {
            this.mAcHomeFragmentV3Builder = acHomeFragmentV3Builder;
            return this;
        }
    }
}
