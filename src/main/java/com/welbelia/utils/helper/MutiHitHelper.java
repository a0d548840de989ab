/*
 * Counts quick successive taps against SystemClock.uptimeMillis; each Hit() call either continues
 * or restarts the running count, then reports once to the listener given at construction.
 */
package com.welbelia.utils.helper;

import android.os.SystemClock;

/**
 * Counts taps that follow each other quickly (each within timePerHit of the one before). While
 * the count is within max_hit, each tap reports onHitDoing; the tap past it reports onMaxHit and
 * the count starts over. With max_hit 1 this is "press back again to exit".
 */
public class MutiHitHelper {

    public interface OnMutiHitListener {
        void onMaxHit();

        void onHitDoing(int hitCount);
    }

    private final OnMutiHitListener mListener;
    private int mMaxHit = 1;
    private long mTimePerHit = 2000;
    private int mHitCount;
    private long mLastHitTime = -1;

    public MutiHitHelper(OnMutiHitListener listener) {
        mListener = listener;
    }

    public void setMax_hit(int maxHit) {
        mMaxHit = maxHit;
    }

    public void setTimePerHit(long timePerHit) {
        mTimePerHit = timePerHit;
    }

    public void Hit() {
        long now = SystemClock.uptimeMillis();
        // A first tap (mLastHitTime is -1) or a gap longer than mTimePerHit restarts the count.
        // E.g. with max 1 and 2000 ms, taps at 0 and 1500 ms give onHitDoing(1) then onMaxHit; a
        // tap at 2500 ms gives onHitDoing(1) again.
        if (mLastHitTime < 0 || now - mLastHitTime > mTimePerHit) {
            mHitCount = 0;
        }
        mLastHitTime = now;
        mHitCount++;
        if (mHitCount > mMaxHit) {
            mHitCount = 0;
            // Resetting the time to -1 makes the next tap start a new series however soon it
            // comes.
            mLastHitTime = -1;
            if (mListener != null) {
                mListener.onMaxHit();
            }
        } else if (mListener != null) {
            mListener.onHitDoing(mHitCount);
        }
    }
}
