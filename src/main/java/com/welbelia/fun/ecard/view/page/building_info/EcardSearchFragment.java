/*
 * Search page that lists the user's search history and a set of keyword labels, both loaded
 * through GetBuildingInformationSearchPresenter on every resume. Each way of searching leads to
 * the hospitality page: the keyboard search action sends the typed text, a history row sends its
 * stored key, and a label sends its id. Presenter callbacks refill the two lists that the adapters
 * read at bind time and toggle the history header. Deleting a history row goes through the
 * presenter, whose success callback removes the row and refetches. The nested Builder creates the
 * fragment with an empty argument Bundle.
 */
package com.welbelia.fun.ecard.view.page.building_info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.BuildingInformationLabelBean;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationSearchHistoryBean;
import com.welbelia.fun.asp.other.presenter.GetBuildingInformationSearchPresenter;
import com.welbelia.fun.asp.other.view.inter.GetBuildingInformationSearchView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardSearchFragment extends ECardBaseFragment implements GetBuildingInformationSearchView{

    public static final String PAGE_TAG = EcardSearchFragment.class.getSimpleName();
    View iv_return;
    View iv_close_search;
    EditText et_search;
    RecyclerView rvSearchHistory;
    RecyclerView rvKeywords;
    View tv_search_history;
    /**
     * Pixel size of R.dimen.dp_63, passed to the AutoLineFeedLayoutManager constructor in
     * initViews.
     */
    int height;
    TagLayout mFlowLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_search_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before uiAction because the listeners and adapters installed there call
        // presenter methods, and onResume uses it right after.
        presenter = new GetBuildingInformationSearchPresenter();
        presenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen on while resumed; onDestroyView clears the flag from the activity
        // window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both requests are issued on every resume, so both lists are reloaded whenever the page
        // returns to the foreground.
        presenter.GetBuildingInformationSearchHistory();
        presenter.GetBuildingInformationLabel();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null because this runs from onViewCreated, after onCreateView returned
        // the layout.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        iv_return = rootView.findViewById(R.id.iv_return);
        iv_close_search = rootView.findViewById(R.id.iv_close_search);
        et_search = (EditText) rootView.findViewById(R.id.et_search);
        rvKeywords = (RecyclerView) rootView.findViewById(R.id.rv_keywords);
        rvSearchHistory = (RecyclerView) rootView.findViewById(R.id.rv_search_history);
        tv_search_history = rootView.findViewById(R.id.tv_search_history);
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
        // Closing the search leaves the activity just as the back arrow does.
        iv_close_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. The trimmed text decides emptiness, but the
                // untrimmed text is what is sent, so "  tea " opens the hospitality page with the
                // spaces kept, and then the field is cleared; blank input only shows a prompt.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        getContainerView().goEcardHospitalityFragment(0L, 0L, et_search.getText().toString(), "");
                        et_search.setText("");
                    } else {
                        showInfo("Please fill in keywords");
                    }
                }
                // Returning false reports the action as not consumed in every case, so the
                // editor's default handling for it still runs.
                return false;
            }
        });
    }

    private void initViews() {
        // Unlike the properties page, the toolbar manager is used without a null check, so one
        // must exist when this page is built.
        getToolBarManager().dismissToolBarView();
        adapterSearch = new SearchHistoryAdapter();
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSearchHistory.setAdapter(adapterSearch);

        height = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_63);
        AutoLineFeedLayoutManager manager = new AutoLineFeedLayoutManager(height);
        manager.setOnHeightListener(new AutoLineFeedLayoutManager.OnHeightListener() {
            @Override
            public void OnClickItem(int position) {
            }
        });
        // As on the properties page, the label list neither takes focus nor scrolls on its own,
        // leaving scrolling to its parent.
        rvKeywords.setFocusable(false);
        rvKeywords.setNestedScrollingEnabled(false);
        adapterLabel = new KeywordsAdapter();
        rvKeywords.setLayoutManager(manager);
        rvKeywords.setAdapter(adapterLabel);
    }
    /**
     * Binds listLabel, read at bind time, into single-text label rows.
     */
    public class KeywordsAdapter extends RecyclerView.Adapter<KeywordsVh> {

        @Override
        public KeywordsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return KeywordsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(KeywordsVh holder, final int position) {
            holder.tv_name.setText(listLabel.get(position).getLabelName());
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Passes the label id in the second slot, with the other slots left at 0L or
                    // empty.
                    getContainerView().goEcardHospitalityFragment(0L, listLabel.get(position).getLabelId(), "", "");
                }
            });
        }

        @Override
        public int getItemCount() {
            return listLabel.size();
        }
    }
    static class KeywordsVh extends RecyclerView.ViewHolder {
        TextView tv_name;

        public KeywordsVh(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        private static KeywordsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View root = inflater.inflate(R.layout.ecard_keywords_item, parent, false);
            return new KeywordsVh(root);
        }
    }

    /**
     * Binds listSearch into rows with the search key and a delete control; both handlers read the
     * list at click time using the position captured at bind.
     */
    public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryVh> {

        @Override
        public SearchHistoryVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return SearchHistoryVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(SearchHistoryVh holder, final int position) {
            holder.tv_name.setText(listSearch.get(position).getSearchKey());
            holder.tv_close.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The bound position is handed to the presenter with the row's search id, and
                    // showDelBuildingInformationSearchHistorySuccUi later receives a position to
                    // remove from listSearch.
                    presenter.DelBuildingInformationSearchHistory(listSearch.get(position).getSearchId(), position);
                }
            });
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // A history row reruns its stored key as a keyword search, in the same slot
                    // the keyboard search uses.
                    getContainerView().goEcardHospitalityFragment(0L, 0L, listSearch.get(position).getSearchKey(), "");
                }
            });
        }

        @Override
        public int getItemCount() {
            return listSearch.size();
        }
    }

    static class SearchHistoryVh extends RecyclerView.ViewHolder {
        TextView tv_name;
        View tv_close;

        public SearchHistoryVh(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_close = itemView.findViewById(R.id.tv_close);
        }

        private static SearchHistoryVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View root = inflater.inflate(R.layout.ecard_search_history_item, parent, false);
            return new SearchHistoryVh(root);
        }
    }


    /**
     * These fields are read by the adapters and callbacks above; both lists are created once,
     * never replaced, and only cleared and refilled, so the adapters always hold the same list
     * objects.
     */
    private SearchHistoryAdapter adapterSearch;
    private KeywordsAdapter adapterLabel;
    private Subscription mSubscription;
    private GetBuildingInformationSearchPresenter presenter;
    private List<BuildingInformationLabelBean> listLabel = new ArrayList<>();
    private List<BuildingInformationSearchHistoryBean> listSearch = new ArrayList<>();

    @Override
    public void showGetBuildingInformationSearchHistorySuccUi(List<BuildingInformationSearchHistoryBean> list) {
        // Clearing first means a null or empty reply empties the shown history rather than keeping
        // the old rows.
        listSearch.clear();
        if (list != null && list.size()>0) {
            listSearch.addAll(list);
        }
        adapterSearch.notifyDataSetChanged();
        //设置search history是否可见
        if (listSearch != null && listSearch.size() > 0) {
            tv_search_history.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the header keeps its space when there is no history.
            tv_search_history.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showGetBuildingInformationSearchHistoryFailUi(boolean isNetworkError) {
        // On failure the old rows stay, and only the header is recomputed from them.
        if (listSearch != null && listSearch.size() > 0) {
            tv_search_history.setVisibility(View.VISIBLE);
        } else {
            tv_search_history.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showGetBuildingInformationLabelSuccUi(List<BuildingInformationLabelBean> list) {
        // Same clear-then-fill rule as the history list: a null or empty reply leaves no labels.
        listLabel.clear();
        if (list != null && list.size()>0) {
            listLabel.addAll(list);
        }
        adapterLabel.notifyDataSetChanged();
    }

    /**
     * Failure leaves the previous labels shown unchanged.
     */
    @Override
    public void showGetBuildingInformationLabelFailUi(boolean isNetworkError) {

    }

    @Override
    public void showDelBuildingInformationSearchHistorySuccUi(int position) {
        // If the position no longer fits the list, for example deleting index 2 after a refetch
        // shrank the list to 2 rows, the IndexOutOfBoundsException is caught and printed and the
        // method carries on.
        try {
            listSearch.remove(position);
            adapterSearch.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置search history是否可见
        if (listSearch != null && listSearch.size() > 0) {
            tv_search_history.setVisibility(View.VISIBLE);
        } else {
            tv_search_history.setVisibility(View.INVISIBLE);
        }
        // History is refetched after every successful delete, so listSearch is refilled by the
        // next success callback even when the local removal was skipped.
        presenter.GetBuildingInformationSearchHistory();
    }

    private void initArgs() {
    }


    /**
     * Custom Fragment Builder
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardSearchFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardSearchFragment create() {
            EcardSearchFragment fragment = new EcardSearchFragment();
            // The Bundle is empty, so unlike the properties page no arguments are carried.
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        /**
         * Nothing is written, as this builder holds no state of its own; the Parcel constructor
         * reads nothing back.
         */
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

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
