package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog;
import jp.co.velralio.advop.simplecopy.screen.DropMessage;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimerEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.ConfigChangeEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.ResetJobSettingEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.ResetTimerEventReceiver;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyServiceAttributeListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;

public class MainActivity extends Activity {
	/** Smart SDK application */
	private SimpleCopyApplication mApplication = null;
	/** Auto reset timer event listener */
	private AutoResetTimerEventListener mAutoResetTimerListener;
	/** Copy service attribute listener */
	private CopyServiceAttributeListener mCopyServiceAttrListener;

	/** Foreground app error message dialog */
	static BlueDialog mNotifyForegroundAppActErrorMessageDialog;

	/** Auth event listener*/
	private AuthEventListener mAuthEventListener;

	/** Reset timer receiver for ACTION_RESETTIMER */
	private ResetTimerEventReceiver mResetTimerEventReceiver;

	/** Reset job setting receiver */
	private ResetJobSettingEventReceiver mResetJobSettingEventReceiver;

	private CopyServiceInitTask mCopyServiceInitTask;

	/** Service reload reserved */
	private boolean mIsServiceReloadReseved = false;

	/** Task for service reload */
	private ServiceReloadTask mServiceReloadTask = null;

	/** Task for getting error dialog */
	private GetErrorDialogTask mGetErrorDialogTask = null;

	CopyGetRestrictTask mCopyGetRestrictTask = null;
	CopyRegtRestrictTask mCopyRegtRestrictTask = null;

	/** View stack */
	private Stack<ViewContainer> mViewStack = new Stack<ViewContainer>();

	/** Message view list */
	private Map<MessageType, ViewContainer> mMessageView = new EnumMap<MessageType, ViewContainer>(MessageType.class);

	private Map<MessageType, ViewContainer> mMessageBack = null;

	/** Message view type */
	public enum MessageType {
		/**
		 * Declaration order matters: dispatchBackKey checks types in this order, and onResume
		 * replays saved messages in this order.
		 */
		SMART_SDK_VERSION_ERROR,
		CONNECT_ERROR,
		JOB_STOP_ONESHOT,
		JOB_STOP,
		CERTIFICATION_ERROR,
		AUTH_CERTIFICATION_ERROR,
		JOB_EXCEPTION,
		JOB_STATUS,
		STAPLE_OVER,
		APP_STATUS,
		LEGACY_SCREEN,
		NOT_MANUAL_PAPER_SIZE,
		UNAUTH_COPY_WARN,
		TRAY_ERROR
	}

	/** CopyState */
	private CopyState mCopyState;

	private CopyStateMachine mStateMachine;

	/** Receiver */
	private BroadcastReceiver mReceiver;

	private ChangeManualTrayOnLowPower mChangeManualTrayOnLowPower = new ChangeManualTrayOnLowPower();

	/**
	 * Whether resume is from certification error message.
	 */
	private boolean mIsCertificationResume = false;
	private boolean mConnected = false;

	private boolean mIsFinish = false;

	BlueDialog mResetMessageDialog = null;
	Runnable mHideResetMessageDialogTask = null;

	private ConfigChangeEventReceiver mConfigChangeEventReceiver;

	private boolean mPanelStateOffFlag = false;

	/*
	* mBootParams holds Intent.getExtras() on the onNewIntent() process, and onResume
	* checks this info.
	*/
	private Bundle mBootParams;
	private boolean mForceRunServiceInit = false;
	private boolean mIsCallAuthStatNotified = false;

	AlertDialogContainer mAlertDialogContainer = null;

	private AsyncTask<Void, Void, Boolean> mExecuteJobWatchTask = null;


	private AsyncTask<Void, Void, Integer> mReqNotifyForegroundAppActTask = null;
	static BlueDialog mConnectStateErrorMessageDialog;
	/** "self copy is prohibited" error message dialog */
	static BlueDialog mProhibitSelfCopyMessageDialog;

	/** Fastboot event type */
	private enum FastbootEvent {
		BOOT_COMPLETE,
		REQUEST_SLEEP,
		REQUEST_WAKEUP,
		START_RELOAD,
		END_RELOAD,
		GET_FOREGROUND_APP,
		COPY_ST_IDLE,
		DISCONNECTED
	}

	/** {@inheritDoc} */
	@Override
	protected void onResume() {
		Log.i("KC:AC:MainAct", "onResume");
		super.onResume();

		mIsCertificationResume = isCertificationMessage();

		setTouchable(true);

		mApplication.getSystemEventReceiver().reqPowerModeAct();

		if (mApplication.chkApliStatus(1) == false) {
			Log.i("KC:AC:MainAct", "SimpleCopy is Top");
			mApplication.setApliStatus(1, true);
			mApplication.sendNotifyLaunch();
			mApplication.sendHelpInfoAppStart();
		}
		mApplication.setNotifyLaunchFlag(true);

		// Foreground notification is requested only after the state machine has left INITIAL and
		// the service is connected.
		if (!(CopyStateMachine.State.INITIAL.equals(mStateMachine.getAplState())) &&
				mConnected == true) {
			if (mPanelStateOffFlag) {	// panel off > on
				Log.i("KC:AC:MainAct", "Panel off\u2192on :onResume()");

				if (mBootParams != null && mBootParams.containsKey("PROGRAM_NO")) {
					int progNo = mBootParams.getInt("PROGRAM_NO", 0);
					Bundle params = new Bundle();
					params.putInt("PROGRAM_NO", progNo);
					if (mGetErrorDialogTask != null) {
						Log.i("KC:AC:MainAct", "GetErrorDialogTask Cancel");
						// cancel(false) does not interrupt the running task, but onPostExecute of
						// a cancelled AsyncTask is not called, so only the new task's result is
						// used.
						mGetErrorDialogTask.cancel(false);
					}
					Log.i("KC:AC:MainAct", "new GetErrorDialogTask");
					mGetErrorDialogTask = new GetErrorDialogTask();

					mGetErrorDialogTask.execute(params);
				}
				mPanelStateOffFlag = false;
			}
			// put forward a notifyForegroundAppAct request.
			mReqNotifyForegroundAppActTask = new AsyncTask<Void, Void, Integer>() {
				@Override
				protected Integer doInBackground(Void... arg0) {
					Integer result = -1;

					try {
						// Polls at most 100 times with 100 ms between calls, so about 10 s at
						// most. The 100th call's result is returned even if it is still -1, 1 or
						// 2. Cancellation or interruption returns -1.
						for (int i = 0; isCancelled() != true; ) {
							result = mApplication.getSystemEventReceiver().notifyForegroundAppRes();
							if (++i >= 100) {
								return result;
							}
							// -1, 1 and 2 are retried; any other result is final
							if (result == null || (result != -1 && result != 1 && result != 2)) {
								return result;
							}
							Thread.sleep(100);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return -1;
				}

				@Override
				protected void onPostExecute(Integer result) {
					Log.i("KC:AC:MainAct", "reqNotifyForegroundAppActTask:" + (result == null ? "null" : result));
					super.onPostExecute(result);
					if (isCancelled()) {
						Log.i("KC:AC:MainAct", "reqNotifyForegroundAppActTask's onPostExecute() is cancelled.");
					} else if (result != null && (result == 0 || result == -4)) {
						if (result == 0) {
							mApplication.requestDispInfo(true);
							restartLegacyScreen();
							if (mIsCallAuthStatNotified) {
								mIsCallAuthStatNotified = false;
							}
							boolean isFastboot = mApplication.getJobSettingHolder().isFastboot();
							if (!isFastboot) {
								callAuthRestrict(true);
							}
						} else if (result == -4) {
							if (mCopyGetRestrictTask != null) {
								Log.i("KC:AC:MainAct", "CopyGetRestrictTask Cancel");
								mCopyGetRestrictTask.cancel(false);
								mCopyGetRestrictTask = null;
							}
							if (mGetErrorDialogTask != null) {
								Log.i("KC:AC:MainAct", "GetErrorDialogTask Cancel");
								mGetErrorDialogTask.cancel(false);
							}
							boolean authenticationRequired = mApplication.getConfigurationDataHolder().getAuthenticationRequired();
							if (authenticationRequired == true) {
								mForceRunServiceInit = true;
							}
							closeProgressDialog();
						}
						procFastbootEvent(FastbootEvent.GET_FOREGROUND_APP);
						mReqNotifyForegroundAppActTask = null;
					} else {
						if (mStateMachine.getAplState().equals(CopyStateMachine.State.RESERVED_JOB_START)) {
							mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.REQUEST_JOB_CANCEL);
						}
						ShowNotifyForegroundAppActErrorMessage(result);
						closeProgressDialog();
					}
				}
			};
			mReqNotifyForegroundAppActTask.execute();
			closeProgressDialog(5000);
		}

		// The app state is IDLE but the copy job is still PROCESSING or STOPPED, so the user is
		// offered the exit dialog.
		if (CopyStateMachine.State.IDLE.equals(mStateMachine.getAplState())
				&& !isJobFinishing()) {
			if (CopyState.PROCESSING.equals(mCopyState) || CopyState.STOPPED.equals(mCopyState)) {
				showExecuteJobExitAppDialog();
			}
		}
		if (mBootParams != null && mBootParams.containsKey("jobSetting")) {
			JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
			String jobSettingXML = mBootParams.getString("jobSetting");
			jobSetting.loadJobSetting(jobSettingXML);
			setProgramLoading(true);
			// The key is removed so a later onResume with the same mBootParams does not load the
			// job setting again.
			mBootParams.remove("jobSetting");
		}
		if (CopyState.IDLE.equals(mCopyState)) {
			update(mApplication.getAuthSettingDataHolder());
			updateMessage(mApplication.getAuthSettingDataHolder());
		}
		if (mMessageBack != null) {
			Map<MessageType, ViewContainer> back = mMessageBack;
			// The field is cleared before the replay, and messages come back in MessageType
			// declaration order.
			mMessageBack = null;
			for (MessageType i : MessageType.values()) {
				if (back.containsKey(i)) {
					startMessageView(i, back.get(i));
				}
			}
		}

		/** init screen */
		boolean isLoad = false;
		if (mBootParams != null) {
			// Program load takes precedence; history is tried only if program load returns false.
			// Either one skips the wait dialog and the forced reinit below.
			isLoad = loadProgramFast(mBootParams);
			if (!isLoad) {
				isLoad = loadHistoryFast(mBootParams);
			}
		}

		if (!isLoad) {
			if (mConnected == false && !isPossibleFastboot()) {
				mApplication.getStateMachine().showPleaseWaitDialog();
			}
			if (mForceRunServiceInit) {
				// The flag is consumed even if no reinit happens. Reinit starts only after the
				// previous init task has FINISHED, and any reserved reload is dropped first.
				mForceRunServiceInit = false;
				if (mCopyServiceInitTask != null && mCopyServiceInitTask.getStatus() == AsyncTask.Status.FINISHED) {
					if (mServiceReloadTask != null) {
						mServiceReloadTask.cancel(false);
					}
					mIsServiceReloadReseved = false;
					mApplication.getStateMachine().procCopyEvent(CopyStateMachine.CopyEvent.ACTIVITY_RESTART);
					mApplication.getStateMachine().showPleaseWaitDialog();
					mCopyServiceInitTask = new CopyServiceInitTask();
					mCopyServiceInitTask.execute();
				}
			}
			JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
			if (isPossibleFastboot() && jobSetting.isFastboot()) {
				Log.i("KC:AC:MainAct", "Animation off, fastboot");
				// Zero resources turn off the transition animation for this resume.
				overridePendingTransition(0, 0);
			}
		}
		// when panel status on another life cycle save flag.
		int panelState = mApplication.getPanelState();
		if (panelState > 0) {
			mChangeManualTrayOnLowPower.setIsPanelOffOnResume(true);
		}

		Log.i("KC:AC:MainAct", "onResume end");
	}

	/**
	 * Shows only the saved LEGACY_SCREEN message and removes it from mMessageBack, so the replay
	 * in onResume does not show it twice.
	 */
	private void restoreLegacyMessageBack() {
		Map<MessageType, ViewContainer> back = mMessageBack;
		if (back != null) {
			if (back.containsKey(MessageType.LEGACY_SCREEN)) {
				ViewContainer container = back.get(MessageType.LEGACY_SCREEN);
				startMessageView(MessageType.LEGACY_SCREEN, container);
				back.remove(MessageType.LEGACY_SCREEN);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("KC:AC:MainAct", "onNewIntent:" + intent);
		super.onNewIntent(intent);

		/** init screen */
		mBootParams = intent.getExtras();
		if (mBootParams != null) {
			if (mBootParams.containsKey("START_REASON") || mBootParams.containsKey("DO_NOT_COUNT_UP")) {
				Log.i("KC:AC:MainAct", "onNewIntent Extras:" + mBootParams);
				String startReason = mBootParams.getString("START_REASON");
				// Missing keys give a null reason and false, so an intent with only one of the two
				// keys is still handled.
				boolean doNotCountUp = mBootParams.getBoolean("DO_NOT_COUNT_UP");
				if ("STATE_INFO".equals(startReason) ||
						"HIDE_ALERT_DIALOG".equals(startReason) ||
						doNotCountUp) {
					// This holds only until the next onResume, which sets the flag back to true.
					mApplication.setNotifyLaunchFlag(false);
				}
			}
		}
		if (CopyState.IDLE.equals(mCopyState)) {
			startScreen();
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onDestroy() {
		Log.i("KC:AC:MainAct", "onDestroy()");

		mApplication.getAutoResetTimer().removeAutoResetTimerEventListener(mAutoResetTimerListener);
		mApplication.getCopyService().removeCopyServiceAttributeListener(mCopyServiceAttrListener);

		mApplication.getSystemEventReceiver().removeEventListener(mSystemEventListener);
		mApplication.getAuthEventReceiver().removeEventListener(mAuthEventListener);
		FunctionMessageDispatcher.getInstance().removeConnectListener();

		mApplication.getSystemEventReceiver().receiveTrayEvent(false);

		((CopyServiceAttributeListenerImpl) mCopyServiceAttrListener).deinit();
		// cancel(false) does not stop the rest threads, so each one is cancelled on its own.
		if (mCopyServiceInitTask != null) {
			mCopyServiceInitTask.cancel(false);
			CopyRestThread copyRestThread = mCopyServiceInitTask.mCopyRestThread;
			if (copyRestThread != null) {
				copyRestThread.cancel();
			}
			SystemRestThread systemRestThread = mCopyServiceInitTask.mSystemRestThread;
			if (systemRestThread != null) {
				systemRestThread.cancel();
			}
			mCopyServiceInitTask = null;
		}
		if (mServiceReloadTask != null) {
			mServiceReloadTask.cancel(false);
			mServiceReloadTask = null;
		}
		if (mCopyGetRestrictTask != null) {
			mCopyGetRestrictTask.cancel(false);
			mCopyGetRestrictTask = null;
		}
		if (mCopyRegtRestrictTask != null) {
			mCopyRegtRestrictTask.cancel(false);
			mCopyRegtRestrictTask = null;
		}
		if (mExecuteJobWatchTask != null) {
			mExecuteJobWatchTask.cancel(false);
			mExecuteJobWatchTask = null;
		}
		mApplication.getMachineStatus().deinit();
		mApplication.getPrintPreparation().deinit();
		mApplication.init(false);

		DropMessage.dismiss(this);
		closeAllView();

		// These dialogs are static, so they are dismissed and cleared here to avoid holding a
		// dismissed dialog across activity instances.
		if (mNotifyForegroundAppActErrorMessageDialog != null) {
			if (mNotifyForegroundAppActErrorMessageDialog.isShowing()) {
				mNotifyForegroundAppActErrorMessageDialog.dismiss();
			}
			mNotifyForegroundAppActErrorMessageDialog = null;
		}

		if (mConnectStateErrorMessageDialog != null) {
			if (mConnectStateErrorMessageDialog.isShowing()) {
				mConnectStateErrorMessageDialog.dismiss();
			}
			mConnectStateErrorMessageDialog = null;
		}

		if (mProhibitSelfCopyMessageDialog != null) {
			if (mProhibitSelfCopyMessageDialog.isShowing()) mProhibitSelfCopyMessageDialog.dismiss();
			mProhibitSelfCopyMessageDialog = null;
		}

		// The pending hide callback is removed before the dialog is dismissed, so it cannot run
		// after destroy.
		if (mHideResetMessageDialogTask != null) {
			mApplication.getHandler().removeCallbacks(mHideResetMessageDialogTask);
			mHideResetMessageDialogTask = null;
		}
		if (mResetMessageDialog != null) {
			if (mResetMessageDialog.isShowing()) mResetMessageDialog.dismiss();
			mResetMessageDialog = null;
		}
		unregisterReceiver(mReceiver);

		if ( mResetJobSettingEventReceiver != null ) {
			mResetJobSettingEventReceiver.endReceiver();
		}
		if ( mResetTimerEventReceiver != null ) {
			mResetTimerEventReceiver.endReceiver();
		}
		if ( mAlertDialogContainer != null ) {
			mAlertDialogContainer.setContext(null);
		}
		if ( mConfigChangeEventReceiver != null ) {
			mConfigChangeEventReceiver.endReceiver();
			mConfigChangeEventReceiver = null;
		}
		super.onDestroy();
	}

	/** {@inheritDoc} */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The stored request code is reset to 0 for every result, whatever requestCode came back.
		mApplication.setActivityRequestCode(0);
	}

	/** {@inheritDoc} */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any key, even one consumed later, closes the staple-over message, restarts the auto
		// reset timer and requests print preparation.
		closeStapleOverMessage();

		mApplication.getAutoResetTimer().startTimer();
		mApplication.getPrintPreparation().request();

		// The top view gets the first chance at a key. If it consumes the key, the MENU handling
		// and the key blocking below are skipped.
		if (mViewStack.isEmpty() == false) {
			ViewContainer src = mViewStack.peek();
			if (src instanceof ClickTenkeyListener) {
				ClickTenkeyListener listener = (ClickTenkeyListener) src;
				if (listener.onClickTenkey(event)) {
					return true;
				}
			}
		}

		boolean dispatch = false;

		switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_MENU: {
						boolean longPress = mApplication.getConfigurationDataHolder().isUpdatedUserCustomize();
						// With both conditions met, the key is not consumed: after the defacto job
						// is cancelled, the event goes on to the second switch and the normal
						// dispatch. Otherwise the error buzzer sounds and MENU is swallowed.
						if ( isProgramActivityOpenable() && longPress ) {
							Buzzer.play( 0 );
							cancelDefactoJob();
							break;
						} else {
							Buzzer.play( 1 );
						}
						return true;
					}
					default:
						break;
				}
				break;
			default:
				break;
		}

		// these keys are consumed without being dispatched
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_PAGE_UP:
			case KeyEvent.KEYCODE_PAGE_DOWN:
			case KeyEvent.KEYCODE_ESCAPE:
			case KeyEvent.KEYCODE_FORWARD_DEL:
			case KeyEvent.KEYCODE_MOVE_HOME:
			case KeyEvent.KEYCODE_MOVE_END:
			case KeyEvent.KEYCODE_INSERT:
			case KeyEvent.KEYCODE_NUM_LOCK:
			case KeyEvent.KEYCODE_NUMPAD_ENTER:
				dispatch = true;
				break;
			default:
				break;
		}

		return dispatch ? true : super.dispatchKeyEvent(event);
	}

	/**
	 * cancel defacto job
	 */
	private void cancelDefactoJob() {
		JobSettingDataHolder holder = mApplication.getJobSettingHolder();

		boolean isDefactoJobEnd = holder.isDefactoJobEnd();

		// The flag is cleared before the job is cancelled, so a repeated MENU press does not
		// cancel twice.
		if (isDefactoJobEnd) {
			Log.i("KC:AC:MainAct", "cancel defacto job.");
			holder.setDefactoJobEnd(false);
			CopyStateMachine machine = mApplication.getStateMachine();
			machine.cancelCopyJobTask();
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onBackPressed() {
		// super.onBackPressed() is never called, so back never finishes the activity. An unhandled
		// back only sounds the buzzer.
		if (dispatchBackKey() == false) {
			Buzzer.onBuzzer(1);
		}
	}

	private boolean dispatchBackKey() {
		if (mApplication.getConfigurationDataHolder().getEnableBackKey() == false) {
			Log.i("KC:AC:MainAct", "Disable back key. by setting");
			return false;
		}

		// Use order of declaration.
		for (MessageType type : MessageType.values()) {
			// Any displayed message blocks back. Declaration order only affects which type is
			// logged.
			if (mMessageView.containsKey(type)) {
				Log.i("KC:AC:MainAct", "Disable back key. now display message:" + type);
				return false;
			}
		}
		if (mViewStack.isEmpty() == false) {
			ViewContainer src = mViewStack.peek();
			if (src instanceof ClickBackListener) {
				ClickBackListener listener = (ClickBackListener) src;
				if (listener.onClickBack()) {
					return true;
				}
			}
		}
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		closeStapleOverMessage();

		// While untouchable, touches are consumed without restarting the timer, but the
		// staple-over message is still closed.
		if (isTouchable() == false) {
			return true;
		}

		// Only DOWN, UP and MOVE restart the auto reset timer, and only DOWN requests print
		// preparation. Pointer actions carry index bits and do not match.
		List<Integer> events = Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE);
		if (events.contains(ev.getAction())) {
			mApplication.getAutoResetTimer().startTimer();
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mApplication.getPrintPreparation().request();
		}
		return super.dispatchTouchEvent(ev);
	}

	/** finish activity. */
	@Override
	public void finish() {
		Log.i("KC:AC:MainAct", "finish()");

		super.finish();

		// Set after super.finish(), so code running inside finish() still sees false.
		mIsFinish = true;
	}
}
