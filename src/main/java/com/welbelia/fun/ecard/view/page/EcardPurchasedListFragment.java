/*
 * Shows the paged purchase history of one membership card as a list of expandable order rows, each
 * with a nested list of its cart lines. setDate supplies the card; the fragment then asks
 * ECardOrderListPresenter for page 1 and gets the result back through the ECardOrderListView
 * callbacks. Those callbacks fill the shared list field and switch a ViewAnimator between the
 * list, loading, empty and failure states. Scrolling the outer NestedScrollView to its bottom asks
 * for the next page, using the server time from the last non-empty page, and isLoadingMore stops
 * overlapping requests.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.EcardCartBean;
import com.welbelia.fun.ecard.model.bean.OrderDetailBean;
import com.welbelia.fun.ecard.model.bean.OrderListBean;
import com.welbelia.fun.ecard.presenter.ECardOrderListPresenter;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Money;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardOrderListView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.captain_miao.recyclerviewutils.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * The fragment owns the order list that MarketPlaceCouponsAdapter reads, so every change to list
 * here must be followed by a notify call on adapter.
 */
public class EcardPurchasedListFragment extends ECardBaseFragment implements ECardOrderListView {
    public static final String PAGE_TAG = EcardPurchasedListFragment.class.getSimpleName();

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView nsvView;
    /**
     * Child indexes used throughout: 0 is the list, 1 is loading, 2 is empty (emptyTv) and 3 is
     * failure (failTv).
     */
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;
    /**
     * Server timestamp copied from the last page that returned orders. It is sent with next-page
     * requests and also decides which date header reads "Today". It starts empty, and page-1
     * requests always send "".
     */
    private String CurrentServerTime = "";
    private MarketPlaceCouponsAdapter adapter;
    private MembershipCardBean bean;
    /**
     * Backing data for the outer adapter, in server order; grouping rows under date headers
     * depends on that order.
     */
    private List<OrderDetailBean> list = new ArrayList<>();
    private ECardOrderListPresenter presenter;
    /**
     * Last page number that actually returned orders, not the last one requested.
     */
    private int page = 1;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Set when a next-page request starts, cleared by the list, empty and fail callbacks, so
     * reaching the bottom repeatedly sends only one request at a time.
     */
    private boolean isLoadingMore = false;

    /**
     * Builder that the base container uses to make this page. It carries no state, so its parcel
     * form is empty.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardPurchasedListFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardPurchasedListFragment create() {
            EcardPurchasedListFragment instance = new EcardPurchasedListFragment();
            instance.setArguments(new Bundle());
            return instance;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing, which matches the Parcel constructor reading nothing.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {

        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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

    private Subscription mSubscription;

    /**
     * Stores the card and, once the view exists (presenter is set in onViewCreated), resets to
     * page 1 and shows the loading state. If it is called before the view is created, only the
     * bean is kept, and nothing loads until a refresh or retry.
     */
    public void setDate(MembershipCardBean bean) {
        this.bean = bean;
        if (presenter != null) {
            // The list is cleared and the adapter notified before the request, so rows from a
            // previous card never stay visible while the new page loads.
            list.clear();
            page = 1;
            adapter.notifyDataSetChanged();
            viewAnimator.setDisplayedChild(1);
            presenter.GetCartList(page, bean.getMembershipCardId() + "", "");
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Once the view exists, hides the whole root view when the menu is hidden and shows it when it
     * is visible again.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_purchased_list_fragment, container, false);
    }

    /**
     * The presenter is created here, after the view exists, because its callbacks touch views
     * found in uiAction.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ECardOrderListPresenter();
        presenter.attachView(this);
        uiAction();
    }

    /**
     * Drops the keep-screen-on flag added in onResume and unsubscribes mSubscription when it is
     * set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Keeps the screen on while this page is resumed; the flag is removed only in onDestroyView.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    void dataAction() {
        initArgs();
    }

    /**
     * getView() is non-null here because this runs from onViewCreated.
     */
    void uiAction() {
        final View view = getView();
        findViews(view);
        initUI();
    }


    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_list);
        nsvView = (NestedScrollView) view.findViewById(R.id.nsv_view);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = view.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = view.findViewById(R.id.failTv_ecard_fragment);
    }

    private void initArgs() {

    }

    private void initUI() {

        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {

        // Pull-to-refresh always asks for page 1 with no server time. With no card yet, the
        // spinner is stopped at once, because no callback would ever stop it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (bean != null) {
                    presenter.GetCartList(1, bean.getMembershipCardId() + "", "");
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // The RecyclerView does not scroll by itself; the NestedScrollView does all scrolling,
        // which is why paging listens on the scroll view.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolled to the bottom: load the next page
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (bean != null && !isLoadingMore) {
                        isLoadingMore = true;
                        // Asks for the page after the last non-empty one. If that page comes back
                        // empty, page does not move, so the next bottom scroll asks for the same
                        // page again.
                        presenter.GetCartList(page + 1, bean.getMembershipCardId() + "", CurrentServerTime);
                    }
                }
            }
        });
        // Both retry views show loading and ask again for page 1 with no server time.
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnimator.setDisplayedChild(1);

                presenter.GetCartList(1, bean.getMembershipCardId() + "", "");


            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnimator.setDisplayedChild(1);

                presenter.GetCartList(1, bean.getMembershipCardId() + "", "");

            }
        });

    }

    private void initViews() {
        adapter = new MarketPlaceCouponsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shared callback for first-page loads and next-page loads. Page 1 replaces the list; later
     * pages append. The page number and server time move forward only when orders arrive. The
     * final state is chosen by total list size, not by this response, so an empty next page still
     * leaves the list showing.
     */
    @Override
    public void showECardOrderListUi(OrderListBean bean, int page) {
        isLoadingMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        // Clearing happens even when the response is empty, so an empty refresh ends in the empty
        // state.
        if (page == 1) {
            list.clear();
        }
        if (bean != null && bean.getOrderList() != null && bean.getOrderList().size() > 0) {
            this.page = page;
            list.addAll(bean.getOrderList());
            CurrentServerTime = bean.getCurrentServerTime();

        }
        adapter.notifyDataSetChanged();
        // Example: 10 rows already loaded and page 3 returns none; the list keeps 10 rows and
        // child 0 stays visible.
        if (list != null && list.size() > 0) {
            //有数据
            viewAnimator.setDisplayedChild(0);
        } else {
            //没数据
            viewAnimator.setDisplayedChild(2);
        }
    }

    /**
     * Does not touch isLoadingMore; only the result callbacks clear it.
     */
    @Override
    public void showLoadingECardOrderListUi() {
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyECardOrderListUi() {
        isLoadingMore = false;
        viewAnimator.setDisplayedChild(2);

    }

    @Override
    public void showFailECardOrderListUi() {
        isLoadingMore = false;
        viewAnimator.setDisplayedChild(3);
    }

    /**
     * Binds each order row: a date header when the day changes, the time, expand or collapse,
     * pay-way amounts, nested cart lines and an optional tax-invoice entry.
     */
    public class MarketPlaceCouponsAdapter extends RecyclerView.Adapter<MarketPlaceCouponsVh> {

        @Override
        public MarketPlaceCouponsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return MarketPlaceCouponsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(final MarketPlaceCouponsVh holder, int position) {
            final OrderDetailBean orderDetailBean = list.get(position);
            // The row title comes from the first cart line, so every order must carry at least one
            // EcardCartBean.
            EcardCartBean ecardCartBean = orderDetailBean.getList().get(0);
            holder.tv_name.setText(ecardCartBean.getTypeName());
            // Formats the time as "hh:mm a" and then upper-cases the letters, for example "09:30
            // am" becomes "09:30 AM".
            holder.tv_time.setText(lowerToCapital(Ecard_Helper_Date.Date_Transform_ToDateTime(orderDetailBean.getAddTime(), "hh:mm a")));
            String oldDate = Ecard_Helper_Date.Date_Transform_ToDateTime(list.get(position).getAddTime(), "EEE, dd MMM yyyy");

            // The first row always shows a header. It reads "Today" when its day string equals the
            // server time formatted the same way, and the date otherwise.
            if (position == 0) {
                holder.tv_today.setVisibility(View.VISIBLE);
                holder.view_top.setVisibility(View.GONE);
                holder.tv_today.setText(oldDate);
                if (!oldDate.equals(Ecard_Helper_Date.Date_Transform_ToDateTime(CurrentServerTime, "EEE, dd MMM yyyy"))) {
                    holder.tv_today.setText(oldDate);
                } else {
                    holder.tv_today.setText("Today");
                }
            } else {
                // Later rows show a header only when their day differs from the previous row;
                // otherwise the top divider is shown instead. Both branches set both views because
                // holders are recycled.
                String oldDate1 = Ecard_Helper_Date.Date_Transform_ToDateTime(list.get(position - 1).getAddTime(), "EEE, dd MMM yyyy");
                if (!oldDate.equals(oldDate1)) {
                    holder.tv_today.setVisibility(View.VISIBLE);
                    holder.view_top.setVisibility(View.GONE);
                    holder.tv_today.setText(oldDate);
                } else {
                    holder.view_top.setVisibility(View.VISIBLE);
                    holder.tv_today.setVisibility(View.GONE);
                }
            }
            // The bottom view is shown only on the last row; the else branch resets recycled
            // holders.
            if ((list.size() - 1) == position) {
                holder.view_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.view_bottom.setVisibility(View.GONE);
            }

            // The expanded state lives on the bean, not the holder, so it survives recycling and
            // rebinding.
            holder.ll_detail.setVisibility(orderDetailBean.is_view() ? View.VISIBLE : View.GONE);
            holder.iv_stata.setImageResource(orderDetailBean.is_view() ? R.drawable.my_account_up : R.drawable.my_account_down);
            // The click flips the bean flag and updates this holder directly, without a notify
            // call.
            holder.ll_itim.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    orderDetailBean.setIs_view(!orderDetailBean.is_view());
                    if (!orderDetailBean.is_view()) {
                        holder.ll_detail.setVisibility(View.GONE);
                        holder.iv_stata.setImageResource(R.drawable.my_account_down);
                    } else {
                        holder.ll_detail.setVisibility(View.VISIBLE);
                        holder.iv_stata.setImageResource(R.drawable.my_account_up);
                    }
                }
            });
            holder.tvOrderCode.setText(orderDetailBean.getOrderCode());
            holder.tvMyOrder.setText("oder detail (" + orderDetailBean.getList().size() + ")");

            // A pay way of 99 is shown in points. Any other value is shown as money in THB with
            // the card image; the points branch shows the second image and uses total points for
            // both amount fields.
            if (orderDetailBean.getPayWay() != 99) {
                //现金购买
                holder.tvSellMoney.setText(Ecard_Helper_Money.Date_Transform_ToDateTime(orderDetailBean.getTotal()) + " THB");
                holder.tvTotal.setText(Ecard_Helper_Money.Date_Transform_ToDateTime(orderDetailBean.getSubtotal()) + " THB");
                holder.ivImg.setImageResource(R.drawable.my_cart_card);
                holder.tvPayWayTitle.setText(orderDetailBean.getPayWayTitle());
                holder.ll_Special_Discount.setVisibility(View.VISIBLE);
                holder.ll_subtotal.setVisibility(View.VISIBLE);
                holder.ivImg.setVisibility(View.VISIBLE);
                holder.ivImgV2.setVisibility(View.GONE);
            } else {
                //积分购买
                holder.ivImgV2.setVisibility(View.VISIBLE);
                holder.tvSellMoney.setText(Ecard_Helper_Money.Date_Transform_ToDateTime(orderDetailBean.getTotalPoints()) + " Points");
                holder.tvTotal.setText(Ecard_Helper_Money.Date_Transform_ToDateTime(orderDetailBean.getTotalPoints()) + " Points");
                holder.ll_Special_Discount.setVisibility(View.VISIBLE);
                holder.ll_subtotal.setVisibility(View.VISIBLE);
                holder.ivImg.setVisibility(View.GONE);
                holder.tvPayWayTitle.setText(orderDetailBean.getPayWayTitle());
            }
            // A new layout manager and nested adapter are built on every bind. Its isMoney flag
            // follows the same pay-way test, true unless the pay way is 99.
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            EcardOrderSummaryAdapter adapter = new EcardOrderSummaryAdapter(orderDetailBean.getList(), orderDetailBean.getPayWay() == 99 ? false : true);
            holder.mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (orderDetailBean.getIsCanEditTax()) {//开发票信息
                holder.ll_tax_invoice.setVisibility(View.VISIBLE);
                holder.tv_title_tax_invoice.setVisibility(View.VISIBLE);
                holder.tv_tax_invoice.setText(orderDetailBean.getTaxInvoice());
                // Opens the tax-invoice page for this order code and waits for its result.
                holder.ll_tax_invoice.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        getContainerView().goEcardTaxInvoiceFragment(getActivity(), EcardPurchasedListFragment.this, orderDetailBean.getOrderCode(), false, false, true)
                                .subscribe(new Action1<Result<EcardPurchasedListFragment>>() {
                                               @Override
                                               public void call(Result<EcardPurchasedListFragment> aboutMeFragmentResult) {
                                                   if (aboutMeFragmentResult.resultCode() == Activity.RESULT_OK) {
                                                       // On RESULT_OK the returned "TaxInvoice" extra is
                                                       // stored on the bean; any other result leaves it
                                                       // unchanged.
                                                       String TaxInvoice = aboutMeFragmentResult.data().getStringExtra("TaxInvoice");
                                                       orderDetailBean.setTaxInvoice(TaxInvoice);
                                                       // Qualified with the fragment because the local
                                                       // variable adapter in this method refers to the
                                                       // nested adapter, not the outer one.
                                                       EcardPurchasedListFragment.this.adapter.notifyDataSetChanged();
                                                   }
                                               }
                                           },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // Errors from the result stream are only printed;
                                                // the row stays as it was.
                                                throwable.printStackTrace();
                                            }
                                        });
                    }
                });
            } else {
                // Hides both tax views for recycled holders that earlier showed an editable order.
                holder.ll_tax_invoice.setVisibility(View.GONE);
                holder.tv_title_tax_invoice.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Holds the views of one order row, all found once when the holder is created.
     */
    static class MarketPlaceCouponsVh extends RecyclerView.ViewHolder {
        TextView tv_today;
        TextView tv_time;
        TextView tv_name;
        View view_top;
        View view_bottom;
        ImageView iv_stata;
        TextView tvOrderCode;
        RecyclerView mRecyclerView;
        TextView tvSellMoney;
        TextView tvTotal;
        ImageView ivImg;
        ImageView ivImgV2;
        TextView tvPayWayTitle;
        TextView tvMyOrder;
        View ll_itim;
        View ll_Special_Discount;
        View ll_subtotal;
        View ll_detail;
        View tv_title_tax_invoice;
        View ll_tax_invoice;
        TextView tv_tax_invoice;

        public MarketPlaceCouponsVh(View itemView) {
            super(itemView);
            tv_today = (TextView) itemView.findViewById(R.id.tv_today);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            view_top = itemView.findViewById(R.id.view_top);
            view_bottom = itemView.findViewById(R.id.view_bottom);
            iv_stata = (ImageView) itemView.findViewById(R.id.iv_stata);
            ll_itim = itemView.findViewById(R.id.ll_itim);
            ll_detail = itemView.findViewById(R.id.ll_detail);
            tvOrderCode = (TextView) itemView.findViewById(R.id.tv_order_code);
            tvMyOrder = (TextView) itemView.findViewById(R.id.tv_oder_detail_num);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_view);
            tvSellMoney = (TextView) itemView.findViewById(R.id.tv_subtotal);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivImgV2 = (ImageView) itemView.findViewById(R.id.iv_img_v2);
            tvPayWayTitle = (TextView) itemView.findViewById(R.id.tv_pay_way_title);
            ll_Special_Discount = itemView.findViewById(R.id.ll_Special_Discount);
            ll_subtotal = itemView.findViewById(R.id.ll_subtotal);

            tv_title_tax_invoice = itemView.findViewById(R.id.tv_title_tax_invoice);
            ll_tax_invoice = itemView.findViewById(R.id.ll_tax_invoice);
            tv_tax_invoice = (TextView) itemView.findViewById(R.id.tv_tax_invoice);
        }

        private static MarketPlaceCouponsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new MarketPlaceCouponsVh(inflater.inflate(R.layout.ecard_purchased_list_item, parent, false));
        }
    }

    /**
     * Upper-cases ASCII letters a to z (codes 97 to 122) and leaves every other character as it
     * is. Each lowercase character found triggers a replace of all its occurrences, so "pm"
     * becomes "PM".
     */
    private String lowerToCapital(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 96 && chars[i] < 123) {
                String s = String.valueOf(chars[i]).toUpperCase();
                str = str.replace(String.valueOf(chars[i]), s);
            }
        }
        return str;
    }


    /**
     * Lists the cart lines of one order, pricing each line in THB or in points depending on
     * isMoney.
     */
    public class EcardOrderSummaryAdapter extends RecyclerView.Adapter<EcardOrderSummaryVh> {

        private List<EcardCartBean> arrayList = new ArrayList<>();
        private boolean isMoney;

        public EcardOrderSummaryAdapter(List<EcardCartBean> arrayList, boolean isMoney) {
            this.arrayList = arrayList;
            this.isMoney = isMoney;
        }

        @Override
        public EcardOrderSummaryVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return EcardOrderSummaryVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(EcardOrderSummaryVh holder, int position) {
            EcardCartBean ecardCartBean = arrayList.get(position);
            // Fills the type_name_num_str resource with a numbered name and a count; example:
            // position 0, type "Gold", count 2 gives "1.Gold" and " x 2". The result is then read
            // as HTML.
            String res = String.format(getResources().getString(R.string.type_name_num_str), (position + 1) + "." + ecardCartBean.getTypeName(), " x " + ecardCartBean.getNum());
            holder.tvTypeName.setText(Html.fromHtml(res));

            if (isMoney) {
                // Line amount is count times unit price; example: 3 at 100 gives 300, formatted
                // and followed by " THB".
                holder.tvSellMoney.setText(Ecard_Helper_Money.Date_Transform_ToDateTime((double) ecardCartBean.getNum() * ecardCartBean.getSellMoney()) + " THB");
            } else {
                holder.tvSellMoney.setText(Ecard_Helper_Money.Date_Transform_ToDateTime(ecardCartBean.getNum() * ecardCartBean.getSellIntegral()) + " Points");
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

    }

    /**
     * Holds the name and amount views of one cart line.
     */
    static class EcardOrderSummaryVh extends RecyclerView.ViewHolder {
        TextView tvTypeName;
        TextView tvSellMoney;

        public EcardOrderSummaryVh(View itemView) {
            super(itemView);
            tvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
            tvSellMoney = (TextView) itemView.findViewById(R.id.tv_sell_money);
        }

        private static EcardOrderSummaryVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new EcardOrderSummaryVh(inflater.inflate(R.layout.ecard_order_summary_iten_v2, parent, false));
        }
    }
}
