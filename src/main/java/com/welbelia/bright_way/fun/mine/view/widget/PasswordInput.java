/*
 * Sets up every rule in the three-argument constructor, which both other constructors reach, so
 * instances made in code and from layouts behave alike. A watcher added there reports each
 * finished edit to at most one listener. The listener can be set or replaced at any time, and
 * edits made before one is set are not reported.
 */
package com.welbelia.bright_way.fun.mine.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The field for the 6-digit verification code: digits only, at most six, spread out and centred;
 * tells its listener the text and its length on every change.
 */
public class PasswordInput extends AppCompatEditText {

    /**
     * The length filter uses this cap, and a listener can compare the reported length with it to
     * tell when the code is complete.
     */
    public static final int CODE_LENGTH = 6;

    private TextLenChangeListener mTextLenChangeListener;

    public PasswordInput(Context context) {
        this(context, null);
    }

    public PasswordInput(Context context, AttributeSet attrs) {
        // Passing appcompat's editTextStyle keeps the default EditText styling when the view is
        // built with attributes.
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public PasswordInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The number input type brings up a numeric keyboard; the length filter below caps the
        // text at six characters.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Letter spacing is given in ems, so 0.6 adds six tenths of the text size between the
        // digits.
        setLetterSpacing(0.6f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs on typing, deleting and setText alike, so the listener
                // sees every length from 0 to 6; with no listener set the change is ignored.
                if (mTextLenChangeListener != null) {
                    mTextLenChangeListener.onTextLenChange(s, s.length());
                }
            }
        });
    }

    public void setTextLenChangeListener(TextLenChangeListener listener) {
        // Only one listener is kept: a new one replaces the old, and null stops the reports.
        mTextLenChangeListener = listener;
    }

    public interface TextLenChangeListener {
        void onTextLenChange(CharSequence s, int passwordLength);
    }
}
