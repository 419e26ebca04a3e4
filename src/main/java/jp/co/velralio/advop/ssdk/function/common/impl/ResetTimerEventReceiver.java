/*
 * Subscribes this app to reset-timer events from the SDK service and passes the timer status from
 * each one to a single listener. Construction registers the receiver for incoming events.
 * startReceiver asks the service to send them, and endReceiver asks it to stop, unregisters the
 * receiver and clears the listener, so they are called in that order. Each request waits for the
 * reply to an ordered broadcast and reports the service's RESULT flag.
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

public class ResetTimerEventReceiver extends BroadcastReceiver {
	private static final String TAG = "KC:FC:CM:IM:TimerEvt";

	public static final String RESTART_RESET_TIMER_EVENT = "restart_reset_timer_event";
	public static final String RESET_TIMER_STATUS_COUNTING = "counting";
	public static final String RESET_TIMER_STATUS_NOT_COUNTING = "not_counting";

	/**
	 * This prefix builds both the incoming event action and the subscription request action.
	 */
	private static final String RESET_JOB_SETTING_PREFIX = "jp.co.velralio.isdk.sdkservice.function.copy.AsyncResetTimerEvent.";
	private static final String FAX_RESET_TIMER_ACTION = RESET_JOB_SETTING_PREFIX + "RESET_TIMER_EVENT";
	private static final String RECEIVE_FAX_RESET_TIMER_ACTION = RESET_JOB_SETTING_PREFIX + "RECEIVE_TIMER_EVENT";
	private static final String PRIVATE_SEND_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_CMD_PERMISSION";
	private static final String PRIVATE_RECEIVE_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_EVENT_PERMISSION";
	private static final String PRODUCT_ID = "PRODUCT_ID";
	private static final String RECEIVE_SETTING = "RECEIVE_SETTING";
	private static final String RECEIVE_EVENT = "event";
	private static final String RECEIVE_DATA = "data";
	private static final String RESET_TIMER_STATUS = "resetTimerStatus";
	private ResetTimerEventListener mResetTimerEventListener;

	public ResetTimerEventReceiver(ResetTimerEventListener resetTimerEventListener) {
		mResetTimerEventListener = resetTimerEventListener;
		registerApplicationContext();
	}

	public boolean startReceiver() {
		return setEventSetting(true);
	}

	public boolean endReceiver() {
		boolean ret = setEventSetting(false);
		if (SmartSDKApplication.getContext() != null) {
			SmartSDKApplication.getContext().unregisterReceiver(this);
		}
		mResetTimerEventListener = null;
		return ret;
	}

	/**
	 * Builds the request with the product id and the on/off flag, sends it as an ordered broadcast
	 * whose final receiver runs on the result-receiver looper, then reads the reply extras. If
	 * getResultExtras throws InterruptedException, result stays null; that case, a missing context
	 * and a missing RESULT entry all give false.
	 */
	private boolean setEventSetting(boolean isReceiveEvent) {
		boolean ret = false;
		if (SmartSDKApplication.getContext() != null) {
			Intent sendIntent = new Intent(RECEIVE_FAX_RESET_TIMER_ACTION);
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
			filter.addAction(FAX_RESET_TIMER_ACTION);
			// Events are accepted only from senders that hold PRIVATE_RECEIVE_PERMISSION.
			SmartSDKApplication.getContext().registerReceiver(this, filter, PRIVATE_RECEIVE_PERMISSION, null);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String eventData = bundle.getString("RESET_TIMER_EVENT");
		// Suppose the decoded map has a non-null "event" and a "data" map whose "resetTimerStatus"
		// is "counting". The listener then receives "counting", and the event name itself is only
		// logged.
		Map<String, Object> mapData = GenericJsonDecoder.decodeToMap(eventData);

		String strEvent = (String) mapData.get(RECEIVE_EVENT);
		if (strEvent != null) {
			Map<String, Object> dataMap = (Map<String, Object>) mapData.get(RECEIVE_DATA);
			// Without a data map no callback is made; a data map that lacks resetTimerStatus
			// passes null to the listener.
			if (dataMap != null) {
				String strStatus = (String) dataMap.get(RESET_TIMER_STATUS);
				Log.i(TAG, "RESET_TIMER_EVENT event:" + strEvent + ", resetTimerStatus: " + strStatus);

				if (mResetTimerEventListener != null) {
					mResetTimerEventListener.onResetTimerEvent(strStatus);
				}
			}
		}
	}
}
