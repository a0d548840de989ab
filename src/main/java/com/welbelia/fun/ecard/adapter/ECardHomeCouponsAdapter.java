/*
 * RecyclerView adapter that shows at most six promotion cards from a PromotionBean list. Each bind
 * sets the title and a rounded image, sizes the image and its container to a fraction of the
 * screen width, and reports throttled taps to an optional OnClickItemListener as the item
 * position. setList replaces the whole list and redraws every card.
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

import com.welbelia.fun.asp.other.model.bean.PromotionBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ECardHomeCouponsAdapter extends RecyclerView.Adapter<ECardHomeCouponsAdapter.MyTVHolder>  {

    private List<PromotionBean>list;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private OnClickItemListener onClickItemListener;

    /**
     * Full refresh; a null list is accepted and shows no items.
     */
    public void setList(List<PromotionBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    public void setOnClickItemListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener = onClickItemListener;
    }

    public ECardHomeCouponsAdapter(Context context, List<PromotionBean> list) {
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
        // The view with id view is shown only on the card at position 0 and is hidden on every
        // other position.
        holder.view.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        //固定隐藏，不显示积分
        holder.ll_points.setVisibility(View.GONE);
        holder.tvName.setText(list.get(position).getTitle());
        ImageBuilder imageBuilder = new ImageBuilder();
        imageBuilder.setCornerRadiusPixels(mContext.getResources().getDimensionPixelSize(R.dimen.dp_10))
                .display(holder.iv,list.get(position).getImageUrl());

        // throttleFirst passes the first tap and drops any others within one second; the listener
        // receives the bound position, and nothing happens if no listener is set.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(onClickItemListener!=null){
                    onClickItemListener.OnClickItem(position);
                }
            }
        });

        // Integer math divides before it multiplies: on a 1080-pixel screen 1080/75 is 14, and
        // 14*31 gives 434 pixels, about 31/75 of the width.
        int width = (mContext.getResources().getDisplayMetrics().widthPixels)/75*31;
        // Keeps a 310:230 aspect ratio, e.g. 434*230/310 = 322 pixels.
        int height = width*230/310;
        LinearLayout.LayoutParams linearLayoutParams= (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
        linearLayoutParams.height = height;
        linearLayoutParams.width = width;
        holder.iv.setLayoutParams(linearLayoutParams);
        // The ll_view container gets the same width as the image.
        LinearLayout.LayoutParams llLayoutParams= (LinearLayout.LayoutParams) holder.ll_view.getLayoutParams();
        llLayoutParams.width = width;
        holder.ll_view.setLayoutParams(llLayoutParams);
    }

    @Override
    public int getItemCount() {
        // Shows the list size capped at six, e.g. 10 items give 6 and 4 items give 4; a null list
        // gives 0.
        return list == null ? 0 : list.size() >= 6 ? 6 : list.size();
    }
    /**
     * Holder that caches the views found once in ecard_coupons_item; this adapter looks up the
     * sell text fields but never sets them.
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
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            view = itemView.findViewById(R.id.view);
            ll_points = (LinearLayout) itemView.findViewById(R.id.ll_points);
            tv_sell_integral = (TextView) itemView.findViewById(R.id.tv_sell_integral);
            tv_sell_money = (TextView) itemView.findViewById(R.id.tv_sell_money);
            ll_view = (LinearLayout) itemView.findViewById(R.id.ll_view);
        }

    }
}
