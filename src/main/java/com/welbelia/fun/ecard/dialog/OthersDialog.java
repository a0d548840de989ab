/*
 * Full-screen menu dialog with report-repair and visitor-register entries. Each entry passes its
 * OnClickType to the callback handed to show(onClick), while tapping the backdrop view dismisses
 * the dialog. The entry handlers do not dismiss the dialog, so closing it after a choice is left
 * to the callback's owner.
 */
package com.welbelia.fun.ecard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.welbelia.fun.ecard.impl.R;

public class OthersDialog extends Dialog {

    private onClick onClick;

    public OthersDialog(Context context) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        // The cast means the context must be an Activity.
        setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.others_dialog);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViewById(R.id.ll_report_repair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the callback at tap time, so it must have been supplied through
                // show(onClick); a plain show() leaves it null.
                OthersDialog.this.onClick.onClick(OnClickType.REPORT_REPAIR);
            }
        });

        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OthersDialog.this.dismiss();
            }
        });

        findViewById(R.id.ll_VisitorRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OthersDialog.this.onClick.onClick(OnClickType.VISITOR_REGISTER);
            }
        });

    }

    public void show(onClick onClick) {
        // The handlers are created when show() first runs onCreate, but they read the callback
        // field only when tapped, by which time it has been assigned.
        show();
        this.onClick = onClick;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * One value per menu entry, passed to the callback so that a single interface can serve both
     * entries.
     */
    public enum OnClickType {
        REPORT_REPAIR,
        VISITOR_REGISTER
    }

    public interface onClick {
        void onClick(OnClickType onClickType);
    }
}
