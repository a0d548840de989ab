/*
 * Lists the shops that accept a given coupon type and returns the one the user taps as this
 * activity's result. The coupon type id and the currently chosen shop id come from the fragment
 * arguments that Builder.create stores. onViewCreated reads them, attaches the presenter and sends
 * one request, and the presenter's success or failure callback then fills the list and picks the
 * ViewAnimator child. Rows mark the shop whose id matches the one passed in. A tap puts the chosen
 * bean in the result Intent and finishes the activity.
 */
package com.welbelia.fun.ecard.view.page.booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.ShopListByCouponTypeIdBean;
import com.welbelia.fun.ecard.view.page.booking.other.presenter.GetShopListByCouponTypeIdPresenter;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.GetShopListByCouponTypeIdView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardSelectHotelFragment extends ECardBaseFragment  implements GetShopListByCouponTypeIdView{

    public static final String PAGE_TAG = EcardSelectHotelFragment.class.getSimpleName();


    public EcardSelectHotelFragment() {
    }

    /**
     * Read from the arguments in onViewCreated and sent with the first request and with each
     * retry.
     */
    private String couponTypeId;

    /**
     * Id of the shop chosen before, used only to mark its row; -1 when the arguments hold no such
     * key.
     */
    private long ShopId;


    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ecard_select_hotel_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // getArguments() must not be null here; Builder.create always sets arguments holding both
        // keys.
        couponTypeId = getArguments().getString("couponTypeId");
        // The -1 default only applies when the key is missing; a Builder made with the
        // context-only constructor still writes ShopId 0, so no row matches unless a shop's id is
        // 0.
        ShopId = getArguments().getLong("ShopId",-1);

        presenter = new GetShopListByCouponTypeIdPresenter();
        presenter.attachView(this);
        uiAction();
        // Child 1 is shown until a callback switches to 0, 2 or 3.
        viewAnimator.setDisplayedChild(1);
        presenter.GetShopListByCouponTypeId(couponTypeId);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the flag added in onResume.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        if (mSubscription != null) {

            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    RecyclerView mRecyclerView;




    View emptyTv,failTv;

    ViewAnimator viewAnimator;

    /**
     * Replaced whole by the success callback rather than filled in place, so it may be null after
     * a null result; getItemCount checks for that.
     */
    private List<ShopListByCouponTypeIdBean> list = new ArrayList<>();

    private SelectCouponsAdapter adapter;

    private Subscription mSubscription;

    GetShopListByCouponTypeIdPresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Before onCreateView there is no view, so the call is skipped.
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
        findViews(getView());
        initUI();
    }


    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);


        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = (View) view.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = (View) view.findViewById(R.id.failTv_ecard_fragment);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {



        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewAnimator.setDisplayedChild(1);
                presenter.GetShopListByCouponTypeId(couponTypeId);
            }
        });

        // A failed load can be retried from the fail view, which shows child 1 again and repeats
        // the same request.
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAnimator.setDisplayedChild(1);
                presenter.GetShopListByCouponTypeId(couponTypeId);
            }
        });

        // Replaces the retry listener set above, leaving the empty view inert
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }


    private void initViews() {

        getToolBarManager().setTitle("SELECT LOCATION");
        adapter = new SelectCouponsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);



    }

    @Override
    public void showGetShopListByCouponTypeIdSuccUi(List<ShopListByCouponTypeIdBean> datas) {
        // Swaps in the new list before notifying, so the adapter sees only the new data.
        list = datas;
        adapter.notifyDataSetChanged();
        // A null or empty result shows child 2, and rows appear only under child 0.
        if (datas != null && datas.size() > 0){
            viewAnimator.setDisplayedChild(0);
        }else {
            viewAnimator.setDisplayedChild(2);
        }

    }

    @Override
    public void showGetShopListByCouponTypeIdFailUi(boolean isNetConnError) {
        // A failure leaves the list as it was; the child chosen is 3 for a network error and 2
        // otherwise.
        if (isNetConnError){
            viewAnimator.setDisplayedChild(3);
        }else {
            viewAnimator.setDisplayedChild(2);
        }
    }


    /**
     * Binds rows from the fragment's list field, which is read again on each bind, so a swapped
     * list shows after notifyDataSetChanged.
     */
    public class SelectCouponsAdapter extends RecyclerView.Adapter<SelectHotelVh> {


        @Override
        public SelectHotelVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return SelectHotelVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(SelectHotelVh holder, final int position) {
            holder.tvName.setText(list.get(position).getShopName());

            // Only the row whose shop id equals the passed-in ShopId shows the mark; INVISIBLE
            // rather than GONE keeps the row layout the same on every row.
            if (ShopId == list.get(position).getShopId()) {
                holder.iv.setVisibility(View.VISIBLE);
            } else {
                holder.iv.setVisibility(View.INVISIBLE);
            }

            // The debounced listener stops a quick double tap from setting the result and
            // finishing twice.
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    Intent intent = new Intent();
                    // The cast needs the bean class to implement Serializable, or it throws at tap
                    // time; the caller reads the choice back under the "bean" key.
                    intent.putExtra("bean", (Serializable) list.get(position));
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();

                }
            });

        }

        @Override
        public int getItemCount() {
            // The list can be null after a null success result, so a null list counts as zero
            // rows.
            return null == list ? 0 : list.size();
        }
    }

    static class SelectHotelVh extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tvName;


        public SelectHotelVh(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_src);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }

        private static SelectHotelVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new SelectHotelVh(inflater.inflate(R.layout.ecard_select_hotel_item, parent, false));
        }
    }


    /**
     * Holds the coupon type id and the chosen shop id and hands them to the fragment through its
     * argument Bundle.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardSelectHotelFragment> implements Parcelable {

        private String couponTypeId;

        private long ShopId;

        /**
         * Leaves couponTypeId null and ShopId 0, and create still writes both to the arguments.
         */
        public Builder(Context mContext) {
            super(mContext);
        }
        public Builder(Context mContext, String couponTypeId, long ShopId) {
            super(mContext);
            this.couponTypeId = couponTypeId;
            this.ShopId = ShopId;
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public EcardSelectHotelFragment create() {
            EcardSelectHotelFragment fragment = new EcardSelectHotelFragment();
            Bundle args = new Bundle();
            args.putString("couponTypeId", couponTypeId);
            args.putLong("ShopId", ShopId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order written here must match the order read in the Parcel constructor
            // below.
            dest.writeString(couponTypeId);
            dest.writeLong(ShopId);
        }

        protected Builder(Parcel in) {
            couponTypeId = in.readString();
            ShopId = in.readLong();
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
