/*
 * Shows one membership card's points progress and its points records. Builder.create stores a card
 * and a card list in the fragment arguments. onViewCreated reads them back, attaches the
 * presenter, and builds the header and an adapter that reads the fragment's fields directly. Only
 * then does it request the records by card id. The success callback replaces the record list and
 * refreshes the adapter. onResume keeps the screen on, and onDestroyView clears that flag and
 * releases the subscription and view bindings.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.MemberIntegralRecordBean;
import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.asp.other.presenter.MemberIntegralRecordActivePresenter;
import com.welbelia.fun.asp.other.view.inter.MemberIntegralRecordActiveView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardMyPointsDetailsFragment extends ECardBaseFragment implements MemberIntegralRecordActiveView{
    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = EcardMyPointsDetailsFragment.class.getSimpleName();

    /**
     * Bundle keys shared by Builder.create and onViewCreated, so both sides must use these same
     * constants.
     */
    public static final String ARG_BEAN = "ARG_bean";
    public static final String ARG_LIST = "ARG_List";

    View iv_return;//返回
    RecyclerView rvView;
    TextView tvCardName;
    TextView tvCountIntegral;
    TextView tvTotalIntegral;
    TextView tvIntegral;
    ProgressBar progressBarH;
    View tvMoreAboutYourBenefits;
    TextView tv_next_level_type_name;
    View ll_has_next;
    View tv_has_next;
    /**
     * Cards taken from ARG_LIST; initViews scans them only to fill the header.
     */
    private ArrayList<MembershipCardBean> list_arg;

    /**
     * Card from ARG_BEAN: its id drives the record request, and its level name titles the first
     * list row.
     */
    private MembershipCardBean membershipCardBean;
    /**
     * Records shown by the adapter; it starts empty, so getItemCount is 0 until the success
     * callback swaps in the reply.
     */
    List<MemberIntegralRecordBean> list=new ArrayList<>();

    public EcardMyPointsDetailsFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs before any view exists, so only argument-level work can happen here.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_points_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads back exactly what Builder.create put in the arguments.
        membershipCardBean = getArguments().getParcelable(ARG_BEAN);
        list_arg= getArguments().<MembershipCardBean>getParcelableArrayList(ARG_LIST);
        presenter = new MemberIntegralRecordActivePresenter();
        // Attached before the request so that its results have a view to reach.
        presenter.attachView(this);
        // Builds views and the adapter before the request on the next line, so listAdapter is
        // already set when the success callback calls notifyDataSetChanged.
        uiAction();
        presenter.MemberIntegralRecordActive(membershipCardBean.getMembershipCardId());
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Undoes the keep-screen-on flag added in onResume, so the device may sleep once this
        // page's view is gone.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null){
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // The flag is added again on every resume because onDestroyView clears it; adding a flag
        // that is already set changes nothing.
        super.onResume();

        //强制点亮屏幕
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * 调整屏幕亮度
     */
    private void setWindowBrightness(float brightness){
        // Screen brightness is a window attribute, so it takes effect only after the changed
        // LayoutParams are written back with setAttributes.
        Window window=getActivity().getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.screenBrightness=brightness;
        window.setAttributes(lp);
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Uses getView, so it only works after onCreateView has returned, which is why onViewCreated
     * calls it.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews( View view){
        iv_return = view.findViewById(R.id.iv_return);
        rvView = (RecyclerView) view.findViewById(R.id.rv_view);
        tvCardName = (TextView) view.findViewById(R.id.tv_card_name);
        tvCountIntegral = (TextView) view.findViewById(R.id.tv_count_integral);
        tvTotalIntegral = (TextView) view.findViewById(R.id.tv_total_integral);
        tvIntegral = (TextView) view.findViewById(R.id.tv_integral);
        progressBarH = (ProgressBar) view.findViewById(R.id.progress_bar_h);
        tvMoreAboutYourBenefits = view.findViewById(R.id.tv_more_about_your_benefits);
        tv_next_level_type_name = (TextView) view.findViewById(R.id.tv_next_level_type_name);
        ll_has_next = view.findViewById(R.id.ll_has_next);
        tv_has_next= view.findViewById(R.id.tv_has_next);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        getToolBarManager().dismissToolBarView();
        // Each card with getLongValid() == 1 overwrites the header, so the last such card wins; if
        // none matches, the header keeps its layout defaults.
        for (MembershipCardBean bean:list_arg ) {
            if (bean.getLongValid()==1){
                tvCardName.setText(bean.getLevelTypeName());
                if (bean.isHasNext()) {
                    ll_has_next.setVisibility(View.VISIBLE);
                    tv_has_next.setVisibility(View.INVISIBLE);
                    // The + "" turns the int into a String; setText(int) would treat the number as
                    // a string resource id.
                    tvCountIntegral.setText(bean.getCountIntegral()+"");
                    tvTotalIntegral.setText("/"+bean.getReqIntegral());
                    // Remaining points to the next level, e.g. getReqIntegral() 500 and
                    // getCountIntegral() 320 show "320", "/500", "180" and a bar at 320 of 500.
                    tvIntegral.setText((bean.getReqIntegral()-bean.getCountIntegral())+"" );
                    progressBarH.setMax(bean.getReqIntegral());
                    progressBarH.setProgress(bean.getCountIntegral());
                    tv_next_level_type_name.setText("Points until " + bean.getNextLevelTypeName());
                }else {
                    // INVISIBLE, not GONE, so the hidden block still takes up its space in the
                    // layout.
                    ll_has_next.setVisibility(View.INVISIBLE);
                    tv_has_next.setVisibility(View.INVISIBLE);
                }
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 设置RecyclerView的布局方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(layoutManager);
        // The adapter reads list and membershipCardBean from the fragment, so replacing list and
        // notifying is enough to refresh it.
        listAdapter = new ProvinceAdapter();
        rvView.setAdapter(listAdapter);
    }

    private void setOnInteractListener(){
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvMoreAboutYourBenefits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the marketplace page through the hosting container, passing 0.
                getContainerView().goEcardMarketPlaceFragment(0);
            }
        });
    }

    /**
     * Parcelable so the page request can be stored and rebuilt; writeToParcel and Builder(Parcel)
     * must keep the same field order.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyPointsDetailsFragment>  implements Parcelable {
        public  MembershipCardBean bean;
        private ArrayList<MembershipCardBean> list;
        public Builder(Context context,ArrayList<MembershipCardBean> list,MembershipCardBean bean){
            super(context);
            this.bean=bean;
            this.list=list;
        }
        @Override
        public EcardMyPointsDetailsFragment create() {
            EcardMyPointsDetailsFragment fragment = new EcardMyPointsDetailsFragment();
            Bundle argument  = new Bundle();
            argument.putParcelable(EcardMyPointsDetailsFragment.ARG_BEAN,bean);
            // Passes the card list into the arguments that onViewCreated reads back under
            // ARG_LIST.
            argument.putParcelableArrayList(EcardMyPointsDetailsFragment.ARG_LIST, (ArrayList<? extends Parcelable>) list);
            fragment.setArguments(argument);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags){
            // Writes bean first and then the list; Builder(Parcel) reads them in this same order.
            dest.writeParcelable(bean,flags);
            dest.writeTypedList(list);
        }

        @Override
        public int describeContents() {
            return 0;
        }
        public static final Creator<EcardMyPointsDetailsFragment.Builder> CREATOR = new Creator<EcardMyPointsDetailsFragment.Builder>() {
            @Override
            public EcardMyPointsDetailsFragment.Builder createFromParcel(Parcel in) {
                return new EcardMyPointsDetailsFragment.Builder(in);
            }

            @Override
            public EcardMyPointsDetailsFragment.Builder[] newArray(int size) {
                return new EcardMyPointsDetailsFragment.Builder[size];
            }
        };

        protected Builder(Parcel in) {
            super();
            this.bean = in.readParcelable(MembershipCardBean.class.getClassLoader());

            // Rebuilds the list with MembershipCardBean.CREATOR, matching writeTypedList on the
            // writing side.
            this.list = in.createTypedArrayList(MembershipCardBean.CREATOR);
        }
    }

    /**
     * 积分记录列表的每个item
     */
    static class ECardCouponsVh extends RecyclerView.ViewHolder {

        TextView tv_neme;
        TextView tv_long_valid;
        TextView tv_time;
        TextView tv_recharge_integral;

        /**
         * Looks up each row's views once, so binding does not have to search the view tree again.
         */
        public ECardCouponsVh(View itemView){
            super(itemView);
            tv_neme = (TextView) itemView.findViewById(R.id.tv_neme);
            tv_long_valid = (TextView) itemView.findViewById(R.id.tv_long_valid);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_recharge_integral= (TextView)itemView.findViewById(R.id.tv_recharge_integral);
        }

        private static ECardCouponsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Passes false so the inflated row takes its layout params from parent but is left for
            // RecyclerView to attach.
            return new ECardCouponsVh(inflater.inflate(R.layout.ecard_my_points_details_item, parent, false));
        }
    }

    /**
     * 积分记录列表的适配器
     */
    public class ProvinceAdapter extends RecyclerView.Adapter<ECardCouponsVh> {
        ProvinceAdapter() {
        }

        @Override
        public ECardCouponsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return ECardCouponsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(ECardCouponsVh holder, final int position) {
            // Row 0 acts as the header: it shows the card's level name, and its time column is
            // labelled "Points".
            if (position == 0) {
                holder.tv_neme.setVisibility(View.VISIBLE);
                holder.tv_neme.setText(membershipCardBean.getLevelTypeName());
                holder.tv_time.setText("Points");
                holder.tv_neme.setVisibility(View.VISIBLE);
            } else {
                holder.tv_neme.setVisibility(View.GONE);
                // A later row shows its category label only when getLongValid() differs from the
                // row before, grouping runs: values 1, 1, 0 hide the label on row 1 and show
                // "Bonus Point(s)" on row 2.
                if (list.get(position).getLongValid() == list.get(position-1).getLongValid()) {
                    holder.tv_long_valid.setVisibility(View.GONE);
                } else {
                    holder.tv_long_valid.setVisibility(View.VISIBLE);
                }
                // Non-header rows show the record's expiration time, formatted by
                // Ecard_Helper_Date.
                holder.tv_time.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(list.get(position).getExpirationTime()));
            }
            holder.tv_recharge_integral.setText(list.get(position).getRechargeIntegral()+"");
            // A value of 1 means qualified points; any other value is shown as bonus points.
            if (list.get(position).getLongValid()==1){
                holder.tv_long_valid.setText("Qualified Point(s)");
            }else {
                holder.tv_long_valid.setText("Bonus Point(s)");
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    @Override
    public void showMemberIntegralRecordActiveSuccUi(List<MemberIntegralRecordBean> tInfo, int totalCount) {
        // Replaces the list reference rather than copying it; totalCount is not used.
        this.list=tInfo;
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean MemberIntegralRecordActive) {

    }

    ProvinceAdapter listAdapter;
    private Subscription mSubscription;
    private MemberIntegralRecordActivePresenter presenter;

    private void initArgs(){}

}
