/*
 * Android screen that edits an existing visitor registration. It reads a title and a visitor
 * record from the launching Intent and fills the form. It lets the user choose a building and
 * floor through ECardBuildingSelectActivity, checks the input, and sends the changed record
 * through VisitorManagementOperationPresenter. mSmartPassBean holds the current building and
 * floor; it is set in initData, replaced or updated by the selection result, and given list
 * positions by the address-list callback. selectionSuccess2 copies it into mVisitorManagementBean.
 * After a successful save, a dialog shows the server message, and closing it finishes the screen
 * with RESULT_OK.
 */
package com.welbelia.fun.visitorsregisterthemeawc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.fun.visitormanagement.view.base.VisitorManagementTitleBarManager;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementOperationPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementOperationsView;
import com.welbelia.fun.visitorsRegisterThemeAwc.R;
import com.welbelia.fun.visitorsregisterthemeawc.dialog.SavedDataDialog;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.OtherServerInterface;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.GetUserAddressForAccessResultBean;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.SmartPassBean;
import com.welbelia.fun.visitorsregisterthemeawc.other.presenter.GetUserAddressForAccessPresenter;
import com.welbelia.fun.visitorsregisterthemeawc.other.view.inter.GetUserAddressForAccessView;
import com.welbelia.fun.visitorsregisterthemeawc.widget.IDCardUtils;
import com.welbelia.fun.visitorsregisterthemeawc.widget.SpaceFilter;
import com.welbelia.fun.visitorsregisterthemeawc.widget.VerifyEditText;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 修改/注册访客
 */
public class EditVisitorRegistrationActivity extends CaBaseActivity implements GetUserAddressForAccessView, VisitorManagementOperationsView {
    private static final String TAG = EditVisitorRegistrationActivity.class.getSimpleName();
    RelativeLayout buildingBtn;
    RelativeLayout floorBtn;
    EditText visitingNameEdt;
    EditText visitingSurnameEdt;
    TextView areaCodeEdt;
    EditText phoneEdt;
    Button saveBtn;
    TextView titleTv;
    TextView contentTv;
    TextView buildingTv;
    TextView floorTv;
    VerifyEditText mIdCardNumber2;
    RadioGroup idTypeRg;
    HorizontalScrollView extendHsv;
    EditText idEdt;
    /**
     * 标题栏工具管理者,提供标题栏按钮的生成,以及功能管理者
     */
    VisitorManagementTitleBarManager mToolBarManager;
    /**
     * Extra key for the toolbar title, read in onCreate.
     */
    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";
    /**
     * Record being edited, taken from the INTENT_GET_BEAN extra; initData reads it without a null
     * check, so the extra must be present. It is changed in place by selectionSuccess2 and
     * saveData before being sent.
     */
    private VisitorManagementBean mVisitorManagementBean;
    /**
     * Current building and floor selection, first built in initData from the record; the floor
     * button, the selector result and the address callback all read or change this one object.
     */
    private SmartPassBean mSmartPassBean;
    private GetUserAddressForAccessPresenter mGetUserAddressForAccessPresenter;
    /**
     * Extra key for the Parcelable VisitorManagementBean to edit.
     */
    public static final String INTENT_GET_BEAN = "INTENT_GET_BEAN";
    private VisitorManagementOperationPresenter operationPresenter;

    /**
     * Builds the Intent and starts it through RxActivityResult on the given fragment, so the
     * returned Observable emits the screen's Result: RESULT_OK after a save whose dialog was
     * confirmed, otherwise a cancelled result.
     */
    public static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment,
                                                                   String title, VisitorManagementBean bean) {
        Intent intent = new Intent(context, EditVisitorRegistrationActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_TITLE, title);
        intent.putExtra(INTENT_GET_BEAN, bean);
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the toolbar setup and initData, because initData writes into
        // the views it binds.
        setContentView(R.layout.edit_visitor_registration_layout);
        Intent intent = getIntent();
        String title = intent.getStringExtra(INTENT_GET_TITLE);
        mVisitorManagementBean = intent.getParcelableExtra(INTENT_GET_BEAN);
        initView();
        Toolbar toolbar = findViewById(R.id.toolbar_visitormanagement_title_bar);
        mToolBarManager = new VisitorManagementTitleBarManager(this,toolbar);
        mToolBarManager.setTitle(title);
        // The toolbar's save action is hidden; saving goes through saveBtn instead.
        mToolBarManager.showSave(false);
        toolbar.setNavigationIcon(R.drawable.pub_back);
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
     * 访客信息
     */
    private void initData() {
        // Wraps the record's stored building and floor in a SmartPassBean with the default-floor
        // flag false, so selectionSuccess2 shows them and writes the same values back into the
        // record.
        selectionSuccess2(new SmartPassBean(mVisitorManagementBean.getBuilding(),mVisitorManagementBean.getBuildingCode(),
                mVisitorManagementBean.getFloor(),mVisitorManagementBean.getFloorCode(),false));
        titleTv.setText(mVisitorManagementBean.getUserName()+" "+mVisitorManagementBean.getSurname());
        // The resource string is formatted with the visitor number and rendered as HTML.
        contentTv.setText(Html.fromHtml(getResourceString(R.string.ecard_id_no, mVisitorManagementBean.getVisitorManagementNo()) ));
        visitingNameEdt.setText(mVisitorManagementBean.getUserName());
        visitingSurnameEdt.setText(mVisitorManagementBean.getSurname());
        // The area code is fixed, so the stored number is shown without it. For example, "+66
        // 812345678" loses its spaces and the escaped "+66" pattern, leaving "812345678". saveData
        // adds "+66 " back.
        areaCodeEdt.setText("+66");
        String phone = mVisitorManagementBean.getTelPhone().replaceAll(" ","").replaceAll("\\+66","");
        phoneEdt.setText(phone);
        idEdt.setFilters(new InputFilter[]{new SpaceFilter()});
        // ID type "3" is a Thai ID, shown in the segmented VerifyEditText; "2" is a passport,
        // shown in idEdt. For any other value neither branch runs, and the layout's initial state
        // stays.
        if (mVisitorManagementBean.getIDType().equals("3")) {
            mIdCardNumber2.setDefaultContent(mVisitorManagementBean.getIDNumber());
            setDisplay(true);
        } else if (mVisitorManagementBean.getIDType().equals("2")) {
            idEdt.setText(""+mVisitorManagementBean.getIDNumber());
            setDisplay(false);
        }
    }

    /**
     * Binds the views, then starts the address request and installs the listeners; the address
     * list arrives later through showGetUserAddressForAccessSuccUi.
     */
    private void initView() {
        buildingBtn = findViewById(R.id.buildingBtn);
        floorBtn = findViewById(R.id.floorBtn);
        visitingNameEdt = findViewById(R.id.visitingNameEdt);
        visitingSurnameEdt = findViewById(R.id.visitingSurnameEdt);
        areaCodeEdt = findViewById(R.id.areaCodeEdt);
        phoneEdt = findViewById(R.id.phoneEdt);
        saveBtn = findViewById(R.id.saveBtn);
        titleTv = findViewById(R.id.titleTv);
        contentTv = findViewById(R.id.contentTv);
        buildingTv = findViewById(R.id.buildingTv);
        floorTv = findViewById(R.id.floorTv);
        mIdCardNumber2 = findViewById(R.id.visitorIdCardNumber2Tv_visitor_register_fragment_submit_item);
        idTypeRg = findViewById(R.id.idTypeRg);
        extendHsv = findViewById(R.id.extendHsv);
        idEdt = findViewById(R.id.idEdt);
        initPresenter();
        setOnInteractListener();
    }

    private void initPresenter() {
        mGetUserAddressForAccessPresenter = new GetUserAddressForAccessPresenter();
        mGetUserAddressForAccessPresenter.attachView(this);
        // Starts loading the building/floor list right away; the presenter keeps it, and getList()
        // is read by startSelectActivity and the success callback.
        mGetUserAddressForAccessPresenter.GetUserAddressForAccess();
        operationPresenter = new VisitorManagementOperationPresenter();
        operationPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are detached so their callbacks no longer reach this destroyed activity.
        mGetUserAddressForAccessPresenter.detachView(false);
        operationPresenter.detachView(false);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaves with a cancelled result, so the caller of start sees no change.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private void setOnInteractListener() {
        buildingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty tower code makes startSelectActivity open the building list.
                startSelectActivity("");
            }
        });
        floorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor list can only open once a building with a non-empty code is selected;
                // until then the tap does nothing.
                if (mSmartPassBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(mSmartPassBean.getTowerCode())) {
                    return;
                }
                startSelectActivity(mSmartPassBean.getTowerCode());
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
        // Spaces typed into either name field are removed at once by the watcher.
        AddTextWatcher(visitingNameEdt);
        AddTextWatcher(visitingSurnameEdt);
        // Switching the radio button changes which ID input is visible; saveData later reads that
        // visibility to decide the ID type.
        idTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.thiaIdRb) {
                    setDisplay(true);
                } else if (checkedId == R.id.passportRb) {
                    setDisplay(false);
                }
            }
        });
    }

    /**
     * 切换布局
     *
     * @param isThaiId 是否为泰国ID
     */
    private void setDisplay(boolean isThaiId) {
        // Thai ID shows extendHsv and hides idEdt; passport does the reverse. check() keeps the
        // radio group in step when called from initData. When called from the listener, the button
        // is already checked, so RadioGroup does not fire the listener again.
        extendHsv.setVisibility(isThaiId ? View.VISIBLE : View.GONE);
        idEdt.setVisibility(isThaiId ? View.GONE : View.VISIBLE);
        idTypeRg.check(isThaiId ? R.id.thiaIdRb : R.id.passportRb);
    }

    /**
     * 保存访客信息
     */
    private void saveData() {
        // Checks run in order (surname, name, phone, ID), and the first failure shows one message
        // and stops the save.
        String name = visitingNameEdt.getText().toString();
        String surname = visitingSurnameEdt.getText().toString();
        if (!SysRes.isNotNAstring(surname)) {
            showInfo(R.string.visitor_enter_surname);
            return;
        }
        if (!SysRes.isNotNAstring(name)) {
            showInfo(R.string.visitor_enter_name);
            return;
        }
        String phone = phoneEdt.getText().toString();
        // The phone number is optional, but when given it must be 8 to 15 characters. For example,
        // "0812345" (7 characters) is rejected, while "0812345678" passes.
        if (!TextUtils.isEmpty(phone) && !(phone.length() >= 8 && phone.length() <= 15)) {
            showInfo(R.string.current_phone_visitor_manager);
            return;
        }
        // A hidden idEdt means Thai-ID mode: the segmented field must be filled and pass
        // IDCardUtils.validNationalID. In passport mode, only non-empty is required.
        if (idEdt.getVisibility() == View.GONE) {
            if (TextUtils.isEmpty(mIdCardNumber2.getContent())) {
                showInfo(R.string.visitor_please);
                return;
            }
            if (!IDCardUtils.getInstance().validNationalID(mIdCardNumber2.getContent())) {
                showInfo(R.string.visitor_re_enter);
                return;
            }
        } else {
            if (TextUtils.isEmpty(idEdt.getText().toString())) {
                showInfo(R.string.visitor_pass);
                return;
            }
        }
        // Building and floor fields were already written by selectionSuccess2; only the form
        // fields are copied here before sending.
        mVisitorManagementBean.setUserName(name);
        mVisitorManagementBean.setSurname(surname);
        mVisitorManagementBean.setIDType(idEdt.getVisibility() == View.GONE ? "3" : "2");
        mVisitorManagementBean.setIDNumber(idEdt.getVisibility() == View.GONE ? mIdCardNumber2.getContent() : idEdt.getText().toString());
        // An empty phone is stored as ""; otherwise the fixed prefix is put back, for example
        // "812345678" becomes "+66 812345678".
        mVisitorManagementBean.setTelPhone(TextUtils.isEmpty(phone)?"":"+66 "+ phone);
        mVisitorManagementBean.setGender(0);
        // The outcome comes back through showEditVisitorManagementSuccUi or
        // showEditVisitorManagementFailUi.
        operationPresenter.editVisitorManagement(mVisitorManagementBean);
    }

    /**
     * @param towerCode 默认塔编号
     */
    private void startSelectActivity(String towerCode) {
        // Does nothing until the address list has loaded with at least one tower, because the
        // selector is given that list.
        if (mGetUserAddressForAccessPresenter.getList() == null) {
            return;
        }
        if (mGetUserAddressForAccessPresenter.getList().getData() == null) {
            return;
        }
        if (mGetUserAddressForAccessPresenter.getList().getData().size() <= 0) {
            return;
        }
        // An empty towerCode picks the building title, otherwise the floor title. The current
        // selection and the loaded list are passed so the selector can start from them.
        ECardBuildingSelectActivity.startActivity(this, getResourceString(TextUtils.isEmpty(towerCode) ?
                        R.string.ecard_select_building : R.string.ecard_select_floor), towerCode, mSmartPassBean
                , mGetUserAddressForAccessPresenter.getList()).subscribe(new Action1<Result<EditVisitorRegistrationActivity>>() {
            @Override
            public void call(Result<EditVisitorRegistrationActivity> result) {
                if (result.resultCode() == RESULT_OK) {
                    Intent data = result.data();
                    String selectedTower = data.getStringExtra("EXTRA_Selected_lTower");
                    String selectedName = data.getStringExtra("EXTRA_Selected_Name");
                    String selectedCode = data.getStringExtra("EXTRA_Selected_Code");
                    boolean isSave = data.getBooleanExtra("EXTRA_Selected_Save", false);
                    int selected = data.getIntExtra("EXTRA_Selected_lPosition", 0);
                    // No tower extra means a building was chosen. The tower fields are replaced,
                    // both floor positions are reset to 0, and the floor comes from
                    // getFloorBena(selected). If that returns null, the old floor name and code
                    // stay.
                    if (TextUtils.isEmpty(selectedTower)) {
                        GetUserAddressForAccessResultBean.DataBean.FloorsBean floorBena = mGetUserAddressForAccessPresenter.getFloorBena(selected);
                        mSmartPassBean.setTower(selectedName);
                        mSmartPassBean.setTowerCode(selectedCode);
                        mSmartPassBean.setTowerPosition(selected);
                        mSmartPassBean.setFloorPosition(0);
                        mSmartPassBean.setTowerPosition2(selected);
                        mSmartPassBean.setFloorPosition2(0);
                        if (floorBena != null) {
                            mSmartPassBean.setFloor(floorBena.getFloor());
                            mSmartPassBean.setFloorCode(floorBena.getFloorCode());
                            mSmartPassBean.setDefaultFloor(isSave);
                        }
                    } else {
                        // A floor was chosen within the current tower, so only the floor fields
                        // and positions change.
                        mSmartPassBean.setFloor(selectedName);
                        mSmartPassBean.setFloorCode(selectedCode);
                        mSmartPassBean.setDefaultFloor(isSave);
                        mSmartPassBean.setFloorPosition(selected);
                        mSmartPassBean.setFloorPosition2(selected);
                    }
                    // Shows the new selection and copies it into the record to be saved.
                    selectionSuccess2(mSmartPassBean);
                }
            }
        }, new Action1<Throwable>() {
            // Errors from the selector are ignored, and the selection stays as it was.
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void showGetUserAddressForAccessSuccUi(OtherServerInterface.GetUserAddressForAccessArg arg, GetUserAddressForAccessResultBean bean) {
        // Same guards as startSelectActivity: nothing is done when the list is missing or empty.
        if (mGetUserAddressForAccessPresenter.getList() == null) {
            return;
        }
        if (mGetUserAddressForAccessPresenter.getList().getData() == null) {
            return;
        }
        if (mGetUserAddressForAccessPresenter.getList().getData().size() <= 0) {
            return;
        }
        List<GetUserAddressForAccessResultBean.DataBean> data = mGetUserAddressForAccessPresenter.getList().getData();
        // Finds the tower index i and floor index j whose names and codes all equal the current
        // selection, so the selector can open on them. For example, a match at tower 1, floor 3
        // sets both tower positions to 1 and both floor positions to 3. With no match, positions
        // are unchanged; with several, the last one wins.
        for (int i = 0; i < data.size(); i++) {
            List<GetUserAddressForAccessResultBean.DataBean.FloorsBean> floors = data.get(i).getFloors();
            for (int j = 0; j < floors.size(); j++) {
                if (data.get(i).getTower().equals(mSmartPassBean.getTower())
                        && data.get(i).getTowerCode().equals(mSmartPassBean.getTowerCode())
                        && floors.get(j).getFloor().equals(mSmartPassBean.getFloor())
                        && floors.get(j).getFloorCode().equals(mSmartPassBean.getFloorCode())) {
                    mSmartPassBean.setTowerPosition(i);
                    mSmartPassBean.setTowerPosition2(i);
                    mSmartPassBean.setFloorPosition(j);
                    mSmartPassBean.setFloorPosition2(j);
                }
            }
        }
    }

    /**
     * Left empty; selections are handled by selectionSuccess2.
     */
    @Override
    public void selectionSuccess(SmartPassBean smartPassBean) {

    }

    /**
     * 记录选中的楼宇和楼层,显示在界面中并同步到访客信息
     *
     * @param smartPassBean 选中的地址
     */
    public void selectionSuccess2(SmartPassBean smartPassBean) {
        // Keeps a reference to the given object, not a copy, so later changes made in
        // startSelectActivity affect this same instance.
        mSmartPassBean = smartPassBean;
        buildingTv.setText(""+mSmartPassBean.getTower());
        floorTv.setText(""+ mSmartPassBean.getFloor());
        mVisitorManagementBean.setBuilding(""+ mSmartPassBean.getTower());
        mVisitorManagementBean.setFloor(""+ mSmartPassBean.getFloor());
        mVisitorManagementBean.setBuildingCode(""+ mSmartPassBean.getTowerCode());
        mVisitorManagementBean.setFloorCode(""+ mSmartPassBean.getFloorCode());
    }

    @Override
    public void showGetUserAddressForAccessFailUi(OtherServerInterface.GetUserAddressForAccessArg arg) {

    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return null;
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Supplies the user bean kept in MMKV storage when the presenters ask for the logged-in
        // user.
        return Observable.just((UserInterface) MMKVHelper.getUserBean(UserBean.class));
    }

    @Override
    public void showPermissionRejectUiAction(String endTime) {

    }

    @Override
    public void showIdentityInvalidationUiAction(String endTime) {

    }

    @Override
    public void showUserNoExistUiAction() {

    }

    @Override
    public void showKickOutUiAction(String endTime) {

    }

    @Override
    public void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg arg, ResultBean resultBean) {
        // The regex matches a backslash followed by 'n' as two characters, not a newline. For
        // example, a message "Saved\nDone" written with a literal backslash gives one = "Saved"
        // and two = "Done". A missing part leaves its string empty, because the index exception is
        // caught.
        String one = "";
        String two = "";
        String[] s = resultBean.getResultMessage().split("\\\\n");
        try {
            one = s[0];
        } catch (Exception e) {

        }
        try {
            two = s[1];
        } catch (Exception e) {

        }
        // The activity finishes only when the dialog's button is pressed, passing RESULT_OK back
        // to the Observable from start.
        new SavedDataDialog(this).setBean(one, two).show(new SavedDataDialog.onClick() {
            @Override
            public void onClick() {
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg arg) {

    }

    @Override
    public void showDeleteVisitorManagementSuccUi() {

    }

    @Override
    public void showDeleteVisitorManagementFailUi() {

    }

    private void AddTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rebuilds the text from the pieces between spaces and puts the cursor at the
                // change start. For example, typing a space after "John" gives i = 4 and the text
                // "John ", which becomes "John" with the cursor at 4. The new text has no spaces,
                // so the nested callback does nothing further.
                if (charSequence.toString().contains(" ")) {
                    String[] str = charSequence.toString().split(" ");
                    String str1 = "";
                    for (int j = 0; j < str.length; j++) {
                        str1 += str[j];
                    }
                    editText.setText(str1);
                    editText.setSelection(i);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
