/*
 * Shows one paged list of the user's coupons, either current ones (status 1) or past ones (any
 * other status), inside a NestedScrollView with pull-to-refresh. Requests go to a
 * CouponUserListPresenter, which answers through the CouponTypeListView callbacks. Those callbacks
 * fill the shared list, which the inner adapter reads directly, and switch the ViewAnimator
 * between the rows, a child shown while a request runs, an empty child and a failure child. Page 1
 * is requested on view creation, on refresh, on retry taps and whenever the fragment becomes
 * visible or unhidden. Later pages are requested on scrolling to the bottom, passing the last
 * row's server time along. Status must be settled before onViewCreated, because it picks the title
 * and goes with every request.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.presenter.CouponUserListPresenter;
import com.welbelia.fun.asp.other.view.inter.CouponTypeListView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.github.captain_miao.recyclerviewutils.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardMyCouoonsListFragment extends ECardBaseFragment implements CouponTypeListView {
    public static final String PAGE_TAG = EcardMyCouoonsListFragment.class.getSimpleName();
    private static final String ARG_STATUS = "status";
    RecyclerView mRecyclerView;
    private MarketPlaceCouponsAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView tv_title;
    NestedScrollView nsvView;
    View emptyTv, failTv;
    public int status = 1; // 1: my coupons; 2: past coupons
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private Subscription mSubscription;
    ViewAnimator viewAnimator;
    private CouponUserListPresenter presenter;
    /**
     * Rows the adapter shows; a page 1 result clears it first, and later pages append to it.
     */
    private List<CouponTypeBean> list = new ArrayList<>();
    /**
     * Last page that brought rows; the bottom-scroll listener asks for page + 1. Only a response
     * that carries rows changes it.
     */
    private int page = 1;

    /**
     * Takes status through a constructor argument and also keeps it in the arguments Bundle, so
     * the no-argument constructor used by the system on recreation can restore it.
     */
    public EcardMyCouoonsListFragment(int status) {
        this.status = status;
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        setArguments(args);
    }

    public EcardMyCouoonsListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            Log.e("setMenuVisibility", "menuVisibile:" + menuVisible);
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
            if (menuVisible) {
                presenter.CouponUserList(1, status, "");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_couoons_list_fragment,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made for each view and attached to this fragment, so its results
        // arrive through the show callbacks below.
        presenter = new CouponUserListPresenter();
        presenter.attachView(this);
        uiAction();
        // Child 1 stays up while the first request runs; the callbacks later switch to the rows,
        // the empty child or the failure child.
        viewAnimator.setDisplayedChild(1);
        presenter.CouponUserList(page, status, "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.CouponUserList(1, status, "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the keep-screen-on flag that onResume adds, then stops any held subscription.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // Keeps the screen on while this page is resumed; the flag stays on the window until
        // onDestroyView clears it.
        super.onResume();
        getActivity().
                getWindow().
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void dataAction() {
        initArgs();
    }


    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_list);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        nsvView = (NestedScrollView) rootView.findViewById(R.id.nsv_view);
        viewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = rootView.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = rootView.findViewById(R.id.failTv_ecard_fragment);
        // Title follows status: 1 gives the current list, any other value the past list.
        if (status == 1) {
            tv_title.setText("MY COUPONS");
        } else {
            tv_title.setText("PAST COUPONS");
        }
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks only for page 1; the success callback then replaces the list
                // instead of appending.
                presenter.CouponUserList(1, status, "");
            }
        });
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);  //禁用滑动事件
        // With the RecyclerView's own scrolling off, the NestedScrollView scrolls the whole
        // content, so the end of the list is detected here.
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrolled to the bottom: load the next page
                if (!list.isEmpty() && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // Bottom means scrollY equals content height minus viewport height, the
                    // largest possible scroll: with 3000px of content in an 1800px viewport it
                    // fires at scrollY 1200. The list must hold rows because the last row's server
                    // time is sent with the request.
                    presenter.CouponUserList(page + 1, status, list.get(list.size() - 1).getCurrentServerTime());
                }
            }
        });

        // The empty and failure children both act as retry buttons: each shows child 1 and reloads
        // page 1.
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnimator.setDisplayedChild(1);
                presenter.CouponUserList(1, status, "");
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnimator.setDisplayedChild(1);
                presenter.CouponUserList(1, status, "");
            }
        });
    }

    private void initViews() {
        // The adapter holds no data of its own; it reads the fragment's list and status.
        adapter = new MarketPlaceCouponsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Holds each row's views, looked up once when the row is inflated, so binding does not search
     * the view tree again.
     */
    static class MarketPlaceCouponsVh extends RecyclerView.ViewHolder {
        ImageView iv, iv_used, iv_create;
        TextView tvName, tvCoupon, tv_quantity, tv_label;
        View iv_bg;

        public MarketPlaceCouponsVh(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCoupon = (TextView) itemView.findViewById(R.id.tv_coupon);
            iv_used = (ImageView) itemView.findViewById(R.id.iv_used);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            tv_quantity = (TextView) itemView.findViewById(R.id.tv_quantity);
            iv_create = (ImageView) itemView.findViewById(R.id.iv_create);
        }

        private static MarketPlaceCouponsVh newHolder(final LayoutInflater inflater, final ViewGroup parent) {
            return new MarketPlaceCouponsVh(inflater.inflate(R.layout.ecard_my_coupons_item, parent, false));
        }
    }

    /**
     * Inner, not static, so it reads the fragment's list and status directly; whoever changes the
     * list must call notifyDataSetChanged, as the success callback does.
     */
    public class MarketPlaceCouponsAdapter extends RecyclerView.Adapter<MarketPlaceCouponsVh> {
        @Override
        public MarketPlaceCouponsVh onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return MarketPlaceCouponsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(final MarketPlaceCouponsVh holder, final int position) {
            // Texts are set on every bind because holders are reused across positions.
            holder.tvName.setText(list.get(position).getTypeName());
            holder.tvCoupon.setText(list.get(position).getRemark());
            holder.tv_label.setText(list.get(position).getLevelTypeName());
            ImageBuilder builder = new ImageBuilder();
            builder.setCornerRadiusPixels(getActivity().getResources().getDimensionPixelSize(R.dimen.dp_10)).display(holder.iv, list.get(position).getCouponImg());
            // The position is captured at bind time, and the tap reads the list at that index.
            // Routing goes in order: coupon type 4 opens booking details; get-way 11 opens reward
            // details by type id when status is 1, else single details; otherwise, in the current
            // list a count above 1 opens the grouped page, and anything else opens single details.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).getCouponType() == 4) {
                        getContainerView().goEcardMyCouoonsBookingDetailsFragment(list.get(position));
                        return;
                    }
                    if (list.get(position).getGetWay() == 11) {
                        if (list.get(position).getStatus() == 1) {
                            getContainerView().goEcardMyRewardDetailsFragment(list.get(position).getCouponTypeId(), false);
                        } else {
                            getContainerView().goEcardMyCouoonsDetailsFragmentPage(list.get(position));
                        }
                    } else {
                        if (status == 1) {
                            if (list.get(position).getCouponCount() > 1) {
                                getContainerView().goEcardMyCouoonsDetailsGroupFragmentPage(list.get(position));
                            } else {
                                getContainerView().goEcardMyCouoonsDetailsFragmentPage(list.get(position));
                            }
                        } else {
                            getContainerView().goEcardMyCouoonsDetailsFragmentPage(list.get(position));
                        }
                    }
                }
            });
            // The image width is the screen width less dp_100, and the height keeps a 310:230
            // ratio: at 1080px wide with dp_100 as 300px, width is 780 and height is 780*230/310 =
            // 578 after integer division.
            int width = getActivity().getResources().getDisplayMetrics().widthPixels - getActivity().getResources().getDimensionPixelSize(R.dimen.dp_100);
            int height = width * 230 / 310;
            // The cast holds only while the image's parent in the row layout is a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
            lp.height = height;
            lp.width = width;
            holder.iv.setLayoutParams(lp);
            // Each visibility is set in both branches, since a reused holder keeps the previous
            // row's state.
            if (list.get(position).getCouponType() == 4) {
                holder.iv_create.setVisibility(View.VISIBLE);
            } else {
                holder.iv_create.setVisibility(View.GONE);
            }
            // In the current list the overlay and background are hidden, and a count above 1
            // replaces remark and label with a quantity line: a count of 3 shows "3 Coupon(s)
            // Remaining".
            if (status == 1) {
                holder.iv_bg.setVisibility(View.INVISIBLE);
                holder.iv_used.setVisibility(View.INVISIBLE);
                if (list.get(position).getCouponCount() > 1) {
                    holder.tv_quantity.setVisibility(View.VISIBLE);
                    holder.tv_quantity.setText(list.get(position).getCouponCount() + " Coupon(s) Remaining");
                    holder.tvCoupon.setVisibility(View.GONE);
                    holder.tv_label.setVisibility(View.GONE);
                } else {
                    holder.tv_quantity.setVisibility(View.GONE);
                    holder.tvCoupon.setVisibility(View.VISIBLE);
                    holder.tv_label.setVisibility(View.VISIBLE);
                }
            } else {
                // In the past list the overlay is shown, and its stamp image is picked from the
                // item's status.
                holder.iv_bg.setVisibility(View.VISIBLE);
                holder.iv_used.setVisibility(View.VISIBLE);
                if (list.get(position).getStatus() == 2) { // 过期
                    holder.iv_used.setImageResource(R.drawable.my_coupons_list_expired);
                } else if (list.get(position).getStatus() == 3) {// 已使用
                    holder.iv_used.setImageResource(R.drawable.my_coupons_list_used);
                } else { //其它无效
                    holder.iv_used.setImageResource(R.drawable.my_coupons_list_invalid);
                }
                holder.tv_quantity.setVisibility(View.GONE);
                holder.tvCoupon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    private void initArgs() {
        if (getArguments() != null) {
            // Falls back to the field's current value when the key is missing, so a status set
            // through the constructor is kept.
            status = getArguments().getInt(ARG_STATUS, status);
        }
    }

    /**
     * Always builds the current coupons list, status 1, set both through the constructor and in
     * the arguments. It writes nothing to a Parcel and reads nothing back from one.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyCouoonsListFragment>
            implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardMyCouoonsListFragment create() {
            EcardMyCouoonsListFragment fragment = new EcardMyCouoonsListFragment(1);
            Bundle args = new Bundle();
            args.putInt(ARG_STATUS, 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return EcardMyCouoonsListFragment.PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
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
    }

    @Override
    public void showCouponTypeListViewSuccUi(List<CouponTypeBean> couponTypes, int currentPage, String currentServerTime) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (currentPage == 1) {
            list.clear();
        }
        if (couponTypes != null && couponTypes.size() != 0) {
            page = currentPage;
            list.addAll(couponTypes);
            adapter.notifyDataSetChanged();
            setViewAnimator(false);
        } else {
            adapter.notifyDataSetChanged();
            setViewAnimator(false);
        }

    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean failed) {
        mSwipeRefreshLayout.setRefreshing(false);
        setViewAnimator(failed);
    }

    /**
     * ViewAnimator children: 0 the rows, 2 empty, 3 failure, and 1 while a request runs. Rows
     * already on screen win over a failure, so a failed next-page load keeps the list visible.
     */
    public void setViewAnimator(boolean failed) {
        if (list.size() > 0) {
            viewAnimator.setDisplayedChild(0);
        } else {
            if (failed) {
                viewAnimator.setDisplayedChild(3);
            } else {
                viewAnimator.setDisplayedChild(2);
            }
        }
    }

    /**
     * Converts dp to px, rounded to nearest: 10dp at density 2.75 is 27.5, plus 0.5 truncates to
     * 28. The density comes from the host activity's resources.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
