/*
 * A home page fragment that shows a horizontal strip of four fixed coupon cards and a four-column
 * grid of eight function tiles, where each tile routes to another page through the container view.
 * onAttach runs dataAction. onViewCreated reads the "ARG_ECardId" argument, creates and attaches a
 * user presenter and an e-card info presenter, and then finds the views and fills both lists. Each
 * onResume keeps the screen on and asks for the current user. A successful reply is stored in
 * global settings under "UserBean", which the Others dialog later reads to decide eligibility.
 * onDestroyView undoes the screen flag and detaches both presenters, and the back key needs
 * repeated presses to close the app.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.fun.asp.other.presenter.CurrentUserPresenter;
import com.welbelia.fun.asp.other.view.inter.CurrentUserView;
import com.welbelia.fun.ecard.dialog.OthersDialog;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.CouponsBean;
import com.welbelia.fun.ecard.model.bean.SettingInfoBean;
import com.welbelia.fun.ecard.presenter.ECardInfoPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;
import com.welbelia.fun.ecard.view.page.bean.DataUserBean;
import com.welbelia.utils.helper.MutiHitHelper;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.Toast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Implements both presenter view interfaces so that each presenter calls its results back into
 * this fragment, such as the user JSON and the setting info.
 */
public class ECardFragmentV2 extends ECardBaseFragment implements CurrentUserView, ECardInfoView {

    /**
     * The simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = ECardFragmentV2.class.getSimpleName();

    //region UIs
    View mEmptyTv;

    ViewAnimator mViewAnimator;

    TextView mFailTv;

    RecyclerView rvViewCoupons;

    RecyclerView rvViewFunction;

    private Subscription mSubscription;
    /**
     * Coupon strip data, read by ECardCouponsAdapter by position.
     */
    private List<CouponsBean> cardBeanList = new ArrayList<CouponsBean>();
    /**
     * Tile data, whose order decides where a tile click goes, because the click switch in
     * ECardFunctionAdapter works on the position.
     */
    private List<CouponsBean> functionList = new ArrayList<CouponsBean>();
    private ECardCouponsAdapter adapter;
    private ECardFunctionAdapter functionAdapter;
    private CurrentUserPresenter currentUserPresenter;
    private ECardInfoPresenter mECardInfoPresenter;

    //endregion

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so only work that needs no views belongs in dataAction.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_fragment_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // A fragment made by Builder.create carries an empty Bundle, so getString returns null
        // here and the presenter receives a null orderNo.
        String orderNo = bundle.getString("ARG_ECardId");
        currentUserPresenter = new CurrentUserPresenter();
        currentUserPresenter.attachView(this);
        mECardInfoPresenter = new ECardInfoPresenter(orderNo);
        mECardInfoPresenter.attachView(this);
        // Called here rather than in onAttach because uiAction relies on getView(), which is
        // non-null only after onCreateView has returned the inflated layout.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the FLAG_KEEP_SCREEN_ON that onResume adds, so the flag does not outlive this
        // page's views on the shared activity window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Guarded because the field may still be null when nothing was subscribed.
        if (mSubscription != null) mSubscription.unsubscribe();
        ButterKnife.unbind(this);
        // Both presenters are detached here, so callbacks arriving after the views are gone are
        // not sent to this fragment.
        currentUserPresenter.detachView(false);
        mECardInfoPresenter.detachView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is added on each resume, and adding it again has no further effect on the
        // window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The user info is refreshed on each resume and stored for the Others dialog's checks.
        currentUserPresenter.GetCurrentUserInfo();
    }

    /**
     * Writes screenBrightness into the window's attributes and reapplies them, so the change takes
     * effect only after setAttributes.
     */
    private void setWindowBrightness(float brightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Apply the specified brightness level
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the root inflated in onCreateView, and findViews looks up every widget
        // inside it.
        View view = getView();
        findViews(view);
        initUI();
    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ecard_fragment);
        mEmptyTv = view.findViewById(R.id.emptyTv_ecard_fragment);
        rvViewCoupons = (RecyclerView) view.findViewById(R.id.rv_view_coupons);
        rvViewFunction = (RecyclerView) view.findViewById(R.id.rv_view_function);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Removes the toolbar's navigation icon, since this page is a root with no up action.
        getToolBarManager().getToolbar().setNavigationIcon(null);
        initQrCodeView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the coupon cards scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // These lists are fields cleared and refilled on every initViews call, so a second
        // onViewCreated on the same instance (returning from the back stack) keeps the coupons at
        // 4 and the functions at 8.
        cardBeanList.clear();
        cardBeanList.add(new CouponsBean("Bangkok Marriott Hotel The Surawong", R.drawable.coupons_1, "Coupon 100 THB"));
        cardBeanList.add(new CouponsBean("The Athenee Hotel, aluxury collection hotol", R.drawable.coupons_2, "Coupon 100 THB"));
        cardBeanList.add(new CouponsBean("Bangkok Marriott Hotel The Surawong", R.drawable.coupons_1, "Coupon 100 THB"));
        cardBeanList.add(new CouponsBean("The Athenee Hotel, aluxury collection hotol", R.drawable.coupons_2, "Coupon 100 THB"));

        rvViewCoupons.setLayoutManager(linearLayoutManager);
        // A new adapter is built on each call, and it reads cardBeanList directly rather than a
        // copy.
        adapter = new ECardCouponsAdapter();
        rvViewCoupons.setAdapter(adapter);


        functionList.clear();
        functionList.add(new CouponsBean("My Card", R.drawable.home_card, ""));
        functionList.add(new CouponsBean("Maket Place", R.drawable.home_market_place, ""));
        functionList.add(new CouponsBean("Rewards", R.drawable.home_rewards, ""));
        functionList.add(new CouponsBean("Points", R.drawable.home_points, ""));
        functionList.add(new CouponsBean("Booking", R.drawable.home_booking, ""));
        functionList.add(new CouponsBean("Promotion", R.drawable.home_promotion, ""));
        functionList.add(new CouponsBean("Benefits", R.drawable.home_benefits, ""));
        functionList.add(new CouponsBean("Others", R.drawable.home_other, ""));

        functionAdapter = new ECardFunctionAdapter();
        // Four spans lay the eight tiles out as two rows of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rvViewFunction.setLayoutManager(gridLayoutManager);
        rvViewFunction.setAdapter(functionAdapter);

    }

    @Override
    public boolean onBackPressed() {
        // Returns true so the press is always consumed, and only the hit helper can close the app.
        callHit();
        return true;
    }

    private MutiHitHelper mMutiHitHelper;

    /**
     * The helper is built once on the first press and then kept, so its hit state carries across
     * presses. It is set to a max hit of 1 and 500 ms per hit.
     */
    void callHit() {
        if (mMutiHitHelper == null) {
            MutiHitHelper.OnMutiHitListener onMutiHitListener = new MutiHitHelper.OnMutiHitListener() {
                @Override
                public void onMaxHit() {
                    // Reached through the helper's max-hit callback, which asks the container to
                    // close the whole app.
                    getContainerView().closeApp();
                }

                @Override
                public void onHitDoing(int hit) {
                    // Shown for a counted press that has not reached the max, telling the user to
                    // press again.
                    Toast.Short(getActivity(), R.string.util_toast_TipsClickAgain);
                }
            };

            mMutiHitHelper = new MutiHitHelper(onMutiHitListener);
            mMutiHitHelper.setMax_hit(1);
            mMutiHitHelper.setTimePerHit(500L);
        }
        mMutiHitHelper.Hit();
    }

    //region function
    private void initArgs() {
    }

    private void initQrCodeView() {
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showGetCurrentUserInfoViewSuccUi(String resultBean) {
        // Parses the JSON string with Gson into a DataUserBean and saves it under the "UserBean"
        // key, the same key that showOthersDialog reads back.
        MMKVHelper.setObj8Key4GlobalSettings("UserBean", new Gson().fromJson(resultBean, DataUserBean.class));
    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean toRegister) {
    }

    @Override
    public void showEditUserInfoVJViewSuccUi(ResultBean resultBean) {
    }

    @Override
    public void successGetSettingInfo(SettingInfoBean settingInfoBean) {
        // Reply to getSettingInfo, which the Benefits tile starts. It opens the e-card rules as
        // HTML content with the title "Benefits".
        getContainerView().openHtmlContent(settingInfoBean.getECardRules(), "Benefits");
    }

    @Override
    public void showECardInfoUi() {
    }

    @Override
    public void showEmptyECardInfoUi() {
    }

    @Override
    public void showFailECardInfoUi() {
    }

    @Override
    public void showLoadingECardInfoUi() {
    }
    //endregion

    //region toother

    public static class Builder extends ECardBaseFragmentBuilder<ECardFragmentV2> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public ECardFragmentV2 create() {
            ECardFragmentV2 fragment = new ECardFragmentV2();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Parcelable creator that rebuilds a Builder through the Parcel constructor. Since
         * writeToParcel writes nothing and that constructor reads nothing, a restored Builder
         * holds no state.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel parcel) {
                return new Builder(parcel);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel parcel) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
        }
    }

    //endregion

    static class ECardFunctionVh extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvName;

        public ECardFunctionVh(View v) {
            super(v);
            iv = (ImageView) v.findViewById(R.id.iv);
            tvName = (TextView) v.findViewById(R.id.tv_name);
        }

        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the row itself. The
         * parent is still passed so the layout params come from it.
         */
        private static ECardFunctionVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ECardFunctionVh(inflater.inflate(R.layout.ecard_function_item, parent, false));
        }
    }

    public class ECardFunctionAdapter extends RecyclerView.Adapter<ECardFunctionVh> {
        private OthersDialog mOthersDialog;

        @Override
        public ECardFunctionVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return ECardFunctionVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(ECardFunctionVh holder, int position) {
            // The position indexes functionList directly, so getItemCount must match that list's
            // size.
            holder.iv.setImageResource(functionList.get(position).getSrc());
            holder.tvName.setText(functionList.get(position).getName());

            // A final copy of the position lets the anonymous listener capture it. The value stays
            // fixed for this binding, which matches because the tile list never changes after
            // initViews.
            final int index = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 0, My Card, falls through to the default branch. Maket Place at 1 and
                    // Promotion at 5 open the same market place page, with arguments 0 and 1.
                    switch (index) {
                        case 1:
                            getContainerView().goEcardMarketPlaceFragment(0);
                            break;
                        case 2:
                            getContainerView().goEcardRewardsFragmentV2();
                            break;
                        case 3:
                            getContainerView().goEcardMyPointsFragment();
                            break;
                        case 4:
                            getContainerView().goEcardBookingManagementFragment();
                            break;
                        case 5:
                            getContainerView().goEcardMarketPlaceFragment(1);
                            break;
                        case 6:
                            // Benefits: the e-card rules from the setting info
                            mECardInfoPresenter.getSettingInfo();
                            break;
                        case 7:
                            showOthersDialog();
                            break;
                        default:
                            getContainerView().goEcardMyCardFragmentPage();
                    }
                }
            });
        }

        /**
         * Report repair and visitor registration, each for a stored user (saved by
         * showGetCurrentUserInfoViewSuccUi) that has its right; otherwise the not-eligible message.
         */
        private void showOthersDialog() {
            // The dialog is created on first use and then reused, so later opens show the same
            // instance.
            if (mOthersDialog == null) {
                mOthersDialog = new OthersDialog(getActivity());
            }
            mOthersDialog.show(new OthersDialog.onClick() {
                @Override
                public void onClick(OthersDialog.OnClickType type) {
                    // The user is read when the button is clicked, not when the dialog opens, so
                    // it reflects the latest value stored by showGetCurrentUserInfoViewSuccUi. It
                    // is null if no user has been stored yet.
                    DataUserBean userBean = MMKVHelper.getObj8Key4GlobalSettings("UserBean", DataUserBean.class);
                    switch (type) {
                        case REPORT_REPAIR:
                            if (userBean != null && userBean.isIsHasReportRepair()) {
                                getContainerView().goEcardComingSoonFragment("REPORT REPAIR");
                                // The dialog is dismissed only after navigating. On the
                                // not-eligible path it stays open behind the message.
                                mOthersDialog.dismiss();
                                // This break ends the case before the not-eligible message, which
                                // is shown only when the user is missing or lacks the right.
                                break;
                            }
                            showDialog(getResourceString(R.string.visitor_not_eligible));
                            break;
                        case VISITOR_REGISTER:
                            if (userBean != null && userBean.isIsHasVisitorInvitation()) {
                                getContainerView().goVisitorRegistrationFragment();
                                mOthersDialog.dismiss();
                                break;
                            }
                            showDialog(getResourceString(R.string.visitor_not_eligible));
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always 8 after initViews, since the list is cleared and refilled there.
            return functionList.size();
        }

    }

    static class ECardCouponsVh extends RecyclerView.ViewHolder {
        View view;
        ImageView iv;
        TextView tvName;
        TextView tvCoupon;

        public ECardCouponsVh(View v) {
            super(v);
            // A marker view in the coupon row that is shown only on the first card.
            view = v.findViewById(R.id.view);
            iv = (ImageView) v.findViewById(R.id.iv);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvCoupon = (TextView) v.findViewById(R.id.tv_coupon);
        }

        private static ECardCouponsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ECardCouponsVh(inflater.inflate(R.layout.ecard_coupons_item, parent, false));
        }
    }

    public class ECardCouponsAdapter extends RecyclerView.Adapter<ECardCouponsVh> {

        @Override
        public ECardCouponsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return ECardCouponsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(ECardCouponsVh holder, int position) {
            holder.iv.setImageResource(cardBeanList.get(position).getSrc());
            holder.tvName.setText(cardBeanList.get(position).getName());
            holder.tvCoupon.setText(cardBeanList.get(position).getCoupon());
            // Both branches set the visibility because holders are recycled. A holder bound at
            // position 0 and reused at position 2 would otherwise keep the marker visible, so with
            // four coupons only the first card shows it.
            if (position == 0) {
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.view.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Always 4 after initViews, so the strip scrolls through four cards.
            return cardBeanList.size();
        }

    }
}
