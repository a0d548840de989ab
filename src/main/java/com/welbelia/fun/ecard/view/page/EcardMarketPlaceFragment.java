/*
 * Hosts the market place screen, where a three-tab bar switches between three child fragments
 * stacked in one container. Two of the children are coupon lists that differ only by date type,
 * and the third is a points list. Choosing a tab hides the other two children and shows the chosen
 * one. The toolbar gets a title and a cart button, and a cart-count presenter, attached once the
 * view exists, refreshes the cart badge on every resume. The int argument set by Builder picks the
 * first tab: 1 opens PROMOTIONS, 2 opens POINTS, and anything else keeps COUPONS.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.EcardCartCountBean;
import com.welbelia.fun.ecard.presenter.ECardCartCountPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardGetCartCountView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Subscription;

public class EcardMarketPlaceFragment extends ECardBaseFragment implements  ECardGetCartCountView{
    /**
     * Builder.getPageTag returns this name as the page tag.
     */
    public static final String PAGE_TAG = EcardMarketPlaceFragment.class.getSimpleName();
    /**
     * Argument key for the starting tab; Builder.create writes it and setOnInteractListener reads
     * it.
     */
    public static final String ARG_type = "ARG_type";
    private ECardCartCountPresenter mECardCartCountPresenter;
    private Subscription mSubscription;
     TabLayout mTabLayout;
     FrameLayout mFrameLayout;
     /**
      * The three children live in R.id.fl_market_place under the tags market_place_v1 to
      * market_place_v3. These fields point at whichever instances the child manager holds, so tab
      * switches hide and show the same objects.
      */
     private EcardMarketPlaceCouponsFragment fragmentV1;
     private EcardMarketPlaceCouponsFragment fragmentV2;
     private EcardMarketPlacePointsFragment fragmentV3;
    private boolean is =true;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if( getView() != null )
        getView().setVisibility(menuVisible ? View.VISIBLE: View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_market_place_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here rather than in onAttach. onResume calls it, which relies
        // on the lifecycle running onViewCreated before the first onResume.
        mECardCartCountPresenter =new ECardCartCountPresenter();
        mECardCartCountPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keep-screen-on flag that onResume adds, so the screen is kept awake only
        // while this view exists.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if( mSubscription != null)
            mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mECardCartCountPresenter.GetCartCount();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView is non-null here because uiAction runs from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {

        mTabLayout = view.findViewById(R.id.tab_view);
        mFrameLayout = view.findViewById(R.id.fl_market_place);

    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {

        // The tab order fixes the indexes that the start-tab code selects: 0 is COUPONS, 1 is
        // PROMOTIONS and 2 is POINTS. The listener matches on these texts, so renaming a tab also
        // needs the matching string below changed.
        mTabLayout.addTab(mTabLayout.newTab().setText("COUPONS"));

        mTabLayout.addTab(mTabLayout.newTab().setText("PROMOTIONS"));

        mTabLayout.addTab(mTabLayout.newTab().setText("POINTS"));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection hides two children and shows one within a single transaction. Any
                // text other than PROMOTIONS or COUPONS falls through to the POINTS child. The
                // fragment fields are read when the callback runs, after they are assigned below.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if ("PROMOTIONS".equals(tab.getText())) {
                    transaction.hide(fragmentV1); transaction.hide(fragmentV3); transaction.show(fragmentV2);
                } else if ("COUPONS".equals(tab.getText())) {
                    transaction.hide(fragmentV3);transaction.hide(fragmentV2); transaction.show(fragmentV1);

                }else{
                    transaction.hide(fragmentV1);transaction.hide(fragmentV2); transaction.show(fragmentV3);
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        // Looking the child up by tag first reuses any child the manager restored after
        // recreation, so no second copy goes into the container. A new instance is made only when
        // none is found.
        fragmentV1 = (EcardMarketPlaceCouponsFragment) fragmentManager.findFragmentByTag("market_place_v1");
        if (fragmentV1 == null) fragmentV1 = new EcardMarketPlaceCouponsFragment();
        // Both coupon children share one class and differ only in date type, which is set on new
        // and reused instances alike.
        fragmentV1.setDateType("1");
        fragmentV2 = (EcardMarketPlaceCouponsFragment) fragmentManager.findFragmentByTag("market_place_v2");
        if (fragmentV2 == null) fragmentV2 = new EcardMarketPlaceCouponsFragment();
        fragmentV2.setDateType("2");
        fragmentV3 = (EcardMarketPlacePointsFragment) fragmentManager.findFragmentByTag("market_place_v3");
        if (fragmentV3 == null) fragmentV3 = new EcardMarketPlacePointsFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The isAdded guards keep a restored child from being added twice. All three go into the
        // same container, and hide/show rather than add order decides which one is visible.
        if (!fragmentV3.isAdded()) {
            transaction.add(R.id.fl_market_place, fragmentV3, "market_place_v3");
        }
        if (!fragmentV2.isAdded()) {
            transaction.add(R.id.fl_market_place, fragmentV2, "market_place_v2");
        }
        if (!fragmentV1.isAdded()) {
            transaction.add(R.id.fl_market_place, fragmentV1, "market_place_v1");
        }
        // The starting state matches the default selected tab at index 0, so only the COUPONS
        // child is shown.
        transaction.hide(fragmentV3); transaction.hide(fragmentV2); transaction.show(fragmentV1);
        transaction.commit();

        // Arguments must exist, as Builder.create always sets them. ARG_type defaults to 0 when
        // missing, which leaves COUPONS selected.
        Bundle data = getArguments();

        if( data.getInt(ARG_type,0)==1){

            // The selection is posted to run 100 ms later on the tab bar's thread. select goes
            // through onTabSelected, which swaps the children; for example, type 1 selects index 1
            // and shows fragmentV2.
            mTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTabLayout.getTabAt(1).select();
                }
            },100);

        }else if( data.getInt(ARG_type,0)==2){

            mTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTabLayout.getTabAt(2).select();
                }
            },100);
        }

    }

    private void initViews() {
       getToolBarManager().setTitle("MARKET PLACE");
        // Cart taps are debounced and open the my-cart page through the container view.
        getToolBarManager().showCart(true).clickCart(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().goEcardMyCartFragment();
            }
        });
    }
    @Override
    public void showGetCartCountUi(EcardCartCountBean bean) {
        // A count of 0 hides the badge with INVISIBLE, which keeps its space, while its text still
        // becomes "0". A count of 3 shows "3".
        getToolBarManager().getTvMarket().setVisibility(bean.getCou() > 0 ? View.VISIBLE : View.INVISIBLE);
        getToolBarManager().getTvMarket().setText(bean.getCou()+"");
    }

    private void initArgs() {
    }


    public static class Builder extends ECardBaseFragmentBuilder<EcardMarketPlaceFragment> implements Parcelable {
        /**
         * Starting-tab value that create copies into ARG_type and the Parcel carries.
         */
        int type;
        public Builder(Context context, int type) {
            super(context);
            this.type = type;
        }

        @Override
        public EcardMarketPlaceFragment create() {
            EcardMarketPlaceFragment fragment = new EcardMarketPlaceFragment();
            Bundle args = new Bundle();
            args.putInt( ARG_type,type );
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only type is written, and the Parcel constructor reads it back in the same order.
            dest.writeInt(this.type);
        }

        protected Builder(Parcel in) {
            this.type = in.readInt();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
