/*
 * Shows an order summary for e-card items: the rows of a cart plus, when given, one coupon row,
 * with money and point totals whose labels depend on which payment kinds the cart or coupon
 * allows. The Builder packs the cart and coupon into the fragment's arguments. onViewCreated reads
 * them back, attaches a create-order presenter and then builds the views, so the beans are in
 * place before initViews uses them. Tapping save sums price times quantity over the shown rows and
 * hands the rows to the presenter. Its reply arrives in showCreateOrderUi, which either opens the
 * payment page or shows a message and closes the activity.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.CreateOrderBean;
import com.welbelia.fun.ecard.model.bean.EcardCartBean;
import com.welbelia.fun.ecard.model.bean.EcardCartListBean;
import com.welbelia.fun.ecard.presenter.ECardCreateOrderPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.CreateOrderView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class EcardCartOrderSummaryFragment extends ECardBaseFragment implements CreateOrderView {

    /**
     * Tag returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = EcardCartOrderSummaryFragment.class.getSimpleName();

    /**
     * Argument key for the coupon type; Builder.create puts it only when its coupon is non-null,
     * so reading it may give null.
     */
    public static final String ARG_BEAN = "ARG_BEAN";
    /**
     * Argument key for the cart; like the coupon key, it is set only for a non-null cart.
     */
    public static final String ARG_BEAN_CART = "ARG_BEAN_CART";
    private View iv_return;
    private TextView tv_save;
    RecyclerView mRecyclerView;
    TextView tvMyOrder;
    TextView tvSellMoney;
    TextView tvSubtotal;
    TextView tvTitleSellMoney;
    TextView tvSellMoneyV2;
    TextView tvSubtotalV2;
    TextView tvTitleSellMoneyV2;
    TextView tvTitleSellMoneyV3;

    /**
     * Created anew on each initViews; as an inner class it reads this fragment's list,
     * ecardCartListBean and couponTypeBean directly when binding rows.
     */
    private EcardOrderSummaryAdapter adapter;
    /**
     * Rows shown by the adapter and summed on save. initViews() rebuilds this from a copy of the
     * cart's list and then appends the coupon row.
     */
    private List<EcardCartBean> list = new ArrayList<>();
    /**
     * Coupon read from ARG_BEAN, or null when none was passed; when present it adds a row, and its
     * labels override the cart's.
     */
    private CouponTypeBean couponTypeBean;

    /**
     * Cart read from ARG_BEAN_CART, or null; its getList() rows are copied into list and its flags
     * pick which total labels show.
     */
    private EcardCartListBean ecardCartListBean;
    private boolean CashNotSupported;
    private boolean PointNotSupported;

    /**
     * Created per view in onViewCreated and given this fragment as its view, so order results come
     * back to showCreateOrderUi.
     */
    private ECardCreateOrderPresenter mPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_cart_order_summary_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // getParcelable gives null for a key the Builder left out, so both fields can be null and
        // later code checks each one.
        couponTypeBean = arguments.getParcelable(ARG_BEAN);
        ecardCartListBean = arguments.getParcelable(ARG_BEAN_CART);

        mPresenter = new ECardCreateOrderPresenter();
        // Attaching must come before uiAction sets the save listener, since that listener calls
        // the presenter.
        mPresenter.attachView(this);
        // Runs here because findViews needs getView(), which is only non-null once onCreateView
        // has returned the layout.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onResume: the screen stays on while the page is shown, and the flag is
        // removed along with the view.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void dataAction(){
        initArgs();
    }
    void uiAction(){
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        // Every lookup below except the return control is cast to TextView, and each id must exist
        // in the inflated layout for the later calls to work.
        tv_save = (TextView) view.findViewById(R.id.tv_save);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        tvMyOrder = (TextView) view.findViewById(R.id.tv_my_order);
        tvSellMoney = (TextView) view.findViewById(R.id.tv_sell_money);
        tvSubtotal = (TextView) view.findViewById(R.id.tv_subtotal);
        tvTitleSellMoney = (TextView) view.findViewById(R.id.tv_title_sell_money);
        tvSellMoneyV2 = (TextView) view.findViewById(R.id.tv_sell_money_v2);
        tvSubtotalV2 = (TextView) view.findViewById(R.id.tv_subtotal_v2);
        tvTitleSellMoneyV2 = (TextView) view.findViewById(R.id.tv_title_sell_money_v2);
        tvTitleSellMoneyV3 = (TextView) view.findViewById(R.id.tv_title_sell_money_v3);
    }
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                // Closes the whole host activity, not just this page.
                getActivity().finish();
            }
        });

        tv_save.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                // The total uses only sellMoney times num for each shown row, coupon row included:
                // a cart row of 100 x 2 and a coupon of 50 x 1 sum to 250. Points are not summed
                // here.
                double totalSellMoney=0;
                for(EcardCartBean bean:list){
                    totalSellMoney +=bean.getSellMoney()*bean.getNum();
                }
                // The same total goes in as both amount arguments, and list is passed as it
                // stands, with the coupon row that initViews appended.
                final ECardServerInterface.CreateOrderArg arg = new ECardServerInterface.CreateOrderArg(totalSellMoney, totalSellMoney, list);
                mPresenter.CreateOrder(arg);

            }
        });
    }

    private void initViews() {
        // The toolbar manager can be null, so the host toolbar is hidden only when one exists.
        if(getToolBarManager()!=null){
            getToolBarManager().dismissToolBarView();
        }


        // This copies the cart's rows into a fresh list, so the coupon row added below does not
        // go into the cart's own list or pile up when the view is recreated.
        list = new ArrayList<>();
        if(ecardCartListBean!=null){
            // Assumes the cart's getList() is non-null; addAll copies the references, so the row
            // objects themselves are shared with the cart.
            list.addAll(ecardCartListBean.getList());
        }

        if(couponTypeBean !=null){
            // Turns the coupon into a cart row carrying image, name, type id, quantity, money
            // price and point price, so the adapter and the save total treat it like any other
            // row.
            EcardCartBean bean = new EcardCartBean();
            bean.setCouponImg(couponTypeBean.getCouponImg());
            bean.setTypeName(couponTypeBean.getTypeName());
            bean.setCouponTypeId(couponTypeBean.getCouponTypeId());
            bean.setNum(couponTypeBean.getNum());

            bean.setSellMoney(couponTypeBean.getSellMoney());
            bean.setSellIntegral( couponTypeBean.getSellIntegral());

            list.add(bean);
        }

        // A fresh layout manager and adapter are set each time, and the adapter binds from list,
        // which has already been rebuilt above.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EcardOrderSummaryAdapter();
        mRecyclerView.setAdapter(adapter);
        // The count includes the coupon row: two cart rows plus a coupon show "(3)".
        tvMyOrder.setText("oder detail ("+ list.size()+")");
        // The points suffix on the title line is hidden by default and shown only in the case
        // where both cash and points are allowed.
        tvTitleSellMoneyV3.setVisibility(View.GONE);
        // Three cases by the cart's flags. With both allowed, labels show "X THB" and "/ Y
        // Points". With cash only, just the THB labels show. With points only, the points text
        // goes into the V2 labels without the slash. With neither allowed, no label is touched and
        // the layout's defaults remain.
        if(ecardCartListBean!=null) {
            if (!ecardCartListBean.isCashNotSupported()) {
                if (!ecardCartListBean.isPointNotSupported()) {
                    tvSellMoney.setText(ecardCartListBean.getSumMoneyStr() + " THB");
                    tvSellMoneyV2.setText("/ " + ecardCartListBean.getSumIntegralStr() + " Points");
                    tvSellMoney.setVisibility(View.VISIBLE);
                    tvSellMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvSellMoneyV2.setVisibility(View.VISIBLE);

                    tvSubtotal.setText(ecardCartListBean.getSumMoneyStr() + " THB");
                    tvSubtotalV2.setText("/ " + ecardCartListBean.getSumIntegralStr() + " Points");
                    tvSubtotal.setVisibility(View.VISIBLE);
                    tvSubtotal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvSellMoneyV2.setVisibility(View.VISIBLE);

                    // The title line uses V3 for the points suffix here, while the points-only
                    // case below puts the points into V2.
                    tvTitleSellMoney.setText(ecardCartListBean.getSumMoneyStr() + " THB");
                    tvTitleSellMoneyV3.setText("/ " + ecardCartListBean.getSumIntegralStr() + " Points");
                    tvTitleSellMoney.setVisibility(View.VISIBLE);
                    tvTitleSellMoneyV2.setVisibility(View.GONE);
                    tvTitleSellMoneyV3.setVisibility(View.VISIBLE);
                } else {
                    tvSellMoney.setText(ecardCartListBean.getSumMoneyStr() + " THB");
                    tvSellMoney.setVisibility(View.VISIBLE);
                    tvSellMoneyV2.setVisibility(View.GONE);

                    tvSubtotal.setText(ecardCartListBean.getSumMoneyStr() + " THB");
                    tvSubtotal.setVisibility(View.VISIBLE);
                    tvSubtotalV2.setVisibility(View.GONE);

                    tvTitleSellMoney.setText(ecardCartListBean.getSumMoneyStr() + " THB");
                    tvTitleSellMoney.setVisibility(View.VISIBLE);
                    tvTitleSellMoneyV2.setVisibility(View.GONE);
                }
            } else {
                if (!ecardCartListBean.isPointNotSupported()) {
                    tvSellMoneyV2.setText(ecardCartListBean.getSumIntegralStr() + " Points");
                    tvSellMoneyV2.setVisibility(View.VISIBLE);
                    tvSellMoney.setVisibility(View.GONE);

                    tvSubtotalV2.setText(ecardCartListBean.getSumIntegralStr() + " Points");
                    tvSubtotalV2.setVisibility(View.VISIBLE);
                    tvSubtotal.setVisibility(View.GONE);

                    tvTitleSellMoneyV2.setText(ecardCartListBean.getSumIntegralStr() + " Points");
                    tvTitleSellMoneyV2.setVisibility(View.VISIBLE);
                    tvTitleSellMoney.setVisibility(View.GONE);
                }
            }
        }

        // Runs after the cart block with the same three cases, so when both beans are present the
        // coupon's figures and visibility replace the cart's on every label it sets.
        if(couponTypeBean!=null) {
            if (!couponTypeBean.isCashNotSupported()) {
                if (!couponTypeBean.isPointNotSupported()) {
                    tvSellMoney.setText(couponTypeBean.getSellMoneyNumStr() + " THB");
                    tvSellMoneyV2.setText("/ " + couponTypeBean.getSellIntegralNumStr() + " Points");
                    tvSellMoney.setVisibility(View.VISIBLE);
                    tvSellMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvSellMoneyV2.setVisibility(View.VISIBLE);

                    tvSubtotal.setText(couponTypeBean.getSellMoneyNumStr() + " THB");
                    tvSubtotalV2.setText("/ " + couponTypeBean.getSellIntegralNumStr() + " Points");
                    tvSubtotal.setVisibility(View.VISIBLE);
                    tvSubtotal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvSellMoneyV2.setVisibility(View.VISIBLE);

                    tvTitleSellMoney.setText(couponTypeBean.getSellMoneyNumStr() + " THB");
                    tvTitleSellMoneyV3.setText("/ " + couponTypeBean.getSellIntegralNumStr() + " Points");
                    tvTitleSellMoney.setVisibility(View.VISIBLE);
                    tvTitleSellMoneyV2.setVisibility(View.GONE);
                    tvTitleSellMoneyV3.setVisibility(View.VISIBLE);
                } else {
                    tvSellMoney.setText(couponTypeBean.getSellMoneyNumStr() + " THB");
                    tvSellMoney.setVisibility(View.VISIBLE);
                    tvSellMoneyV2.setVisibility(View.GONE);

                    tvSubtotal.setText(couponTypeBean.getSellMoneyNumStr() + " THB");
                    tvSubtotal.setVisibility(View.VISIBLE);
                    tvSubtotalV2.setVisibility(View.GONE);

                    tvTitleSellMoney.setText(couponTypeBean.getSellMoneyStr() + " THB");
                    tvTitleSellMoney.setVisibility(View.VISIBLE);
                    tvTitleSellMoneyV2.setVisibility(View.GONE);
                }
            } else {
                if (!couponTypeBean.isPointNotSupported()) {
                    tvSellMoneyV2.setText(couponTypeBean.getSellIntegralNumStr() + " Points");
                    tvSellMoneyV2.setVisibility(View.VISIBLE);
                    tvSellMoney.setVisibility(View.GONE);

                    tvSubtotalV2.setText(couponTypeBean.getSellIntegralNumStr() + " Points");
                    tvSubtotalV2.setVisibility(View.VISIBLE);
                    tvSubtotal.setVisibility(View.GONE);

                    tvTitleSellMoneyV2.setText(couponTypeBean.getSellIntegralNumStr() + " Points");
                    tvTitleSellMoneyV2.setVisibility(View.VISIBLE);
                    tvTitleSellMoney.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showCreateOrderUi(CreateOrderBean orderBean) {
        // A result type of 0 moves on to the payment page with the created order; any other value
        // shows the result's message and closes the activity.
        if(orderBean.getResultType()==0){
            getContainerView().goEcardPaymentMethodFragment(orderBean);
        }else{
            showInfo(orderBean.getResultMessage());
            getActivity().finish();
        }
    }


    private void initArgs() {

    }


    /**
     * Parcelable so the builder can be written into a Parcel and rebuilt through CREATOR; create()
     * turns its cart and coupon into the fragment's arguments.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardCartOrderSummaryFragment> implements Parcelable {

        EcardCartListBean bean;
        CouponTypeBean couponTypeBean;

        public Builder(Context context,EcardCartListBean bean,CouponTypeBean couponTypeBean) {
            super(context);
            this.bean = bean;
            this.couponTypeBean = couponTypeBean;

        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public EcardCartOrderSummaryFragment create() {
            EcardCartOrderSummaryFragment fragment = new EcardCartOrderSummaryFragment();

            Bundle args = new Bundle();

            // Keys are only put for non-null beans, which is why the fragment's reads can yield
            // null.
            if (couponTypeBean != null) {
                args.putParcelable(ARG_BEAN, couponTypeBean);
            }

            if (bean != null) {
                args.putParcelable(ARG_BEAN_CART, bean);
            }

            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the cart before the coupon; the Parcel constructor must read them in this
            // same order.
            dest.writeParcelable(this.bean, flags);
            dest.writeParcelable(this.couponTypeBean, flags);
        }

        protected Builder(Parcel in) {
            // Each read passes the bean class's own loader so the nested Parcelable can be
            // instantiated.
            this.bean = in.readParcelable(EcardCartListBean.class.getClassLoader());
            this.couponTypeBean = in.readParcelable(CouponTypeBean.class.getClassLoader());

        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }


    /**
     * Binds one row per entry of the fragment's list, numbering rows from 1.
     */
    public class EcardOrderSummaryAdapter extends RecyclerView.Adapter<EcardOrderSummaryVh> {


        @Override
        public EcardOrderSummaryVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return EcardOrderSummaryVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(EcardOrderSummaryVh holder, int position) {
            EcardCartBean bean = list.get(position);
            // For position 0 with type name "Gold" and num 2, the two arguments are "1.Gold" and "
            // x 2"; the format string may carry HTML, which Html.fromHtml renders.
            String typeNameNumStr = String.format(getResources().getString(R.string.type_name_num_str),
                    (position + 1)+"."+bean.getTypeName(), " x "+bean.getNum());

            holder.tvTypeName.setText(Html.fromHtml(typeNameNumStr));

            // Same three-way choice as in initViews, applied per row with the row's own money and
            // point strings. In the money-only case the money text is normal weight, unlike the
            // bold text when both are allowed. With neither kind allowed, the holder's views keep
            // whatever state they had.
            if(ecardCartListBean!=null) {
                if (!ecardCartListBean.isCashNotSupported()) {
                    if (!ecardCartListBean.isPointNotSupported()) {
                        holder.tvSellMoney.setVisibility(View.VISIBLE);
                        holder.tvSellMoneyV2.setVisibility(View.VISIBLE);
                        holder.tvSellMoney.setText(bean.getSellMoneyStr() + " THB");
                        holder.tvSellMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        holder.tvSellMoneyV2.setText("/ " + bean.getSellIntegralStr() + " Points");
                        holder.tvSellMoneyV2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        holder.tvSellMoney.setVisibility(View.VISIBLE);
                        holder.tvSellMoneyV2.setVisibility(View.GONE);
                        holder.tvSellMoney.setText(bean.getSellMoneyStr() + " THB");
                        holder.tvSellMoney.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                } else {
                    if (!ecardCartListBean.isPointNotSupported()) {
                        holder.tvSellMoney.setVisibility(View.GONE);
                        holder.tvSellMoneyV2.setVisibility(View.VISIBLE);
                        holder.tvSellMoneyV2.setText(bean.getSellIntegralStr() + " Points");
                        holder.tvSellMoneyV2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            // Coupon flags are applied after the cart flags, so when a coupon is present they
            // decide the final look of every row, cart rows included.
            if(couponTypeBean!=null){
                if (!couponTypeBean.isCashNotSupported()) {
                    if (!couponTypeBean.isPointNotSupported()) {
                        holder.tvSellMoney.setVisibility(View.VISIBLE);
                        holder.tvSellMoneyV2.setVisibility(View.VISIBLE);
                        holder.tvSellMoney.setText(bean.getSellMoneyStr() + " THB");
                        holder.tvSellMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        holder.tvSellMoneyV2.setText("/ " + bean.getSellIntegralStr() + " Points");
                        holder.tvSellMoneyV2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        holder.tvSellMoney.setVisibility(View.VISIBLE);
                        holder.tvSellMoneyV2.setVisibility(View.GONE);
                        holder.tvSellMoney.setText(bean.getSellMoneyStr() + " THB");
                        holder.tvSellMoney.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                } else {
                    if (!couponTypeBean.isPointNotSupported()) {
                        holder.tvSellMoney.setVisibility(View.GONE);
                        holder.tvSellMoneyV2.setVisibility(View.VISIBLE);
                        holder.tvSellMoneyV2.setText(bean.getSellIntegralStr() + " Points");
                        holder.tvSellMoneyV2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Read on each call, so it tracks the list that initViews last assigned.
            return list.size();
        }

    }

    /**
     * Holds the three text views of one row, looked up once when the holder is created.
     */
    static class EcardOrderSummaryVh extends RecyclerView.ViewHolder{
        TextView tvTypeName;
        TextView tvSellMoney;
        TextView tvSellMoneyV2;
        public EcardOrderSummaryVh(View itemView) {
            super(itemView);
            tvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
            tvSellMoney = (TextView) itemView.findViewById(R.id.tv_sell_money);
            tvSellMoneyV2 = (TextView) itemView.findViewById(R.id.tv_sell_money_v2);
        }

        private static EcardOrderSummaryVh newHolder(final LayoutInflater layoutInflater, final ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row view to the parent
            // itself.
            return new EcardOrderSummaryVh(layoutInflater.inflate(R.layout.ecard_order_summary_iten, parent, false));
        }
    }
}
