/*
 * Lets the user pay for an order described by a CreateOrderBean from the fragment arguments,
 * either through a list of cash pay ways or through a points row. On view creation it requests the
 * pay ways and creates a payment order from the pay code. The created order is kept in resultBean,
 * and once a pay config key is known a payment token is requested and its pay URL is opened in
 * SicWebViewActivity. When that activity returns, the payment result is queried and
 * showCardAppPayWayResultUi routes to the tax invoice page or the points page. resultBean tells
 * every handler whether an order already exists, and a confirmed back press asks to delete that
 * order.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.CreateOrderBean;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.page.activity.SicWebViewActivity;
import com.welbelia.fun.pay.Pay.model.bean.CardAppPayWayBean;
import com.welbelia.fun.pay.Pay.model.bean.CardAppPayWayResultBean;
import com.welbelia.fun.pay.Pay.model.bean.CardAppPaymentToken;
import com.welbelia.fun.pay.Pay.model.bean.CreateCardAppPaymentOrderBean;
import com.welbelia.fun.pay.Pay.presenter.CardAppPayWayPresenter;
import com.welbelia.fun.pay.Pay.view.inter.CardAppPayWayView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 支付方式
 */
public class EcardPaymentMethodFragment extends ECardBaseFragment implements CardAppPayWayView {
    /**
     * Bundle key for the CreateOrderBean that Builder.create writes and onViewCreated reads.
     */
    public static final String ARG_BEAN = "ARG_BEAN";
    public static final String PAGE_TAG = EcardPaymentMethodFragment.class.getSimpleName();
    /**
     * Order data from the arguments. It supplies the pay code, order code, total points and the
     * two not-supported flags.
     */
    CreateOrderBean createOrderBean;
    private CardAppPayWayPresenter presenter;
    RecyclerView mRecyclerView;
    @Override
    public boolean onBackPressed() {
        // In the first listener, an existing payment order is deleted through the presenter before
        // the activity finishes. With no order, the activity only finishes. The second listener
        // does nothing, so the dialog just closes.
        presenter.showDialog(getString(R.string.Cancel_payment), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (presenter!=null&&resultBean!=null){
                    presenter.DeleteCardAppPaymentOrder(resultBean.getOrdersCode());
                    getActivity().finish();
                }else {
                    getActivity().finish();
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Reports the press as handled at once, whatever the user later picks in the dialog.
        return true;
    }

    private EcardPaymentMethodAdapter adapter;

    private View ll_payment_v1;

    private View ll_payment_v2;

    private View ll_payment_v3;

    private View ll_payment_v4;
    /**
     * Starts empty, so the adapter shows no rows until showCardAppPayWayUi supplies data.
     */
    List<CardAppPayWayBean> list = new ArrayList<>();
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecard_payment_method_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bean must be present, because initViews and both requests below dereference it.
        createOrderBean = getArguments().getParcelable(ARG_BEAN);
        presenter = new CardAppPayWayPresenter();
        presenter.attachView(this);

        // uiAction runs before the two requests so the adapter and points row exist when their
        // callbacks use them.
        uiAction();
        presenter.CardAppPayWay();
        // Creates the order from the pay code alone. A token follows only if the reply carries a
        // pay config key.
        presenter.CreateCardAppPaymentOrder(createOrderBean.getPayCode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag that onResume adds, so keep-screen-on lasts only while this view exists.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        ll_payment_v4 = view.findViewById(R.id.ll_payment_v4);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {

        ll_payment_v4.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // With no payment order, go straight to the points page. With one, query its
                // result with isPay false. showCardAppPayWayResultUi then opens the tax invoice
                // page when resultType is 1 and the points page otherwise.
                if (resultBean==null){
                    getContainerView().goEcardPointsFragment(createOrderBean.getOrderCode(),createOrderBean.getTotalPoints());
                }else {
                    presenter.GetCardAppPaymentPayResult(resultBean.getOrdersCode(),false);
                }
            }
        });
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            getToolBarManager().setTitle("PAYMENT METHOD");
        }
        // Each flag hides one way to pay. The points flag hides the points row and the cash flag
        // hides the whole pay-way list, and both can be hidden at once.
        if (createOrderBean.isPointNotSupported()){
            ll_payment_v4.setVisibility(View.GONE);
        }else {
            ll_payment_v4.setVisibility(View.VISIBLE);
        }
        if (createOrderBean.isCashNotSupported()){
            mRecyclerView.setVisibility(View.GONE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EcardPaymentMethodAdapter();
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * 初始化参数
     */
    private void initArgs() {
    }


    @Override
    public void showCardAppPayWayUi(List<CardAppPayWayBean> data) {
        // A null reply keeps the previous list, but the adapter is refreshed either way.
        if (data!=null){
            list = data;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCardAppPayWayFailUi() {
    }

    /**
     * Null until showCreateCardAppPaymentOrderUi stores the created order. Its orders code is
     * reused for the token, the result queries and deletion on back.
     */
    private CreateCardAppPaymentOrderBean resultBean;
    @Override
    public void showCreateCardAppPaymentOrderUi(CreateCardAppPaymentOrderBean bean,String payConfigKeyId) {
        resultBean = bean;
        // The token is requested only when a key came with the reply. Otherwise a later row click
        // supplies the key through GetCardAppPaymentToken.
        if (!TextUtils.isEmpty(payConfigKeyId)){
            presenter.GetCardAppPaymentToken(bean.getOrdersCode(),payConfigKeyId);
        }

    }

    @Override
    public void showCreateCardAppPaymentOrderFailUi() {
    }

    @Override
    public void showCardAppPaymentTokenUi(CardAppPaymentToken bean) {
        // Opens the pay URL in SicWebViewActivity and handles its result asynchronously. The
        // arguments after the URL are passed as they stand.
        SicWebViewActivity.start(getActivity(),bean.getPayUrl(),"",true,-1L).subscribe(new Action1<Result<FragmentActivity>>() {
            @Override
            public void call(Result<FragmentActivity> result) {
               // RESULT_OK, RESULT_CANCELED and code 100 all query the result with isPay true, so
               // the queried result, not the activity's code, decides the next page. Any other
               // code does nothing.
               switch (result.resultCode()){
                   case Activity.RESULT_OK:
                       //@todo 支付成功
                       presenter.GetCardAppPaymentPayResult(resultBean.getOrdersCode(),true);
                       break;
                   case Activity.RESULT_CANCELED:
                       presenter.GetCardAppPaymentPayResult(resultBean.getOrdersCode(),true);
                       break;
                   case 100:
                       presenter.GetCardAppPaymentPayResult(resultBean.getOrdersCode(),true);
                       break;
               }
            }}, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors from the result stream are only printed, and the page stays where it is.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void showCardAppPaymentTokenFailUi() {

    }

    @Override
    public void showCardAppPayWayResultUi(CardAppPayWayResultBean bean,boolean isPay) {
        // With isPay true, only resultType 1 moves on, to the tax invoice page with its first flag
        // true. Any other type leaves the user here to pick again. With isPay false, as from the
        // points row, any other type goes to the points page.
        if (isPay){
            if (bean.getResultType()==1){
                //@todo 获取税票，跳转到
                getContainerView().goEcardTaxInvoiceFragment(createOrderBean.getOrderCode(),true,false);
            }
        }else {
            if (bean.getResultType()==1){
                //@todo 获取税票，跳转到
                getContainerView().goEcardTaxInvoiceFragment(createOrderBean.getOrderCode(),true,false);
            }else {
                getContainerView().goEcardPointsFragment(createOrderBean.getOrderCode(),createOrderBean.getTotalPoints());
            }
        }
    }

    public class EcardPaymentMethodAdapter extends RecyclerView.Adapter<EcardPaymentMethodVh> {

        @Override
        public EcardPaymentMethodVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return EcardPaymentMethodVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(EcardPaymentMethodVh holder, int position) {
            final CardAppPayWayBean bean = list.get(position);
            holder.tv_pay_name.setText(bean.getShowName());
            // A missing logo makes the icon INVISIBLE rather than GONE, so it keeps its space in
            // the row.
            if (!TextUtils.isEmpty(bean.getLogo())){
                new ImageBuilder().display(holder.iv_src, bean.getLogo());
                holder.iv_src.setVisibility(View.VISIBLE);
            }else {
                holder.iv_src.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {

                    // Only status 1 starts payment. Any other status shows the bean's tips text
                    // instead. With no order yet, the order is created with this row's pay config
                    // key and its callback then requests the token. With an order, the token is
                    // requested directly, so a second pick reuses the same order.
                    if (bean.getStatus()==1){
                        if (resultBean==null){
                            presenter.CreateCardAppPaymentOrder(createOrderBean.getPayCode(),bean.getPayConfigKeyId());
                        }else {
                            presenter.GetCardAppPaymentToken(resultBean.getOrdersCode(),bean.getPayConfigKeyId());
                        }
                    }else {
                        showInfo(bean.getShowTips());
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
     * Static, so holders keep no reference to the fragment. The item layout must supply
     * tv_pay_name and iv_src.
     */
    static class EcardPaymentMethodVh extends RecyclerView.ViewHolder {
        TextView tv_pay_name;
        ImageView iv_src;

        public EcardPaymentMethodVh(View itemView) {
            super(itemView);

            tv_pay_name = (TextView) itemView.findViewById(R.id.tv_pay_name);
            iv_src = (ImageView) itemView.findViewById(R.id.iv_src);
        }

        private static EcardPaymentMethodVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            return new EcardPaymentMethodVh(inflater.inflate(R.layout.ecard_pay_iten_iten, parent, false));
        }
    }

    /**
     * Carries the CreateOrderBean into the arguments under ARG_BEAN. As a Parcelable it writes and
     * reads only that bean.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardPaymentMethodFragment> implements Parcelable {

        private CreateOrderBean createOrderBean;

        public Builder(Context context, CreateOrderBean createOrderBean) {
            super(context);
            this.createOrderBean = createOrderBean;
        }

        @Override
        public EcardPaymentMethodFragment create() {
            EcardPaymentMethodFragment fragment = new EcardPaymentMethodFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(ARG_BEAN, createOrderBean);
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
            // Writes just the bean. The parcel constructor must read it back in the same order.
            dest.writeParcelable(this.createOrderBean, flags);
        }

        protected Builder(Parcel in) {
            // Reads with CreateOrderBean's class loader so the nested parcelable can be
            // instantiated.
            this.createOrderBean = in.readParcelable(CreateOrderBean.class.getClassLoader());
        }
    }
}
