/*
 * Shows the user's e-card shopping cart: a fragment that loads the cart through
 * ECardCartPresenter, draws each entry as a swipeable RecyclerView row, and shows the totals, an
 * order button and an HTML rules text. onViewCreated creates and attaches the presenter, binds the
 * views and then asks for the list. The presenter answers through the ECardCartView callbacks,
 * which switch a ViewAnimator between content (child 0), loading (1), empty (2) and failure (3).
 * Row buttons send add, remove and delete requests through the same presenter. The static isPay
 * flag, set after a successful load, makes onResume reload the cart.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.ecard.model.bean.EcardCartBean;
import com.welbelia.fun.ecard.model.bean.EcardCartListBean;
import com.welbelia.fun.ecard.presenter.ECardCartPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardCartView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class EcardMyCartFragment extends ECardBaseFragment implements ECardCartView {

    /**
     * Simple class name, handed out by Builder.getPageTag as this page's identifier.
     */
    public static final String PAGE_TAG = EcardMyCartFragment.class.getSimpleName();
    private View iv_return;
    private ViewAnimator viewAnimator;

    TextView tv_save;

    TextView tvResultMessage;



    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView nsvView;
    RecyclerView mRecyclerView;
    View ll_sell_money;
    TextView tvSellMoney;
    TextView tvName;
    WebView web_view;
    TextView tvMyOrder;
    View tv_Add_More;
    View iv_Add_More;
    private ECardCartPresenter mECardCartPresenter;
    private EcardMyCartAdapter adapter;
    private EcardCartListBean detailBean;
    /**
     * Adapter data; showGetCartListUi replaces this reference with the presenter's list instead of
     * editing it, so the adapter reads whichever list was assigned last.
     */
    private List<EcardCartBean> list =new ArrayList();
    /**
     * Static, so it is shared by every instance; showGetCartListUi sets it to true and nothing in
     * this class sets it back to false, so after any successful load each later onResume reloads
     * the cart.
     */
    public static boolean isPay=false;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists; dataAction only delegates to initArgs.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ecard_my_shopping_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before the first GetCartList call below and before onResume,
        // which also uses it.
        mECardCartPresenter =new ECardCartPresenter();
        mECardCartPresenter.attachView(this);

        uiAction();
        // The first load passes true, while swipe-to-refresh calls the no-argument overload.
        mECardCartPresenter.GetCartList(true);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // getView() is null before onCreateView, so the visibility change is skipped until the
        // view exists.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keep-screen-on flag that onResume adds to the host window.
        this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen awake while this page is in the foreground.
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // True after a successful load, so coming back to this page fetches the cart again and
        // picks up changes made on other pages.
        if(isPay){
            mECardCartPresenter.GetCartList(true);
        }

    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is only non-null after onCreateView has returned, which is why uiAction runs
        // from onViewCreated and not from onAttach.
        findViews(getView());
        initUI();
    }

    /**
     * 从layout中查找View
     *
     * @param rootView
     */
    private void findViews(View rootView) {
        iv_return = rootView.findViewById(R.id.iv_return);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_list);
        nsvView = (NestedScrollView) rootView.findViewById(R.id.nsv_view);
        tv_save = (TextView) rootView.findViewById(R.id.tv_save);
        tvResultMessage = (TextView) rootView.findViewById(R.id.tvResultMessage);
        viewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_ecard_fragment);
        tvSellMoney = (TextView) rootView.findViewById(R.id.tv_sell_money);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        web_view =  rootView.findViewById(R.id.web_view);
        tvMyOrder =  rootView.findViewById(R.id.tv_my_order);
        tv_Add_More = rootView.findViewById(R.id.tv_Add_More);
        iv_Add_More = rootView.findViewById(R.id.ll_Add_More);
        ll_sell_money = rootView.findViewById(R.id.ll_sell_money);
    }

    private void initUI() {

        // 初始化View数据
        initViews();

        // 设置View的交互事件
        setOnInteractListener();
    }


    private void setOnInteractListener() {
        //返回
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // 下单
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // detailBean holds the last result passed to showGetCartListUi and is handed to
                // the order summary page as it stands.
                getContainerView().goEcardCartOrderSummaryFragment(detailBean,null);
            }
        });
        // 跳转商城
        tv_Add_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getContainerView().goEcardMarketPlaceFragment(0);
            }
        });
        // 跳转商城
        iv_Add_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getContainerView().goEcardMarketPlaceFragment(0);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by this gesture is stopped in showGetCartListUi.
                mECardCartPresenter.GetCartList();
            }
        });



        // The list and the WebView both sit inside the NestedScrollView; turning off their focus
        // and nested scrolling lets the outer view scroll them as one page and stops either from
        // taking focus and jumping the scroll position.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        web_view.setFocusable(false);
        web_view.setNestedScrollingEnabled(false);

        // 滚动监听
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int scroll =  v.getChildAt(0).getMeasuredHeight();
                int height =  v.getMeasuredHeight();

            }
        });

    }



    private void initViews() {
        // The toolbar is hidden because this layout has its own return button.
        if (getToolBarManager() != null) {
            getToolBarManager().dismissToolBarView();
        }
        // The adapter reads the fragment's list field, which is empty until the first load.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new EcardMyCartAdapter();
        mRecyclerView.setAdapter(adapter);

        ECardQrCodeBean.UserInfoBean bean= MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
        // Falls back to a plain "Hello" only when both English names are empty; otherwise both
        // parts are joined with a single space.
        if(TextUtils.isEmpty(bean.getFirstNameEng())&&TextUtils.isEmpty(bean.getLastNameEng())){
            tvName.setText("Hello");
        }else{
            tvName.setText("Hello, "+bean.getFirstNameEng()+" "+bean.getLastNameEng());

        }
        //设置WebView透明
        web_view.setBackgroundColor(0x00000000);


    }

    /**
     * Inner, not static, so it can read the fragment's current list and presenter directly.
     */
    public class EcardMyCartAdapter extends RecyclerView.Adapter<EcardMyCartVh>{

        @Override
        public EcardMyCartVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return EcardMyCartVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(EcardMyCartVh holder, int position) {
            // Listeners are rebuilt on every bind and capture this position's bean, so a recycled
            // holder always acts on the item it currently shows.
            final EcardCartBean bean= list.get(position);
            holder.mSwipeMenuLayout.setIos(true).setSwipeEnable(true);
            new ImageBuilder()
                    .setCornerRadiusPixels(10)
                    .display(holder.ivCouponImg, bean.getCouponImg());
            holder.ivCouponImg.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(final View v) {
                    super.showMethodPathInLogCat();
                    String couponImg=bean.getCouponImg();
                    // A preview opens only when the row has an image URL; it is shown as a
                    // one-image gallery starting at index 0.
                    if(!TextUtils.isEmpty(couponImg)){
                        ArrayList<String> imageUrls = new ArrayList<>();
                        imageUrls.add(couponImg);

                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),imageUrls,0);
                    }

                }
            });
            holder.tvTypeName.setText(bean.getTypeName());
            // Concatenating with "" makes a String; setText(int) would treat the number as a
            // resource id.
            holder.tvNum.setText(""+bean.getNum());

            // Price label: cash and points give "X THB / Y Points", cash only gives "X THB",
            // points only gives "Y Points"; when both are unsupported this bind leaves the label's
            // text unchanged.
            if (!bean.isCashNotSupported()){
                if (!bean.isPointNotSupported()){
                    holder.tvSellMoney.setText(bean.getSellMoneyStr()+" THB / "+bean.getSellIntegralStr()+" Points");
                }else {
                    holder.tvSellMoney.setText(bean.getSellMoneyStr()+" THB");
                }
            }else {
                if (!bean.isPointNotSupported()){
                    holder.tvSellMoney.setText(bean.getSellIntegralStr()+" Points");
                }
            }


            // At quantity 1 the minus icon switches to its other drawable, matching the remove
            // handler below, which ignores taps at that quantity.
            if (bean.getNum()==1){
                holder.ivRemove.setImageResource(R.drawable.market_place_cut);
            }else {
                holder.ivRemove.setImageResource(R.drawable.market_place_cut_on);
            }


            holder.ivAdd.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {

                    // The coupon type id, turned into a string, is the key the presenter uses for
                    // every cart change.
                    mECardCartPresenter.AddOneCart(bean.getCouponTypeId()+"");
                }
            });
            holder.ivRemove.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // This button never takes a quantity below 1; removing the entry entirely goes
                    // through the swipe menu's delete button.
                    if(bean.getNum()>1){
                        mECardCartPresenter.RemoveOneCart(bean.getCouponTypeId()+"");
                    }
                }
            });

            holder.ivDeleteBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The menu is closed before the delete request, so the row is not left open
                    // when the refreshed list is bound.
                    holder.mSwipeMenuLayout.smoothClose();
                    mECardCartPresenter.RemoveFromCart( bean.getCouponTypeId()+"");
                }
            });



        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Holds the row's subviews so each bind skips findViewById.
     */
    static class EcardMyCartVh  extends RecyclerView.ViewHolder{
        View ivDeleteBtn;
        ImageView ivCouponImg;
        TextView tvTypeName;
        TextView tvSellMoney;
        ImageView ivRemove;
        TextView tvNum;
        ImageView ivAdd;
        SwipeMenuLayout mSwipeMenuLayout;
        public EcardMyCartVh(View itemView) {
            super(itemView);

            ivDeleteBtn=itemView.findViewById(R.id.iv_deleteBtn);
            ivCouponImg=itemView.findViewById(R.id.iv_coupon_img);
            tvTypeName=itemView.findViewById(R.id.tv_type_name);
            tvSellMoney=itemView.findViewById(R.id.tv_sell_money);
            ivRemove=itemView.findViewById(R.id.iv_remove);
            tvNum=itemView.findViewById(R.id.tv_num);
            ivAdd=itemView.findViewById(R.id.iv_add);

            // The swipe container supplies the hidden delete button that onBindViewHolder wires
            // up.
            mSwipeMenuLayout=itemView.findViewById(R.id.SwipeMenuLayout_inbox_msg_item_list);

        }
        private static EcardMyCartVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new EcardMyCartVh(inflater.inflate(R.layout.ecard_my_shopping_card_iten, parent, false));
        }
    }

    private void initArgs() {

    }

    @Override
    public void showGetCartListUi(EcardCartListBean resultBean) {
        // Marks that a load has succeeded, which turns on the reload in onResume.
        isPay=true;
        detailBean = resultBean;

        // Stops the swipe-refresh spinner whichever call started the load.
        mSwipeRefreshLayout.setRefreshing(false);

        // The list is swapped before notifyDataSetChanged, so the adapter counts and binds the new
        // data.
        list=detailBean.getList();
        adapter.notifyDataSetChanged();

        // The content page shows only when there is at least one entry; otherwise the empty page
        // shows.
        if(list.size()>0){

            viewAnimator.setDisplayedChild(0);
        }else{
            viewAnimator.setDisplayedChild(2);
        }
        // Counts distinct cart entries, not the sum of their quantities: two entries with
        // quantities 3 and 1 give "my order (2)".
        tvMyOrder.setText("my order ("+list.size()+")");

        // Totals follow the row label rules; only when neither cash nor points is supported does
        // the total row hide, the server message show and the order button turn disabled.
        if (!resultBean.isCashNotSupported()) {
            if (!resultBean.isPointNotSupported()) {
                tvSellMoney.setText(resultBean.getSumMoneyStr() + " THB / " + resultBean.getSumIntegralStr() + " Points");
                ll_sell_money.setVisibility(View.VISIBLE);
                tvResultMessage.setVisibility(View.GONE);
                tv_save.setText("Order now");
                tv_save.setBackgroundResource(R.drawable.pub_ecard_promotion_shape_light_btn);
                tv_save.setClickable(true);
            } else {
                tvSellMoney.setText(resultBean.getSumMoneyStr() + " THB");
                ll_sell_money.setVisibility(View.VISIBLE);
                tvResultMessage.setVisibility(View.GONE);
                tv_save.setText("Order now");
                tv_save.setBackgroundResource(R.drawable.pub_ecard_promotion_shape_light_btn);
                tv_save.setClickable(true);
            }

            } else {
            if (!resultBean.isPointNotSupported()) {
                tvSellMoney.setText(resultBean.getSumIntegralStr() + " Points");
                ll_sell_money.setVisibility(View.VISIBLE);
                tvResultMessage.setVisibility(View.GONE);
                // This branch does not set the button text, so it keeps whatever text it already
                // had.
                tv_save.setBackgroundResource(R.drawable.pub_ecard_promotion_shape_light_btn);
                tv_save.setClickable(true);
            } else {
                ll_sell_money.setVisibility(View.GONE);
                tvResultMessage.setVisibility(View.VISIBLE);
                tvResultMessage.setText(resultBean.getResultMessage());
                tv_save.setClickable(false);
                tv_save.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            }
        }
        // Rules are loaded as UTF-8 HTML with a null base URL, so relative links in the markup
        // have no base to resolve against.
        web_view.loadDataWithBaseURL(null, this.detailBean.getRulesDescCart(), "text/html", "utf-8", null);
    }

    @Override
    public void showLoadingGetCartListUi() {
        // Child 1 is the loading page; the presenter calls this before results arrive.
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyGetCartListUi() {
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailGetCartListUi() {
        // Child 3 is the failure page.
        viewAnimator.setDisplayedChild(3);
    }

    /**
     * 获取Builder
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyCartFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel in) {
        }

        @Override
        public EcardMyCartFragment create() {
            EcardMyCartFragment fragment = new EcardMyCartFragment();
            Bundle args = new Bundle();
            // The argument Bundle is always empty, since the page needs no input to load the cart.
            fragment.setArguments(args);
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
        }

        /**
         * Static creator field that Android looks up by name to rebuild a Builder from a Parcel.
         */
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
}
