/*
 * Shows an order confirmation page for paying with points. The Builder stores an order code and a
 * point balance in the arguments. onViewCreated reads them, attaches an order detail presenter and
 * a pay-for-points presenter to this fragment, builds the views, then requests the order details
 * with GetTaxInfo. The presenters report back through two callbacks: showOrderDetailUi fills the
 * item list and point totals, and showOrderPayForPointsUi opens a summary dialog after the save
 * view asks for payment. The list field is shared between the detail callback and the adapter,
 * which reads it on every call.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.welbelia.fun.ecard.presenter.ECardOrderPayForPointsPresenter;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Money;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.inter.OrderDetailView;
import com.welbelia.fun.ecard.view.inter.OrderPayForPointsView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class EcardOrderConfirmationFragment extends ECardBaseFragment implements OrderDetailView, OrderPayForPointsView {
    public static final String PAGE_TAG = EcardOrderConfirmationFragment.class.getSimpleName();
    private View iv_return;
    private View tv_save;

    RecyclerView mRecyclerView;
    TextView tvTitlePoints, tvMyPoints, tvOrderCode, tvOderDetailNum, tvTotal, tvPayWayTitle;
    private EcardOrderConfirmationAdapter adapter;


    /**
     * Argument keys that Builder.create writes and onViewCreated reads back.
     */
    public static final String ARG_ORDERCODE = "ARG_ORDERCODE";
    public static final String ARG_POINTS = "ARG_POINTS";

    /**
     * Carries the order code and point balance into the fragment's arguments. writeToParcel and
     * the Parcel constructor must use the same order, string then int, or the values land in the
     * wrong fields.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardOrderConfirmationFragment> implements Parcelable {
        private String OrderCode;
        private int points;

        public Builder(Context context, String OrderCode, int points) {
            super(context);
            this.OrderCode = OrderCode;
            this.points = points;
        }


        @Override
        public EcardOrderConfirmationFragment create() {
            EcardOrderConfirmationFragment fragment = new EcardOrderConfirmationFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_ORDERCODE, OrderCode);
            bundle.putInt(ARG_POINTS, points);

            fragment.setArguments(bundle);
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
            dest.writeString(this.OrderCode);
            dest.writeInt(this.points);
        }

        protected Builder(Parcel in) {
            this.OrderCode = in.readString();
            this.points = in.readInt();
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecard_order_confirmation_fragment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first because the save click and showOrderDetailUi use OrderCode and
        // points. Builder.create always sets this Bundle.
        OrderCode = getArguments().getString(ARG_ORDERCODE);
        points = getArguments().getInt(ARG_POINTS);

        // Both presenters take this fragment as their view, which is how the two show callbacks
        // below are reached.
        presenter = new ECardOrderDetailPresenter();
        presenter.attachView(this);

        payForPointsPresenter = new ECardOrderPayForPointsPresenter();
        payForPointsPresenter.attachView(this);

        uiAction();

        // The request goes out last, so the adapter and text views set up in uiAction exist when
        // the detail presenter calls back.
        presenter.GetTaxInfo(OrderCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keep-screen-on flag added in onResume.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initArgs() {
    }


    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }


    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        tv_save = view.findViewById(R.id.tv_save);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        tvTitlePoints = (TextView) view.findViewById(R.id.tv_title_points);
        tvMyPoints = (TextView) view.findViewById(R.id.tv_my_points);
        tvOrderCode = (TextView) view.findViewById(R.id.tv_order_code);
        tvOderDetailNum = (TextView) view.findViewById(R.id.tv_oder_detail_num);
        tvTotal = (TextView) view.findViewById(R.id.tv_total);
        tvPayWayTitle = (TextView) view.findViewById(R.id.tv_pay_way_title);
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
        tv_save.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Payment is requested with the order code alone; no amount is passed from this
                // page.
                payForPointsPresenter.OrderPayForPoints(OrderCode);
            }
        });
    }

    private void initViews() {
        if (getToolBarManager() != null)
            getToolBarManager().dismissToolBarView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EcardOrderConfirmationAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The list starts empty, so the adapter reports zero rows until the order details arrive.
     * showOrderDetailUi replaces the reference, and the adapter reads this field on each call.
     */
    private List<EcardCartBean> list = new ArrayList<>();
    ECardOrderDetailPresenter presenter;
    ECardOrderPayForPointsPresenter payForPointsPresenter;

    private String OrderCode;
    private int points;

    @Override
    public void showOrderDetailUi(OrderDetailBean mBean) {
        // getList() must not return null, because the adapter and the detail count both call
        // size() on it. notifyDataSetChanged follows the swap so the RecyclerView reads
        // getItemCount again and rebinds the rows.
        list = mBean.getList();
        adapter.notifyDataSetChanged();

        // The total points appear three times. The title and total lines add " POINTS". The
        // pay-way title has no suffix, and the leading "" turns the value into a String. The
        // balance line uses the points argument, not a value from the order bean. With three
        // items, the count line reads "ODER DETAIL (3)".
        tvTitlePoints.setText(Ecard_Helper_Money.Date_Transform_ToDateTime(mBean.getTotalPoints()) + " POINTS");
        tvMyPoints.setText("POINT BALANCE " + Ecard_Helper_Money.Date_Transform_ToDateTime(points) + " POINTS");
        tvOrderCode.setText("YOUR PAYMENT NO. " + OrderCode);
        tvOderDetailNum.setText("ODER DETAIL (" + list.size() + ")");
        tvTotal.setText(Ecard_Helper_Money.Date_Transform_ToDateTime(mBean.getTotalPoints()) + " POINTS");
        tvPayWayTitle.setText("" + Ecard_Helper_Money.Date_Transform_ToDateTime(mBean.getTotalPoints()));
    }

    @Override
    public void showOrderPayForPointsUi(ResultBean mBean) {
        ECardOrderSummaryDialog dialog =new ECardOrderSummaryDialog(getActivity(), mBean.getEmail());
        dialog.OnClickItem(new OnClickItemListener() {
            @Override
            public void OnClickItem(int position) {
                if (position == -1) {
                    getContainerView().back2Page();
                    getContainerView().exitECardModule(1);
                } else if (position == 1) {
                    getContainerView().back2Page();
                }
            }
        });
        dialog.show();

    }


    public class EcardOrderConfirmationAdapter extends RecyclerView.Adapter<EcardOrderConfirmationVh> {

        @Override
        public EcardOrderConfirmationVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return EcardOrderConfirmationVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(EcardOrderConfirmationVh holder, int position) {
            EcardCartBean mBean = list.get(position);
            String htm = String.format(getResources().getString(R.string.type_name_num_str),
                    (position + 1) + "." + mBean.getTypeName(),
                    " x " + mBean.getNum()
            );
            holder.tvTypeName.setText(Html.fromHtml(htm));
            // Line points are quantity times sell integral, for example 2 x 500 = 1000, passed
            // through Ecard_Helper_Money.Date_Transform_ToDateTime before the suffix is added.
            holder.tvPoints.setText(Ecard_Helper_Money.Date_Transform_ToDateTime(mBean.getNum() *
                    mBean.getSellIntegral()) + " POINTS");
        }

        @Override
        public int getItemCount() {
            // Reads the current list field, so the count follows the list set in
            // showOrderDetailUi.
            return list.size();
        }
    }

    /**
     * Holds the name and points text views of one row. newHolder inflates
     * ecard_order_confirmation_iten without attaching, so the RecyclerView adds the row itself.
     */
    static class EcardOrderConfirmationVh extends RecyclerView.ViewHolder {
        TextView tvTypeName, tvPoints;

        public EcardOrderConfirmationVh(View itemView) {
            super(itemView);
            tvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
            tvPoints = (TextView) itemView.findViewById(R.id.tv_points);
        }

        private static EcardOrderConfirmationVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new EcardOrderConfirmationVh(inflater.inflate(R.layout.ecard_order_confirmation_iten, parent, false));
        }
    }
}
