/*
 * Subscribes this app to reset-job-setting events from the SDK service and passes each event name
 * to one listener. The constructor registers the receiver for incoming events. startReceiver then
 * asks the service to send them, and endReceiver asks it to stop, unregisters the receiver and
 * drops the listener, so the calls go construct, start, end. Both requests wait on the result of
 * an ordered broadcast and report the service's RESULT flag.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.Map;

import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;

public class ResetJobSettingEventReceiver extends BroadcastReceiver {
	private static final String TAG = "KA:FC:CM:IM:ResetEvt";
	
	public static final String RESET_JOB_SETTING_EVENT = "reset_job_setting_event";

	private static final String RESET_JOB_SETTING_PREFIX = "jp.co.velralio.isdk.sdkservice.function.copy.AsyncResetJobSettingEvent.";
	private static final String COPY_RESET_SETTING_ACTION = RESET_JOB_SETTING_PREFIX + "RESET_SETTING_EVENT";
	private static final String RECEIVE_COPY_RESET_SETTING_ACTION = RESET_JOB_SETTING_PREFIX + "RECEIVE_RESET_SETTING_EVENT";
	private static final String PRIVATE_SEND_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_CMD_PERMISSION";
	private static final String PRIVATE_RECEIVE_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_EVENT_PERMISSION";
	private static final String PRODUCT_ID = "PRODUCT_ID";
	private static final String RECEIVE_SETTING = "RECEIVE_SETTING";
	private static final String RECEIVE_EVENT = "event";
	
	private ResetJobSettingEventListener mResetJobSettingEventListener;

	public ResetJobSettingEventReceiver(ResetJobSettingEventListener resetJobSettingEventListener) {
		mResetJobSettingEventListener = resetJobSettingEventListener;
		registerApplicationContext();
	}

	/**
	 * Returns whether the service accepted the subscription.
	 */
	public boolean startReceiver() {
		return setEventSetting(true);
	}

	public boolean endReceiver() {
		boolean ret = setEventSetting(false);
		if (SmartSDKApplication.getContext() != null) {
			SmartSDKApplication.getContext().unregisterReceiver(this);
		}
		mResetJobSettingEventListener = null;
		return ret;
	}

	/**
	 * Sends the subscribe or unsubscribe request, with this app's product id, as an ordered
	 * broadcast whose initial result extras are an empty Bundle, and reads the reply through
	 * SDKServiceResultReceiver on the result-receiver looper. It returns false when there is no
	 * application context, when the wait is interrupted, when no result bundle comes back, or when
	 * RESULT is absent.
	 */
	private boolean setEventSetting(boolean isReceiveEvent) {
		boolean ret = false;
		if (SmartSDKApplication.getContext() != null) {
			Intent sendIntent = new Intent(RECEIVE_COPY_RESET_SETTING_ACTION);
			AbstractEventReceiver.SDKServiceResultReceiver resultReceiver = new AbstractEventReceiver.SDKServiceResultReceiver();

			sendIntent.putExtra(PRODUCT_ID, SmartSDKApplication.getProductId());
			sendIntent.putExtra(RECEIVE_SETTING, isReceiveEvent);

			Handler mHandler = new Handler(AbstractEventReceiver.getResultReceiverLooper());
			Log.i(TAG, "send:" + sendIntent.toString());
			SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent, PRIVATE_SEND_CMD_PERMISSION,
					resultReceiver, mHandler, 0, null, new Bundle());

			Bundle result = null;
			try {
				result = resultReceiver.getResultExtras();
				Log.i(TAG, "resp:" + sendIntent.toString());

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (result != null) {
				ret = result.getBoolean("RESULT", false);
			}
		}
		return ret;
	}

	void registerApplicationContext() {
		if (SmartSDKApplication.getContext() != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(COPY_RESET_SETTING_ACTION);
			// Only broadcasters that hold PRIVATE_RECEIVE_PERMISSION can deliver events to this
			// receiver.
			SmartSDKApplication.getContext().registerReceiver(this, filter, PRIVATE_RECEIVE_PERMISSION, null);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String eventData = bundle.getString("RESET_SETTING_EVENT");
		// The event arrives as a JSON string under RESET_SETTING_EVENT; only its "event" entry is
		// used, and a map without that entry calls no listener.
		Map<String, Object> mapData = GenericJsonDecoder.decodeToMap(eventData);
		
		String strEvent = (String)mapData.get(RECEIVE_EVENT);
		if (strEvent != null) {
			Log.i(TAG, "RESET_SETTING_EVENT event:" + strEvent);
			// The listener is null after endReceiver, so events that arrive late are dropped.
			if (mResetJobSettingEventListener != null) {
				mResetJobSettingEventListener.onResetJobSeetingEvent(strEvent);
			}
		}
	}
}
