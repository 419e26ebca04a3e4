/*
 * Exchanges intents with an SDK service: it sends command broadcasts for controller power state,
 * power-mode lock and unlock, shutdown readiness, sysconfig, the foreground-app notice and
 * tray-event subscription, and it receives result and event broadcasts. Two Receiver instances
 * registered in the constructor take incoming broadcasts, fetch the instance through the
 * application's getSystemEventReceiver, and either post a copy of the extras to the app handler
 * for registered listeners or hand them to a thread blocked in a request method. Requests use
 * either an ordered broadcast with a result receiver or a one-way broadcast answered by a separate
 * response action, chosen by mUsingOnway, so setUsingOnway should run before requests are sent.
 * The shared fields mForegroundAppRes, _connectState, mPowerModeRequestId and mPowerModeReceiver
 * carry those replies from Receiver back to the waiting caller.
 */
package jp.co.velralio.advop.ssdk.function.common.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

public class SystemEventReceiver {

	/**
	 * Result actions in the first filter, which the constructor registers with
	 * SDK_SERVICE_RECEIVE_PERMISSION.
	 */
	static final String ACTION_POWER_MODE_RESULT = "jp.co.velralio.isdk.sdkservice.system.PowerMode.POWER_MODE_RESULT";
	static final String ACTION_OFFLINE_RESULT = "jp.co.velralio.isdk.sdkservice.system.OfflineManager.OFFLINE_RESULT";

	static final String ACTION_GET_SYSCONFIG_RESULT = "jp.co.velralio.isdk.sdkservice.system.SystemManager.GET_SYSCONFIG_RESULT";

	static final String ACTION_PANEL_STATE_RESULT = "jp.co.velralio.isdk.sdkservice.panel.PANEL_STATE_RESULT";

	/**
	 * Registered in the second filter (PRIVATE_RECEIVE_PERMISSION); RESULT holds the reply code
	 * and REQUEST_CMP the package the reply is meant for.
	 */
	public static final String ACTION_NOTIFY_FOREGROUND_APP_RES = "jp.co.velralio.isdk.sdkservice.panel.NOTIFY_FOREGROUND_APP_RES";
	public static final String ACTION_NOTIFY_FOREGROUND_APP_RES_RESULT = "RESULT";
	public static final String ACTION_NOTIFY_FOREGROUND_APP_RES_REQUEST_CMP = "REQUEST_CMP";

	/**
	 * RECEIVE_TRAY_EVENT is sent as an ordered request and ASYNC_RECEIVE_TRAY_EVENT as a one-way
	 * one; TRAY_EVENT is the incoming event passed on to listeners.
	 */
	static final String ACTION_RECEIVE_TRAY_EVENT = "jp.co.velralio.isdk.sdkservice.system.AsyncTrayEvent.RECEIVE_TRAY_EVENT";
	static final String ACTION_ASYNC_RECEIVE_TRAY_EVENT = "jp.co.velralio.isdk.sdkservice.system.AsyncTrayEvent.ASYNC_RECEIVE_TRAY_EVENT";
	static final String ACTION_TRAY_EVENT = "jp.co.velralio.isdk.sdkservice.system.AsyncTrayEvent.TRAY_EVENT";

	static final String ACTION_CONNECT_STATE = "jp.co.velralio.isdk.sdkservice.system.AsyncConnection.CONNECT_STATE";
	private static final String ACTION_CONNECT_STATE_STATE = "STATE";

	/**
	 * One-way form of the controller state request; its reply comes back as the _RES action and is
	 * matched by PACKAGE_NAME and REQUEST_ID.
	 */
	public static final String ACTION_CONTROLLER_STATE_REQUEST_ONE_WAY = "jp.co.velralio.isdk.sdkservice.system.PowerMode.CONTROLLER_STATE_REQUEST_ONE_WAY";
	public static final String ACTION_CONTROLLER_STATE_REQUEST_ONE_WAY_RES = "jp.co.velralio.isdk.sdkservice.system.PowerMode.CONTROLLER_STATE_REQUEST_ONE_WAY_RES";

	private static final String ACTION_CONTROLLER_REBOOTED = "jp.co.velralio.advop.monitorservice.NOTIFY_CONTROLLER_REBOOT_INFO";
	public static final String EXTRAS_REBOOT_RESULT = "ready";
	

	/**
	 * Permissions used for the foreground-app, tray and connect-state traffic: the first is
	 * required of receivers of our commands, the second of senders of events to us.
	 */
	private static final String PRIVATE_SEND_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_CMD_PERMISSION";
	private static final String PRIVATE_RECEIVE_PERMISSION = "jp.co.velralio.isdk.sdkservice.common.SdkService.RICOH_APP_EVENT_PERMISSION";

	public static final String REQ_POWER_MODE_ACTION = "jp.co.velralio.isdk.sdkservice.system.PowerMode."
			+ "CONTROLLER_STATE_REQUEST";
	public static final String REQ_POWER_MODE_ACT_PKG_NAME = "PACKAGE_NAME";
	public static final String REQ_POWER_MODE_ACT_STATE = "STATE";
	public static final String REQ_POWER_MODE_ACT_RESULT = "RESULT";
	public static final String REQ_POWER_MODE_ACT_CURRENT_POWER_MODE = "CURRENT_POWER_MODE";

	public static final String REQ_LOCK_POWER_MODE = "jp.co.velralio.isdk.sdkservice.system.PowerMode."
			+ "LOCK_POWER_MODE";
	public static final String REQ_LOCK_POWER_MODE_PACKAGE_NAME = "PACKAGE_NAME";
	public static final String REQ_LOCK_POWER_MODE_POWER_MODE = "POWER_MODE";
	public static final String REQ_LOCK_POWER_MODE_RESULT = "RESULT";

	public static final String REQ_UNLOCK_POWER_MODE = "jp.co.velralio.isdk.sdkservice.system.PowerMode."
			+ "UNLOCK_POWER_MODE";
	public static final String REQ_UNLOCK_POWER_MODE_PACKAGE_NAME = "PACKAGE_NAME";
	public static final String REQ_UNLOCK_POWER_MODE_POWER_MODE = "POWER_MODE";
	public static final String REQ_UNLOCK_POWER_MODE_RESULT = "RESULT";

	public static final String REQ_NOTIFY_FOREGROUND_APP_ACTION = "jp.co.velralio.isdk.sdkservice.panel.NOTIFY_FOREGROUND_APP";
	public static final String REQ_NOTIFY_FOREGROUND_APP_ACTION_ONE_WAY = "jp.co.velralio.isdk.sdkservice.panel.NOTIFY_FOREGROUND_APP_ONE_WAY";
	public static final String REQ_NOTIFY_FOREGROUND_APP_ACT_REQUEST_CMP = "REQUEST_CMP";
	public static final String REQ_NOTIFY_FOREGROUND_APP_ACT_APP_TYPE = "APP_TYPE";
	public static final String REQ_NOTIFY_FOREGROUND_APP_ACT_RESULT = "RESULT";

	public static final String REQ_GET_SYSCONFIG_ACTION = "jp.co.velralio.isdk.sdkservice.system.SystemManager.GET_SYSCONFIG";
	public static final String REQ_GET_SYSCONFIG_ACT_PKG_NAME = "PACKAGE_NAME";

	static final String GET_SHUTDOWN_READY = "jp.co.velralio.isdk.sdkservice.system.SystemManager.GET_SHUTDOWN_READY";
	static final String ACTION_SHUTDOWN_READY = "jp.co.velralio.isdk.sdkservice.system.SystemManager.SHUTDOWN_READY";
	public static final String GET_SHUTDOWN_READY_RESULT = "RESULT";

	public static final String SDK_SERVICE_RECEIVE_PERMISSION = "jp.co.velralio.isdk.sdkservice.common."
			+ "SdkService." + "APP_EVENT_PERMISSION";

	public static final String SDK_SERVICE_SEND_CMD_PERMISSION = "jp.co.velralio.isdk.sdkservice.common."
			+ "SdkService." + "APP_CMD_PERMISSION";

	/**
	 * SystemPowerModeReqTask makes up to 300 attempts and sleeps 100 ms before each, so the sleeps
	 * alone add up to 30 s.
	 */
	protected static final int API_RETRY_COUNT = 300;
	protected static final int API_RETRY_TIME = 100;

	private static final String EXTRAS_PACKAGE_NAME = "PACKAGE_NAME";
	private static final String EXTRAS_STATE = "STATE";
	private static final String EXTRAS_REQUEST_ID = "REQUEST_ID";
	private static final String EXTRAS_RESULT = "RESULT";
	private static final String EXTRAS_FAIL_REASON = "FAIL_REASON";

	private static final String TAG = "KA:FC:CM:IM:SysEvRcvr";

	/**
	 * The retry task currently polling, or null; replaced whenever a reply asks to continue and
	 * cleared by onPostExecute and cancelPowerModeAct.
	 */
	private SystemPowerModeReqTask mSystemPowerModeReqTask;

	/**
	 * Lock and mailbox in one: a non-null extras means notifyForegroundAppRes is waiting and
	 * Receiver copies the response into it; null means the response goes to listeners.
	 */
	private static class ForegroundAppRes {
		Bundle extras;
	}

	private ForegroundAppRes mForegroundAppRes = new ForegroundAppRes();

	/**
	 * Last STATE flag of a CONNECT_STATE broadcast, written by Receiver and read by
	 * getConnectState.
	 */
	private boolean mConnectState = false;

	/**
	 * Monitor that setAsyncReceiveTrayEvent waits on and Receiver notifies when CONNECT_STATE
	 * arrives.
	 */
	private static final class ConnectState {
		private static final String KEY_STATE = "STATE";
		private static final String KEY_ERROR_CODE = "ERROR_CODE";

		/**
		 * The start value (false, -1) equals what setAsyncConnectState builds from an empty
		 * Bundle, so a wait that times out returns the same pair.
		 */
		private AsyncConnectState _asyncConnectState = new AsyncConnectState(false, -1);

		public AsyncConnectState getAsyncConnectState() {
			return _asyncConnectState;
		}

		/**
		 * A missing STATE reads as false and a missing ERROR_CODE as -1.
		 */
		public void setAsyncConnectState(Bundle bundle) {
			boolean state = bundle.getBoolean(KEY_STATE, false);
			int errorCode = bundle.getInt(KEY_ERROR_CODE, -1);
			_asyncConnectState = new AsyncConnectState(state, errorCode);
		}
	}

	private ConnectState _connectState = new ConnectState();

	/**
	 * Holds 1 until a GET_SYSCONFIG_RESULT arrives; after that it is the HDD_CONNECT extra, or -1
	 * if the extra is absent.
	 */
	private int mHddConnect = 1; 
	
	/**
	 * Keeps resending the controller state request in the background after the first reply to
	 * reqPowerModeAct said to continue.
	 */
	class SystemPowerModeReqTask extends AsyncTask<Void, Void, Boolean> {

		final int mRequestId;

		public SystemPowerModeReqTask(int requestId) {
			this.mRequestId = requestId;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean returnValue = false;
			final int maxRetry = API_RETRY_COUNT;
			final int intervalMSec = API_RETRY_TIME;
			int i;

			// An ordered reply under REQ_POWER_MODE_ACTION goes to the base
			// SDKServiceResultReceiver handling; any other intent, namely the one-way response
			// forwarded by doControllerStateRequestOnwayRes, has its extras handed to
			// notifyResultExtras under this receiver's lock.
			AbstractEventReceiver.SDKServiceResultReceiver resultReceiver =
					new AbstractEventReceiver.SDKServiceResultReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (REQ_POWER_MODE_ACTION.equals(action)) {
						super.onReceive(context,intent);
					} else {
						synchronized (this) {
							Log.i(TAG, "onReceive:" + intent);
							notifyResultExtras(intent.getExtras());
						}
					}
				}
			};

			// Each pass sleeps, checks for cancellation, resends and reads the reply; the loop
			// stops when a reply no longer asks to continue, on cancel or interrupt, or after 300
			// passes.
			for (i = 0; i < maxRetry; i++) {
				try {
					Thread.sleep(intervalMSec);
				} catch (InterruptedException e) {
					// cancel(true) interrupts the worker thread, so a cancel that lands during the
					// sleep ends the task here.
					Log.i(TAG, "sleep() : " + e);
					return false;
				}

				if (isCancelled()) {
					returnValue = false;
					break;
				}
				// Every pass reuses the same receiver and request id; in one-way mode a reply is
				// accepted only while this id still equals mPowerModeRequestId.
				requestControllerState(resultReceiver, mRequestId);

				try {
					Bundle resultExtras = resultReceiver.getResultExtras();
					if (resultExtras != null) {
						Log.i(TAG, "CONTROLLER_STATE_REQUEST result = " + resultExtras.size() + ":" + resultExtras);
						// In one-way mode a reply with a stale id also yields false here, so a
						// task left over from an earlier reqPowerModeAct call stops at its next
						// reply.
						if (!isContinueControllerStateRequest(resultExtras)) {
							break;
						}
					} else {
						Log.i(TAG, "CONTROLLER_STATE_REQUEST resultExtras = null");
					}
				} catch (InterruptedException e) {
					Log.i(TAG, "getResultExtras() : " + e);
					returnValue = false;
					break;
				}
			}
			return returnValue;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			mSystemPowerModeReqTask = null;
			Log.i(TAG, "SystemPowerModeReqTask:" + "onPostExecute result = " + result);
		}
	}

	/**
	 * Last code stored by notifyForegroundAppRes; while it is -4 later calls skip the request
	 * until initializeNotifyForegroundRet sets it back to 0.
	 */
	public Integer latestret = 0;
	
	/**
	 * Without an application context nothing is registered, so no broadcast reaches this
	 * instance's listeners. The permission passed to each registerReceiver call is one the sender
	 * must hold, and the null handler puts onReceive on the main thread.
	 */
	public SystemEventReceiver() {
		if (SmartSDKApplication.getContext() == null) {
			return;
		}

		IntentFilter eventFilter = new IntentFilter();
		eventFilter.addAction(ACTION_POWER_MODE_RESULT);
		eventFilter.addAction(ACTION_OFFLINE_RESULT);
		eventFilter.addAction(ACTION_PANEL_STATE_RESULT);

		eventFilter.addAction(ACTION_SHUTDOWN_READY);
		eventFilter.addAction(ACTION_GET_SYSCONFIG_RESULT);
		eventFilter.addAction(ACTION_CONTROLLER_STATE_REQUEST_ONE_WAY_RES);

		eventFilter.addAction(ACTION_CONTROLLER_REBOOTED);

		SmartSDKApplication.getContext().registerReceiver(new Receiver(), eventFilter,SDK_SERVICE_RECEIVE_PERMISSION, null);

		IntentFilter eventFilterPriv = new IntentFilter();
		eventFilterPriv.addAction(ACTION_NOTIFY_FOREGROUND_APP_RES);
		eventFilterPriv.addAction(ACTION_TRAY_EVENT);
		eventFilterPriv.addAction(ACTION_CONNECT_STATE);

		SmartSDKApplication.getContext().registerReceiver(new Receiver(), eventFilterPriv,PRIVATE_RECEIVE_PERMISSION, null);

	}

	/**
	 * Iterated by onRecieveSystemEvent, which Receiver mostly calls through the app handler.
	 */
	private final List<SystemEventListener> mListeners = new ArrayList<SystemEventListener>();

	public void addEventListener(SystemEventListener systemEventListener) {
		mListeners.add(systemEventListener);
	}

	public void removeEventListener(SystemEventListener systemEventListener) {
		if (mListeners.contains(systemEventListener)) {
			mListeners.remove(systemEventListener);
		}
	}

	/**
	 * Calls each listener in the order it was added, all with the same Bundle instance.
	 */
	private void onRecieveSystemEvent(SystemEventListener.SystemEvent event, Bundle resultExtras) {
		for (SystemEventListener listener : mListeners) {
			listener.onReceiveSystemEvent(event, resultExtras);
		}
	}

	/**
	 * Volatile because it is read on AsyncTask worker threads and in broadcast callbacks as well
	 * as the setting thread.
	 */
	private volatile boolean mUsingOnway = false;

	/**
	 * Incremented once per reqPowerModeAct call, so the first request id is 1; one-way replies
	 * carrying any other id are ignored.
	 */
	private final AtomicInteger mPowerModeRequestId = new AtomicInteger(0);
	/**
	 * Holds the result receiver of the pending one-way request; doControllerStateRequestOnwayRes
	 * takes it with getAndSet(null), so each send gets at most one forwarded reply.
	 */
	private final AtomicReference<BroadcastReceiver> mPowerModeReceiver =
			new AtomicReference<BroadcastReceiver>();
	/**
	 * Gate for the reqPowerModeAct result receiver; cancelPowerModeAct clears it so a late reply
	 * cannot start a new retry task.
	 */
	private boolean mIsPowerModeRequest = false;

	public void setUsingOnway(boolean isOneWaySupported) {
		Log.d(TAG, "setUsingOnway(): " + isOneWaySupported);
		this.mUsingOnway = isOneWaySupported;
	}

	/**
	 * Sends the first controller state request from the calling thread; when its reply says to
	 * continue, the receiver starts a SystemPowerModeReqTask that keeps polling with the same
	 * request id.
	 */
	public void reqPowerModeAct() {

		Log.i(TAG, "reqPowerModeAct()");

		final int requestId = mPowerModeRequestId.incrementAndGet();

		BroadcastReceiver resultReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (mIsPowerModeRequest) {
					String action = intent.getAction();
					Bundle resultExtras;
					if (REQ_POWER_MODE_ACTION.equals(action)) {
						// An ordered reply carries its data in the result extras built along the
						// broadcast chain, while a forwarded one-way response carries it in the
						// intent's own extras.
						resultExtras = getResultExtras(false);
					} else {
						resultExtras = intent.getExtras();
					}
					if (resultExtras != null) {
						Log.i(TAG, "CONTROLLER_STATE_REQUEST result = "
								+ resultExtras.size() + ":" + resultExtras);
						if (isContinueControllerStateRequest(resultExtras)) {
							// Cancels the previous task first so that one task polls at a time.
							if (mSystemPowerModeReqTask != null) {
								mSystemPowerModeReqTask.cancel(true);
							}
							mSystemPowerModeReqTask =
									new SystemPowerModeReqTask(requestId);
							mSystemPowerModeReqTask.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR 	);
						}
					}
				}
			}
		};

		// Set before sending so the reply, which checks this flag, is not dropped.
		mIsPowerModeRequest = true;
		requestControllerState(resultReceiver, requestId);
	}


	public void cancelPowerModeAct(){
		Log.i(TAG, "cancelPowerModeAct()");
		SystemPowerModeReqTask task = mSystemPowerModeReqTask;
		mSystemPowerModeReqTask = null;
		mIsPowerModeRequest = false;

		if (null != task){
			task.cancel(true);
		}
	}

	/**
	 * In one-way mode the receiver is stored before the send so the response broadcast can find
	 * it; in ordered mode it becomes the final receiver of the ordered broadcast, with initial
	 * code -1, no initial data and delivery on the main thread.
	 */
	private void requestControllerState(BroadcastReceiver resultReceiver,int requestId) {

		if (mUsingOnway) {
			Intent sendIntent = new Intent(ACTION_CONTROLLER_STATE_REQUEST_ONE_WAY);
			sendIntent.putExtra(EXTRAS_PACKAGE_NAME, SmartSDKApplication.getContext().getPackageName());
			sendIntent.putExtra(EXTRAS_STATE, 1);
			sendIntent.putExtra(EXTRAS_REQUEST_ID, requestId);
			mPowerModeReceiver.set(resultReceiver);
			SmartSDKApplication.getContext().sendBroadcast(sendIntent, SDK_SERVICE_SEND_CMD_PERMISSION);
		} else {
			Intent sendIntent = new Intent(REQ_POWER_MODE_ACTION);
			sendIntent.putExtra(EXTRAS_PACKAGE_NAME, SmartSDKApplication.getContext().getPackageName());
			sendIntent.putExtra(EXTRAS_STATE, 1);
			SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent, SDK_SERVICE_SEND_CMD_PERMISSION, resultReceiver, null,  -1, null, null);
		}
	}

	/**
	 * Example: in one-way mode with current id 5, a reply {REQUEST_ID=5, RESULT=false,
	 * FAIL_REASON=3} returns true, while FAIL_REASON=2, a missing FAIL_REASON (-1), RESULT=true or
	 * REQUEST_ID=4 return false. In ordered mode any reply whose RESULT is false or missing
	 * returns true.
	 */
	private boolean isContinueControllerStateRequest(Bundle resultExtras) {
		boolean ret = false;
		if (mUsingOnway) {
			int requestId = resultExtras.getInt(SystemEventReceiver.EXTRAS_REQUEST_ID, 0);
			if (requestId == mPowerModeRequestId.get()) {
				boolean isResultFlag = resultExtras.getBoolean(EXTRAS_RESULT, false);
				if (! (isResultFlag)) {
					int result = resultExtras.getInt(EXTRAS_FAIL_REASON, -1);
					if (result == 3) {
						ret = true;
					}
				}
			}
		} else {
			boolean isResultFlag = resultExtras.getBoolean(EXTRAS_RESULT, false);
			if (isResultFlag == false) {
					ret = true;
			}
		}
		return ret;
	}

	/**
	 * A missing PACKAGE_NAME gives null, which TextUtils.equals does not match to the app package;
	 * a missing REQUEST_ID reads as 0, which matches the counter only before any reqPowerModeAct
	 * call, when no receiver is stored anyway.
	 */
	private boolean isOwnerControllerStateRequestRes(Bundle extras) {
		boolean ret = false;
		SimpleCopyApplication app = (SimpleCopyApplication)SimpleCopyApplication.getContext();
		String packageName = extras.getString(EXTRAS_PACKAGE_NAME);
		if (TextUtils.equals(packageName, app.getPackageName())) {
			int requestId = extras.getInt(SystemEventReceiver.EXTRAS_REQUEST_ID, 0);
			if (requestId == mPowerModeRequestId.get()) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Sends three separate lock requests for power modes 1, 2 and 3; each reply is only logged, so
	 * this method returns before any result is known.
	 */
	public void lockPowerMode() {
		lockPowerMode(1);
		lockPowerMode(2);
		lockPowerMode(3);
	}


	private void lockPowerMode(final int powerMode) {
		Intent sendIntent = new Intent(REQ_LOCK_POWER_MODE);
		sendIntent.putExtra(REQ_LOCK_POWER_MODE_PACKAGE_NAME, SmartSDKApplication.getContext().getPackageName());
		sendIntent.putExtra(REQ_LOCK_POWER_MODE_POWER_MODE, powerMode);

		BroadcastReceiver resultReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle resultExtras = getResultExtras(false);
				if (resultExtras != null) {
					boolean result = resultExtras.getBoolean(REQ_LOCK_POWER_MODE_RESULT, false);
					Log.i(TAG, "REQ_LOCK_POWER_MODE_RESULT result = " + result);
				}
			}
		};
		SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent, SDK_SERVICE_SEND_CMD_PERMISSION,
				resultReceiver, null, -1, null, null);
	}

	/**
	 * Mirrors lockPowerMode with unlock requests for modes 1, 2 and 3, whose results are only
	 * logged.
	 */
	public void unlockPowerMode() {
		unlockPowerMode(1);
		unlockPowerMode(2);
		unlockPowerMode(3);
	}


	private void unlockPowerMode(final int powerMode) {
		Intent sendIntent = new Intent(REQ_UNLOCK_POWER_MODE);
		sendIntent.putExtra(REQ_UNLOCK_POWER_MODE_PACKAGE_NAME, SmartSDKApplication.getContext().getPackageName());
		sendIntent.putExtra(REQ_UNLOCK_POWER_MODE_POWER_MODE, powerMode);

		BroadcastReceiver resultReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle resultExtras = getResultExtras(false);
				if (resultExtras != null) {
					boolean result = resultExtras.getBoolean(
							REQ_UNLOCK_POWER_MODE_RESULT, false);
					Log.i(TAG, "REQ_UNLOCK_POWER_MODE_RESULT result = " + result);
				}
			}
		};
		SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent, SDK_SERVICE_SEND_CMD_PERMISSION,
				resultReceiver, null, -1, null, null);
	}


	/**
	 * Asks through an ordered broadcast; a true RESULT is dispatched as SHUTDOWN_READY straight
	 * from the result receiver on the main thread, and a false or missing result raises no event.
	 */
	public void getShutdownREADY() {
		Intent sendIntent = new Intent(GET_SHUTDOWN_READY);

		BroadcastReceiver resultReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle resultExtras = getResultExtras(false);
				if (resultExtras != null) {
					boolean result = resultExtras.getBoolean(GET_SHUTDOWN_READY_RESULT, false);
					Log.i(TAG, "GET_SHUTDOWN_READY_RESULT result = "
							+ result);
					if (result) {
						SimpleCopyApplication app = (SimpleCopyApplication)SmartSDKApplication.getContext();
						app.getSystemEventReceiver().onRecieveSystemEvent(SystemEventListener.SystemEvent.SHUTDOWN_READY,
								resultExtras);
					}
				}
			}
		};
		SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent, SDK_SERVICE_SEND_CMD_PERMISSION, resultReceiver, null, -1, null, null);
	}

	/**
	 * Sends the request without waiting; the reply arrives as ACTION_GET_SYSCONFIG_RESULT, where
	 * Receiver updates mHddConnect and notifies listeners.
	 */
	public void reqGetSysconfig() {
		Intent sendIntent = new Intent(REQ_GET_SYSCONFIG_ACTION);
		sendIntent.putExtra(REQ_GET_SYSCONFIG_ACT_PKG_NAME,
				SmartSDKApplication.getContext().getPackageName());
		SmartSDKApplication.getContext().sendBroadcast(sendIntent,
				SDK_SERVICE_SEND_CMD_PERMISSION);
	}

	/**
	 * In one-way mode returns 0 at once and the real answer comes later as
	 * NOTIFY_FOREGROUND_APP_RES; in ordered mode it blocks on a worker thread for up to 60 s and
	 * returns that thread's result, which is null when no reply came.
	 */
	private Integer reqNotifyForegroundAppAct() {

		Log.i(TAG, "reqNotifyForegroundAppAct");

		Integer rc = 0;

		if (mUsingOnway) {
			Intent sendIntent = new Intent(
					REQ_NOTIFY_FOREGROUND_APP_ACTION_ONE_WAY);
			sendIntent.putExtra(REQ_NOTIFY_FOREGROUND_APP_ACT_REQUEST_CMP,
					SmartSDKApplication.getContext().getPackageName());
			sendIntent.putExtra(REQ_NOTIFY_FOREGROUND_APP_ACT_APP_TYPE,
					"COPIER");

			Log.i(TAG, "reqNotifyForegroundAppAct: " + sendIntent);
			SmartSDKApplication.getContext().sendBroadcast(sendIntent,
					PRIVATE_SEND_CMD_PERMISSION);
		} else {
			// The worker waits for the reply, which is delivered on the looper from
			// getResultReceiverLooper rather than on the waiting thread; join makes this call
			// block until the worker ends.
			NotifyForegroundAppReqTask notifyForegroundAppReqTask = new NotifyForegroundAppReqTask();
			Thread threadNotifyForegroundAppReqTask = new Thread(notifyForegroundAppReqTask);
			threadNotifyForegroundAppReqTask.start();
			try {
				threadNotifyForegroundAppReqTask.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			rc = notifyForegroundAppReqTask.getResult();
		}

		return rc;
	}

	private class NotifyForegroundAppReqTask implements Runnable {
		/**
		 * Stays null when no reply arrives within the wait or the worker is interrupted.
		 */
		private volatile Integer mResult = null;

		@Override
		public void run() {
			final Intent sendIntent = new Intent(REQ_NOTIFY_FOREGROUND_APP_ACTION);

			// One-slot mailbox: onReceive fills resultExtras and wakes the thread blocked in
			// getResultExtras.
			class NotifyForegroundAppResultReceiver extends BroadcastReceiver {
				private Bundle resultExtras = null;

				@Override
				public void onReceive(Context context, Intent intent) {
					synchronized (this) {
						if (intent != null) {
							Log.i(TAG, "onReceive:" + intent.getAction());
						} else {
							Log.i(TAG, "onReceive");
						}
						// getResultExtras(true) makes an empty Bundle when the reply has none, so
						// any delivery leaves resultExtras non-null and ends the wait.
						resultExtras = getResultExtras(true);
						notifyAll();
					}
				}

				public Bundle getResultExtras() throws InterruptedException {
					synchronized (this) {
						// Waits once for up to 60 s and then returns whatever is stored, null if
						// nothing arrived.
						if (null == resultExtras) {
							wait(60*1000);
						}
						return resultExtras;
					}
				}
			}

			final NotifyForegroundAppResultReceiver resultReceiver = new NotifyForegroundAppResultReceiver();

			sendIntent.putExtra(REQ_NOTIFY_FOREGROUND_APP_ACT_REQUEST_CMP,
					SmartSDKApplication.getContext().getPackageName());
			sendIntent.putExtra(REQ_NOTIFY_FOREGROUND_APP_ACT_APP_TYPE,
					"COPIER");

			Handler h = new Handler(AbstractEventReceiver.getResultReceiverLooper());
			Log.i(TAG, "send:" + sendIntent.toString());
			SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent,
					PRIVATE_SEND_CMD_PERMISSION,
					resultReceiver, h, -1, null, null);

			Bundle resultExtras = null;
			try {
				resultExtras = resultReceiver.getResultExtras();
				Log.i(TAG, "resp:" + sendIntent.toString());
			} catch (InterruptedException rte) {
					rte.printStackTrace();
					return;
			}
			if (resultExtras != null) {
				// getInt gives 0 for a missing key, so an empty reply Bundle produces 0.
				mResult = resultExtras.getInt(REQ_NOTIFY_FOREGROUND_APP_ACT_RESULT);
			}
			Log.i(TAG, "notifyForegroundAppReqTask res:" + ((null == mResult) ? "null" : mResult));
		}

		public Integer getResult() {
			return mResult;
		}
	}

	/**
	 * Holds the mForegroundAppRes monitor for the whole exchange; wait releases it so Receiver can
	 * put the response into the installed Bundle and notify. Results: 0 when skipped, null when
	 * interrupted, otherwise the reply code with -5 turned into -4.
	 */
	public Integer notifyForegroundAppRes() {
		synchronized (mForegroundAppRes) {
			Integer ret;
			// A stored -4 makes the call return 0 without sending anything.
			if (null != latestret && latestret.intValue() == -4) {
				Log.i(TAG, "notifyForegroundAppRes skipped");
				ret = 0;
			} else {
				// Installed before the request is sent so a response arriving during the call
				// lands in this Bundle instead of going to listeners.
				Bundle res = new Bundle();
				mForegroundAppRes.extras = res;

				ret = reqNotifyForegroundAppAct();
				latestret = ret;
				// An immediate 0, which one-way mode always gives, means the actual code still has
				// to come from the response broadcast.
				if (ret != null && ret.intValue() == 0) {
					try {
						// The size check skips the wait if the response is already in the Bundle.
						if (0 == mForegroundAppRes.extras.size()) {
							mForegroundAppRes.wait(60000L);
						}
						// On a 60 s timeout the bundle stays empty and getInt returns 0, so the
						// call reports 0.
						ret = res.getInt(REQ_NOTIFY_FOREGROUND_APP_ACT_RESULT);
						latestret = ret;
					} catch (InterruptedException e) {
						// Clears the mailbox before leaving so later responses are not written
						// into an abandoned Bundle.
						mForegroundAppRes.extras = null;
						return null;
					}
				}
				// Cleared whatever the reply, so later responses go to listeners again.
				mForegroundAppRes.extras = null;
				// latestret was stored before this line, so a -5 reply is kept there as -5 and
				// only a direct -4 reply makes later calls skip.
				if (ret != null && ret.intValue() == -5) {
					ret = -4;
				}
			}
			return ret;
		}
	}


	/**
	 * Enabling with one-way support uses the async path; disabling, or any call without one-way
	 * support, uses the ordered path, so receiveTrayEvent(false) always sends an ordered
	 * broadcast.
	 */
	public AsyncConnectState receiveTrayEvent(boolean receiveSetting) {
		{
			return receiveSetting && mUsingOnway ? setAsyncReceiveTrayEvent(receiveSetting)
					: setReceiveTrayEvent(receiveSetting);
		}
	}

	/**
	 * The send happens while holding the _connectState lock, and Receiver needs that lock to store
	 * and notify, so the CONNECT_STATE reply cannot slip in between the send and the wait. After
	 * 20 s without a reply the stored state, (false, -1) by default, is returned.
	 */
	private AsyncConnectState setAsyncReceiveTrayEvent(boolean receiveSetting) {
		Intent sendIntent = new Intent(ACTION_ASYNC_RECEIVE_TRAY_EVENT);
		sendIntent.putExtra("PRODUCT_ID",
				SmartSDKApplication.getProductId());
		sendIntent.putExtra("RECEIVE_SETTING", receiveSetting);

		synchronized (_connectState) {
			Log.i(TAG, "send:" + sendIntent);
			SmartSDKApplication.getContext().sendBroadcast(sendIntent,
					PRIVATE_SEND_CMD_PERMISSION);
			try {
				Log.i(TAG, "start Waiting receive CONNECT_STATE...");
				_connectState.wait(20 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			AsyncConnectState asyncConnectState = _connectState.getAsyncConnectState();
			// Reset to (false, -1) after reading so the next call does not return this reply
			// again.
			_connectState.setAsyncConnectState(new Bundle());

			return asyncConnectState;
		}
	}

	/**
	 * Returns null when interrupted or when the reply has no extras; a missing ERROR_CODE reads as
	 * 1 here, unlike the -1 default in ConnectState.
	 */
	private AsyncConnectState setReceiveTrayEvent(boolean receiveSetting) {
		AsyncConnectState retObject = null;

		Intent sendIntent = new Intent(ACTION_RECEIVE_TRAY_EVENT);
		AbstractEventReceiver.SDKServiceResultReceiver resultReceiver = new AbstractEventReceiver.SDKServiceResultReceiver();
		sendIntent.putExtra("PRODUCT_ID",
				SmartSDKApplication.getProductId());
		sendIntent.putExtra("RECEIVE_SETTING", receiveSetting);
		Handler h = new Handler(AbstractEventReceiver.getResultReceiverLooper());

		Log.i(TAG, "send:" + sendIntent.toString());

		SmartSDKApplication.getContext().sendOrderedBroadcast(sendIntent,
				PRIVATE_SEND_CMD_PERMISSION,
				resultReceiver, h, -1, null, null);

		try {
			Bundle resultExtras = resultReceiver.getResultExtras();
			Log.i(TAG, "resp:" + sendIntent.toString());

			if(null != resultExtras){
				boolean state = resultExtras.getBoolean("RESULT",false);
				int errorcode = resultExtras.getInt("ERROR_CODE",1);
				retObject = new AsyncConnectState(state,errorcode);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return retObject;
	}

	/**
	 * Static and registered twice by the constructor; it reaches the instance through the
	 * application, and a broadcast without extras is dropped whatever its action.
	 */
	public static final class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final SimpleCopyApplication app = (SimpleCopyApplication)SimpleCopyApplication.getContext();
			Bundle bundle = intent.getExtras();
			// The copy is what the posted runnables and waiters keep, so their data does not
			// depend on the intent's own Bundle.
			final Bundle extras = (bundle == null) ? null : new Bundle(bundle);
			if (extras == null) {
				Log.i(TAG, "onReceive: extras is null.");
				return;
			}

			final String action = intent.getAction();
			if (ACTION_POWER_MODE_RESULT.equals(action)) {
				int rc = extras.getInt("POWER_MODE", -1);

				// -1 marks a missing POWER_MODE, and such broadcasts are not passed to listeners.
				if (rc != -1) {
					app.getHandler().post(new Runnable() {
						@Override
						public void run() {
							app.getSystemEventReceiver().onRecieveSystemEvent(
									SystemEventListener.SystemEvent.POWER_MODE_RESULT,
									extras);
						}
					});
				}
			} else if (ACTION_OFFLINE_RESULT.equals(action)) {
				int rc = extras.getInt("OFFLINE_MODE", -1);

				if (rc != -1) {
					app.getHandler().post(new Runnable() {
						@Override
						public void run() {
							app.getSystemEventReceiver().onRecieveSystemEvent(
									SystemEventListener.SystemEvent.OFFLINE_MODE_RESULT,
									extras);
						}
					});
				}
			} else if (ACTION_NOTIFY_FOREGROUND_APP_RES.equals(action)) {
				int res = extras
						.getInt(SystemEventReceiver.ACTION_NOTIFY_FOREGROUND_APP_RES_RESULT);
				Log.i(TAG, "NOTIFY_FOREGROUND_APP_RES:" + res);

				// Responses whose REQUEST_CMP names another package are logged and otherwise
				// ignored.
				if (SmartSDKApplication.getContext().getPackageName().equals(extras
						.getString(ACTION_NOTIFY_FOREGROUND_APP_RES_REQUEST_CMP))) {

					ForegroundAppRes res2 = app.getSystemEventReceiver().mForegroundAppRes;
					synchronized(res2) {
						// A waiting notifyForegroundAppRes gets the data and is woken; with nobody
						// waiting the response becomes a NOTIFY_FOREGROUND_APP_RESULT event.
						if (res2.extras != null) {
							res2.extras.putAll(extras);
							res2.notifyAll();
						} else {
							app.getHandler().post(new Runnable() {
								@Override
								public void run() {
									app.getSystemEventReceiver().onRecieveSystemEvent(
											SystemEventListener.SystemEvent.NOTIFY_FOREGROUND_APP_RESULT,
											extras);
								}
							});
						}
					}
				}
			} else if (ACTION_TRAY_EVENT.equals(action)) {
				app.getHandler().post(new Runnable() {
					@Override
					public void run() {
						app.getSystemEventReceiver().onRecieveSystemEvent(
								SystemEventListener.SystemEvent.TRAY_EVENT,
								extras);
					}
				});
			} else if (ACTION_CONNECT_STATE.equals(action)) {
				Log.i(TAG, "CONNECT_STATE");

				// Written straight on the receiving thread rather than through the handler; a
				// missing STATE reads as false.
				app.getSystemEventReceiver().mConnectState = extras.getBoolean(ACTION_CONNECT_STATE_STATE);
				ConnectState connectState =app.getSystemEventReceiver()._connectState;

				// Stores the reply and wakes any setAsyncReceiveTrayEvent caller under the same
				// lock it waits on.
				synchronized (connectState) {
					connectState.setAsyncConnectState(extras);
					connectState.notifyAll();
				}
			} else if (ACTION_PANEL_STATE_RESULT.equals(action)) {
				int pres = extras.getInt("PANEL_STATE", -1);
				Log.i(TAG, "NOTIFY_PANEL_STATE:" + pres);

				if (pres != -1) {
					app.getHandler().post(new Runnable() {
						@Override
						public void run() {
							app.getSystemEventReceiver().onRecieveSystemEvent(
									SystemEventListener.SystemEvent.PANEL_STATE_RESULT,
									extras);
						}
					});
				}
			} else if (ACTION_SHUTDOWN_READY.equals(action)) {
				Log.i(TAG, "SHUTDOWN_READY:");
				app.getHandler().post(new Runnable() {
					@Override
					public void run() {
						app.getSystemEventReceiver().onRecieveSystemEvent(
								SystemEventListener.SystemEvent.SHUTDOWN_READY,
								extras);
					}
				});
			} else if (ACTION_GET_SYSCONFIG_RESULT.equals(action)) {
				// Stored before listeners run, so getHddConnect already returns the new value when
				// they are called.
				int hddConnect = extras.getInt("HDD_CONNECT", -1);
				app.getSystemEventReceiver().mHddConnect = hddConnect;
				Log.i(TAG, "GET_SYSCONFIG_RESULT: HDD_CONNECT=" + hddConnect);

				app.getHandler().post(new Runnable() {
					@Override
					public void run() {
						app.getSystemEventReceiver().onRecieveSystemEvent(
								SystemEventListener.SystemEvent.SYSCONFIG_CHANGE,
								extras);
					}
				});

			} else if (ACTION_CONTROLLER_STATE_REQUEST_ONE_WAY_RES.equals(action)) {
				// Passes the original intent, and the forwarded receiver reads its data from
				// intent.getExtras.
				doControllerStateRequestOnwayRes(context, intent);

			} else if (ACTION_CONTROLLER_REBOOTED.equals(action)) {
				Log.i(TAG, "CONTROLLER_REBOOTED");
				app.getHandler().post(new Runnable() {
					@Override
					public void run() {
						app.getSystemEventReceiver().onRecieveSystemEvent(
								SystemEventListener.SystemEvent.CONTROLLER_REBOOTED,
								extras);
					}
				});
			}
		}

		/**
		 * Forwards a one-way controller state response to the stored receiver when the package and
		 * request id match; getAndSet(null) means a duplicate response finds the slot empty and is
		 * dropped.
		 */
		private void doControllerStateRequestOnwayRes(Context context, Intent intent) {
			SimpleCopyApplication app = (SimpleCopyApplication)SimpleCopyApplication.getContext();
			final SystemEventReceiver sys = app.getSystemEventReceiver();
			if (sys.isOwnerControllerStateRequestRes(intent.getExtras())) {
				final BroadcastReceiver receiver =
						app.getSystemEventReceiver().mPowerModeReceiver.getAndSet(null);
				if (receiver != null) {
					receiver.onReceive(context, intent);
				}
			}
		}
	}


	/**
	 * Returns the STATE of the latest CONNECT_STATE broadcast, false before any arrives.
	 */
	public boolean getConnectState(){
		return mConnectState;
	}


	/**
	 * Returns 1 until a sysconfig result arrives, then its HDD_CONNECT value or -1.
	 */
	public int getHddConnect(){
		return mHddConnect;
	}

	/**
	 * Takes the same lock as notifyForegroundAppRes, so the reset cannot land in the middle of an
	 * exchange.
	 */
	public void initializeNotifyForegroundRet() {
		synchronized (mForegroundAppRes) {
			latestret = 0;
		}
	}
}
