/*
 * Hosts the contact form page and the contact us page in one portrait activity. ABuilder packs a
 * page tag and a parcelable fragment builder into the launch intent. onCreate reads the tag, sets
 * up the toolbar through CfTitleBarManager and has the matching builder display its fragment in
 * the shared container. Fragments register themselves through setCurrentFragment, and the activity
 * forwards back presses and activity results to that fragment. It finishes itself when the back
 * stack holds one entry or fewer.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.inter.CfContainerView;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.inter.CfTitleBarView;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.page.CfContactFormFragment;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.page.ContactUsFragment;
import com.welbelia.thailand.cic_asp.pub.view.base.AppBaseActivity1;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class CfActivity extends AppBaseActivity1 implements CfContainerView
{
    private static final String TAG = "test";

    //----------------------------------------------------------------------------------------------
    public static class ABuilder
    {
        //------------------------------------------------------------------------------------------
        private CfContactFormFragment.Builder mCfContactFormFragmentBuilder;
        private ContactUsFragment.Builder     mContactUsFragmentBuilder;

        /**
         * Page tag chosen by the caller. showFragmentUi compares it with each page's PAGE_TAG to
         * decide which builder extra to read.
         */
        String mPageTag;

        public static final String EXTRA_PAGE_TAG      = "EXTRA_PAGE_TAG";

        /**
         * displayActivity always writes both builder extras, so one of them holds null. The
         * activity reads only the extra that matches the page tag.
         */
        public static final String EXTRA_CfContactFormFragmentBuilder      = "EXTRA_CfContactFormFragmentBuilder";
        public static final String EXTRA_ContactUsFragmentBuilder      = "EXTRA_ContactUsFragmentBuilder";

        private boolean mFlagActivityNewTask;
        private Context mContext;

        public ABuilder(Context context, String pageTag)
        {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask()
        {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity()
        {
            Intent intent = new Intent(mContext, CfActivity.class);
            // A context that is not an Activity, such as the application context, cannot start an
            // activity without FLAG_ACTIVITY_NEW_TASK. The flag is therefore added in that case,
            // as well as when the caller asks for it.
            if (mFlagActivityNewTask || !(mContext instanceof Activity))
            {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            intent.putExtra(EXTRA_CfContactFormFragmentBuilder, mCfContactFormFragmentBuilder);
            intent.putExtra(EXTRA_ContactUsFragmentBuilder, mContactUsFragmentBuilder);

            mContext.startActivity(intent);
        }

        public ABuilder setCfContactFormFragmentBuilder(CfContactFormFragment.Builder cfContactFormFragmentBuilder)
        {
            mCfContactFormFragmentBuilder = cfContactFormFragmentBuilder;
            return this;
        }

        public ABuilder setContactUsFragmentBuilder(ContactUsFragment.Builder contactUsFragmentBuilder)
        {
            mContactUsFragmentBuilder = contactUsFragmentBuilder;
            return this;
        }
    }
    //----------------------------------------------------------------------------------------------
    public static int BACKSTACKENTRYCOUNT = 1;
    /**
     * Container id that CfFragmentBuilder returns, so the built pages are placed in this
     * activity's layout.
     */
    public static int mContainerResID = R.id.container_fl_cf_activity_main;

    /**
     * Each entry point pairs a page tag with the builder for the same page; showFragmentUi depends
     * on that pairing to find a builder.
     */
    public static void startCfContactForm(Context context)
    {
        new ABuilder(context, CfContactFormFragment.PAGE_TAG)
                .setCfContactFormFragmentBuilder(new CfContactFormFragment.Builder())
                .displayActivity();
    }

    public static void startContactUs(Context context)
    {
        new ABuilder(context, ContactUsFragment.PAGE_TAG)
                .setContactUsFragmentBuilder(new ContactUsFragment.Builder(context))
                .displayActivity();
    }
    //----------------------------------------------------------------------------------------------
    private CfTitleBarManager mToolBarManager;
    private FragmentBuilder   mCfFragmentBuilder;

    private String mPageTag;

    public Toolbar        mToolbar;
    public ViewAnimator   mViewAnimator;

    /**
     * Held weakly so that the activity does not keep a destroyed fragment alive. The forwarding
     * methods handle the reference being cleared.
     */
    private WeakReference<CfBaseFragment> mCurrentFragmentWeakRef;
    //----------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only a launcher MAIN intent ends the activity early here. Any other launch that is not
        // the task root, such as one from ABuilder, just logs a warning and continues with setup.
        if (!isTaskRoot())
        {
            // Android launched another instance of the root activity into an existing task
            //  so just quietly finish and go away, dropping the user back into the activity
            //  at the top of the stack (ie: the last state of this task)
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction()))
            {
                Log.w(TAG, "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w(TAG, "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // The order matters. The layout must be set before initView looks up views, and the page
        // tag must be read before AfterViews displays the page.
        setContentView(R.layout.cf_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    //----------------------------------------------------------------------------------------------
    private void initData()
    {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView()
    {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_cf_title_bar);

        mViewAnimator = (ViewAnimator)findViewById(R.id.ViewAnimator_cf_activity_main);
    }

    void AfterViews()
    {
        mToolBarManager = new CfTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        // The toolbar's navigation icon calls onBackPressed, so the back arrow gets the same
        // fragment-first handling as the system back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();

                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi()
    {
        // Shows child index 1 of the ViewAnimator. It then reads the builder matching the page tag
        // from the intent, gives it this activity as context, calls clearFragmentStack and
        // displays the page.
        mViewAnimator.setDisplayedChild(1);
        if (CfContactFormFragment.PAGE_TAG.equals(mPageTag)) mCfFragmentBuilder = (FragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_CfContactFormFragmentBuilder);
        if (ContactUsFragment.PAGE_TAG.equals(mPageTag)) mCfFragmentBuilder = (FragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_ContactUsFragmentBuilder);

        mCfFragmentBuilder.setContext(this).clearFragmentStack().display();
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed()
    {
        // The current fragment gets the first chance at a back press. The activity closes the page
        // only if the fragment returns false.
        boolean handle = callOnBackPressed();
        if (handle)
        {
            return;
        }
        closeCurrentPage();
    }

    public void closeCurrentPage()
    {
        // With a back stack count at or below BACKSTACKENTRYCOUNT, which is 1, the whole activity
        // finishes. With two or more entries, the default back handling pops the top page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT)
        {
            finish();
        }
        else
        {
            // Calls the base class's back handling, not this class's onBackPressed. This keeps the
            // fragment from being asked a second time and stops the two methods from looping.
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 转发给当前Fragment
        callOnActivityResult(requestCode, resultCode, data);
    }
    //----------------------------------------------------------------------------------------------
    /** 设置当前显示的view */
    @Override
    public void setCurrentFragment (CfBaseFragment fragment)
    {
        // CfBaseFragment calls this in onViewCreated. The most recently created fragment view
        // therefore replaces any earlier target for back presses and activity results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }
    private void callOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        // If no fragment is registered yet, or the registered one has been collected, the result
        // is dropped.
        if (mCurrentFragmentWeakRef == null) return;
        CfBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null)
        {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when a live current fragment reports that it consumed the press.
     */
    private boolean callOnBackPressed()
    {
        if (mCurrentFragmentWeakRef != null)
        {
            CfBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null)
            {
                boolean rtn = fragment.onBackPressed();
                if (rtn)
                {
                    return true;
                }
            }
        }
        return false;
    }
    //-----------------------------------------------------------------------------------------------
    /** 页面跳转actions */
    @Override
    public void pageBack()
    {
        // Fragments ask to go back through here. This skips the fragment's own onBackPressed and
        // goes straight to finishing or popping.
        closeCurrentPage();
    }
    //-----------------------------------------------------------------------------------------------
    @Override
    public CfTitleBarView getCfToolBarView()
    {
        // Returns the title bar manager created in AfterViews, which is null until onCreate
        // reaches that step.
        return mToolBarManager;
    }
    //----------------------------------------------------------------------------------------------
}
