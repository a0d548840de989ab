/*
 * Hosts the personal center pages in one container and picks the first page from the GOTO extra of
 * the starting intent. onCreate sets the layout, binds the toolbar, reads the extra, then builds
 * the toolbar manager and shows the matching fragment through its Builder. Fragments register
 * through setCurrentFragment, so back handling lets the current page consume the press before
 * closeCurrentPage pops the back stack or finishes. As PcContainerView it gives fragments the
 * toolbar manager, page back, the e-card page and HTML content pages.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.inter.PcContainerView;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.inter.PcTitleBarView;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.page.PersonalAccountDetailsFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.page.PersonalCenterFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.page.PersonalInformationFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.page.PersonalVerificationIDcardFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.page.ReplacePasswordFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.page.SettingsNotificationsFragment;
import com.welbelia.thailand.cic_asp.pub.view.base.AppBaseActivity1;
import com.welbelia.thailand.cic_asp.pub.view.base.PubToolBarManager;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class PersonalCenterActivity extends AppBaseActivity1 implements PcContainerView {
    public static final String GOTO = "go_to";
    /**
     * When the fragment back stack holds exactly this many entries, closeCurrentPage finishes the
     * activity instead of popping a page.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    Toolbar mToolbar;
    private String mGo_to;
    private PubToolBarManager mPubToolBarManager;
    /**
     * Container id read by PersonalCenterFragmentBuilder, so builders extending it place their
     * fragments in this layout's container.
     */
    public static int mContainerResID = R.id.container_fragment;

    private WeakReference<PersonalCenterBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Opens the screen on PersonalCenterFragment; from a non-Activity context Android requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalCenterActivity.class)
                .putExtra(GOTO, PersonalCenterFragment.PAGE_TAG);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 提供一个带参数的方法 直接进入相应的页面
    public static void start(Context context, String goTo) {
        // goTo is stored under GOTO and compared with page tags in goToFragment; a value matching
        // no tag leaves the container empty.
        Intent intent = new Intent(context, PersonalCenterActivity.class)
                .putExtra(GOTO, goTo);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_activity_base);
        ButterKnife.bind(this);
        // initArgs must run before initUi, because initUi ends by choosing the page from mGo_to.
        initArgs();
        initUi();
    }

    private void initArgs() {
        Intent intent = getIntent();
        mGo_to = intent.getStringExtra(GOTO);
    }

    private void initUi() {
        mPubToolBarManager = new PubToolBarManager(this, mToolbar);
        mPubToolBarManager.init();
        // The navigation icon takes the same path as the back key, through onBackPressed.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        goToFragment();
    }

    /**
     * 根据传递过来的Fragment 页面 来进行选择 进入
     */
    private void goToFragment() {
        // The checks are separate ifs, so a tag matching none of them displays no page.
        if (mGo_to.equals(PersonalCenterFragment.PAGE_TAG)) {
            // 进入个人中心Fragment 页面
            PersonalCenterFragment.Builder goldGlassesInfoFragmentBuilder = new PersonalCenterFragment.Builder(this);
            goldGlassesInfoFragmentBuilder.display();
        }
        if (mGo_to.equals(PersonalInformationFragment.PAGE_TAG)) {
            // 进入个人信息页面
            PersonalInformationFragment.Builder personalInformationFragmentBuilder = new PersonalInformationFragment.Builder(this);
            personalInformationFragmentBuilder.display();
        }
        if (mGo_to.equals(ReplacePasswordFragment.PAGE_TAG)) {
            // 进入更换密码页面
            ReplacePasswordFragment.Builder replacePasswordFragmentBuilder = new ReplacePasswordFragment.Builder(this);
            replacePasswordFragmentBuilder.display();
        }
        if (mGo_to.equals(PersonalAccountDetailsFragment.PAGE_TAG)) {
            // 进入个人账户明细页面
            PersonalAccountDetailsFragment.Builder personalAccountDetailsFragmentBuilder = new PersonalAccountDetailsFragment.Builder(this);
            personalAccountDetailsFragmentBuilder.display();
        }

        if (mGo_to.equals(SettingsNotificationsFragment.PAGE_TAG)) {
            // 进入通知设置页面
            SettingsNotificationsFragment.Builder settingsNotificationsFragmentBuilder = new SettingsNotificationsFragment.Builder(this);
            settingsNotificationsFragmentBuilder.display();
        }

        if (mGo_to.equals(PersonalVerificationIDcardFragment.PAGE_TAG)) {
            // 进入验证
            PersonalVerificationIDcardFragment.Builder settingsNotificationsFragmentBuilder = new PersonalVerificationIDcardFragment.Builder(this);
            settingsNotificationsFragmentBuilder.display();
        }
    }

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance to consume back; if no fragment has
        // registered, the null reference throws, the exception is logged, and control falls
        // through to closeCurrentPage, as it does when the fragment was collected.
        try {
            PersonalCenterBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null && fragment.onBackPressed())
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // Example: with BACKSTACKENTRYCOUNT 1 and one entry the activity finishes; with two
        // entries super.onBackPressed pops back to the previous page.
        if (backStackEntryCount == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public PubToolBarManager getPubToolBarManager() {
        return mPubToolBarManager;
    }

    @Override
    public void setCurrentFragment(PersonalCenterBaseFragment fragment) {
        // The weak reference keeps the activity from holding a destroyed fragment alive; only the
        // latest fragment to create its view is kept.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public PcTitleBarView getPcToolBarView() {
        return mPubToolBarManager;
    }

    @Override
    public void goECardDetailPage(String userId) {
        // userId is not used; the e-card page opens without it.
        ECardActivity.startECardDetailPage(getContext());
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public void openHtmlContent(String headline, String htmlString) {
        WebViewActivity.start4htmlContent(this, headline, htmlString);
    }
}
