/*
 * Shows the signed-in user's stamps as a four-column grid, with a count line and title-bar actions
 * for the rules page and the stamp records. When its view is created, it builds two presenters,
 * binds its views and sets up the toolbar and the grid. It then asks one presenter for the e-card
 * image and the other for the stamp records, and each presenter answers through the view callbacks
 * here. Both the grid size and the count line come from the stamp number in the stored login,
 * which is read again each time it is needed.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.other.model.OtherServerInterface;
import com.welbelia.thailand.cic_asp.fun.other.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.fun.other.presenter.StampRecordsPresenter;
import com.welbelia.thailand.cic_asp.fun.other.view.inter.StampRecordsView;
import com.welbelia.thailand.cic_asp.fun.stamps.presenter.StampsPresenter;
import com.welbelia.thailand.cic_asp.fun.stamps.view.base.StampsBaseFragment;
import com.welbelia.thailand.cic_asp.fun.stamps.view.base.StampsBaseFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.stamps.view.inter.StampsImageView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.view.page.WebViewActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 印花列表页
 */
public class StampsMultiListFragment extends StampsBaseFragment implements StampsImageView, StampRecordsView {
    /**
     * Tag returned by Builder.getPageTag for this page.
     */
    public static final String PAGE_TAG = StampsMultiListFragment.class.getSimpleName();
    @Bind(R.id.list_rv_stamps_fragment_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.viewAnimator_stamps_fragment_list)
    ViewAnimator mViewAnimator;
    @Bind(R.id.emptyTv_stamps_fragment_list)
    TextView mEmptyTv;
    @Bind(R.id.failTv_stamps_fragment_list)
    TextView mFailTv;
    @Bind(R.id.quantity_stampsTv)
    TextView mQuantityStampsTv; //剩余印花数量
    /**
     * Set in initViews before the adapter is attached, because the adapter's view holders inflate
     * their rows with it.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Both presenters are created and attached in onViewCreated, so they are null until the view
     * exists.
     */
    private StampsPresenter mPresenter;
    private StampRecordsPresenter mStampRecordsPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Argument setup runs here at attach time, before onCreateView.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.stamps_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new StampsPresenter("15150B3A1F7C8F4F");
        // Each presenter is attached to this fragment before its request is sent, so its reply
        // reaches the callbacks below.
        mPresenter.attachView(this);
        mStampRecordsPresenter = new StampRecordsPresenter();
        mStampRecordsPresenter.attachView(this);
        // Views are bound before the two requests, so replies find mQuantityStampsTv set. The null
        // checks in the callbacks cover replies that arrive after unbinding.
        uiAction();
        mPresenter.updateECardImage();
        mStampRecordsPresenter.StampRecords();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. Callbacks that arrive later see mQuantityStampsTv as null and
        // return early.
        ButterKnife.unbind(this);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the view from onCreateView here, because this runs from onViewCreated.
        findViews(getView());
        initUI();
    }

    @SuppressWarnings("unchecked")
    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initArgs() {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // The record icon is shown now, but it gets its click listener only when the records
        // request succeeds.
        getToolBarManager().setTitle(R.string.stamps_home_my_stamps)
                .showIvRight(true)
                .showIvStampRecord(true)
                .clickIvRight(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // Passes the presenter's e-card image value as the HTML content, with the
                        // rules string as the title.
                        getContainerView().openHtmlContent(mPresenter.getECardImage(), getString(R.string.stamps_home_stamps_rules));
                    }
                });

        // Four columns: for example, 10 stamps fill two full rows and leave two cells in a third.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        mLayoutInflater = LayoutInflater.from(getActivity());
        mRecyclerView.setAdapter(new StampsListAdapter());
    }

    private void setOnInteractListener() {

    }

    @Override
    public void showLoadingECardImageUi() {

    }

    @Override
    public void showEmptyECardImageUi() {

    }

    @Override
    public void showFailECardImageUi() {

    }

    @Override
    public void showECardImageUi() {
        try {
            // The reply can arrive after onDestroyView has cleared this field.
            if (mQuantityStampsTv == null) {
                return;
            }
            UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            // For example, with a stamp count of 3 the text is the quantity label, a space, then
            // 3.
            mQuantityStampsTv.setText(getString(R.string.quantity_stamps) + " " + userLoginBean.getStampsNum());

            // The line is made visible only for a positive count. For zero it keeps the visibility
            // it already has.
            if (userLoginBean.getStampsNum() > 0) {
                mQuantityStampsTv.setVisibility(View.VISIBLE);
            }

        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStampRecordsFailUi(OtherServerInterface.StampRecordsArg arg) {

    }

    @Override
    public void showStampRecordsSuccUi(OtherServerInterface.StampRecordsArg arg, final ResultBean resultBean) {
        // Ignores replies that arrive once the view is gone.
        if (getView() == null || mQuantityStampsTv == null) {
            return;
        }
        // The listener keeps resultBean, so the record icon opens the web URL from this reply in
        // WebViewActivity.
        getToolBarManager().clickIvStampRecord(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                WebViewActivity.start(getContext(), resultBean.getWebUrl(), true);
            }
        });
    }

    /**
     * Cells carry no data of their own. Only the count matters, and each cell is a plain
     * stamps_item_list row.
     */
    public class StampsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return StampsVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StampsVh qmHolder = (StampsVh) holder;
        }

        @Override
        public int getItemCount() {
            // Starts at 0, so a missing login gives an empty grid.
            int num = 0;
            try {
                UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
                num = userLoginBean.getStampsNum();
            } catch (UserNotLoginException e) {
                e.printStackTrace();
            }
            // For zero stamps, whether from the login or from a failed login read, the animator
            // switches to its child at index 2. A positive count leaves the animator on the child
            // it already shows.
            if (num == 0) {
                mViewAnimator.setDisplayedChild(2);
            }
            return num;
        }
    }

    static class StampsVh extends RecyclerView.ViewHolder {

        StampsVh(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        private static StampsVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // attachToRoot is false so that the RecyclerView attaches the row itself.
            return new StampsVh(layoutInflater.inflate(R.layout.stamps_item_list, parent, false));
        }
    }

    /**
     * Creates this page and supplies its tag. As a Parcelable it writes nothing, so a restored
     * Builder carries no state.
     */
    public static class Builder extends StampsBaseFragmentBuilder<StampsMultiListFragment> implements Parcelable {
        @Override
        public StampsMultiListFragment create() {
            StampsMultiListFragment fragment = new StampsMultiListFragment();
            // An empty Bundle is still set, so getArguments() is not null for this page.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder() {

        }

        public Builder(Context context) {
            super(context);
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing.
         */
        protected Builder(Parcel in) {
        }

        /**
         * Lets Android rebuild a Builder from a Parcel through the Parcel constructor.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
