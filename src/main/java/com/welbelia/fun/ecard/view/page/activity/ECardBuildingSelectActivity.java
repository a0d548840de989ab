/*
 * A screen that shows a single-choice list of either the towers in an address list or the floors
 * of one tower, then returns the tapped entry to the caller. start packs a title, a tower string,
 * a SmartPassBean and a GetUserAddressForAccessBean into the intent and delivers the result as an
 * Rx Observable. onCreate reads those extras, and initData chooses tower mode or floor mode. Both
 * modes refill the shared mList that SelectAdapter renders. A row tap sends back RESULT_OK with
 * the entry's name, code, save flag, tower string and position. Back and the toolbar navigation
 * button send back RESULT_CANCELED.
 */
package com.welbelia.fun.ecard.view.page.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.GetUserAddressForAccessBean;
import com.welbelia.fun.ecard.model.bean.NumberSelectBean;
import com.welbelia.fun.ecard.model.bean.SmartPassBean;
import com.welbelia.fun.ecard.view.inter.ECardBuildingSelectView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ECardBuildingSelectActivity extends CaBaseActivity implements ECardBuildingSelectView {

    private static final String TAG = SicWebViewActivity.class.getSimpleName();

    public static final String GOOGLE_DRIVE_PREFIX = "http://docs.google.com/gview?embedded=true&url=";

    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";
    public static final String INTENT_GET_TOWER = "INTENT_GET_TOWER";
    public static final String INTENT_GET_POSITION = "INTENT_GET_POSITION";
    public static final String INTENT_GET_LIST = "INTENT_GET_LIST";

    View emptyTv, failTv;
    ViewAnimator viewAnimator;

    RecyclerView mRecyclerView;
    NestedScrollView nsvView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView tv_title;
    private SelectAdapter adapter;
    /**
     * Shared row data: towerSelectionSuccess and floorSelectionSuccess refill it, and
     * SelectAdapter reads it for counts, binding and the click result.
     */
    private ArrayList<NumberSelectBean> mList = new ArrayList<>();

    private GetUserAddressForAccessBean mListDataBean;
    /**
     * Supplies getTowerPosition and getFloorPosition, which mark the preselected row and, in floor
     * mode, pick which tower's floors to list.
     */
    private SmartPassBean mSmartPassBean;
    PubToolBarManager mToolBarManager;
    /**
     * Replaced in onCreate by the extra, which may be null; initData uses TextUtils.isEmpty, so
     * null and "" both choose tower mode.
     */
    private String lTower="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecard_building_select_layout);
        // initView must run before initData, because initData fills mList and notifies the adapter
        // that initView creates.
        initView();
        Intent intent = getIntent();

        String title = intent.getStringExtra(INTENT_GET_TITLE);
        lTower = intent.getStringExtra(INTENT_GET_TOWER);

        mListDataBean = (GetUserAddressForAccessBean)intent.getSerializableExtra(INTENT_GET_LIST);
        mSmartPassBean = (SmartPassBean)intent.getSerializableExtra(INTENT_GET_POSITION);

        Toolbar toolbar = findViewById(R.id.toolbar_pub_title_bar);

        mToolBarManager = new PubToolBarManager(this, toolbar);
        mToolBarManager.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.pub_back);
        // Back navigation is debounced and goes through onBackPressed, so it gives the same
        // cancelled result as the system back key.
        toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });

        initData();
    }

    /**
     * An empty tower string lists every tower. Otherwise the code lists the floors of the tower
     * whose index equals getTowerPosition(). For example, with five towers and a tower position of
     * 2, the third tower's floors are shown. A position outside the list matches no index, so
     * nothing is loaded and the list stays as initView left it. Tower mode calls getData() with no
     * null check, so the list bean must be present there.
     */
    private void initData() {
        if(TextUtils.isEmpty(lTower)){
            towerSelectionSuccess(mListDataBean.getData());
        }else{
            List<GetUserAddressForAccessBean.DataBean> dataBeanList = mListDataBean.getData();

            if(dataBeanList != null && dataBeanList.size() > 0) {
                for(int i=0; i< dataBeanList.size(); i++) {
                    if(i == mSmartPassBean.getTowerPosition()) {
                        floorSelectionSuccess(dataBeanList.get(i).getFloors());
                    }
                }
            }
        }
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_view);
        mSwipeRefreshLayout = findViewById(R.id.srl_list);
        tv_title = findViewById(R.id.tv_title);
        nsvView = findViewById(R.id.nsv_view);
        viewAnimator = findViewById(R.id.viewAnimator_ecard_fragment);
        emptyTv = findViewById(R.id.emptyTv_ecard_fragment);
        failTv = findViewById(R.id.failTv_ecard_fragment);

        adapter = new SelectAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.card_dividing_line_shape);
        itemDecoration.setDrawable(divider);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
        setOnInteractListener();

    }

    /**
     * Pull-to-refresh is switched off because all data arrives through the intent. Nested
     * scrolling is turned off so the RecyclerView scrolls with the surrounding NestedScrollView
     * rather than by itself. It is also made non-focusable.
     */
    private void setOnInteractListener() {
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * The type variable EcardSmartPassFragment is any Fragment subclass. RxActivityResult starts
     * the intent from that fragment and emits its result. The two beans travel as Serializable
     * extras and are cast back in onCreate.
     */
    public static <EcardSmartPassFragment extends Fragment> Observable<Result<EcardSmartPassFragment>> start(
            final Context context, EcardSmartPassFragment target, final String lTitle, final String lTower, final SmartPassBean lObj,
            final GetUserAddressForAccessBean lList)
    {
        final Intent intent = new Intent(context, ECardBuildingSelectActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_TITLE, lTitle);
        intent.putExtra(INTENT_GET_TOWER, lTower);
        intent.putExtra(INTENT_GET_POSITION, lObj);
        intent.putExtra(INTENT_GET_LIST, lList);
        return RxActivityResult.on(target).startIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        final Intent data = new Intent();
        setResult(RESULT_CANCELED,data);
        finish();
    }

    @Override
    public void towerSelectionSuccess(List<GetUserAddressForAccessBean.DataBean> opQueryEntity) {
        mSwipeRefreshLayout.setRefreshing(false);

        //判空
        if(mList != null && mList.size() > 0) {
            mList.clear();
        }

        // mList is cleared above, so repeated calls replace the rows rather than add to them.
        for(int i=0; i < opQueryEntity.size(); i++) {
            mList.add(new NumberSelectBean(opQueryEntity.get(i).getTower(), opQueryEntity.get(i).getTowerCode(), (i == mSmartPassBean.getTowerPosition())? true: false,
                    opQueryEntity.get(i).getFloors().get(0).isIsDefaultFloor()));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void floorSelectionSuccess(List<GetUserAddressForAccessBean.DataBean.FloorsBean> opQueryEntity) {
        mSwipeRefreshLayout.setRefreshing(false);

        //判空
        if(mList != null && mList.size() > 0) {
            mList.clear();
        }

        for(int i=0; i < opQueryEntity.size(); i++) {
            mList.add(new NumberSelectBean(opQueryEntity.get(i).getFloor(), opQueryEntity.get(i).getFloorCode(), (i == mSmartPassBean.getFloorPosition())? true: false, opQueryEntity.get(i).isIsDefaultFloor()));
        }

        adapter.notifyDataSetChanged();
    }

    public class SelectAdapter extends RecyclerView.Adapter<SelectHolder> {

        @Override
        public SelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(ECardBuildingSelectActivity.this);
            return SelectHolder.newHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(SelectHolder holder, final int position) {
            holder.itemStrTv.setText(mList.get(position).getName());
            holder.itemCbx.setChecked(mList.get(position).isDefaultFloor());
            holder.itemCbx.setClickable(false);

            // On a tap, the default flag is cleared on every row and the tapped row's box is
            // checked. The name, code, isDefaultDefault() value, tower string and bound position
            // are then returned as RESULT_OK, and the screen finishes. In floor mode the caller
            // can tell which tower the floor belongs to from the tower string.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();

                    for(int i=0; i < mList.size(); i++) {
                        mList.get(i).setDefaultFloor(false);
                    }

                    adapter.notifyDataSetChanged();

                    holder.itemCbx.setChecked(true);

                    data.putExtra("EXTRA_Selected_Name", mList.get(position).getName());
                    data.putExtra("EXTRA_Selected_Code", mList.get(position).getNameCode());
                    data.putExtra("EXTRA_Selected_Save", mList.get(position).isDefaultDefault());
                    data.putExtra("EXTRA_Selected_lTower", lTower);
                    data.putExtra("EXTRA_Selected_lPosition", position);

                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    static class SelectHolder extends RecyclerView.ViewHolder {

        TextView itemStrTv;
        CheckBox itemCbx;

        public SelectHolder(View itemView){
            super(itemView);
            itemStrTv = itemView.findViewById(R.id.itemStrTv);
            itemCbx = itemView.findViewById(R.id.itemCbx);
        }

        private static SelectHolder newHolder(LayoutInflater li, ViewGroup parent){
            return new SelectHolder(li.inflate(R.layout.select_holder_item, parent ,false));
        }

    }

}
