package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter.AudioPlayerPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter.MalfunctionEditorPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.AudioPlayerView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.widget.RecordButton;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionFloorBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.model.bean.MalfunctionPropertyBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.presenter.MalfunctionPropertyListPresenter;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionProperty.view.inter.MalfunctionPropertyListView;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.bean.MalfunctionRequestorBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements four view interfaces so one fragment receives the callbacks of the editor, audio and
 * property presenters; the image-mark interface lets MultiImageMarkView start image marking
 * through this fragment.
 */
public class MalfunctionEditor1Fragment extends MalfunctionBaseFragment<MalfunctionEditorView, MalfunctionEditorPresenter> implements MalfunctionEditorView, AudioPlayerView, ImageMarkView, MalfunctionPropertyListView {


    /**
     * Simple class name of this fragment, returned by Builder.getPageTag to identify the page in
     * the container.
     */
    public static final String PAGE_TAG = MalfunctionEditor1Fragment.class.getSimpleName();


    /**
     * 属于公区还是私区
     */
    Spinner mPrivateAresSpinner;

    /**
     * 请求者图标
     */
    ImageView mRequstorIv;

    /**
     * 请求者搜索
     */
    TextView mRequestorSearchTv;

    /**
     * 请求者区域
     */
    LinearLayout mRequestorLl;

    /**
     * 滑动区域
     */
    NestedScrollView mNestedScrollView;

    /**
     * 类型选择
     */
    Spinner mReportingTypeSpinner;

    /**
     * 分类选择
     */
    Spinner mReportingCategorySpinner;

    /**
     * 材料选择
     */
    Spinner mMaterialSpinner;

    /**
     * 描述
     */
    EditTextByBytes mContentEt;

    /**
     * 描述提示
     */
    TextView mDescriptionTipsTv;

    /**
     * 图片本地路径选择
     */
    MultiImageMarkView mMultiImageMarkView;

    /**
     * 录音按钮
     */
    RecordButton mRecordVoiceBtn;

    /**
     * 播放按钮
     */
    Button mPlayVoiceBtn;

    /**
     * 删除录音按钮
     */
    Button mDeleteVoiceBtn;

    /**
     * 下一步按钮
     */
    Button mNextBtn;
    /**
     * 页面状态控制
     */
    ViewAnimator mViewAnimator;
    /**
     * 为空
     */
    TextView mEmptyTv;
    /**
     * 失败
     */
    TextView mFailTv;
    /**
     * 房产显示
     */
    LinearLayout mPropertyRl;
    /**
     * 房产名搜索区
     */
    TextView mPropertyTv;
    /**
     * 搜索区域
     */
    LinearLayout mPropertySearchLl;
    /**
     * 房产名Spinner
     */
    Spinner mPropertySpinner;
    /**
     * 楼层显示
     */
    LinearLayout mFloorRl;
    /**
     * 楼层Spinner
     */
    Spinner mFloorSpinner;
    /**
     * 查找
     */
    ImageView mSearchIv;

    /**
     * 楼名搜索区
     */
    TextView mFloorTv;
    /**
     * 搜索区域
     */
    LinearLayout mFloorSearchLl;
    /**
     * 状态保护
     */
    public static final String KEY_NestedScrollViewScrollY = "KEY_NestedScrollViewScrollY";


    /**
     * 初始化views
     *
     * @param contentView 内容view
     */
    private void findViews(View contentView) {
        //请求者图标
        mRequstorIv = (ImageView) contentView.findViewById(R.id.ReportSearchIv_repair_request_fragment_editor1);
        //请求者搜索
        mRequestorSearchTv = (TextView) contentView.findViewById(R.id.ReportTv_repair_request_fragment_editor1);
        //请求者区域
        mRequestorLl = (LinearLayout) contentView.findViewById(R.id.ReportRl_repair_request_fragment_editor2);
        //滑动区域
        mNestedScrollView = (NestedScrollView) contentView.findViewById(R.id.Sv_repair_request_fragment_editor1);
        //类型选择
        mReportingTypeSpinner = (Spinner) contentView.findViewById(R.id.ReportingTypeSpinner_repair_request_fragment_editor1);
        //分类选择
        mReportingCategorySpinner = (Spinner) contentView.findViewById(R.id.ReportingCategorySpinner_repair_request_fragment_editor1);
        //材料选择
        mMaterialSpinner = (Spinner) contentView.findViewById(R.id.MaterialSpinner_repair_request_fragment_editor1);
        //公共选择
        mPrivateAresSpinner = (Spinner) contentView.findViewById(R.id.PrivateAresSpinner_repair_request_fragment_editor1);
        //描述
        mContentEt = (EditTextByBytes) contentView.findViewById(R.id.descriptionEt_repair_request_fragment_editor1);
        //描述提示
        mDescriptionTipsTv = (TextView) contentView.findViewById(R.id.descriptionTipsTv_repair_request_fragment_editor1);
        //图片本地路径选择
        mMultiImageMarkView = (MultiImageMarkView) contentView.findViewById(R.id.MultiImageCv_repair_request_fragment_editor1);
        //录音按钮
        mRecordVoiceBtn = (RecordButton) contentView.findViewById(R.id.RecordVoiceBtn_repair_request_fragment_editor1);
        //播放按钮
        mPlayVoiceBtn = (Button) contentView.findViewById(R.id.PlayVoiceBtn_repair_request_fragment_editor1);
        //删除录音按钮
        mDeleteVoiceBtn = (Button) contentView.findViewById(R.id.DeleteVoiceBtn_repair_request_fragment_editor1);
        //下一步按钮
        mNextBtn = (Button) contentView.findViewById(R.id.NextBtn_repair_request_fragment_editor1);
        //房产显示
        mPropertyRl = (LinearLayout) contentView.findViewById(R.id.PropertyRl_repair_request_fragment_editor2);
        //房产名Spinner
        mPropertySpinner = (Spinner) contentView.findViewById(R.id.PropertySpinner_repair_request_fragment_editor2);
        //楼层显示
        mFloorRl = (LinearLayout) contentView.findViewById(R.id.FloorRl_repair_request_fragment_editor2);
        //楼层Spinner
        mFloorSpinner = (Spinner) contentView.findViewById(R.id.FloorSpinner_repair_request_fragment_editor2);
        //页面状态
        mViewAnimator = (ViewAnimator) contentView.findViewById(R.id.viewAnimator_repair_request_fragment_editor1);
        //结果为空
        mEmptyTv = (TextView) contentView.findViewById(R.id.emptyTv_repair_request_fragment_editor1);
        //失败
        mFailTv = (TextView) contentView.findViewById(R.id.failTv_repair_request_fragment_editor1);
        //房产显示
        mPropertyTv = (TextView) contentView.findViewById(R.id.propertyTv_repair_request_fragment_editor1);
        //搜索区域
        mPropertySearchLl = (LinearLayout) contentView.findViewById(R.id.propertySearchLl__repair_request_fragment_editor1);
        //楼层名
        mFloorTv = (TextView) contentView.findViewById(R.id.FloorTv_repair_request_fragment_editor1);
        //搜索区域
        mFloorSearchLl = (LinearLayout) contentView.findViewById(R.id.FloorSearchLl__repair_request_fragment_editor1);
        //查找
        mSearchIv = (ImageView) contentView.findViewById(R.id.searchIv_repair_request_fragment_editor1);

    }

    /**
     * 构建页面内容View
     *
     * @param layoutInflater the layout inflater
     * @param viewGroup      the view group
     * @param savedInstance  the saved instance
     * @return the content view
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself; the widgets are not looked up here but in findViews, run from
        // onViewCreated.
        return layoutInflater.inflate(R.layout.repair_request_fragment_editor1, viewGroup, false);
    }

    /**
     * 创建Presenter，同时创建录音播放和房屋列表Presenter
     *
     * @return the presenter
     */
    @Override
    public MalfunctionEditorPresenter createPresenter() {
        // The two helper presenters are created here together with the editor presenter, so they
        // already exist when onViewCreated and uiAction attach them and when onDestroyView
        // detaches them.
        mAudioPlayerPresenter = new AudioPlayerPresenter();
        mMalfunctionProperListPresenter = new MalfunctionPropertyListPresenter();
        return new MalfunctionEditorPresenter();
    }

    /**
     * Runs each time the page returns to the foreground, for example after ImageMarkActivity
     * closes, so the image grid is redrawn from its current path list before the analytics page
     * start is reported.
     */
    @Override
    public void onResume() {
        super.onResume();
        //更新界面
        mMultiImageMarkView.updateRv();

        //统计
        MobclickAgent.onPageStart("Report Repair Main");
        MobclickAgent.onResume(getActivity());

    }

    /**
     * Releases the record button's recorder whenever the page leaves the foreground; the analytics
     * page end and pause calls pair with the start and resume calls in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mRecordVoiceBtn.releaseRecord();


        //统计
        MobclickAgent.onPageEnd("Report Repair Main");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Called when a fragment is first attached to its activity.
     * {@link #onCreate(Bundle)} will be called after this.
     *
     * @param activity the activity
     */
    @Override
    public void onAttach(Activity activity) {
        // Runs dataAction while the fragment is attached, before any view exists; dataAction only
        // calls initArgs, whose body is empty.
        super.onAttach(activity);

        //数据加载动作
        dataAction();
    }

    /**
     * 数据加载动作
     */
    void dataAction() {
        initArgs();
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.
     *
     * @param view           The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState      If non-null, this fragment is being re-constructed
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // uiAction looks up the views and wires the property presenter first; the audio presenter
        // is attached afterwards, so its callbacks such as setPlayBtnUi find the buttons already
        // assigned.
        super.onViewCreated(view, savedInstanceState);
        //UI交互动作
        uiAction();
        mAudioPlayerPresenter.attachView(this);
    }

    /**
     * The arguments bundle outlives the view, so the scroll offset saved here is read back by
     * showMalfunctionArgUiAction when the view is created again; both helper presenters are
     * detached before the superclass destroys the view.
     */
    @Override
    public void onDestroyView() {

        //状态保护
        getArguments().putInt(KEY_NestedScrollViewScrollY, mNestedScrollView.getScrollY());
        mAudioPlayerPresenter.detachView(false);
        mMalfunctionProperListPresenter.detachView(false);

        super.onDestroyView();
    }

    /**
     * UI交互动作
     */
    void uiAction() {

        //属性列表
        mMalfunctionProperListPresenter.attachView(this);
        //findViews
        findViews(getView());
        //initUI
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // Both steps read the fields that findViews has just filled; adapters and initial
        // visibility are set first, then the click, text and search listeners.
        initViews();
        setOnInteractListener();
    }


    /**
     * findViews执行后调用，进行参数配置
     */
    private void initViews() {

        //指定当前页面
        MalfunctionTitleBarView titleView = (MalfunctionTitleBarView) super.getToolBarView();
        // The history action opens the history page with this page's role ID; the bare subscribe()
        // starts the navigation without consuming any result.
        titleView.clickHistory(
                new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View clickView) {
                        super.showMethodPathInLogCat();
                        MalfunctionContainerView containerView = getContainerView();
                        containerView.showRepairHomeHistoryPage(getActivity(), MalfunctionEditor1Fragment.this
                                ,
                                getArguments().getString(Builder.ARG_RoleId)).subscribe();
                    }
                })
                .setTitle(R.string.repair_title);


        //角色ID为0或3时显示历史
        String roleId = getArguments().getString(Builder.ARG_RoleId);
        // History is offered only for role IDs "0" and "3"; equals is called on the role ID taken
        // from the Builder arguments.
        titleView.showHistory(roleId.equals("0") || roleId.equals("3"));


        //描述
        mContentEt.setMode2CalculateStringLength();
        // The description length is counted in the mode chosen by setMode2CalculateStringLength
        // and capped at 500; the counter text built in setOnInteractListener uses the same 500.
        mContentEt.setBytesLimit(500);

        //公共私有
        List<String> strs4Spinner = new ArrayList<>();

        // The owner side lists the private area first and the other side lists the public area
        // first; since a Spinner selects position 0 once it has a non-empty adapter, this order
        // decides which area type is loaded first.
        if (ReportRepairModule.getInstance().isOwnerSide()) {
            strs4Spinner.add(getString(R.string.repair_editor_private_area));
            strs4Spinner.add(getString(R.string.repair_editor_public_area));
        } else {
            strs4Spinner.add(getString(R.string.repair_editor_public_area));
            strs4Spinner.add(getString(R.string.repair_editor_private_area));
        }

        // Rows show the string itself; the closed view and the drop-down use different layouts and
        // TextView IDs.
        SimpleArrayAdapter<String> lArrayAdapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.repair_item_spinner, R.layout.repair_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder holder, String text, int position) {
                holder.setText(R.id.tv_repair_item_spinner, text);

            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String text, int position) {
                holder.setText(R.id.tv_pub_item_spinner_dropdown, text);
            }


        };

        lArrayAdapter.addAll(strs4Spinner);

        mPrivateAresSpinner.setAdapter(lArrayAdapter);
        mPrivateAresSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPrivateAresSpinner.setSelection(position);
                // The area is told by comparing the row text with the private-area string instead
                // of the position, because row order depends on isOwnerSide; e.g. on the owner
                // side position 0 is private and gives area type 1, while on the other side
                // position 0 is public and gives area type 2.
                boolean isPrivare = ((String) lArrayAdapter.getItem(position)).equals(getString(R.string.repair_editor_private_area));
                if (isPrivare) {
                    // Area type 1 for private and 2 for public goes both to the property-list
                    // reload and to the upload argument, so the loaded list and the saved area
                    // type match.
                    mMalfunctionProperListPresenter.updateMalfunctionPropertyList(1);
                    presenter.getUploadBuzObjArg().setAreaType(1);

                    if (!ReportRepairModule.getInstance().isOwnerSide()) {
                        // Off the owner side a loading dialog is shown for the private area;
                        // showMaterialClassListUi is where it is dismissed.
                        showLoadingDialog(true);
                    }
                } else {
                    mMalfunctionProperListPresenter.updateMalfunctionPropertyList(2);
                    presenter.getUploadBuzObjArg().setAreaType(2);
                }
                // Only off the owner side does the area choice switch the pickers: private shows
                // the property search row and hides the property spinner, the floor search row and
                // the floor spinner; public hides the property search row and shows the other
                // three.
                if (!ReportRepairModule.getInstance().isOwnerSide()) {
                    //设置显示
                    SysRes.setVisibleOrGone(mPropertySearchLl, isPrivare);
                    //设置隐藏
                    SysRes.setVisibleOrGone(mPropertySpinner, !isPrivare);


                    //设置显示
                    SysRes.setVisibleOrGone(mFloorSearchLl, !isPrivare);
                    //设置隐藏
                    SysRes.setVisibleOrGone(mFloorSpinner, !isPrivare);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //照片
        mMultiImageMarkView.initView(3, 10);


        // ownerSide picks which add-image icon the photo grid shows; updateRv then redraws the
        // grid with it.
        boolean ownerSide = ReportRepairModule.getInstance().isOwnerSide();

        mMultiImageMarkView.setAddImgResId(ownerSide ? R.drawable.imagemodule_ic_add_to : R.drawable.ac_evaluation_ic_add_to);
        mMultiImageMarkView.updateRv();

        //请求者
        SysRes.setVisibleOrGone(mRequestorLl, !ReportRepairModule.getInstance().isOwnerSide());


    }


    /**
     * 设置监听事件
     */
    private void setOnInteractListener() {

        //下一步
        mNextBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View clickView) {
                super.showMethodPathInLogCat();
                // The current input is saved into the upload argument before navigating, so the
                // second page is opened after the latest description, photos, audio and property
                // are stored.
                saveArg();

                // The same role ID taken from this page's arguments is passed on to the second
                // editor page.
                String roleId = getArguments().getString(Builder.ARG_RoleId);
                getContainerView()
                        .showMalfunctionEditor2(getActivity(), MalfunctionEditor1Fragment.this, roleId
                        ).subscribe();
            }
        });

        //多图显示
        mMultiImageMarkView.setImageMarkView(this);
        // Every change in the number of photos writes the whole input back to the presenter, so
        // the stored image path list follows the grid.
        mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int newImageCnt) {
                //尝试保存参数
                saveArg();
            }
        });

        //描述
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int textLength) {
                // textLength is the count reported by EditTextByBytes under its current mode; e.g.
                // a count of 12 shows "12/500".
                String formatedStr = textLength + "/500";
                mDescriptionTipsTv.setText(formatedStr);
            }
        });
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit first saves the input and then recomputes the Next button from
            // presenter.isUpPageValid.
            @Override
            public void afterTextChanged(Editable s) {
                //尝试保存参数
                saveArg();
                //更新按钮状态
                showBtnEnable();
            }
        });

        /**查找*/
        mSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开房产搜索页面，选择房产名
                MalfunctionContainerView containerView = getContainerView();
                // Opens the property search for a result; on RESULT_OK the bean in the
                // "PropertyBean" extra sets the shown property code, becomes the list presenter's
                // selection, and its property source is passed to updateMalfunctionUpPage. Any
                // other result code leaves the current property unchanged.
                containerView.showMalfunctionPropertySearch(getActivity(), MalfunctionEditor1Fragment.this).subscribe(new Action1<Result<MalfunctionEditor1Fragment>>() {
                    @Override
                    public void call(Result<MalfunctionEditor1Fragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            //获得搜索返回的房产
                            Intent data = result.data();
                            MalfunctionPropertyBean propertyBean
                                    = (MalfunctionPropertyBean) data.getSerializableExtra("PropertyBean");
                            //设置房产名并更新选择
                            mPropertyTv.setText(propertyBean.getPropertyCode());
                            mMalfunctionProperListPresenter.setSelectMalfunctionProperty(propertyBean);
                            presenter.updateMalfunctionUpPage(propertyBean.getPropertySource());
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors from the search result stream are consumed here and the page is left
                    // unchanged.
                    @Override
                    public void call(Throwable throwable) {
                        //Ignore
                    }
                });

            }
        });
        /**请求者*/
        mRequstorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开请求者搜索页面
                MalfunctionContainerView containerView = getContainerView();
                // The requestor search is opened with the property source of the property
                // currently selected in the list presenter; on RESULT_OK the bean in the
                // "MalfunctionRequestorBean" extra is shown by customer name and stored in the
                // upload argument.
                containerView.showMalfunctionRequestorSearch(
                        getActivity(), MalfunctionEditor1Fragment.this, mMalfunctionProperListPresenter.getSelectedMalfunctionPropertyBean().getPropertySource())
                        .subscribe(new Action1<Result<MalfunctionEditor1Fragment>>() {
                            @Override
                            public void call(Result<MalfunctionEditor1Fragment> result) {
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    //获得搜索返回的请求者
                                    Intent data = result.data();
                                    MalfunctionRequestorBean bean = (MalfunctionRequestorBean) data.getSerializableExtra("MalfunctionRequestorBean");

                                    mRequestorSearchTv.setText(bean.getCustomerName());
                                    presenter.getUploadBuzObjArg().setMalfunctionRequestorBean(bean);

                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                //Ignore
                            }
                        });


            }
        });


    }


    /**
     * 设置按钮点击效果
     */
    @Override
    public void showBtnEnable() {

        // Next is enabled only while the presenter reports the upload page as valid; this runs
        // after every description edit and is also part of MalfunctionEditorView.
        boolean upPageValid = presenter.isUpPageValid();
        mNextBtn.setEnabled(upPageValid);
    }

    /**
     * 保存参数
     */
    private void saveArg() {
        // Collects every input at call time (the untrimmed description, local image paths, audio
        // path, recorded length from the record button and the selected property) and passes them
        // to saveUpPage in one call.
        String description = mContentEt.getText().toString();
        ArrayList<String> localPathList = mMultiImageMarkView.getLocalBitmapPathList();
        String audioFilePath = mAudioPlayerPresenter.getAudioFilePath();
        int voiceTimeLength = mRecordVoiceBtn.getAudioTimeLength();
        MalfunctionPropertyBean propertyBean = mMalfunctionProperListPresenter.getSelectedMalfunctionPropertyBean();
        presenter.saveUpPage(propertyBean, description, localPathList, audioFilePath, voiceTimeLength);
    }


    /**
     * Created in createPresenter, attached in onViewCreated and detached in onDestroyView; holds
     * the path of the recorded or restored voice file.
     */
    private AudioPlayerPresenter mAudioPlayerPresenter;

    /**
     * Created in createPresenter, attached in uiAction and detached in onDestroyView; loads
     * properties and floors for an area type and holds the selected property and floor.
     */
    private MalfunctionPropertyListPresenter mMalfunctionProperListPresenter;

    /**
     * 初始化Args
     */
    private void initArgs() {

    }


    /**
     * 更新编辑器UI
     *
     * @param uploadBuzObj 当前上传对象
     */
    @Override
    public void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObj) {

        //录音
        mRecordVoiceBtn.setPlayFileListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String filePath, int timeLenght) {
                // When a recording ends its file path goes to the audio presenter and the play and
                // delete buttons replace the record button.
                mAudioPlayerPresenter.setAudioFilePath(filePath);
                setBtnVisible(true);
            }
        });


        // A null argument object is treated like one without a voice file: the record button shows
        // and play and delete hide; a stored voice path brings back play and delete and hands the
        // path to the audio presenter. At the end of this method the scroll offset saved in
        // onDestroyView is restored, and getInt gives 0 when nothing was saved, so a first display
        // starts at the top.
        String localVoicePath = uploadBuzObj != null ? uploadBuzObj.getLocalVoicePath() : null;
        boolean isVisable = localVoicePath != null;
        setBtnVisible(isVisable);


        if (isVisable) {
            mAudioPlayerPresenter.setAudioFilePath(localVoicePath);
        }
        //播放按钮
        mPlayVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioPlayerPresenter.playVoice();
            }
        });
        /**删除音频按钮*/
        mDeleteVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the file returns the page to the record-button state, so a new
                // recording can be made.
                mAudioPlayerPresenter.deleteAudioFile();
                setBtnVisible(false);
            }
        });


        //恢复滑动状态
        mNestedScrollView.scrollTo(0, getArguments().getInt(KEY_NestedScrollViewScrollY));
    }

    /**
     * 设置显示按钮
     *
     * @param isVisable 显示/隐藏录音删除
     */
    private void setBtnVisible(boolean isVisable) {
        // Play and delete are always shown together and the record button takes the opposite
        // state, so only one of recording or playback is offered at a time.
        SysRes.setVisibleOrGone(mPlayVoiceBtn, isVisable);
        SysRes.setVisibleOrGone(mDeleteVoiceBtn, isVisable);
        SysRes.setVisibleOrGone(mRecordVoiceBtn, !isVisable);
    }


    @Override
    public void closePage() {
        // Closing through the view interface clears the cache and goes back at once, without the
        // unsaved-input dialog that onBackPressed can show.
        req2ConfirmExist();
    }


    /**
     * Built on the first back press that finds input and reused on later ones.
     */
    private AlertDialog mExistDialog;

    /***
     * 返回键处理：有输入时弹窗确认离开
     *
     * @return 是否已处理
     */
    @Override
    public boolean onBackPressed() {
        // The keyboard is hidden first; the page leaves at once only when the trimmed description,
        // the photo list and the audio path are all empty, e.g. a description of spaces with no
        // photos or audio clears the cache and defers to the superclass. Otherwise the confirm
        // dialog opens and true is returned so the back press is consumed.
        SysRes.showSoftInputOrNot(mContentEt, false);
        //没有描述，没有图片，没有录音，直接退出
        String des = getDescription();
        ArrayList<String> localAbsolutePathList = mMultiImageMarkView.getLocalBitmapPathList();
        boolean existValidInput = !(TextUtils.isEmpty(des) && localAbsolutePathList.size() == 0 && TextUtils.isEmpty(mAudioPlayerPresenter.getAudioFilePath()));
        if (!existValidInput) {
            presenter.clearCache();
            return super.onBackPressed();
        }
        showDialog4Exist();
        return true;
    }

    /**
     * Trimmed so whitespace-only text does not count as input here, while saveArg stores the
     * untrimmed text.
     */
    private String getDescription() {
        return mContentEt.getText().toString().trim();
    }

    /**
     * 显示离开手工单弹窗
     */
    private void showDialog4Exist() {
        // Confirm deletes any recorded file and resets the buttons, then clears the cache and goes
        // back; cancel only dismisses the dialog.
        if (mExistDialog == null) {
            mExistDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.utils_Quit_this_edit).setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //删除录音文件
                    if (mAudioPlayerPresenter != null && !TextUtils.isEmpty(mAudioPlayerPresenter.getAudioFilePath())) {
                        mAudioPlayerPresenter.deleteAudioFile();
                        setBtnVisible(false);
                    }
                    req2ConfirmExist();
                }
            }).setNegativeButton(R.string.util_text_cancel, null).create();
        }
        mExistDialog.show();
    }

    /**
     * 请求确认存在
     */
    private void req2ConfirmExist() {
        // Clears the presenter cache and then asks the container to go back; shared by closePage
        // and the exit dialog's confirm button.
        presenter.clearCache();
        getContainerView().pageBack();
    }

    /**
     * 显示故障类型列表
     */
    @Override
    public void showMalfunctionTypeListUi() {
        // A new adapter is built from the type presenter's list on every call, with rows showing
        // getName; the listener passes only the position, so the adapter order matches the
        // presenter's list because it is filled from that same list.
        List<MalfunctionTypeBean> malfunctionTypeBeanList = presenter.getMalfunctionTypeListPresenter().getMalfunctionTypeBeanList();
        SimpleArrayAdapter<MalfunctionTypeBean> lMalfunctionTypeBeanSimpleArrayAdapter = new SimpleArrayAdapter<MalfunctionTypeBean>(getActivity(), R.layout.repair_item_spinner, R.layout.repair_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder holder, MalfunctionTypeBean bean, int position) {
                holder.setText(R.id.tv_repair_item_spinner, bean.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, MalfunctionTypeBean bean, int position) {
                holder.setText(R.id.tv_pub_item_spinner_dropdown, bean.getName());
            }
        };
        lMalfunctionTypeBeanSimpleArrayAdapter.addAll(malfunctionTypeBeanList);
        mReportingTypeSpinner.setAdapter(lMalfunctionTypeBeanSimpleArrayAdapter);
        mReportingTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.getMalfunctionTypeListPresenter().selectMalfunctionType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * 显示故障类型载入动画
     */
    @Override
    public void showLoadingMalfunctionTypeListUi() {
        //Ignore
    }

    /**
     * 显示故障类型载入失败
     */
    @Override
    public void showFailMalfunctionTypeListUi() {
        //Ignore
    }

    /**
     * 显示故障类型为空
     */
    @Override
    public void showEmptyMalfunctionTypeListUi() {
        //Ignore
    }

    /**
     * 显示选中故障类型变化
     *
     * @param position
     * @param selectedMalfunctionTypeBean
     */
    @Override
    public void showSelectedMalfunctionTypeUiAction(int position, MalfunctionTypeBean selectedMalfunctionTypeBean) {
        mReportingTypeSpinner.setSelection(position);
    }

    /**
     * 显示故障类目列表
     */
    @Override
    public void showMalfunctionTypeClassListUi() {
        // Categories are the class list of the selected type, read from the type presenter, and
        // rows show getName.
        ArrayList<MalfunctionClassBean> selectedMalfunctionClassList = presenter.getMalfunctionTypeListPresenter().getSelectedMalfunctionClassList();
        SimpleArrayAdapter<MalfunctionClassBean> lMalfunctionClassBeanSimpleArrayAdapter = new SimpleArrayAdapter<MalfunctionClassBean>(getActivity(), R.layout.repair_item_spinner, R.layout.repair_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder holder, MalfunctionClassBean bean, int position) {
                holder.setText(R.id.tv_repair_item_spinner, bean.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, MalfunctionClassBean bean, int position) {
                holder.setText(R.id.tv_pub_item_spinner_dropdown, bean.getName());
            }
        };
        lMalfunctionClassBeanSimpleArrayAdapter.addAll(selectedMalfunctionClassList);

        mReportingCategorySpinner.setAdapter(lMalfunctionClassBeanSimpleArrayAdapter);
        //延迟设置监听
        Runnable lRunnable = new Runnable() {
            @Override
            public void run() {
                mReportingCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        presenter.getMalfunctionTypeListPresenter().selectMalfunctionClass(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        };
        // The listener is attached 100 ms after setAdapter through a Handler on the calling
        // thread, so a selection event raised while the new adapter is first laid out within that
        // delay does not reach selectMalfunctionClass.
        new Handler().postDelayed(lRunnable, 100);
    }

    /**
     * 显示选中故障类目变化
     *
     * @param position
     * @param selectedMalfunctionClassBean
     */
    @Override
    public void showSelectedMalfunctionClassUiAction(int position, MalfunctionClassBean selectedMalfunctionClassBean) {
        mReportingCategorySpinner.setSelection(position);
    }

    /**
     * 显示材料列表
     */
    @Override
    public void showMaterialClassListUi() {
        // Built the same way as the type list; filling the material spinner also dismisses the
        // loading dialog shown when a private area or a property is chosen.
        List<MaterialClassBean> materialClassBeanList = presenter.getMaterialClassListPresenter().getMaterialClassBeanList();
        SimpleArrayAdapter<MaterialClassBean> lMaterialClassBeanSimpleArrayAdapter = new SimpleArrayAdapter<MaterialClassBean>(getActivity(), R.layout.repair_item_spinner, R.layout.repair_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder holder, MaterialClassBean bean, int position) {
                holder.setText(R.id.tv_repair_item_spinner, bean.getName());

            }

            @Override
            protected void convert4DropDown(ViewHolder holder, MaterialClassBean bean, int position) {
                holder.setText(R.id.tv_pub_item_spinner_dropdown, bean.getName());
            }
        };
        lMaterialClassBeanSimpleArrayAdapter.addAll(materialClassBeanList);
        mMaterialSpinner.setAdapter(lMaterialClassBeanSimpleArrayAdapter);
        mMaterialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.getMaterialClassListPresenter().selectMaterialClass(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dismissLoadingDialog();
    }

    /**
     * 显示材料列表载入动画
     */
    @Override
    public void showLoadingMaterialClassListUi() {
        //Ignore
    }

    /**
     * 显示材料列表载入失败
     */
    @Override
    public void showFailMaterialClassListUi() {
        //Ignore
    }

    /**
     * 显示材料列表为空
     */
    @Override
    public void showEmptyMaterialClassListUi() {
        //Ignore
    }

    /**
     * 显示选中材料类目变化
     *
     * @param position
     * @param selectedMaterialClassBean
     */
    @Override
    public void showSelectedMaterialClassUiAction(int position, MaterialClassBean selectedMaterialClassBean) {
        mMaterialSpinner.setSelection(position);
    }

    /**
     * 设置播放按钮UI状态
     *
     * @param alpha
     * @param btnText
     */
    @Override
    public void setPlayBtnUi(boolean alpha, String btnText) {
        //更新状态
        mPlayVoiceBtn.setEnabled(alpha);
        // The alpha flag sets whether play is enabled, and the button text comes from the audio
        // presenter.
        mPlayVoiceBtn.setText(btnText);
    }

    /**
     * 启动图片标注页面
     *
     * @param imagePath
     */
    @Override
    public void startImageMark(String imagePath) {
        // Opens the marking screen for one image; onResume then redraws the grid when this page
        // returns.
        ImageMarkActivity.start(getActivity(), imagePath);
    }

    /**
     * 获取图片标注结构
     *
     * @return
     */
    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {

        // Emits a single new ImageMarkResultObj at once.
        return Observable.just(new ImageMarkResultObj());
    }

    /**
     * 显示房屋列表载入动画
     */
    @Override
    public void showLoadingMalfunctionPropertyListUi() {
        // Child 1 of the ViewAnimator is the loading state; the property callbacks use 0 for
        // content, 2 for empty and 3 for failure.
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * 显示房屋列表
     */
    @Override
    public void showMalfunctionPropertyListUi() {
        mViewAnimator.setDisplayedChild(0);


        /**房地名列表*/
        List<MalfunctionPropertyBean> malfunctionPropertyBeanList = mMalfunctionProperListPresenter.getMalfunctionPropertyBeanList();
        // Property rows show getPropertyCode and use their own item and drop-down layouts.
        SimpleArrayAdapter<MalfunctionPropertyBean> malfunctionPropertyBeanSimpleArrayAdapter = new SimpleArrayAdapter<MalfunctionPropertyBean>(getActivity(), R.layout.repair_request_item_spinner, R.layout.repair_item_spinner_dropdown1) {
            @Override
            protected void convert(ViewHolder holder, MalfunctionPropertyBean bean, int position) {
                holder.setText(R.id.tv_ot_request_item_spinner, bean.getPropertyCode());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, MalfunctionPropertyBean bean, int position) {
                holder.setText(R.id.tv_pub_item_spinner_dropdown1, bean.getPropertyCode());
            }
        };
        malfunctionPropertyBeanSimpleArrayAdapter.addAll(malfunctionPropertyBeanList);
        mPropertySpinner.setAdapter(malfunctionPropertyBeanSimpleArrayAdapter);
        mPropertySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner choice updates the list presenter, passes the new property's source to
                // updateMalfunctionUpPage and shows a loading dialog that showMaterialClassListUi
                // dismisses.
                mMalfunctionProperListPresenter.selectMalfunctionProperty(position);
                presenter.updateMalfunctionUpPage(mMalfunctionProperListPresenter.getSelectedMalfunctionPropertyBean().getPropertySource());
                showLoadingDialog(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //Ignore
            }
        });


        // A property already stored in the upload argument by
        // showSelectedMalfunctionPropertyUiAction is selected again, so a rebuilt list keeps the
        // earlier choice.
        MalfunctionPropertyBean oldBean = presenter.getUploadBuzObjArg().getPropertyBean();
        if (oldBean != null) {
            mMalfunctionProperListPresenter.setSelectMalfunctionProperty(oldBean);
        }


        //角色ID为3、1、6且为私区时默认选中第一个房产
        String roleId = getArguments().getString(Builder.ARG_RoleId);
        // For role IDs "3", "1" and "6" with area type 1 the first property is then selected,
        // replacing any restored one; e.g. with properties A and B, A's code goes into the search
        // text, index 0 is selected and A's source is passed to updateMalfunctionUpPage.
        if (roleId.equals("3") || roleId.equals("1") || roleId.equals("6")) {
            MalfunctionServerInterface.UploadMalfunctionArg buzObjArg = presenter.getUploadBuzObjArg();
            if (buzObjArg.getAreaType() == 1){
                MalfunctionPropertyBean propertyBean = malfunctionPropertyBeanList.get(0);
                mPropertyTv.setText(propertyBean.getPropertyCode());
                mMalfunctionProperListPresenter.selectMalfunctionProperty(0);
                presenter.updateMalfunctionUpPage(propertyBean.getPropertySource());
            }
        }

    }

    /**
     * 显示房屋列表为空
     */
    @Override
    public void showEmptyMalfunctionPropertyListUi() {
        // Child 2 of the ViewAnimator shows the empty-list text.
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * 显示房屋列表载入失败
     */
    @Override
    public void showFailMalfunctionPropertyListUi() {
        // Child 3 of the ViewAnimator shows the failure text.
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * 显示选中房屋变化
     *
     * @param selectedMalfunctionPropertyBean
     */
    @Override
    public void showSelectedMalfunctionPropertyUiAction(MalfunctionPropertyBean selectedMalfunctionPropertyBean) {
        // The spinner position comes from the list presenter rather than from the bean; the
        // selected property's floor list then rebuilds the floor spinner, and the bean is stored
        // in the upload argument for saveArg and later reads.
        int selectedPosition = mMalfunctionProperListPresenter.getSelectMalfunctionPropertyPosition();
        mPropertySpinner.setSelection(selectedPosition);
        //显示楼层列表
        showMalfunctionFloorListUi(selectedMalfunctionPropertyBean.getFloorManagementEntity());
        //存入房地产属性bean
        presenter.getUploadBuzObjArg().setPropertyBean(selectedMalfunctionPropertyBean);
    }


    /**
     * Requestor loading, failure, empty and selection callbacks change nothing; the requestor name
     * appears only through showMalfunctionRequestorListUi and the requestor search result.
     */
    @Override
    public void showLoadingMalfunctionRequestorListUi() {

    }

    @Override
    public void showFailMalfunctionRequestorListUi() {

    }

    @Override
    public void showEmptyMalfunctionRequestorListUi() {

    }

    @Override
    public void showSelectedMalfunctionRequestorUiAction(MalfunctionRequestorBean selectedMalfunctionRequstorBean) {

    }

    @Override
    public void showMalfunctionRequestorListUi() {
        // Shows the customer name of the requestor at position 0 of the requestor presenter's
        // list; this method does not store it in the upload argument.
        MalfunctionRequestorBean malfunctionRequestorBean = presenter.getMalfunctionRequestorListPresenter().getMalfunctionRequestorBean8Position(0);
        String requestorName = malfunctionRequestorBean.getCustomerName();
        mRequestorSearchTv.setText(requestorName);
    }

    /**
     * 显示楼层列表选择
     *
     * @param floorManagementEntity
     */
    public void showMalfunctionFloorListUi(ArrayList<MalfunctionFloorBean> floorManagementEntity) {
        // A null floor list hides the floor row and is swapped for an empty list so the adapter
        // and the steps below get a list; any non-null list, even an empty one, shows the row.
        if (floorManagementEntity == null) {
            floorManagementEntity = new ArrayList<MalfunctionFloorBean>();
            SysRes.setVisibleOrGone(mFloorRl, false);
        }else {
            SysRes.setVisibleOrGone(mFloorRl, true);
        }
        // Floor rows show getFloorName and reuse the property spinner's item layouts.
        SimpleArrayAdapter<MalfunctionFloorBean> malfunctionFloorEntitySimpleArrayAdapter = new SimpleArrayAdapter<MalfunctionFloorBean>(getActivity(), R.layout.repair_request_item_spinner, R.layout.repair_item_spinner_dropdown1) {
            @Override
            protected void convert(ViewHolder holder, MalfunctionFloorBean bean, int position) {
                holder.setText(R.id.tv_ot_request_item_spinner, bean.getFloorName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, MalfunctionFloorBean bean, int position) {
                holder.setText(R.id.tv_pub_item_spinner_dropdown1, bean.getFloorName());
            }
        };
        malfunctionFloorEntitySimpleArrayAdapter.addAll(floorManagementEntity);

        mFloorSpinner.setAdapter(malfunctionFloorEntitySimpleArrayAdapter);
        mFloorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Floor choices go only to the list presenter; the upload argument gets the floor
                // in showSelectedMalfunctionFloorUiAction.
                mMalfunctionProperListPresenter.selectMalfunctionFloor(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //Ignore
            }
        });
        // A floor already stored in the upload argument is selected again after the adapter is
        // replaced.
        MalfunctionFloorBean oldEntity = presenter.getUploadBuzObjArg().getFloorBean();
        if (oldEntity != null) {
            mMalfunctionProperListPresenter.setSelectMalfunctionFloor(oldEntity);
        }

        //角色ID为3、1、6且为私区时默认选中第一个楼层
        String roleId = getArguments().getString(Builder.ARG_RoleId);
        // Same role and area rule as for properties: with area type 1 the first floor's name is
        // shown and index 0 selected. The try covers only the name, e.g. an empty list from the
        // null case skips the text update while selectMalfunctionFloor(0) is still called.
        if (roleId.equals("3") || roleId.equals("1") || roleId.equals("6")) {
            MalfunctionServerInterface.UploadMalfunctionArg buzObjArg = presenter.getUploadBuzObjArg();
            if (buzObjArg.getAreaType() == 1){
                try {
                    MalfunctionFloorBean malfunctionFloorBean = floorManagementEntity.get(0);
                    mFloorTv.setText(malfunctionFloorBean.getFloorName());
                }catch (Exception e){
                    e.printStackTrace();
                }

                mMalfunctionProperListPresenter.selectMalfunctionFloor(0);
            }
        }


    }

    /**
     * 显示选择楼层的变化
     *
     * @param selectedMalfunctionFloorBean
     */
    @Override
    public void showSelectedMalfunctionFloorUiAction(MalfunctionFloorBean selectedMalfunctionFloorBean) {

        // Mirrors the list presenter's floor index onto the spinner and then stores the chosen
        // floor bean in the upload argument.
        int selectMalfunctionFloorPosition = mMalfunctionProperListPresenter.getSelectMalfunctionFloorPosition();
        mFloorSpinner.setSelection(selectMalfunctionFloorPosition);
        //存入楼层bean
        presenter.getUploadBuzObjArg().setFloorBean(selectedMalfunctionFloorBean);

    }

    /**
     * 页面构建器
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor1Fragment> implements Parcelable {

        /**
         * Key of the role ID in the fragment arguments; initViews, the history and Next handlers
         * and the property and floor role checks all read it.
         */
        public static final String ARG_RoleId = "ARG_RoleId";

        /**
         * Parcelable lets the builder itself travel in a Bundle or Intent; only mRoleId is carried
         * through the parcel.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * 角色ID
         */
        private String mRoleId;

        /**
         * Builds with neither a context nor a role ID, so create stores a null role ID in the
         * arguments.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null);
        }

        /**
         * The role ID is kept for create, and the context is handed to MalfunctionFragmentBuilder.
         */
        public Builder(Context context, String mRoleId) {
            super(context);
            this.mRoleId = mRoleId;
        }

        @Override
        public MalfunctionEditor1Fragment create() {
            // Each call makes a new fragment whose arguments start with only the role ID;
            // onDestroyView later adds the scroll offset to this same bundle.
            MalfunctionEditor1Fragment fragment = new MalfunctionEditor1Fragment();
            Bundle args = new Bundle();
            args.putString(ARG_RoleId, mRoleId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return MalfunctionEditor1Fragment.PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor's read: one string, the role ID.
            dest.writeString(mRoleId);
        }

        protected Builder(Parcel in) {
            mRoleId = in.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written into the parcel, so the flags are 0.
            return 0;
        }
    }

}
