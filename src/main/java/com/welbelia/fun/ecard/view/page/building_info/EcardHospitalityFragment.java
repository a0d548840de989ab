/*
 * A screen that lists building-information entries page by page and lets each entry expand to show
 * its address, websites, social media and contact numbers. onViewCreated reads the ids and search
 * key from the arguments, builds a presenter from them and asks it for page 1. The success
 * callback either replaces or extends the shared list and switches the ViewAnimator between list,
 * empty and failure children. Scrolling the outer NestedScrollView to its bottom requests the next
 * page, carrying the server time from the latest page. Builder packs the arguments into a Bundle
 * and can itself be sent through a Parcel.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.BuildingInformationBean;
import com.welbelia.fun.asp.other.model.bean.ContactListBean;
import com.welbelia.fun.asp.other.presenter.GetBuildingInformationPresenter;
import com.welbelia.fun.asp.other.view.inter.GetBuildingInformationView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.PhoneHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.captain_miao.recyclerviewutils.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardHospitalityFragment extends ECardBaseFragment implements GetBuildingInformationView {
    /**
     * Returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = EcardHospitalityFragment.class.getSimpleName();
    /**
     * These argument keys are written by Builder.create; onViewCreated reads the first three and
     * initViews reads ARG_TITLE.
     */
    public static final String ARG_BUILDINGINFORMATIONID = "ARG_BUILDINGINFORMATIONID";
    public static final String ARG_LABELID = "ARG_LABELID";
    public static final String ARG_SEARCHKEY = "ARG_SEARCHKEY";
    public static final String ARG_TITLE = "ARG_TITLE";

    /**
     * A value above zero means a building page; zero or less switches the title and the search
     * button to search-results behaviour.
     */
    long BuildingInformationId;
    long LabelId;
    String SearchKey;


    /**
     * The server time from the first item of the last non-empty page, sent with next-page
     * requests; page-1 requests always send "".
     */
    private String CurrentServerTime = "";
    /**
     * Backs HospitalityAdapter by position; a page-1 success clears it and later pages append to
     * it.
     */
    private List<BuildingInformationBean> list = new ArrayList<>();
    /**
     * The last page that returned items; bottom scrolling asks for page + 1.
     */
    private int page = 1;

    View iv_return;
    View iv_search;
    TextView titleTv;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView nsvView;
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;
    private GetBuildingInformationPresenter presenter;
    private Subscription mSubscription;

    private HospitalityAdapter adapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists; arguments, presenter and views are set up later in
        // onViewCreated.
        dataAction();
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Ties the root view's visibility to menu visibility, so a fragment marked not visible
        // takes no layout space; before onCreateView returns, getView() is null and only the super
        // call runs.
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_hospitality_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must have been set, as Builder.create does; missing long keys read as 0, which
        // the code treats as having no building id.
        BuildingInformationId = getArguments().getLong(ARG_BUILDINGINFORMATIONID);
        LabelId = getArguments().getLong(ARG_LABELID);
        SearchKey = getArguments().getString(ARG_SEARCHKEY);
        // The presenter is attached before uiAction so that the listeners set there can call it.
        presenter = new GetBuildingInformationPresenter(BuildingInformationId, LabelId, SearchKey);
        presenter.attachView(this);

        uiAction();
        // The first load comes after uiAction because the success callback uses adapter,
        // mSwipeRefreshLayout and viewAnimator, which are only assigned there.
        presenter.GetBuildingInformation(1, "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keep-screen-on flag is added in onResume and removed only here, so it stays on the
        // window from resume until this view is destroyed.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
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
        // getView() is already non-null here because uiAction is called from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {


        // These ids are looked up in ecard_hospitality_fragment, which holds its own title bar
        // with return and search buttons.
        iv_return = view.findViewById(R.id.iv_return);
        titleTv = (TextView) view.findViewById(R.id.titleTv_ecard_title_bar);
        iv_search = view.findViewById(R.id.iv_search);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_list);
        nsvView = (NestedScrollView) view.findViewById(R.id.nsv_view);


        // This class uses these ViewAnimator children: 0 after a non-empty load, 1 while a retry
        // from emptyTv or failTv runs, 2 for no data, and 3 for a failure without data.
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = view.findViewById(R.id.emptyTv_ecard_fragment);
        failTv = view.findViewById(R.id.failTv_ecard_fragment);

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
                // Without a building id the page shows search results (see initViews), so the
                // search button closes the activity instead of opening the search fragment.
                if (BuildingInformationId > 0) {
                    getContainerView().goEcardSearchFragment();
                }else {
                    getActivity().finish();
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1; the success callback clears the list and
                // stops the spinner.
                presenter.GetBuildingInformation(1, "");
            }
        });


        // 列表嵌套滚动
        mRecyclerView.setFocusable(false);
        // With nested scrolling off, the outer NestedScrollView scrolls the whole list, which is
        // why the end of the list is detected on nsvView rather than on the RecyclerView.
        mRecyclerView.setNestedScrollingEnabled(false);
        nsvView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once scrolled to the bottom
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height, for example 3000 - 1200 = 1800 px. With an empty list
                    // nothing is requested, so an empty first page does not trigger paging.
                    if (list.size() > 0) {
                        presenter.GetBuildingInformation(page + 1, CurrentServerTime);
                    }

                }

            }
        });
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to child 1 before reloading page 1; the success callback then moves to
                // child 0 or 2, and the failure callback to 2 or 3.
                viewAnimator.setDisplayedChild(1);
                presenter.GetBuildingInformation(1, "");
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAnimator.setDisplayedChild(1);
                presenter.GetBuildingInformation(1, "");
            }
        });


    }

    /**
     * init fragment view
     */
    private void initViews() {
        // The shared toolbar is hidden because the layout provides its own title bar.
        getToolBarManager().dismissToolBarView();
        // A building page takes its title from ARG_TITLE; otherwise the fixed search-results text
        // is shown.
        if (BuildingInformationId > 0)
            titleTv.setText(getArguments().getString(ARG_TITLE));
        else
            titleTv.setText("SEARCH RESULTS");
        adapter = new HospitalityAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Goes through each character; for every ASCII 'a' to 'z' (97 to 122), it replaces all
     * occurrences of that character with its upper case. For example, "ab a" becomes "AB A", and
     * characters outside that range stay as they are.
     */
    private String lowerToCapital(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 96 && chars[i] < 123) {
                String Capital = String.valueOf(chars[i]).toUpperCase();
                str = str.replace(String.valueOf(chars[i]), Capital);

            }
        }
        return str;
    }

    /*
       #********************************************
       # init mthod region
       #********************************************
       */
    private void initArgs() {

    }

    @Override
    public void showGetBuildingInformationSuccUi(List<BuildingInformationBean> list, int page, String CurrentServerTime) {

        // The refresh spinner is stopped on every successful response, whether it came from a
        // pull, a retry or paging.
        mSwipeRefreshLayout.setRefreshing(false);
        // A page-1 response replaces the current entries, so refreshes and retries never duplicate
        // rows; any other page is appended.
        if (page == 1) {
            this.list.clear();
        }
        // A null or empty page leaves page and CurrentServerTime unchanged. For example, if page 3
        // comes back empty, page stays 2 and the next bottom scroll asks for page 3 again.
        if (list != null && list.size() > 0) {
            this.page = page;
            this.list.addAll(list);
            // The time is taken from the first item of this page and sent with the next-page
            // request.
            this.CurrentServerTime = list.get(0).getCurrentServerTime();
        }

        // The whole list is rebound; the animator then shows the list if any entries have built
        // up, otherwise child 2. For example, an empty page 1 shows child 2, while an empty page 3
        // after two full pages keeps child 0.
        adapter.notifyDataSetChanged();
        if (this.list != null && this.list.size() > 0) {
            viewAnimator.setDisplayedChild(0);
        } else {
            viewAnimator.setDisplayedChild(2);
        }

    }

    @Override
    public void showGetBuildingInformationFailUi(boolean isData) {
        // When isData is true the no-data child 2 is shown, the same as an empty result; otherwise
        // the failure child 3 is shown. The presenter decides the flag.
        if (isData == true) {
            viewAnimator.setDisplayedChild(2);

        } else {
            viewAnimator.setDisplayedChild(3);
        }
    }

    /**
     * Reads the fragment's list field directly, so every clear or append must be followed by
     * notifyDataSetChanged.
     */
    public class HospitalityAdapter extends RecyclerView.Adapter<HospitalityVh> {

        @Override
        public HospitalityVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return HospitalityVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(final HospitalityVh holder, final int position) {
            holder.tv_name.setText(list.get(position).getName());
            // The expanded state lives on the bean (is_view), so a recycled holder is rebound to
            // the right state.
            holder.ll_detail.setVisibility(list.get(position).is_view() == true ? View.VISIBLE : View.GONE);
            holder.iv_arrow_down.setImageResource(list.get(position).is_view() == true ? R.drawable.my_account_up : R.drawable.properties_arrow_down);
            holder.ll_itim.setOnClickListener(new OnDebouncedClickListener() {

                @Override
                public void onDebouncedClick(View v) {
                    // Flips the bean's flag and updates this holder's detail and arrow views
                    // directly, without notifying the adapter.
                    list.get(position).setIs_view(list.get(position).is_view() == true ? false : true);


                    holder.ll_detail.setVisibility(list.get(position).is_view() == true ? View.VISIBLE : View.GONE);
                    holder.iv_arrow_down.setImageResource(list.get(position).is_view() == true ? R.drawable.my_account_up : R.drawable.properties_arrow_down);
                }
            });
            ImageBuilder builder = new ImageBuilder();
            // Loads the entry image with corners rounded by the dp_45 dimension, in pixels.
            builder.setCornerRadiusPixels(getActivity().getResources().getDimensionPixelSize(R.dimen.dp_45)).display(holder.iv, list.get(position).getImageUrl());
            // The address row is hidden when the address is null or empty.
            holder.ll_adress.setVisibility(TextUtils.isEmpty(list.get(position).getAddress()) ? View.GONE : View.VISIBLE);
            holder.tv_adress.setText(list.get(position).getAddress());

            // Each of the three contact sections is hidden when its list is empty; on every bind
            // it gets a new layout manager and a new ContactNoAdapter over that bean's list.
            holder.ll_website.setVisibility(list.get(position).getWebsite().size() == 0 ? View.GONE : View.VISIBLE);
            holder.rv_view_website.setLayoutManager(new LinearLayoutManager(getActivity()));
            ContactNoAdapter contactNoAdapter1 = new ContactNoAdapter(list.get(position).getWebsite());
            holder.rv_view_website.setAdapter(contactNoAdapter1);
            contactNoAdapter1.notifyDataSetChanged();

            holder.ll_social_media.setVisibility(list.get(position).getSocialMedia().size() == 0 ? View.GONE : View.VISIBLE);
            holder.rv_view_social_media.setLayoutManager(new LinearLayoutManager(getActivity()));
            ContactNoAdapter contactNoAdapter2 = new ContactNoAdapter(list.get(position).getSocialMedia());
            holder.rv_view_social_media.setAdapter(contactNoAdapter2);
            contactNoAdapter2.notifyDataSetChanged();

            holder.ll_contact_no.setVisibility(list.get(position).getContactList().size() == 0 ? View.GONE : View.VISIBLE);
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            ContactNoAdapter contactNoAdapter3 = new ContactNoAdapter(list.get(position).getContactList());
            holder.mRecyclerView.setAdapter(contactNoAdapter3);
            contactNoAdapter3.notifyDataSetChanged();

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


    }

    /**
     * Holds the views of one ecard_hospitality_item row. As a static class it keeps no reference
     * to the fragment, and newHolder inflates its row without attaching it to the parent.
     */
    static class HospitalityVh extends RecyclerView.ViewHolder {
        View ll_itim;
        ImageView iv;
        TextView tv_name;
        View ll_detail;
        View ll_adress;
        TextView tv_adress;
        View ll_website;
        RecyclerView rv_view_website;
        View ll_contact_no;
        RecyclerView mRecyclerView;
        ImageView iv_arrow_down;
        View ll_social_media;
        RecyclerView rv_view_social_media;


        public HospitalityVh(View itemView) {
            super(itemView);

            ll_itim = itemView.findViewById(R.id.ll_itim);
            iv = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ll_detail = itemView.findViewById(R.id.ll_detail);
            ll_adress = itemView.findViewById(R.id.ll_adress);
            tv_adress = (TextView) itemView.findViewById(R.id.tv_adress);

            ll_website = itemView.findViewById(R.id.ll_website);
            rv_view_website = (RecyclerView) itemView.findViewById(R.id.rv_view_website);

            ll_contact_no = itemView.findViewById(R.id.ll_contact_no);
            // This rv_view is looked up inside the item view, so it is the contact-number list of
            // the row, not the fragment's main list.
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_view);
            iv_arrow_down = (ImageView) itemView.findViewById(R.id.iv_arrow_down);

            ll_social_media = itemView.findViewById(R.id.ll_social_media);
            rv_view_social_media = (RecyclerView) itemView.findViewById(R.id.rv_view_social_media);
        }

        private static HospitalityVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new HospitalityVh(inflater.inflate(R.layout.ecard_hospitality_item, parent, false));
        }
    }


    /**
     * One contact row from ecard_contact_no_iten with its title, text and remark views.
     */
    static class ContactNoVh extends RecyclerView.ViewHolder {
        TextView tvTitle, tvContext, tvRemark;

        public ContactNoVh(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContext = (TextView) itemView.findViewById(R.id.tv_context);
            tvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
        }

        private static ContactNoVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ContactNoVh(inflater.inflate(R.layout.ecard_contact_no_iten, parent, false));
        }
    }


    /**
     * Used for websites, social media and contact numbers alike; it keeps the bean's list it was
     * given.
     */
    public class ContactNoAdapter extends RecyclerView.Adapter<ContactNoVh> {
        private List<ContactListBean> arrayList = new ArrayList<>();

        public ContactNoAdapter(List<ContactListBean> list) {
            this.arrayList = list;
        }

        @Override
        public ContactNoVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return ContactNoVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(final ContactNoVh holder, final int position) {
            final ContactListBean bean = arrayList.get(position);
            String str = bean.getContext();
            if (str.contains("https://"))
                str = str.replace("https://", "");
            else if (str.contains("http://"))
                str = str.replace("http://", "");
            // With no title only the stripped text is shown; otherwise the title and text are
            // joined with a space, for example "Tel" and "123" give "Tel 123".
            if (TextUtils.isEmpty(bean.getTitle())) {
                holder.tvTitle.setText(str);
            } else {
                holder.tvTitle.setText(bean.getTitle() + " " + str);

            }
            holder.tvContext.setText(str);
            holder.tvRemark.setText(bean.getRemark());
            // The remark view is hidden when the remark is null or empty.
            holder.tvRemark.setVisibility(TextUtils.isEmpty(bean.getRemark()) ? View.GONE : View.VISIBLE);
            holder.tvTitle.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Type 1 passes the raw text to PhoneHelper.callPhone, 2 to SysRes.sendEmail
                    // with empty extras, and 3 to the container's web view page; taps on any other
                    // type do nothing.
                    int type = arrayList.get(position).getContactType();
                    switch (type) {
                        case 1:
                            PhoneHelper.callPhone(getActivity(), arrayList.get(position).getContext());
                            break;

                        case 2:
                            SysRes.sendEmail(getActivity(), arrayList.get(position).getContext(), "", "", "");
                            break;

                        case 3:
                            getContainerView().goWebViewPageUrl(arrayList.get(position).getContext());
                            break;

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }


    /**
     * Carries the four values for a new fragment; create copies them into the arguments that
     * onViewCreated and initViews read.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardHospitalityFragment> implements Parcelable {

        long BuildingInformationId;
        long LabelId;
        String SearchKey;
        String title;

        public Builder(Context context, long buildingInformationId, long labelId, String searchKey, String title) {
            super(context);
            this.BuildingInformationId = buildingInformationId;
            this.LabelId = labelId;
            this.SearchKey = searchKey;
            this.title = title;

        }

        @Override
        public EcardHospitalityFragment create() {
            // Each call returns a new fragment with its own argument Bundle.
            EcardHospitalityFragment fragment = new EcardHospitalityFragment();
            Bundle bundle = new Bundle();
            bundle.putLong(ARG_BUILDINGINFORMATIONID, BuildingInformationId);
            bundle.putLong(ARG_LABELID, LabelId);
            bundle.putString(ARG_SEARCHKEY, SearchKey);
            bundle.putString(ARG_TITLE, title);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (two longs, then two strings) must match the read order in
            // Builder(Parcel), or the values would be read into the wrong fields.
            dest.writeLong(this.BuildingInformationId);
            dest.writeLong(this.LabelId);
            dest.writeString(this.SearchKey);
            dest.writeString(this.title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            this.BuildingInformationId = in.readLong();
            this.LabelId = in.readLong();
            this.SearchKey = in.readString();
            this.title = in.readString();
        }

        /**
         * The Parcelable framework uses this to rebuild a Builder through the Parcel constructor.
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
