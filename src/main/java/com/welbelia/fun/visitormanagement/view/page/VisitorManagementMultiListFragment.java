/*
 * Shows a searchable, paged list of visitor records in a RecyclerView, where each row can be
 * deleted, edited, or picked and returned to the calling activity. The list presenter holds the
 * rows, the paging and the search keyword, and the adapter reads rows and counts straight from it.
 * The operation presenter performs deletes. Views are bound in onCreateView. Both presenters are
 * created and attached in onViewCreated, which then loads the first page, and both are detached in
 * onDestroyView. Presenter callbacks switch the ViewAnimator between list (0), loading (1), empty
 * (2) and fail (3), and a successful delete or edit reloads page one.
 */
package com.welbelia.fun.visitormanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorsRegisterThemeAwc.R;
import com.welbelia.fun.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder;
import com.welbelia.fun.visitormanagement.view.base.VisitorManagementBaseFragment;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementMultiListPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementOperationPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementMultiListView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementOperationsView;
import com.welbelia.fun.visitorsregisterthemeawc.activity.EditVisitorRegistrationActivity;
import com.welbelia.fun.visitorsregisterthemeawc.base.SpaceItemDecoration;
import com.welbelia.fun.visitorsregisterthemeawc.dialog.DoYouDeleteDialog;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements both view interfaces so that each presenter, given this fragment through attachView,
 * can call back into the same screen.
 */
public class VisitorManagementMultiListFragment extends VisitorManagementBaseFragment implements
        VisitorManagementMultiListView, VisitorManagementOperationsView {
    //==============================================================================================
    //  Members
    //==============================================================================================

    public static final String PAGE_TAG = VisitorManagementMultiListFragment.class.getSimpleName();

    /**
     * Package-private view fields, assigned only in onCreateView from the inflated layout, so they
     * are null before that call.
     */
    EditText visitingNameEdt;
    Button queryBtn;
    TextView mFailTv;
    ImageView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Kept as a field so the scroll listener can read the child count, first visible position and
     * item count used to decide when to page.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Used by the adapter to inflate row holders; set in initViews, which runs before the first
     * load can produce an adapter.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Created lazily by showVisitorManagementListUi the first time rows are shown.
     */
    private VisitorManagementListAdapter mVisitorManagementListAdapter;
    private VisitorManagementMultiListPresenter mVisitorManagementMultiListPresenter;
    /**
     * Handles deletes; the outcome comes back through showDeleteVisitorManagementSuccUi or
     * showDeleteVisitorManagementFailUi.
     */
    private VisitorManagementOperationPresenter operationPresenter;

    //==============================================================================================
    //  UI Action Method
    //==============================================================================================

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so it must not touch view fields; initArgs currently does
        // nothing.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.visitormanagement_fragment_list, container, false);
        visitingNameEdt = (EditText) view.findViewById(R.id.visitingNameEdt);
        queryBtn = (Button) view.findViewById(R.id.queryBtn);
        mFailTv = (TextView) view.findViewById(R.id.failTv_visitormanagement_fragment_list);
        mEmptyTv = (ImageView) view.findViewById(R.id.emptyTv_visitormanagement_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_visitormanagement_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_visitormanagement_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_visitormanagement_fragment_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new pair of presenters is built for every view, so after the view is recreated the new
        // instances point at the current widgets and the old ones have been detached.
        mVisitorManagementMultiListPresenter = new VisitorManagementMultiListPresenter("");
        mVisitorManagementMultiListPresenter.attachView(this);
        operationPresenter = new VisitorManagementOperationPresenter();
        operationPresenter.attachView(this);
        // Sets the layout manager, refresh colour and listeners before the first page is
        // requested, so the list can be laid out and scrolled once results arrive.
        uiAction();
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including the one right after the first onViewCreated; the
        // presenter decides whether to reload.
        mVisitorManagementMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here pairs the attachView calls in onViewCreated, and it happens each time the
        // view is torn down.
        mVisitorManagementMultiListPresenter.detachView(false);
        operationPresenter.detachView(false);
    }


    @Override
    public boolean onBackPressed() {
        // Back navigation reports RESULT_OK with no data, unlike a row tap, which also returns the
        // chosen bean.
        getActivity().setResult(Activity.RESULT_OK);
        return super.onBackPressed();
    }

    void uiAction() {
        // findViews has an empty body because the views are already bound in onCreateView.
        findViews(getView());
        initUI();
    }
    /**
     * 数据请求
     */
    void dataAction() {
        initArgs();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is the visitor management string in upper case, and the save action is hidden
        // on this screen.
        getToolBarManager().setTitle(getResourceString(R.string.visitor_management).toUpperCase()).showSave(false);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) are checked, so scrolling back up never
                // requests another page.
                if (dy > 0) {
                    int researchListCount = mLinearLayoutManager.getChildCount();
                    int mFirstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Pages when the visible window reaches the end, for example 8 children with
                    // the first visible at index 12 and 20 items: 8 + 12 = 20 >= 20, so
                    // loadNextPage is called. Every later downward scroll event at the end calls
                    // it again.
                    if (researchListCount + mFirstVisibleItem >= mLinearLayoutManager.getItemCount()) {
                        mVisitorManagementMultiListPresenter.loadNextPage();
                    }
                }
            }
        });
        // The empty image and the failure text both act as retry buttons that reload page one, and
        // the debounced listener keeps quick repeat taps from stacking up requests.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        queryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = visitingNameEdt.getText().toString();
                // The keyword is stored before the reload so the first page is fetched with the
                // new search text; empty input is passed as "".
                mVisitorManagementMultiListPresenter.setKeyword(TextUtils.isEmpty(keyword) ? "" : keyword);
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        visitingNameEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key; event is null for
                // plain IME actions, so it is null-checked before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyword = visitingNameEdt.getText().toString();
                    // ignore repeated triggers within 200 ms
                    if (System.currentTimeMillis() - time > 200) {
                        // The field time holds the last accepted trigger, so with one at t = 1000
                        // ms, a second at 1150 is ignored and one at 1250 is accepted and becomes
                        // the new reference.
                        time = System.currentTimeMillis();
                        mVisitorManagementMultiListPresenter.setKeyword(TextUtils.isEmpty(keyword) ? "" : keyword);
                        mVisitorManagementMultiListPresenter.reLoadFirstPage();
                    }
                    // Returns true for a matching action even when it is throttled, so the event
                    // is consumed either way.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Reached only from the edit activity's result handler when that activity returns RESULT_OK.
     */
    private void actFromDetailPage() {
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    /**
     * Time in milliseconds of the last accepted editor search; starting at 0 means the first
     * trigger always passes the 200 ms check.
     */
    long time = 0;

    //==============================================================================================
    //  UI Display Interface Method
    //==============================================================================================

    @Override
    public void showVisitorManagementListUi() {
        // Builds the adapter when none exists or the RecyclerView has lost it. The spacing
        // decoration is added only on this path, because adding it on every call would stack the
        // gaps between rows.
        if (mVisitorManagementListAdapter == null || mRecyclerView.getAdapter() == null) {
            mVisitorManagementListAdapter = new VisitorManagementListAdapter();
            mRecyclerView.setAdapter(mVisitorManagementListAdapter);
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(0,getResources().getDimensionPixelSize(R.dimen.dp_30)));
        } else {
            // Later calls only refresh the existing adapter, which reads the presenter's current
            // rows and count.
            mVisitorManagementListAdapter.notifyDataSetChanged();
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingVisitorManagementListUi(boolean isFirstPage, boolean isRefresh, boolean isLocal) {
        if (isFirstPage) {
            // The full loading view appears only for the first page, so later pages load while the
            // list stays on screen.
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isRefresh) {
            // When the load was not started by a swipe refresh, the swipe spinner is turned off.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyVisitorManagementListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailVisitorManagementListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg arg) {
    }

    @Override
    public void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg arg,
                                                ResultBean result) {
        // A successful edit reloads from page one so the list shows the changed record.
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showSelectedVisitorManagementUiAction(VisitorManagementBean visitorManagementBean) {
    }

    @Override
    public void showDeleteVisitorManagementSuccUi() {
        // After a delete, the whole list is reloaded from page one rather than the single row
        // being removed.
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showDeleteVisitorManagementFailUi() {

    }

    //==============================================================================================
    //  View Init
    //==============================================================================================

    private void initArgs() {
    }

    private void findViews(View contentView) {
    }

    //==============================================================================================
    //  Interface Adapter & Holder
    //==============================================================================================

    public class VisitorManagementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return VisitorManagementVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {
            VisitorManagementVh vh = (VisitorManagementVh) h;
            // The row's bean is looked up by adapter position from the presenter, so the
            // presenter's list and getItemCount must agree.
            final VisitorManagementBean lItem = mVisitorManagementMultiListPresenter.getVisitorManagementBean8Position(position);
            vh.titleTv.setText(lItem.getUserName() + " " + lItem.getSurname());
            // Html.fromHtml renders any markup in the formatted string that holds the visitor
            // number.
            vh.contentTv.setText(Html.fromHtml(getResourceString(R.string.ecard_id_no, lItem.getVisitorManagementNo())));
            // Listeners are set again on each bind because holders are recycled, and each closure
            // captures the bean bound at that moment.
            vh.deleteBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    new DoYouDeleteDialog(getContext())
                            .setBean(getResourceString(R.string.visitor_do_you_delete),
                                    getResourceString(R.string.visitor_delete_their_contact))
                            .show(new DoYouDeleteDialog.onClick() {
                                @Override
                                public void onClickConfirm() {
                                    // The delete is sent only after the dialog is confirmed, using
                                    // the id of the bean captured when the row was bound.
                                    operationPresenter.deleteVisitorManagement(lItem.getVisitorManagementId());
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                }
            });
            vh.visitorBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    startActivity(lItem);
                }
            });

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    // A row tap returns the bean under the extra key "VisitorManagementBean" with
                    // RESULT_OK and closes the hosting activity.
                    mIntent.putExtra("VisitorManagementBean", lItem);
                    getActivity().setResult(Activity.RESULT_OK, mIntent);
                    getActivity().finish();
                }
            });
        }

        private void startActivity(VisitorManagementBean visitorManagementBean) {
            // Opens the edit screen for this visitor and subscribes to its result; the result
            // carries the fragment as targetUI, which is used to reach actFromDetailPage.
            EditVisitorRegistrationActivity.start(getActivity(),
                    VisitorManagementMultiListFragment.this,
                    getResourceString(R.string.visitor_registration),
                    visitorManagementBean)
                    .subscribe(
                    new Action1<Result<VisitorManagementMultiListFragment>>() {
                        @Override
                        public void call(Result<VisitorManagementMultiListFragment> result) {
                            // Only RESULT_OK reloads the list, so a cancelled edit leaves it
                            // unchanged.
                            if (result.resultCode() == Activity.RESULT_OK) {
                                result.targetUI().actFromDetailPage();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }

        @Override
        public int getItemCount() {
            // The count comes from the same presenter that onBindViewHolder reads, so positions
            // stay in range.
            return mVisitorManagementMultiListPresenter.getVisitorManagementListSize();
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it keeps the title, content, edit and
     * delete views of one row.
     */
    public static class VisitorManagementVh extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView contentTv;
        ImageButton visitorBtn;
        ImageButton deleteBtn;

        VisitorManagementVh(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            contentTv = (TextView) itemView.findViewById(R.id.contentTv);
            visitorBtn = (ImageButton) itemView.findViewById(R.id.visitorBtn);
            deleteBtn = (ImageButton) itemView.findViewById(R.id.deleteBtn);
        }


        /**
         * Inflates the row layout without attaching it, because the RecyclerView adds the item
         * view itself.
         */
        private static VisitorManagementVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.visitor_register_manager_fragment_item, parent, false);
            return new VisitorManagementVh(view);
        }
    }

    //==============================================================================================
    //  Builder
    //==============================================================================================

    public static class Builder extends BaseVisitorManagementFragmentBuilder<VisitorManagementMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public VisitorManagementMultiListFragment create() {
            // Each call returns a new fragment with an empty argument bundle, since the builder
            // carries no extra arguments.
            VisitorManagementMultiListFragment fragment = new VisitorManagementMultiListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing from the parcel, matching writeToParcel, which writes nothing, so a
         * rebuilt builder is just a default instance.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Parcelable requires this CREATOR field to rebuild builders and builder arrays from a
         * Parcel.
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
