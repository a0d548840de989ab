/*
 * Shows a searchable, refreshable list of properties and returns the one the user picks to the
 * host activity. The presenter owns both the search argument and the result list. This fragment
 * sets keywords on the argument, asks the presenter to run the search, and then shows whichever
 * list, loading, empty or fail state the presenter reports back. The adapter reads every row and
 * the row count directly from the presenter, so the list always reflects the presenter's current
 * data. Choosing a row goes through the presenter, which calls back into
 * showSelectedMalfunctionPropertyUiAction to set the activity result and leave the page.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.MalfunctionPropertyServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionFloorBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.presenter.MalfunctionPropertyListPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.view.inter.MalfunctionPropertyListView;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MalfunctionPropertySearchListFragment extends MalfunctionBaseFragment<MalfunctionPropertyListView, MalfunctionPropertyListPresenter> implements MalfunctionPropertyListView {
    public static final String PAGE_TAG = MalfunctionPropertySearchListFragment.class.getSimpleName();

    /**
     * The fragment takes no arguments, so create() attaches an empty Bundle and the builder writes
     * nothing to a Parcel.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionPropertySearchListFragment> implements Parcelable {


        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }


        @Override
        public MalfunctionPropertySearchListFragment create() {
            MalfunctionPropertySearchListFragment fragment = new MalfunctionPropertySearchListFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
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

        protected Builder(Parcel in) {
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

    /*UI start*/
    EditText mSearchEt;
    ImageView mSearchIv;
    /**
     * The animator's children are switched by index: 0 for the list, 1 for loading, 2 for empty
     * and 3 for fail. The order of the children in the layout must match these indices.
     */
    ViewAnimator mViewAnimator;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mEmptyTv;
    TextView mFailTv;

    /**
     * Created in initViews and used by the adapter to inflate rows, so it has to be set before the
     * first list result arrives.
     */
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private MalfunctionListAdapter mMalfunctionListAdapter;

    private void findViews(View pageView) {
        mSearchEt = (EditText) pageView.findViewById(R.id.SearchEt_malfunction_fragment_search_list);
        mSearchIv = (ImageView) pageView.findViewById(R.id.SearchBtn_malfunction_fragment_search_list);
        mViewAnimator = (ViewAnimator) pageView.findViewById(R.id.viewAnimator_malfunction_fragment_search_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) pageView.findViewById(R.id.SwipeRefreshLayout_malfunction_fragment_search_list);
        mRecyclerView = (RecyclerView) pageView.findViewById(R.id.list_rv_malfunction_fragment_search_list);
        mEmptyTv = (TextView) pageView.findViewById(R.id.emptyTv_malfunction_fragment_search_list);
        mFailTv = (TextView) pageView.findViewById(R.id.failTv_malfunction_fragment_search_list);

    }
    /*UI end*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.malfunction_fragment_search_list, container, false);
        return v;
    }

    @Override
    public MalfunctionPropertyListPresenter createPresenter() {
        return new MalfunctionPropertyListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Sets up the layout manager and inflater used by the adapter. The adapter itself is created
     * later, in showMalfunctionPropertyListUi.
     */
    private void initViews() {
        getToolBarView().setTitle(R.string.repair_editor_search);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh re-runs the search with whatever argument the presenter currently
                // holds, so it repeats the last keywords rather than clearing them.
                presenter.getSearchPropertyList();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.getSearchPropertyList();
            }
        });

        // Only the icon starts a search. It fixes the area type at 1, trims the typed keywords,
        // and stores both in the presenter's argument before requesting the list. For example, "
        // A12 " is searched as "A12".
        mSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MalfunctionPropertyServerInterface.GetMalfunctionPropertyListArg arg = presenter.getArg();
                arg.setAreaType(1);
                arg.setKeyWords(mSearchEt.getText().toString().trim());
                presenter.getSearchPropertyList();
            }
        });

    }

    @Override
    public void showMalfunctionPropertyListUi() {
        // An adapter that already exists and is attached is only told that its data changed.
        // Otherwise a new one is created and set, which covers the first result and a view rebuilt
        // with no adapter.
        if (mMalfunctionListAdapter!=null&&mRecyclerView.getAdapter()!=null) {
            mMalfunctionListAdapter.notifyDataSetChanged();
        }else {
            mMalfunctionListAdapter = new MalfunctionListAdapter();
            mRecyclerView.setAdapter(mMalfunctionListAdapter);
        }
        // The refresh spinner is stopped for the list, empty and fail results. The loading state
        // leaves it running.
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingMalfunctionPropertyListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionPropertyListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionPropertyListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedMalfunctionPropertyUiAction(MalfunctionPropertyBean malfunctionPropertyBean) {
        // The chosen bean is returned to the host activity under the extra key "PropertyBean",
        // with RESULT_OK. The page is then popped, so the result is set before it closes.
        Intent intent = new Intent();
        intent.putExtra("PropertyBean",malfunctionPropertyBean);
        getActivity().setResult(Activity.RESULT_OK,intent);
        getContainerView().pageBack();
    }

    @Override
    public void showSelectedMalfunctionFloorUiAction(MalfunctionFloorBean malfunctionFloorBean) {

    }

    public static class MalfunctionVh extends RecyclerView.ViewHolder {

        TextView mPropertyTv;

        /**
         * Inflates one row into the RecyclerView without attaching it, because the RecyclerView
         * attaches the rows itself.
         */
        private static MalfunctionVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new MalfunctionVh(inflater.inflate(R.layout.malfunction_fragment_search_item_list, parent, false));
        }

        public MalfunctionVh(View itemView) {
            super(itemView);
            mPropertyTv = (TextView) itemView.findViewById(R.id.propertyTv_malfunction_fragment_search_item_list);

        }

        public void bindTo(MalfunctionBean malfunctionBean) {


        }
    }

    /**
     * This is an inner class because it uses the fragment's inflater and presenter. It keeps no
     * list of its own, so its rows follow the presenter's data.
     */
    public class MalfunctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MalfunctionVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MalfunctionVh vh = (MalfunctionVh) holder;
            MalfunctionPropertyBean propertyBean=  presenter.getMalfunctionPropertyBean8Position(position);
            // Each row shows only the property code of the bean at that position.
            vh.mPropertyTv.setText(propertyBean.getPropertyCode());
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read when the click happens, not captured at bind time, so a
                    // row whose position has shifted since binding still selects the correct bean.
                    presenter.selectMalfunctionProperty(vh.getAdapterPosition());
                }
            });
        }



        @Override
        public int getItemCount() {
            // The row count comes straight from the presenter's list, which must therefore be
            // non-null whenever the adapter is attached.
            return presenter.getMalfunctionPropertyBeanList().size();
        }

    }
}
