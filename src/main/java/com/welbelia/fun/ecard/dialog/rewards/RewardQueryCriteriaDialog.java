/*
 * Shows a full-screen dialog that lists strings in a RecyclerView through
 * RewardsQueryCriteriaAdapter. Tapping a row forwards its position to the listener registered with
 * OnClickItem(...), if one is set, and then closes the dialog. Tapping ll_view closes the dialog
 * without notifying anyone. Outside touches never cancel it, so a row tap and ll_view are the only
 * ways this class closes itself.
 */
package com.welbelia.fun.ecard.dialog.rewards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.rewards.adapter.RewardsQueryCriteriaAdapter;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

public class RewardQueryCriteriaDialog extends Dialog {
    /**
     * The stored context is handed to the adapter when onCreate builds the list.
     */
    private Context context;
    /**
     * The list is passed to the adapter as given, not copied here.
     */
    private List<String> list;
    private OnClickItemListener OnClickItem;

    /**
     * The context is cast to Activity, so any other Context type throws ClassCastException.
     */
    public RewardQueryCriteriaDialog(Context context, List<String> list) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        this.context = context;
        this.list = list;
        this.setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_popup);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RewardsQueryCriteriaAdapter adapter = new RewardsQueryCriteriaAdapter(context,list, 0);
        recyclerView.setAdapter(adapter);
        // The adapter reports a row position, for example 2 for the third string, and it is
        // forwarded unchanged.
        adapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void OnClickItem(int positoin) {
                // With no listener registered, the tap still dismisses the dialog; the position is
                // simply dropped.
                if (OnClickItem != null) {
                    OnClickItem.OnClickItem(positoin);
                }
                dismiss();
            }
        });
        // Closes the dialog without calling the item listener.
        findViewById(R.id.ll_view).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Stores the row-tap listener, which is read at tap time, so it may be set before or after
     * show(). Passing null turns forwarding off.
     */
    public void OnClickItem(OnClickItemListener OnClickItem){
        this.OnClickItem = OnClickItem;
    }
}
