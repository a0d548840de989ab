/*
 * Shows a paged list of booking records for one status value, loaded through
 * BookingGetListPresenter into a RecyclerView that sits inside a NestedScrollView with
 * pull-to-refresh. The presenter is built in onViewCreated and asks for page 1 at once. Results
 * come back through showBookingGetListSuccUi or showBookingGetListFailUi, which merge pages into
 * the shared list and choose the ViewAnimator child to show. Reaching the bottom of the scroll
 * asks for page+1, while refresh, a tap on the empty or fail view, and an OK result from the
 * details screen all reload page 1. setDate has to be called before the view is created, because
 * status is read only when the presenter is built.
 */
package com.welbelia.fun.ecard.view.page.booking;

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
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.booking.adapter.MyBookingsListAdapter;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetListBean;
import com.welbelia.fun.ecard.view.page.booking.other.presenter.BookingGetListPresenter;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.BookingGetListView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

public class EcardMyBookingsListFragment extends ECardBaseFragment implements BookingGetListView{

    public static final String PAGE_TAG = EcardMyBookingsListFragment.class.getSimpleName();

    /**
     * The same instance is handed to adapter.setList every time, and item clicks index into it by
     * adapter position, so it must always match what the adapter shows.
     */
    private List<BookingGetListBean> list = new ArrayList<>();
    private BookingGetListPresenter mPresenter;
    private MyBookingsListAdapter adapter;
    /**
     * Last page number that returned items. It stays unchanged on an empty page, so the next
     * bottom scroll asks for that same page+1 again.
     */
    private int page = 1;
    /**
     * Read only by the presenter constructor in onViewCreated, so a later setDate does not affect
     * a presenter that already exists.
     */
    private int status;

    public void setDate(int status){
        this.status=status;
    }

    /**
     * Does nothing until onViewCreated has built the presenter.
     */
    public void setListDate(){
        if(mPresenter!=null) mPresenter.BookingGetList(1,"");
    }

    /**
     * Filled by findViews during onViewCreated and null before that.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView nsvView;
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;

    TextView tv_title;
    TextView tv_my_points;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_bookings_list_fragment, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter =new BookingGetListPresenter(status);
        mPresenter.attachView(this);
        uiAction();
        // Child 1 is shown before every reload request. setViewAnimator later switches to child 0,
        // 2 or 3.
        viewAnimator.setDisplayedChild(1);
        mPresenter.BookingGetList(1,"");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag that onResume adds.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Relies on getView() being non-null, which holds because uiAction runs from onViewCreated.
     */
    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_list);
        nsvView = (NestedScrollView) view.findViewById(R.id.nsv_view);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = view.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = view.findViewById(R.id.failTv_ecard_fragment);
    }

    private void initUI() {

        // initViews must run first because setOnInteractListener registers the click listener on
        // the adapter it creates.
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.BookingGetList(1,"");
            }
        });
        // With nested scrolling off, the RecyclerView scrolls as part of the NestedScrollView, so
        // nsvView's scroll listener is what triggers paging.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The bottom is reached when scrollY equals content height minus viewport height. For
        // example, with content 2000 and viewport 800, this fires at scrollY 1200.
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // reached the bottom: load the next page
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())){
                    // page only moves forward once a non-empty page arrives in
                    // showBookingGetListSuccUi.
                    mPresenter.BookingGetList(page+1,"");
                }
            }
        });

        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAnimator.setDisplayedChild(1);
                mPresenter.BookingGetList(1,"");
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAnimator.setDisplayedChild(1);
                mPresenter.BookingGetList(1,"");
            }
        });

        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(final int position) {
                // position maps straight to list because the adapter was given this same list.
                getContainerView().goEcardMyBookingDetailsFragment(getActivity(),EcardMyBookingsListFragment.this,list.get(position).getCouponBookingRecordId())
                        .subscribe(new Action1<Result<EcardMyBookingsListFragment>>() {
                            @Override
                            public void call(Result<EcardMyBookingsListFragment> result) {
                                // On RESULT_OK the list is cleared and the adapter refreshed
                                // before reloading, so old rows do not stay on screen while page 1
                                // loads.
                                if(result.resultCode()==Activity.RESULT_OK){
                                    list.clear();
                                    adapter.setList(list);
                                    viewAnimator.setDisplayedChild(1);
                                    mPresenter.BookingGetList(1,"");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });



    }

    private void initViews() {

        adapter=new MyBookingsListAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void showBookingGetListSuccUi(List<BookingGetListBean> list,int page) {

        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list and later pages append to it. For example, 10 rows plus a page
        // 2 of 10 gives 20 rows and page = 2.
        if(page==1) this.list.clear();
        // An empty result leaves page unchanged. On page 1 the list was just cleared, so
        // setViewAnimator shows child 2.
        if(list==null||list.size()==0){
            adapter.setList(this.list);
            setViewAnimator(false);
            return;
        }
        this.page=page;
        this.list.addAll(list);
        adapter.setList(this.list);
        setViewAnimator(false);
    }

    @Override
    public void showBookingGetListFailUi(boolean isError) {

        // A failure keeps the rows already loaded, so a failed next-page request leaves the list
        // visible.
        mSwipeRefreshLayout.setRefreshing(false);
        setViewAnimator(isError);
    }


    public void setViewAnimator(boolean isError) {
        // Shows child 0 whenever the list holds items. Otherwise it shows child 3 on error and
        // child 2 when there is simply no data.
        if(list.size()>0){
            viewAnimator.setDisplayedChild(0);
        }else{
            viewAnimator.setDisplayedChild(isError?3:2);
        }
    }

    private void initArgs() {
    }

    public static class Builder extends ECardBaseFragmentBuilder<EcardMyBookingsListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardMyBookingsListFragment create() {
            EcardMyBookingsListFragment fragment = new EcardMyBookingsListFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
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

        /**
         * Nothing is written here, matching the Parcel constructor, which reads nothing.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {
        }

        /**
         * Parcelable requires this field to rebuild a Builder from a Parcel.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
