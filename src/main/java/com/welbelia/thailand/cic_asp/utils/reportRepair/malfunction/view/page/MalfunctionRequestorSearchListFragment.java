/*
 * A fragment that lets the user search the requestors for one property source and hand the chosen
 * one back to the hosting activity. The Builder stores the property source in the fragment
 * arguments, and the listeners read it back from there. A pull to refresh, a tap on the empty or
 * fail text, or a tap on the search icon each asks the presenter to reload the list. The presenter
 * then calls one of the show methods, which switches the ViewAnimator child and stops the refresh
 * spinner. The adapter reads its rows from the presenter by position. A tapped row is passed to
 * the presenter, which calls showSelectedMalfunctionRequestorUiAction, and that method returns the
 * bean as the activity result.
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
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.bean.MalfunctionRequestorBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.presenter.MalfunctionRequestorListPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.view.inter.MalfunctionRequestorListView;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MalfunctionRequestorSearchListFragment extends MalfunctionBaseFragment<MalfunctionRequestorListView, MalfunctionRequestorListPresenter> implements MalfunctionRequestorListView {
    /**
     * The tag returned by Builder.getPageTag, equal to the class's simple name
     * "MalfunctionRequestorSearchListFragment".
     */
    public static final String PAGE_TAG = MalfunctionRequestorSearchListFragment.class.getSimpleName();

    /**
     * Bundle key that Builder.create writes the property source under and that
     * setOnInteractListener reads it back from, so the two must stay identical.
     */
    public static final String ARG_PropertySource = "ARG_PropertySource";

    /**
     * Views looked up by findViews from the inflated layout; they stay null until onViewCreated
     * has run uiAction.
     */
    EditText mSearchEt;
    ImageView mSearchIv;
    ViewAnimator mViewAnimator;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mEmptyTv;
    TextView mFailTv;

    /**
     * Inflater handed to MalfunctionVh.newHolder for each row; it is set in initViews, so rows can
     * only be created after the view exists.
     */
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created on the first list result and reused for later results while the same RecyclerView
     * still holds it.
     */
    private MalfunctionListAdapter mMalfunctionListAdapter;

    public MalfunctionRequestorSearchListFragment() {
    }

    /*--------------------------------------------life cycle------------------------------------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_search_list, container, false);
    }

    @Override
    public MalfunctionRequestorListPresenter createPresenter() {
        return new MalfunctionRequestorListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so this step must not touch any view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews needs getView() to be non-null, which holds only after onCreateView has
        // returned, so view setup starts here.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findViews(View view) {
        mSearchEt = (EditText) view.findViewById(R.id.SearchEt_malfunction_fragment_search_list);
        mSearchIv = (ImageView) view.findViewById(R.id.SearchBtn_malfunction_fragment_search_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_search_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_malfunction_fragment_search_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_malfunction_fragment_search_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_malfunction_fragment_search_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_malfunction_fragment_search_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarView().setTitle(R.string.repair_editor_search);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Read once and captured as final, so every reload triggered by these listeners sends the
        // same property source for the life of this view; getArguments() must be set, which
        // Builder.create guarantees.
        final String propertySource = getArguments().getString(ARG_PropertySource);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by this pull is stopped by whichever show method the
                // presenter calls next, because each of those except loading calls
                // setRefreshing(false).
                presenter.updateMalfunctionRequestorList(propertySource);
            }
        });

        // A tap on the empty text retries the load; the debounced listener drops repeated taps
        // that arrive too quickly.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updateMalfunctionRequestorList(propertySource);
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updateMalfunctionRequestorList(propertySource);
            }
        });

        mSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed keyword is stored on the presenter's argument object before the
                // reload, so "  pump " is sent as "pump" and a blank field gives an empty keyword.
                presenter.getArg().setKeyWords(mSearchEt.getText().toString().trim());
                presenter.updateMalfunctionRequestorList(propertySource);
            }
        });
    }
    /*----------------------------------------Interface View--------------------------------------*/
    @Override
    public void showMalfunctionRequestorListUi() {
        // Both checks are needed because after the view is recreated, findViews binds a new
        // RecyclerView that has no adapter while the field still holds the old one; in that case a
        // fresh adapter is attached instead of notifying a detached one.
        if (mMalfunctionListAdapter != null && mRecyclerView.getAdapter() != null) {
            mMalfunctionListAdapter.notifyDataSetChanged();
        } else {
            mMalfunctionListAdapter = new MalfunctionListAdapter();
            mRecyclerView.setAdapter(mMalfunctionListAdapter);
        }
        // Child 0 is the list; indices 1, 2 and 3 are used below for loading, empty and fail, so
        // the layout's child order must match.
        mViewAnimator.setDisplayedChild(0);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadingMalfunctionRequestorListUi() {
        // The refresh spinner is left running here, because the load has not finished yet.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionRequestorListUi() {
        mViewAnimator.setDisplayedChild(2);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showFailMalfunctionRequestorListUi() {
        mViewAnimator.setDisplayedChild(3);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showSelectedMalfunctionRequestorUiAction(MalfunctionRequestorBean malfunctionRequestorBean) {
        Intent intent = new Intent();
        // The caller must read the result under the same key "MalfunctionRequestorBean"; putExtra
        // accepts the bean only because its type is Parcelable or Serializable.
        intent.putExtra("MalfunctionRequestorBean", malfunctionRequestorBean);
        // The result is set before pageBack so that the activity already carries RESULT_OK and the
        // intent when the page closes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getContainerView().pageBack();
    }

    /*--------------------------------------private action--------------------------------------------*/

    private void initArgs() {
    }

    /*-------------------------------------inner class---------------------------------------------*/
    public class MalfunctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same view type, so viewType is ignored.
            return MalfunctionVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MalfunctionVh lHolder = (MalfunctionVh) holder;
            // The row's data comes from the presenter by position, and getItemCount uses the same
            // presenter list, so both always see one list.
            MalfunctionRequestorBean malfunctionRequestorBean = presenter.getMalfunctionRequestorBean8Position(position);
            lHolder.mRequestorTv.setText(malfunctionRequestorBean.getCustomerName());

            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // getAdapterPosition is read at click time rather than reusing the bound
                    // position, so a row moved by a later update reports where it is now.
                    presenter.selectMalfunctionRequestor(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the presenter's current list, so notifyDataSetChanged
            // after a reload picks up the new size.
            return presenter.getMalfunctionRequestorBeanList().size();
        }
    }

    /**
     * Holds the single text view that shows the requestor's customer name.
     */
    public static class MalfunctionVh extends RecyclerView.ViewHolder {

        TextView mRequestorTv;

        private static MalfunctionVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return new MalfunctionVh(inflater.inflate(R.layout.malfunction_fragment_search_item_list, parent, false));
        }

        public MalfunctionVh(View itemView) {
            super(itemView);
            mRequestorTv = (TextView) itemView.findViewById(R.id.propertyTv_malfunction_fragment_search_item_list);
        }

        public void bindTo(MalfunctionBean malfunctionBean) {

        }
    }

    /**
     * Carries the property source into a new fragment; being Parcelable, it can be written into a
     * Bundle or Intent and rebuilt through CREATOR.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionRequestorSearchListFragment> implements Parcelable {
        private String mPropertySource;

        public Builder(Context context, String propertySource) {
            super(context);
            mPropertySource = propertySource;
        }

        @Override
        public MalfunctionRequestorSearchListFragment create() {
            // The property source is sent only through the arguments bundle, which the framework
            // keeps when the fragment is recreated.
            MalfunctionRequestorSearchListFragment fragment = new MalfunctionRequestorSearchListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_PropertySource, mPropertySource);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /*------------------------------------------- handle paracel -------------------------------------------*/
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the property source is written, so only it survives parcelling; the constructor
            // below must read fields in this same order.
            dest.writeString(this.mPropertySource);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            this.mPropertySource = in.readString();
        }

        /**
         * Used by the Parcelable machinery to rebuild a Builder from a Parcel and to allocate
         * arrays of Builders.
         */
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
