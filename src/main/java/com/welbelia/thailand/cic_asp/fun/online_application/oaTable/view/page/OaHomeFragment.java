/*
 * Fragment that lists online-application entries and routes a tapped entry either to the request
 * editor or to the entry's website. onViewCreated binds views, sets the title and the history
 * button, then asks OaHomePresenter for the list. The presenter answers through showHomeListSucc,
 * which builds a fresh adapter. A row tap goes to the presenter, and the fragment's selectItem
 * then does the navigation. A returned result with the submit-success flag opens the record list.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.view.page.OaRecordMultiListFragment;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.model.bean.OaHomeBean;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.presenter.OaHomePresenter;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base.OaBaseFragment;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.base.OaFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.online_application.oaTable.view.inter.OaHomeView;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.base.OtRequestActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class OaHomeFragment extends OaBaseFragment<OaHomeView, OaHomePresenter>
        implements OaHomeView {

    /**
     * Tag that Builder reports through getPageTag. It is derived from the class name, so renaming
     * the class changes it.
     */
    public static final String PAGE_TAG = OaHomeFragment.class.getSimpleName();


    RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Held so that onDestroyView can cancel it. Nothing shown ever assigns it, so that check only
     * acts if some other code sets it.
     */
    private Subscription mGetUserLoginSubscribe;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so ButterKnife's unbind clears mRecyclerView once the view is torn
        // down.
        ButterKnife.unbind(this);
        if (mGetUserLoginSubscribe != null && !mGetUserLoginSubscribe.isUnsubscribed())
            mGetUserLoginSubscribe.unsubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oa_home_fragment, container, false);
        // onViewCreated binds this same view again through findViews, so both paths set the same
        // field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so analytics pairs start and end.
        MobclickAgent.onPageStart("Online Application List");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Online Application List");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public OaHomePresenter createPresenter() {
        return new OaHomePresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before any view exists, so initArgs must not touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // uiAction comes before the list request so that mRecyclerView already has its layout
        // manager when showHomeListSucc sets an adapter.
        uiAction();

        getHomeList();
    }

    private void getHomeList() {
        presenter.getOaHomeList();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(getString(R.string.oa_home_title_string));
        // History opens the submitted-record list, but only after the login check in
        // showOaRecordMultiList.
        mToolBarManager.showHistory(true);
        mToolBarManager.clickHistory(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                showOaRecordMultiList();
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    private void showOaRecordMultiList() {
        // showUserLoginUiAction emits a UserInterface. The record list is shown only for a
        // non-null user, and errors are only printed.
        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
            @Override
            public void call(UserInterface ui) {
                if (ui != null) {
                    new OaRecordMultiListFragment.Builder(getActivity())
                            .display();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }

    private void setOnInteractListener() {
    }

    private void initArgs() {
    }

    @Override
    public void showHomeListSucc(ArrayList<OaHomeBean> beans) {
        // Each success replaces the adapter, so a second load discards the old list rather than
        // merging. beans must not be null, because getItemCount calls size on it.
        OaHomeListAdapter adapter = new OaHomeListAdapter(beans);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showHomeListFail() {

    }

    /**
     * A non-static inner class, so that row clicks can reach the fragment's presenter.
     */
    public class OaHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<OaHomeBean> mListBeans;

        public OaHomeListAdapter(ArrayList<OaHomeBean> mListBeans) {
            this.mListBeans = mListBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.oa_item_home_list, parent, false);
            RecyclerView.ViewHolder vh = new OaHomeListVh(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // These are final copies because the click listener captures them, so a tap reports
            // the position from this bind call.
            final int lposition = position;
            final OaHomeListAdapter.OaHomeListVh vh = (OaHomeListAdapter.OaHomeListVh) holder;
            final OaHomeBean lOaHomeBean = mListBeans.get(position);
            // The separator is hidden on the first row only. With three rows, row 0 hides it and
            // rows 1 and 2 show it, so no line sits above the top entry.
            vh.mSeparateLineTv.setVisibility(lposition == 0 ? View.INVISIBLE : View.VISIBLE);
            vh.mTitleTv.setText(lOaHomeBean.getName());
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // The tap goes through the presenter instead of navigating directly, and the
                    // fragment's selectItem does the navigation.
                    presenter.selectItem(lOaHomeBean, lposition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        public class OaHomeListVh extends RecyclerView.ViewHolder {
            TextView mTitleTv;
            TextView mSeparateLineTv;

            public OaHomeListVh(View view) {
                super(view);
                // The holder binds itself, so mTitleTv and mSeparateLineTv are set before
                // onBindViewHolder uses them.
                ButterKnife.bind(this, view);
            }

        }
    }

    @Override
    public void selectItem(OaHomeBean oaHomeBean, int position) {
        // Row 0 is the request editor entry. Any other row, for example row 2, opens that bean's
        // website through the container's app-page presenter.
        if (position != 0) {
            getContainerView().getAppPageStarterPresenter()
                    .startAppPage(oaHomeBean.getWebsite());
        } else {
            OtRequestActivity.startEditorDetail(getActivity());
        }


    }

    /**
     * editor result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The record list opens only when the returned intent carries EXTRA_isSubmitSucc set to
        // true, the flag that OaTableWebActivity.callBack writes. A null intent or a false flag
        // falls through to the base handling.
        if (data != null && data.getBooleanExtra(OaTableWebActivity.EXTRA_isSubmitSucc, false)) {
            new OaRecordMultiListFragment.Builder(getActivity())
                    .display();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle. The parcel methods write and read
     * nothing, so a builder restored from a parcel is a blank one.
     */
    public static class Builder extends OaFragmentBuilder<OaHomeFragment> implements Parcelable {

        public Builder(Context activity) {
            super(activity);
        }

        public Builder() {
        }

        @Override
        public OaHomeFragment create() {
            OaHomeFragment fragment = new OaHomeFragment();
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

        /**
         * Standard Parcelable factory. createFromParcel reads nothing from the source.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
