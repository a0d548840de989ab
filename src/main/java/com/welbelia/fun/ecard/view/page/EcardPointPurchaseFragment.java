/*
 * Shows one points sale item and lets the user start buying it. When the view is created it
 * requests the item's detail by the face value id from its argument bean. When the detail arrives
 * it fills in the image, name, prices and HTML description. The save button calls the presenter's
 * `GetPointSaleList` with that id. A `CreatePointsOrderBean` delivered with result type 0 opens
 * the payment method page, passing on the ARG_IS flag; any other type shows its message.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.CreatePointsOrderBean;
import com.welbelia.fun.ecard.model.bean.PointSaleBean;
import com.welbelia.fun.ecard.model.bean.PointsBean;
import com.welbelia.fun.ecard.presenter.ECardCreatePointsOrderPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.CreatePointsOrderView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class EcardPointPurchaseFragment extends ECardBaseFragment implements
        CreatePointsOrderView {

    public static final String PAGE_TAG = EcardPointPurchaseFragment.class.getSimpleName();

    /**
     * The key strings only need to match between this class's `Builder` and `onViewCreated`.
     */
    public static final String ARG_BEAN = "ARG_Bean";
    public static final String ARG_IS = "ARG_IS";
    public static final String ARG_IS_BUY = "ARG_IS_BUY";
    /**
     * Null until the detail response arrives. The save click and `initViews` both check it before
     * using it.
     */
    private PointsBean pointSaleBean;
    private ECardCreatePointsOrderPresenter presenter;
    /**
     * Not read on this page except to pass on to the payment method page.
     */
    private boolean is;
    /**
     * When true, both buy sections are hidden.
     */
    private boolean is_buy;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_point_purchase_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument bean only supplies the face value id; everything displayed comes from the
        // detail response.
        PointSaleBean bean=getArguments().getParcelable(ARG_BEAN);
        is=getArguments().getBoolean(ARG_IS);
        is_buy=getArguments().getBoolean(ARG_IS_BUY,false);
        presenter = new ECardCreatePointsOrderPresenter();
        presenter.attachView(this);
        // This first `initViews` run happens before any detail exists. It hides the buy sections
        // if needed and returns early; `showGetPointSaleDetailUi` runs it again to fill the
        // content.
        uiAction();
        presenter.GetPointSaleDetail(bean.getIntegralFaceValueId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    private View iv_return;
    ImageView iv;
    TextView tvName;
    WebView web_view;
    TextView tv_subtotal;
    TextView tv_total;
    TextView tv_total_v2;
    private View tv_save;
    View ll_buy_v1;
    View ll_buy_v2;
    private void findViews(View view) {
        iv_return=view.findViewById(R.id.iv_return);
        iv=view.findViewById(R.id.iv);
        tvName=view.findViewById(R.id.tv_name);
        web_view=view.findViewById(R.id.web_view);
        tv_subtotal=view.findViewById(R.id.tv_subtotal);
        tv_total=view.findViewById(R.id.tv_total);
        tv_total_v2=view.findViewById(R.id.tv_total_v2);
        tv_save=view.findViewById(R.id.tv_save);
        ll_buy_v1=view.findViewById(R.id.ll_buy_v1);
        ll_buy_v2=view.findViewById(R.id.ll_buy_v2);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        tv_save.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Taps made before the detail arrives are ignored.
                if (pointSaleBean != null) {
                    presenter.GetPointSaleList(pointSaleBean.getIntegralFaceValueId());
                }
            }
        });
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            getToolBarManager().dismissToolBarView();
        }
        // Visibility is only ever set to GONE here, which is enough because `is_buy` is fixed for
        // the fragment's life.
        if (is_buy) {
            ll_buy_v1.setVisibility(View.GONE);
            ll_buy_v2.setVisibility(View.GONE);
        }
        if (pointSaleBean==null) {
            return;
        }
        tvName.setText(pointSaleBean.getName());
        new ImageBuilder().display(iv, pointSaleBean.getImageUrl());
        // Full screen width, height at a 310:230 aspect ratio
        int width = getResources().getDisplayMetrics().widthPixels;
        // Multiplying before dividing keeps integer precision. For example, a width of 1080 gives
        // 1080 * 230 = 248400, and 248400 / 310 = 801 after truncation.
        int height = width * 230 / 310;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = height;
        params.width = width;
        iv.setLayoutParams(params);
        // Opens a preview with a one-item list starting at index 0; an empty image URL does
        // nothing.
        iv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String src = pointSaleBean.getImageUrl();
                if (!TextUtils.isEmpty(src)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(src);
                    ImageModule.getInstance()
                            .showMultiImagePreviewPage(getActivity(), list,
                                    0);
                }
            }
        });
        // The same money string fills the subtotal and both totals, each with " THB" appended.
        tv_subtotal.setText(pointSaleBean.getSellMoneyStr() + " THB");
        tv_total.setText(pointSaleBean.getSellMoneyStr() + " THB");
        tv_total_v2.setText(pointSaleBean.getSellMoneyStr() + " THB");
        // An empty description hides the web view, but the load below still runs with that
        // content.
        if (TextUtils.isEmpty(pointSaleBean.getPointDesc())) {
            web_view.setVisibility(View.GONE);
        }
        web_view.loadDataWithBaseURL(null, pointSaleBean.getPointDesc(),
                "text/html", "utf-8", null);
    }

    @Override
    public void showECardCreatePointsOrderUi(CreatePointsOrderBean bean) {
        // Only result type 0 moves on to payment; any other type shows the result message and
        // keeps the user on this page.
        if (bean.getResultType()==0) {
            getContainerView().goEcardPaymentMethodPointsFragment(bean,is);
        }else {
            showInfo(bean.getResultMessage());
        }
    }

    @Override
    public void showGetPointSaleDetailUi(PointsBean bean) {
        // Storing the bean before calling `initViews` matters, because `initViews` returns early
        // while it is null. Each later call refills the texts and replaces the image click
        // listener.
        pointSaleBean = bean;
        initViews();
    }
    //===============ui===end======================================================

    /**
     * Create a builder for {@link EcardPointPurchaseFragment}.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardPointPurchaseFragment> implements Parcelable {
        /**
         * `create` copies these into the fragment's arguments, and they are also parceled so the
         * builder itself can be restored.
         */
        private PointSaleBean bean;
        private boolean is;
        private boolean is_buy;

        public Builder(Context context, PointSaleBean bean, boolean is,boolean is_buy) {
            super(context);
            this.bean = bean;
            this.is = is;
            this.is_buy = is_buy;
        }

        @Override
        public EcardPointPurchaseFragment create() {
            Bundle args = new Bundle();
            args.putParcelable(ARG_BEAN, bean);
            args.putBoolean(ARG_IS, is);
            args.putBoolean(ARG_IS_BUY, is_buy);
            EcardPointPurchaseFragment fragment = new EcardPointPurchaseFragment();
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
            // The write order must match the read order in `Builder(Parcel)`: the bean, then `is`,
            // then `is_buy`, each flag as byte 1 or 0.
            dest.writeParcelable(this.bean, flags);
            dest.writeByte(this.is ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_buy ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads the fields in the same order `writeToParcel` wrote them; `is_buy` comes last.
         */
        protected Builder(Parcel in) {
            this.bean = in.readParcelable(PointSaleBean.class.getClassLoader());
            this.is = in.readByte() != 0;
            this.is_buy = in.readByte() != 0;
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
