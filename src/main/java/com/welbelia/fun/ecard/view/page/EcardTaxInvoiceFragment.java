/*
 * Lets the user view and edit the tax-invoice details for one order and then leaves the page by
 * one of several exit routes. onViewCreated reads the order code and three flags from the
 * arguments that Builder.create packs, attaches an ECardTaxInfoPresenter, wires the views and asks
 * the presenter for the stored tax info, which comes back through showGetTaxInfoUi. Six required
 * fields gate the save button; a save click copies every field into the bean, checks the branch
 * and tax ID lengths and calls SaveTax or SaveTaxAndAccept. The presenter answers through
 * showSaveTaxUi, which either returns the invoice to the calling activity or navigates away. The
 * same flags choose the route taken by the back key and the toolbar arrow.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.TaxInfBean;
import com.welbelia.fun.ecard.presenter.ECardTaxInfoPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.TaxInfoView;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * The presenter reports back through the two TaxInfoView callbacks below, each running against
 * views found in uiAction.
 */
public class EcardTaxInvoiceFragment extends ECardBaseFragment implements TaxInfoView {

    public static final String PAGE_TAG = EcardTaxInvoiceFragment.class.getSimpleName();
    /**
     * These keys are shared by Builder.create, which writes them, and onViewCreated, which reads
     * them, so renaming one side alone loses the value.
     */
    public static final String ARG_ORDERCODE = "ARG_ORDERCODE";
    public static final String ARG_IS = "ARG_IS";
    public static final String ARG_IS_POINTS = "ARG_IS_POINTS";
    public static final String ARG_IS_Editor = "ARG_IS_Editor";

    /**
     * Filled from the arguments in onViewCreated. The flags are read by the back-key handler, the
     * toolbar arrow, the save click and showSaveTaxUi to pick an exit or save call.
     */
    private String OrderCode;
    private boolean is;
    private boolean is_points;
    private boolean IS_Editor;
    private View tv_save;
    private ECardTaxInfoPresenter presenter;
    /**
     * Starts empty and is replaced by the presenter's bean in showGetTaxInfoUi; the save click
     * then writes the edit text into whichever instance is current.
     */
    private TaxInfBean bean = new TaxInfBean();
    private EditText et_name,et_company_branch,et_tax_address,et_sub_district,et_district,et_province,et_ZIP_Code,et_Tax_ID_No;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_tax_invoice_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OrderCode=getArguments().getString(ARG_ORDERCODE);
        is=getArguments().getBoolean(ARG_IS);
        // The default is the field's initial false, so a missing key reads as false, the same as
        // the other flags.
        is_points=getArguments().getBoolean(ARG_IS_POINTS,is_points);
        IS_Editor=getArguments().getBoolean(ARG_IS_Editor);
        presenter=new ECardTaxInfoPresenter();
        presenter.attachView(this);
        // Views are looked up before the load is requested, so the edit fields exist by the time
        // showGetTaxInfoUi fills them.
        uiAction();
        presenter.GetTaxInfo(OrderCode);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag added in onResume, so the window stops holding the screen
        // awake once this page's view is gone.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        presenter.detachView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on every resume and cleared only in onDestroyView, so the screen stays on for as
        // long as this page's view exists.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Only the release of the back key navigates, once per press, and it is consumed so the
        // activity's own back does not run as well; other keys pass on.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return false;
                // In editor mode the back key only closes the activity. Otherwise the same
                // is_points and is branches as the toolbar arrow apply, for example is_points
                // false and is true reopens the order summary for OrderCode.
                if (IS_Editor){
                    getActivity().finish();
                }else {
                    if (is_points) {
                        if (is) {
                            getContainerView().goBackPage(3);
                            getActivity().finish();
                        } else {
                            getContainerView().back2Page();
                            getContainerView().exitECardModule(4);
                            getContainerView().goEcardPointsTransactionHistoryFragmentPage();
                            getActivity().finish();
                        }
                    } else {
                        if (is) {
                            getContainerView().goEcardOrderSummaryFragment(OrderCode);
                        } else {
                            getActivity().finish();
                        }
                    }
                }
                return true;
            }
        });
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        tv_save=view.findViewById(R.id.tv_save);
        et_name=view.findViewById(R.id.et_name);
        et_company_branch=view.findViewById(R.id.et_company_branch);
        et_tax_address=view.findViewById(R.id.et_tax_address);
        et_sub_district=view.findViewById(R.id.et_sub_district);
        et_district=view.findViewById(R.id.et_district);
        et_province=view.findViewById(R.id.et_province);
        et_ZIP_Code=view.findViewById(R.id.et_ZIP_Code);
        et_Tax_ID_No=view.findViewById(R.id.et_Tax_ID_No);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Enables the save button only when all six required fields are non-empty, checking name, tax
     * address, sub-district, district, province and ZIP in that order and stopping at the first
     * empty one. Company branch and tax ID are not checked, so they never hold the button
     * disabled. For example, with everything filled except ZIP the last check fails and the button
     * gets the disabled shape.
     */
    private void setSave(){
        if (TextUtils.isEmpty(et_name.getText().toString())){
            tv_save.setClickable(false);
            tv_save.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }

        if (TextUtils.isEmpty(et_tax_address.getText().toString())){
            tv_save.setClickable(false);
            tv_save.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        if (TextUtils.isEmpty(et_sub_district.getText().toString())){
            tv_save.setClickable(false);
            tv_save.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        if (TextUtils.isEmpty(et_district.getText().toString())){
            tv_save.setClickable(false);
            tv_save.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        if (TextUtils.isEmpty(et_province.getText().toString())){
            tv_save.setClickable(false);
            tv_save.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        if (TextUtils.isEmpty(et_ZIP_Code.getText().toString())){
            tv_save.setClickable(false);
            tv_save.setBackgroundResource(R.drawable.pub_shape_disable_btn);
            return;
        }
        // Reached only when none of the six checks returned early.
        tv_save.setBackgroundResource(R.drawable.pub_ecard_promotion_shape_light_btn);
        tv_save.setClickable(true);
    }


    private void setOnInteractListener(){
        // One watcher is shared by the six required fields, so any edit among them re-evaluates
        // the whole button state. Edits to branch or tax ID do not call setSave, because those
        // fields are not watched.
        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSave();
            }
        };
        et_name.addTextChangedListener(textWatcher);
        et_tax_address.addTextChangedListener(textWatcher);
        et_sub_district.addTextChangedListener(textWatcher);
        et_district.addTextChangedListener(textWatcher);
        et_province.addTextChangedListener(textWatcher);
        et_ZIP_Code.addTextChangedListener(textWatcher);
        tv_save.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // These setters write into the bean delivered by showGetTaxInfoUi, or into an empty
                // one when that load has not completed or failed.
                bean.setName(et_name.getText().toString());
                bean.setCompanyBranch(et_company_branch.getText().toString());
                bean.setTaxAddress(et_tax_address.getText().toString());
                bean.setSubDistrict(et_sub_district.getText().toString());
                bean.setDistrict(et_district.getText().toString());
                bean.setProvince(et_province.getText().toString());
                bean.setZipCode(et_ZIP_Code.getText().toString());
                bean.setTaxIdNo(et_Tax_ID_No.getText().toString());
                // A branch code makes a tax ID mandatory and needs at least five characters. For
                // example, branch "123" with tax ID "1234567890123" stops here with the branch
                // message. The bean was already updated above, so a rejected click still leaves
                // the typed values in it.
                if (!TextUtils.isEmpty(et_company_branch.getText().toString())){
                    if (TextUtils.isEmpty(et_Tax_ID_No.getText().toString())){
                        showInfo("Please fill in Tax Id");
                        return;
                    }
                    if (et_company_branch.getText().toString().length()<5){
                        showInfo("Branch Code must be a 5-digit number");
                        return;
                    }
                }
                // Applies whether or not a branch was given: a non-empty tax ID shorter than 13
                // characters is rejected, while an empty one passes when the branch is also empty.
                if (!TextUtils.isEmpty(et_Tax_ID_No.getText().toString())&&et_Tax_ID_No.getText().toString().length()<13){
                    showInfo("Tax ID No. must be a 13-digit number");
                    return;
                }
                // Editor mode and points mode both use SaveTaxAndAccept; only the remaining case
                // uses SaveTax. The result arrives in showSaveTaxUi either way.
                if (IS_Editor){
                    presenter.SaveTaxAndAccept(bean,OrderCode);
                }else {
                    if (is_points) {
                        presenter.SaveTaxAndAccept(bean,OrderCode);
                    } else {
                        presenter.SaveTax(bean, OrderCode);
                    }
                }
            }
        });
        // Runs once before any text is loaded, and after setOnClickListener, which makes the view
        // clickable again, so the button starts disabled while the fields are still empty.
        setSave();
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            getToolBarManager().setTitle("TAX INVOICE");
            getToolBarManager().getToolbar().setBackgroundColor(0xFFA32035);
            getToolBarManager().getTitleView().setTextColor(getResources().getColor(R.color.white));
            getToolBarManager().getToolbar().setNavigationIcon(R.drawable.pub_back_black);
            // This arrow does not consult IS_Editor. It routes only on is_points and is, in the
            // same branches the back key uses outside editor mode.
            getToolBarManager().getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (is_points) {
                        if (is) {
                            getContainerView().goBackPage(3);
                            getActivity().finish();
                        } else {
                            getContainerView().back2Page();
                            getContainerView().exitECardModule(4);
                            getContainerView().goEcardPointsTransactionHistoryFragmentPage();
                            getActivity().finish();
                        }
                    } else {
                        if (is) {
                            getContainerView().goEcardOrderSummaryFragment(OrderCode);
                        } else {
                            getActivity().finish();
                        }
                    }
                }
            });
        }
    }

    private void initArgs() {

    }

    @Override
    public void showGetTaxInfoUi(TaxInfBean bean) {
        // Keeping the presenter's bean lets the later save send back any of its values that these
        // fields do not cover. Each setText fires the watcher, so the save button state matches
        // the loaded data once this returns.
        this.bean=bean;
        et_name.setText(bean.getName());
        et_company_branch.setText(bean.getCompanyBranch());
        et_tax_address.setText(bean.getTaxAddress());
        et_sub_district.setText(bean.getSubDistrict());
        et_district.setText(bean.getDistrict());
        et_province.setText(bean.getProvince());
        et_ZIP_Code.setText(bean.getZipCode());
        et_Tax_ID_No.setText(bean.getTaxIdNo());
    }

    @Override
    public void showSaveTaxUi(String taxInvoice) {
        // In editor mode the saved invoice string is handed to the activity that started this one
        // under the "TaxInvoice" extra with RESULT_OK. Otherwise the exit matches the back-key
        // routes for the same flag values.
        if (IS_Editor){
            Intent intent=new Intent();
            intent.putExtra("TaxInvoice",taxInvoice);
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }else {
            if (is_points) {
                if (is) {
                    getContainerView().goBackPage(3);
                    getActivity().finish();
                } else {
                    getContainerView().back2Page();
                    getContainerView().exitECardModule(4);
                    getContainerView().goEcardPointsTransactionHistoryFragmentPage();
                    getActivity().finish();
                }
            } else {
                if (is) {
                    getContainerView().goEcardOrderSummaryFragment(OrderCode);
                } else {
                    getActivity().finish();
                }
            }
        }
    }


    /**
     * Carries the order code and three flags until the page is built. It is Parcelable so the
     * builder itself can be passed along and recreated later.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardTaxInvoiceFragment> implements Parcelable {

        private String OrderCode;
        private boolean is;
        private boolean is_points;
        private boolean is_editor;

        public Builder(Context context, String OrderCode, boolean is, boolean is_points, boolean is_editor) {
            super(context);
            this.OrderCode = OrderCode;
            this.is = is;
            this.is_points = is_points;
            this.is_editor = is_editor;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public EcardTaxInvoiceFragment create() {
            EcardTaxInvoiceFragment fragment = new EcardTaxInvoiceFragment();
            Bundle bundle = new Bundle();
            // Each value goes under the key that onViewCreated reads. A null OrderCode is stored
            // as null and later reaches GetTaxInfo as-is.
            bundle.putString(ARG_ORDERCODE, OrderCode);
            bundle.putBoolean(ARG_IS, is);
            bundle.putBoolean(ARG_IS_POINTS, is_points);
            bundle.putBoolean(ARG_IS_Editor, is_editor);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (string, then is, is_points and is_editor as single bytes) must
            // match the reads in Builder(Parcel), or the flags would be swapped on restore.
            dest.writeString(this.OrderCode);
            dest.writeByte(this.is ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_points ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_editor ? (byte) 1 : (byte) 0);
        }

        protected Builder(Parcel in) {
            this.OrderCode = in.readString();
            // Any non-zero byte reads as true, so a flag written as 1 comes back true and 0 comes
            // back false.
            this.is = in.readByte() != 0;
            this.is_points = in.readByte() != 0;
            this.is_editor = in.readByte() != 0;
        }

        /**
         * Used by the platform to rebuild a Builder from a parcel through the protected
         * constructor, and to allocate typed arrays of builders.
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
    }
}
