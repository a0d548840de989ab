/*
 * Shows the payment methods for a points order and carries the payment through. When the view is
 * created it loads the pay ways and starts creating a payment order without a pay config key. Row
 * taps and the presenter callbacks share `resultBean`, `creatingOrder` and
 * `pendingPayConfigKeyId`, and between them decide whether a tap starts an order, waits for one,
 * or asks for a payment token. The token's pay URL opens in a web activity, and when that returns
 * the payment result is queried. A successful result of type 1 moves on to the tax invoice page.
 * Back press asks for confirmation and deletes any created order before finishing.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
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
import com.welbelia.fun.ecard.model.bean.CreatePointsOrderBean;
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

import rx.Observable;
import rx.functions.Action1;

import rx_activity_result.Result;

public class EcardPaymentMethodPointsFragment extends ECardBaseFragment implements
        CardAppPayWayView {

    public static final String PAGE_TAG = EcardPaymentMethodPointsFragment.class.getSimpleName();

    public static final String ARG_BEAN = "ARG_BEAN";
    public static final String ARG_IS = "ARG_IS";

    /**
     * Comes from the arguments; its pay code is sent with every order creation call, and its order
     * code is passed on to the tax invoice page.
     */
    CreatePointsOrderBean createOrderBean;
    /**
     * Read from ARG_IS and only forwarded to the tax invoice page.
     */
    boolean is_points;
    private CardAppPayWayPresenter presenter;
    private EcardPaymentMethodAdapter adapter;
    /**
     * Backing data for the adapter, read on every bind; it starts empty, so the list shows no rows
     * until the pay ways arrive.
     */
    List<CardAppPayWayBean> list=new ArrayList<>();
    /**
     * Null until an order creation succeeds. Once set, row taps request tokens against its orders
     * code, and a confirmed back press deletes it.
     */
    private CreateCardAppPaymentOrderBean resultBean;
    /**
     * True while a create request is outstanding. It is set before each create call and cleared by
     * both the success and the failure callback.
     */
    private boolean creatingOrder;
    /**
     * Holds the key of a row tapped while a create was running. Whichever create callback comes
     * next consumes it and resets it to null.
     */
    private String pendingPayConfigKeyId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_payment_method_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        is_points = getArguments().getBoolean(ARG_IS);
        createOrderBean = getArguments().getParcelable(ARG_BEAN);
        presenter = new CardAppPayWayPresenter();
        presenter.attachView(this);
        // `getView()` is only non-null after `onCreateView`, so the views and the adapter are set
        // up here. The adapter must exist before `showCardAppPayWayUi` calls
        // `notifyDataSetChanged`.
        uiAction();
        presenter.CardAppPayWay();
        // Set before the request so that taps arriving while it runs are stored as pending rather
        // than starting a second create.
        creatingOrder = true;
        presenter.CreateCardAppPaymentOrder(createOrderBean.getPayCode());
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so the activity only finishes from the dialog's
        // confirm button. The cancel button does nothing and leaves the page open.
        presenter.showDialog(getString(R.string.Cancel_payment), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (presenter!=null && resultBean!=null) {
                    // The order is deleted only if creation has already succeeded; otherwise the
                    // page just finishes.
                    presenter.DeleteCardAppPaymentOrder(resultBean.getOrdersCode());
                    getActivity().finish();
                }else {
                    getActivity().finish();
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with `onResume`, so the screen stays on only while this page is showing.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //===============data===startt=============================================

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    //===============data===end===============================================
    //===============ui===start===============================================

    void uiAction() {
        findViews(getView());
        initUI();
    }

    RecyclerView mRecyclerView;
    private View ll_payment_v4;
    private void findViews(View view) {
        mRecyclerView=view.findViewById(R.id.rv_view);
        ll_payment_v4=view.findViewById(R.id.ll_payment_v4);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        // This section is always hidden on this page.
        ll_payment_v4.setVisibility(View.GONE);
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            getToolBarManager().setTitle("PAYMENT METHOD");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new EcardPaymentMethodAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showCardAppPayWayUi(List<CardAppPayWayBean> list) {
        // A null list keeps the previous rows but still refreshes the adapter.
        if (list!=null) {
            this.list=list;
        }
        adapter.notifyDataSetChanged();
    }
    //===============ui===end======================================================

    @Override
    public void showCardAppPayWayFailUi() {

    }

    @Override
    public void showCreateCardAppPaymentOrderUi(CreateCardAppPaymentOrderBean resultBean,  String payConfigKeyId) {
        this.resultBean=resultBean;
        creatingOrder = false;
        // The initial create call passes no pay config key, so an empty key means no pay way was
        // chosen yet, unless a row was tapped while the order was being created.
        if (TextUtils.isEmpty(payConfigKeyId)) {
            payConfigKeyId = pendingPayConfigKeyId;
        }
        // The pending key is cleared in every case, so it is used at most once. For example, a row
        // with key K tapped during the initial create stores K; this callback then gets an empty
        // key, takes K, clears it, and requests a token for the new orders code with K.
        pendingPayConfigKeyId = null;
        if (!TextUtils.isEmpty(payConfigKeyId)) {
            presenter.GetCardAppPaymentToken(resultBean.getOrdersCode(),payConfigKeyId);
        }
    }

    @Override
    public void showCreateCardAppPaymentOrderFailUi() {
        // With a pending tap, the create is retried with that key. Without one, the page waits,
        // and the next tap creates the order because `resultBean` is still null.
        creatingOrder = false;
        if (pendingPayConfigKeyId != null) {
            String key = pendingPayConfigKeyId;
            pendingPayConfigKeyId = null;
            creatingOrder = true;
            presenter.CreateCardAppPaymentOrder(createOrderBean.getPayCode(), key);
        }
    }

    @Override
    public void showCardAppPaymentTokenUi(CardAppPaymentToken bean) {
        // The returned Observable emits once the web activity finishes, carrying its result code.
        Observable<Result<FragmentActivity>> result = SicWebViewActivity.start(getActivity(), bean.getPayUrl(), "", true, -1);
        result.subscribe(new Action1<Result<FragmentActivity>>() {
            @Override
            public void call(Result<FragmentActivity> activityResult) {
                // Query the payment result whenever the web payment page returns
                switch (activityResult.resultCode()) {
                    case Activity.RESULT_OK:
                        presenter.GetCardAppPaymentPayResult(resultBean.getOrdersCode(),true);
                        break;
                    case 100:
                        presenter.GetCardAppPaymentPayResult(resultBean.getOrdersCode(),true);
                        break;
                    case Activity.RESULT_CANCELED:
                        presenter.GetCardAppPaymentPayResult(resultBean.getOrdersCode(),true);

                        break;
                    default:
                        break;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors from the result stream are only printed; the page stays as it is.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void showCardAppPaymentTokenFailUi() {

    }

    @Override
    public void showCardAppPayWayResultUi(CardAppPayWayResultBean bean, boolean isSuccess) {
        // Navigation needs both the success flag and result type 1. Any other outcome leaves the
        // user here, where another tap requests a new token against the same order.
        if(isSuccess&&bean.getResultType()==1){
            getContainerView().goEcardTaxInvoiceFragment(createOrderBean.getOrderCode(),is_points,true);
        }
    }

    /**
     * An inner class, so it can read the fragment's current `list` and order state. Replacing
     * `list` and calling `notifyDataSetChanged` is therefore enough to refresh it.
     */
    public class EcardPaymentMethodAdapter extends RecyclerView.Adapter<EcardPaymentMethodVh>{

        @Override
        public EcardPaymentMethodVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return EcardPaymentMethodVh.newHolder(LayoutInflater.from(getActivity()),parent);
        }

        @Override
        public void onBindViewHolder(EcardPaymentMethodVh holder, int position) {
            // This row's bean is captured by the click listener, and each rebind replaces the
            // listener, so a tap always acts on the row's current item.
            CardAppPayWayBean bean = list.get(position);
            holder.tv_pay_name.setText(bean.getShowName());
            new ImageBuilder().display(holder.iv_src,bean.getLogo());
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    // Only status 1 rows start payment; any other status shows that pay way's tip
                    // text instead.
                    if (bean.getStatus() == 1) {
                        // If an order creation is still running, the chosen key is kept for when it
                        // returns. If it failed, the order is created now with the chosen key.
                        // Otherwise the existing order is reused, so repeated taps never create a
                        // second order.
                        if (resultBean==null) {
                            if (creatingOrder) {
                                pendingPayConfigKeyId = bean.getPayConfigKeyId();
                            } else {
                                creatingOrder = true;
                                presenter.CreateCardAppPaymentOrder(createOrderBean.getPayCode(),bean.getPayConfigKeyId());
                            }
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
     * Looks up the row's views once, in the constructor, so binding only sets their content.
     */
    static class EcardPaymentMethodVh extends RecyclerView.ViewHolder{
        TextView tv_pay_name;
        ImageView iv_src;

        public EcardPaymentMethodVh(View itemView) {
            super(itemView);
            tv_pay_name=itemView.findViewById(R.id.tv_pay_name);
            iv_src=itemView.findViewById(R.id.iv_src);
        }

        private static EcardPaymentMethodVh newHolder(
                LayoutInflater inflater, ViewGroup parent) {
            // Inflated against the parent with attachToRoot false, so the parent's layout params
            // apply and RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.ecard_pay_iten_iten, parent, false);
            EcardPaymentMethodVh holder = new EcardPaymentMethodVh(view);
            return holder;
        }
    }

    /**
     * Create a builder for {@link EcardPaymentMethodPointsFragment}.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardPaymentMethodPointsFragment> implements Parcelable {
        /**
         * `create` puts both values into the fragment's arguments, under the keys the fragment
         * reads in `onViewCreated`.
         */
        CreatePointsOrderBean bean;
        boolean is;

        public Builder(Context context, CreatePointsOrderBean bean, boolean is) {
            super(context);
            this.bean=bean;
            this.is=is;
        }

        @Override
        public EcardPaymentMethodPointsFragment create() {
            Bundle args = new Bundle();
            args.putParcelable(ARG_BEAN,bean);
            args.putBoolean(ARG_IS,is);
            EcardPaymentMethodPointsFragment fragment = new EcardPaymentMethodPointsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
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
            dest.writeParcelable(this.bean, flags);
            // The write order here must match the read order in `Builder(Parcel)`: the bean first,
            // then the flag as byte 1 or 0.
            dest.writeByte(this.is ? (byte) 1 : (byte) 0);
        }

        /**
         * Restores the fields in the same order `writeToParcel` wrote them.
         */
        protected Builder(Parcel in) {
            this.bean = in.readParcelable(CreatePointsOrderBean.class.getClassLoader());
            this.is = in.readByte() != 0;
        }

        /**
         * Required for Parcelable, so a parceled Builder can be rebuilt through `Builder(Parcel)`.
         */
        public final static Creator<Builder> CREATOR = new Creator<Builder>() {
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
