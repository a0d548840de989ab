/*
 * Shows a member e-card page: the card image, the member's name and number, and a full-screen QR
 * code popup, above a list of promotions that starts with two fixed header rows. onViewCreated
 * builds five presenters from the card id in the arguments, binds the views, then starts the
 * detail, image and first-page list loads. Each presenter calls back through one of the view
 * interfaces, and those callbacks pick which ViewAnimator child is shown and fill the bound views,
 * so views must be found before any load starts. Pull-to-refresh, scrolling to the end, the scan
 * button and the benefit button all go through presenters, and their results come back as
 * navigation on the container view. Back presses go through a hit counter that can close the app.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.ecard.model.bean.SettingInfoBean;
import com.welbelia.fun.ecard.presenter.ECardDetailPresenter;
import com.welbelia.fun.ecard.presenter.ECardImagePresenter;
import com.welbelia.fun.ecard.presenter.ECardInfoPresenter;
import com.welbelia.fun.ecard.presenter.ECardMultiListPresenter;
import com.welbelia.fun.ecard.presenter.ECardPromotionDetailPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardDetailView;
import com.welbelia.fun.ecard.view.inter.ECardImageView;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;
import com.welbelia.fun.ecard.view.inter.ECardListView;
import com.welbelia.fun.ecard.view.inter.ECardMultiListView;
import com.welbelia.fun.ecard.view.inter.ECardPromotionDetailView;
import com.welbelia.utils.helper.MutiHitHelper;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.qrscanner.QrScanner;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements six view interfaces, so the same ViewAnimator is driven by the info, detail, image
 * and list presenters; whichever calls back last decides the visible child.
 */
public class ECardFragment extends ECardBaseFragment implements ECardListView, ECardImageView, ECardDetailView,
                                                                ECardInfoView, ECardMultiListView, ECardPromotionDetailView  {

    /**
     * The simple class name, "ECardFragment", which getPageTag hands back to identify this page.
     */
    public static final String PAGE_TAG = ECardFragment.class.getSimpleName();

    /**
     * Builds the fragment for the navigation code; it is Parcelable so it can be put into a Bundle
     * or Intent.
     */
    public static class Builder extends ECardBaseFragmentBuilder<ECardFragment> implements Parcelable {

        /**
         * Reads nothing from the parcel, which matches writeToParcel writing nothing, so a rebuilt
         * Builder carries no state.
         */
        protected Builder(Parcel in) {

        }


        public Builder(Context con) {
            super(con);
        }

        /**
         * Attaches an empty arguments Bundle; with no "ARG_ECardId" key, getString in
         * onViewCreated returns null and that null id is what the presenters receive.
         */
        @Override
        public ECardFragment create() {
            ECardFragment fragment = new ECardFragment();
            Bundle b = new Bundle();
            fragment.setArguments(b);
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
         * Required by Parcelable; each unparcelled Builder comes from the Parcel constructor.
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

    /**
     * Child 0 holds the card and list, 1 is shown for loading, 2 for empty and 3 for failure,
     * going by the indices the callbacks below pass in.
     */
    ViewAnimator mViewAnimator;
    /**
     * ViewAnimator::layout_fail
     */
    TextView mFailTv;
    TextView mNameTv;
    View mEmptyTv;
    ImageView mCardTv;
    /**
     * ViewAnimator::layout_success
     */
    TextView mNoTv;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRvPromotions;
    ImageView mSeeQrCode;
    private LinearLayout mLlBenefitInfoEcardFragmentDetail;
    private LinearLayout mLlScanEcardFragmentDetail;

    /**
     * Unsubscribed in onDestroyView when it is not null.
     */
    private Subscription mSubscription;
    private ECardImagePresenter mECardImagePresenter;
    private ECardMultiListPresenter mECardMultiListPresenter;
    private LayoutInflater mLayoutInflater;
    private ECardListAdapter mAdapter;
    private ECardDetailPresenter mECardDetailPresenter;
    private ECardInfoPresenter mECardInfoPresenter;
    private ECardPromotionDetailPresenter mPresenter;
    /**
     * Backing list for ECardListAdapter; showECardListUi rebuilds it in place so the adapter keeps
     * the same list object.
     */
    private List<ECardBean> mECardListAdapterData = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;


    /**
     * Runs before the view exists, so only argument work is done here; dataAction currently calls
     * an empty initArgs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * After {@link #onAttach}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_fragment, container, false);
    }

    /**
     * After {@link #onCreateView}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bundle.getString gives null when the key is absent; the id is passed as is to every card
        // presenter.
        String ECardId = getArguments().getString("ARG_ECardId");

        // Each presenter is attached before uiAction and the first loads, so their callbacks
        // always have this view to report to.
        mECardInfoPresenter = new ECardInfoPresenter(ECardId);
        mECardInfoPresenter.attachView(ECardFragment.this);

        mECardDetailPresenter = new ECardDetailPresenter(ECardId);
        mECardDetailPresenter.attachView(ECardFragment.this);

        mECardImagePresenter = new ECardImagePresenter(ECardId);
        mECardImagePresenter.attachView(ECardFragment.this);

        mECardMultiListPresenter = new ECardMultiListPresenter(ECardId);
        mECardMultiListPresenter.attachView(ECardFragment.this);
        // Handles QR scan results; it takes no card id.
        mPresenter = new ECardPromotionDetailPresenter();
        mPresenter.attachView(this);
        // Must run before the loads below, because showECardDetailUi and showECardListUi write
        // into views and the popup that uiAction sets up.
        uiAction();
        // The three loads each switch the ViewAnimator, so the page settles on whichever callback
        // arrives last.
        mECardDetailPresenter.updateECardDetail();
        mECardImagePresenter.updateECardImage();
        mECardMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag set in onResume so other pages of the activity can let
        // the screen sleep.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Every presenter attached in onViewCreated is detached here, so late results are not
        // delivered to a destroyed view.
        mECardImagePresenter.detachView(false);
        mECardMultiListPresenter.detachView(false);
        mECardInfoPresenter.detachView(false);
        mECardDetailPresenter.detachView(false);
        mPresenter.detachView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen awake while this page is in front, so the displayed card and QR code
        // stay readable.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * brightness  0.0 to 1.0 for a set brightness
     */
    private void setWindowBrightness(float brightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Edits the window's own LayoutParams copy and writes it back with setAttributes, which is
        // what makes the window apply the new brightness.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * Called from onAttach; the javadoc on uiAction relies on this running first.
     */
    void dataAction() {
        initArgs();
    }

    /**
     * After {@link #dataAction()}
     */
    void uiAction() {
        // getView() is not null here because uiAction is only called from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ecard_fragment);
        mNameTv = (TextView) view.findViewById(R.id.NameTv_ecard_fragment);
        mEmptyTv = view.findViewById(R.id.emptyTv_ecard_fragment);
        mCardTv = (ImageView) view.findViewById(R.id.cardBg_ecard_fragment);
        mNoTv = (TextView) view.findViewById(R.id.NoTv_ecard_fragment);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SmartRefreshLayout_ecard_fragment);
        mRvPromotions = (RecyclerView) view.findViewById(R.id.promotionsRv_ecard_fragment);
        mSeeQrCode = (ImageView) view.findViewById(R.id.QrCodeiv_ecard_fragment);
        mLlBenefitInfoEcardFragmentDetail = (LinearLayout) view.findViewById(R.id.ll_benefit_info_ecard_fragment);
        mLlScanEcardFragmentDetail = (LinearLayout) view.findViewById(R.id.ll_scan_ecard_fragment);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Clears the navigation icon so this page shows no back arrow in the toolbar.
        getToolBarManager().getToolbar().setNavigationIcon(null);

        getToolBarManager().setECardImageResource(R.drawable.member_ic_user);

        // The toolbar's e-card button opens the personal center page; the debounced listener
        // swallows rapid repeat taps.
        getToolBarManager().setTitle(R.string.member_card).showECard(true).clickECard(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // go to the personal center page
                getContainerView().goPersonalCenterPage();
            }
        });

        mLayoutInflater = LayoutInflater.from(getActivity());

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Scrolling is left to the enclosing layout, so the list moves with the pull-to-refresh
        // container instead of scrolling on its own.
        mRvPromotions.setNestedScrollingEnabled(false);

        // Kept in a field because the scroll listener reads its positions to decide when to load
        // the next page.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvPromotions.setLayoutManager(mLinearLayoutManager);
        initQrCodeView();
    }

    private PopupWindow mPopWindow;
    private ImageView mQrCodeIv;

    /**
     * 设置二维码弹出框
     */
    private void initQrCodeView() {
        // Inflated with a null parent, so the popup's root takes its size from the PopupWindow's
        // MATCH_PARENT values.
        final View popQrCodeView = LayoutInflater.from(getActivity()).inflate(R.layout.ecard_popup_qr_code, null);

        // The last argument makes the popup focusable, so it takes touches and the back key while
        // it is shown.
        mPopWindow = new PopupWindow(popQrCodeView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
            .LayoutParams.MATCH_PARENT, true);

        mQrCodeIv = popQrCodeView.findViewById(R.id.iv_ecard_popup_qr_code);

        // 点击覆盖整个view的布局
        RelativeLayout relativeLayout = popQrCodeView.findViewById(R.id.rl_ecard_popup_qr_code);
        // Tapping anywhere on the overlay closes the popup; the isShowing check keeps a second
        // debounced tap from calling dismiss again.
        relativeLayout.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

        // Shows the popup centered over the whole window; the check stops it from being shown
        // twice.
        mSeeQrCode.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (!mPopWindow.isShowing()) {
                    mPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    private void setOnInteractListener() {

        // 点击跳转到 card detail page
        mCardTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Opens the card detail page with an empty id string rather than the id from the
                // arguments.
                getContainerView().goECardDetailPage("");
            }
        });

        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads only the list's first page and the card detail; the card image
                // is not fetched again.
                mECardMultiListPresenter.reLoadFirstPage();
                mECardDetailPresenter.updateECardDetail();
            }
        });

        // 上拉加载更多数据
        mRvPromotions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more once the last visible position reaches the end while scrolling down;
                // for example with 12 items, the first visible at 8 and 4 children shown, 4 + 8 >=
                // 12 and dy > 0 trigger loadNextPage.
                int totalItemCount = mLinearLayoutManager.getItemCount();
                int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = mLinearLayoutManager.getChildCount();
                // The check runs on every scroll event, so loadNextPage can be called several
                // times while the list sits at its end.
                if (visibleItemCount + firstVisibleItem >= totalItemCount && dy > 0) {
                    mECardMultiListPresenter.loadNextPage();
                }
            }
        });

        // 点击显示 Benefit info
        mLlBenefitInfoEcardFragmentDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result arrives in successGetSettingInfo, which opens the card rules as HTML.
                mECardInfoPresenter.getSettingInfo();
            }
        });

        // 扫描
        mLlScanEcardFragmentDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner emits the decoded text; a successful lookup comes back through
                // showECardScanSucc.
                QrScanner.start(getActivity(), true)//
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String url) {
                            // The first argument is always 0 from this page.
                            mPresenter.qRCodeScanner(0, url);
                        }
                    }, new Action1<Throwable>() {
                        // Passing an error action keeps RxJava 1 from raising
                        // OnErrorNotImplementedException when the scan fails or is cancelled.
                        @Override
                        public void call(Throwable t) {
                        }
                    });
            }
        });
    }

    @Override
    public void showECardInfoUi() {

    }

    @Override
    public void showLoadingECardInfoUi() {
        // Detail, image and info loading states all share the same ViewAnimator children 1, 2 and
        // 3.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyECardInfoUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailECardInfoUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void successGetSettingInfo(SettingInfoBean settingInfoBean) {
        // Opens the card rules HTML under the fixed title "Benefits".
        getContainerView().openHtmlContent(settingInfoBean.getECardRules(), "Benefits");
    }

    @Override
    public void showECardDetailUi() {
        // Reads the bean the detail presenter has just loaded.
        ECardBean eCardBean = mECardDetailPresenter.getECardBean();
        new ImageBuilder().setOnLoadingListener(new ImageBuilder.OnLoadingListener() {
            @Override
            public void loading(int percent) {

            }

            @Override
            public void loadSucc() {
                ViewGroup.LayoutParams params = mCardTv.getLayoutParams();
                // Sizes the card image to a 250:157 ratio of its inner width once the image has
                // loaded; for example 500 px wide with no padding gives 500 * 157 / 250 = 314 px
                // tall, with integer division cutting off any fraction.
                params.height = (mCardTv.getWidth() - mCardTv.getPaddingLeft() - mCardTv.getPaddingRight()) * 157 /
                        250;
                mCardTv.setLayoutParams(params);
            }

            @Override
            public void loadFail() {

            }
        }).display(mCardTv, eCardBean.getCICMemberImage());

        // Joins first and last name with one space.
        mNameTv.setText(eCardBean.getFirstName() + " " + eCardBean.getLastName());
        // The QR code is drawn into the popup's image view created in initQrCodeView; if the
        // helper returns null, the previous image stays.
        Bitmap qrBitmap = QrHelper.createQrBitmap(eCardBean.getCICMemberQRCode());
        if (qrBitmap != null) {
            this.mQrCodeIv.setImageBitmap(qrBitmap);
        }
        mNoTv.setText(eCardBean.getMemberShipCardNumber());
    }

    @Override
    public void showSelectedECardUiAction(ECardBean eCardBean) {

    }

    @Override
    public void showLoadingECardDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyECardDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailECardDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * 扫描成功
     */
    @Override
    public void showECardScanSucc(ECardQrCodeBean eCardQrCodeBean) {
        // Opens the file address from the scan result in a web page titled with the scan-success
        // string.
        getContainerView().goWebViewPage(getString(R.string.ecard_scan_succ), eCardQrCodeBean.getFileUrl());
    }

    @Override
    public void showECardImageUi() {


    }

    @Override
    public void showLoadingECardImageUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyECardImageUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailECardImageUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showECardListUi() {
        // Skips the rebuild when the list already holds only the two headers and the presenter
        // still has no items, so an empty reload causes no redraw.
        if (mECardListAdapterData.size() == 2 && mECardMultiListPresenter.getECardBeanList().size() == 0) {
            return;
        }
        // two header items come before the promotion items
        mECardListAdapterData.clear();
        // The numbers 1 and 2 match the header view types registered in ECardListAdapter, which is
        // why these two beans always sit at positions 0 and 1.
        mECardListAdapterData.add(new ECardBean(1));
        mECardListAdapterData.add(new ECardBean(2));
        mECardListAdapterData.addAll(mECardMultiListPresenter.getECardBeanList());
        // A new adapter is made on first use or when the RecyclerView lost its adapter; otherwise
        // the shared list was changed in place and a full notify is enough.
        if (mAdapter == null || mRvPromotions.getAdapter() == null) {
            mAdapter = new ECardListAdapter(mECardListAdapterData);
            mRvPromotions.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Shows the list even if a detail or image load had switched to another child.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingECardListUi(boolean showLoadingUi, boolean isRefreshing, boolean isLoadMore) {
        // Only a full-screen loading request switches to child 1; a refresh or load-more keeps the
        // list on screen.
        if (showLoadingUi) {
            mViewAnimator.setDisplayedChild(1);
        }
        // Stops the pull-to-refresh spinner whenever the presenter reports it is not refreshing.
        if (!isRefreshing) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoadingECardListUi() {
        // The list's loading, empty and failure states all keep child 0 visible, so the card stays
        // on screen and only the list content changes.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showEmptyECardListUi() {
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailECardListUi() {
        mViewAnimator.setDisplayedChild(0);
    }



    /**
     * Caches the four views of one promotion row so they are looked up once per inflated row.
     */
    static class ECardVh extends RecyclerView.ViewHolder {
        ImageView ivLeft;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        /**
         * Inflates with attachToRoot false, as RecyclerView adds the row to the parent itself.
         */
        private static ECardVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            View promotionsItemView = layoutInflater.inflate(R.layout.ecard_promotions_item, parent, false);
            return new ECardVh(promotionsItemView);
        }


        ECardVh(View itemView) {
            super(itemView);
            this.ivLeft = (ImageView) itemView.findViewById(R.id.iv_left_promotions_item);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title_promotions_item);
            this.tvContent = (TextView) itemView.findViewById(R.id.tv_content_promotions_item);
            this.tvTime = (TextView) itemView.findViewById(R.id.tv_time_promotions_item);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, reporting the back press as handled; whether the app closes is
        // decided in callHit.
        callHit();
        return true;
    }


    // for double exit
    private MutiHitHelper mMutiHitHelper;

    /**
     * The helper is made on the first back press and kept, so its count carries over between
     * presses.
     */
    void callHit() {
        if (mMutiHitHelper == null) {
            mMutiHitHelper = new MutiHitHelper(new MutiHitHelper.OnMutiHitListener() {
                @Override
                public void onHitDoing(int hitCount) {
                    Toast.Short(getActivity(), R.string.util_toast_TipsClickAgain);
                }

                @Override
                public void onMaxHit() {
                    // Reached once the helper counts enough hits; each earlier hit only shows a
                    // "click again" toast.
                    getContainerView().closeApp();
                }
            });
            // Configured once, with a maximum of 1 and a time value of 500, before the first Hit.
            mMutiHitHelper.setMax_hit(1);
            mMutiHitHelper.setTimePerHit(500);
        }
        mMutiHitHelper.Hit();
    }

    private void initArgs() {
    }


    /**
     * An inner class, so it can reach the fragment's presenter and container view; type 1 and 2
     * rows are fixed headers and type 3 rows are promotions.
     */
    public class ECardListAdapter extends BaseMultiItemQuickAdapter<ECardBean, BaseViewHolder> {


        /**
         * Registers one layout per view type; the numbers must match the types the ECardBean items
         * report.
         */
        public ECardListAdapter(List<ECardBean> data) {
            super(data);
            addItemType(1, R.layout.ecard_promotions_header);
            addItemType(2, R.layout.ecard_promotions_header2);
            addItemType(3, R.layout.ecard_promotions_item);
        }

        @Override
        public int getItemCount() {
            // Counts from the presenter's list plus the two headers; this matches the data list
            // only while showECardListUi has copied the presenter's current items into it.
            return mECardMultiListPresenter.getECardListSize() + 2;
        }

        @Override
        protected void convert(BaseViewHolder helper, ECardBean item) {
            // Type 1 needs no binding because its layout is static.
            switch (helper.getItemViewType()) {
                case 1:
                    break;
                case 2:

                    // Both banners use bundled drawables and are resized to a 310:235 ratio of
                    // their inner width after loading; for example 620 px wide with no padding
                    // gives 620 * 235 / 310 = 470 px tall.
                    new ImageBuilder().setOnLoadingListener(new ImageBuilder.OnLoadingListener() {
                        @Override
                        public void loading(int percent) {

                        }

                        @Override
                        public void loadSucc() {

                            ImageView iv = helper.getView(R.id.iv_promotions_banner2);
                            ViewGroup.LayoutParams params = iv.getLayoutParams();
                            params.height = (iv.getWidth() - iv.getPaddingLeft() - iv.getPaddingRight()) * 235 / 310;
                            iv.setLayoutParams(params);
                        }

                        @Override
                        public void loadFail() {

                        }
                    }).display((ImageView) helper.getView(R.id.iv_promotions_banner2), R.drawable.promotions_1);
                    // Each banner opens a fixed web page with a fixed title; the click listeners
                    // are set again each time the row is bound.
                    helper.getView(R.id.iv_promotions_banner2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            getContainerView().goWebViewPage("Riverside Grand Inn",
                                    "https://hotels.example/travel" +
                                    "/riverside-grand-inn/");
                        }
                    });
                    new ImageBuilder().setOnLoadingListener(new ImageBuilder.OnLoadingListener() {
                        @Override
                        public void loading(int percent) {

                        }

                        @Override
                        public void loadSucc() {

                            ImageView iv = helper.getView(R.id.iv_promotions_banner3);
                            ViewGroup.LayoutParams params = iv.getLayoutParams();
                            params.height = (iv.getWidth() - iv.getPaddingLeft() - iv.getPaddingRight()) * 235 / 310;
                            iv.setLayoutParams(params);
                        }

                        @Override
                        public void loadFail() {

                        }
                    }).display((ImageView) helper.getView(R.id.iv_promotions_banner3), R.drawable.promotions_2);
                    helper.getView(R.id.iv_promotions_banner3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getContainerView().goWebViewPage("The Orchid Palace Inn,\nLakeside Resort Group",
                                    "https://hotels" +
                                    ".example/travel/orchid-palace-inn-lakeside" +
                                    "-resort-group");
                        }
                    });
                    break;
                case 3:
                    // Fills one promotion row from its bean.
                    helper.setText(R.id.tv_title_promotions_item, item.getShopName());
                    helper.setText(R.id.tv_content_promotions_item, item.getBriefDesc());
                    // Shows the start and end as a "yyyy/MM/dd - yyyy/MM/dd" range, using
                    // Locale.UK so the output does not depend on the device locale.
                    helper.setText(R.id.tv_time_promotions_item, new DateTime(item.getStartTime()).toString
                        ("yyyy/MM/dd", Locale.UK) + " - " + new DateTime(item.getEndTime()).toString
                        ("yyyy/MM/dd", Locale.UK));

                    // The shop logo is shown clipped to a circle.
                    new ImageBuilder().setRoundedCircle()//
                        .display((ImageView) helper.getView(R.id.iv_left_promotions_item), item.getLogo());
                    helper.itemView.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();

                            // Opens the promotion detail for this row's shop and member-type
                            // relation; the listener is set again every time the row is rebound.
                            getContainerView().goECardPromotionDetails(item.getShopId(), item
                                .getMemberTypeShopRelationId());

                        }
                    });
                    break;
            }
        }
    }

}
