/*
 * Shows a single-choice list in a toolbar screen and returns the chosen option to the caller.
 * start launches it with a title, a name to preselect and a serializable list. onCreate turns each
 * AccessReasonBean of that list into a GeneralOptionsBean in mList, flagging the one whose name
 * equals the passed name, and the inner SelectAdapter draws mList. Tapping a row finishes with
 * RESULT_OK and that row's name and position. The toolbar back arrow or the back key finishes with
 * RESULT_CANCELED instead.
 */
package com.welbelia.fun.visitorsregisterthemeawc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.fun.visitormanagement.view.base.VisitorManagementTitleBarManager;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.fun.visitorsRegisterThemeAwc.R;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.GeneralOptionsBean;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.io.Serializable;
import java.util.ArrayList;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class SelectBeanActivity extends CaBaseActivity {
    private static final String TAG = SelectBeanActivity.class.getSimpleName();
    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";
    public static final String INTENT_GET_NAME = "INTENT_GET_NAME";
    public static final String INTENT_GET_BEAN = "INTENT_GET_BEAN";

    /**
     * Name to show as already chosen, read from INTENT_GET_NAME; when it is null or empty, no row
     * is drawn as checked.
     */
    private String mName;
    VisitorManagementTitleBarManager mToolBarManager;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    NestedScrollView nsvView;
    ViewAnimator viewAnimator;
    View emptyTv, failTv;
    private String activityType;
    /**
     * Filled once in onCreate and read by the adapter by position; the row click handler also
     * resets the flag of every entry.
     */
    private ArrayList<GeneralOptionsBean> mList = new ArrayList<>();
    private SelectAdapter adapter;

    /**
     * 访客模块，打开选择界面并返回选择结果
     */
    public static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment, String title, String name, Object bean) {
        // Adds FLAG_ACTIVITY_NEW_TASK when context is not an Activity, since starting an activity
        // from a non-activity context needs it. bean must be Serializable or null, or the cast
        // throws ClassCastException. The returned Observable comes from RxActivityResult bound to
        // fragment, so the result of this launch is delivered through that fragment.
        Intent intent = new Intent(context, SelectBeanActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_TITLE, title);
        intent.putExtra(INTENT_GET_NAME, name);
        intent.putExtra(INTENT_GET_BEAN, (Serializable) bean);
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must follow setContentView because it looks views up in this layout; the
        // adapter is installed while mList is still empty and reads it only when the list is laid
        // out.
        setContentView(R.layout.ecard_building_select_2_layout);
        initView();
        Intent intent = getIntent();
        String title = intent.getStringExtra(INTENT_GET_TITLE);
        mName = intent.getStringExtra(INTENT_GET_NAME);
        Object bean = intent.getSerializableExtra(INTENT_GET_BEAN);
        // Only an ArrayList extra is read, and rows are added only when the title equals the
        // ecard_select_visiting string, each element then being cast to AccessReasonBean; with any
        // other title mList stays empty. Example: mName "Meeting" and elements "Meeting",
        // "Delivery" give two rows, the first flagged true, the second false.
        if (bean != null && bean instanceof ArrayList) {
            if (mList.size() > 0) {
                mList.clear();
            }
            for (int i = 0; i < ((ArrayList) bean).size(); i++) {
                if (title.equals(getResourceString(R.string.ecard_select_visiting))) {
                    AccessReasonBean accessReasonBean = (AccessReasonBean) ((ArrayList) bean).get(i);
                    // The flag is true only when mName is non-empty and equal to this element's
                    // name.
                    GeneralOptionsBean optionsBean = new GeneralOptionsBean(accessReasonBean.getName(),
                            TextUtils.isEmpty(mName) ? false : mName.equals(accessReasonBean.getName()), accessReasonBean);
                    mList.add(optionsBean);
                }
            }
        }

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar_visitormanagement_title_bar);
        mToolBarManager = new VisitorManagementTitleBarManager(this, toolbar);
        mToolBarManager.setTitle(title);
        mToolBarManager.showSave(false);
        toolbar.setNavigationIcon(R.drawable.pub_back);
        // The back arrow goes through onBackPressed, so leaving by the arrow also reports
        // RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                onBackPressed();
            }
        });

        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_view);
        mSwipeRefreshLayout = findViewById(R.id.srl_list);
        nsvView = findViewById(R.id.nsv_view);
        viewAnimator = findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = findViewById(R.id.emptyTv_ecard_fragment);
        failTv = findViewById(R.id.failTv_ecard_fragment);

        adapter = new SelectAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //recyclerview分隔线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(this, R.drawable.card_dividing_line_shape));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is turned off and nothing on this screen reloads, so the list shows
        // exactly what onCreate built.
        setOnInteractListener();

    }

    /**
     * 对用户交互进行监听-初始化
     */
    private void setOnInteractListener() {
        //禁用下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.setFocusable(false);
        //重新设置recyclerview，不允许滚动
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_CANCELED with an empty Intent, so the caller's Result carries that
        // code and no extras.
        Intent intent = new Intent();
        this.setResult(RESULT_CANCELED, intent);
        this.finish();
    }

    private void initData() {

    }


    /**
     * Binds rows straight from mList by index; the item count is read live, so entries added
     * before the first layout appear without a notify call.
     */
    public class SelectAdapter extends RecyclerView.Adapter<SelectHolder> {

        @Override
        public SelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return SelectHolder.newHolder(LayoutInflater.from(SelectBeanActivity.this), parent);
        }

        @Override
        public void onBindViewHolder(final SelectHolder holder, final int position) {
            GeneralOptionsBean bean = mList.get(position);
            holder.itemStrTv.setText(bean.getName());
            // The checkbox is made non-clickable so touches fall through to the row's listener.
            // Both setChecked calls run on every bind, so a recycled holder never keeps the state
            // of its earlier row.
            holder.itemCbx.setChecked(bean.isDefaultDefault());
            holder.itemCbx.setClickable(false);//不能选中
            if (TextUtils.isEmpty(mName)) {//不做默认选中逻辑
                holder.itemCbx.setChecked(false);
            }
            // Uses the position captured at bind time. It clears every flag, refreshes the list,
            // checks this row and returns the name and position under the two extras before
            // finishing. The position also indexes the passed list, since rows are added one per
            // element in order.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setDefaultDefault(false);
                    }
                    adapter.notifyDataSetChanged();
                    holder.itemCbx.setChecked(true);
                    intent.putExtra("EXTRA_Selected_Name", mList.get(position).getName());
                    intent.putExtra("EXTRA_Selected_Position", position);
                    setResult(RESULT_OK, intent);
                    SelectBeanActivity.this.finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Holds the text and checkbox of one row, looked up once when the row is inflated.
     */
    static class SelectHolder extends RecyclerView.ViewHolder {
        TextView itemStrTv;
        CheckBox itemCbx;

        public SelectHolder(View itemView) {
            super(itemView);

            itemStrTv = itemView.findViewById(R.id.itemStrTv);
            itemCbx = itemView.findViewById(R.id.itemCbx);
        }

        /**
         * Inflates with attachToRoot false; parent only supplies layout params, and the
         * RecyclerView attaches the row itself.
         */
        private static SelectHolder newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new SelectHolder(inflater.inflate(R.layout.select_holder_item, parent, false));
        }

    }
}
