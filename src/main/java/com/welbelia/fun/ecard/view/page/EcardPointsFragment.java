/*
 * Shows a points-redemption page that compares the user's points balance with the points an order
 * needs, and lists point packages that can be bought in a three-column grid. The order code and
 * required points come in through arguments set by the nested Builder and are read in
 * onViewCreated. onViewCreated then creates and attaches the two presenters, and onResume asks
 * both for data on every resume. The presenters call back into the show methods, which fill the
 * balance views, the shared list behind the adapter and the ViewAnimator state. Confirming a
 * dialog on the submit button or on a grid item hands control to the container view for the next
 * page.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.ecard.dialog.ECardPointsDialog;
import com.welbelia.fun.ecard.dialog.ECardPointsV2Dialog;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.MyPointsBean;
import com.welbelia.fun.ecard.model.bean.PointSaleBean;
import com.welbelia.fun.ecard.model.bean.PointSaleListBean;
import com.welbelia.fun.ecard.presenter.ECardGetMyPointsPresenter;
import com.welbelia.fun.ecard.presenter.ECardGetPointSalePresenter;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Money;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardGetMyPointsView;
import com.welbelia.fun.ecard.view.inter.ECardPointSaleListView;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class EcardPointsFragment extends ECardBaseFragment implements ECardGetMyPointsView, ECardPointSaleListView {

    /**
     * Tag returned by Builder.getPageTag to identify this page.
     */
    public final static String PAGE_TAG = EcardPointsFragment.class.getSimpleName();
    public final static String ARG_ORDERCODE = "ARG_ORDERCODE";
    public final static String ARG_POINTS = "ARG_POINTS";

    /**
     * Set from ARG_ORDERCODE in onViewCreated and passed on unchanged when the redemption is
     * confirmed.
     */
    private String OrderCode;
    /**
     * Points the order needs, from ARG_POINTS; it is the threshold that the balance in bean is
     * compared against.
     */
    private int points;
    /**
     * Latest balance from the points presenter; it stays null until the first response, so the
     * submit button does nothing until then.
     */
    private MyPointsBean bean;

    private View iv_return;
    private View tv_submit;
    private TextView tv_points;
    private TextView tv_my_points_v1;
    private TextView tv_my_points_v2;
    private View ll_my_points_v1;
    private View ll_my_points_v2;
    private TextView tv_my_points_describe;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_points_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments is assumed non-null here, which holds when the fragment is built through
        // Builder.create.
        OrderCode = getArguments().getString(ARG_ORDERCODE);
        points = getArguments().getInt(ARG_POINTS);

        // The presenters must exist before onResume runs, because onResume calls both of them
        // directly.
        presenter = new ECardGetMyPointsPresenter();
        presenter.attachView(this);
        eCardGetPointSalePresenter = new ECardGetPointSalePresenter();
        eCardGetPointSalePresenter.attachView(this);

        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen on only while the page is resumed; onDestroyView clears the same flag.
        getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both requests run again on each resume, so returning from a purchase page shows a fresh
        // balance and list, and the list restarts at page 1.
        presenter.GetMyPoints(true);
        eCardGetPointSalePresenter.GetPointSaleList(true, 1, "");
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView is non-null here because uiAction is only called from onViewCreated, after the
        // layout has been inflated.
        findViews(getView());
        initUI();
    }

    /**
     * 初始化View
     */
    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        tv_submit = view.findViewById(R.id.tv_submit);
        tv_points = (TextView) view.findViewById(R.id.tv_points);
        tv_my_points_v1 = (TextView) view.findViewById(R.id.tv_my_points_v1);
        tv_my_points_v2 = (TextView) view.findViewById(R.id.tv_my_points_v2);
        ll_my_points_v1 = view.findViewById(R.id.ll_my_points_v1);
        ll_my_points_v2 = view.findViewById(R.id.ll_my_points_v2);
        tv_my_points_describe = (TextView) view.findViewById(R.id.tv_my_points_describe);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_list);
        nsvView = (NestedScrollView) view.findViewById(R.id.nsv_view);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = view.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = view.findViewById(R.id.failTv_ecard_fragment);
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * 设置监听事件
     */
    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only once a balance has loaded and it covers the required points. For
                // example, with 500 required, a balance of 800 opens the dialog and a balance of
                // 300 does nothing.
                if (bean != null && bean.getPoints() >= points) {
                    ECardPointsDialog dialog = new ECardPointsDialog(getActivity(), points);
                    dialog.OnClickItem(new OnClickItemListener() {
                        @Override
                        public void OnClickItem(int code) {
                            if (code == DialogInterface.BUTTON_POSITIVE) {
                                // Passes the user's whole balance from bean, not the required
                                // points field, to the confirmation page.
                                getContainerView().goEcardOrderConfirmationFragment(OrderCode, bean.getPoints());
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses the two-argument overload and reloads page 1; the retry and
                // resume calls use the three-argument form with true first.
                eCardGetPointSalePresenter.GetPointSaleList(1, "");
            }
        });
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eCardGetPointSalePresenter.GetPointSaleList(true, 1, "");
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eCardGetPointSalePresenter.GetPointSaleList(true, 1, "");
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        if (getToolBarManager() != null) {
            getToolBarManager().dismissToolBarView();
        }
        // The same Ecard_Helper_Money helper also formats each item's face value and sell money in
        // the adapter.
        tv_points.setText("" + Ecard_Helper_Money.Date_Transform_ToDateTime(points));

        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The grid has three columns, and with nested scrolling off the list scrolls as part of
        // the surrounding NestedScrollView.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new EcardPointsAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 初始化参数
     */
    private void initArgs() {
    }

    /**
     * Besides filling the balance text, it switches between two layouts and button backgrounds
     * depending on whether the balance reaches the required points. This is the visual side of the
     * same check the submit click makes.
     */
    @Override
    public void showGetCartCountUi(MyPointsBean bean) {
        this.bean = bean;
        tv_my_points_v1.setText("" + bean.getPointsStr());
        tv_my_points_v2.setText("" + bean.getPointsStr());
        if (bean.getPoints() >= points) {
            ll_my_points_v1.setVisibility(View.VISIBLE);
            ll_my_points_v2.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space of the description, so the layout does
            // not shift between the two states.
            tv_my_points_describe.setVisibility(View.INVISIBLE);
            tv_submit.setBackgroundResource(R.drawable.pub_ecard_promotion_shape_light_btn);
        } else {
            ll_my_points_v1.setVisibility(View.GONE);
            ll_my_points_v2.setVisibility(View.VISIBLE);
            tv_my_points_describe.setVisibility(View.VISIBLE);
            tv_submit.setBackgroundResource(R.drawable.pub_shape_dark_btn_v6);
        }
    }

    private ECardGetMyPointsPresenter presenter;
    private ECardGetPointSalePresenter eCardGetPointSalePresenter;
    private EcardPointsAdapter adapter;
    /**
     * Shared between this fragment and the adapter. The adapter reads it by position, so it must
     * only change together with a notify call.
     */
    private List<PointSaleBean> list = new ArrayList<>();

    /**
     * Page 1 replaces the list; other pages append to it. A null or empty result adds nothing, so
     * an empty page 2 keeps the earlier items and still shows child 0. The refresh spinner is
     * stopped first on every response.
     */
    @Override
    public void showECardPointSaleListUi(PointSaleListBean bean, int page) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (page == 1) {
            list.clear();
        }
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            list.addAll(bean.getList());
        }
        adapter.notifyDataSetChanged();

        if (list != null && list.size() > 0) {
            // ViewAnimator children, by the calls in this class: 0 is the list, 1 loading, 2
            // empty, 3 failure.
            viewAnimator.setDisplayedChild(0);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void showLoadingECardPointSaleListUi() {
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyECardPointSaleListUi() {
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailECardPointSaleListUi() {
        viewAnimator.setDisplayedChild(3);
    }

    /**
     * Inner class so that it can read the fragment's list and open dialogs with getActivity.
     */
    public class EcardPointsAdapter extends RecyclerView.Adapter<EcardPointsVh> {

        @Override
        public EcardPointsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return EcardPointsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(EcardPointsVh holder, final int position) {
            // Face values are shown with a leading plus sign, as points to be added.
            holder.tvFaceValue.setText("+" + Ecard_Helper_Money.Date_Transform_ToDateTime(list.get(position).getFaceValue()));
            // Debounced so that a quick double tap does not open two dialogs.
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The dialog gets the item's face value text and its price with a "THB "
                    // prefix.
                    ECardPointsV2Dialog dialog = new ECardPointsV2Dialog(getActivity(), list.get(position).getFaceValueStr(), "THB " + Ecard_Helper_Money.Date_Transform_ToDateTime(list.get(position).getSellMoney()));
                    dialog.OnClickItem(new OnClickItemListener() {
                        @Override
                        public void OnClickItem(int code) {
                            if (code == DialogInterface.BUTTON_POSITIVE) {
                                // position is captured when the row is bound, so the click uses
                                // whatever item sits at that index in list at the time of the
                                // click.
                                getContainerView().goEcardPointPurchaseFragment(list.get(position), true, false);
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Static holder that inflates ecard_points_item and keeps its two text views.
     */
    static class EcardPointsVh extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvFaceValue;

        public EcardPointsVh(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvFaceValue = (TextView) itemView.findViewById(R.id.tv_face_value);
        }

        private static EcardPointsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new EcardPointsVh(inflater.inflate(R.layout.ecard_points_item, parent, false));
        }

    }

    private int pos = -1;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView nsvView;
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;

    /**
     * Captures the order code and required points, and is Parcelable so it can itself be saved and
     * restored. create copies both values into the argument bundle that onViewCreated reads.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardPointsFragment>
            implements Parcelable {

        public Builder(Context context, String OrderCode, int points) {
            super(context);
            this.OrderCode = OrderCode;
            this.points = points;
        }

        @Override
        public EcardPointsFragment create() {
            EcardPointsFragment fragment = new EcardPointsFragment();
            Bundle args = new Bundle();
            args.putString(ARG_ORDERCODE, this.OrderCode);
            args.putInt(ARG_POINTS, this.points);
            // The keys here must match the ones read in onViewCreated; a missing ARG_POINTS would
            // read as 0 there.
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        private String OrderCode;
        private int points;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the fields in this order; the Parcel constructor must read them back in the
            // same order, string first and then int.
            dest.writeString(this.OrderCode);
            dest.writeInt(this.points);
        }

        /**
         * Rebuilds the fields from a parcel through CREATOR.
         */
        protected Builder(Parcel in) {
            this.OrderCode = in.readString();
            this.points = in.readInt();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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
