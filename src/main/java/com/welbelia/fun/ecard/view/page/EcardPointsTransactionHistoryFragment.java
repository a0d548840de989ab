/*
 * Loads the user's membership cards through MembershipCardListPresenter and shows them in a pager,
 * with dots marking the current card. Two child list fragments, one for earned and one for used
 * records, share one container, and the tabs swap between them. Whenever a card is loaded or
 * selected, setView passes it to both lists with their record type. The pager and dot adapters
 * read the fragment's list field directly, so the field must be replaced before they are notified.
 */
package com.welbelia.fun.ecard.view.page;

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
import android.widget.TextView;

import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.asp.other.presenter.MembershipCardListPresenter;
import com.welbelia.fun.asp.other.view.inter.MembershipCardListView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Points transaction history: one card at a time in a pager, with a row of indicator dots, and
 * two tabs below it listing the selected card's earned (record type 1) and used (record type 2)
 * points.
 */
public class EcardPointsTransactionHistoryFragment extends ECardBaseFragment implements MembershipCardListView {

    /**
     * Tag the builder reports for this page.
     */
    public static final String PAGE_TAG = EcardPointsTransactionHistoryFragment.class.getSimpleName();

    /**
     * Record types sent as MemberIntegralRecord's RecordType; the list shows type 1 as a gain.
     */
    private static final int RECORD_TYPE_EARNED = 1;
    private static final int RECORD_TYPE_USED = 2;

    View iv_return;
    ViewPager vpView;
    RecyclerView gvView;
    TabLayout mTabLayout;
    private CardPagerAdapter adapter;
    private DotAdapter dotAdapter;
    private MembershipCardListPresenter presenter;
    private List<MembershipCardBean> list = new ArrayList<>();
    /**
     * Index of the card the pager shows; the dot adapter highlights it.
     */
    public int item_position = 0;
    /**
     * Both are created once in setOnInteractListener and only shown or hidden afterwards; setView
     * needs them to exist.
     */
    private EcardPointsTransactionHistoryListFragment fragmentEarned;
    private EcardPointsTransactionHistoryListFragment fragmentUsed;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Same shape as the purchased and redemption history: card pager, dots, tabs, list.
        return layoutInflater.inflate(R.layout.ecard_redemption_history_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached first, and the child fragments are added in
        // setOnInteractListener before the load starts, so a result finds the views and both list
        // fragments in place.
        presenter = new MembershipCardListPresenter();
        presenter.attachView(this);
        findViews(view);
        initViews();
        setOnInteractListener();
        // Starts the card list load; the fragment hears back through its MembershipCardListView
        // callbacks.
        presenter.MembershipCardListObservable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The presenter is detached along with the view, and onViewCreated makes a new one
            // each time.
            presenter.detachView(false);
        }
    }

    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        vpView = (ViewPager) view.findViewById(R.id.vp_view);
        gvView = (RecyclerView) view.findViewById(R.id.gv_layout);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_view);
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            // The title is set and then the toolbar hidden, since the layout has its own return
            // button.
            getToolBarManager().setTitle("POINTS TRANSACTION HISTORY").dismissToolBarView();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal, so the dots sit in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gvView.setLayoutManager(linearLayoutManager);
        dotAdapter = new DotAdapter();
        gvView.setAdapter(dotAdapter);
        // Created over the still-empty list, so the pager starts with no pages.
        adapter = new CardPagerAdapter(getActivity());
        vpView.setAdapter(adapter);
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        vpView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The index is saved before the dot adapter redraws, because binding compares each
                // dot's position with item_position.
                item_position = position;
                dotAdapter.notifyDataSetChanged();
                // Reloads both tabs for the newly shown card.
                setView(list.get(position));
            }
        });
        // Tab order sets the positions: 0 is EARNED and 1 is USED, which showTab relies on.
        mTabLayout.addTab(mTabLayout.newTab().setText("EARNED"));
        mTabLayout.addTab(mTabLayout.newTab().setText("USED"));
        // The listener is added after the tabs, so the selection of the first tab on add does not
        // call showTab; the transaction below sets the initial visibility instead.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Both lists go into the same container; USED starts hidden so the visible list matches
        // the selected EARNED tab.
        fragmentEarned = new EcardPointsTransactionHistoryListFragment();
        fragmentUsed = new EcardPointsTransactionHistoryListFragment();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fl_market_place, fragmentEarned);
        ft.add(R.id.fl_market_place, fragmentUsed);
        ft.hide(fragmentUsed);
        ft.commit();
    }

    private void showTab(int position) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Position 0 shows EARNED; any other position shows USED.
        if (position == 0) {
            ft.hide(fragmentUsed);
            ft.show(fragmentEarned);
        } else {
            ft.hide(fragmentEarned);
            ft.show(fragmentUsed);
        }
        ft.commit();
    }

    @Override
    public void showMembershipCardListSuccUi(List<MembershipCardBean> list) {
        // A null result becomes an empty list, so getCount, getItemCount and the size checks below
        // never see null.
        this.list = list == null ? new ArrayList<MembershipCardBean>() : list;
        // The field is replaced before both notifies, since both adapters read it.
        dotAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        // Setting the data fires no onPageSelected for page 0.
        if (this.list.size() > 0) {
            setView(this.list.get(0));
        }
        // Dots appear only with two or more cards. One card gives INVISIBLE, which keeps the row's
        // space, while three cards show three dots.
        gvView.setVisibility(this.list.size() < 2 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showGetPagedPromotionsFailUi() {
    }

    /**
     * Both tabs reload for the card now on screen.
     */
    public void setView(MembershipCardBean membershipCardBean) {
        // The same card goes to both lists; only the record type differs.
        fragmentEarned.setDate(membershipCardBean, RECORD_TYPE_EARNED);
        fragmentUsed.setDate(membershipCardBean, RECORD_TYPE_USED);
    }

    public static class Builder extends ECardBaseFragmentBuilder<EcardPointsTransactionHistoryFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        /**
         * The builder holds no state, so nothing is read from or written to the parcel.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public EcardPointsTransactionHistoryFragment create() {
            EcardPointsTransactionHistoryFragment fragment = new EcardPointsTransactionHistoryFragment();
            // An empty Bundle, since this page needs no arguments.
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

    private class CardPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        CardPagerAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One page per loaded card, read from the fragment's list.
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its own view, as instantiateItem returns it.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching and then added by hand, so the same view can be returned
            // as the page's key.
            View itemLayout = layoutInflater.inflate(R.layout.ecard_points_transaction_history_vp_item, view, false);
            TextView tv_card_name = (TextView) itemLayout.findViewById(R.id.tv_card_name);
            TextView tv_card_title = (TextView) itemLayout.findViewById(R.id.tv_card_title);
            MembershipCardBean bean = list.get(position);
            tv_card_title.setText(bean.getLongValidName());
            // For level name A and 120 available points, the line reads A, two spaces, then 120
            // points.
            tv_card_name.setText(bean.getLevelTypeName() + "  " + bean.getAvailableIntegral() + " points");
            view.addView(itemLayout);
            return itemLayout;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            view.removeView((View) object);
        }
    }

    static class DotVh extends RecyclerView.ViewHolder {
        View view;

        DotVh(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
        }
    }

    private class DotAdapter extends RecyclerView.Adapter<DotVh> {

        @Override
        public DotVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DotVh(LayoutInflater.from(getActivity()).inflate(R.layout.my_card_red_point, parent, false));
        }

        @Override
        public void onBindViewHolder(DotVh holder, int position) {
            // Only the dot at item_position gets the filled drawable; the rest get the other one.
            holder.view.setBackgroundResource(position == item_position
                    ? R.drawable.my_card_red_point_true : R.drawable.my_card_red_point_false);
        }

        @Override
        public int getItemCount() {
            // One dot per card.
            return list.size();
        }
    }
}
