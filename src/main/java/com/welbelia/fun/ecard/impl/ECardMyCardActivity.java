/*
 * Displays a swipeable ViewPager of four images. onCreate sets the layout and then calls
 * ButterKnife.bind, which fills vpView through the generated binder. It then calls initArgs, which
 * is empty, and initUi. initUi builds the picture list, installs ManyPictureAdapter and adds a
 * page listener whose callbacks do nothing.
 */
package com.welbelia.fun.ecard.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welbelia.basic.pub.view.base.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ECardMyCardActivity  extends AppBaseActivity {

    /**
     * This field is package-private so the generated binder can assign it directly, and it stays
     * null until ButterKnife.bind runs.
     */
    ViewPager vpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.awc.awcconnext.R.layout.ecard_my_card_fragment);
        // Binding must come before initUi, which calls methods on vpView.
        ButterKnife.bind(this);
        initArgs();
        initUi();
    }

    private void initUi() {
        // The same drawable is added four times, so the pager reports 4 pages.
        List<Integer> pictures = new ArrayList<>();
        pictures.add(com.welbelia.awc.awcconnext.R.drawable.promotions_1);
        pictures.add(com.welbelia.awc.awcconnext.R.drawable.promotions_1);
        pictures.add(com.welbelia.awc.awcconnext.R.drawable.promotions_1);
        pictures.add(com.welbelia.awc.awcconnext.R.drawable.promotions_1);
        vpView.setAdapter(new ManyPictureAdapter(this.getActivity(), pictures));
        // All three callbacks are empty, so page changes trigger nothing.
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initArgs() {
    }


    /**
     * Builds one ImageView per page from a list of drawable resource ids and removes it again when
     * the pager drops the page.
     */
    public class ManyPictureAdapter extends PagerAdapter {
        private Context context;
        private List<Integer> list;

        public ManyPictureAdapter(Context context, List<Integer> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // The page count equals the list size; for example, 4 entries give 4 pages.
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key object returned by instantiateItem is the view itself, so an identity check
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            // FIT_XY stretches the image to the page bounds without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(list.get(position));
            // The view must be added to the container and returned as the key so that destroyItem
            // can remove the same instance.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the ImageView created in instantiateItem, so the cast to View holds.
            container.removeView((View) object);
        }
    }

}
