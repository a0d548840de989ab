/*
 * Screen where a user draws a signature for a request and uploads it. onCreate reads the request
 * id from the launching intent, builds a presenter for it and attaches itself as the presenter's
 * view, then wires the toolbar and buttons. Submit turns the pad into a bitmap and hands it to the
 * presenter. When the presenter calls showSignedDetailUiAction, the activity returns result code 1
 * and closes. Back presses and activity results go first to a fragment registered through
 * setCurrentFragment, which is held only weakly, before the activity handles them itself.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.base.OtRequestTitleBarManager;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtOpsTenantSignaturePresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsTenantSignatureView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestContainerView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestTitleBarView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base.OtReqStateBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateContainerView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateTitleBarView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class SignatureActivity extends AppBaseActivity implements OtRequestContainerView, OtReqStateContainerView, OtOpsTenantSignatureView {
    /**
     * Intent extra key under which start() stores the request id that onCreate reads back.
     */
    public final static String ARG_OtRequestId = "ARG_OtRequestId";
    /**
     * Back-stack size at or below which closeCurrentPage finishes the activity instead of handing
     * the press on; it is a mutable static, so a change affects every instance.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    SignaturePad mSignaturePad;
    Button mClearBtn;
    Button mSubmitBtn;
    LinearLayout mBtnLl;

    public Toolbar mToolbar;
    private OtRequestTitleBarManager mToolBarManager;
    /**
     * Weak, so the activity does not keep a fragment alive; once the fragment is collected, the
     * forwarding helpers do nothing.
     */
    private WeakReference<OtRequestBaseFragment> mCurrentFragmentWeakRef;

    private OtOpsTenantSignaturePresenter mSignaturePresenter;

    /**
     * Starts for a result with request code 1; the caller gets result code 1 when
     * showSignedDetailUiAction runs.
     */
    public static void start(Activity activity, String asppayreqid) {
        Intent intent = new Intent(activity, SignatureActivity.class);
        intent.putExtra(ARG_OtRequestId, asppayreqid);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfiguration.initLanguage();
        setContentView(R.layout.ot_request_activity_signature);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        // A missing extra gives null here, and the presenter is built with that null id.
        String otRequestId = getIntent().getStringExtra(ARG_OtRequestId);
        mSignaturePresenter = new OtOpsTenantSignaturePresenter(otRequestId);
        mSignaturePresenter.attachView(this);

        // Order matters: initView finds the toolbar that AfterViews then wraps in the title-bar
        // manager and gives a navigation listener.
        initData();
        initView();
        AfterViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so that the analytics start and end events
        // pair up.
        MobclickAgent.onPageStart("Online Application-OT Aircon Signature Detail");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Online Application-OT Aircon Signature Detail");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        mSignaturePresenter.detachView(false);
    }

    private void initData() {
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_otRequest_title_bar);
    }

    void AfterViews() {
        //set TitleBar
        mToolBarManager = new OtRequestTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle(R.string.otRequest_Signature);
        // Navigation goes through onBackPressed, so a registered fragment gets the first chance to
        // handle it.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                onBackPressed();
            }
        });

        mClearBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                mSignaturePad.clear();
            }
        });

        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // An untouched pad makes Submit do nothing, so a blank signature is never
                // uploaded.
                if (mSignaturePad.isEmpty()) {
                    return;
                }
                // The pen colour is set to black just before the bitmap is taken and set back to
                // the accent colour right after, so strokes drawn later use the accent colour
                // again.
                mSignaturePad.setPenColor(ContextCompat.getColor(SignatureActivity.this, android.R.color.black));
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                mSignaturePad.setPenColor(ContextCompat.getColor(SignatureActivity.this,
                        com.welbelia.pay.R.color.colorAccent));
                //接口 上传签名
                mSignaturePresenter.uploadSignature(signatureBitmap);
            }
        });

        // Taps on the button row only log the method path.
        mBtnLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A fragment that returns true has consumed the press, and the activity does nothing more.
        if (callOnBackPressed()) return;

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With the default value of 1, a back stack of 0 or 1 entries finishes the activity, while
        // 2 or more entries pass the press to the superclass.
        if (getSupportFragmentManager().getBackStackEntryCount()
                <= BACKSTACKENTRYCOUNT) {
            finish();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is also forwarded to the registered fragment if it is still alive.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showSignedDetailUiAction() {
        // Result code 1 is what the caller of start() receives for request code 1.
        setResult(1);
        finish();
    }

    @Override
    public void setCurrentFragment(OtRequestBaseFragment currentFragment) {
        // Each call replaces the earlier registration, so only the latest fragment receives
        // forwarded events.
        mCurrentFragmentWeakRef = new WeakReference<OtRequestBaseFragment>(currentFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        OtRequestBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            OtRequestBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null) {
                return fragment.onBackPressed();
            }
        }
        return false;
    }

    /**
     * This variant registers nothing, so state fragments get no forwarded back presses or results.
     */
    @Override
    public void setCurrentFragment(OtReqStateBaseFragment currentFragment) {

    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    /**
     * Both title-bar getters return the same manager, which serves both view interfaces; it is
     * null until AfterViews has run.
     */
    @Override
    public OtReqStateTitleBarView getOtReqStateToolBarView() {
        return mToolBarManager;
    }

    @Override
    public OtRequestTitleBarView getOtRequestToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        switch (newConfig.orientation) {
        }
    }
}
