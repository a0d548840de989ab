/*
 * Bottom-sheet dialog that emails an export of register records. The user picks a file format with
 * radio buttons and types a recipient, and the send button hands the request object from setBean
 * to a presenter. The presenter is created and attached in show and detached in dismiss, so it
 * lives only while the dialog is open. On success the presenter calls
 * showRegisterRecordExportFileSuccUi, which notifies the listener given to show and closes the
 * dialog. The dialog also acts as the presenter's view, answering messages with toasts and the
 * login query with the stored user.
 */
package com.welbelia.fun.visitorsregisterthemeawc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordSendEmilPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordSendEmilView;
import com.welbelia.fun.visitorsRegisterThemeAwc.R;
import com.welbelia.utils.mmkv.MMKVHelper;

import rx.Observable;

public class ExportFileToDialog extends Dialog implements RegisterRecordSendEmilView {
    private RegisterRecordSendEmilPresenter mRegisterRecordSendEmilPresenter;
    private onClick onClick;
    /**
     * Request object from setBean. The format listener and the send button write into it, so
     * setBean has to be called before the dialog is used.
     */
    private RegisterRecordServerInterface.SendRegisterRecordByEmailArg mSendRegisterRecordByEmailArg;
    private RadioGroup fileTypeRg;
    private EditText emilTv;
    private Button sendBtn;

    public ExportFileToDialog(@NonNull Context context) {
        super(context, R.style.VisitorDialogStyle);
        // Same as the other dialogs: the context must be an Activity, or the cast throws.
        this.setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_visitor_registerrecord_fragment_list);
        // 设置点击外部是否可被关闭
        setCanceledOnTouchOutside(true);

        // 设置对话框弹出动画及出现位置
        Window localWindow = getWindow();
        localWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        localWindow.setWindowAnimations(R.style.DialogAnimStyle);
        localWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        localWindow.setGravity(Gravity.BOTTOM);


        fileTypeRg = findViewById(R.id.fileTypeRg);
        emilTv = findViewById(R.id.emilTv);
        sendBtn = findViewById(R.id.sendBtn);

        // Maps the checked radio button to a numeric file type: pdf to 0, xls to 1, csv to 2. Any
        // other id leaves the type unchanged. Nothing is written until the selection changes, so
        // until then the request keeps the type it arrived with.
        fileTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.pdfBtn) {
                    mSendRegisterRecordByEmailArg.setFileType(0);

                } else if (checkedId == R.id.xlsBtn) {
                    mSendRegisterRecordByEmailArg.setFileType(1);

                } else if (checkedId == R.id.csvBtn) {
                    mSendRegisterRecordByEmailArg.setFileType(2);

                }
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty address stops here with a toast and sends no request. Otherwise the
                // address is stored on the request and the whole request goes to the presenter.
                String emilStr = emilTv.getText().toString();
                if (TextUtils.isEmpty(emilStr)) {
                    showInfo(getContext().getResources().getString(R.string.visitor_email_null));
                    return;
                }
                mSendRegisterRecordByEmailArg.setRecipientEmail(emilStr);
                mRegisterRecordSendEmilPresenter.sendEmailRegisterRecord(mSendRegisterRecordByEmailArg);
            }
        });
    }

    public ExportFileToDialog setBean(RegisterRecordServerInterface.SendRegisterRecordByEmailArg sendRegisterRecordByEmailArg) {
        this.mSendRegisterRecordByEmailArg = sendRegisterRecordByEmailArg;
        return this;
    }

    public void show(ExportFileToDialog.onClick onClick) {
        this.onClick = onClick;
        this.show();
    }

    @Override
    public void show() {
        // A new presenter is made and attached on every show, so each showing has its own
        // instance.
        super.show();
        mRegisterRecordSendEmilPresenter = new RegisterRecordSendEmilPresenter();
        mRegisterRecordSendEmilPresenter.attachView(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dialog cancel, including a tap outside, also ends in dismiss. The presenter is therefore
        // detached however the dialog closes.
        mRegisterRecordSendEmilPresenter.detachView(false);
    }

    @Override
    public void showRegisterRecordExportFileSuccUi(RegisterRecordServerInterface.SendRegisterRecordByEmailArg sendRegisterRecordByEmailArg, ResultBean registerRecord) {
        // The listener is told first; then dismiss closes the dialog and detaches the presenter.
        onClick.onClick();
        dismiss();
    }

    @Override
    public void showRegisterRecordExportFileFailUi(RegisterRecordServerInterface.SendRegisterRecordByEmailArg sendRegisterRecordByEmailArg) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public String getResourceString(int res) {
        return null;
    }

    @Override
    public String getResourceString(int res, Object... formatArgs) {
        return null;
    }

    /**
     * showInfo, showWarning and showError all show the message as a short toast and skip null or
     * empty messages.
     */
    @Override
    public void showInfo(String s) {
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showWarning(String s) {
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String s) {
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDialog(String msg) {

    }

    @Override
    public void showDialog(String title, String msg) {

    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showUserNoExistUiAction() {

    }

    @Override
    public void showKickOutUiAction(String msg) {

    }

    /**
     * Answers the presenter's login request with the user bean read from MMKV, emitted as a single
     * item.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return Observable.just(MMKVHelper.getUserBean(UserBean.class));
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {

    }

    @Override
    public void showPermissionRejectUiAction(String msg) {

    }


    @Override
    public void showLoadingDialog(boolean fresh) {

    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return null;
    }

    /**
     * Callback given to show. Its single method runs only from the success path above.
     */
    public interface onClick {
        void onClick();
    }

}
