/*
 * Hosts the settings screen. It shows the shared base layout, wires the toolbar back arrow and the
 * title, and places a new SettingsFragment into the layout's fragment container. ButterKnife binds
 * the toolbar and title fields before onCreate uses them.
 */
package com.welbelia.thailand.cic_asp.fun.settings.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.settings.view.page.SettingsFragment;
import com.welbelia.thailand.cic_asp.pub.view.base.AppBaseActivity1;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class SettingsActivity extends AppBaseActivity1 {

    public SettingsActivity() {
    }

    Toolbar mToolbar;
    TextView mTextView;

    /**
     * From a non-Activity context, such as an application context, there is no current task to
     * join, so FLAG_ACTIVITY_NEW_TASK is added before starting.
     */
    public static void start(Context context){
        Intent lIntent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)){
            lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(lIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载布局
        setContentView(R.layout.pub_activity_base);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; before it mToolbar and mTextView are null.
        ButterKnife.bind(this);


        mToolbar.setNavigationIcon(com.welbelia.pay.R.drawable.pub_back);
        // The listener logs the method path and then acts as if the system back key had been
        // pressed.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        mTextView.setText("SETTING");

        SettingsFragment lSettingsFragment = new SettingsFragment();
        // replace removes any fragment already in container_fragment. Since this runs on every
        // onCreate, a recreated activity gets a fresh SettingsFragment.
        getFragmentManager().beginTransaction().replace(R.id.container_fragment, lSettingsFragment).commit();

    }

}
