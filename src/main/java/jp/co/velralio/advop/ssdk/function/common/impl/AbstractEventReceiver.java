package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base of the receivers that talk to the SDK service through broadcasts.
 * <p>
 * Requests to the SDK service are ordered broadcasts whose final result comes back to a result
 * receiver. The requesting thread then blocks until that result arrives, so the result must not
 * be delivered on a thread that may be the one blocking (the main thread): it is delivered on the
 * looper of a thread of its own, {@link #getResultReceiverLooper()}, and handed over by
 * {@link SDKServiceResultReceiver}.
 */
public abstract class AbstractEventReceiver extends BroadcastReceiver {

	private static final String TAG = "KA:FC:AbsEvRcv";

	/** How long {@link SDKServiceResultReceiver#getResultExtras()} waits for a result. */
	static final long RESULT_TIMEOUT_MS = 20 * 1000;

	private static HandlerThread sResultThread = null;

	/**
	 * Returns the looper the results of ordered broadcasts are delivered on. The thread is started
	 * on first use, and again if it has ended.
	 *
	 * @return Looper of the result thread
	 */
	public static synchronized Looper getResultReceiverLooper() {
		if (sResultThread == null || !sResultThread.isAlive()) {
			sResultThread = new HandlerThread("SDKServiceResult");
			sResultThread.start();
		}
		return sResultThread.getLooper();
	}

	/**
	 * Result receiver of one ordered broadcast request. The thread that sent the request calls
	 * {@link #getResultExtras()}, which blocks until the final result arrives (or the wait times
	 * out). A result is handed out once: the receiver may be reused for a next request, whose
	 * result is waited for afresh.
	 */
	public static class SDKServiceResultReceiver extends BroadcastReceiver {

		// A lock and condition rather than wait(): the waiting time is measured inside the
		// condition, on the real clock, whatever clock the app's own code sees.
		private final ReentrantLock mLock = new ReentrantLock();
		private final Condition mResultArrived = mLock.newCondition();
		private Bundle mResultExtras = null;
		private boolean mArrived = false;

		/**
		 * Creates a receiver with no result yet.
		 */
		public SDKServiceResultReceiver() {
		}

		/**
		 * Takes the result extras of the ordered broadcast (an empty bundle when the receivers set
		 * none) and wakes the waiting thread.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			notifyResultExtras(getResultExtras(true));
		}

		/**
		 * Hands a result to the waiting thread. A null result still ends the wait.
		 *
		 * @param extras Result extras
		 */
		protected void notifyResultExtras(Bundle extras) {
			mLock.lock();
			try {
				mResultExtras = extras;
				mArrived = true;
				mResultArrived.signalAll();
			} finally {
				mLock.unlock();
			}
		}

		/**
		 * Waits for the result and returns it.
		 *
		 * @return Result extras, or null when no result arrived within the timeout
		 * @throws InterruptedException When the waiting thread is interrupted
		 */
		public Bundle getResultExtras() throws InterruptedException {
			mLock.lock();
			try {
				long nanos = TimeUnit.MILLISECONDS.toNanos(RESULT_TIMEOUT_MS);
				while (!mArrived) {
					if (nanos <= 0) {
						Log.i(TAG, "no result within " + RESULT_TIMEOUT_MS + " ms");
						return null;
					}
					nanos = mResultArrived.awaitNanos(nanos);
				}
				Bundle result = mResultExtras;
				mResultExtras = null;
				mArrived = false;
				return result;
			} finally {
				mLock.unlock();
			}
		}
	}
}
