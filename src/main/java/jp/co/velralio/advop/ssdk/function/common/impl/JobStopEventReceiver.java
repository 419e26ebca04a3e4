/*
 * Answers two system broadcasts about stopping jobs, but only the ones that name this app's
 * package, and passes each of them to a single listener as a JobStopEvent. The receiver registers
 * itself on the application context when it is constructed, so a listener set afterward sees only
 * the events that arrive after it is set.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

public class JobStopEventReceiver extends BroadcastReceiver {

	/**
	 * Tells the listener which request was answered: JOB_STOP_ALL_EVENT for
	 * ALL_JOB_STOP_SCREEN_ASK and JOB_STOP_EVENT for JOB_STOP_KEY_ACCEPT_ASK.
	 */
	public enum JobStopEvent {
		JOB_STOP_ALL_EVENT,
		JOB_STOP_EVENT
	}

	private static final String TAG = JobStopEventReceiver.class.getSimpleName();
	static final String ALL_JOB_STOP_SCREEN_ASK = "jp.co.velralio.advop.legacyappmanager.ALL_JOB_STOP_SCREEN_ASK";
	static final String JOB_STOP_KEY_ACCEPT_ASK = "jp.co.velralio.advop.monitorservice.JOB_STOP_KEY_ACCEPT_ASK";
	JobStopEventListener mJobStopEventListener = null;

	/**
	 * Without an application context nothing is registered and onReceive is never called; with a
	 * null scheduler the callbacks run on the main thread.
	 */
	public JobStopEventReceiver() {
		if (SmartSDKApplication.getContext() != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ALL_JOB_STOP_SCREEN_ASK);
			filter.addAction(JOB_STOP_KEY_ACCEPT_ASK);
			SmartSDKApplication.getContext().registerReceiver(this, filter, null, null);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "onReceive()");

		final Bundle intentExtras = intent.getExtras();
		final String action = intent.getAction();

		// A broadcast that carries no extras is only logged.
		if (intentExtras != null) {
			if (ALL_JOB_STOP_SCREEN_ASK.equals(action)) {
				Log.i(TAG, "ALL_JOB_STOP_SCREEN_ASK");

				Bundle bundle = intent.getExtras();
				if (SmartSDKApplication.getContext().getPackageName()
						.equals(bundle.getString("enable_screen_package_name"))) {
					Bundle retExtras = new Bundle();
					retExtras.putBoolean("result", false);
					// Answers false to the all-stop request, then aborts the ordered broadcast so
					// that later receivers do not handle it.
					this.setResultExtras(retExtras);
					this.abortBroadcast();

					if (mJobStopEventListener != null) {
						mJobStopEventListener.onJobStopEvent(JobStopEvent.JOB_STOP_ALL_EVENT);
					}
				}

			} else if (JOB_STOP_KEY_ACCEPT_ASK.equals(action)) {
				Log.i(TAG, "JOB_STOP_KEY_ACCEPT_ASK");

				Bundle bundle = intent.getExtras();
				if (SmartSDKApplication.getContext().getPackageName().equals(bundle.getString("package_name"))) {
					Bundle retExtras = new Bundle();
					// The stop-key request is answered true instead.
					retExtras.putBoolean("result", true);
					this.setResultExtras(retExtras);
					this.abortBroadcast();
					if (mJobStopEventListener != null) {
						mJobStopEventListener.onJobStopEvent(JobStopEvent.JOB_STOP_EVENT);
					}
				}

			}
		}
		Log.i(TAG, "action = [" + action + "]");

	}

	public void setJobStopEventListener(JobStopEventListener jobStopEventListener) {
		mJobStopEventListener = jobStopEventListener;
	}
}
