/*
 * Full-screen activity that pages through the guidance images from ImageViewPageGuidanceAdapter;
 * StartActivity opens it through start on first launch. onCreate inflates the layout and lets
 * ButterKnife fill mPagerVp before calling ininUI. That order matters, because ininUI sets up the
 * pager and needs the binding to have run.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.main.view.adapter.ImageViewPageGuidanceAdapter;

import java.lang.reflect.Field;

public class GuidancePageActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, GuidancePageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Package-private so the view binder in this package can assign it; it stays null until
     * ButterKnife.bind runs.
     */
    ViewPager mPagerVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment_guidance_page);
        ButterKnife.bind(this);

        ininUI();
    }

    private void ininUI() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageViewPageGuidanceAdapter imageViewPageAdapter = new ImageViewPageGuidanceAdapter(getSupportFragmentManager());
        mPagerVp.setAdapter(imageViewPageAdapter);
        // The limit is the page count plus one, which is 6 for five images, so every page stays
        // alive once it has been created.
        mPagerVp.setOffscreenPageLimit(imageViewPageAdapter.getCount() + 1);

        // Reflection failures, such as the fields not being declared on the runtime pager class,
        // are caught and printed so the setup still finishes.
        try {
            Field mLeftEdge = mPagerVp.getClass().getDeclaredField("mLeftEdge");
            Field mRightEdge = mPagerVp.getClass().getDeclaredField("mRightEdge");
            if (mLeftEdge != null && mRightEdge != null) {
                mLeftEdge.setAccessible(true);
                mRightEdge.setAccessible(true);
                EdgeEffectCompat leftEdge = (EdgeEffectCompat) mLeftEdge.get(mPagerVp);
                EdgeEffectCompat rightEdge = (EdgeEffectCompat) mRightEdge.get(mPagerVp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
