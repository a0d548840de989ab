/*
 * Shows a banner page with a pager that advances every three seconds, a row of position dots under
 * it, and buttons for going back, creating a booking and opening the user's bookings. onResume
 * asks GetCouponTypeBannerPresenter for banners when none are held yet. The result arrives in
 * showGetCouponTypeBannerSuccUi, which stores the list, hands it to the pager adapter, refreshes
 * the dots and restarts the interval timer. The dot adapter, the page-change listener and the
 * timer all share listBanner and item_position. The list field outlives the view, so a recreated
 * view redraws the held banners in onViewCreated and skips the fetch.
 */
package com.welbelia.fun.ecard.view.page.booking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.rewards.adapter.RewardsManyPictureAdapter;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeBannerBean;
import com.welbelia.fun.rewards.other.presenter.GetCouponTypeBannerPresenter;
import com.welbelia.fun.rewards.other.view.inter.GetCouponTypeBannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Booking 主页
 */
public class EcardBookingManagementFragment extends ECardBaseFragment implements GetCouponTypeBannerView {

    /**
     * Returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = EcardBookingManagementFragment.class.getSimpleName();
    View iv_return;
    ViewPager vpView;
    RecyclerView gvView;
    View ll_create_bookin;
    View ll_create_booking;
    private RewardsManyPictureAdapter adapter;
    /**
     * Index of the pager page now showing; ProvinceAdapter compares each dot position with it to
     * pick the highlighted drawable.
     */
    public int item_position=0;
    /**
     * Starts as an empty, non-null list so the size checks and getItemCount work before any fetch.
     * The success callback replaces it wholesale.
     */
    private List<CouponTypeBannerBean> listBanner=new ArrayList<>();//图片列表
    /**
     * Auto-advance timer. getCountDownTimer unsubscribes it before each restart, and onDestroyView
     * stops it so onNext no longer moves vpView.
     */
    Subscription disposable;
    GetCouponTypeBannerPresenter mPresenteTypeBanner;


    /********************************************************************************
     * 生命周期
     ********************************************************************************/

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_booking_management_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh presenter is made and attached for each new view; onResume relies on it
        // existing.
        mPresenteTypeBanner=new GetCouponTypeBannerPresenter(1);
        mPresenteTypeBanner.attachView(this);
        // uiAction must run before the redraw below, because showGetCouponTypeBannerSuccUi uses
        // the adapters and views it creates.
        uiAction();
        // Banners held from an earlier view of this fragment are shown again at once, without a
        // new request.
        if(listBanner!=null&&listBanner.size()>0){
            showGetCouponTypeBannerSuccUi(listBanner);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keep-screen-on flag that onResume adds.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) { // rxJava 相关
            mSubscription.unsubscribe();
        }
        if (disposable != null) {
            disposable.unsubscribe();
            disposable = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A fetch happens only while no banners are held, so coming back to the page does not
        // request them again. The answer comes through showGetCouponTypeBannerSuccUi or
        // showGetCouponTypeBannerFailUi.
        if(listBanner==null||listBanner.size()==0){
            //获取列表
            mPresenteTypeBanner.GetCouponTypeBannerd();
        }
    }

    private void setWindowBrightness(float appBrightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = appBrightness;
        window.setAttributes(lp);
    }


    /********************************************************************************
     * 数据部分
     ********************************************************************************/

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView is non-null here because uiAction is called from onViewCreated, after
        // onCreateView has returned the layout.
        findViews(getView());
        initUI();
    }

    private Subscription mSubscription;


    private void findViews(View view) {
        iv_return =  view.findViewById(R.id.iv_return);
        vpView = (ViewPager) view.findViewById(R.id.vp_view);
        gvView = (RecyclerView) view.findViewById(R.id.gv_layout);
        ll_create_bookin=view.findViewById(R.id.ll_create_bookin);
        ll_create_booking=view.findViewById(R.id.ll_create_booking);
    }

    private void initUI() {
        // initViews must come first, because setOnInteractListener calls methods on adapter, which
        // initViews creates.
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ll_create_bookin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainerView().goEcardCreateBookingFragment(null);
            }
        });
        ll_create_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainerView().goEcardMyBookingsFragment();
            }
        });
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int position) {
                // Only banners whose link type is 2 react to a click. Their link id becomes the
                // coupon type id of a new CouponTypeBean with get way -1, which opens the coupon
                // details page. Other link types do nothing.
                if(listBanner.get(position).getLinkType()==2){
                    CouponTypeBean bean=new CouponTypeBean();
                    bean.setCouponTypeId(listBanner.get(position).getLinkId());
                    bean.setGetWay(-1);
                    getContainerView().goEcardMarketPlaceCouponsDetailsFragmentPage(bean);
                }
            }
        });

        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the new page and rebinds every dot, so the highlight follows both swipes
                // and timer moves.
                item_position=position;
                provinceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViews() {
        getToolBarManager().dismissToolBarView();
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gvView.setLayoutManager(layoutManager);
        provinceAdapter=new ProvinceAdapter();
        gvView.setAdapter(provinceAdapter);
        // Puts a 20dp gap between pages. At a density of 2.0 this is 20 × 2.0 + 0.5 = 40.5,
        // truncated to 40px.
        vpView.setPageMargin(dip2px(20));
        // Keeps up to three pages on each side of the current one alive.
        vpView.setOffscreenPageLimit(3);
        adapter=new RewardsManyPictureAdapter(getActivity(),true);
        vpView.setAdapter(adapter);
    }

    private int dip2px(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 20dp at
        // density 2.625 is 52.5 + 0.5 = 53.0, which gives 53.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initArgs() {
    }

    private boolean is=true;

    @Override
    public void showGetCouponTypeBannerSuccUi(List<CouponTypeBannerBean> list) {
        // The dot adapter reads this same field, so it is notified right after the list is
        // swapped.
        listBanner=list;
        adapter.setList(listBanner);
        provinceAdapter.notifyDataSetChanged();
        // With one banner the dots become INVISIBLE, which keeps their space. With two or more
        // they show. An empty list leaves both views as they were.
        if(listBanner!=null&&listBanner.size()>0){
            vpView.setVisibility(View.VISIBLE);
            if(listBanner.size()==1){
                gvView.setVisibility(View.INVISIBLE);
            }else{
                gvView.setVisibility(View.VISIBLE);
            }
        }
        // The timer restarts on every successful load; onNext does nothing while the list is
        // empty.
        getCountDownTimer();
    }

    @Override
    public void showGetCouponTypeBannerFailUi(boolean noNet) {

    }

    private void getCountDownTimer() {
        if(disposable!=null){
            disposable.unsubscribe();
        }
        // The first tick comes after 3 seconds, then every 3 seconds. Ticks are delivered on the
        // main thread because onNext changes the pager.
        disposable = Observable.interval(3, 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error ends the interval, so a new one is started in its place.
                getCountDownTimer();
            }

            @Override
            public void onNext(Long aLong) {
                if(listBanner.size()>0){
                    // Wraps from the last page to the first. With 4 banners on item 3, 3 + 1 == 4,
                    // so it goes to 0; on item 1 it goes to 2. Each move fires onPageSelected,
                    // which updates the dots.
                    if(listBanner.size()==vpView.getCurrentItem()+1){
                        vpView.setCurrentItem(0);
                    }else{
                        vpView.setCurrentItem(vpView.getCurrentItem()+1);
                    }
                }
            }
        });
    }

    /********************************************************************************
     * Builder 部分
     ********************************************************************************/

    public static class Builder extends ECardBaseFragmentBuilder<EcardBookingManagementFragment>
            implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardBookingManagementFragment create() {
            // The bundle is empty because this page takes no arguments.
            final EcardBookingManagementFragment fragment = new EcardBookingManagementFragment();
            final Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Nothing is written, so the Parcel constructor reads nothing back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
        }

        /**
         * Rebuilds a Builder from a Parcel through the protected Parcel constructor.
         */
        public static final Creator<EcardBookingManagementFragment.Builder> CREATOR = new Creator<EcardBookingManagementFragment.Builder>() {
            @Override
            public EcardBookingManagementFragment.Builder createFromParcel(Parcel source) {
                return new EcardBookingManagementFragment.Builder(source);
            }

            @Override
            public EcardBookingManagementFragment.Builder[] newArray(int size) {
                return new EcardBookingManagementFragment.Builder[size];
            }
        };
    }

    private ProvinceAdapter provinceAdapter;

    /**
     * Draws one dot per banner, because getItemCount follows listBanner.
     */
    public class ProvinceAdapter extends RecyclerView.Adapter<ECardProvinceVh> {
        @Override
        public ECardProvinceVh onCreateViewHolder(final ViewGroup parent, int viewType) {
            return ECardProvinceVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(ECardProvinceVh holder, int position) {
            // Every dot is rebound on notifyDataSetChanged, so exactly the dot at item_position
            // gets the "true" drawable.
            if(position==item_position){
                holder.view.setBackgroundResource(R.drawable.my_card_red_point_true_v2);
            }else{
                holder.view.setBackgroundResource(R.drawable.my_card_red_point_false_v2);
            }
        }
        @Override
        public int getItemCount() {
            return listBanner.size();
        }
    }

    static class ECardProvinceVh extends RecyclerView.ViewHolder {
        View view;

        public ECardProvinceVh(View itemView) {
            super(itemView);
            // The dot itself is the child with id R.id.view, not the inflated root.
            view=itemView.findViewById(R.id.view);
        }

        private static ECardProvinceVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflated with the parent for its layout params but not attached; RecyclerView
            // attaches the item itself.
            return new ECardProvinceVh(inflater.inflate(R.layout.my_booking_management_vp_point, parent, false));
        }
    }


}
