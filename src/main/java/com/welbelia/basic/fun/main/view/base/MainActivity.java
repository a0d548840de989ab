/*
 * Home screen activity. Its static start always launches MainActivityV2, and a plain MainActivity
 * opened by name forwards itself there and finishes. On creation it sends a logged-out user to the
 * login page; otherwise it builds the drawer layout and, on a fresh start only, adds the side
 * menu, the home page and, for tab 3, the properties page. A later start arrives in onNewIntent,
 * which remakes the screen after a language change. Back closes the drawer first, then asks the
 * current page, then needs a double press on home.
 */
package com.welbelia.basic.fun.main.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.fun.login.view.page.UserLoginFragment;
import com.welbelia.thailand.cic_asp.fun.main.view.base.MainBaseFragment;
import com.welbelia.thailand.cic_asp.fun.main.view.page.HomeFragment;
import com.welbelia.thailand.cic_asp.fun.main.view.page.MenuLeftFragment;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.helper.MutiHitHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * The home screen: HomeFragment in the main container (MainFragmentBuilder puts its pages there)
 * and MenuLeftFragment as the side menu. It needs a logged-in user; without one it hands over to
 * the login page.
 */
public class MainActivity extends AppBaseActivity {

    /**
     * Intent extra key for the requested tab. It reads as 0 when absent, and only 3 is acted on.
     */
    public static final String EXTRA_TAB = "EXTRA_TAB";

    /**
     * Static and not final, read at each use; AcFragmentBuilder also uses it for pages opened from
     * home.
     */
    public static int mContainerResID = R.id.container_start_main_activity;

    public static void start(Context context) {
        // Tab 0 asks for no extra page over home.
        start(context, 0);
    }

    /**
     * Opens the home screen (MainActivityV2, one a task), closing the pages above a home screen
     * already alive. The tab the caller asks for travels as {@link #EXTRA_TAB}; the home page is the
     * only one this screen holds, and tab 3 (properties) opens the building-info page over it.
     */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MainActivityV2.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting from a context that is not an Activity, such as the application context
        // AppApplication passes, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the logged-in user's avatar, or the default one.
     */
    public static void setUserImage(ImageView imageView) {
        // Stays null when no user is logged in, so ImageBuilder then receives null as the avatar.
        String avatar = null;
        try {
            avatar = AppConfiguration.getInstance().getUserLoginBean().getAvatar();
        } catch (UserNotLoginException e) {
            // the default image is shown
        }
        new ImageBuilder()
                .setDefaultImageRes(R.drawable.member_ic_user)
                .setRoundedCircle()
                .display(imageView, avatar);
    }

    private DrawerLayout mDrawerLayout;

    /**
     * Created on the first back press on home and then kept, so consecutive presses count against
     * one helper.
     */
    private MutiHitHelper mMutiHitHelper;

    /** The language this screen was made in; a start in another one makes it anew. */
    private java.util.Locale mLanguageMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exact class check: MainActivityV2 is a subclass and goes on. Only a directly started
        // MainActivity forwards its tab to start and finishes without building any view.
        if (getClass() == MainActivity.class) {
            // started by this class's name (the settings' language switch): the one home takes it
            start(this, getIntent().getIntExtra(EXTRA_TAB, 0));
            finish();
            return;
        }
        // Returns before setContentView, so a logged-out start builds no layout.
        if (toLoginIfLoggedOut()) {
            return;
        }
        // Kept for comparison in onNewIntent, where a different language recreates the screen.
        mLanguageMode = AppConfiguration.getInstance().getLanguageMode();
        setContentView(R.layout.start_main_activity);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_start_main_activity);
        findViewById(R.id.menuBtn_start_main_activity).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                openLeftMenu();
            }
        });

        // On a restore, the fragment manager brings the menu and home back itself. Adding them
        // again would stack duplicates, and the tab extra is not acted on a second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menu_start_main_activity, new MenuLeftFragment())
                    .commit();
            new HomeFragment.Builder(this).display();
            if (getIntent().getIntExtra(EXTRA_TAB, 0) == 3) {
                // tab 3, the properties (deep link /Properties): the building-info page over home
                com.welbelia.fun.ecard.impl.ECardActivity.startEcardPropertiesFragmentPage(this, "PROPERTIES");
            }
        }
    }

    /** The one home screen started again (see {@link #start}): as a new one, it checks the login. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the language changed since onCreate, recreate rebuilds the views in the new language,
        // and this intent's tab extra is not handled.
        if (!AppConfiguration.getInstance().getLanguageMode().equals(mLanguageMode)) {
            recreate();
            return;
        }
        // Short-circuit: a logged-out user is sent to login and the properties page is not opened.
        if (!toLoginIfLoggedOut() && intent.getIntExtra(EXTRA_TAB, 0) == 3) {
            com.welbelia.fun.ecard.impl.ECardActivity.startEcardPropertiesFragmentPage(this, "PROPERTIES");
        }
    }

    /**
     * Returns true once it has started the login page and finished this screen; callers must stop
     * then, because the screen is going away.
     */
    private boolean toLoginIfLoggedOut() {
        if (AppConfiguration.getInstance().ifIsLogin()) {
            return false;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LoginActivity.GOTO, UserLoginFragment.PAGE_TAG);
        startActivity(intent);
        finish();
        return true;
    }

    public void openLeftMenu() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeLeftMenu() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeLeftMenu();
            return;
        }
        // The page in the main container, not the side menu, decides the next step.
        Fragment current = getSupportFragmentManager().findFragmentById(mContainerResID);
        // A MainBaseFragment that returns true has handled back itself.
        if (current instanceof MainBaseFragment && ((MainBaseFragment) current).onBackPressed()) {
            return;
        }
        // Home itself is never popped; back there goes to the double-press exit instead.
        if (current instanceof HomeFragment) {
            callHit();
            return;
        }
        // Any other page gets the activity's default back handling.
        super.onBackPressed();
    }

    /**
     * Back on the home page: the first press shows a "click again" tip, a second one within
     * 500 ms closes the app.
     */
    private void callHit() {
        if (mMutiHitHelper == null) {
            mMutiHitHelper = new MutiHitHelper(new MutiHitHelper.OnMutiHitListener() {
                @Override
                public void onMaxHit() {
                    // Finishes every listed activity, not only this one.
                    AppApplication.closeApp();
                }

                @Override
                public void onHitDoing(int hitTimes) {
                    Toast.Short(MainActivity.this, com.welbelia.pay.R.string.util_toast_TipsClickAgain);
                }
            });
            mMutiHitHelper.setMax_hit(1);
            mMutiHitHelper.setTimePerHit(500);
        }
        mMutiHitHelper.Hit();
    }
}
