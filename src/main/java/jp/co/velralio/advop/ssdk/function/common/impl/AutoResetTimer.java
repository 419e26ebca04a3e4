package jp.co.velralio.advop.ssdk.function.common.impl;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * AutoReset Manager for Smart SDK
 * 
 */
public final class AutoResetTimer {
    /** COMPONENT NAME */
    private static final String TAG = "KA:FC:CM:IM:AtRstTmr";
    /** Margin */
    private static final long MARGIN = 500L;

    /** AutoReset status */
    public static enum ResetStopReason {
        /** APPLICATION BUSY FLAG */
        APP_BUSY,
        /** ADDRESS */
        GET_ADDRESS,
        /** DISPLAY ALERT */
        DISPLAY_ALERT,
        /** ACTIVITY CHANGE */
        ACTIVITY_CHANGE,
        /** NOTIFY TO START EXEC */
        SKB_EXEC,
        /** NOTIFY TO START GALLERY */
        START_GALLERY,
        /** RESET TIMER EVENT */
        RESET_TIMER_EVENT,
        /** DISPLAY AUTHLOGIN */
        DISPLAY_AUTHLOGIN
    };

    public static enum AutoResetPendingReason {
        /** DISPLAY ALERT */
        DISPLAY_ALERT
    }

    /** Handler used in Main thread */
    private final Handler mHandler;
    /** Whether an auto reset is pending */
    private boolean mIsPendingAutoReset;
    /** Listener */
    private final List<AutoResetTimerEventListener> mTimerEventListeners = new ArrayList<AutoResetTimerEventListener>();
    /** Interval */
    private long mInterval = 0;
    /** reset time */
    private Long mResetTime = null;
    /** subresettimer */
    private Long mTempResetTime = null;
    /** stopreason */
    private final BitSet mStopReasons = new BitSet();

    private final Set<AutoResetPendingReason> mAutoResetPendingReason = EnumSet
            .noneOf(AutoResetPendingReason.class);

    /**
     * Constructor
     * 
     * @param handler
     *            a handler used in Main thread
     */
    public AutoResetTimer(Handler handler) {
        mHandler = handler;
    }

    /**
     * 
     * Add the listener of timer event
     * 
     * @param listener
     *            Listener to be added
     * @return True if the listener is added successfully. Else, false.
     */
    public boolean addAutoResetTimerEventListener(AutoResetTimerEventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        if (!mTimerEventListeners.contains(listener)) {
            mTimerEventListeners.add(listener);
        }
        return true;
    }

    /**
     * 
     * Remove the listener of timer event
     * 
     * @param listener
     *            Listener to be removed
     * @return True if the listener is removed successfully. Else, false.
     */
    public boolean removeAutoResetTimerEventListener(AutoResetTimerEventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        if (!mTimerEventListeners.contains(listener)) {
            return false;
        }
        mTimerEventListeners.remove(listener);
        return true;
    }

    /**
     * 
     * Notify the listener of timer event
     * 
     */
    private void notifyTimerEventListeners() {
        // While any pending reason is held, the reset is remembered rather than delivered.
        // releasePendingTimer replays it.
        if (mAutoResetPendingReason.size() > 0) {
            Log.i(TAG, "onAutoResetTimer pending:" + mAutoResetPendingReason);
            mIsPendingAutoReset = true;
        }
        else {
            mIsPendingAutoReset = false;
            for (AutoResetTimerEventListener l : mTimerEventListeners) {
                l.onAutoResetTimer();
            }
        }
    }

    /**
     * 
     * Set the interval for Auto Reset
     * 
     * @param interval
     *            value(milliseconds) of the interval
     */
    public void setIntervalTime(long interval) {
        mInterval = interval;

        // Discards any queued timeout and restores the token, so the next startTimer posts with
        // the new interval.
        mHandler.removeCallbacks(TIMEOUT);
        mTimeout = TIMEOUT;
    }

    /**
     * 
     * Start the timer for Auto Reset Manager
     * 
     */
    public void startTimer(Enum<? extends Object> reason) {
        // A null reason clears nothing, and the timer arms only once every stop reason has been
        // cleared and the interval is positive.
        if (reason != null)
            mStopReasons.clear(reason.ordinal());

        if (mStopReasons.isEmpty()) {
            if (mInterval > 0L) {
                mResetTime = SystemClock.uptimeMillis() + mInterval;
                if (mTimeout != null) {
                    Log.i(TAG, "### DEBUG ### startTimer: post ");
                    mHandler.postAtTime(mTimeout, mResetTime);
                    mTimeout = null;
                }
            }
        }
    }

    /**
     * 
     * Refer the timer for next extended timeout value
     * 
     */
    public Long getTimeoutMillis() {
        Long result = 0L;

        // A value of Long.MAX_VALUE means auto reset is disabled and 0 means the timer was never
        // started. Other values are absolute SystemClock.uptimeMillis times.
        if (mInterval <= 0L) {
            result = Long.MAX_VALUE;
        }
        else if (mResetTime != null) {
            result = mResetTime;
        }
        else if (mTempResetTime != null) {
            result = mTempResetTime;
        }
        else {
            result = 0L;
        }

        return result;
    }

    /**
     * 
     * Start the timer
     * 
     */
    public void startTimer() {
        startTimer(null);
    }

    /**
     * Stop the timer.
     * 
     * @param reason
     */
    public void stopTimer(Enum<? extends Object> reason) {
        Log.i(TAG, "### DEBUG ### stopTimer");
        // Bits are indexed by ordinal alone, so constants of different enum types with the same
        // ordinal share one bit.
        mStopReasons.set(reason.ordinal());
        // Records when the reset would have occurred, so getTimeoutMillis can still report a time
        // while stopped.
        mTempResetTime = SystemClock.uptimeMillis() + mInterval;
        mResetTime = null;
    }

    /**
     * 
     * Check whether the timer is stopped for the reason
     * 
     */
    public boolean getStopReason(Enum<? extends Object> reason) {
        return mStopReasons.get(reason.ordinal());
    }

    /**
     * Hold back the auto reset.
     * 
     * @param reason
     */
    public void pendingTimer(AutoResetPendingReason reason) {
        mAutoResetPendingReason.add(reason);
    }

    /**
     * Release the held back auto reset.
     * 
     * @param reason
     */
    public void releasePendingTimer(AutoResetPendingReason reason) {
        mAutoResetPendingReason.remove(reason);
        // Replays only a reset that was actually held back. If other pending reasons remain,
        // notify defers it again.
        if (mIsPendingAutoReset) {
            notifyTimerEventListeners();
        }
    }

    Runnable TIMEOUT = new Runnable() {

        @Override
        public void run() {
            // A null value means stopTimer ran after the post. The run then only returns the
            // token.
            if (mResetTime != null) {
                long now = SystemClock.uptimeMillis();
                // Restarting the timer moves mResetTime but never posts a second runnable, so an
                // early run re-posts itself. Example: with interval 60000, a start at t=0 posts
                // for 60000. A restart at t=30000 sets mResetTime to 90000, so the run at 60000
                // sees 90000 >= 60500 and re-posts for 90000. Within 500 ms of the target, it
                // fires now.
                if (mResetTime >= (now + MARGIN)) {
                    // Post again
                    Log.i(TAG, "### DEBUG ### re-post");
                    mHandler.postAtTime(this, mResetTime);
                    return;
                }
                Log.i(TAG, "### DEBUG ### timeout");
                notifyTimerEventListeners();
            }
            mTimeout = this;
        }

    };

    /**
     * Token for a single outstanding post. A non-null value means TIMEOUT is not queued.
     * startTimer consumes it, and run() or setIntervalTime restores it.
     */
    Runnable mTimeout = TIMEOUT;
}
