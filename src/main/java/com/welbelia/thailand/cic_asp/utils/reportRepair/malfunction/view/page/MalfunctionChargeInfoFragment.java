/*
 * Shows the repair quote for one malfunction: labor cost and quantity, material cost, itemized
 * materials, the overall total and a signature image. Builder stores the malfunction id in the
 * fragment arguments, and createPresenter reads it back to build the presenter. onViewCreated
 * looks up the views before asking the presenter to update. The presenter holds the
 * MalfunctionBean and material list, which both the show callbacks and the inner adapter read. A
 * ViewAnimator switches between the content, loading, empty and fail children.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter.MalfunctionChargeInfoDetailPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionDetailBaseFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.utils.helper.Helper_BigDecimal;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

import java.math.BigDecimal;

/**
 * 功能：报修的维修报价信息详情页面
 */

public class MalfunctionChargeInfoFragment extends
        MalfunctionDetailBaseFragment<MalfunctionDetailView,MalfunctionChargeInfoDetailPresenter> implements
        MalfunctionDetailView {
    /**
     * Bundle key under which Builder.create stores the malfunction id and createPresenter reads it
     * back, so both sides must use this same constant.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";

    /**
     * Tag returned by Builder.getPageTag, built from this class's simple name.
     */
    public static final String PAGE_TAG = MalfunctionChargeInfoFragment.class.getSimpleName();
    /**
     * View fields stay null until findViews runs from onViewCreated, and the show callbacks write
     * to them directly.
     */
    TextView mQuantityTv;
    TextView mBahtTv;
    RecyclerView mChargeDetailsRv;
    ImageView mSignatureIv;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    LinearLayout mSignatureLl;
    TextView mTotalTv;
    TextView mMaterialsTv;
    LinearLayout mLaborLl;
    LinearLayout mMaterialsLl;
    TextView mChargeDetailsTv;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created in showMalfunctionDetailUi; the inflater below is set in initViews and used by the
     * adapter to build each row.
     */
    private MalfunctionChargeInfoAdapter mMalfunctionChargeInfoAdapter;
    private LayoutInflater mLayoutInflater;

    public MalfunctionChargeInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that goes through Builder, so the id is placed in the arguments that createPresenter
     * expects.
     */
    public static MalfunctionChargeInfoFragment newInstance(FragmentActivity activity, String malfunctionId) {
        return new Builder(activity, malfunctionId).create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.repair_fragment_charge_info, container, false);
        return view;
    }

    @Override
    public MalfunctionChargeInfoDetailPresenter createPresenter() {
        // Depends on the arguments set by Builder.create; a fragment made with only the bare
        // constructor has no arguments, and getArguments() returns null here.
        String malfunctionId = getArguments().getString(ARG_MalfunctionId);
        return new MalfunctionChargeInfoDetailPresenter(malfunctionId);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up before the presenter update, because the show callbacks use
        // these fields without null checks.
        uiAction();
        presenter.updateMalfunctionDetail();
    }

    void uiAction() {
        // getView() now returns the view inflated in onCreateView, so the lookups search that
        // layout.
        findViews(getView());
        initUI();
    }

    private void findViews(View contentView) {
        mQuantityTv = (TextView) contentView.findViewById(R.id.quantityTv_report_repair_fragment_charge_info);
        mBahtTv = (TextView) contentView.findViewById(R.id.bahtTv_repair_fragment_charge_info);
        mChargeDetailsRv = (RecyclerView) contentView.findViewById(R.id.chargeDetailsRv_report_repair_fragment_charge_info);
        mSignatureIv = (ImageView) contentView.findViewById(R.id.signatureIv_report_repair_fragment_charge);
        mViewAnimator = (ViewAnimator) contentView.findViewById(R.id.viewAnimator_repair_request_fragment_charge_info);
        mEmptyTv = (TextView) contentView.findViewById(R.id.emptyTv_repair_request_fragment_charge_info);
        mFailTv = (TextView) contentView.findViewById(R.id.failTv_repair_request_fragment_charge_info);
        mSignatureLl = (LinearLayout) contentView.findViewById(R.id.signatureLl_report_repair_fragment_charge);
        mTotalTv = (TextView) contentView.findViewById(R.id.laborTotalTv_report_repair_fragment_charge_info);
        mMaterialsTv = (TextView) contentView.findViewById(R.id.materialsTv_report_repair_fragment_charge_info);
        mLaborLl = (LinearLayout) contentView.findViewById(R.id.laborLl_repair_fragment_charge_info);
        mMaterialsLl = (LinearLayout) contentView.findViewById(R.id.materialsLl_report_repair_fragment_charge_info);
        mChargeDetailsTv = (TextView)contentView.findViewById(R.id.chargeDetailsTv_report_repair_fragment_charge_info);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Default LinearLayoutManager gives a vertical, one-column list of material rows.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mChargeDetailsRv.setLayoutManager(mLinearLayoutManager);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initArgs() {

    }


    /**
     * ViewAnimator children are used in layout order: 0 content, 1 loading, 2 empty, 3 fail. These
     * four methods must match the child order in the layout.
     */
    @Override
    public void showLoadingMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(0);
        if (mMalfunctionChargeInfoAdapter == null && mChargeDetailsRv.getAdapter() != null) {
            mMalfunctionChargeInfoAdapter.notifyDataSetChanged();
        } else {
            mMalfunctionChargeInfoAdapter = new MalfunctionChargeInfoAdapter();
            mChargeDetailsRv.setAdapter(mMalfunctionChargeInfoAdapter);
        }
        // Bean comes from the presenter; its labor and material cost fields are used below as
        // BigDecimals without null checks.
        MalfunctionBean malfunctionBean = presenter.getMalfunctionBean();
        mMaterialsTv.setText(Helper_BigDecimal.getDecimalString(malfunctionBean.getMaterialCost()) + " " + getString(R.string.report_pub_details_charge_info_baht));
        String baht = Helper_BigDecimal.getDecimalString(malfunctionBean.getLaborCost());
        mBahtTv.setText(baht + " " + getString(R.string.report_pub_details_charge_info_baht));
        mQuantityTv.setText(malfunctionBean.getLaborCostAmount() + "");
        new ImageBuilder().display(mSignatureIv, malfunctionBean.getSignature());
        // Malfunction type "2" hides the signature row; for other types this method leaves the
        // row's visibility unchanged.
        if ("2".equals(malfunctionBean.getMalfunctionType())) {
            SysRes.setVisibleOrGone(mSignatureLl,false);
        }
        // Total is labor cost times labor quantity, plus material cost. For example, 150 × 2 + 100
        // = 400.
        BigDecimal total = malfunctionBean.getLaborCost()
                .multiply(new BigDecimal(malfunctionBean.getLaborCostAmount()))
                .add(malfunctionBean.getMaterialCost());//计算出人工费用和材料费用总和
        String totalS = Helper_BigDecimal.getDecimalString(total);
        mTotalTv.setText(totalS);
        //单位时间人工费计算
        boolean sethasBigLabor = (malfunctionBean.getLaborCost()
                .multiply(new BigDecimal(malfunctionBean.getLaborCostAmount()))).compareTo(BigDecimal.ZERO) != 0;
        // Labor row shows only when cost times quantity is non-zero. compareTo is used because
        // BigDecimal.equals treats 0 and 0.00 as different.
        SysRes.setVisibleOrGone(mLaborLl,sethasBigLabor);
        //材料收费记录
        boolean hasMaterials;
        // A null or empty material list counts as having no itemized materials.
        if(malfunctionBean.getMalfunctionMaterial() != null && malfunctionBean.getMalfunctionMaterial().size() > 0){
            hasMaterials = true;
        }else {
            hasMaterials = false;
        }
        // Itemized list is visible only when at least one material entry exists.
        SysRes.setVisibleOrGone(mChargeDetailsRv,hasMaterials);
        //有材料费用，没有材料明细 ， 就显示
        boolean hasMaterial = !hasMaterials && malfunctionBean.getMaterialCost().compareTo(BigDecimal.ZERO) != 0;
        // Summary materials row appears only when there is a material cost but no itemized list,
        // for example a cost of 100 with an empty list. When items exist, the list is shown
        // instead.
        SysRes.setVisibleOrGone(mMaterialsLl,hasMaterial);
        boolean hasTotal = total.compareTo(BigDecimal.ZERO) != 0;
        // Charge-details heading is hidden when the computed total is zero, for example when labor
        // and material costs are both zero.
        SysRes.setVisibleOrGone(mChargeDetailsTv,hasTotal);
    }

    @Override
    public void updatePage() {

    }

    /**
     * Carries only the malfunction id into the arguments. Being Parcelable lets it travel inside a
     * Bundle or Intent and be rebuilt through CREATOR.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionChargeInfoFragment> implements Parcelable {

        private String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public MalfunctionChargeInfoFragment create() {
            // Arguments, unlike plain fields, are kept when the framework recreates the fragment,
            // so the id survives recreation.
            MalfunctionChargeInfoFragment malfunctionDetailsFragment = new MalfunctionChargeInfoFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MalfunctionId, mMalfunctionId);
            malfunctionDetailsFragment.setArguments(args);
            return malfunctionDetailsFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the id is written; the Parcel constructor must read fields in this same order.
            dest.writeString(this.mMalfunctionId);
        }

        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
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

    /**
     * Rows are read directly from the presenter by position, so the item count and contents always
     * reflect the presenter's current data.
     */
    private class MalfunctionChargeInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MalfunctionChargeInfoVH.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MalfunctionChargeInfoVH vh = (MalfunctionChargeInfoVH) holder;
            MalfunctionBean.MalfunctionMaterial malfunctionMaterialBean = presenter.getMalfunctionMaterialBean(position);
            // Row title joins the material's class name and name with " - ".
            vh.mItemTv.setText(malfunctionMaterialBean.getClassName() + " - " + malfunctionMaterialBean.getName());
            // Price is formatted like the other amounts, with the baht label appended directly
            // after it.
            vh.mPriceTv.setText(Helper_BigDecimal.getDecimalString(malfunctionMaterialBean.getPrice()) + getString(R.string.report_pub_details_charge_info_baht));
            vh.mAmountTv.setText(malfunctionMaterialBean.getAmount());
            vh.mOtherTv.setText(malfunctionMaterialBean.getOtherRemark());
            boolean isOther = malfunctionMaterialBean.isOther();
            // Remark row is visible only for materials flagged as other; the remark text is set in
            // every case.
            SysRes.setVisibleOrGone(vh.mOtherLl,isOther);

        }

        @Override
        public int getItemCount() {
            // Count comes from the presenter and must agree with the positions accepted by
            // getMalfunctionMaterialBean.
            return presenter.getMalfunctionMaterialBeanSize();

        }
    }

    public static class MalfunctionChargeInfoVH extends RecyclerView.ViewHolder {
        TextView mItemTv;
        TextView mPriceTv;
        TextView mAmountTv;
        TextView mOtherTitleTv;
        TextView mOtherTv;
        LinearLayout mOtherLl;

        /**
         * attachToRoot is false because RecyclerView attaches holder views itself; parent is
         * passed only so the layout params resolve.
         */
        private static MalfunctionChargeInfoVH newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.repair_fragment_charge_item, parent, false);
            return new MalfunctionChargeInfoVH(view);
        }

        public MalfunctionChargeInfoVH(View itemView) {
            super(itemView);
            mItemTv = (TextView) itemView.findViewById(R.id.itemTv_report_repair_fragment_charge_item);
            mPriceTv = (TextView) itemView.findViewById(R.id.priceTv_report_repair_fragment_charge_item);
            mAmountTv = (TextView) itemView.findViewById(R.id.amountTv_report_repair_fragment_charge_item);
            mOtherTitleTv = (TextView) itemView.findViewById(R.id.otherTitleTv_report_repair_fragment_charge_item);
            mOtherTv = (TextView) itemView.findViewById(R.id.otherTv_report_repair_fragment_charge_item);
            mOtherLl = (LinearLayout)itemView.findViewById(R.id.otherLl_report_repair_fragment_charge_item);
        }
    }
}
