/*
 * Shows the member's points summary and a list of membership cards. onViewCreated attaches a
 * presenter, builds the views and an empty adapter, and then requests the card list. The success
 * callback keeps the full reply in resultBean and copies only cards with getLongValid() == 1 into
 * list. It then fills the header and refreshes the adapter. Row taps send the tapped card, and the
 * full reply, to other pages through the container.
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

import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.asp.other.presenter.MembershipCardListPresenter;
import com.welbelia.fun.asp.other.view.inter.MembershipCardListView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardMyPointsFragment extends ECardBaseFragment implements MembershipCardListView{
    public static final String PAGE_TAG = EcardMyPointsFragment.class.getSimpleName();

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

    public EcardMyPointsFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_points_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before uiAction and the request, so the success callback has both a view and an
        // adapter to update.
        presenter=new MembershipCardListPresenter();
        presenter.attachView(this);
        uiAction();
        presenter.MembershipCardListObservable();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Clears the keep-screen-on flag that onResume adds, and releases the subscription and
        // bindings tied to this view.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null){
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        //强制点亮屏幕
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * 调整屏幕亮度
     */
    private void setWindowBrightness(float brightness){
        // Writes screenBrightness into the window's LayoutParams; the change applies only once
        // setAttributes is called.
        Window window=getActivity().getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.screenBrightness=brightness;
        window.setAttributes(lp);
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Depends on getView, so it must run from onViewCreated or later.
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

    /**
     * Unlike the details page, the header is not filled here, because its data only arrives in
     * showMembershipCardListSuccUi.
     */
    private void initViews(){
        getToolBarManager().dismissToolBarView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 设置RecyclerView的布局方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(layoutManager);
        listAdapter =new ProvinceAdapter();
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
                getContainerView().goEcardMarketPlaceFragment(0);
            }
        });
    }

    /**
     * Carries no data: writeToParcel writes nothing and Builder(Parcel) reads nothing, so both
     * sides stay in step.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyPointsFragment>  implements Parcelable {
        public Builder(Context context){
            super(context);

        }
        @Override
        public EcardMyPointsFragment create() {
            EcardMyPointsFragment fragment = new EcardMyPointsFragment();
            Bundle argument  = new Bundle();
            // An empty Bundle, since this page needs no arguments.
            fragment.setArguments(argument);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags){
        }

        @Override
        public int describeContents() {
            return 0;
        }
        public static final Creator<EcardMyPointsFragment.Builder> CREATOR = new Creator<EcardMyPointsFragment.Builder>() {
            @Override
            public EcardMyPointsFragment.Builder createFromParcel(Parcel in) {
                return new EcardMyPointsFragment.Builder(in);
            }

            @Override
            public EcardMyPointsFragment.Builder[] newArray(int size) {
                return new EcardMyPointsFragment.Builder[size];
            }
        };

        protected Builder(Parcel in) {
            super();
        }
    }

    /**
     * 会员卡积分列表的每个item
     */
    static class ECardCouponsVh extends RecyclerView.ViewHolder {

        /**
         * tvTitle heads the list and is shown only on row 0.
         */
        View tvTitle;
        TextView tv_card_name;
        TextView tv_card_title;
        TextView tv_count_integral;
        TextView tv_count_integral_text;
        TextView tv_valid_end_time;
        View tvDetails;
        View tvSee;


        public ECardCouponsVh(View itemView){
            super(itemView);
            tvTitle= itemView.findViewById(R.id.tv_title);
            tvDetails=itemView.findViewById(R.id.tv_my_points_details);
            tvSee=itemView.findViewById(R.id.tv_see_point_expiraton);
            tv_card_title = (TextView) itemView.findViewById(R.id.tv_card_title);
            tv_card_name = (TextView) itemView.findViewById(R.id.tv_card_name);
            tv_count_integral = (TextView) itemView.findViewById(R.id.tv_count_integral);
            tv_count_integral_text= (TextView)itemView.findViewById(R.id.tv_count_integral_text);
            tv_valid_end_time= (TextView)itemView.findViewById(R.id.tv_valid_end_time);
        }

        private static ECardCouponsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ECardCouponsVh(inflater.inflate(R.layout.card_my_points_item, parent, false));
        }
    }

    /**
     * 会员卡积分列表的适配器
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
            // final so the click listeners created below can capture it.
            final MembershipCardBean bean=list.get(position);
            if (position==0){
                holder.tvTitle.setVisibility(View.VISIBLE);
            }else {
                holder.tvTitle.setVisibility(View.GONE);
            }
            holder.tv_card_name.setText(bean.getLevelTypeName());
            holder.tv_count_integral_text.setText(bean.getLongValidName());
            // Both branches show the same title and available points; only cards whose
            // getLongValid() is not 1 also show an expiry line.
            if (bean.getLongValid() ==1){
                holder.tv_card_title.setText("Points");
                holder.tv_count_integral.setText(bean.getAvailableIntegral()+"");
                holder.tv_valid_end_time.setVisibility(View.GONE);
            }else {
                holder.tv_card_title.setText("Points");
                holder.tv_count_integral.setText(bean.getAvailableIntegral()+"");
                holder.tv_valid_end_time.setVisibility(View.VISIBLE);
                // For example, a level named Gold gives "The member of Gold will be expired on "
                // followed by the date that Ecard_Helper_Date formats from getValidEndTime().
                holder.tv_valid_end_time.setText("The member of " + bean.getLevelTypeName()+" will be expired on " + Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidEndTime()));
            }
            holder.tvDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps the tapped card in a new one-item list, because the card-details
                    // navigation takes a list.
                    ArrayList<MembershipCardBean> list_arg=new ArrayList<>();
                    list_arg.add(list.get(position));
                    getContainerView().goEcardMyCardDetailsFragmentPage(list_arg);
                }
            });
            holder.tvSee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole unfiltered reply plus the tapped card, not the filtered
                    // list.
                    getContainerView().goEcardMyPointsDetailsFragment(resultBean,bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    ProvinceAdapter listAdapter;
    private Subscription mSubscription;
    private MembershipCardListPresenter presenter;

    private void initArgs(){
    }
    /**
     * Filtered cards shown by the adapter; the same instance is kept so that clear() and add()
     * reach the adapter without swapping references.
     */
    ArrayList<MembershipCardBean> list = new ArrayList<>();
    /**
     * The full, unfiltered reply from the last successful request.
     */
    ArrayList<MembershipCardBean> resultBean;

    @Override
    public void showMembershipCardListSuccUi(List<MembershipCardBean> tInfo){
        // The cast requires the reply to be an ArrayList; any other List type throws
        // ClassCastException.
        resultBean= (ArrayList<MembershipCardBean>) tInfo;
        // Clears list before appending, so a second successful reply replaces the earlier cards.
        list.clear();
        // Keeps only cards whose getLongValid() is 1, in reply order: cards with values 1, 0, 1
        // give a list of the first and third.
        for (MembershipCardBean bean:tInfo) {
            if (bean.getLongValid()==1){
                list.add(bean);
            }
        }
        // The last card with getLongValid() == 1 decides the header; with getReqIntegral() 500 and
        // getCountIntegral() 320, it shows 180 points to go.
        for (MembershipCardBean bean:tInfo) {
            if (bean.getLongValid()==1){
                tvCardName.setText(bean.getLevelTypeName());
                if (bean.isHasNext()) {
                    ll_has_next.setVisibility(View.VISIBLE);
                    tv_has_next.setVisibility(View.INVISIBLE);
                    tvCountIntegral.setText(bean.getCountIntegral()+"");
                    tvTotalIntegral.setText("/"+bean.getReqIntegral());
                    tvIntegral.setText((bean.getReqIntegral()-bean.getCountIntegral())+"" );
                    progressBarH.setMax(bean.getReqIntegral());
                    progressBarH.setProgress(bean.getCountIntegral());
                    tv_next_level_type_name.setText("Points until " + bean.getNextLevelTypeName());
                }else {
                    ll_has_next.setVisibility(View.INVISIBLE);
                    tv_has_next.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Refreshes rows only after list is rebuilt and the header is filled.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGetPagedPromotionsFailUi(){

    }
}
