/*
 * Shows a confirm-or-cancel dialog anchored at the bottom of the screen, with its title and
 * message taken from setBean. Callers set the texts, then call show with a listener. Each button
 * reports to that listener and then closes the dialog.
 */
package com.welbelia.fun.visitorsregisterthemeawc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.fun.visitorsRegisterThemeAwc.R;

public class DoYouDeleteDialog extends Dialog {
    private onClick onClick;
    private String titileStr;
    private String contentStr;
    private Button confirmBtn;
    private Button cancelBtn;
    private TextView titleTv;
    private TextView contentTv;

    public DoYouDeleteDialog(@NonNull Context context) {
        super(context, R.style.VisitorDialogStyle);
        // The context is cast to Activity, so this dialog can only be built from an Activity
        // context. Any other context type throws ClassCastException.
        this.setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.do_you_delete_dlalog);
        // 设置点击外部是否可被关闭
        setCanceledOnTouchOutside(true);

        // 设置对话框弹出动画及出现位置
        Window localWindow = getWindow();
        // The transparent background lets the layout's own shape show. Full width, wrap height and
        // bottom gravity make the window sit as a bottom sheet.
        localWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        localWindow.setWindowAnimations(R.style.DialogAnimStyle);
        localWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        localWindow.setGravity(Gravity.BOTTOM);

        confirmBtn = findViewById(R.id.confirmBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
        titleTv = findViewById(R.id.titleTv);
        contentTv = findViewById(R.id.contentTv);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before dismiss, so it runs while the dialog is still
                // showing.
                onClick.onClickConfirm();
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickCancel();
                dismiss();
            }
        });
    }

    public DoYouDeleteDialog setBean(String titileStr, String contentStr) {
        this.titileStr = titileStr;
        this.contentStr = contentStr;
        return this;
    }

    public void show(DoYouDeleteDialog.onClick onClick) {
        this.onClick = onClick;
        this.show();
    }


    @Override
    public void show() {
        super.show();
        titleTv.setText(titileStr + "");
        contentTv.setText(contentStr + "");

    }

    public interface onClick {
        void onClickConfirm();

        void onClickCancel();
    }
}
