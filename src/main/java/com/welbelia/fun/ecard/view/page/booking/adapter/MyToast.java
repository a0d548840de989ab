/*
 * Shows a toast with a custom layout holding up to two message lines. The view and Toast are
 * created once in the constructor and reused on each setToast call, which returns this so show can
 * be chained.
 */
package com.welbelia.fun.ecard.view.page.booking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelia.fun.ecard.impl.R;

public class MyToast {
    public View     view;
    public Toast    myToast;
    public TextView message1;
    public TextView message2;

    public MyToast(Context application) {
        myToast = new Toast(application);
        view = LayoutInflater.from(application).inflate(R.layout.toast_layout, null);
        message1 = view.findViewById(R.id.toast_message_1);
        message2 = view.findViewById(R.id.toast_message_2);
    }

    public MyToast setToast(String msg1, String msg2, int gravity, int duration) {
        myToast.setView(view);
        message1.setText(msg1);
        // TextUtils.isEmpty is true for null as well as an empty string, so either one hides the
        // second line entirely with GONE.
        if (!TextUtils.isEmpty(msg2)) {
            message2.setVisibility(View.VISIBLE);
            message2.setText(msg2);
        } else {
            message2.setVisibility(View.GONE);
        }

        // Zero offsets place the toast exactly at the given gravity with no shift.
        myToast.setGravity(gravity, 0, 0);
        myToast.setDuration(duration);
        return this;
    }

    public void show() {
        myToast.show();
    }
}
