/*
 * RecyclerView adapter for at most six coupon-type cards from a CouponTypeBean list, using the
 * same card layout and sizing as ECardHomeCouponsAdapter. Each bind sets the name and a rounded
 * image, then decides which price lines show. The cash-or-discount line and the points line with
 * its icon depend on coupon type, way of getting and data type, and later rules override earlier
 * ones. Taps reach an optional OnClickItemListener as the position, at most once per second.
 */
package com.welbelia.fun.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ECardHomeCouponsAdapterV2 extends RecyclerView.Adapter<ECardHomeCouponsAdapterV2.MyTVHolder>  {

    private List<CouponTypeBean> list;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private OnClickItemListener onClickItemListener;

    public void setList(List<CouponTypeBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    public void setOnClickItemListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener = onClickItemListener;
    }

    public ECardHomeCouponsAdapterV2(Context context, List<CouponTypeBean> list) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.list = list;
    }

    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyTVHolder(mLayoutInflater.inflate(R.layout.ecard_coupons_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyTVHolder holder, final int position) {
        holder.view.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.tvName.setText(list.get(position).getTypeName());
        new ImageBuilder().setCornerRadiusPixels(mContext.getResources().getDimensionPixelSize(R.dimen.dp_10))
                .display(holder.iv,list.get(position).getCouponImg());

        // Every price view starts hidden because holders are reused; without this, a recycled card
        // would keep the lines of the coupon it showed before.
        holder.tv_sell_money.setVisibility(View.GONE);
        holder.tv_sell_integral.setVisibility(View.GONE);
        holder.iv_sell_money.setVisibility(View.GONE);
        // Type 1 shows the coupon money in THB and type 2 shows the cut-off as a percent; the
        // comments call these cash and discount coupons.
        if(list.get(position).getCouponType() == 1){//现金卷
            holder.tv_sell_integral.setVisibility(View.VISIBLE);
            holder.tv_sell_integral.setText(list.get(position).getCouponMoneyStrV2()+" THB");
        }
        if(list.get(position).getCouponType() == 2){//折扣券
            holder.tv_sell_integral.setVisibility(View.VISIBLE);
            holder.tv_sell_integral.setText(list.get(position).getCouponCutOff()+" %");
        }
        // Way 6 adds the points line and its icon, showing the sell integral.
        if(list.get(position).getGetWay() == 6){
            holder.tv_sell_money.setVisibility(View.VISIBLE);
            holder.iv_sell_money.setVisibility(View.VISIBLE);
            holder.tv_sell_money.setText(list.get(position).getSellIntegral()+" Points");
        }

        // Way 8 or data type 3 shows both prices and overwrites any text set above: sell money in
        // THB plus the points line. For example, a type-1 coupon with way 8 ends up showing its
        // sell money, not its coupon money.
        if(list.get(position).getGetWay() == 8 || list.get(position).getDataType() == 3) {//现金购买券
            holder.tv_sell_integral.setVisibility(View.VISIBLE);
            holder.tv_sell_integral.setText(list.get(position).getSellMoneyStrV2()+" THB");
            holder.tv_sell_money.setVisibility(View.VISIBLE);
            holder.iv_sell_money.setVisibility(View.VISIBLE);
            holder.tv_sell_money.setText(list.get(position).getSellIntegral()+" Points");
        }

        // The points line and icon are hidden whenever points are not supported, even if a rule
        // above showed them.
        if(list.get(position).isPointNotSupported()){
            holder.tv_sell_money.setVisibility(View.GONE);
            holder.iv_sell_money.setVisibility(View.GONE);
        }

        // The cash line is hidden only when cash is not supported and the card matched a cash rule
        // (type 1, way 8 or data type 3); a type-2 percent line matching none of those stays
        // visible.
        if((list.get(position).getCouponType()==1 || list.get(position).getGetWay()==8 || list.get(position).getDataType() == 3 )&&
                list.get(position).isCashNotSupported()){
            holder.tv_sell_integral.setVisibility(View.GONE);
            holder.tv_sell_integral.setVisibility(View.GONE);
        }

        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(onClickItemListener!=null){
                    onClickItemListener.OnClickItem(position);
                }
            }
        });

        // Same sizing as ECardHomeCouponsAdapter: on a 720-pixel screen 720/75 is 9, so the width
        // is 279 and the height is 279*230/310 = 207.
        int width = (mContext.getResources().getDisplayMetrics().widthPixels)/75*31;
        int height = width*230/310;
        LinearLayout.LayoutParams linearLayoutParams= (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
        linearLayoutParams.height = height;
        linearLayoutParams.width = width;
        holder.iv.setLayoutParams(linearLayoutParams);
        LinearLayout.LayoutParams llLayoutParams= (LinearLayout.LayoutParams) holder.ll_view.getLayoutParams();
        llLayoutParams.width = width;
        holder.ll_view.setLayoutParams(llLayoutParams);
    }

    @Override
    public int getItemCount() {
        // Capped at six, like ECardHomeCouponsAdapter; a null list gives 0.
        return list == null ? 0 : list.size() >= 6 ? 6 : list.size();
    }
    /**
     * Same views as ECardHomeCouponsAdapter's holder plus the points icon, which this adapter
     * toggles together with the points text.
     */
    class MyTVHolder extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView tvName;
        View view;
        LinearLayout ll_points;
        TextView tv_sell_integral;
        TextView tv_sell_money;
        LinearLayout ll_view;
        MyTVHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ll_points = (LinearLayout) itemView.findViewById(R.id.ll_points);
            tv_sell_integral = (TextView) itemView.findViewById(R.id.tv_sell_integral);
            tv_sell_money = (TextView) itemView.findViewById(R.id.tv_sell_money);
            ll_view = (LinearLayout) itemView.findViewById(R.id.ll_view);
            iv_sell_money = (ImageView) itemView.findViewById(R.id.iv_sell_money);
        }

        ImageView iv_sell_money;
    }
}
