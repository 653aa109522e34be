/*
 * Keeps a play time as stored milliseconds plus the span since the last resume, measured on the
 * uptime clock, and reposts a one-second tick on the main looper while running.
 */
package puzzle.lorberex.com.puzzle.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts the milliseconds a puzzle is played. State 0 is paused, 1 running; while running the tick
 * listener is called on the main thread about once a second.
 */
public class PuzzleClock {

    private static final long TICK_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TickListener mTickListener;
    private long mInterval;
    private long mResumedAt;
    private int mState = 0;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mTickListener != null) {
                mTickListener.onTick();
            }
            // Reposts itself; the removeCallbacks in pause ends the chain.
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public void setInterval(long interval) {
        mInterval = interval;
        // Resetting the start makes a running clock count on from the new value.
        mResumedAt = SystemClock.uptimeMillis();
    }

    public long getInterval() {
        // A running clock with 5000 stored and 2000 ms since resume returns 7000.
        return mState == 1 ? mInterval + SystemClock.uptimeMillis() - mResumedAt : mInterval;
    }

    public void pause() {
        if (mState == 1) {
            // Folds the running span in before the state changes, because getInterval reads the
            // state.
            mInterval = getInterval();
            mState = 0;
            mHandler.removeCallbacks(mTick);
        }
    }

    public void resume() {
        if (mState == 0) {
            mResumedAt = SystemClock.uptimeMillis();
            mState = 1;
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    public int getState() {
        return mState;
    }

    public void setTickListener(TickListener tickListener) {
        mTickListener = tickListener;
    }

    public interface TickListener {
        void onTick();
    }
}
