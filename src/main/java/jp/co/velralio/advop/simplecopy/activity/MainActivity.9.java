package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import java.util.EnumSet;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog;
import jp.co.velralio.advop.simplecopy.screen.ErrorBlueDialog;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimer;
import jp.co.velralio.advop.ssdk.function.common.impl.ResetTimerEventListener;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

public class MainActivity extends Activity {
	private enum FastbootState {
		BOOTED, LOADED, SLEEPED, WAKEUPED, FOREGROUND_APP, COPY_ST_IDLE,
	}

	private SimpleCopyApplication mApplication;

	private CopyState mCopyState = null;

	private CopyStateMachine mStateMachine;

	/**
	 * Boot milestones reached so far; empty until the first one is added.
	 */
	private Set<FastbootState> mFastbootStates = EnumSet.noneOf(FastbootState.class);
	/**
	 * 0 until the first state is forwarded by setAppState(int, int).
	 */
	private int mLastAppState = 0;
	private int mLastErrMessage = 0;

	static BlueDialog mMenuDialog;

	static BlueDialog mNotifyForegroundAppActErrorMessageDialog = null;
	/**
	 * A result of 0 shows nothing. A null result shows the generic error, and any other value
	 * shows the application-not-usable message. Confirming opens the home screen with
	 * INTENT_REASON set to APPLICATION_START_FAIL and finishes this activity.
	 */
	private void ShowNotifyForegroundAppActErrorMessage(Integer result){
		Log.i("KC:AC:MainAct", "ShowNotifyForegroundAppActErrorMessage:" + ((result == null)?"null":result));
		if(result != null && result == 0) {
			return;
		}
		// The dialog fields are static, so a second call while one is showing adds no dialog and
		// no extra buzzer. A dialog that was dismissed is replaced with a new one.
		if(mNotifyForegroundAppActErrorMessageDialog == null ||
				!mNotifyForegroundAppActErrorMessageDialog.isShowing()) {
			Buzzer.onBuzzer(1);
			mNotifyForegroundAppActErrorMessageDialog =
					new ErrorBlueDialog(this);

			int msg = R.string.txid_cmn_d_009;
			if(result != null) {
				msg = R.string.txid_cmn_d_notuse_application;
			}

			mNotifyForegroundAppActErrorMessageDialog.setMessage(msg);
			mNotifyForegroundAppActErrorMessageDialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(0);
						dialog.cancel();
						mNotifyForegroundAppActErrorMessageDialog = null;
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.putExtra("INTENT_REASON", "APPLICATION_START_FAIL");
						startActivity(intent);
						finish();
					}
				});
			mNotifyForegroundAppActErrorMessageDialog.show();
		}
	}

	static BlueDialog mConnectStateErrorMessageDialog = null;
	private void ShowConnectStateErrorMessage(){
		Log.i("KC:AC:MainAct", "ShowConnectStateErrorMessage");
		if(mConnectStateErrorMessageDialog == null ||
				!mConnectStateErrorMessageDialog.isShowing()) {
			Buzzer.onBuzzer(1);
			mConnectStateErrorMessageDialog =
					new ErrorBlueDialog(this);
			mConnectStateErrorMessageDialog.setMessage(R.string.txid_cmn_d_001);
			mConnectStateErrorMessageDialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(0);
						dialog.cancel();
						mConnectStateErrorMessageDialog = null;
						finish();
					}
				});
			mConnectStateErrorMessageDialog.show();
		}
	}

	static BlueDialog mProhibitSelfCopyMessageDialog = null;
	private void ShowDialogProhibitSelfCopy(){
		Log.i("KC:AC:MainAct", "ShowDialogProhibitSelfCopy");
		if(mProhibitSelfCopyMessageDialog == null ||
				!mProhibitSelfCopyMessageDialog.isShowing()) {
			Buzzer.onBuzzer(1);
			mProhibitSelfCopyMessageDialog =
					new ErrorBlueDialog(this);
			mProhibitSelfCopyMessageDialog.setMessage(R.string.txid_dlg_msg_cpy_prohibit_self_copy);
			mProhibitSelfCopyMessageDialog.setPositiveButton(R.string.txid_dlgbtn_confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Buzzer.onBuzzer(0);
						dialog.cancel();
						mProhibitSelfCopyMessageDialog = null;
						finish();
					}
				});
			mProhibitSelfCopyMessageDialog.show();
		}
	}

	private boolean mForeground = false;
	private boolean mIsTouchable = true;
	private long mTouchLockTime = 0;
	private static long TOUCH_LOCK_TIMEOUT;

	private boolean mTopScreenButtonEnable = false;

	private boolean misShowBlueDialog = false;
	private BlueDialog mShowBlueDialog = null;

	private boolean mProgramLoading = false;

	private class ChangeManualTrayOnLowPower {
		boolean mIsPanelOffOnResume;
		boolean mIsSetPaperOnManualTray;
		PaperTray mSelectedPaperTray;

		public ChangeManualTrayOnLowPower() {
			clear();
		}
		/**
		 * Allowed only when all of these hold, checked in this order, with each failed check
		 * logged. The panel was off on resume, and the manual tray went from empty to loaded since
		 * the snapshot. The selected tray is the one saved in the snapshot, and no job start is
		 * reserved. The manual tray is enabled in the job settings, and the app is in front.
		 */
		public boolean canChange() {
			boolean ret = false;
			if (mIsPanelOffOnResume == false) {
				Log.i("KC:AC:MainAct", "canChange(): mIsPanelOffOnResume is false.");
			} else {
				boolean isSetPaperOnManualTray = mApplication.getMachineStatus().isSetPaperOnManualTray();
				boolean endNoPaper = false;
				if (mIsSetPaperOnManualTray == false && isSetPaperOnManualTray == true) {
					endNoPaper = true;
				}
				if (endNoPaper == false) {
					Log.i("KC:AC:MainAct", "canChange(): mIsSetPaperOnManualTray = " + mIsSetPaperOnManualTray);
					Log.i("KC:AC:MainAct", "canChange(): isSetPaperOnManualTray = " + isSetPaperOnManualTray);
					Log.i("KC:AC:MainAct", "canChange(): endNoPaper is false.");
				} else {
					PaperTray selectedPaperTray = mApplication.getJobSettingHolder().getSelectedPaperTray();
					boolean isSameTray = selectedPaperTray.equals(mSelectedPaperTray);
					if (isSameTray == false) {
						Log.i("KC:AC:MainAct", "canChange(): mSelectedPaperTray = " + mSelectedPaperTray);
						Log.i("KC:AC:MainAct", "canChange(): selectedPaperTray = " + selectedPaperTray);
						Log.i("KC:AC:MainAct", "canChange(): isSameTray is false.");
					} else {
						CopyStateMachine stateMachine = mApplication.getStateMachine();
						CopyStateMachine.State aplState = stateMachine.getAplState();
						boolean isReserved = CopyStateMachine.State.RESERVED_JOB_START.equals(aplState);
						if (isReserved) {
							Log.i("KC:AC:MainAct", "canChange(): isReserved is true.");
						} else {
							boolean isEnabled = mApplication.getJobSettingHolder().isEnabled(PaperTray.MANUAL);
							if (isEnabled == false) {
								Log.i("KC:AC:MainAct", "canChange(): isEnabled is false.");
							} else {
								boolean isFront = mApplication.chkApliStatus(1);
								if (isFront == false) {
									Log.i("KC:AC:MainAct", "canChange(): isFront is false.");
								} else {
									ret = true;
								}
							}
						}
					}
				}
			}
			return ret;
		}
		/**
		 * Resets the snapshot. TRAY1 stands for no saved selection, so canChange only passes while
		 * TRAY1 is still selected until setSelectedPaperTray is called.
		 */
		public void clear() {
			mIsPanelOffOnResume     = false;
			mIsSetPaperOnManualTray = false;
			mSelectedPaperTray      = PaperTray.TRAY1;
		}
		public boolean isPanelOffOnResume() {
			return mIsPanelOffOnResume;
		}
		public void setIsPanelOffOnResume(boolean value) {
			mIsPanelOffOnResume = value;
		}
		public void setIsSetPaperOnManualTray(boolean value) {
			mIsSetPaperOnManualTray = value;
		}
		public void setSelectedPaperTray(PaperTray value) {
			mSelectedPaperTray = value;
		}
	}

	/**
	 * Fast boot is refused while authentication is required, and also until the LOADED milestone
	 * has been recorded.
	 */
	private boolean isPossibleFastboot(){
		boolean ret = false;
		boolean CHKON_FLG = mApplication.getConfigurationDataHolder().getAuthenticationRequired();
		if(CHKON_FLG){
			Log.i("KC:AC:MainAct", "NotFastboot CHKON_FLG:"+CHKON_FLG);
			ret = false;
		}else if(!mFastbootStates.contains(FastbootState.LOADED)){
			Log.i("KC:AC:MainAct", "NotFastboot State.NotLOADED");
			ret = false;
		}else{
			ret = true;
		}
		return ret;
	}

	public class OpenedAuthRestrict{
		final CaseAuthRestrict CASE_DEFAULT = CaseAuthRestrict.CASE_NO_RESTRICTION;
		final String COLOR_DEFAULT = null;
		final String PAPERSIZE_DEFAULT = null;
		boolean mIsClosed;
		CaseAuthRestrict mCaseAuthRestrict;
		String mPrintColor;
		String mPaperSize;
		/**
		 * clear() leaves mIsClosed untouched, so the constructor sets it separately; later clear()
		 * calls keep the closed flag.
		 */
		public OpenedAuthRestrict() {
			clear();
			mIsClosed = false;
		}
		/**
		 * This overloads rather than overrides Object.equals, so collections and Object.equals
		 * calls do not use it.
		 */
		public boolean equals(CaseAuthRestrict caseAuthRestrict, String printColor, String paperSize) {
			boolean ret = false;
			if (caseAuthRestrict == mCaseAuthRestrict) {
				if (mPrintColor != null) {
					if (printColor == mPrintColor) {
						if (mPaperSize == null || mPaperSize == paperSize) {
							ret = true;
						}
					}
				}
			}
			return ret;
		}
		public void set(CaseAuthRestrict caseAuthRestrict) {
			mCaseAuthRestrict = caseAuthRestrict;
		}
		public void set(String printColor) {
			mPrintColor = printColor;
		}
		public void setPaperSize(String paperSize) {
			mPaperSize = paperSize;
		}
		public void setClosed(boolean flag) {
			mIsClosed = flag;
		}
		public boolean isClosed() {
			return mIsClosed;
		}
		public void clear() {
			mCaseAuthRestrict = CASE_DEFAULT;
			mPrintColor       = COLOR_DEFAULT;
			mPaperSize        = PAPERSIZE_DEFAULT;
		}
	}
	public enum CaseAuthRestrict {
		CASE_NO_RESTRICTION,
		CASE_INPUT_USER_CODE,
		CASE_INPUT_USER_CODE_FUNC,
		CASE_USER_CODE_INCORRECT,
		CASE_RESTRICT_DEVICE,
		CASE_RESTRICT_DEVICE_SELECT,
		CASE_KEY_COUNTER,
		CASE_KEY_COUNTER_FUNC,
		CASE_KEY_CARD,
		CASE_KEY_CARD_FUNC,
		CASE_COIN_BOX,
		CASE_COIN_BOX_FUNC,
		CASE_COIN_BOX_TRAY,
		CASE_COIN_BOX_TRAY_FUNC,
		CASE_ID_CERTIFICATION,
		PERSONAL_AUTHENTICATION,
	}

	public enum MessageType {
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
		TRAY_ERROR,
	}

	private void showErrorLoadProgram() {
		Log.i("KC:AC:MainAct", "Show load program error");
		Buzzer.onBuzzer(1);

		final BlueDialog dialog = new BlueDialog(this);
		dialog.setMessage(R.string.txid_cmn_d_call_program_cannt_add_some_settings);
		dialog.setPositiveButton(R.string.txid_cmn_b_007,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					Buzzer.onBuzzer(0);
					dialog.cancel();
				}
			});
		dialog.show();
	}

	private void showFatalErrorLoadProgram() {
		Log.i("KC:AC:MainAct", "Show fatal load program error");
		final BlueDialog dialog = new BlueDialog(this);
		dialog.setMessage(R.string.txid_cmn_d_009);
		dialog.setPositiveButton(R.string.txid_cmn_b_007,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					Buzzer.onBuzzer(0);
					dialog.cancel();
				}
			});
		dialog.show();
	}

	private void showErrorLoadHistory() {
		Log.i("KC:AC:MainAct", "Show load history error");
		Buzzer.onBuzzer(1);

		final BlueDialog dialog = new BlueDialog(this);
		dialog.setMessage(R.string.txid_cmn_d_call_history_cannt_add_some_settings);
		dialog.setPositiveButton(R.string.txid_cmn_b_007,
			new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Buzzer.onBuzzer(0);
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * A finished defacto job is cancelled first, and that skips the state check. Otherwise the
	 * state machine must be IDLE, FASTBOOT or INITIAL. The program number must be positive. On
	 * success the root view is shown when another screen is on top.
	 */
	private boolean isEnableLoadProgram(int progNo) {
		boolean result = false;
		CopyStateMachine stateMachine = mApplication.getStateMachine();
		CopyStateMachine.State state = stateMachine.getAplState();
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		boolean isDefactoJobEnd = jobSetting.isDefactoJobEnd();
		if (isDefactoJobEnd) {
			cancelDefactoJob();
		} else if (!CopyStateMachine.State.IDLE.equals(state) && !CopyStateMachine.State.FASTBOOT.equals(state)
			&& !CopyStateMachine.State.INITIAL.equals(state)) {
			Log.i("KC:AC:MainAct", "Disable load program, not idle "+mCopyState);
			return result;
		}
		if (progNo <= 0) {
			Log.i("KC:AC:MainAct", "Disable load program, invalid progNo" + progNo);
			return result;
		}
		if(!isTopScreen()){
			showRootView();
		}
		result = true;
		return result;
	}

	/**
	 * Same rules as isEnableLoadProgram, but the state check uses the last reported CopyState
	 * (only IDLE passes). A null job data string is refused.
	 */
	private boolean isEnableLoadHisotry(String jobData) {
		boolean result = false;
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		boolean isDefactoJobEnd = jobSetting.isDefactoJobEnd();
		if (isDefactoJobEnd) {
			cancelDefactoJob();
		} else if (mCopyState != CopyState.IDLE) {
			Log.i("KC:AC:MainAct", "Disable load history, not idle "+mCopyState);
			return result;
		}
		if (jobData == null) {
			Log.i("KC:AC:MainAct", "Disable load history, invalid job data" + jobData);
			return result;
		}
		if(!isTopScreen()){
			showRootView();
		}
		result = true;
		return result;
	}

	/**
	 * Uses 1 as the default reset reason.
	 */
	private void resetSetting() {
		final int defaultShutdown = 1;
		resetSetting(defaultShutdown);
	}

	/**
	 * The job is cancelled before the settings are reset, so no running job keeps the old values.
	 * The defaults are then reloaded from the "userDefault" preferences. The broadcast goes last,
	 * so receivers read the already reset settings. The shutdown value travels as the RESET_REASON
	 * extra.
	 */
	private void resetSetting(int shutdown) {
		Log.i("KC:AC:MainAct", "resetSetting: " + shutdown);
		final CopyStateMachine stateMachine = mApplication.getStateMachine();
		stateMachine.procCopyEvent(CopyStateMachine.CopyEvent.REQUEST_JOB_CANCEL);
		setProgramLoading(false);
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		jobSetting.reset();
		final SharedPreferences pref = this.getSharedPreferences("userDefault", MODE_PRIVATE);
		jobSetting.loadDefaultSettingsFromPreferences(pref);
		AuthEventReceiver.reqCancelOneshotAuth();
		showRootView();

		// Closes any activity this one started with request code 9000.
		finishActivity(9000);

		if(mMenuDialog != null) {
			mMenuDialog.cancel();
			mMenuDialog = null;
		}
		update(mApplication.getAuthSettingDataHolder());
		updateMessage(mApplication.getAuthSettingDataHolder());

		Intent intent = new Intent(SimpleCopyApplication.InternalAction.UPDATE_JOB_SETTING);
		intent.putExtra("RESET_REASON", shutdown);
		sendBroadcast(intent);
	}

	/**
	 * The lock time is taken from SystemClock.uptimeMillis(), so time in deep sleep does not count
	 * toward the timeout.
	 */
	public void setTouchable(boolean isEnable) {
		Log.i("KC:AC:MainAct", "setTouchable:"+isEnable);
		mIsTouchable = isEnable;
		if (!isEnable) {
			mTouchLockTime = SystemClock.uptimeMillis();
		} else {
			mTouchLockTime = 0;
		}
	}

	/**
	 * Fail-safe so a missed setTouchable(true) cannot lock the panel for good. Once
	 * TOUCH_LOCK_TIMEOUT ms of uptime have passed since the lock, touch is re-enabled here. For
	 * example, with a lock at 10000 ms and a 3000 ms timeout, this returns true again after 13000
	 * ms.
	 */
	public boolean isTouchable() {
		if (!mIsTouchable) {
			long current = SystemClock.uptimeMillis();
			if (current > (mTouchLockTime + TOUCH_LOCK_TIMEOUT)) {
				Log.i("KC:AC:MainAct", "Fail safe: unlock touch");
				mIsTouchable = true;
			}
		}

		return mIsTouchable;
	}

	public void setTopScreenButtonEnable(boolean isButtonEnable) {
		Log.i("KC:AC:MainAct", "setTopScreenButtonEnable = " + isButtonEnable);
		mTopScreenButtonEnable = isButtonEnable;
	}

	public boolean isTopScreenButtonEnable() {
		return mTopScreenButtonEnable;
	}

	public void setProgramLoading(boolean isLoading) {
		mProgramLoading = isLoading;
	}

	public boolean getProgramLoading() {
		return mProgramLoading;
	}

	public void showFatalError() {
		Log.i("KC:AC:MainAct", "Show fatal error");
		Buzzer.onBuzzer(1);

		final BlueDialog dialog = new ErrorBlueDialog(this);
		dialog.setMessage(R.string.txid_cmn_d_009);
		dialog.setPositiveButton(R.string.txid_cmn_b_007,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					Buzzer.onBuzzer(0);
					dialog.cancel();
					finish();
				}
			});
		dialog.show();
	}

	public void setShowBlueDialog(boolean isshow, BlueDialog dialog) {
		misShowBlueDialog = isshow;
		mShowBlueDialog = dialog;
	}

	private void showProgressDialog() {
		if (mShowBlueDialog != null) {
			Log.i("KC:AC:MainAct", "Show progress dialog");
			mShowBlueDialog.showProgress(true);
		}
	}

	private void closeProgressDialog() {
		if (mShowBlueDialog != null) {
			Log.i("KC:AC:MainAct", "Close progress dialog");
			mShowBlueDialog.showProgress(false);
		}
	}

	/**
	 * The delay is in milliseconds on the application handler. mShowBlueDialog is read when the
	 * task runs, not when it is posted.
	 */
	private void closeProgressDialog(int delay) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				closeProgressDialog();
			}
		};
		mApplication.getHandler().postDelayed(task, delay);
	}

	/**
	 * Two sources can hold the app in an error state: bit 0x1 for APP_STATUS and bit 0x2 for every
	 * other message type. An error sets its bit and is reported at once. STAT_NORMAL clears only
	 * its own bit and is reported only when no bit is left. For example, an APP_STATUS error and
	 * then a job error give 0x3. Clearing APP_STATUS leaves 0x2, so normal is not reported until
	 * the other source clears too.
	 */
	public void setAppState(int stat, int errMessage, MessageType type) {
		final boolean canSet = canSetAppState(stat);
		if (canSet) {
			if (stat == SmartSDKApplication.STAT_NORMAL) {
				if (type.equals(MessageType.APP_STATUS)) {
					setAppSource &= ~0x1;
				} else {
					setAppSource &= ~0x2;
				}
				if (setAppSource == 0) {
					setAppState(stat, errMessage);
				}
			} else {
				if (type.equals(MessageType.APP_STATUS)) {
					setAppSource |= 0x1;
				} else {
					setAppSource |= 0x2;
				}
				setAppState(stat, errMessage);
			}
		}
	}
	/**
	 * STAT_NORMAL is always allowed. A non-normal state is refused when there is no job and the
	 * copy state is not IDLE or the app is not in front.
	 */
	private boolean canSetAppState(int stat) {
		boolean ret = true;
		if (stat != SmartSDKApplication.STAT_NORMAL) {
			if (!mStateMachine.hasJob()) {
				if (mCopyState != CopyState.IDLE) {
					ret = false;
				} else {
					boolean isFront = mApplication.chkApliStatus(1);
					if (isFront == false) {
						ret = false;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * This forwards to the application only when both the state and the message id differ from the
	 * last ones sent, and then records both. A message id of 0 sends the literal "message" instead
	 * of a resource string.
	 */
	private void setAppState(int stat, int errMessage) {
		String msg = "message";
		if (stat != mLastAppState && errMessage != mLastErrMessage) {
			mLastAppState = stat;
			mLastErrMessage = errMessage;
			if (errMessage != 0) {
				msg = getResources().getString(errMessage);
			}
			mApplication.setAppStat(getComponentName().getClassName(),
					stat, msg);
		}
	}

	/**
	 * Bitmask of the sources holding a non-normal state; see setAppState(int, int, MessageType).
	 */
	private int setAppSource = 0;
	
	class ResetTimerEventListenerImpl implements ResetTimerEventListener {
		@Override
		public void onResetTimerEvent(String event) {
			AutoResetTimer resetTimer = mApplication.getAutoResetTimer();
			if ("counting".equals(event)) {
				if (mForeground ||
						resetTimer.getStopReason(AutoResetTimer.ResetStopReason.RESET_TIMER_EVENT)) {
					// Restart Auto reset timer
					Log.i("KC:AC:MainAct", "onResetTimerEvent: Auto reset timer restart");
					resetTimer.startTimer(AutoResetTimer.ResetStopReason.RESET_TIMER_EVENT);
				}
			} else if ("not_counting".equals(event)) {
				// Stop Auto reset timer
				Log.i("KC:AC:MainAct", "onResetTimerEvent: Auto reset timer stop");
				resetTimer.stopTimer(AutoResetTimer.ResetStopReason.RESET_TIMER_EVENT);
			}
		}
	}
}
