/*
 * Shows the summary of one order, named by an order code taken from the fragment arguments, and
 * lets the user save a tax acceptance for it. Each onResume sends presenter.GetTaxInfo with that
 * code. The presenters report back through showOrderDetailUi, which swaps the shared list that the
 * inner adapter reads and fills the header and total views, and through showSaveTaxAcceptUi, which
 * opens a dialog. The dialog's choice either returns to the previous page or also leaves the
 * module. The nested Builder puts the order code into the arguments that onViewCreated reads.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.welbelia.fun.ecard.dialog.ECardOrderSummaryDialog;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.EcardCartBean;
import com.welbelia.fun.ecard.model.bean.OrderDetailBean;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.presenter.ECardOrderDetailPresenter;
import com.welbelia.fun.ecard.presenter.ECardSaveTaxAcceptPresenter;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Money;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.inter.OrderDetailView;
import com.welbelia.fun.ecard.view.inter.SaveTaxAcceptView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class EcardOrderSummaryFragment extends ECardBaseFragment implements OrderDetailView, SaveTaxAcceptView {
    /**
     * Bundle key for the order code. Builder.create writes it and onViewCreated reads it, so both
     * must use this constant.
     */
    public static final String ARG_ORDERCODE = "ARG_ORDERCODE";

    /**
     * Page tag built from the simple class name and returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = EcardOrderSummaryFragment.class.getSimpleName();

    RecyclerView mRecyclerView;
    private EcardOrderSummaryAdapter adapter;

    private View iv_return;
    ECardOrderDetailPresenter presenter;
    private ECardSaveTaxAcceptPresenter mECardSaveTaxAcceptPresenter;
    private View tv_save;
    /**
     * Set in onViewCreated. Used by the resume request, the tax invoice row and the save button.
     */
    private String OrderCode;
    /**
     * Starts empty, so getItemCount returns 0 until data arrives and binding never runs on a null
     * list.
     */
    private List<EcardCartBean> list = new ArrayList<>();
    TextView tvOrderCode;
    TextView tvMyOrder;
    TextView tvSellMoney;
    TextView tvTitleSellMoney;
    TextView tvTaxInvoice;
    TextView tvSubtotal;
    TextView tvPayWayTitle;
    TextView tv_earn_points_title;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so nothing reached from dataAction may touch views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater1, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater1.inflate(R.layout.ecard_order_summary_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing ARG_ORDERCODE key gives a null OrderCode, which is then passed to every
        // request.
        OrderCode = getArguments().getString(ARG_ORDERCODE);
        // Both presenters are created and attached before uiAction wires the click listeners that
        // call them, and before onResume sends the first request.
        presenter = new ECardOrderDetailPresenter();
        presenter.attachView(this);

        mECardSaveTaxAcceptPresenter = new ECardSaveTaxAcceptPresenter();
        mECardSaveTaxAcceptPresenter.attachView(this);
        // getView() already returns the layout inflated in onCreateView, which findViews needs.
        uiAction();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keep-screen-on flag that onResume adds, so the flag lasts only while this
        // view exists.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sent on every resume, not only the first, so the data is requested again each time the
        // page becomes active.
        presenter.GetTaxInfo(OrderCode);
        // The root view must be focusable and hold focus for the key listener below to receive key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true; //告知消耗了返回键
            }
        });
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // Views are looked up before initUI, because initViews and setOnInteractListener
        // dereference them.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        tv_save = view.findViewById(R.id.tv_save);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        tvMyOrder = (TextView)view.findViewById(R.id.tv_my_order);
        tvSellMoney = (TextView)view.findViewById(R.id.tv_sell_money);
        tvSubtotal = (TextView)view.findViewById(R.id.tv_subtotal);
        tvTitleSellMoney = (TextView)view.findViewById(R.id.tv_title_sell_money);
        tvOrderCode = (TextView)view.findViewById(R.id.tv_order_code);
        tvPayWayTitle = (TextView)view.findViewById(R.id.tv_pay_way_title);
        tvTaxInvoice = (TextView)view.findViewById(R.id.tv_tax_invoice);
        ll_tax_invoice = view.findViewById(R.id.ll_tax_invoice);
        tv_earn_points_title = (TextView)view.findViewById(R.id.tv_earn_points_title);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getActivity().finish();
            }
        });

        ll_tax_invoice.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens the tax invoice page for this order with both flags false. The payment
                // flow opens the same page with the first flag true.
                getContainerView().goEcardTaxInvoiceFragment(OrderCode,false,false);
            }
        });

        tv_save.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Sends only the order code. The page reacts only when showSaveTaxAcceptUi is
                // called.
                mECardSaveTaxAcceptPresenter.SaveTaxAccept(OrderCode);
            }
        });

    }

    private void initViews() {
        // The toolbar manager may be absent, hence the check. When present, its toolbar is hidden
        // and this layout's own return and save controls are used.
        if (getToolBarManager() != null) {
            getToolBarManager().dismissToolBarView();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EcardOrderSummaryAdapter();
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * 初始化参数
     */
    private void initArgs() {
    }

    @Override
    public void showOrderDetailUi(OrderDetailBean orderDetailBean) {
        // Replaces the list reference rather than its contents. The adapter reads the field on
        // each bind, so the notify call that follows is enough to show the new rows.
        list = orderDetailBean.getList();
        adapter.notifyDataSetChanged();
        // Header and footer show the same total, both passed through
        // Ecard_Helper_Money.Date_Transform_ToDateTime and prefixed with THB.
        tvTitleSellMoney.setText("THB " + Ecard_Helper_Money.Date_Transform_ToDateTime(orderDetailBean.getTotal()));
        tvOrderCode.setText("Your payment no. "+OrderCode);
        tvOrderCode.setText(orderDetailBean.getTaxInvoiceNoTitle());
        // Counts line items, not quantities: two items with quantities 3 and 1 show 2.
        tvMyOrder.setText("oder detail ("+list.size()+")");
        tvSellMoney.setText("THB " + Ecard_Helper_Money.Date_Transform_ToDateTime(orderDetailBean.getTotal()));
        tvSubtotal.setText("THB " + Ecard_Helper_Money.Date_Transform_ToDateTime(orderDetailBean.getSubtotal()));
        tvPayWayTitle.setText(orderDetailBean.getPayWayTitle());
        tvTaxInvoice.setText(orderDetailBean.getTaxInvoice());
        // A null or empty earn-points title hides the row with GONE, so it takes no space.
        // Otherwise the row is shown and filled, which also restores it if an earlier result hid
        // it.
        if(TextUtils.isEmpty(orderDetailBean.getEarnPointsTitle())){
            tv_earn_points_title.setVisibility(View.GONE);
        }else {
            tv_earn_points_title.setVisibility(View.VISIBLE);
            tv_earn_points_title.setText(orderDetailBean.getEarnPointsTitle());
        }
    }

    @Override
    public void showSaveTaxAcceptUi(ResultBean bean) {
        // The dialog is built with the email returned by the save call.
        ECardOrderSummaryDialog ecardOrderSummaryDialog = new ECardOrderSummaryDialog(getActivity(),bean.getEmail());
        ecardOrderSummaryDialog.OnClickItem(new OnClickItemListener(){

            @Override
            public void OnClickItem(int type) {
                // -1 returns to the previous page and then exits the e-card module with code 1. 1
                // only returns. Any other type does nothing here.
                if (type == -1){
                    getContainerView().back2Page();
                    getContainerView().exitECardModule(1);
                }else if (type == 1){
                    getContainerView().back2Page();
                }
            }
        });
        ecardOrderSummaryDialog.show();

    }

    public class EcardOrderSummaryAdapter extends RecyclerView.Adapter<EcardOrderSummaryFragment.EcardOrderSummaryVh> {

        @Override
        public EcardOrderSummaryFragment.EcardOrderSummaryVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return EcardOrderSummaryFragment.EcardOrderSummaryVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(EcardOrderSummaryFragment.EcardOrderSummaryVh holder, final int position) {
            // Reads the fragment's current list, so position must fall within the list last
            // announced to the adapter.
            final EcardCartBean bean = list.get(position);
            // The resource format string takes two arguments: the numbered type name and the
            // quantity text.
            String str = getResources().getString(R.string.type_name_num_str);

            int num = position + 1;
            String s = num + ".";
            // Example: position 0, type name Gift and quantity 2 give the arguments "1.Gift" and "
            // x 2". The result is parsed as HTML, so markup in the resource string or type name is
            // rendered.
            str = String.format(str, s+bean.getTypeName(), " x " + bean.getNum());
            holder.tvTypeName.setText(Html.fromHtml(str));
            // The line amount is quantity times unit sell money: 2 and 50 pass 100 to the
            // formatter.
            holder.tvSellMoney.setText("THB " + Ecard_Helper_Money.Date_Transform_ToDateTime(bean.getNum() * bean.getSellMoney()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }

    /**
     * Static, so holders keep no reference to the fragment. The item layout must supply
     * tv_type_name and tv_sell_money.
     */
    static class EcardOrderSummaryVh extends RecyclerView.ViewHolder {
        TextView tvTypeName;
        TextView tvSellMoney;

        public EcardOrderSummaryVh(View itemView) {
            super(itemView);
            tvTypeName = (TextView)itemView.findViewById(R.id.tv_type_name);
            tvSellMoney = (TextView)itemView.findViewById(R.id.tv_sell_money);
        }

        private static EcardOrderSummaryFragment.EcardOrderSummaryVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            return new EcardOrderSummaryFragment.EcardOrderSummaryVh(inflater.inflate(R.layout.ecard_order_summary_iten, parent, false));
        }
    }

    /**
     * Carries only the order code. create places it under ARG_ORDERCODE, and the Parcelable
     * methods let the builder itself be saved and restored.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardOrderSummaryFragment> implements Parcelable {
        private String OrderCode;

        public Builder(Context context,String orderCode) {
            super(context);
            this.OrderCode = orderCode;
        }

        @Override
        public EcardOrderSummaryFragment create() {
            EcardOrderSummaryFragment fragment = new EcardOrderSummaryFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_ORDERCODE, OrderCode);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes just the order code. The parcel constructor below must read the fields in
            // this same order.
            dest.writeString(this.OrderCode);
        }

        protected Builder(Parcel in) {
            this.OrderCode = in.readString();
        }

    }

    /**
     * Tax invoice row, found in findViews and made clickable in setOnInteractListener.
     */
    View ll_tax_invoice;
}
