/*
 * Shows a keyword search over shops as a paged list. The presenter holds the keyword, the results
 * and the paging, while the fragment only switches views and forwards input. The promotion flag
 * travels from Builder into the fragment arguments and from there into the presenter. Once the
 * view exists, the search button, a scroll listener and two retry texts call the presenter, which
 * answers through the show methods; these flip a ViewAnimator between list, loading, empty and
 * fail children. The inner adapter reads rows straight from the presenter, and a tapped row comes
 * back through showSelectedRcShopUiAction to open the shop detail page.
 */
package com.welbelia.fun.cbMerchant.impl.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.cbMerchant.impl.R;
import com.welbelia.fun.cbMerchant.model.bean.ShopListBean;
import com.welbelia.fun.cbMerchant.presenter.RcShopSearchMultiListPresenter;
import com.welbelia.fun.cbMerchant.view.base.RcBaseFragment;
import com.welbelia.fun.cbMerchant.view.base.RcFragmentBuilder;
import com.welbelia.fun.cbMerchant.view.inter.RcShopSearchMultiListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 商户搜索列表fragment
 */
public class RcShopSearchMultiListFragment extends RcBaseFragment<RcShopSearchMultiListView,RcShopSearchMultiListPresenter> implements RcShopSearchMultiListView{



    /**
     * Tag returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = RcShopSearchMultiListFragment.class.getSimpleName();
    /**
     * Bundle key under which Builder.create stores the promotion flag and createPresenter reads it
     * back.
     */
    public static String EXTRA_ARG_is_promotion = "EXTRA_ARG_is_promotion";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    View pageView = inflater.inflate(R.layout.rc_fragment_shop_search_multi_list,container,false);
    return pageView;

    }

    /*
     * 友盟数据统计
     * */
    @Override
    public void onResume() {
        super.onResume();
        // Page start here is matched by page end in onPause, so the analytics bracket the time the
        // search screen is visible.
        MobclickAgent.onPageStart("Retail Center - Search");

        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Retail Center - Search");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public RcShopSearchMultiListPresenter createPresenter() {
        RcShopSearchMultiListPresenter temp = new RcShopSearchMultiListPresenter();
        // Reads the flag from the arguments, so the fragment must have been given a Bundle, as
        // Builder.create does; with no arguments getArguments returns null and this throws, while
        // a missing key reads as false.
        temp.setPromotion(getArguments().getBoolean(EXTRA_ARG_is_promotion));
        return temp;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }
    void dataAction(){
        initArgs();
    }

    private void initArgs() {
        getArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }
    void uiAction(){
        // Views are looked up first because initUI attaches listeners to these fields.
        findViews(getView());
        initUI();
    }
    EditText mSearchEt;
    Button mSearchBtn;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    private void findViews(View view){
        mSearchEt = (EditText) view.findViewById(R.id.rc_shop_search_multi_list_search_et);
        mSearchBtn = (Button) view.findViewById(R.id.rc_shop_search_multi_list_search_btn);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_rc_shop_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_rc_shop_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_rc_shop_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_rc_shop_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;

    //初始化视图
    private void initViews() {
        mToolBarManager.setTitle(R.string.rc_Shop_Search);
        // The scroll listener below queries this same manager for child count and first visible
        // position, so it must be set before scrolling starts.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Kept for the inner adapter, which inflates each row with it.
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    private void setOnInteractListener() {
        mSearchBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Input is trimmed, so a keyword of only spaces counts as empty and shows a hint
                // instead of searching.
                String keyWrods = mSearchEt.getText().toString().trim();
                if(TextUtils.isEmpty(keyWrods)){
                    showInfo(getString(R.string.rc_Please_input_search_keyword));
                }else{
                    // The keyword is set before reloading so that the first page is fetched for
                    // the new text; the keyboard is then hidden to uncover the results.
                    presenter.setKeyword(keyWrods);
                    presenter.reLoadFirstPage();
                    SysRes.showSoftInputOrNot(mSearchEt,false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Requests more only while scrolling down and once the last item is on screen:
                // with 20 items, first visible position 14 and 6 children shown, 6 + 14 = 20 >=
                // 20, so the next page is requested; this can fire on each scroll event near the
                // end.
                if (dy > 0
                        && mLinearLayoutManager.getChildCount()
                        + mLinearLayoutManager.findFirstVisibleItemPosition()
                        >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }

        });
        // The empty and fail texts both act as retry buttons that fetch the first page again.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
    }
    private RcPromListAdapter mRcPromListAdapter;
    @Override
    public void showRcShopListUi() {
        // 获得到数据去刷新页面UI
        mViewAnimator.setDisplayedChild(1);
        // Child 1 holds the list. A new adapter is built on the first result or when the
        // RecyclerView has none; after that a refresh is enough, because the adapter reads count
        // and rows from the presenter on each call.
        if(mRcPromListAdapter == null || mRecyclerView.getAdapter() == null){
            mRcPromListAdapter = new RcPromListAdapter();
            mRecyclerView.setAdapter(mRcPromListAdapter);
        }else{
            mRcPromListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingRcShopListUi(boolean isLoading, boolean isLoadNewOrLoadMore, boolean isLoadFirstPage) {
        if(isLoading){
            // Only a true loading flag changes the view; when it is false the displayed child
            // stays until another show call switches it.
            mViewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void showEmptyRcShopListUi() {
        // Child 3 is the empty text, which also works as a retry button.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showFailRcShopListUi() {
        // Child 4 is the fail text, which also works as a retry button.
        mViewAnimator.setDisplayedChild(4);
    }

    @Override
    public void showSelectedRcShopUiAction(ShopListBean sampleBean) {
        // 模块对外的UI交互
        long id = sampleBean.getShopId();
        // Only the shop id is handed on; the container opens the detail page with this fragment as
        // the caller.
        getContainerView().showRcShopDetailPage(getActivity(),this, id);
    }
    /**
     * Has no list of its own: the count and every row come from the presenter, so updating the
     * presenter's data and calling notifyDataSetChanged is enough.
     */
    public class RcPromListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return presenter.getSampleBeanListCount();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RcPromVh holder = RcPromVh.newHolder(mLayoutInflater, parent);
            return holder;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RcPromVh vh = (RcPromVh) holder;
            ShopListBean bean = presenter.getSampleBean8Position(position);
            // The first row gets a different status background. The else branch is needed because
            // recycled holders keep the colour of the row they showed before.
            if(position==0){
            vh.mStatusLy.setBackgroundColor(getResources().getColor(R.color.pub_black_121212));
            }else{
                vh.mStatusLy.setBackgroundColor(getResources().getColor(R.color.color_black_1e1d1d));
            }
            vh.mTitleTv.setText(bean.getName());
            new ImageBuilder().setRoundedCircle().display(vh.mIv,bean.getLogo());
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the
            // promotion badge shows.
            vh.mStatusTv.setVisibility(bean.isPromotion()?View.VISIBLE:View.INVISIBLE);
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // Reads the position at click time rather than the bound one, so the right row
                    // is chosen even if rows moved after binding; during layout changes it can be
                    // NO_POSITION.
                    presenter.selectSample( vh.getAdapterPosition());
                }
            });

        }
    }
    /**
     * Static, so it holds no reference to the fragment; the four views are looked up once per
     * inflated row.
     */
    public static class RcPromVh extends RecyclerView.ViewHolder{

        TextView mTitleTv;
        ImageView mIv;
        RelativeLayout mStatusTv;
        RelativeLayout mStatusLy;
        public RcPromVh(View view) {
            super(view);
            mTitleTv = (TextView) view.findViewById(R.id.title_tv_rc_item_list);
            mIv = (ImageView) view.findViewById(R.id.icon_iv_rc_item_list);
            mStatusTv = (RelativeLayout) view.findViewById(R.id.rc_prom_item_sale_status_rl);
            mStatusLy = (RelativeLayout) view.findViewById(R.id.rc_prom_item_status_rl);
        }
        private static RcPromVh newHolder(LayoutInflater inflater, ViewGroup parent){
            View v = inflater.inflate(R.layout.rc_item_prom_multi_list, parent, false);
            return new RcPromVh(v);
        }

    }
    /**
     * 产生builder对象
     */

    public static class Builder extends RcFragmentBuilder<RcShopSearchMultiListFragment> implements Parcelable{
        /**
         * The builder's only state; it goes into the fragment arguments and is also written to a
         * parcel.
         */
        private boolean mIsPromotion;
        public Builder(Context context, boolean isPromotion) {
            super(context);
            mIsPromotion = isPromotion;
        }

        @Override
        public RcShopSearchMultiListFragment create() {
            RcShopSearchMultiListFragment temp = new RcShopSearchMultiListFragment();
            Bundle args = new Bundle();
            // Must be set here because createPresenter reads this key from the arguments.
            args.putBoolean(EXTRA_ARG_is_promotion, mIsPromotion);
            temp.setArguments(args);
            return temp;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Stored as one byte, 1 for true and 0 for false; the Parcel constructor reads it back
            // and treats any non-zero byte as true.
            dest.writeByte(this.mIsPromotion ? (byte) 1 : (byte) 0);
        }

        protected Builder(Parcel in) {
            this.mIsPromotion = in.readByte() != 0;
        }

        /**
         * Lets the builder be rebuilt from a parcel, for example after being passed inside a
         * Bundle.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel parcel) {
                return new Builder(parcel);
            }

            @Override
            public Builder[] newArray(int i) {
                return new Builder[i];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
