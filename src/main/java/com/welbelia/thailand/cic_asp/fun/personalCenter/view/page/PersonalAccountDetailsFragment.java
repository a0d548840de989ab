/*
 * Shows the signed-in user's profile and lets the user edit and save it. The generated ViewBinder
 * fills the view fields in onCreateView. onViewCreated then attaches the presenters and runs
 * initViews, which fills the form from the stored login bean before setOnInteractListener wires
 * the birthday picker and gender spinner. One toolbar button runs a two-step flow held in is_save:
 * the first press unlocks the fields, and later presses collect them into an EditUserInfoVJArg for
 * currentUserPresenter. An avatar change goes from the permission request to the image picker,
 * then to JPEG bytes for the avatar presenter, whose reply is stored and redrawn.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.bright_way.fun.mine.presenter.MineGetVerifyCodePresenter;
import com.welbelia.bright_way.fun.mine.view.inter.MineGetVerifyCodeView;
import com.welbelia.fun.asp.other.model.OtherServerInterface;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.fun.asp.other.presenter.CurrentUserPresenter;
import com.welbelia.fun.asp.other.view.inter.CurrentUserView;
import com.welbelia.fun.ecard.model.bean.SettingInfoBean;
import com.welbelia.fun.ecard.presenter.ECardInfoPresenter;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;
import com.welbelia.hkUtils.pc_hk.inter.PersonalCenterView;
import com.welbelia.hkUtils.pc_hk.presenter.EditUserAvatarPresenter;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.permissions.PermissionsManager;
import com.welbelia.utils.permissions.PermissionsResultAction;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class PersonalAccountDetailsFragment extends PersonalCenterBaseFragment<PersonalCenterView, EditUserAvatarPresenter> implements PersonalCenterView, ECardInfoView, MineGetVerifyCodeView, CurrentUserView {

    /**
     * The Builder returns this as the page tag.
     */
    public static final String PAGE_TAG = PersonalAccountDetailsFragment.class.getSimpleName();

    /**
     * The generated ViewBinder assigns and clears these view fields. They are null before
     * onCreateView and after onDestroyView.
     */
    ImageView mUserPicture;
    TextView mUserName;
    EditText etUserName;
    EditText etUserEng;
    EditText etSurnameEng;
    EditText etNameThai;
    EditText etSurnameThai;
    EditText etPhoneNumberRegion;
    EditText etPhoneNumber;
    EditText etEmail;
    TextView etDateDay;
    TextView etDateMonth;
    TextView etDateYear;
    Spinner etGender;
    EditText etAddress;
    EditText etCompanyName;
    EditText etCardIdName;
    TextView tvCardIdVerified;
    EditText etLineId;
    EditText etFacebook;
    LinearLayout llBirthday;
    LinearLayout llUserAvatar;
    /**
     * These hold the birthday parts sent on save, as zero-padded numeric strings. updateUi sets
     * them from the stored birthday, and onDateSet sets them from the picker.
     */
    String mYearStr;
    String mMonthStr;
    String mDayStr;
    private ECardInfoPresenter mECardInfoPresenter;
    private MineGetVerifyCodePresenter mMineGetVerifyCodePresenter;
    private CurrentUserPresenter currentUserPresenter;
    /**
     * Holds a label from data, or the stored gender value. It is sent unchanged when the user
     * saves.
     */
    String gender;
    Handler handler = new Handler();
    /**
     * When false, the page is read-only: tapping the avatar previews it and the birthday row
     * ignores taps. The first toolbar press sets it to true, and no code in this class sets it
     * back.
     */
    boolean is_save = false;
    /**
     * Indexed by zero-based month, so index 0 is "JAN". The month view shows these labels only;
     * the save request uses mMonthStr.
     */
    public List<String> MONTH_LIST = Arrays.asList("JAN", "FEB", "MAR", "APR", "MAY", "JUN",
            "JUL", "AUG", "SEP", "OCT", "NOV", "DEC");
    /**
     * The array order fixes the spinner positions: 0 is "Male" and 1 is "Female".
     * setOnInteractListener depends on position 1 being "Female".
     */
    public String[] data = {"Male", "Female"};

    //设置edittext是否可编辑
    public void setEtEnabled(boolean isEnable){
        // etUserName and etEmail are not toggled, so they keep their layout state. The gender
        // spinner is switched through setClickable instead of setEnabled.
        etUserEng.setEnabled(isEnable);
        etSurnameEng.setEnabled(isEnable);
        llUserAvatar.setEnabled(isEnable);
        etNameThai.setEnabled(isEnable);
        etSurnameThai.setEnabled(isEnable);
        etPhoneNumberRegion.setEnabled(isEnable);
        etPhoneNumber.setEnabled(isEnable);
        etGender.setClickable(isEnable);
        etAddress.setEnabled(isEnable);
        etCompanyName.setEnabled(isEnable);
        etCardIdName.setEnabled(isEnable);
        etLineId.setEnabled(isEnable);
        etFacebook.setEnabled(isEnable);
    }

    /**
     * setDatePickerDialog builds this dialog once, and every tap on the birthday row reuses it.
     */
    DatePickerDialog datePickerDialog;

    @Override
    public EditUserAvatarPresenter createPresenter() {
        return new EditUserAvatarPresenter();
    }

    private void getCameraPermission() {
        // The picker opens only in onGranted, after the camera and both storage permissions are
        // granted. onDenied is empty, so a refusal leaves the tap with no visible effect.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.CAMERA, //相机权限
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,//文件存储权限
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        ImageModule.SingleImgPicker singleImgPicker = new ImageModule.SingleImgPicker() {
                            @Override
                            public void onSingleImgPickSucc(Uri localUri) {

                                // Decodes the picked file and re-encodes it in memory as a JPEG at
                                // quality 100. The resulting bytes are what gets uploaded.
                                BitmapDrawable bd = (BitmapDrawable) BitmapDrawable.createFromPath(localUri.getPath());
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bd.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] b = baos.toByteArray();
                                Log.i("image", b.length + "");

                                UpdateAppUserAvator(b);
                            }
                        };
                        ImageModule.getInstance().createSingleImgPickerBuilder(getActivity(), singleImgPicker).setSelectCount(1).setSingleChooseAndCutMode().setSingleChooseMode().startPick();
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                });
    }

    private void UpdateAppUserAvator(byte[] b) {

        // The upload starts 500 ms later on the handler's thread. If no user is logged in at that
        // moment, it returns silently and no loading dialog appears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final UserLoginBean userLoginBean;
                try {
                    userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
                } catch (UserNotLoginException e) {
                    return;
                }

                // The name adds the current time to the user name so each upload gets a new name.
                // For example, user name "demo" at millis 1700000000000 gives
                // "demo1700000000000.jpg".
                String name = userLoginBean.getUserName() + System.currentTimeMillis() + ".jpg";

                // showAfterEditUserAvatar dismisses this loading dialog when the avatar presenter
                // replies.
                showLoadingDialog(true);
                presenter.editUserAvatar(getActivity(), b, name);
            }
        }, 500);

    }

    /**
     * Called from initViews and again after each avatar upload. setOnClickListener replaces the
     * previous handler, so repeated calls do not stack listeners.
     */
    private void updateUi(final UserLoginBean userInfo) {
        String mImage = userInfo.getAvatar();
        new ImageBuilder()
                .setDefaultImageRes(R.drawable.my_account_defualt)
                .setRoundedCircle()
                .display(mUserPicture, mImage);

        llUserAvatar.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // is_save is read at tap time, so the same listener switches to picking a new
                // image once edit mode is on.
                if(is_save){
                    //调用摄像机拍照保存图片
                    getCameraPermission();
                }else {
                    String mUserAvatar = userInfo.getAvatar();
                    // The preview opens only when the bean has a non-empty avatar URL; otherwise
                    // the tap does nothing.
                    if (!TextUtils.isEmpty(mUserAvatar)) {
                        ArrayList<String> urlList = new ArrayList<>();
                        urlList.add(mUserAvatar);
                        com.welbelia.mainland.publibs.imagemodule.ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), urlList, 0);
                    }
                }

            }
        });

        etUserName.setText(userInfo.getUserName());
        etUserEng.setText(userInfo.getFirstNameEng());
        etSurnameEng.setText(userInfo.getLastNameEng());
        etNameThai.setText(userInfo.getFirstNameThai());
        etSurnameThai.setText(userInfo.getLastNameThai());
        etPhoneNumberRegion.setText(userInfo.getAreaCode());
        etPhoneNumber.setText(userInfo.getTel());
        etEmail.setText(userInfo.getEmail());
        // Only the field is set here. setOnInteractListener applies it to the spinner, which works
        // because initViews finishes before that method runs.
        gender = userInfo.getGender();
        etAddress.setText(userInfo.getAddress());
        etCompanyName.setText(userInfo.getCompanyName());
        etCardIdName.setText(userInfo.getIdCardNo());
        etLineId.setText(userInfo.getLineId());
        etFacebook.setText(userInfo.getFacebook());
        // Joda's DateTime parses the stored string. For example, "1990-07-04" gives "1990", "07"
        // and "04", and the month label is MONTH_LIST index 6, "JUL". A string that cannot be
        // parsed lands in the catch and leaves the date views unchanged.
        try {
            if (!TextUtils.isEmpty(userInfo.getBirthday())){
                mYearStr = new DateTime(userInfo.getBirthday()).toString("yyyy", Locale.UK);
                mMonthStr = new DateTime(userInfo.getBirthday()).toString("MM", Locale.UK);
                mDayStr = new DateTime(userInfo.getBirthday()).toString("dd", Locale.UK);
                etDateDay.setText(mDayStr);
                etDateYear.setText(mYearStr);
                etDateMonth.setText(MONTH_LIST.get(Integer.parseInt(mMonthStr)-1)+"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     *
     * 大小写
     */
    private String lowerToCapital(String src){
        // Uppercases the letters a–z (char codes 97–122) by replacing every occurrence of each one
        // across src. For example, "ab1" becomes "AB1", and other characters stay as they are.
        char[] cs=src.toCharArray();
        for(int i=0;i<cs.length;i++){
            if(cs[i]>96 && cs[i] <123){
                String name= String.valueOf(cs[i]).toUpperCase();
                src = src.replace(String.valueOf(cs[i]), name);
            }
        }
        return src;
    }

    @Override
    public void doAfterGetUserInfo(String getUserInfoEcardInterface) {
        Log.e("--->:", getUserInfoEcardInterface);
    }

    @Override
    public void showGetCurrentUserInfoViewSuccUi(String result) {

    }

    @Override
    public void showEditUserInfoVJViewSuccUi(ResultBean result) {
        // A resultType of 1 shows a toast and closes the host activity. Any other value gives no
        // feedback.
        if (result.getResultType() == 1){
            Toast.makeText(getActivity(),"Set up the successfully",Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists. The chain ends in initArgs, whose body is empty.
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ecard_my_account_details_fragment, container, false);
        // Binding must come before onViewCreated, because everything from there on reads the view
        // fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every presenter is attached before uiAction, so the toolbar and avatar handlers it
        // installs call presenters that already have this view.
        presenter.attachView(this);
        mECardInfoPresenter = new ECardInfoPresenter();
        mECardInfoPresenter.attachView(this);
        currentUserPresenter = new CurrentUserPresenter();
        currentUserPresenter.attachView(this);
        initMineGetVerifyCodePresenter();
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the verify-code presenter is detached here. The other presenters stay attached
        // until onDetach, but the view fields are nulled by unbind.
        detachMineGetVerifyCodePresenter();
        ButterKnife.unbind(this);
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // The title bar may be absent, so it is set up only when present.
        if (mTitleBarView != null) {
            mTitleBarView
                    .init()
                    .setTitle("MY ACCOUNT");

        }

        //日期选择按钮
        setDatePickerDialog();

        // The button starts labelled "EDIT". Its handler reads is_save on each press to choose
        // between unlocking the form and saving.
        getContainerView()
                .getPcToolBarView()
                .showSaveText("EDIT")
                .showSave(true)
                .clickSave(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!is_save){
                            // The first press only enters edit mode: it relabels the button
                            // "SAVE", shows mUserName and enables the fields. Nothing is sent.
                            is_save=true;
                            getContainerView().getPcToolBarView().showSaveText("SAVE");
                            mUserName.setVisibility(View.VISIBLE);
                            setEtEnabled(is_save);
                        }else {
                            OtherServerInterface.EditUserInfoVJArg arg = new OtherServerInterface.EditUserInfoVJArg();
                            arg.setFirstNameEng(etUserEng.getText().toString());
                            arg.setLastNameEng(etSurnameEng.getText().toString());
                            arg.setFirstNameThai(etNameThai.getText().toString());
                            arg.setLastNameThai(etSurnameThai.getText().toString());
                            arg.setAreaCode(etPhoneNumberRegion.getText().toString());
                            // An empty phone number is sent as empty. A non-empty one must have at
                            // least 8 characters: "1234567" shows a toast and aborts the save,
                            // while "12345678" is accepted.
                            if (!TextUtils.isEmpty(etPhoneNumber.getText().toString())){
                                if (etPhoneNumber.getText().toString().length()>=8){
                                    arg.setTel(etPhoneNumber.getText().toString());
                                }else {
                                    com.welbelia.utils.resource.Toast.Short(getActivity(),"Please enter the correct phone number");
                                    return;
                                }
                            }else {
                                arg.setTel(etPhoneNumber.getText().toString());
                            }
                            // The birthday is sent only when all three date views show text. It is
                            // formatted as year-month-day from the stored strings, for example
                            // "1990-07-04".
                            if (!TextUtils.isEmpty(etDateDay.getText().toString())&& !TextUtils.isEmpty(etDateMonth.getText().toString())&&!TextUtils.isEmpty(etDateYear.getText().toString())){
                                arg.setBirthday(mYearStr+"-"+mMonthStr+"-"+mDayStr);
                            }

                            arg.setGender(gender);
                            arg.setAddress(etAddress.getText().toString());
                            arg.setAddress(etAddress.getText().toString());
                            arg.setCompanyName(etCompanyName.getText().toString());
                            arg.setIdCardNo(etCardIdName.getText().toString());
                            arg.setLineId(etLineId.getText().toString());
                            arg.setFacebook(etFacebook.getText().toString());

                            // The reply arrives in showEditUserInfoVJViewSuccUi.
                            currentUserPresenter.EditUserInfoVJ(arg);
                        }
                    }
                });

        // When no user is logged in, the form stays empty and the avatar row gets no click
        // handler.
        try {
            updateUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {

        }

    }

    public void setDatePickerDialog(){
        // The dialog is built only once, starting on today's date.
        if (datePickerDialog==null){

            Calendar calendar = Calendar.getInstance();
            int year=calendar.get(Calendar.YEAR);// 获取当前年份
            int month=calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                    mYearStr = year + "";
                    if (month + 1 > 9) {
                        mMonthStr = (month + 1) + "";
                    } else {
                        mMonthStr = "0" + (month+1);
                    }

                    if (day > 9) {
                        mDayStr = day + "";
                    } else {
                        mDayStr = "0" + day;
                    }
                    etDateYear.setText(mYearStr);
                    etDateMonth.setText(MONTH_LIST.get(month)+"");
                    etDateDay.setText(mDayStr);
                }
            }, year, month, day);
            datePickerDialog.show();
            datePickerDialog.dismiss();
        }
    }

    /**
     * describe: 设置交互监听器--并进行处理
     * called in {@link #initUI()}
     */
    private void setOnInteractListener() {
        llBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the birthday row are ignored until edit mode is on.
                if (!is_save){
                    return;
                }
                if (datePickerDialog == null)
                {
                    setDatePickerDialog();
                }

                Calendar calendar = Calendar.getInstance();
                // The maximum date is reset to the current time on each open, so no future
                // birthday can be picked.
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        //Select binding adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, data);
        etGender.setAdapter(adapter);
        etGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the chosen position back to its label, so gender always holds "Male" or
                // "Female" after a selection.
                gender = data[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Only "Female" moves the spinner. Any other value leaves it at position 0, "Male".
        if ("Female".equals(gender)){
            etGender.setSelection(1,true);
        }
    }

    @Override
    public void showECardInfoUi() {

    }

    @Override
    public void showFailECardInfoUi() {

    }

    @Override
    public void showLoadingECardInfoUi() {

    }

    @Override
    public void showEmptyECardInfoUi() {

    }

    @Override
    public void successGetSettingInfo(SettingInfoBean info) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The avatar and e-card presenters are detached only if they are still attached.
        // currentUserPresenter is detached whenever it exists.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView(false);
        }
        if (mECardInfoPresenter != null && mECardInfoPresenter.isViewAttached()) {
            mECardInfoPresenter.detachView(false);
        }
        if (currentUserPresenter != null) {
            currentUserPresenter.detachView(false);
        }
    }

    @Override
    public void showAfterEditUserAvatar(String getUserInfoEcardInterface) {
        Log.e("--->:", getUserInfoEcardInterface);

        dismissLoadingDialog();

        // Stores the reply string as the new login bean, then reads it back so updateUi redraws
        // the avatar and fields from the saved data.
        AppConfiguration.getInstance()
                .setUserLoginBeanStr(getUserInfoEcardInterface).commitSave();

        try {
            updateUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

    }

    // =========================================================================
    // 获取短信验证码的view及presenter
    // =========================================================================
    private void initMineGetVerifyCodePresenter() {
        // Attached in onViewCreated and detached in onDestroyView.
        mMineGetVerifyCodePresenter = new MineGetVerifyCodePresenter();
        mMineGetVerifyCodePresenter.attachView(this);
    }

    private void detachMineGetVerifyCodePresenter() {
        mMineGetVerifyCodePresenter.detachView(false);
    }

    @Override
    public void showGetVerifyCodeSucc(String validateCodeToken, String msisdn) {
        // Forwards to startMine2UseValidateCodeFragment, whose body is empty, so a successful code
        // request changes nothing on screen.
        startMine2UseValidateCodeFragment(validateCodeToken, msisdn);
    }

    @Override
    public void showGetVerifyCodeFail() {

    }

    @Override
    public void showGetVerifyCodeFail(ErrorCodeException e) {

    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean isNeedReLogin) {

    }

    private void initArgs() {
    }

    private void startMine2UseValidateCodeFragment(String validateCodeToken, String msisdn) {
    }

    private void rea2ConfirmLogout() {
    }

    /**
     * Creates the fragment with an empty arguments Bundle and identifies it by PAGE_TAG.
     */
    public static class Builder extends PersonalCenterFragmentBuilder<PersonalAccountDetailsFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public PersonalAccountDetailsFragment create() {
            PersonalAccountDetailsFragment mineEcardFragment = new PersonalAccountDetailsFragment();
            Bundle args = new Bundle();
            mineEcardFragment.setArguments(args);
            return mineEcardFragment;
        }

    }
}
