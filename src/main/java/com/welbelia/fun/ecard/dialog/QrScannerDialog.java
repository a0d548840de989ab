/*
 * Shows a full-screen, title-less dialog that reports the result of a QR scan. When text equals
 * "Coupon" it announces a gift coupon, and for any other value it announces codeNum points.
 * show(onClick) stores the callback and then shows the dialog. The first show runs onCreate, which
 * wires the backdrop view, the OK button and the scan-again button. Each of these calls one
 * callback method and then dismisses. The listeners read the onClick field only at click time, so
 * they use whatever show(onClick) last stored.
 */
package com.welbelia.fun.ecard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;

public class QrScannerDialog extends Dialog {
    private TextView tvText;
    private String text = "";
    private onClick onClick;
    /**
     * Only the points message uses codeNum; the coupon branch ignores it.
     */
    private int codeNum;

    public interface onClick{
        void onOK();
        void onNo();
        void onDismiss();
    }

    /**
     * The context is cast to Activity for setOwnerActivity, so passing any other Context throws
     * ClassCastException here.
     */
    public QrScannerDialog(Context context,String text, int codeNum) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        this.text = text;
        this.codeNum = codeNum;
        this.setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qr_scanner_dialog);
        // An outside-touch cancel goes through Dialog's own cancel path, which calls none of the
        // onClick methods.
        setCanceledOnTouchOutside(true);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own drawing is visible
        // behind the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The window is stretched to fill the screen in both directions, so the tappable backdrop
        // view can cover the whole display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvText = (TextView) findViewById(R.id.tv_text);
        TextView tvNo = (TextView) findViewById(R.id.tv_no);
        TextView tvOk = (TextView) findViewById(R.id.tv_ok);
        TextView tvTextDetails = (TextView) findViewById(R.id.tv_text_details);

        // A tap on the backdrop reports onDismiss before closing. This is the only path that calls
        // onDismiss.
        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.onDismiss();
                dismiss();
            }
        });

        // The comparison is exact and null-safe. For example, "Coupon" selects the coupon wording,
        // while "coupon" or null falls through to the points branch.
        if ("Coupon".equals(text)) {
            findViewById(R.id.tv_ok).setBackgroundResource(R.drawable.pub_shape_dark_btn_v6);
            tvText.setText("CONGRATULATIONS!\nYOU EARNED A FREE GIFT COUPON");
            tvTextDetails.setText("Please see your coupon in MY COUPONS menu");
            tvNo.setText("SCAN QR AGAIN");
            tvOk.setText("GO TO MY COUPONS");
            findViewById(R.id.tv_ok).setBackgroundResource(R.drawable.pub_ecard_promotion_shape_light_btn);
            findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClick.onOK();
                    dismiss();
                }
            });
        } else {
            // Concatenation turns codeNum into text; for example, codeNum 50 gives "YOU EARNED 50
            // POINTS".
            tvText.setText("CONGRATULATIONS!\nYOU EARNED " + codeNum + " POINTS");
            tvTextDetails.setText("Please see your points in MY POINTS menu");
            tvNo.setText("SCAN QR AGAIN");
            tvOk.setText("SEE MY POINTS");
            findViewById(R.id.tv_ok).setBackgroundResource(R.drawable.pub_ecard_promotion_shape_light_btn);
            findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClick.onOK();
                    dismiss();
                }
            });
        }
        // Both branches share this scan-again handler, which reports onNo and then closes.
        findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.onNo();
                dismiss();
            }
        });
    }

    /**
     * The callback must be stored before show() because the click handlers dereference this field
     * when they fire.
     */
    public void show(onClick onClick) {
        this.onClick = onClick;
        show();
    }

    @Override
    public void show() {
        super.show();
    }

}
