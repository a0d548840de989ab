/*
 * Shows the announcement classes and opens one when it is tapped. The presenter loads the list and
 * owns its data. It calls back one of four show methods, each of which flips the ViewAnimator to a
 * fixed child, while the adapter reads rows and the count from the presenter by position. A tap
 * builds the class id string and lets the module configuration choose between the vertical list
 * and the horizontal pager. The Builder creates the fragment with no arguments and is Parcelable
 * without carrying any state.
 */
package com.welbelia.fun.universalAnnounce.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.universalAnnounce.R;
import com.welbelia.fun.universalAnnounce.UniversalAnnounceModule;
import com.welbelia.fun.universalAnnounce.model.AnnounceConfigurator;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceClassBean;
import com.welbelia.fun.universalAnnounce.presenter.AnnounceClassListPresenter;
import com.welbelia.fun.universalAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.universalAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceClassListView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * 公告分类列表：点击一个分类，按模块配置进入竖直列表或水平轮播
 */
public class AnnounceClassListFragment extends AnnounceBaseFragment<AnnounceClassListView, AnnounceClassListPresenter>
        implements AnnounceClassListView<UserInterface> {

    /**
     * Matched against the intent's page tag in AnnounceActivity.showFirstPage.
     */
    public static final String PAGE_TAG = AnnounceClassListFragment.class.getSimpleName();

    /**
     * The layout's child order must be list 0, loading 1, empty 2, fail 3, because the show
     * methods select children by these indexes.
     */
    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;
    private ClassAdapter mAdapter;

    @Override
    protected AnnounceClassListPresenter createPresenter() {
        return new AnnounceClassListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p6_announce_class_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class setup runs first, before the toolbar and presenter are used below.
        super.onViewCreated(view, savedInstanceState);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_p6_announce_class_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_p6_announce_class_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The title bar may be absent, so the title is set only when there is one.
        if (getToolBarManager() != null) {
            getToolBarManager().setTitle(getResourceString(R.string.p6_announce_title));
        }
        // One debounced listener serves both the empty view and the fail view, and reloads the
        // list through the presenter.
        View.OnClickListener retry = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.getAnnounceClassList();
            }
        };
        view.findViewById(R.id.emptyTv_p6_announce_class_list).setOnClickListener(retry);
        view.findViewById(R.id.failTv_p6_announce_class_list).setOnClickListener(retry);
        // Loads on every view creation, so returning to this page from the back stack fetches the
        // list again.
        presenter.getAnnounceClassList();
    }

    @Override
    public void showAnnounceClassListUi(ArrayList<AnnounceClassBean> announceClassList) {
        // A new adapter is attached on the first result, and also when the view has been
        // recreated: the new RecyclerView has no adapter even though mAdapter survives. Otherwise
        // only a refresh is signalled. Rows come from the presenter, not from announceClassList.
        if (mAdapter == null || mRecyclerView.getAdapter() == null) {
            mAdapter = new ClassAdapter();
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Index 0 is the list child.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showPageLoadingUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyAnnounceClassListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailAnnounceClassListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void openClass(AnnounceClassBean bean) {
        // Turns the numeric class id into the string that the list pages take.
        String classId = String.valueOf(bean.getNoticeClassId());
        AnnounceConfigurator config = UniversalAnnounceModule.getInstance().getAnnounceConfig();
        // Without a configuration, the vertical list is used. For example, a null config or a true
        // flag opens the vertical list with the class name, while a false flag opens the
        // horizontal pager with a null name.
        if (config == null || config.isShowVerticalListOrHorizontalPager_ItemList()) {
            showAnnounceVerticalListPage(getActivity(), classId, bean.getNoticeClassName());
        } else {
            showAnnounceHorizontalPagerPage(getActivity(), classId, null);
        }
    }

    private class ClassAdapter extends RecyclerView.Adapter<ClassVh> {
        @Override
        public ClassVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ClassVh(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.p6_announce_class_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ClassVh holder, int position) {
            // Rows come from the presenter by position, so it must hold as many beans as
            // getAnnounceClassListCount reports.
            final AnnounceClassBean bean = presenter.getAnnounceClassBean(position);
            holder.nameTv.setText(bean.getNoticeClassName());
            AnnounceConfigurator config = UniversalAnnounceModule.getInstance().getAnnounceConfig();
            // The count is shown by default; the configuration can only turn it off.
            boolean showSum = config == null || config.isShowItemSum_ClassList();
            // An empty string blanks the count while keeping the row layout.
            holder.countTv.setText(showSum ? String.valueOf(bean.getNoticeCounts()) : "");
            // Set again on each bind, so a recycled row always opens the bean it now shows.
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    openClass(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getAnnounceClassListCount();
        }
    }

    private static class ClassVh extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView countTv;

        ClassVh(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv_p6_announce_class_list_item);
            countTv = (TextView) itemView.findViewById(R.id.countTv_p6_announce_class_list_item);
        }
    }

    /**
     * Parcelable with no state: the fragment takes no arguments, so writeToParcel writes nothing
     * and the Parcel constructor reads nothing.
     */
    public static class Builder extends AnnounceFragmentBuilder<AnnounceClassListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AnnounceClassListFragment create() {
            AnnounceClassListFragment fragment = new AnnounceClassListFragment();
            // An empty Bundle still gives the fragment non-null arguments.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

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
         * The Creator that the Parcelable contract requires to rebuild the Builder.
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
