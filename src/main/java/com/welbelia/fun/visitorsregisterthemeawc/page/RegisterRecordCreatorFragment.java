/*
 * Runs a one-visitor registration form: the fragment collects name, ID, phone, building, floor,
 * purpose, visit date and start/end times into a RegisterRecordBean, then either uploads it as a
 * register record or saves the visitor as a frequent visitor. onViewCreated creates the bean and
 * fills defaults, then uiAction creates four presenters with this fragment as their view and wires
 * the click, text and radio listeners. Pickers are opened from listeners, and their results are
 * written straight into mRecordBean and mSmartPassBean. Submission reads the text fields only at
 * click time. Presenter callbacks return results to the show…Ui methods, and onDestroyView
 * detaches every presenter.
 */
package com.welbelia.fun.visitorsregisterthemeawc.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.fun.visitorsRegisterThemeAwc.R;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.fun.visitorregister.accessreason.presenter.AccessReasonListPresenter;
import com.welbelia.fun.visitorregister.accessreason.view.inter.AccessReasonListView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementOperationPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementOperationsView;
import com.welbelia.fun.visitorsregisterthemeawc.activity.ECardBuildingSelectActivity;
import com.welbelia.fun.visitorsregisterthemeawc.activity.SelectBeanActivity;
import com.welbelia.fun.visitorsregisterthemeawc.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorsregisterthemeawc.base.VisitorRegisterBaseFragment;
import com.welbelia.fun.visitorsregisterthemeawc.dialog.SavedDataDialog;
import com.welbelia.fun.visitorsregisterthemeawc.dialog.ShareCodeDialog;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.OtherServerInterface;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.GetUserAddressForAccessResultBean;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.SmartPassBean;
import com.welbelia.fun.visitorsregisterthemeawc.other.presenter.GetUserAddressForAccessPresenter;
import com.welbelia.fun.visitorsregisterthemeawc.other.view.inter.GetUserAddressForAccessView;
import com.welbelia.fun.visitorsregisterthemeawc.widget.IDCardUtils;
import com.welbelia.fun.visitorsregisterthemeawc.widget.SpaceFilter;
import com.welbelia.fun.visitorsregisterthemeawc.widget.VerifyEditText;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 提交记录编辑页（用于编辑新建记录时）
 */
public class RegisterRecordCreatorFragment extends VisitorRegisterBaseFragment implements
        RegisterRecordCreatorView, GetUserAddressForAccessView, AccessReasonListView, VisitorManagementOperationsView {

    /**
     * Tag returned by Builder.getPageTag so the container can identify this page.
     */
    public static final String PAGE_TAG = RegisterRecordCreatorFragment.class.getSimpleName();
    TextView        visitingRurposeTv;
    TextView        termsConditionsTv;
    Button          createQrCodeBtn;
    RelativeLayout  visitingRurposeRl;
    EditText        visitingNameEdt;
    EditText        visitingSurnameEdt;
    TextView        areaCodeEdt;
    EditText        phoneEdt;
    RadioButton     singleRb;
    RadioButton     multpleRb;
    TextView        buildingTv;
    TextView        floorTv;
    TextView        dayTv;
    TextView        monthTv;
    TextView        yearTv;
    TextView        startTimeTv;
    TextView        endTimeTv;
    Button          frequentVisitorBtn;
    RelativeLayout  floorBtn;
    RelativeLayout  buildingBtn;
    LinearLayout    visitorCompanyLL;
    RelativeLayout  companyRl;
    EditText        companyEdt;
    LinearLayout    inputedDateLl;
    LinearLayout    timeLl;
    TextView        entryModeTv;
    TextView        saveTv;
    EditText        idEdt;
    RadioGroup      idTypeRg;
    HorizontalScrollView extendHsv;
    /**
     * Segmented national ID input, shown while the national ID radio is checked; its getContent()
     * is what validation and upload read.
     */
    VerifyEditText mIdCardNumber2;
    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;
    private List<AccessReasonBean>         accessReasonBeanList;
    private AccessReasonBean               mAccessReasonBean;
    private AccessReasonListPresenter      reasonMultiListPresenter;
    private VisitorManagementOperationPresenter operationPresenter;
    /**
     * Receives the last completed national ID from the listener at 425; validation and upload read
     * mIdCardNumber2.getContent() instead.
     */
    private String mIdCardNumber = "";
    /**
     * The record being built: the same instance is handed to the presenter in findViews, so every
     * setter call from the listeners is already visible to the presenter before upload.
     */
    private RegisterRecordBean mRecordBean;

    /**
     * Builds the fragment and puts the record id into its arguments. Its Parcelable methods write
     * and read no fields, so the parcel round trip carries no state.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordCreatorFragment> implements Parcelable {

        private String mRegisterRecordId;

        public Builder(Context context, String registerRecordId) {
            super(context);
            mRegisterRecordId = registerRecordId;
        }

        /**
         * The single null argument resolves to the protected Builder(Parcel) constructor, the only
         * one-argument constructor, which stores nothing, so mRegisterRecordId stays null.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        @Override
        public RegisterRecordCreatorFragment create() {
            RegisterRecordCreatorFragment fragment = new RegisterRecordCreatorFragment();
            Bundle args = new Bundle();
            // Key read back in onViewCreated; it must match that read exactly.
            args.putString("ARG_RegisterRecordId", mRegisterRecordId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /* Parcelable interface */

        protected Builder(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR; createFromParcel routes to the empty
         * Builder(Parcel) constructor.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.visitor_register_submit_awc_page_fragmnet, container, false);
        frequentVisitorBtn = (Button) view.findViewById(R.id.frequentVisitorBtn);
        singleRb = (RadioButton) view.findViewById(R.id.singleRb);
        multpleRb = (RadioButton) view.findViewById(R.id.multpleRb);
        buildingBtn = (RelativeLayout) view.findViewById(R.id.buildingBtn);
        floorBtn = (RelativeLayout) view.findViewById(R.id.floorBtn);
        dayTv = (TextView) view.findViewById(R.id.dayTv);
        monthTv = (TextView) view.findViewById(R.id.monthTv);
        yearTv = (TextView) view.findViewById(R.id.yearTv);
        startTimeTv = (TextView) view.findViewById(R.id.startTimeTv);
        endTimeTv = (TextView) view.findViewById(R.id.endTimeTv);
        buildingTv = (TextView) view.findViewById(R.id.buildingTv);
        floorTv = (TextView) view.findViewById(R.id.floorTv);
        visitingRurposeRl = (RelativeLayout) view.findViewById(R.id.visitingRurposeRl);
        visitingRurposeTv = (TextView) view.findViewById(R.id.visitingRurposeTv);
        visitingNameEdt = (EditText) view.findViewById(R.id.visitingNameEdt);
        visitingSurnameEdt = (EditText) view.findViewById(R.id.visitingSurnameEdt);
        areaCodeEdt = (TextView) view.findViewById(R.id.areaCodeEdt);
        phoneEdt = (EditText) view.findViewById(R.id.phoneEdt);
        termsConditionsTv = (TextView) view.findViewById(R.id.termsConditionsTv);
        entryModeTv = (TextView) view.findViewById(R.id.entryModeTv);
        createQrCodeBtn = (Button) view.findViewById(R.id.createQrCodeBtn);
        saveTv = (TextView) view.findViewById(R.id.saveTv);
        visitorCompanyLL = (LinearLayout) view.findViewById(R.id.visitorCompanyLL);
        companyRl = (RelativeLayout) view.findViewById(R.id.companyRl);
        companyEdt = (EditText) view.findViewById(R.id.companyEdt);
        inputedDateLl = (LinearLayout) view.findViewById(R.id.inputedDateLl);
        timeLl = (LinearLayout) view.findViewById(R.id.timeLl);
        mIdCardNumber2 = (VerifyEditText) view.findViewById(R.id.visitorIdCardNumber2Tv_visitor_register_fragment_submit_item);
        idTypeRg = (RadioGroup) view.findViewById(R.id.idTypeRg);
        extendHsv = (HorizontalScrollView) view.findViewById(R.id.extendHsv);
        idEdt = (EditText) view.findViewById(R.id.idEdt);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString("ARG_RegisterRecordId");

        // The bean must exist before uiAction, because findViews hands this exact instance to the
        // record presenter.
        mRecordBean = new RegisterRecordBean();

        dateTransform(new DateTime());
        mRecordBean.setUnit("N/A");
        // One visitor, matching the single VisitorItemList entry that req2Comfirm builds.
        mRecordBean.setVisitors(1);

        // Only the local part is typed into phoneEdt; req2Comfirm and saveData add the "+66 "
        // prefix themselves.
        areaCodeEdt.setText("+66");

        // Placeholder selection with N/A names and empty strings in the code positions, in the
        // same argument order as the frequent-visitor call at 309. Because the stored codes stay
        // empty, SAVE and DONE still reject the form until a real building and floor are picked.
        SmartPassBean smartPassBean = new SmartPassBean("N/A", "", "N/A", "", false);
        selectionSuccess(smartPassBean);


        uiAction();
    }

    private static String dateTransform(DateTime dateTime) {
        return dateTime.toString("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // All four presenters are created in findViews, so this relies on onViewCreated having run
        // first.
        mGetUserAddressForAccessPresenter.detachView(false);
        reasonMultiListPresenter.detachView(false);
        mRegisterRecordCreatorPresenter.detachView(false);
        operationPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Takes the root view, but the view fields are already bound in onCreateView. It sets the HTML
     * entry-mode label, creates and attaches the presenters, and starts the address and
     * access-reason loads.
     */
    private void findViews(View container) {
        entryModeTv.setText(Html.fromHtml(getResourceString(R.string.visitor_entrymode_mode)));

        mGetUserAddressForAccessPresenter = new GetUserAddressForAccessPresenter();
        mGetUserAddressForAccessPresenter.attachView(this);
        // The building and floor pickers later read this presenter's list through getList(); until
        // it has data they do nothing.
        mGetUserAddressForAccessPresenter.GetUserAddressForAccess();

        reasonMultiListPresenter = new AccessReasonListPresenter();
        reasonMultiListPresenter.attachView(this);
        // When the load succeeds, showAccessReasonListUi copies the presenter's list into
        // accessReasonBeanList.
        reasonMultiListPresenter.updateAccessReasonList();

        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter();
        // Both the upload argument and the presenter get the same bean; req2Comfirm sets the
        // argument again just before uploading.
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setRegisterRecordArg(mRecordBean);
        mRegisterRecordCreatorPresenter.setRecordBean(mRecordBean);
        mRegisterRecordCreatorPresenter.attachView(this);


        operationPresenter = new VisitorManagementOperationPresenter();
        operationPresenter.attachView(this);

        // The passport field filters spaces through SpaceFilter; the name fields use the text
        // watcher from AddTextWatcher instead.
        idEdt.setFilters(new InputFilter[]{new SpaceFilter()});

    }

    /**
     * ui action
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Entry model 1 is the same value the one-time radio sets at 381; 2 means multiple.
        mRecordBean.setEntryModel(1);
    }

    private void setOnInteractListener() {
        //常访客登记
        frequentVisitorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the frequent-visitor list; the chosen VisitorManagementBean comes back in
                // the result Intent under "VisitorManagementBean".
                getContainerView().showVisitorManagementListPage(getActivity(), RegisterRecordCreatorFragment.this).subscribe(new Action1<rx_activity_result.Result<RegisterRecordCreatorFragment>>() {
                    @Override
                    public void call(rx_activity_result.Result<RegisterRecordCreatorFragment> result) {
                        // Backing out of the list also reports RESULT_OK, but with no data.
                        if (result.resultCode() == Activity.RESULT_OK && result.data() != null) {

                            VisitorManagementBean bean = result.data().getParcelableExtra("VisitorManagementBean");

                            visitingNameEdt.setText("" + bean.getUserName());
                            visitingSurnameEdt.setText("" + bean.getSurname());

                            // ID type "3" shows the segmented national ID input and "2" shows the
                            // passport field, the same codes saveData writes. Any other type
                            // resets both inputs and shows the national ID input.
                            if (bean.getIDType().equals("3")) {
                                setDisplay(true);
                                mIdCardNumber2.setDefaultContent(bean.getIDNumber());
                            } else if (bean.getIDType().equals("2")) {
                                setDisplay(false);
                                idEdt.setText(bean.getIDNumber());
                            } else {
                                setDisplay(true);
                                mIdCardNumber2.setDefaultContent("");
                                idEdt.setText("");
                            }
                            // Removes every space and then "+66", so a stored "+66 " prefix
                            // disappears and only the local digits go back into phoneEdt.
                            String phone = bean.getTelPhone().replaceAll(" ", "").replaceAll("\\+66", "");
                            phoneEdt.setText("" + phone);

                            SmartPassBean smartPassBean = new SmartPassBean(bean.getBuilding(), bean.getBuildingCode(), bean.getFloor(), bean.getFloorCode(), false);
                            selectionSuccess(smartPassBean);
                            // Aligns the tower and floor positions in mSmartPassBean with the
                            // loaded address list, so the pickers open on the visitor's building
                            // and floor.
                            setPosition();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
            }
        });

        //TERMS & CONDITIONS
        termsConditionsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The disclaimer is fetched asynchronously; showVistorOtherInfoDetailUi displays
                // it when it arrives.
                mRegisterRecordCreatorPresenter.getHtmlDisclaimer("AppVisitorRegister");
            }
        });

        //DONE
        createQrCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Date, time, purpose, building, floor and ID are checked here; names and phone
                // are checked inside req2Comfirm.
                if (!checkArgsSubmit4Mtr())
                    return;
                req2Comfirm();
            }
        });

        //SAVE
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs real codes because the saved frequent visitor stores building and
                // floor; the empty placeholder codes fail here.
                if (TextUtils.isEmpty(mRecordBean.getBuildingCode())) {
                    showInfo(R.string.visitor_select_building_q);
                    return;
                }
                if (TextUtils.isEmpty(mRecordBean.getFloorCode())) {
                    showInfo(R.string.visitor_select_floor_q);
                    return;
                }
                saveData();
            }
        });

        //BUILDING
        buildingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty tower string tells startSelectActivity(String) to open the building
                // list rather than the floor list.
                startSelectActivity("");
            }
        });

        //FLOOR
        floorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Floors depend on the chosen tower, so the floor list opens only after a building
                // with a non-empty code is selected.
                if (mSmartPassBean != null && !TextUtils.isEmpty(mSmartPassBean.getTowerCode())) {
                    startSelectActivity(mSmartPassBean.getTowerCode());
                } else {
                    showInfo(R.string.visitor_select_building_q_x);
                }
            }
        });

        //OneTime
        singleRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecordBean.setEntryModel(1);
            }
        });

        //Multiple
        multpleRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecordBean.setEntryModel(2);
            }
        });

        //visitingRurposeRl
        visitingRurposeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The no-argument overload opens the visiting-purpose picker, not the building
                // picker.
                startSelectActivity();
            }
        });

        AddTextWatcher(visitingNameEdt);
        AddTextWatcher(visitingSurnameEdt);

        // The presenter shows the date picker and reports the chosen date through
        // showEstimatedDoneTimeUi.
        inputedDateLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRegisterRecordCreatorPresenter.pickEstimatedCompletionTime();
            }
        });

        startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selestStartTime();
            }
        });

        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selestEndTime();
            }
        });

        mIdCardNumber2.addInputCompleteListener(new VerifyEditText.InputCompleteListener() {

            @Override
            public void complete(String content) {
                L.d("----------身份证 " + content);
                mIdCardNumber = content;
            }
        });

        // Maps the two ID radios to setDisplay; its visibility change is what later decides the ID
        // type.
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
     * true shows the national ID input and hides the passport field; false does the opposite.
     * Calling check fires the listener at 434 only when the selection changes, and that nested
     * call asks for the same state, so check returns without firing again. Code elsewhere treats
     * idEdt being GONE as ID type 3 and visible as type 2.
     */
    private void setDisplay(boolean mDisplay) {
        extendHsv.setVisibility(mDisplay ? View.VISIBLE : View.GONE);
        idEdt.setVisibility(mDisplay ? View.GONE : View.VISIBLE);
        idTypeRg.check(mDisplay ? R.id.thiaIdRb : R.id.passportRb);
    }

    /**
     * Strips spaces from a name field as they are typed.
     */
    private void AddTextWatcher(final EditText mEdt) {
        mEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For "ab c", split gives "ab" and "c", which are joined to "abc". The cursor is
                // placed at start, where the edit began. setText calls this method again, but the
                // new text has no space, so the loop ends.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mEdt.setText(str1);
                    mEdt.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void showEstimatedDoneTimeUi(DateTime dateTime) {
        dayTv.setText(dateTime.toString("dd"));
        monthTv.setText(getTimeMonth(dateTime.toString("MM")));
        yearTv.setText(dateTime.toString("yyyy"));
        // Stores the picked day. Both times are then cleared, because their picker bounds depend
        // on this date.
        mRecordBean.setVisitorDate(dateTime);

        mRecordBean.setVisitorEndTimeNull();
        mRecordBean.setVisitorStartTimeNull();
        startTimeTv.setText("");
        endTimeTv.setText("");
    }

    /**
     * Turns the two-digit "MM" text into a localized month name: "03" parses to 3 and reads index
     * 2, the March string. Callers pass only DateTime "MM" output, so the value stays within
     * 01–12.
     */
    public String getTimeMonth(String timemonth) {
        String[] months = {
                getResourceString(R.string.visitor_january),
                getResourceString(R.string.visitor_february),
                getResourceString(R.string.visitor_march),
                getResourceString(R.string.visitor_april),
                getResourceString(R.string.visitor_may),
                getResourceString(R.string.visitor_june),
                getResourceString(R.string.visitor_july),
                getResourceString(R.string.visitor_august),
                getResourceString(R.string.visitor_september),
                getResourceString(R.string.visitor_otober),
                getResourceString(R.string.visitor_november),
                getResourceString(R.string.visitor_december)
        };

        return months[Integer.valueOf(timemonth) - 1];
    }

    /**
     * Opens the start-time picker after checking that a visit date exists. The first value passed
     * is the visit date minus one millisecond. The second is that same value, but only when the
     * visit date is today by the presenter's clock, and null otherwise. The third is the upper
     * limit.
     */
    private void selestStartTime() {
        if (mRecordBean.getVisitorDate() == null) {
            showInfo(R.string.visitor_invitation_date2);
            return;
        }

        DateTime endDateTime = mRecordBean.getVisitorEndTimeStr();
        DateTime maxDateTime = null;

        // With an end time of 17:00 the upper limit becomes 16:59, one minute before it.
        if (endDateTime != null) {
            maxDateTime = endDateTime.minusMinutes(1);
        } else {
            // With no end time, the limit is 23:58 today in the Asia/Bangkok zone. The seconds and
            // milliseconds of the current moment carry over, because only hour and minute are
            // replaced.
            DateTime endTime = new DateTime().withHourOfDay(23).withMinuteOfHour(58);
            maxDateTime = new DateTime().withZone(DateTimeZone.forID("Asia/Bangkok")).withTime(endTime.toLocalTime());
        }

        DateTime mMin = null;
        DateTime stringDateTime = mRecordBean.getVisitorDate();
        DateTime dateTime = null;

        if (stringDateTime != null) {
            mMin = mRecordBean.getVisitorDate().minusMillis(1);
            if (mMin.getDayOfYear() == DateTime.now(mRegisterRecordCreatorPresenter.getDataTime()).getDayOfYear() && mMin.getYear() == DateTime.now(mRegisterRecordCreatorPresenter.getDataTime()).getYear()) {
                dateTime = mMin;
            }
        }


        showTimePickerUiAction(mMin, dateTime, maxDateTime).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime dateTime) {
                setVisitorStartTimeStr(dateTime);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }

    /**
     * The end time can be chosen only after a date and a start time exist. The picker gets the
     * start time and the start time plus one minute, so a 09:30 start passes 09:30 and 09:31, with
     * no third value.
     */
    private void selestEndTime() {
        if (mRecordBean.getVisitorDate() == null) {
            showInfo(R.string.visitor_invitation_date2);
            return;
        }

        if (mRecordBean.getVisitorStartTime() == null) {
            showInfo(R.string.select_start_time_submit_fragment);
            return;
        }

        DateTime dateTime = null;
        DateTime maxDateTime = null;
        if (mRecordBean.getVisitorStartTime() != null) {
            dateTime = mRecordBean.getVisitorStartTimeStr();
            maxDateTime = dateTime.plusMinutes(1);
        }
        showTimePickerUiAction(dateTime, maxDateTime, null).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime dateTime) {
                setVisitorEndTimeStr(dateTime);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }

    /**
     * A null pick leaves both the label and the bean unchanged; the label shows only hours and
     * minutes.
     */
    private void setVisitorStartTimeStr(DateTime time) {
        if (time != null) {
            startTimeTv.setText(time.toString("HH:mm"));
            mRecordBean.setVisitorStartTime(time);
        }
    }

    private void setVisitorEndTimeStr(DateTime time) {
        if (time != null) {
            endTimeTv.setText(time.toString("HH:mm"));
            mRecordBean.setVisitorEndTime(time);
        }
    }

    /**
     * Upload success shows the record's key id in a share-code dialog. Only the FINISH choice
     * closes the activity; other choices leave the form open.
     */
    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, ResultBean resultBean) {
        new ShareCodeDialog(getActivity()).setBean(resultBean.getKeyId()).show(new ShareCodeDialog.onClick() {
            @Override
            public void onClick(ShareCodeDialog.OnClickType onClickType) {
                switch (onClickType) {
                    case FINISH:
                        getActivity().finish();
                        break;
                }
            }
        });
    }

    /**
     * Current building and floor selection, shared by the pickers, setPosition and
     * selectionSuccess; it starts as the N/A placeholder set in onViewCreated.
     */
    private SmartPassBean mSmartPassBean;

    @Override
    public void selectionSuccess(SmartPassBean result) {
        mSmartPassBean = result;

        buildingTv.setText("" + mSmartPassBean.getTower());
        floorTv.setText("" + mSmartPassBean.getFloor());
        mRecordBean.setBuilding("" + mSmartPassBean.getTower());
        mRecordBean.setFLOOR("" + mSmartPassBean.getFloor());
        mRecordBean.setBuildingCode("" + mSmartPassBean.getTowerCode());
        mRecordBean.setFloorCode("" + mSmartPassBean.getFloorCode());
    }


    /**
     * 请求成功
     */
    @Override
    public void showAccessReasonListUi() {
        // Keeps the presenter's list, and startSelectActivity later indexes it by the picker's
        // returned position. The fresh AccessReasonBean marks that no purpose is chosen yet; its
        // name is offered to the picker as the current selection.
        accessReasonBeanList = reasonMultiListPresenter.getAccessReasonBeanList();
        mAccessReasonBean = new AccessReasonBean();
    }

    private GetUserAddressForAccessPresenter mGetUserAddressForAccessPresenter;


    @Override
    public void showGetUserAddressForAccessSuccUi(OtherServerInterface.GetUserAddressForAccessArg arg, GetUserAddressForAccessResultBean resultBean) {
    }

    @Override
    public void showGetUserAddressForAccessFailUi(OtherServerInterface.GetUserAddressForAccessArg arg) {

    }

    @Override
    public void showVistorOtherInfoDetailUi() {
        // Reads the disclaimer that the presenter stored after getHtmlDisclaimer and shows it in
        // the container's dialog.
        String disclaimerStr = mRegisterRecordCreatorPresenter.getDisclaimerBean().getDisclaimer();
        String titleStr = getString(R.string.visitor_Disclaimer_title);
        getContainerView().showVisitorDisclaimerDialog(titleStr, disclaimerStr);
    }

    @Override
    public void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg arg, com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean bean) {
        String title = "";
        String content = "";
        // The regex matches a literal backslash followed by n in the server message. Text
        // "Saved\nDone" therefore becomes title "Saved" and content "Done". Without a second part,
        // the catch leaves content empty.
        String dates[] = bean.getResultMessage().split("\\\\n");
        try {
            title = dates[0];
        } catch (Exception e) {
        }
        try {
            content = dates[1];
        } catch (Exception e) {
        }
        new SavedDataDialog(getActivity()).setBean(title, content).show(new SavedDataDialog.onClick() {
            @Override
            public void onClick() {
                // Closing the saved dialog leaves this page through onBackPressed.
                onBackPressed();
            }
        });
    }

    /**
     * 选择来访目的
     */
    private void startSelectActivity() {
        // The purpose list must have loaded with at least one entry; otherwise only a "no data"
        // message appears.
        if (accessReasonBeanList == null || accessReasonBeanList.size() <= 0) {
            showInfo("no data");
            return;
        }
        SelectBeanActivity.start(getContext(), this, getResourceString(R.string.ecard_select_visiting), mAccessReasonBean.getName(), accessReasonBeanList).subscribe(new Action1<Result<RegisterRecordCreatorFragment>>() {
            @Override
            public void call(Result<RegisterRecordCreatorFragment> objectsActivityResult) {
                if (objectsActivityResult.resultCode() == Activity.RESULT_OK) {
                    Intent data = objectsActivityResult.data();
                    data.getStringExtra("EXTRA_Selected_Name");
                    // Defaults to -1 when the extra is missing, so only a real non-negative
                    // position indexes the same list that was handed to the picker.
                    int position = data.getIntExtra("EXTRA_Selected_Position", -1);
                    if (position >= 0) {
                        mAccessReasonBean = accessReasonBeanList.get(position);
                        visitingRurposeTv.setText("" + mAccessReasonBean.getName());
                        mRecordBean.setPurpose(mAccessReasonBean.getName());
                        mRecordBean.setAccessReasonId(mAccessReasonBean.getAccessReasonId());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable descriptionActivityResultThrowable) {

            }
        });
    }


    /**
     * 选择楼宇或楼层，mTower 为空时选择楼宇
     */
    private void startSelectActivity(String mTower) {
        // Returns silently while the address list is not loaded or is empty, so the building and
        // floor buttons do nothing until then.
        if (mGetUserAddressForAccessPresenter.getList() == null || mGetUserAddressForAccessPresenter.getList().getData() == null || mGetUserAddressForAccessPresenter.getList().getData().size() <= 0) {
            return;
        }


        String mTitle = TextUtils.isEmpty(mTower) ? getResourceString(R.string.ecard_select_building) : getResourceString(R.string.ecard_select_floor);
        ECardBuildingSelectActivity.start(getContext(), this, mTitle, mTower, mSmartPassBean, mGetUserAddressForAccessPresenter.getList()).subscribe(new Action1<Result<RegisterRecordCreatorFragment>>() {
            @Override
            public void call(Result<RegisterRecordCreatorFragment> objectsActivityResult) {
                if (objectsActivityResult.resultCode() == Activity.RESULT_OK) {
                    Intent data = objectsActivityResult.data();
                    String parentTower = data.getStringExtra("EXTRA_Selected_lTower");
                    String tower = data.getStringExtra("EXTRA_Selected_Name");
                    String code = data.getStringExtra("EXTRA_Selected_Code");
                    boolean isSave = data.getBooleanExtra("EXTRA_Selected_Save", false);
                    int postion = data.getIntExtra("EXTRA_Selected_lPosition", 0);
                    // An empty parent tower means a building was picked. The tower is stored, the
                    // floor position resets to 0, and the floor from getFloorBena(postion) is
                    // applied when it is non-null. Otherwise the picked item is a floor of the
                    // current tower.
                    if (TextUtils.isEmpty(parentTower)) {
                        GetUserAddressForAccessResultBean.DataBean.FloorsBean address = mGetUserAddressForAccessPresenter.getFloorBena(postion);
                        mSmartPassBean.setTower(tower);
                        mSmartPassBean.setTowerCode(code);
                        mSmartPassBean.setTowerPosition(postion);
                        mSmartPassBean.setFloorPosition(0);
                        if (address != null) {
                            mSmartPassBean.setFloor(address.getFloor());
                            mSmartPassBean.setFloorCode(address.getFloorCode());
                            mSmartPassBean.setDefaultFloor(isSave);
                        }
                    } else {
                        mSmartPassBean.setFloor(tower);
                        mSmartPassBean.setFloorCode(code);
                        mSmartPassBean.setDefaultFloor(isSave);
                        mSmartPassBean.setFloorPosition(postion);

                    }
                    selectionSuccess(mSmartPassBean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable descriptionActivityResultThrowable) {

            }
        });
    }


    /**
     * Checks run in a fixed order (date, both times, purpose, building code, floor code, ID), and
     * the first failure shows its message and stops. A hidden passport field means a national ID
     * is required and must pass IDCardUtils.validNationalID; otherwise a non-empty passport number
     * is enough.
     */
    private boolean checkArgsSubmit4Mtr() {

        if (mRecordBean.getVisitorDate() == null) {

            showInfo(R.string.visitor_invitation_date2);
            return false;
        }

        if (mRecordBean.getVisitorStartTime() == null || mRecordBean.getVisitorEndTime() == null) {
            showInfo(R.string.visitor_time2);
            return false;
        }

        if (TextUtils.isEmpty(mRecordBean.getPurpose())) {
            showInfo(R.string.visitor_purpose_tips_submit_item_fragment);
            return false;
        }

        if (TextUtils.isEmpty(mRecordBean.getBuildingCode())) {
            showInfo(R.string.visitor_select_building_q);
            return false;
        }

        if (TextUtils.isEmpty(mRecordBean.getFloorCode())) {
            showInfo(R.string.visitor_select_floor_q);
            return false;
        }

        if (idEdt.getVisibility() == View.GONE) {
            if (TextUtils.isEmpty(mIdCardNumber2.getContent())) {
                showInfo(R.string.visitor_please);
                return false;
            }

            if (!IDCardUtils.getInstance().validNationalID(mIdCardNumber2.getContent())) {
                showInfo(R.string.visitor_re_enter);
                return false;
            }
        } else {
            if (TextUtils.isEmpty(idEdt.getText().toString())) {
                showInfo(R.string.visitor_pass);
                return false;
            }
        }
        return true;
    }


    /**
     * 确认
     */
    private void req2Comfirm() {
        String name = visitingNameEdt.getText().toString();
        String surname = visitingSurnameEdt.getText().toString();
        // Surname is checked before name, so with both missing only the surname message appears.
        if (!SysRes.isNotNAstring(surname)) {
            showInfo(R.string.visitor_enter_surname);
            return;
        }
        if (!SysRes.isNotNAstring(name)) {
            showInfo(R.string.visitor_enter_name);
            return;
        }

        String phone = phoneEdt.getText().toString();
        // The phone is optional, but when it is given its length must be 8 to 15 characters: 7 is
        // rejected, 8 and 15 are accepted.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() < 8 || phone.length() > 15) {
                showInfo(R.string.current_phone_visitor_manager);
                return;
            }
        }

        String company = companyEdt.getText().toString();
        mRecordBean.setCompany(company);

        ArrayList<RegisterRecordBean.VisitorItemList> visitorItemList = new ArrayList<RegisterRecordBean.VisitorItemList>();
        RegisterRecordBean.VisitorItemList mItem = new RegisterRecordBean.VisitorItemList();
        // Type 3 when the national ID input is showing and 2 for passport, the numeric form of the
        // codes the frequent-visitor handler reads back.
        mItem.setIDType(idEdt.getVisibility() == View.GONE ? 3 : 2);
        mItem.setUserName(name);
        mItem.setSurname(surname);
        mItem.setIDTypeDesc("");
        mItem.setIDNumber(idEdt.getVisibility() == View.GONE ? mIdCardNumber2.getContent() : idEdt.getText().toString());
        // The stored number becomes "+66 " plus the digits, the format that the handler at 306
        // strips again.
        mItem.setTelPhone(TextUtils.isEmpty(phone) ? "" : "+66 " + phone);
        mItem.setAvatar("");
        mItem.setGender(1);
        visitorItemList.add(mItem);
        mRecordBean.setVisitorItemList(visitorItemList);
        // Refreshes the upload argument with the filled bean. Success arrives in
        // showUploadEditedRegisterRecordSuccUi.
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setRegisterRecordArg(mRecordBean);
        mRegisterRecordCreatorPresenter.uploadEditedRegisterRecord();
    }

    private String dealSpecialString(String str) {
        if (str == null) {
            return "";
        }
        str = str.replace("\\|", "");
        str = str.replace(",", "");
        return str;
    }

    /**
     * Saves the typed visitor as a frequent visitor. It repeats the name, phone and ID checks of
     * submission but not the date, time or purpose checks; building and floor are checked by the
     * SAVE listener before this is called.
     */
    private void saveData() {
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
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() < 8 || phone.length() > 15) {
                showInfo(R.string.current_phone_visitor_manager);
                return;
            }
        }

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


        VisitorManagementBean mItem = new VisitorManagementBean();

        // Building and floor come from mRecordBean, so they match what selectionSuccess last wrote
        // there.
        mItem.setBuilding(mRecordBean.getBuilding());
        mItem.setBuildingCode(mRecordBean.getBuildingCode());
        mItem.setFloor(mRecordBean.getFloor());
        mItem.setFloorCode(mRecordBean.getFloorCode());


        // Sent with id "0" together with the current fields.
        mItem.setVisitorManagementId("0");
        mItem.setUserName(name);
        mItem.setSurname(surname);
        mItem.setIDType(idEdt.getVisibility() == View.GONE ? "3" : "2");
        mItem.setIDNumber(idEdt.getVisibility() == View.GONE ? mIdCardNumber2.getContent() : idEdt.getText().toString());
        mItem.setTelPhone(TextUtils.isEmpty(phone) ? "" : "+66 " + phone);
        mItem.setGender(0);

        // The result arrives in showEditVisitorManagementSuccUi, which shows the server message
        // and then leaves the page.
        operationPresenter.editVisitorManagement(mItem);
    }


    /**
     * Scans every tower and its floors for the entry whose tower, tower code, floor and floor code
     * all equal the current selection. It writes those indices into both position pairs. With no
     * match, the positions stay unchanged; with several matches, the last one wins.
     */
    private void setPosition() {
        if (mGetUserAddressForAccessPresenter.getList() == null || mGetUserAddressForAccessPresenter.getList().getData() == null || mGetUserAddressForAccessPresenter.getList().getData().size() <= 0) {
            return;
        }

        List<GetUserAddressForAccessResultBean.DataBean> mDataBeans = mGetUserAddressForAccessPresenter.getList().getData();

        for (int i = 0; i < mDataBeans.size(); i++) {
            List<GetUserAddressForAccessResultBean.DataBean.FloorsBean> mFloorsBeans = mDataBeans.get(i).getFloors();
            for (int j = 0; j < mFloorsBeans.size(); j++) {
                if (mDataBeans.get(i).getTower().equals(mSmartPassBean.getTower()) && mDataBeans.get(i).getTowerCode().equals(mSmartPassBean.getTowerCode()) && mFloorsBeans.get(j).getFloor().equals(mSmartPassBean.getFloor()) && mFloorsBeans.get(j).getFloorCode().equals(mSmartPassBean.getFloorCode())) {
                    mSmartPassBean.setTowerPosition(i);
                    mSmartPassBean.setTowerPosition2(i);
                    mSmartPassBean.setFloorPosition(j);
                    mSmartPassBean.setFloorPosition2(j);
                }
            }
        }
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

    /**
     * 请求失败
     */
    @Override
    public void showFailAccessReasonListUi() {

    }

    /**
     * 列表为空
     */
    @Override
    public void showEmptyAccessReasonListUi() {

    }

    @Override
    public void showSelectedAccessReasonUiAction(AccessReasonBean accessReasonBean) {
    }


    /**
     * 请求中
     */
    @Override
    public void showLoadingAccessReasonListUi() {

    }

    /**
     * Required by RegisterRecordCreatorView; this form has no parking section, so the count is not
     * shown.
     */
    @Override
    public void showQueriesRemainingParkingSpacesUi(Integer remainingParkingSpacesNumber, DateTime selectDate, DateTime estimatedDoneTime) {

    }

    /**
     * No reaction here: the form keeps its contents after a failed upload, so DONE can be pressed
     * again.
     */
    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }

    @Override
    public void showLoadingQueriesRemainingParkingSpacesUi() {

    }

    /**
     * Empty loading callback; no progress indicator is shown while the disclaimer loads.
     */
    @Override
    public void showLoadingVistorOtherInfoDetailUi() {

    }
}
