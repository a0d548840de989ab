/*
 * Subclasses supply texts and, optionally, codes through the overridable getters, which onCreate
 * reads once when the dialog is first built. Values such as the points of a subclass must
 * therefore be set in its constructor. Each button's setButton listener dismisses and then calls
 * onButton, which subclasses may override to change or drop what the listener hears.
 */
package com.welbelia.fun.ecard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;

/**
 * Shared body of the e-card notice and confirmation dialogs: a title, a message, an OK button,
 * an optional third button and an optional NO button. Each button closes the dialog and then
 * reports its own code to the listener set through OnClickItem; touching outside only closes it.
 */
public abstract class ECardMessageDialog extends Dialog {

    /**
     * Kept for subclasses; the base class only uses it in the constructor.
     */
    protected Context context;
    /**
     * One listener slot; OnClickItem replaces any earlier listener.
     */
    private OnClickItemListener OnClickItem;

    public ECardMessageDialog(Context context) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        this.context = context;
        // The context must be an Activity or this cast throws.
        setOwnerActivity((Activity) context);
    }

    /**
     * Null or empty hides the title view.
     */
    protected abstract String getTitleText();

    protected abstract String getMessageText();

    protected abstract String getOkText();

    /**
     * Null hides the NO button.
     */
    protected String getNoText() {
        return null;
    }

    /**
     * Null hides the third button.
     */
    protected String getOtherText() {
        return null;
    }

    /**
     * Default codes 1, 0 and 2. Subclasses override them, so a listener must compare against the
     * subclass's codes.
     */
    protected int getOkCode() {
        return 1;
    }

    protected int getNoCode() {
        return 0;
    }

    protected int getOtherCode() {
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ecard_message_dialog);
        setCanceledOnTouchOutside(true);
        // A transparent background plus a full-screen window lets the layout draw its own dim area
        // and card.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setText((TextView) findViewById(R.id.tv_dialog_title), getTitleText());
        setText((TextView) findViewById(R.id.tv_dialog_message), getMessageText());
        setButton((TextView) findViewById(R.id.tv_ok), getOkText(), getOkCode());
        // A null getOtherText hides this button, but it still gets a click listener, which is
        // harmless while it is GONE.
        setButton((TextView) findViewById(R.id.tv_other), getOtherText(), getOtherCode());
        setButton((TextView) findViewById(R.id.tv_no), getNoText(), getNoCode());

        // With the window stretched to fill the screen, closing on a tap is handled by this
        // listener on R.id.view. It dismisses without calling onButton, so no code is reported.
        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setText(TextView tv, String text) {
        // Null and empty both hide the view; visibility is chosen before the text is set.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tv.setText(text);
    }

    private void setButton(TextView tv, String text, final int code) {
        setText(tv, text);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs after the dialog has started closing
                // and can open another dialog without stacking.
                dismiss();
                onButton(code);
            }
        });
    }

    /**
     * Hands the button's code to the listener; dialogs with their own callback shape override it.
     */
    protected void onButton(int code) {
        // With no listener set, a tap only closes the dialog.
        if (OnClickItem != null) {
            OnClickItem.OnClickItem(code);
        }
    }

    public void OnClickItem(OnClickItemListener OnClickItem) {
        this.OnClickItem = OnClickItem;
    }
}
