/*
 * Full-screen dialog for choosing how many coupons to book, from 1 up to the count given to the
 * constructor. The quantity lives in a field that starts at 1; the minus and plus buttons change
 * it by one within those bounds, and setADDView dims whichever button is at its limit. The OK
 * button dismisses the dialog and then passes the quantity to the listener set through
 * OnClickItem. That call has no null check, so OnClickItem must be called before the user can
 * confirm. The cancel button and the backdrop view dismiss the dialog without a callback.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;

public class ECardCouponBookingDialog extends Dialog {

    private Context context;
    ImageView iv_minus;
    ImageView iv_add;
    TextView tv_quantity;
    private OnClickItemListener OnClickItem;
    /**
     * Always at least 1; the click handlers keep it within 1..CouponCount.
     */
    private int quantity = 1;
    /**
     * Upper bound for quantity. If it is 1 or less, the plus handler never increments.
     */
    private int CouponCount;

    public ECardCouponBookingDialog(Context context, int CouponCount) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        this.context = context;
        this.CouponCount = CouponCount;
        // The cast means the context must be an Activity.
        setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ecard_coupon_booking_dialog);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        iv_minus = findViewById(R.id.iv_minus);
        tv_quantity = findViewById(R.id.tv_quantity);
        iv_add = findViewById(R.id.iv_add);

        iv_minus.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Stops at 1, so the quantity never reaches zero.
                if (quantity <= 1) return;
                quantity--;
                tv_quantity.setText(quantity + "");
                setADDView();
            }

        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // For example, with CouponCount 3, taps go 1 to 2 to 3, and further taps are
                // ignored.
                if (quantity >= ECardCouponBookingDialog.this.CouponCount) return;
                quantity++;
                tv_quantity.setText(quantity + "");
                setADDView();
            }
        });
        // Sets the initial dimming before any tap; with CouponCount 1, both buttons start dimmed.
        setADDView();

        findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses first, then reports the chosen quantity.
                OnClickItem.OnClickItem(quantity);
            }
        });
    }

    /**
     * An alpha of 0.5 marks a button at its bound: minus when quantity is 1, plus when quantity
     * equals CouponCount.
     */
    public void setADDView() {
        if (quantity == 1)
            iv_minus.setAlpha(0.5f);
        else
            iv_minus.setAlpha(1f);

        if (quantity == CouponCount)
            iv_add.setAlpha(0.5f);
        else
            iv_add.setAlpha(1f);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Stores the listener that receives the confirmed quantity.
     */
    public void OnClickItem(OnClickItemListener OnClickItem) {
        this.OnClickItem = OnClickItem;
    }

}
