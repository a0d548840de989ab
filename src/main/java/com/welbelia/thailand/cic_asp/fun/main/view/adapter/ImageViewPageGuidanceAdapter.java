/*
 * Supplies the guidance pager with one GuidanceImageFragment per entry in mImgResIds, five pages
 * in all. Each fragment is built fresh and gets its position and image resource id as arguments.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.main.view.page.GuidanceImageFragment;

public class ImageViewPageGuidanceAdapter extends FragmentPagerAdapter {
    /**
     * The page count comes from this array's length, so adding an id adds a page.
     */
    public static int[] mImgResIds = new int[] {
            R.mipmap.page1, R.mipmap.page2, R.mipmap.page3, R.mipmap.page4, R.mipmap.page5
    };

    public ImageViewPageGuidanceAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return mImgResIds.length;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = new GuidanceImageFragment();
        if (getCount() > 0) {
            Bundle args = new Bundle();
            args.putInt("fragment.image_position", position);
            // The "image_url" key carries a mipmap resource id, not a URL.
            args.putInt("fragment.image_url", mImgResIds[position]);
            fragment.setArguments(args);
        }

        return fragment;
    }
}
