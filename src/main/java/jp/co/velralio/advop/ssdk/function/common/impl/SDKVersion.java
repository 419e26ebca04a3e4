/*
 * Gets the SDK service API version, caches it in the SMARTSDK shared preferences, and uses it to
 * decide whether one-way calls are supported. When the cache is empty, getAPIVersion sends an
 * ordered GET_API_VERSION broadcast and waits up to WAIT_TIME ms on a ConditionVariable.
 * GetAPIReceiver then stores the reply and opens the condition again. Receiver also requests the
 * version again when the panel boots. Both nested receivers reach the application's single
 * SDKVersion, so they share one condition and one cache.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

public class SDKVersion {

	private static final String VERSION_2_12_02 = "2.12.02";
	
	private static final String TAG = "KC:SDKVer";
	private static final int WAIT_TIME = 5000;

	private static final String ACTION_GET_API_VERSION = "jp.co.velralio.isdk.sdkservice.common.GET_API_VERSION";
	private static final String ACTION_NOTIFY_PANEL_BOOTED = "jp.co.velralio.isdk.sdkservice.system.SystemManager.NOTIFY_PANEL_BOOTED";
	private static final String SDK_SERVICE_SEND_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.APP_CMD_PERMISSION";
	private static final String EXTRAS_VERSION = "VERSION";

	private final SmartSDKApplication mApplication;
	/**
	 * The condition starts open so the first read does not wait; requestApiVersion closes it, and
	 * only GetAPIReceiver opens it again.
	 */
	private final ConditionVariable mVersionCondition = new ConditionVariable(true);

	public SDKVersion(SmartSDKApplication application) {
		mApplication = application;
	}

	public String getAPIVersion() {
		final long st = System.currentTimeMillis();
		String version = null;

		// Read the cached version; if it is missing, request it and wait for the reply once more
		for (int i = 0; i < 2; i++) {
			// On the first pass block normally returns at once; after a request it waits for the
			// reply. A timeout ends the loop and returns whatever was last read. If the cache is
			// still empty on the second pass, another request is sent and not waited for, which
			// leaves the condition closed for the next caller.
			final boolean ret = mVersionCondition.block(WAIT_TIME);
			if (!ret) {
				Log.i(TAG, "getAPIVersion(): timeout!!");
				break;
			}

			SharedPreferences pref = mApplication.getSharedPreferences("SMARTSDK", Context.MODE_PRIVATE);
			version = pref.getString("SDKSERVICE_VERSION", null);
			if (!TextUtils.isEmpty(version)) {
				break;
			}

			requestApiVersion();
		}

		final long t = System.currentTimeMillis() - st;
		Log.i(TAG, "getAPIVersion(): " + version + " " + t + "ms");

		return version;
	}

	public boolean isSupportedOneway() {
		String currentVersion = getAPIVersion();
		
		// True when the service version is at least 2.12.02. For example, "2.13" gives [2,13]
		// against [2,12,2]; since 12 < 13, compareVersion returns -1 and the result is true. A
		// null version gives an empty array, which compares as all zeros and yields false.
		return compareVersion(VERSION_2_12_02, currentVersion) <= 0 ? true : false;
	}

	private int compareVersion(String v1, String v2) {
		int ret = 0;

		final int[] t1 = convertVersion(v1);
		final int[] t2 = convertVersion(v2);

		final int length = Math.max(t1.length, t2.length);
		for (int i = 0; i < length; i++) {
			final int r1 = (i < t1.length) ? t1[i] : 0;
			final int r2 = (i < t2.length) ? t2[i] : 0;

			if (r1 > r2) {
				ret = 1;
				break;
			} else if (r1 < r2) {
				ret = -1;
				break;
			}
		}

		return ret;
	}

	private int[] convertVersion(String version) {
		final int[] it;

		if (TextUtils.isEmpty(version)) {
			it = new int[0];
		} else {
			// Splits on dots; a part that is not an integer counts as 0.
			final String[] st = version.split("\\.");
			it = new int[st.length];

			for (int i = 0; i < it.length; i++) {
				try {
					it[i] = Integer.parseInt(st[i]);
				} catch (NumberFormatException e) {
					it[i] = 0;
				}
			}
		}

		return it;
	}

	private void requestApiVersion() {
		Log.i(TAG, "requestApiVersion()");

		// Closed before sending, so callers of getAPIVersion block until the reply arrives or
		// WAIT_TIME passes.
		mVersionCondition.close();

		BroadcastReceiver receiver = new GetAPIReceiver();
		Intent getver = new Intent(ACTION_GET_API_VERSION);
		Handler handler = new Handler(AbstractEventReceiver.getResultReceiverLooper());

		mApplication.sendOrderedBroadcast(getver, SDK_SERVICE_SEND_CMD_PERMISSION, receiver, handler,
				Activity.RESULT_OK, null, null);
	}

	public static final class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			final SmartSDKApplication app = (SmartSDKApplication) SmartSDKApplication.getContext();
			final String action = intent.getAction();

			if (ACTION_NOTIFY_PANEL_BOOTED.equals(action)) {
				final SDKVersion sdk = app.getSDKVersion();
				sdk.doNotifyPanelBooted(context, intent);
			}
		}
	}

	private void doNotifyPanelBooted(Context context, Intent intent) {
		requestApiVersion();
	}

	private void doGetAPIVersion(Context context, Bundle extras) {
		final String version = extras.getString(EXTRAS_VERSION, null);

		if (!TextUtils.isEmpty(version)) {
			final SharedPreferences pref = context.getSharedPreferences("SMARTSDK", Context.MODE_PRIVATE);
			final String old = pref.getString("SDKSERVICE_VERSION", null);

			// Writes only when the value has changed; commit is synchronous, and its result is
			// logged.
			if (!TextUtils.equals(version, old)) {
				final SharedPreferences.Editor editor = pref.edit();
				editor.putString("SDKSERVICE_VERSION", version);
				final boolean ret = editor.commit();

				Log.i(TAG, "doGetAPIVersion version=" + version + " ret=" + ret);
			}

		} else {
			Log.i(TAG, "doGetAPIVersion: VERSION is empty.");
		}
	}

	private static class GetAPIReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			final SmartSDKApplication app = (SmartSDKApplication) SmartSDKApplication.getContext();
			final SDKVersion sdk = app.getSDKVersion();
			// Passing true gives an empty Bundle when the reply has no extras. The condition is
			// opened even when no version came back, which wakes waiting callers to read the cache
			// again.
			final Bundle extras = getResultExtras(true);

			sdk.doGetAPIVersion(context, extras);
			sdk.mVersionCondition.open();
		}
	}
}
