/*
 * Toggles between recording and idle on each click, using whether a MediaRecorder exists as the
 * only state. Starting builds a fresh recorder writing AAC in ADTS form to a new cache file;
 * stopping frees the recorder, derives the clip length from the elapsed clock and hands path and
 * length to the listener. Any failure on either side drops the file, frees the recorder and shows
 * a toast, and the label always goes back to its start text.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.welbelia.awc.awcconnext.R;

import java.io.File;
import java.io.IOException;

/**
 * A button that records one voice clip from the microphone: the first tap starts recording into an
 * .aac file in the app's cache, the second tap stops it and reports the file's path and its
 * length in seconds to the {@link RecordListener}.
 */
public class RecordButton extends AppCompatButton {

    public interface RecordListener {
        void recordEnd(String filePath, int timeLength);
    }

    /**
     * Optional; a finished clip is not reported when it is null.
     */
    private RecordListener mRecordListener;
    /**
     * Non-null exactly while a recording runs, since a failed start releases it again at once.
     */
    private MediaRecorder mRecorder;
    /**
     * Set only after a successful start, so it is valid whenever mRecorder is non-null.
     */
    private String mFilePath;
    /**
     * Taken from elapsedRealtime, which keeps counting in deep sleep and is not changed by wall
     * clock edits.
     */
    private long mStartTime;
    private int mAudioTimeLength;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(R.string.repair_record_start);
        // A View keeps a single click listener, so a later setOnClickListener call would replace
        // this toggle.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
    }

    public void setPlayFileListener(RecordListener listener) {
        mRecordListener = listener;
    }

    /**
     * The length in seconds of the last finished clip (at least 1), 0 before any clip.
     */
    public int getAudioTimeLength() {
        return mAudioTimeLength;
    }

    private void startRecord() {
        // The external cache dir can be null when external storage is unavailable; the internal
        // cache is the fallback.
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        File file = new File(dir, "voice_" + System.currentTimeMillis() + ".aac");
        mRecorder = new MediaRecorder();
        try {
            // Creating the file first lets a failure here fall into the same catch as a recorder
            // failure.
            file.createNewFile();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(file.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecord();
            file.delete();
            Toast.makeText(getContext(), R.string.repair_record_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The path and start time are stored only after start succeeds, so a failed start leaves
        // the previous clip's values.
        mFilePath = file.getAbsolutePath();
        mStartTime = SystemClock.elapsedRealtime();
        setText(R.string.repair_record_stop);
    }

    private void stopRecord() {
        try {
            // Called only while mRecorder is non-null, as the click handler checks.
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet; the empty file is dropped
            releaseRecord();
            new File(mFilePath).delete();
            Toast.makeText(getContext(), R.string.repair_record_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        releaseRecord();
        // Adding 500 ms rounds to the nearest second: 1499 ms gives 1999 / 1000 = 1, 1500 ms gives
        // 2, and 300 ms gives 0, raised to 1 by Math.max.
        mAudioTimeLength = (int) Math.max(1, (SystemClock.elapsedRealtime() - mStartTime + 500) / 1000);
        if (mRecordListener != null) {
            mRecordListener.recordEnd(mFilePath, mAudioTimeLength);
        }
    }

    /**
     * Stops a recording in progress without reporting it and frees the microphone.
     */
    public void releaseRecord() {
        // reset before release returns the recorder to its idle state, so a running recording ends
        // without stop. The file is kept and not reported, and mAudioTimeLength is unchanged.
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        // Runs even when no recorder exists, so both failure paths and stopRecord restore the
        // start label.
        setText(R.string.repair_record_start);
    }
}
