/*
 * Shows a daily sign-in rewards dialog built from a MemberSigninBean. It has a headline that
 * depends on the gift type and a three-column grid with one cell per day signed in so far. The
 * inner adapter compares each cell's position with the bean's current day number and total day
 * count to pick the background, the icon or a day-number label. Outside touches are ignored; the
 * dialog closes through the backdrop view or the OK button.
 */
package com.welbelia.fun.ecard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.asp.other.model.bean.MemberSigninBean;
import com.welbelia.fun.ecard.impl.R;

public class ECardRewardsDialog extends Dialog {

    private Context context;
    private OnClick onClick;
    private MemberSigninBean resultBean;

    public ECardRewardsDialog(Context context, MemberSigninBean resultBean) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        this.context = context;
        this.resultBean = resultBean;
        // The cast means the context must be an Activity.
        setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rewards_diadog);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RecyclerView rv_view = findViewById(R.id.rv_view);
        TextView tv_name = findViewById(R.id.tv_name);
        // Gift type 1 gets the points text; any other value gets the surprise gift text. Both
        // texts show the sign-in day number.
        if (resultBean.getGiftType() == 1) {
            tv_name.setText("Visit our application for " + resultBean.getSignInDayNum() + " consecutive days to earn points!");
        } else {
            tv_name.setText("Visit our application for " + resultBean.getSignInDayNum() + " consecutive days to win a surprise gift!");
        }
        // Three columns, so for example seven cells form rows of 3, 3 and 1.
        rv_view.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_view.setAdapter(new EcardRewardsAdapter());

        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ECardRewardsDialog.this.dismiss();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ECardRewardsDialog.this.dismiss();
            }
        });
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void OnClick();
    }

    static class EcardRewardsVh extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView ivBg;
        TextView tv;

        public EcardRewardsVh(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            ivBg = itemView.findViewById(R.id.iv_bg);
            tv = itemView.findViewById(R.id.tv_text);
        }

        /**
         * Inflates against the parent for layout params but does not attach, because RecyclerView
         * attaches the row itself.
         */
        private static EcardRewardsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new EcardRewardsVh(inflater.inflate(R.layout.ecard_rewards_dialog_item, parent, false));
        }
    }

    /**
     * An inner, non-static class so that it can read the dialog's context and resultBean.
     */
    public class EcardRewardsAdapter extends RecyclerView.Adapter<EcardRewardsVh> {

        @Override
        public EcardRewardsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return EcardRewardsVh.newHolder(LayoutInflater.from(context), parent);
        }

        @Override
        public void onBindViewHolder(final EcardRewardsVh holder, final int position) {
            // Cells before signInTotalDay use the tab1 background. With day number 3 and total 7,
            // positions 0 and 1 show the tab1 icon and position 2 shows the gift. The else branch
            // runs only when the day number is greater than the total.
            if (position < resultBean.getSignInTotalDay()) {
                //当前打卡天数
                if ((resultBean.getSignInDayNum() - 1) == position) {
                    holder.ivBg.setImageResource(R.drawable.pop_up_tab1_bg);
                    holder.iv.setImageResource(R.drawable.daily_checkin_gift);
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.tv.setVisibility(View.GONE);
                }
                //已打卡
                else {
                    holder.ivBg.setImageResource(R.drawable.pop_up_tab1_bg);
                    holder.iv.setImageResource(R.drawable.pop_up_tab1);
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.tv.setVisibility(View.GONE);
                }
            } else {
                //最后一天,展示的是奖励
                if ((resultBean.getSignInDayNum() - 1) == position) {
                    holder.ivBg.setImageResource(R.drawable.pop_up_tab3_bg);
                    holder.iv.setImageResource(R.drawable.pop_up_tab2);
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.tv.setVisibility(View.GONE);
                }
                //未打卡
                else {
                    // Only reached for positions at or past the total that are not the current
                    // day, which needs a day number of at least total plus 2.
                    holder.ivBg.setImageResource(R.drawable.pop_up_tab3_bg);
                    holder.iv.setVisibility(View.GONE);
                    holder.tv.setVisibility(View.VISIBLE);
                    // Labels the cell with its 1-based day, so position 5 shows "6".
                    holder.tv.setText((position + 1) + "");
                }
            }


        }

        @Override
        public int getItemCount() {
            // One cell per day signed in, so the last position, day number minus 1, is always the
            // current day.
            return resultBean.getSignInDayNum();
        }
    }

}
