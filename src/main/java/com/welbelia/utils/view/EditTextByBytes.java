/*
 * Caps an EditText's size in two places. An InputFilter trims each incoming edit to the room left
 * under the cap, and trimToLimit cuts the existing text whenever the cap or the counting mode
 * changes. Sizes come from measure, which counts UTF-8 bytes or UTF-16 chars depending on the
 * mode, and cut grows a prefix one code point at a time while it still fits. A TextWatcher reports
 * the new size after every change.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.nio.charset.Charset;

/**
 * An EditText capped at a number of bytes (UTF-8) of its text, or, after
 * {@link #setMode2CalculateStringLength()}, at a number of characters. Input past the cap is cut
 * off, and the listener hears the current size after every change.
 */
public class EditTextByBytes extends AppCompatEditText {

    private static final Charset CHARSET = Charset.forName("UTF-8");

    public interface Listener {
        void onTextChange(int textLength);
    }

    /**
     * Integer.MAX_VALUE means no cap, and the filter then passes every edit through.
     */
    private int mBytesLimit = Integer.MAX_VALUE;
    private boolean mCountStringLength;
    private Listener mListener;

    public EditTextByBytes(Context context) {
        super(context);
        init();
    }

    public EditTextByBytes(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextByBytes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addFilterOnce();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyListener();
            }
        });
    }

    /**
     * Appends to the existing filters rather than replacing them, so filters set in XML, such as
     * maxLength, stay in effect. A later setFilters call by a caller replaces the whole array and
     * removes the cap.
     */
    private void addFilterOnce() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new LimitFilter();
        setFilters(filters);
    }

    /** The cap, in bytes (or characters in string-length mode). */
    public EditTextByBytes setBytesLimit(int bytesLimit) {
        mBytesLimit = bytesLimit;
        // The filter only sees new edits, so lowering the cap must trim the existing text here.
        trimToLimit();
        return this;
    }

    /** Counts characters instead of bytes, for the cap and for the listener. */
    public EditTextByBytes setMode2CalculateStringLength() {
        mCountStringLength = true;
        trimToLimit();
        return this;
    }

    public EditTextByBytes setListener(Listener listener) {
        mListener = listener;
        // Reports the current size right away, so a new listener doesn't have to wait for the
        // first edit.
        notifyListener();
        return this;
    }

    /** The size of the current text in the current mode. */
    public int getCurrentLength() {
        Editable text = getText();
        return text == null ? 0 : measure(text);
    }

    private int measure(CharSequence s) {
        if (mCountStringLength) {
            return s.length();
        }
        // UTF-8 sizes: "a" is 1 byte, "é" is 2, a CJK character is 3, and an emoji is 4 (one
        // surrogate pair, 2 chars in string-length mode).
        return s.toString().getBytes(CHARSET).length;
    }

    private void notifyListener() {
        if (mListener != null) {
            mListener.onTextChange(getCurrentLength());
        }
    }

    private void trimToLimit() {
        Editable text = getText();
        if (text != null && measure(text) > mBytesLimit) {
            // setText fires the TextWatcher, so the listener hears the trimmed size; the cursor is
            // then moved to the end.
            setText(cut(text, mBytesLimit));
            setSelection(getText().length());
        }
    }

    /** The longest start of s whose size fits in limit, never splitting a surrogate pair. */
    private CharSequence cut(CharSequence s, int limit) {
        int end = 0;
        while (end < s.length()) {
            // Steps one whole code point at a time, so a surrogate pair is kept or dropped
            // together. For example, with limit 4, "aé中" measures 1, then 3, then 6 > 4, so the
            // result is "aé".
            int next = end + Character.charCount(Character.codePointAt(s, end));
            if (measure(s.subSequence(0, next)) > limit) {
                break;
            }
            end = next;
        }
        return s.subSequence(0, end);
    }

    private class LimitFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            if (mBytesLimit == Integer.MAX_VALUE) {
                return null;
            }
            // The room left is the cap minus the size of the text outside the replaced range. For
            // example, cap 10 with dest "hello" and "ll" selected gives 10 - (5 - 2) = 7 bytes for
            // the insert.
            int keep = mBytesLimit - (measure(dest) - measure(dest.subSequence(dstart, dend)));
            CharSequence inserted = source.subSequence(start, end);
            if (measure(inserted) <= keep) {
                // Returning null accepts the edit unchanged.
                return null;
            }
            if (keep <= 0) {
                // Returning an empty string rejects the whole insert.
                return "";
            }
            return cut(inserted, keep);
        }
    }
}
