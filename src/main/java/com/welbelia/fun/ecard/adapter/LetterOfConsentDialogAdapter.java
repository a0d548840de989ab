/*
 * Binds a list of PurposeBean rows into a RecyclerView. Each row has a consent toggle image and a
 * name; a name that wraps past three lines is cut to three lines and gets a More/Less bar. Tapping
 * the toggle flips the bean's consent flag in place, redraws the icon and reports the position to
 * the listener set by setOnClickItemListener. Tapping More/Less flips the bean's expand flag and
 * rebinds every row. All row state lives in the beans of the list passed to the constructor, so
 * the owner of that list sees each change.
 */
package com.welbelia.fun.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.rewards.other.model.bean.PurposeBean;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

public class LetterOfConsentDialogAdapter extends RecyclerView.Adapter<LetterOfConsentDialogAdapter.MyTVHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied; the beans' consent and more flags are changed through it, and
     * a null list counts as zero rows.
     */
    private List<PurposeBean> list;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Optional: when it is null, taps still flip consent and redraw the icon, but no one is told.
     */
    private OnClickItemListener onClickItemListener;

    public LetterOfConsentDialogAdapter(Context context, List<PurposeBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.list = list;
    }

    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.letter_of_consent_dialog_item, parent, false);
        MyTVHolder holder =
                new MyTVHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyTVHolder holder, final int position) {
        // The handler uses the position captured at bind time. It flips consent first and then
        // picks the icon from the new value, so on goes to off and off goes to on.
        holder.iv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                list.get(position).setConsentStatus(!list.get(position).isConsentStatus());
                if (list.get(position).isConsentStatus())
                    holder.iv.setImageResource(R.drawable.letter_select_on);
                else
                    holder.iv.setImageResource(R.drawable.letter_select_off);

                if (onClickItemListener != null)
                    onClickItemListener.OnClickItem(position);
            }
        });
        // Sets the icon from the bean on every bind, because recycled holders may still show the
        // previous row's image.
        if (list.get(position).isConsentStatus())
            holder.iv.setImageResource(R.drawable.letter_select_on);
        else
            holder.iv.setImageResource(R.drawable.letter_select_off);


        holder.tvName.setText(list.get(position).getName());

        String string = list.get(position).getName();
        // Hidden by default until the posted line check runs, so a recycled holder does not
        // briefly show the previous row's bar.
        holder.llMore.setVisibility(View.GONE);
        // Posting defers the check until the TextView has laid out the full name set above; only
        // then does getLayout report the wrapped lines.
        holder.tvName.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = holder.tvName.getLayout();

                // The name fits in three lines or fewer, so no bar is needed. For example, three
                // lines hide the bar and five lines show it.
                if (layout.getLineCount() < 4) {
                    holder.llMore.setVisibility(View.GONE);
                } else {
                    holder.llMore.setVisibility(View.VISIBLE);

                    // A true isMore means the row is expanded: the full name stays and the bar
                    // offers Less.
                    if (list.get(position).isMore()) {
                        holder.ivMore.setImageResource(R.drawable.less_uparrow);
                        holder.tvMore.setText("Less");
                        holder.tvMore.setTextColor(0xFF707070);
                    } else {
                        holder.ivMore.setImageResource(R.drawable.more_downarrow);
                        holder.tvMore.setText("More");
                        holder.tvMore.setTextColor(0xFFA32035);

                        // Keep the first three lines, trimming the end of the third to make room for "..."
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < 3; i++) {
                            if (i == 2) {
                                try {
                                    // Drops the last three characters of the third line to make
                                    // room for the "...". For example, a third line spanning
                                    // 80..120 keeps substring(80, 117). If substring throws, the
                                    // trace is printed and the third line is left out.
                                    int endIndex = layout.getLineEnd(i) > 3 ? layout.getLineEnd(i) - 3 : layout.getLineEnd(i);
                                    stringBuffer.append(string.substring(layout.getLineStart(i), endIndex));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                stringBuffer.append(string.substring(layout.getLineStart(i), layout.getLineEnd(i)));
                            }
                        }
                        // Replaces the full name with the truncated text; the next bind sets the
                        // full name again before measuring.
                        holder.tvName.setText(stringBuffer.append("...").toString());
                    }
                }

            }
        });

        holder.llMore.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Rebinding every row resets each name to full text and runs the line check again,
                // so the toggled row shows its new state.
                list.get(position).setMore(!list.get(position).isMore());
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's child views once per inflated row so each bind can reuse them.
     */
    class MyTVHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvName;
        ImageView ivMore;
        TextView tvMore;
        View llMore;

        MyTVHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivMore = (ImageView) itemView.findViewById(R.id.ivMore);
            tvMore = (TextView) itemView.findViewById(R.id.tvMore);
            llMore = itemView.findViewById(R.id.llMore);
        }
    }
}
