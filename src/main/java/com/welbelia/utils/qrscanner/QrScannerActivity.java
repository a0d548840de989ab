/*
 * Collects a code by hand and reports it to QrScanner under the request id the screen was started
 * with. Each accepted code goes to deliver, which also completes the request in single-code mode.
 * The final close calls QrScanner.finish with whether any code was accepted, so a request left
 * without codes fails.
 */
package com.welbelia.utils.qrscanner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.utils.R;

/**
 * The scan screen. The camera is a device this build has no driver for, so the code is typed or
 * pasted into a text field and taken as what the camera would have read.
 */
public class QrScannerActivity extends AppCompatActivity {

    private int mRequestId;
    private boolean mFinishOnResult;
    /**
     * This flag is saved in onSaveInstanceState and restored in onCreate, so a screen recreated
     * after a configuration change still reports that a code was accepted.
     */
    private boolean mAnyCodeRead;

    private EditText mCodeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utils_activity_qr_scanner);
        setTitle(R.string.utils_qr_scanner_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mRequestId = getIntent().getIntExtra(QrScanner.EXTRA_REQUEST_ID, 0);
        // A missing extra defaults to closing after the first code.
        mFinishOnResult = getIntent().getBooleanExtra(QrScanner.EXTRA_FINISH_ON_RESULT, true);
        if (savedInstanceState != null) {
            mAnyCodeRead = savedInstanceState.getBoolean("anyCodeRead");
        }

        mCodeEt = (EditText) findViewById(R.id.codeEt_utils_qr_scanner);
        Button okBtn = (Button) findViewById(R.id.okBtn_utils_qr_scanner);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done and Go submit; other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    submit();
                    return true;
                }
                return false;
            }
        });
    }

    private void submit() {
        String code = mCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            mCodeEt.setError(getString(R.string.utils_qr_scanner_empty));
            return;
        }
        mAnyCodeRead = true;
        // isLast is mFinishOnResult, so in single-code mode this one call both emits and
        // completes. A false return means no subscriber waits, and the screen closes then too.
        // Example: with finishOnResult false, sending "ABC" emits it, clears the field and leaves
        // the request open.
        boolean waiting = QrScanner.deliver(mRequestId, code, mFinishOnResult);
        if (mFinishOnResult || !waiting) {
            finish();
        } else {
            mCodeEt.setText("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("anyCodeRead", mAnyCodeRead);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real close ends the request; a destroy for recreation keeps it open. After a
        // single-code delivery the entry is already gone, so QrScanner.finish does nothing.
        if (isFinishing()) {
            QrScanner.finish(mRequestId, mAnyCodeRead);
        }
    }
}
