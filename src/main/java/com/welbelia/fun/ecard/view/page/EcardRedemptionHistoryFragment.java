/*
 * Shows a horizontal pager of membership cards with a dot indicator beneath it, and two tabbed
 * child lists (purchased cards and redemption history) for whichever card is selected.
 * onViewCreated attaches a MembershipCardListPresenter, builds the views, then requests the card
 * list. The presenter's success callback stores the list that both adapters read, shows the first
 * card, and pushes that card into both children through setView. Later page swipes update
 * item_position, redraw the dots and push the new card the same way. The tabs only hide one child
 * and show the other in a shared container.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.asp.other.presenter.MembershipCardListPresenter;
import com.welbelia.fun.asp.other.view.inter.MembershipCardListView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardRedemptionHistoryFragment extends ECardBaseFragment implements MembershipCardListView {

    /**
     * Returned by Builder.getPageTag so the host can identify this page.
     */
    public static final String PAGE_TAG = EcardRedemptionHistoryFragment.class.getSimpleName();

    View iv_return;
    ViewPager vpView;
    RecyclerView gvView;
    TabLayout mTabLayout;
    private ManyPictureAdapter adapter;
    private Subscription mSubscription;
    private MembershipCardListPresenter presenter;
    /**
     * Backs the pager adapter, the dot adapter and page selection; showMembershipCardListSuccUi
     * replaces the reference rather than filling it.
     */
    private List<MembershipCardBean> list = new ArrayList<>();
    private ProvinceAdapter provinceAdapter;
    /**
     * Index of the card on screen; ProvinceAdapter draws the highlighted dot at this position.
     */
    public int item_position = 0;
    private EcardRedemptionHistoryListFragment fragmentV2;
    /**
     * Both children are created in setOnInteractListener and receive the selected card through
     * setView.
     */
    private EcardPurchasedListFragment fragmentV1;// 購買卡
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, which is empty, so attaching does no work yet.
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Hides the whole root view, not just the menu, whenever the host marks this fragment as
        // not menu-visible.
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ecard_redemption_history_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MembershipCardListPresenter();
        // The presenter is attached before uiAction, and the request is sent after it, so the
        // adapters and both child fragments exist before any result is delivered.
        presenter.attachView(this);
        uiAction();
        presenter.MembershipCardListObservable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag that onResume sets on the activity window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null)
            mSubscription.unsubscribe();
        // The children were added through the activity's fragment manager, not a child manager, so
        // they are removed here explicitly; commitAllowingStateLoss lets this run after the
        // activity has saved its state.
        getActivity().getSupportFragmentManager().beginTransaction()
                .remove(fragmentV1).remove(fragmentV2).commitAllowingStateLoss();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Writes the brightness into the activity window's layout attributes, which applies to this
     * window only.
     */
    private void setWindowBrightness(float brightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Needs the inflated root, so it must run after onCreateView, which is why uiAction is called
     * from onViewCreated.
     */
    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        vpView = (ViewPager) view.findViewById(R.id.vp_view);
        gvView = (RecyclerView) view.findViewById(R.id.gv_layout);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page 2 sets item_position to 2, rebinds every dot so the third one is
                // highlighted, and reloads both child lists for list.get(2).
                item_position = position;
                provinceAdapter.notifyDataSetChanged();
                setView(list.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tabs are added before the listener is registered, so the automatic selection of the
        // first tab does not reach onTabSelected while fragmentV1 and fragmentV2 are still null.
        mTabLayout.addTab(mTabLayout.newTab().setText("PURCHASED"));
        mTabLayout.addTab(mTabLayout.newTab().setText("REDEMPTION"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // Chooses by tab label: "PURCHASED" shows the purchased list, any other tab shows
                // the redemption list.
                if ("PURCHASED".equals(tab.getText())) {
                    ft.hide(fragmentV2);
                    ft.show(fragmentV1);
                } else {
                    ft.hide(fragmentV1);
                    ft.show(fragmentV2);
                }
                ft.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Both children are created after the tab listener is added. Both are added to the same
        // container, and the redemption list starts hidden to match the first tab.
        fragmentV2 = new EcardRedemptionHistoryListFragment();
        fragmentV1 = new EcardPurchasedListFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_market_place, fragmentV2);
        ft.add(R.id.fl_market_place, fragmentV1);
        ft.hide(fragmentV2);
        ft.commit();
    }

    private void initViews() {
        getToolBarManager().setTitle("PURCHASED AND\n REDEMPTION HISTORY").dismissToolBarView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Lays the indicator dots out in a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gvView.setLayoutManager(linearLayoutManager);
        provinceAdapter = new ProvinceAdapter();
        gvView.setAdapter(provinceAdapter);
        adapter = new ManyPictureAdapter(getActivity());
        vpView.setAdapter(adapter);
    }

    @Override
    public void showGetPagedPromotionsFailUi() {
    }

    @Override
    public void showMembershipCardListSuccUi(List<MembershipCardBean> list) {
        // Both adapters read the outer list field, so swapping the reference and notifying them is
        // enough to redraw the pager and the dots.
        this.list = list;
        provinceAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        // The first card is pushed to the children without touching item_position, which stays at
        // its current value.
        if (this.list != null && this.list.size() > 0)
            setView(this.list.get(0));
        // With three cards the dot row is shown; with one card it is INVISIBLE, which keeps its
        // layout space but draws nothing.
        if (this.list.size() < 2) {
            gvView.setVisibility(View.INVISIBLE);
        } else {
            gvView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each child stores the card and, once its own view exists, clears its list and requests the
     * first page for that card.
     */
    public void setView(MembershipCardBean membershipCardBean) {
        fragmentV1.setDate(membershipCardBean);
        fragmentV2.setDate(membershipCardBean);
    }

    private void initArgs() {
    }

    public static class Builder extends ECardBaseFragmentBuilder<EcardRedemptionHistoryFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel in) {
        }

        @Override
        public EcardRedemptionHistoryFragment create() {
            EcardRedemptionHistoryFragment fragment = new EcardRedemptionHistoryFragment();
            fragment.setArguments(new Bundle());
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

    public class ManyPictureAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater layoutInflater;

        public ManyPictureAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // One pager page per card in the shared list.
            return list.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflates a page showing the card's long valid name as title and level type name as
            // name, adds it to the pager container and returns it as the key.
            View imageLayout = layoutInflater.inflate(R.layout.ecard_points_transaction_history_vp_item, null);
            TextView tv_card_name = (TextView) imageLayout.findViewById(R.id.tv_card_name);
            TextView tv_card_title = (TextView) imageLayout.findViewById(R.id.tv_card_title);
            tv_card_title.setText(list.get(position).getLongValidName());
            tv_card_name.setText(list.get(position).getLevelTypeName());
            view.addView(imageLayout);
            return imageLayout;

        }

        public void destroyItem(ViewGroup view, int position, Object object) {
            // The key is the page view, so removing it from the container undoes instantiateItem.
            view.removeView((View) object);
        }
    }

    /**
     * 页面指示点item的ViewHolder
     */
    static class ECardProvinceVh extends RecyclerView.ViewHolder {

        View view;

        public ECardProvinceVh(View itemView) {
            super(itemView);
            // Holds the single dot view whose background is switched between the highlighted and
            // plain drawables.
            view = itemView.findViewById(R.id.view);
        }

        private static ECardProvinceVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ECardProvinceVh(inflater.inflate(R.layout.my_card_red_point, parent, false));
        }

    }

    /**
     * 页面指示点适配器，高亮当前页
     */
    public class ProvinceAdapter extends RecyclerView.Adapter<ECardProvinceVh> {

        @Override
        public ECardProvinceVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return ECardProvinceVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(ECardProvinceVh holder, int position) {
            // Only the dot whose position equals item_position gets the highlighted drawable;
            // every other dot is reset, so reused holders never keep an old highlight.
            if (position == item_position) {
                holder.view.setBackgroundResource(R.drawable.my_card_red_point_true);
            } else {
                holder.view.setBackgroundResource(R.drawable.my_card_red_point_false);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
