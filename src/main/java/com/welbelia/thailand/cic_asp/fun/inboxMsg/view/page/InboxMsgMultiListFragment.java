/*
 * Shows the user's inbox messages in a paged, pull-to-refresh list, with an edit mode for marking
 * read or deleting several messages at once. The list presenter owns the messages, the paging, the
 * edit-mode flag and each message's checked state, and the adapter reads rows from it by position.
 * A second presenter sends delete and mark-read requests, and its success listener reloads the
 * first page. A ViewAnimator switches between list, loading, empty and failure screens (children 0
 * to 3). The views are looked up and wired in onViewCreated before the first load, and the
 * operation presenter is attached there and detached in onDestroyView.
 */
package com.welbelia.thailand.cic_asp.fun.inboxMsg.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgMultiListPresenter;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgOperationPresenter;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgFragmentBuilder;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgMultiListView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.thailand.cic_asp.fun.inboxMsg.R;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.presenter.PushMsgPresenter;
import com.welbelia.thailand.cic_asp.pub.pushMsg.view.inter.PushMsgView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/*InboxMessageFragment*/
public class InboxMsgMultiListFragment extends InboxMsgBaseFragment<InboxMsgMultiListView, InboxMsgMultiListPresenter> implements InboxMsgMultiListView, InboxMsgOperationsView, PushMsgView {
    /**
     * Returned by Builder.getPageTag; it is this class's simple name.
     */
    public static final String PAGE_TAG = InboxMsgMultiListFragment.class.getSimpleName();
    /**
     * These views are assigned in findViews after the layout is inflated, so they are null until
     * onViewCreated has run.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    Button mMarkReadBtn;
    Button mDeleteBtn;
    LinearLayout mOperationBtnsLy;
    /**
     * Created in initViews and used by the adapter to inflate rows, so no row can be created
     * before initViews has run.
     */
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created by showInboxMsgListUi when it is absent or the RecyclerView has no adapter, and
     * reused otherwise.
     */
    private InboxMsgListAdapter mInboxMsgListAdapter;
    /**
     * Created in createPresenter and attached to this fragment only between onViewCreated and
     * onDestroyView.
     */
    private InboxMsgOperationPresenter mInboxMsgOperationPresenter;
    /**
     * Set anew each time a message with the coupon path is selected; it is not kept attached.
     */
    private PushMsgPresenter mPushMsgPresenter;


    public InboxMsgMultiListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbox_msg_fragment_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * The operation presenter is built here next to the list presenter, so it already exists when
     * onViewCreated attaches it. The list presenter gets a fixed token string.
     */
    @Override
    public InboxMsgMultiListPresenter createPresenter() {
        mInboxMsgOperationPresenter = new InboxMsgOperationPresenter();
        return new InboxMsgMultiListPresenter("YOUR_INBOX_TOKEN");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs on attach, before any view exists, so nothing reached from here may touch the view
        // fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be found and listeners wired before the first load, because load callbacks
        // drive mViewAnimator, mSwipeRefreshLayout and mRecyclerView.
        uiAction();

        presenter.reLoadFirstPage();
        // Attached after the load request, before any delete or mark-read button can be pressed.
        mInboxMsgOperationPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

        // Detached so its results no longer reach views that have been destroyed. A recreated view
        // re-attaches it in onViewCreated.
        mInboxMsgOperationPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onViewCreated has already
        // asked for the first page.
        presenter.checkRefresh();
        // The page name passed to onPageStart must match the one passed to onPageEnd in onPause so
        // the analytics agent pairs them.
        MobclickAgent.onPageStart("通知中心");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通知中心");
        MobclickAgent.onPause(getActivity());
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_inbox_msg_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_inbox_msg_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_inbox_msg_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_inbox_msg_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_inbox_msg_fragment_list);
        mMarkReadBtn = (Button) view.findViewById(R.id.MarkReadBtn_inbox_msg_fragment_list);
        mDeleteBtn = (Button) view.findViewById(R.id.DeleteBtn_inbox_msg_fragment_list);
        mOperationBtnsLy = (LinearLayout) view.findViewById(R.id.OperationBtnsLy_inbox_msg_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle("NOTIFICATIONS");

        // Brings the toolbar and button bar in line with the presenter's edit flag, which may
        // already be set when the view is recreated.
        updateToolBtns(presenter.isInEditionMode());

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    /**
     * In edit mode the bulk-operation bar is shown, pull-to-refresh is disabled and the toolbar
     * offers Finish. Outside edit mode it is the reverse.
     */
    private void updateToolBtns(boolean isInEditionMode) {
        SysRes.setVisibleOrGone(mOperationBtnsLy, isInEditionMode);
        mSwipeRefreshLayout.setEnabled(!isInEditionMode);
        getToolBarManager().showEdition(!isInEditionMode).showFinish(isInEditionMode);
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the list is scrolled down to its end
                if (dy > 0) {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = mLinearLayoutManager.getItemCount();

                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        presenter.loadNextPage();
                    }

                }
            }
        });

        // The empty and failure texts both act as retry buttons that reload from the first page.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
        // The bulk buttons pass the list presenter's id string whole to the operation presenter.
        // The list is reloaded only through the success listener set below.
        mDeleteBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                String inboxMsgIdListStr = presenter.getTargetIdListStr();
                mInboxMsgOperationPresenter.deleteInboxMsg(inboxMsgIdListStr);
            }
        });
        mMarkReadBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                String inboxMsgIdListStr = presenter.getTargetIdListStr();
                mInboxMsgOperationPresenter.markReadInboxMsg(inboxMsgIdListStr);
            }
        });
        // Switching edit mode re-renders the list so that rows rebind with or without checkboxes
        // and swipe menus.
        getToolBarManager().clickEdition(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                presenter.setInEditionMode(true);
                updateToolBtns(true);
                showInboxMsgListUi();
            }
        }).clickFinish(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                presenter.setInEditionMode(false);
                updateToolBtns(false);
                showInboxMsgListUi();
            }
        });
        // Both operations reload the first page on success instead of updating single rows, so
        // read flags and removed items come from a fresh load.
        mInboxMsgOperationPresenter.setListener(new InboxMsgOperationPresenter.Listener() {
            @Override
            public void deleteInboxMsgSucc(String resultMsg) {
                presenter.reLoadFirstPage();
            }

            @Override
            public void markReadInboxMsgSucc(String resultMsg) {
                presenter.reLoadFirstPage();
            }
        });
    }

    /**
     * Child 0 is the list. A recreated view gets a RecyclerView with no adapter, which is why the
     * adapter's own existence is not enough to reuse it.
     */
    @Override
    public void showInboxMsgListUi() {
        mViewAnimator.setDisplayedChild(0);
        if (null != mInboxMsgListAdapter && null != mRecyclerView.getAdapter()) {
            mInboxMsgListAdapter.notifyDataSetChanged();
        } else {
            mInboxMsgListAdapter = new InboxMsgListAdapter();
            mRecyclerView.setAdapter(mInboxMsgListAdapter);
        }
    }

    /**
     * Child 1 is the loading screen, shown only when isLoading is true. The pull-to-refresh
     * spinner is stopped for any load that is not a pull-to-refresh.
     */
    @Override
    public void showLoadingInboxMsgListUi(boolean isLoading, boolean isPullToRefresh, boolean isLoadMore) {
        if (isLoading) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isPullToRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Child 2 is the empty screen, and both toolbar buttons are hidden so edit mode cannot be
     * entered from it.
     */
    @Override
    public void showEmptyInboxMsgListUi() {
        getToolBarManager()
                .showEdition(false)
                .showFinish(false);
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Child 3 is the failure screen. The toolbar buttons are hidden as on the empty screen.
     */
    @Override
    public void showFailInboxMsgListUi() {
        getToolBarManager()
                .showEdition(false)
                .showFinish(false);
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * An unread message is first marked read locally and redrawn, and only then is the request
     * sent, so the row updates without waiting for the reply. What happens next depends on whether
     * the message id contains the coupon-details path.
     */
    @Override
    public void showSelectedInboxMsgUiAction(InboxMsgBean inboxMsgBean) {
        if (!inboxMsgBean.isRead()) {
            inboxMsgBean.setRead(true);
            showInboxMsgListUi();
            mInboxMsgOperationPresenter.markReadInboxMsg(inboxMsgBean.getInboxMsgId());
        }

        // Integer.parseInt throws NumberFormatException for a non-numeric class id, before either
        // branch runs.
        int classID = Integer.parseInt(inboxMsgBean.getClassID());
        if (inboxMsgBean.getMsgID().contains("/RedeemCoupons/RedeemCouponsDetails")) {
            // Coupon messages go to a throwaway PushMsgPresenter built from the class id, message
            // id and content. It is attached, runs its handling and is detached back to back.
            mPushMsgPresenter = new PushMsgPresenter(new PushMsgBean(classID, inboxMsgBean.getMsgID(), inboxMsgBean.getContent()));
            mPushMsgPresenter.attachView(this);
            mPushMsgPresenter.startHandling4InboxMsg();
            mPushMsgPresenter.detachView(false);
        } else {
            // Every other message opens a dialog with an empty title and the message content. It
            // cannot be dismissed by back or outside touch, only by its confirm button.
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setMessage(inboxMsgBean.getContent())
                    .setCancelable(false)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            showDialog(mDialogBuilder);
        }
    }

    /**
     * Holds the views of one row, found once when the row is inflated. Being static, it keeps no
     * reference to the fragment.
     */
    public static class InboxMsgVh extends RecyclerView.ViewHolder {
        SwipeMenuLayout mSwipeMenuLayout;
        CheckBox mCheckBox;
        TextView mTitleTv;
        TextView mContentTv;
        ImageView mModuleIconIv;
        TextView mAddTimeTv;
        TextView mMarkReadBtn;
        TextView mDeleteBtn;
        LinearLayout mContentLl;

        LinearLayout mContent4ShowLl;

        TextView tvTitle;
        View view;
        View viewLine;

        /**
         * Inflates with the parent for layout parameters but does not attach, because RecyclerView
         * attaches rows itself.
         */
        private static InboxMsgVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new InboxMsgVh(inflater.inflate(R.layout.inbox_msg_item_list, parent, false));
        }

        public InboxMsgVh(View itemView) {
            super(itemView);
            mSwipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.SwipeMenuLayout_inbox_msg_item_list);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.CheckBox_inbox_msg_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_inbox_msg_item_list);
            mContentTv = (TextView) itemView.findViewById(R.id.ContentTv_inbox_msg_item_list);
            mModuleIconIv = (ImageView) itemView.findViewById(R.id.ModuleIconIv_inbox_msg_item_list);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.AddTimeTv_inbox_msg_item_list);
            mMarkReadBtn = (TextView) itemView.findViewById(R.id.MarkReadBtn_inbox_msg_item_list);
            mDeleteBtn = (TextView) itemView.findViewById(R.id.DeleteBtn_inbox_msg_item_list);
            mContentLl = (LinearLayout) itemView.findViewById(R.id.ContentLl_inbox_msg_item_list);
            mContent4ShowLl = (LinearLayout) itemView.findViewById(R.id.Content4ShowLl_inbox_msg_item_list);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            view = itemView.findViewById(R.id.view);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        public void bindTo(InboxMsgBean inboxMsgBean) {
        }
    }

    //Adapter
    public class InboxMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Every row uses the same holder type, so viewType is ignored.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return InboxMsgVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final InboxMsgVh vh = (InboxMsgVh) holder;
            // The bean at the bind-time position is used for display. Click handlers look it up
            // again through getAdapterPosition, since the row may have moved after binding.
            final InboxMsgBean inboxMsgBean = presenter.getInboxMsgBean8Position(position);

            vh.mTitleTv.setText(getModuleNameResId(inboxMsgBean));
            vh.mContentTv.setText(inboxMsgBean.getContent());
            // Formats as two-digit day, English short month name and 24-hour time, for example "07
            // Jun 09:05"; the UK locale fixes the month names whatever the device language.
            vh.mAddTimeTv.setText(inboxMsgBean.getAddTime().toString("dd MMM HH:mm", Locale.UK));

            boolean isInEditionMode = presenter.isInEditionMode();
            // In edit mode the swipe menu is locked so that swipes do not compete with checkbox
            // taps.
            vh.mSwipeMenuLayout.setIos(!isInEditionMode).setSwipeEnable(!isInEditionMode);
            SysRes.setVisibleOrGone(vh.mCheckBox, isInEditionMode);
            if (isInEditionMode) {
                // The checkbox is restored from the bean on each bind. Its listener writes later
                // changes back to the bean at the holder's current position.
                vh.mCheckBox.setChecked(inboxMsgBean.isCheckInEditionMode());
                vh.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        presenter.getInboxMsgBean8Position(vh.getAdapterPosition()).setCheckInEditionMode(isChecked);
                    }
                });
            }
            vh.mMarkReadBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // The swipe menu is closed before the request, so the row looks normal when
                    // the reload replaces it.
                    vh.mSwipeMenuLayout.smoothClose();
                    InboxMsgBean clickedInboxMsgBean = presenter.getInboxMsgBean8Position(vh.getAdapterPosition());
                    mInboxMsgOperationPresenter.markReadInboxMsg(clickedInboxMsgBean.getInboxMsgId());
                }
            });
            vh.mDeleteBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    vh.mSwipeMenuLayout.smoothClose();
                    InboxMsgBean clickedInboxMsgBean = presenter.getInboxMsgBean8Position(vh.getAdapterPosition());
                    mInboxMsgOperationPresenter.deleteInboxMsg(clickedInboxMsgBean.getInboxMsgId());
                }
            });

            // The per-row mark-read button and the unread marker view appear only for unread
            // messages. The marker uses invisible, not gone, so the row layout does not shift.
            SysRes.setVisibleOrGone(vh.mMarkReadBtn, !inboxMsgBean.isRead());
            vh.mContent4ShowLl.setAlpha(inboxMsgBean.isRead() ? 1 : 1);
            SysRes.setVisibleOrInvisible(vh.view, !inboxMsgBean.isRead());

            // Only the first two rows carry a header: position 0 shows "New" with no divider,
            // position 1 shows "Earlier" with a divider, and positions from 2 on show a divider
            // and no header.
            SysRes.setVisibleOrGone(vh.tvTitle, position == 0 || position == 1);
            SysRes.setVisibleOrInvisible(vh.viewLine, position != 0);

            if (position == 0) {
                vh.tvTitle.setText("New");
            }
            if (position == 1) {
                vh.tvTitle.setText("Earlier");
            }

            // In edit mode, tapping the row content toggles the checkbox and the bean's checked
            // flag together. Otherwise the current position is handed to the presenter as a
            // selection.
            vh.mContentLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    if (presenter.isInEditionMode()) {
                        boolean isCurrentChecked = !vh.mCheckBox.isChecked();
                        vh.mCheckBox.setChecked(isCurrentChecked);
                        presenter.getInboxMsgBean8Position(vh.getAdapterPosition()).setCheckInEditionMode(isCurrentChecked);
                    } else {
                        presenter.selectInboxMsg(vh.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so the adapter keeps no list of its own and
            // notifyDataSetChanged picks up presenter changes.
            return presenter.getInboxMsgBeanListCount();
        }

        // title string resource for the message's class id, falling back to its module type
        private Integer getModuleNameResId(InboxMsgBean inboxMsgBean) {
            String classID = inboxMsgBean.getClassID();

            switch (classID) {
                case "0":
                    return R.string.inbox_moduleType_System_Notice;

                case "1":
                    return com.welbelia.pc_hk.R.string.hkUtils_home_title_estate_info;

                case "3":
                    return com.welbelia.awc.awcconnext.R.string.OtAircon_title;

                default:
                    Integer maltunctionModuleNum = getObj8ModuleType(inboxMsgBean.getMsgModuleType(), com.welbelia.awc.awcconnext.R.string.repair_title, R.string.inbox_moduleType_System_Notice, R.string.inbox_moduleType_System_Notice, com.welbelia.awc.awcconnext.R.string.oa_home_title_string);
                    return maltunctionModuleNum;
            }
        }

        /**
         * Uses the same scheme as the titles. Ids "0" and "1" share one icon, and other ids choose
         * an icon by module type.
         */
        private int getModuleIconResId(InboxMsgBean inboxMsgBean) {
            String classID = inboxMsgBean.getClassID();
            switch (classID) {
                case "0":
                case "1":
                    return R.mipmap.message_ic_7;
                case "3":
                    return R.mipmap.message_ic_6;
                default:
                    int maltunctionModuleNum = getObj8ModuleType(inboxMsgBean.getMsgModuleType(), R.mipmap.message_ic_5, R.mipmap.message_ic_7, R.mipmap.message_ic_7, R.mipmap.message_ic_8);
                    return maltunctionModuleNum;
            }
        }

        /**
         * Returns one of four values by module-type string. Any type not listed, including
         * "AspRemark"-like ones, gets the remark value, and a null type throws
         * NullPointerException.
         */
        public <T> T getObj8ModuleType(String inboxMsgType, T aspMalfunctionModuleObj, T systemMsgObj, T aspRemarkObj, T aspOnlineApplicationObj) {
            switch (inboxMsgType) {
                case "AspMalfunction":
                    return aspMalfunctionModuleObj;
                case "AspOnlineApplication":
                    return aspOnlineApplicationObj;
                case "systemMsg":
                    return systemMsgObj;
                default:
                    return aspRemarkObj;
            }
        }
    }

    /**
     * Called from dataAction on attach. Builder.create passes an empty arguments bundle.
     */
    private void initArgs() {
    }

    /**
     * The PushMsgView callbacks from here on do nothing, so a PushMsgPresenter asking for these
     * screens causes no navigation from this page.
     */
    @Override
    public void showAnnounceUi(String foreignKey) {

    }

    @Override
    public void startAppModule2_8EasyActivity(Uri easyUri) {

    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri easyUri) {

    }

    @Override
    public void showOtRequestUi(String foreignKey) {

    }

    @Override
    public void closePage() {

    }

    /**
     * Builds this fragment for the builder base class and supplies its page tag. As a Parcelable
     * it carries no state: writeToParcel writes nothing and the Parcel constructor reads nothing.
     */
    public static class Builder extends InboxMsgFragmentBuilder<InboxMsgMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public InboxMsgMultiListFragment create() {
            // Each call returns a new fragment with an empty arguments bundle.
            InboxMsgMultiListFragment fragment = new InboxMsgMultiListFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

        /**
         * Required by Parcelable to rebuild a Builder from a Parcel through the Parcel
         * constructor.
         */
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
            // Zero because the Builder writes no file descriptors into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
