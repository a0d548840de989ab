/*
 * Shows a single-choice list of towers, or of one tower's floors, and returns the tapped item to
 * the caller as an activity result. The two static starters pack a title, a tower string, a
 * position bean and the address list bean into the intent, then launch through RxActivityResult.
 * onCreate reads these extras back, and initData picks the mode. With no tower string it lists
 * towers; otherwise it lists the floors of the tower at the stored position. Both modes refill the
 * shared mList that SelectAdapter renders, and tapping a row finishes with RESULT_OK plus that
 * row's name, code and index.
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
import com.welbelia.fun.visitorsRegisterThemeAwc.R;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.GetUserAddressForAccessResultBean;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.NumberSelectBean;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.SmartPassBean;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 类的用途: 塔楼楼层选择
 */
public class ECardBuildingSelectActivity extends CaBaseActivity {
    /**
     * Starts from an Activity. The returned observable emits the Result once this screen finishes.
     */
    public static <T extends Activity> Observable<Result<T>> startActivity(
            final T activity, String title, String lBuilding, SmartPassBean smartPassBean, GetUserAddressForAccessResultBean listBean) {
        final Intent intent = new Intent(activity, ECardBuildingSelectActivity.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_TITLE, title);
        // An empty or missing tower string makes this screen list towers instead of floors.
        intent.putExtra(INTENT_GET_TOWER, lBuilding);
        // Holds the earlier tower and floor positions, which are compared with row indexes to mark
        // rows.
        intent.putExtra(INTENT_GET_POSITION, smartPassBean);
        intent.putExtra(INTENT_GET_LIST, listBean);
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * Carries the same extras as startActivity, but the result is delivered to the given fragment.
     * The context only builds the intent, and gets the new-task flag when it is not an Activity.
     */
    public static <EcardSmartPassFragment extends Fragment> Observable<Result<EcardSmartPassFragment>> start(
            final Context context, final EcardSmartPassFragment ecardSmartPassFragment,
            String title, String lBuilding, SmartPassBean smartPassBean, GetUserAddressForAccessResultBean listBean) {
        final Intent intent = new Intent(context, ECardBuildingSelectActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_TITLE, title);
        intent.putExtra(INTENT_GET_TOWER, lBuilding);
        intent.putExtra(INTENT_GET_POSITION, smartPassBean);
        intent.putExtra(INTENT_GET_LIST, listBean);
        return RxActivityResult.on(ecardSmartPassFragment).startIntent(intent);
    }


    private static final String TAG = ECardBuildingSelectActivity.class.getSimpleName();
    private SelectAdapter adapter;
    private GetUserAddressForAccessResultBean mListDataBean; //列表
    /**
     * The rows SelectAdapter reads. Both selection methods refill this same instance in place.
     */
    private ArrayList<NumberSelectBean> mList = new ArrayList<>();
    /**
     * The tower string from the intent: empty or null means tower mode. It is also echoed back in
     * the result intent.
     */
    private String lTower = "";
    private SmartPassBean mSmartPassBean; //上一个页面的位置


    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";
    public static final String INTENT_GET_TOWER = "INTENT_GET_TOWER";
    public static final String INTENT_GET_POSITION = "INTENT_GET_POSITION";
    public static final String INTENT_GET_LIST = "INTENT_GET_LIST";

    public static final String GOOGLE_DRIVE_PREFIX = "http://docs.google.com/gview?embedded=true&url=";

    VisitorManagementTitleBarManager mToolBarManager;
    TextView tv_title;
    RecyclerView mRecyclerView;
    NestedScrollView nsvView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ViewAnimator viewAnimator;
    View emptyTv;
    View failTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecard_building_select_2_layout);
        // Must run before initData, because it creates the adapter that the fill methods notify.
        initView();

        final Intent extraIntent = getIntent();
        String title = extraIntent.getStringExtra(INTENT_GET_TITLE);
        lTower = extraIntent.getStringExtra(INTENT_GET_TOWER);
        // Both beans are read as Serializable and dereferenced in initData without null checks, so
        // callers must supply them.
        mListDataBean = (GetUserAddressForAccessResultBean) extraIntent.getSerializableExtra(INTENT_GET_LIST);
        mSmartPassBean = (SmartPassBean) extraIntent.getSerializableExtra(INTENT_GET_POSITION);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_visitormanagement_title_bar);

        mToolBarManager = new VisitorManagementTitleBarManager(this, toolbar);
        mToolBarManager.setTitle(title);
        mToolBarManager.showSave(false);
        toolbar.setNavigationIcon(R.drawable.pub_back);
        // A debounced back tap takes the same cancel path as the system back button.
        toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        initData();
    }

    private void initData() {
        // Tower mode: list every tower from the bean.
        if (TextUtils.isEmpty(lTower)) {
            towerSelectionSuccess(mListDataBean.getData());
        } else {
            List<GetUserAddressForAccessResultBean.DataBean> data = mListDataBean.getData();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    // A non-negative towerPosition2 takes priority over towerPosition. For
                    // example, towerPosition2 = 1 loads the floors of data[1]; towerPosition2 = -1
                    // with towerPosition = 2 loads data[2]. An index outside the list matches no
                    // row, so the list stays empty.
                    if (mSmartPassBean.getTowerPosition2() >= 0) {
                        if (i == mSmartPassBean.getTowerPosition2()) {
                            floorSelectionSuccess(data.get(i).getFloors());
                        }
                    } else {
                        if (i == mSmartPassBean.getTowerPosition()) {
                            floorSelectionSuccess(data.get(i).getFloors());
                        }
                    }
                }
            }
        }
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
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.card_dividing_line_shape));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        //关闭下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
        //阻止嵌套
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Going back always reports RESULT_CANCELED with an empty intent, so the caller receives
        // no selection.
        setResult(android.app.Activity.RESULT_CANCELED, new Intent());
        finish();
    }


    public void towerSelectionSuccess(List<GetUserAddressForAccessResultBean.DataBean> list) {

        // Pull-to-refresh is disabled in setOnInteractListener; this only clears any indicator.
        mSwipeRefreshLayout.setRefreshing(false);
        // Clears the list in place rather than replacing it, so the adapter keeps reading the same
        // instance.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        for (int i = 0; i < list.size(); i++) {

            // Each tower row is checked when its index equals towerPosition and takes its default
            // flag from the tower's first floor, so every tower needs at least one floor.
            mList.add(new NumberSelectBean(
                    list.get(i).getTower(),
                    list.get(i).getTowerCode(),
                    i == mSmartPassBean.getTowerPosition(),
                    list.get(i).getFloors().get(0).isIsDefaultFloor()
            ));
        }
        adapter.notifyDataSetChanged();
    }


    public void floorSelectionSuccess(List<GetUserAddressForAccessResultBean.DataBean.FloorsBean> list) {

        mSwipeRefreshLayout.setRefreshing(false);
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            // Floor rows are checked when their index equals floorPosition and carry each floor's
            // own default flag.
            mList.add(new NumberSelectBean(list.get(i).getFloor(),
                    list.get(i).getFloorCode(),
                    i == mSmartPassBean.getFloorPosition(),
                    list.get(i).isIsDefaultFloor()));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds the row layout's label and checkbox once, so onBindViewHolder only sets values.
     */
    static class SelectHolder extends RecyclerView.ViewHolder {
        TextView itemStrTv;//title
        CheckBox itemCbx;

        public SelectHolder(final View itemView) {
            super(itemView);
            itemStrTv = itemView.findViewById(R.id.itemStrTv);
            itemCbx = itemView.findViewById(R.id.itemCbx);

        }

        private static SelectHolder newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new SelectHolder(inflater.inflate(R.layout.select_holder_item, parent, false));
        }
    }

    /**
     * Renders mList; every bind reads the list's current contents by position.
     */
    public class SelectAdapter extends RecyclerView.Adapter<SelectHolder> {
        @Override
        public SelectHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return SelectHolder.newHolder(LayoutInflater.from(ECardBuildingSelectActivity.this), parent);
        }

        @Override
        public void onBindViewHolder(final SelectHolder holder, final int position) {
            holder.itemStrTv.setText(mList.get(position).getName());
            // The checkbox mirrors the row's default flag. It is made non-clickable, so only a tap
            // on the whole row selects.
            holder.itemCbx.setChecked(mList.get(position).isDefaultFloor());
            holder.itemCbx.setClickable(false);
            // In tower mode with no earlier tower (towerPosition below 0), no row shows as
            // checked, whatever its default flag.
            if (TextUtils.isEmpty(lTower) && mSmartPassBean.getTowerPosition() < 0) {
                holder.itemCbx.setChecked(false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent();
                    // Clears every default flag and checks the tapped box before finishing. The
                    // extra keys below are what the caller reads from the result.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setDefaultFloor(false);
                    }
                    adapter.notifyDataSetChanged();
                    holder.itemCbx.setChecked(true);
                    intent.putExtra("EXTRA_Selected_Name", mList.get(position).getName());
                    intent.putExtra("EXTRA_Selected_Code", mList.get(position).getNameCode());
                    intent.putExtra("EXTRA_Selected_Save", mList.get(position).isDefaultDefault());
                    intent.putExtra("EXTRA_Selected_lTower", lTower);
                    // The index into mList: a tower index in tower mode, or a floor index in floor
                    // mode.
                    intent.putExtra("EXTRA_Selected_lPosition", position);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

}
