/*
 * Shows a bottom-sheet dialog that greets the visitor and shares a visit's QR code link. The
 * caller sets a record id with setBean and then calls show(onClick). show creates a
 * RegisterRecordDetailPresenter for that id, attaches this dialog as its view and asks it to load
 * the record. When the record arrives, showRegisterRecordDetailUi stores it and fills in the name
 * and visit details. The copy button puts the QR link on the clipboard, the share and done buttons
 * send the details through the system chooser, and back dismisses the dialog and detaches the
 * presenter.
 */
package com.welbelia.fun.visitorsregisterthemeawc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordDetailPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.fun.visitorsRegisterThemeAwc.R;
import com.welbelia.fun.visitorsregisterthemeawc.other.model.bean.ECardQrCodeBean;
import com.welbelia.utils.mmkv.MMKVHelper;

import java.util.ArrayList;

import rx.Observable;

public class ShareCodeDialog extends Dialog implements RegisterRecordDetailView {
    private Context mContext;
    private TextView nameTv, bindingInformationTv;
    private ImageButton backImv;
    private LinearLayout shareLl;

    /**
     * Read only when show builds the presenter, so setBean must run before show.
     */
    private String lRegisterRecordId;

    private RegisterRecordDetailPresenter mRegisterRecordDetailPresenter;
    /**
     * The button listeners call this directly, so the dialog is meant to be shown through
     * show(onClick) rather than plain show().
     */
    private ShareCodeDialog.onClick onClick;
    /**
     * Stays null until the presenter calls showRegisterRecordDetailUi. The copy and share paths
     * return early while it is null.
     */
    private RegisterRecordBean recordBean;

    /**
     * Used by the greeting and the shared text. They start as the stored user's names and are
     * replaced by the first visitor's names once the record loads.
     */
    private String firstName = "", lastName = "";

    public enum OnClickType {
        COPY_QR_CODE_LINK,
        DONE,
        FINISH,
    }

    public interface onClick {
        void onClick(OnClickType clickType);
    }

    public ShareCodeDialog(Context context) {
        super(context, R.style.VisitorDialogStyle);
        // The cast needs an Activity; any other Context throws ClassCastException here.
        setOwnerActivity((Activity) context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_code_dialog);
        setCanceledOnTouchOutside(true);

        // A transparent background lets the layout's own shape show. Full width and bottom gravity
        // make the dialog sit like a sheet at the bottom of the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setWindowAnimations(R.style.DialogAnimStyle);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        backImv = findViewById(R.id.backImv);
        nameTv = findViewById(R.id.nameTv);
        bindingInformationTv = findViewById(R.id.bindingInformationTv);
        shareLl = findViewById(R.id.shareLl);

        findViewById(R.id.copyQrCodeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recordBean is set only in showRegisterRecordDetailUi, so tapping before the
                // record has loaded does nothing.
                if (recordBean == null) return;
                String url = recordBean.getQRCodeWebURL();
                // copyStr returns false for an empty URL or on any exception, and that picks the
                // "not copied" message.
                boolean isRight = copyStr(url);
                showToast(getResourceString(isRight ? R.string.visitor_link_copied : R.string.visitor_link_not_copied));
            }
        });

        // The share row and the done button do the same thing: report DONE, then open the share
        // chooser. Neither one dismisses the dialog.
        findViewById(R.id.shareLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClick(OnClickType.DONE);

                shareWhatsApp();

            }
        });

        findViewById(R.id.doneBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClick(OnClickType.DONE);
                shareWhatsApp();
            }
        });

        backImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FINISH is reported before dismiss, so the caller hears it while the dialog is
                // still showing.
                onClick.onClick(OnClickType.FINISH);
                dismiss();
            }
        });
    }

    /**
     * This only stores the id, and it returns this so calls can be chained, e.g. new
     * ShareCodeDialog(activity).setBean(id).show(callback).
     */
    public ShareCodeDialog setBean(String lRegisterRecordId) {
        this.lRegisterRecordId = lRegisterRecordId;
        return this;
    }

    public void show(ShareCodeDialog.onClick onClick) {
        this.onClick = onClick;
        show();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first display, so nameTv exists before the greeting is
        // set below.
        super.show();

        // A new presenter is built on every show, bound to the current record id.
        mRegisterRecordDetailPresenter = new RegisterRecordDetailPresenter(lRegisterRecordId);
        mRegisterRecordDetailPresenter.attachView(this);

        // Results come back through the RegisterRecordDetailView methods below; only a successful
        // load reaches showRegisterRecordDetailUi.
        mRegisterRecordDetailPresenter.updateRegisterRecordDetail();


        // As a placeholder greeting, the stored user's English names are uppercased when not
        // empty, e.g. first "Tai" and last "Man" give "TAI" and "MAN" in the visitor_hello
        // template.
        ECardQrCodeBean.UserInfoBean userBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
        firstName = userBean.getFirstNameEng();
        lastName = userBean.getLastNameEng();
        if (TextUtils.isEmpty(firstName) == false)
            firstName = firstName.toUpperCase();
        if (TextUtils.isEmpty(lastName) == false)
            lastName = lastName.toUpperCase();
        String hello = mContext.getResources().getString(R.string.visitor_hello);
        nameTv.setText(String.format(hello, firstName, lastName));
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Stops presenter results from reaching the dismissed dialog. The presenter is created in
        // show, so this relies on show having run.
        mRegisterRecordDetailPresenter.detachView(false);
    }

    @Override
    public void showRegisterRecordDetailUi() {
        // Only the first visitor entry supplies the names, and they are not uppercased. With a
        // null or empty list, the earlier greeting and names stay.
        recordBean = mRegisterRecordDetailPresenter.getRegisterRecordBean();

        ArrayList<RegisterRecordBean.VisitorItemList> recordBeans = recordBean.getVisitorItemList();
        if (recordBeans != null && recordBeans.size() > 0) {
            String hello = mContext.getResources().getString(R.string.visitor_hello);
            firstName = recordBeans.get(0).getUserName();
            lastName = recordBeans.get(0).getSurname();
            nameTv.setText(String.format(hello, recordBeans.get(0).getUserName(), recordBeans.get(0).getSurname()));
        }
        // Building, floor and the start and end times, written day-first, fill the visitor_at_awc
        // template.
        bindingInformationTv.setText(String.format(mContext.getResources().getString(R.string.visitor_at_awc), recordBean.getBuilding() + "", recordBean.getFloor() + "", recordBean.getVisitorStartTimeStr().toString("dd/MM/yyyy HH:mm") + "", recordBean.getVisitorEndTimeStr().toString("dd/MM/yyyy HH:mm") + ""));
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return null;
    }

    @Override
    public String getResourceString(int id, Object... formatArgs) {
        return null;
    }

    @Override
    public void showLoadingRegisterRecordDetailUi() {

    }

    @Override
    public void showFailRegisterRecordDetailUi() {

    }

    @Override
    public void showEmptyRegisterRecordDetailUi() {

    }

    @Override
    public void showDateFailDetailUi() {

    }

    @Override
    public void showUserNoExistUiAction() {

    }

    @Override
    public void showIdentityInvalidationUiAction(String action) {

    }

    @Override
    public void showPermissionRejectUiAction(String action) {

    }

    @Override
    public void showKickOutUiAction(String action) {

    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // When the presenter asks for a login, this answers with the UserBean stored in MMKV.
        return Observable.just(MMKVHelper.getUserBean(UserBean.class));
    }

    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void showWarning(String warningMsg) {

    }

    @Override
    public void showInfo(String infoMsg) {
        Toast.makeText(mContext, infoMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(String message) {

    }

    @Override
    public void showDialog(String title, String message) {

    }

    @Override
    public void showDialog(AlertDialog.Builder alertDialogBuilder) {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showLoadingDialog(boolean stoppable) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getResourceString(int id) {
        // This one-argument lookup is the one used for the toast messages and the chooser title.
        return mContext.getResources().getString(id);
    }

    /*拷贝*/
    private boolean copyStr(String copyStr) {
        try {
            // A null or empty URL counts as a failed copy.
            if (TextUtils.isEmpty(copyStr)) {
                return false;
            }
            String shareContent = String.format(mContext.getResources().getString(R.string.visitor_share_content),
                    recordBean.getUserName(),
                    recordBean.getBuilding() + "",
                    recordBean.getFloor() + "",
                    recordBean.getVisitorStartTimeStr().toString("yyyy/MM/dd HH:mm") + "",
                    recordBean.getVisitorEndTimeStr().toString("yyyy/MM/dd HH:mm") + "",
                    copyStr);
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        } catch (Exception e) {
            // An exception from formatting or from the clipboard call is reported as not copied
            // instead of being thrown on.
            return false;
        }
        return true;
    }


    /**
     * Shares the visit details and QR code link through the system chooser.
     */
    public void shareWhatsApp() {
        // Nothing is shared before the record loads.
        if (recordBean == null) return;
        String qrCodeURL = recordBean.getQRCodeWebURL();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Arguments follow the order of visitor_share_content: "first last" name, building, floor,
        // start and end times written day-first, then the QR URL.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(
                mContext.getResources().getString(R.string.visitor_share_content),
                firstName + " " + lastName,
                recordBean.getBuilding() + "",
                recordBean.getFloor() + "",
                recordBean.getVisitorStartTimeStr().toString("dd/MM/yyyy HH:mm") + "",
                recordBean.getVisitorEndTimeStr().toString("dd/MM/yyyy HH:mm") + "", qrCodeURL));
        // The chooser lists the apps that accept text/plain, under the visitor_qrcode_dialog
        // title.
        mContext.startActivity(Intent.createChooser(intent, getResourceString(R.string.visitor_qrcode_dialog)));
    }
}
