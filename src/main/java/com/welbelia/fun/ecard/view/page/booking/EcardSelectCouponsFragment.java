/*
 * Shows the signed-in user's coupons of one coupon type in a paged list and lets the user choose
 * one to start a booking. onViewCreated builds the presenter, looks up the views and sends the
 * first request. The presenter reports back through showCouponTypeListViewSuccUi or
 * showGetPagedPromotionsFailUi, which fill the shared list and pick the ViewAnimator child.
 * Pull-to-refresh, the retry views and scrolling to the bottom of the NestedScrollView each send
 * further requests. Tapping a coupon that still has bookings left opens the booking details page,
 * and a RESULT_OK from that page is passed on as this activity's result.
 */
package com.welbelia.fun.ecard.view.page.booking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.CouponUserDetailBean;
import com.welbelia.fun.asp.other.presenter.CouponUserListPresenter;
import com.welbelia.fun.asp.other.view.inter.CouponTypeListView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import rx_activity_result.Result;

public class EcardSelectCouponsFragment extends ECardBaseFragment  implements CouponTypeListView {

    public static final String PAGE_TAG = EcardSelectCouponsFragment.class.getSimpleName();


    public EcardSelectCouponsFragment() {
    }


    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ecard_select_coupons_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, after the view exists, and attached before any request so
        // its callbacks reach this fragment; the type must be set before the first request is
        // sent.
        presenter = new CouponUserListPresenter();
        presenter.setCouponType(4);
        presenter.attachView(this);
        uiAction();
        // Child 1 is shown before every request in this class (here, on retry), and the result
        // callbacks then switch to child 0, 2 or 3.
        viewAnimator.setDisplayedChild(1);
        // The first load uses CouponUserListGroup, while refresh, retry and paging use
        // CouponUserList; all start from page 1 and status 1 with an empty time string.
        presenter.CouponUserListGroup(page, status,"");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes the keep-screen-on flag added in onResume, so the window stops holding the screen
        // on once this view is gone.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (presenter != null) {
            // Detaching stops presenter callbacks that arrive after the views below are released
            // from touching them.
            presenter.detachView(false);
        }
        if (mSubscription != null) {

            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on every resume and cleared only in onDestroyView, so the screen stays on while
        // this page is in front.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    NestedScrollView nsvView;


    View emptyTv,failTv;

    ViewAnimator viewAnimator;

    /**
     * Backing data for the adapter; cleared when page 1 arrives and appended to for later pages,
     * so its last item gives the server time for the next page request.
     */
    private List<CouponTypeBean> list = new ArrayList<>();

    /**
     * page is the last page received successfully and is only moved forward by the success
     * callback; status is sent unchanged with every request.
     */
    private int page=1,status=1;

    private SelectCouponsAdapter adapter;

    private Subscription mSubscription;

    private CouponUserListPresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before the view exists, so only argument work belongs here; view setup waits for
        // onViewCreated.
        dataAction();
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView() is null until onCreateView has run, so visibility changes made before that are
        // skipped.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void initArgs() {
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // Needs the inflated root, so this must run after onCreateView, as it does from
        // onViewCreated.
        findViews(getView());
        initUI();
    }


    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_list);
        nsvView = (NestedScrollView) view.findViewById(R.id.nsv_view);

        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = (View) view.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = (View) view.findViewById(R.id.failTv_ecard_fragment);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1; the success callback sees currentPage 1 and
                // clears the list before adding the new items.
                presenter.CouponUserList(1, status,"");
            }
        });

        mRecyclerView.setFocusable(false);
        // With nested scrolling off, the RecyclerView lays out all rows inside the
        // NestedScrollView, so paging is driven by the outer scroll position.
        mRecyclerView.setNestedScrollingEnabled(false);
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolled to the bottom
                if(!list.isEmpty() && scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()){
                    // Load the next page
                    presenter.CouponUserList(page+1, status,list.get(list.size()-1).getCurrentServerTime());
                }
            }
        });

        // Both the empty and the fail views retry from page 1, like a pull-to-refresh.
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnimator.setDisplayedChild(1);
                presenter.CouponUserList(1, status,"");
            }
        });

        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnimator.setDisplayedChild(1);
                presenter.CouponUserList(1, status,"");
            }
        });

    }


    private void initViews() {

        getToolBarManager().setTitle("SELECT COUPONS");
        adapter = new SelectCouponsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);



    }



    @Override
    public void showCouponTypeListViewSuccUi(List<CouponTypeBean> datas, int currentPage, String currentServerTime) {
        // Stops the refresh spinner whichever request this answers.
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the data; later pages append to what is already held.
        if (currentPage == 1)
            list.clear();
        // An empty or null page leaves page unchanged, so the next scroll asks for the same page
        // number again; the items already held stay on screen.
        if (datas == null || datas.size() == 0) {
            adapter.notifyDataSetChanged();
            setViewAnimator(false);
            return;
        }
        // page only moves forward on a page that has items, so a failed or empty page can be
        // requested again.
        page = currentPage;
        list.addAll(datas);
        adapter.notifyDataSetChanged();
        setViewAnimator(false);
    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean isNetConnError) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Items already loaded stay visible after a failed request; only an empty list shows an
        // error child.
        setViewAnimator(isNetConnError);
    }

    public void setViewAnimator(boolean isNetError){
        // Any held data wins over error states: e.g. a failed page 3 with twenty items loaded
        // still shows child 0. With no data, child 3 is shown for a network error and child 2
        // otherwise.
        if (list.size() > 0) {
            viewAnimator.setDisplayedChild(0);
        } else {
            viewAnimator.setDisplayedChild(isNetError ? 3 : 2);
        }
    }


    /**
     * Reads the fragment's list directly, so every change to the list must be followed by a notify
     * call, as the callbacks do.
     */
    public class SelectCouponsAdapter extends RecyclerView.Adapter<SelectCouponsVh> {


        @Override
        public SelectCouponsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return SelectCouponsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(SelectCouponsVh holder, final int position) {

            holder.tvName.setText(list.get(position).getTypeName());
            new ImageBuilder().setCornerRadiusPixels(getActivity().getResources().getDimensionPixelSize(R.dimen.dp_10)).display(holder.iv, list.get(position).getCouponImg());
            // E.g. a count of 3 shows as "x3".
            holder.tv_quantity.setText("x"+list.get(position).getCouponCount());
            // Coupons with no bookings left are labelled "Not Available" and get the overlay view
            // shown, while available ones show the count and hide it.
            if (list.get(position).getCanBookingCount() > 0) {
                holder.tvCanBookingCount.setText(list.get(position).getCanBookingCount()+"Coupon(s) available");

                holder.view.setVisibility(View.GONE);

            }else {
                holder.tvCanBookingCount.setText("Not Available");
                holder.view.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // Taps on a coupon with no bookings left do nothing.
                   if (list.get(position).getCanBookingCount() > 0){
                       CouponUserDetailBean bean  = new CouponUserDetailBean();

                       bean.setCouponTypeId(list.get(position).getCouponTypeId());
                       // The booking page gets a new bean that carries only the coupon type id and
                       // a get-way of -1.
                       bean.setGetWay(-1);
                       getContainerView().goEcardBookingDetailsFragment(getActivity(),EcardSelectCouponsFragment.this, bean).subscribe(new Action1<Result<EcardSelectCouponsFragment>>() {
                           @Override
                           public void call(Result<EcardSelectCouponsFragment> result) {
                               // Any other result code leaves this page open so the user can pick
                               // again.
                               if (result.resultCode() == Activity.RESULT_OK){
                                   // Passes the booking page's result data on unchanged as this
                                   // activity's result.
                                   getActivity().setResult(Activity.RESULT_OK,result.data());
                                   getActivity().finish();
                              }
                           }
                       }, new Action1<Throwable>() {
                           @Override
                           public void call(Throwable throwable) {
                               throwable.printStackTrace();

                           }
                       });
                   }
                }
            });


        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Each row's views are looked up once when the row is inflated and reused each time it is
     * rebound.
     */
    static class SelectCouponsVh extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tvName,tv_quantity,tv_text,tvCanBookingCount;
        View view;

        public SelectCouponsVh(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tv_quantity = (TextView) itemView.findViewById(R.id.tv_quantity);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            tvCanBookingCount = (TextView) itemView.findViewById(R.id.tvCanBookingCount);
            view = (View)itemView.findViewById(R.id.view);
        }

        private static SelectCouponsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new SelectCouponsVh(inflater.inflate(R.layout.ecard_select_coupons_iten, parent, false));
        }
    }


    /**
     * Creates this fragment with an empty argument Bundle; this page takes no arguments, so the
     * Parcelable methods write and read nothing.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardSelectCouponsFragment> implements Parcelable {

        public Builder(Context mContext) {
            super(mContext);
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public EcardSelectCouponsFragment create() {
            EcardSelectCouponsFragment fragment = new EcardSelectCouponsFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
