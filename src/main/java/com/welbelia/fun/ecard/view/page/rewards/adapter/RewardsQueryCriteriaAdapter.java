/*
 * Shows a single-choice list of strings, where the row at index pos shows a check view. The
 * constructor sets the starting list and selection. A tap moves the selection, tells the listener,
 * then rebinds all rows so the mark follows.
 */
package com.welbelia.fun.ecard.view.page.rewards.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

public class RewardsQueryCriteriaAdapter extends RecyclerView.Adapter<RewardsQueryCriteriaAdapter.RewardVh> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<String> list;
    private OnClickItemListener onClickItemListener;
    /**
     * Selected row index; a value outside the list range leaves no row marked.
     */
    private int pos = 0;


    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public RewardsQueryCriteriaAdapter(Context context, List<String> list, int pos) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.list = list;
        this.pos = pos;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RewardVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardVh(mLayoutInflater.inflate(R.layout.ecard_reward_query_criteria_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RewardVh holder, int position) {
        holder.tvName.setText(list.get(position));
        holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The selection moves only when a listener is set, so with none a tap changes
                // nothing; pos is updated before the full rebind so the mark lands on the tapped
                // row.
                if (onClickItemListener != null) {
                    pos = position;
                    onClickItemListener.OnClickItem(position);
                    notifyDataSetChanged();
                }
            }
        });
        // INVISIBLE rather than GONE keeps the mark's space in every row, whether shown or not.
        if (pos == position) {
            holder.tv_name_ok.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name_ok.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class RewardVh extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tv_name_ok;

        public RewardVh(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tv_name_ok = itemView.findViewById(R.id.tv_name_ok);


        }
    }

}
