/*
 * Row of thirteen one-character number boxes that together act as one ID input. Each box's text
 * watcher moves focus forward after a digit and checks for completion, its key listener moves back
 * on delete, and setDefaultContent fills all the boxes under the mFilling guard. The row is
 * complete when getContent has one character per box; listeners are then called with the joined
 * text.
 */
package com.welbelia.fun.visitorsregisterthemeawc.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份证号码输入框：一排单个数字的格子（泰国身份证13位），输入一位后自动跳到下一格，删除键回到上一格；
 * 填满时通知{@link InputCompleteListener}。
 */
public class VerifyEditText extends LinearLayout {

    /**
     * Digits of a Thai national ID.
     */
    public static final int DEFAULT_LENGTH = 13;

    public interface InputCompleteListener {
        void complete(String content);
    }

    /**
     * List order is digit order; the watchers and key listeners find their neighbours by index in
     * this list.
     */
    private final List<EditText> mBoxes = new ArrayList<>();
    /**
     * Called in the order added; a listener added twice is called twice.
     */
    private final List<InputCompleteListener> mListeners = new ArrayList<>();
    /**
     * Set while setDefaultContent fills the boxes, so filling does not move the focus.
     */
    private boolean mFilling;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Each box is 32dp wide with 2dp on either side; at density 2.0 that is 64px plus two 4px
        // margins, so the row needs 13 × 72 = 936px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        for (int i = 0; i < DEFAULT_LENGTH; i++) {
            final int index = i;
            final EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // One character per box, so the length checks below only ever see 0 or 1.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setSingleLine(true);
            box.setPadding(0, 0, 0, 0);
            LayoutParams lp = new LayoutParams(size, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            box.setLayoutParams(lp);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mFilling) {
                        return;
                    }
                    // The last box has no next box, so a digit there keeps focus in place: index
                    // 12 with 13 boxes fails 12 < 12.
                    if (s.length() == 1 && index < mBoxes.size() - 1) {
                        mBoxes.get(index + 1).requestFocus();
                    }
                    // Runs on every change, so listeners fire each time the row becomes full
                    // again, such as after a digit is deleted and retyped.
                    notifyIfComplete();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Backspace on an empty box clears the one before it and moves there.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && box.getText().length() == 0 && index > 0) {
                        EditText previous = mBoxes.get(index - 1);
                        // Clearing the previous box runs its watcher too, which finds the row
                        // incomplete and does not move focus.
                        previous.setText("");
                        previous.requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            mBoxes.add(box);
            addView(box);
        }
    }

    /**
     * Fills the boxes with the digits of the given text (extra characters are dropped, missing
     * ones leave boxes empty); null or "" clears them.
     */
    public void setDefaultContent(String content) {
        mFilling = true;
        for (int i = 0; i < mBoxes.size(); i++) {
            // Example: "12345" fills boxes 0 to 4 and clears boxes 5 to 12, so getContent is
            // "12345" and no listener is called.
            String digit = content != null && i < content.length() ? String.valueOf(content.charAt(i)) : "";
            mBoxes.get(i).setText(digit);
        }
        // Reset before the single completion check, so filling all 13 boxes notifies once rather
        // than also from the last box's watcher.
        mFilling = false;
        notifyIfComplete();
    }

    /**
     * The digits entered so far, in box order.
     */
    public String getContent() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : mBoxes) {
            // Empty boxes add nothing, so a gap shortens the result: boxes "1", "", "3" give "13".
            sb.append(box.getText().toString());
        }
        return sb.toString();
    }

    public void addInputCompleteListener(InputCompleteListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    private void notifyIfComplete() {
        String content = getContent();
        // The length equals the box count only when every box holds a character.
        if (content.length() == mBoxes.size()) {
            for (InputCompleteListener l : mListeners) {
                l.complete(content);
            }
        }
    }
}
