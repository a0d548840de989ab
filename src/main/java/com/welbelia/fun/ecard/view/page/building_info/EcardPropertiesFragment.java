/*
 * Shows a list of building-information types, each as a name and a rounded image, fetched through
 * GetBuildingInformationTypePresenter and swapped into view by a ViewAnimator. onViewCreated
 * attaches the presenter and wires the views. onResume, pull-to-refresh and taps on the empty or
 * failure views all issue the same fetch. The presenter answers through the two show...Ui
 * callbacks, which replace the shared list field that the adapter reads at bind time and pick
 * which ViewAnimator child is displayed. Tapping a row opens the hospitality page, and the nested
 * Builder creates the fragment with its title argument.
 */
package com.welbelia.fun.ecard.view.page.building_info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.BuildingInformationTypeBean;
import com.welbelia.fun.asp.other.presenter.GetBuildingInformationTypePresenter;
import com.welbelia.fun.asp.other.view.inter.GetBuildingInformationTypeView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;
import java.util.List;

public class EcardPropertiesFragment extends ECardBaseFragment implements GetBuildingInformationTypeView {

    public static final String PAGE_TAG = EcardPropertiesFragment.class.getSimpleName();
    private View iv_return;
    private View rv_title;
    private TextView titleTv_ecard_title_bar;
    /**
     * Read by PropertiesAdapter on every bind and count; the success callback replaces this
     * reference, so rows always reflect whatever list was last assigned here.
     */
    List<BuildingInformationTypeBean> list = new ArrayList<>();
    RecyclerView mRecyclerView;
    PropertiesAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView nsvView;
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;
    private GetBuildingInformationTypePresenter presenter;
    View iv_search;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so nothing reached from here may touch view fields.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_properties_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before uiAction because the listeners installed there call
        // presenter methods, and onResume, which follows, fetches through it.
        presenter = new GetBuildingInformationTypePresenter();
        presenter.attachView(this);
        uiAction();
        // Index 1 is shown until the first fetch from onResume answers; the retry views set the
        // same index before refetching.
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the whole root view whenever the fragment is marked not menu-visible and shows it
        // again otherwise; the null check covers calls made before onCreateView has produced a
        // view.
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag that onResume adds, since the flag sits on the activity
        // window and would otherwise outlive this page.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.detachView(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Refetches on every resume, not only the first, so the list is reloaded whenever the page
        // comes back to the foreground.
        presenter.GetBuildingInformationType();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null here because uiAction is only called from onViewCreated, after
        // onCreateView returned the inflated layout.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        iv_return = rootView.findViewById(R.id.iv_return);
        rv_title = rootView.findViewById(R.id.rv_title);
        titleTv_ecard_title_bar = (TextView) rootView.findViewById(R.id.titleTv_ecard_title_bar);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_list);
        nsvView = (NestedScrollView) rootView.findViewById(R.id.nsv_view);
        viewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = rootView.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = rootView.findViewById(R.id.failTv_ecard_fragment);
        iv_search = rootView.findViewById(R.id.iv_search);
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
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainerView().goEcardSearchFragment();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.GetBuildingInformationType();
            }
        });
        // Not focusable, so the list cannot take focus on layout and make the NestedScrollView
        // jump to it; with nested scrolling off, the outer NestedScrollView handles the scrolling.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int contentHeight = v.getChildAt(0).getMeasuredHeight();
                int nsvHeight = v.getMeasuredHeight();
            }
        });
        // The empty and failure views both act as retry buttons: they show child 1 and repeat the
        // fetch, whose callback then picks the final child.
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAnimator.setDisplayedChild(1);
                presenter.GetBuildingInformationType();
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAnimator.setDisplayedChild(1);
                presenter.GetBuildingInformationType();
            }
        });
    }

    private void initViews() {
        // Only when a toolbar manager exists is the in-layout title bar shown and the toolbar
        // dismissed; the title comes from the "title" argument set by Builder.create, so the
        // fragment must carry arguments.
        if (getToolBarManager() != null) {
            rv_title.setVisibility(View.VISIBLE);
            String title = getArguments().getString("title");
            getToolBarManager().setTitle(title).dismissToolBarView();
            titleTv_ecard_title_bar.setText(title);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PropertiesAdapter();
        mRecyclerView.setAdapter(adapter);
    }
    /**
     * Binds the outer list field into rows of name text and a rounded image whose size is derived
     * from the screen width.
     */
    public class PropertiesAdapter extends RecyclerView.Adapter<PropertiesVh> {

        @Override
        public PropertiesVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return PropertiesVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(PropertiesVh holder, final int position) {
            holder.tvName.setText(list.get(position).getName());
            // Corner radius is the pixel size of R.dimen.dp_10; the image is loaded from the
            // item's URL into the holder's ImageView.
            new ImageBuilder()
                    .setCornerRadiusPixels(getActivity().getResources().getDimensionPixelSize(R.dimen.dp_10))
                    .display(holder.iv, list.get(position).getImageUrl());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item's building-information id first and its name last, with 0L
                    // and an empty string in the two middle slots that the search page uses for a
                    // label id and a keyword.
                    getContainerView().goEcardHospitalityFragment(list
                            .get(position).getBuildingInformationId(), 0L, "", list.get(position).getName());
                }
            });
            // image keeps a 638:479 aspect ratio
            int width = getActivity().getResources().getDisplayMetrics().widthPixels - getActivity().getResources().getDimensionPixelSize(R.dimen.dp_100);
            // Multiplying before dividing keeps integer precision: a 1080 px screen with an inset
            // of 100 px gives width 980 and height 980 * 479 / 638 = 469420 / 638 = 735 after
            // truncation.
            int height = width * 479 / 638;
            // The cast requires the item layout to place the image inside a FrameLayout; the
            // params are reassigned on every bind, so recycled holders always get the current
            // size.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.iv.getLayoutParams();
            params.height = height;
            params.width = width;
            holder.iv.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    static class PropertiesVh extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tvName;

        public PropertiesVh(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }

        private static PropertiesVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View root = inflater.inflate(R.layout.ecard_properties_item, parent, false);
            return new PropertiesVh(root);
        }
    }


    @Override
    public void showGetBuildingInformationTypeSuccUi(List<BuildingInformationTypeBean> list) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (list == null) {
            // A null list leaves the previous list and adapter untouched and shows child 2, the
            // same child used for an empty list.
            viewAnimator.setDisplayedChild(2);
        } else {
            this.list = list;
            adapter.notifyDataSetChanged();
            if (this.list.size() == 0) {
                viewAnimator.setDisplayedChild(2);
            } else {
                viewAnimator.setDisplayedChild(0);
            }
        }
    }

    @Override
    public void showGetBuildingInformationTypeFailUi(boolean isNetworkError) {
        // A network error shows child 2, shared with the empty case; any other failure shows child
        // 3.
        if (isNetworkError) {
            viewAnimator.setDisplayedChild(2);
        } else {
            viewAnimator.setDisplayedChild(3);
        }
    }


    private void initArgs() {
    }


    /**
     * Custom Fragment Builder
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardPropertiesFragment> implements Parcelable {
        private String title;

        public Builder(Context context, String title) {
            super(context);
            this.title = title;
        }

        @Override
        public EcardPropertiesFragment create() {
            EcardPropertiesFragment fragment = new EcardPropertiesFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the title; the Parcel constructor reads it back in the same order, and
            // no Context is supplied on that path.
            dest.writeString(this.title);
        }

        protected Builder(Parcel in) {
            this.title = in.readString();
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
