package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import java.util.HashMap;
import java.util.List;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog;
import jp.co.velralio.advop.simplecopy.screen.TopScreen;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;

public class MainActivity extends Activity {

	private CopyStateMachine mStateMachine;
	private SimpleCopyApplication mApplication;
	private AuthSettingDataHolder mAuthSettingDataHolder;
	
	private CopyState mCopyState;
	private Bundle mBootParams;

	CopyGetRestrictTask mCopyGetRestrictTask = null;
	CopyRegtRestrictTask mCopyRegtRestrictTask = null;

	public BlueDialog mAuthRestrictDialog = null;

	private BlueDialog mExecuteJobExitAppDialog = null;

	private ChangeManualTrayOnLowPower mChangeManualTrayOnLowPower = new ChangeManualTrayOnLowPower();

	private CopyServiceInitTask mCopyServiceInitTask;
	
	public enum CaseAuthRestrict {
		CASE_NO_RESTRICTION, // 0
		CASE_INPUT_USER_CODE, // 1
		CASE_INPUT_USER_CODE_FUNC, // 2
		CASE_USER_CODE_INCORRECT, // 3
		CASE_RESTRICT_DEVICE, // 4
		CASE_RESTRICT_DEVICE_SELECT, // 5
		CASE_KEY_COUNTER, // 6
		CASE_KEY_COUNTER_FUNC, // 7
		CASE_KEY_CARD, // 8
		CASE_KEY_CARD_FUNC, // 9
		CASE_COIN_BOX, // A
		CASE_COIN_BOX_FUNC, // B
		CASE_COIN_BOX_TRAY, // C
		CASE_COIN_BOX_TRAY_FUNC, // D
		CASE_ID_CERTIFICATION, // E
		PERSONAL_AUTHENTICATION // F
	}

	private boolean mIsCertificationMessage = false;
	private boolean mIsJobFinishing = false;
	private boolean mErrorLoadProgram = false;

	private boolean mIsColorScreen = false;
	private boolean mIsTrayScreen = false;

	
	private boolean mIsCallAuthStatNotified = false;

	private void openSelectedRestrictDevice(CaseAuthRestrict caseId) {
		boolean isColorMachine = mApplication.getMachineStatus()
				.isFullColorMachine();
		String curRestrickDevice = mAuthSettingDataHolder.getCurRestrictDevice();
		Log.i("KC:AC:MainAct", "openSelectedRestrictDevice: " +curRestrickDevice);
		// With no current device, the general restrict dialog opens for the given case. A device
		// name not listed below opens nothing.
		if (curRestrickDevice == null) {
			openAuthRestrictDialog(caseId);
		} else if (curRestrickDevice.equals("user_code")
				|| curRestrickDevice.equals("user_code_func")) {
			if (isColorMachine)
				TopScreen.openDialogUserCodeColor();
			else
				TopScreen.openDialogUserCode();
		} else if (curRestrickDevice.equals("key_counter")
				|| curRestrickDevice.equals("key_counter_func")) {
			if (isColorMachine)
				TopScreen.openDialogSetKeyCounterColor();
			else
				TopScreen.openDialogSetKeyCounter();
		} else if (curRestrickDevice.equals("key_card")
				|| curRestrickDevice.equals("key_card_func")) {
			if (isColorMachine)
				TopScreen.openDialogSetKeyCardColor();
			else
				TopScreen.openDialogSetKeyCard();
		} else if (curRestrickDevice.equals("coin_box")
				|| curRestrickDevice.equals("coin_box_func")
				|| curRestrickDevice.equals("coin_box_paper_size")
				|| curRestrickDevice.equals("coin_box_paper_size_func")) {
			if (isColorMachine)
				TopScreen.openDialogPutFreeCoinBoxTrayColor();
			else
				TopScreen.openDialogPutFreeCoinBoxTray();
		}
	}

	public void callSelectedRestrictDevice() {
		openSelectedRestrictDevice(CaseAuthRestrict.CASE_RESTRICT_DEVICE_SELECT);
	}

	
	private void showDialogKeyCounter(CaseAuthRestrict caseId,
			boolean isColorMachine) {
		if (isColorMachine)
			TopScreen.openDialogSetKeyCounterFuncColor();
		else
			TopScreen.openDialogSetKeyCounterFuncApp();
	}

	private void showDialogKeyCard(CaseAuthRestrict caseId,
			boolean isColorMachine) {
		if (isColorMachine)
			TopScreen.openDialogSetKeyCardFuncColor();
		else
			TopScreen.openDialogSetKeyCardFuncApp();
	}

	private void showDialogUserCode(CaseAuthRestrict caseId,
			boolean isColorMachine) {
		if (isColorMachine)
			TopScreen.openDialogUserCodeFuncColor();
		else
			TopScreen.openDialogUserCodeFuncApp();
	}

	private void showDialogCoinBox(CaseAuthRestrict caseId,
			boolean isColorMachine) {
		if (isColorMachine)
			TopScreen.openDialogPutFreeCoinBoxFuncTrayColor();
		else
			TopScreen.openDialogPutFreeCoinBoxFuncAppTray();
	}

	public void setAuthRestrictDialog(BlueDialog dlg) {
		setAuthRestrictDialog(dlg, false);
	}

	/**
	 * The launch flag mirrors whether the dialog is a registration dialog. The one-argument form
	 * clears it.
	 */
	public void setAuthRestrictDialog(BlueDialog dlg, boolean isRegistDialog) {
		mAuthRestrictDialog = dlg;
		mApplication.setLaunchFlag(isRegistDialog);
	}

	/**
	 * Values with no branch here, including plain "coin_box", open no dialog. A null panelInfo
	 * throws.
	 */
	public void showRestrictDialog(String panelInfo) {
		Log.i("KC:AC:MainAct", "showRestrictDialog(): panelInfo = " + panelInfo);
		boolean isColorMachine = mApplication.getMachineStatus()
				.isFullColorMachine();
		if (panelInfo.equals("key_counter")) {
			showDialogKeyCounter(CaseAuthRestrict.CASE_KEY_COUNTER,
					isColorMachine);
		} else if (panelInfo.equals("key_counter_func")) {
			showDialogKeyCounter(CaseAuthRestrict.CASE_KEY_COUNTER_FUNC,
					isColorMachine);
		} else if (panelInfo.equals("key_card")) {
			showDialogKeyCard(CaseAuthRestrict.CASE_KEY_CARD, isColorMachine);
		} else if (panelInfo.equals("key_card_func")) {
			showDialogKeyCard(CaseAuthRestrict.CASE_KEY_CARD_FUNC,
					isColorMachine);
		} else if (panelInfo.equals("user_code")) {
			showDialogUserCode(CaseAuthRestrict.CASE_INPUT_USER_CODE,
					isColorMachine);
		} else if (panelInfo.equals("user_code_func")) {
			showDialogUserCode(CaseAuthRestrict.CASE_INPUT_USER_CODE_FUNC,
					isColorMachine);
		} else if (panelInfo.equals("coin_box_func")) {
			showDialogCoinBox(CaseAuthRestrict.CASE_COIN_BOX_FUNC,
					isColorMachine);
		} else if (panelInfo.equals("coin_box_paper_size")) {
			showDialogCoinBox(CaseAuthRestrict.CASE_COIN_BOX_TRAY,
					isColorMachine);
		} else if (panelInfo.equals("coin_box_paper_size_func")) {
			showDialogCoinBox(CaseAuthRestrict.CASE_COIN_BOX_TRAY_FUNC,
					isColorMachine);
		}
	}

	public void reOpenDialogUserCode() {
		boolean isColorMachine = mApplication.getMachineStatus()
				.isFullColorMachine();
		// The stored user code is cleared first, so the reopened dialog does not reuse a rejected
		// code.
		mAuthSettingDataHolder.setUserCode(null);
		// If the restrict devices dialog led here, the dialog goes back through the selected
		// device. Otherwise the function menu dialog opens.
		if (isCalledRestrictDevicesDialog()) {
			// Open Dialog from AuthRestrict
			openSelectedRestrictDevice(CaseAuthRestrict.CASE_INPUT_USER_CODE_FUNC);
		} else {
			// Open Dialog from Func menu
			showDialogUserCode(CaseAuthRestrict.CASE_INPUT_USER_CODE_FUNC,
					isColorMachine);
		}
	}

	private CaseAuthRestrict getCaseRestrictId(List<String> restrictPanelIds) {
		String mRestrictDeviceArray[] = new String[4];
		CaseAuthRestrict caseId = CaseAuthRestrict.CASE_NO_RESTRICTION;
		String panelInfo = null;
		String userCode = mAuthSettingDataHolder.getUserCode();
		int restrictDeviceCount = 0;
		HashMap<String, String> restrictAccDeviceMap = new HashMap<String, String>();

		for (String restrictPanelId : restrictPanelIds) {
			// Each panel id is polled up to 100 times with a 100 ms sleep, so one id can block for
			// about 10 seconds. An interrupted sleep does not end the polling. A service error
			// returns null at once, and so does a panel that is still null after the last try.
			for (int i = 0; i < 100; i++) {

				try {
					panelInfo = mApplication.getCopyService()
							.getCopyRestrictPanel(restrictPanelId, userCode);

				} catch (InvalidResponseException e) {
					return null;
				}

				if (panelInfo != null)
					break;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (panelInfo == null)
				return null;

			// case personal authentication
			if (panelInfo.equals("personal_authentication")) {
				caseId = CaseAuthRestrict.PERSONAL_AUTHENTICATION;
				return caseId;
			}

			if (panelInfo.equals("user_code_func")
					|| panelInfo.equals("user_code")) {
				mAuthSettingDataHolder.setUserCodeAuth(true);
				// When a stored user code is not the cause of a permission_denied reason, it is
				// cleared. The ids after this one are then queried with a null user code.
				if (userCode != null) {
					// The specified user code isn't registered
					if ("permission_denied"
							.equals(mApplication.getRestrictionLoginErrorReason()))
						caseId = CaseAuthRestrict.CASE_ID_CERTIFICATION;
					else {
						userCode = null;
						mAuthSettingDataHolder.setUserCode(null);
					}
				}
			} else {
				mAuthSettingDataHolder.setUserCodeAuth(false);
				// The access to the specified device is denied
				if ("permission_denied"
						.equals(mApplication.getRestrictionLoginErrorReason()))
					caseId = CaseAuthRestrict.CASE_ID_CERTIFICATION;
			}
			if (isShowDialogDevice(panelInfo)) {
				mRestrictDeviceArray[restrictDeviceCount] = panelInfo;
				Log.i("KC:AC:MainAct", "setRestrictDeiceArray[" + restrictDeviceCount
						+ "]=" + panelInfo);
				restrictDeviceCount++;

				// At most four devices are collected, matching the array size. The scan stops as
				// soon as the fourth is recorded.
				if (restrictDeviceCount == 4)
					break;

				restrictAccDeviceMap.put(restrictPanelId, panelInfo);
			}
		}
		mAuthSettingDataHolder.updateRestrictAccDevicesSettings(restrictAccDeviceMap);
		// When no User Code,no button etc, authentication is correct.
		if (caseId.equals(CaseAuthRestrict.CASE_NO_RESTRICTION)) {
			if (restrictDeviceCount == 1) {
				if (mRestrictDeviceArray[0].equals("user_code"))
					caseId = CaseAuthRestrict.CASE_INPUT_USER_CODE;
				else if (mRestrictDeviceArray[0].equals("user_code_func"))
					caseId = CaseAuthRestrict.CASE_INPUT_USER_CODE_FUNC;
				else if (mRestrictDeviceArray[0].equals("key_counter"))
					caseId = CaseAuthRestrict.CASE_KEY_COUNTER;
				else if (mRestrictDeviceArray[0].equals("key_counter_func"))
					caseId = CaseAuthRestrict.CASE_KEY_COUNTER_FUNC;
				else if (mRestrictDeviceArray[0].equals("key_card"))
					caseId = CaseAuthRestrict.CASE_KEY_CARD;
				else if (mRestrictDeviceArray[0].equals("key_card_func"))
					caseId = CaseAuthRestrict.CASE_KEY_CARD_FUNC;
				else if (mRestrictDeviceArray[0].equals("coin_box"))
					caseId = CaseAuthRestrict.CASE_COIN_BOX;
				else if (mRestrictDeviceArray[0].equals("coin_box_func"))
					caseId = CaseAuthRestrict.CASE_COIN_BOX_FUNC;
				else if (mRestrictDeviceArray[0].equals("coin_box_paper_size"))
					caseId = CaseAuthRestrict.CASE_COIN_BOX_TRAY;
				else if (mRestrictDeviceArray[0]
						.equals("coin_box_paper_size_func"))
					caseId = CaseAuthRestrict.CASE_COIN_BOX_TRAY_FUNC;
				else
					caseId = CaseAuthRestrict.CASE_RESTRICT_DEVICE;
				mAuthSettingDataHolder.setCurRestrictDevice(mRestrictDeviceArray[0]);
			} else if (restrictDeviceCount > 1) {
				caseId = CaseAuthRestrict.CASE_RESTRICT_DEVICE_SELECT;
			}
			// The user is not registered in the authentication ID device list
			if (caseId.equals(CaseAuthRestrict.CASE_NO_RESTRICTION)) {
				if ("permission_denied"
						.equals(mApplication.getRestrictionLoginErrorReason()))
					caseId = CaseAuthRestrict.CASE_ID_CERTIFICATION;
				else
					mAuthSettingDataHolder.isAuthRestrictChecked = false;
			}
		}

		return caseId;
	}

	public void callAuthRestrict(boolean isWaitLogin) {
		CopyStateMachine.State aplState = null;

		if (mApplication.chkApliStatus(1)) {
			CopyStateMachine stateMachine = mApplication.getStateMachine();
			boolean isDefectCondition = mApplication.getJobSettingHolder()
					.isDefactoJobEnd();
			boolean isLimitScreen = stateMachine
					.isChargeUnitLimitScreen();
			// While the charge-unit limit screen is up, authentication is skipped unless the job
			// is already treated as ended.
			if (isLimitScreen && !isDefectCondition) {
				return;
			}
			aplState = stateMachine.getAplState();
			// In a stopped job with neither the color screen nor the tray screen open, only the
			// notified flag is cleared.
			if (CopyStateMachine.State.JOB_STOPPED.equals(aplState)
					&& !isOpenedColorScreen() && !isOpenedTrayScreen()) {
				mIsCallAuthStatNotified = false;
				return;
			}

			if (canCallAuthRestrict()) {
				// The top screen buttons are disabled only when no auth state notification has
				// arrived. The flag is cleared again after every call.
				if (!mIsCallAuthStatNotified)
					setTopScreenButtonEnable(false);
				// Only one registration task is kept. Any earlier one is cancelled before the new
				// one is started.
				if (mCopyRegtRestrictTask != null) {
					Log.i("KC:AC:MainAct", "CopyRegtRestrictTask Cancel");
					mCopyRegtRestrictTask.cancel(false);
				}
				mCopyRegtRestrictTask = new CopyRegtRestrictTask();
				mCopyRegtRestrictTask
						.execute(new Boolean[] { Boolean.valueOf(isWaitLogin) });
			}
			mIsCallAuthStatNotified = false;
		} else {
			Log.i("KC:AC:MainAct", "not called authRestrict");
		}
	}

	public boolean canCallAuthRestrict() {
		boolean isJobRunning = mStateMachine.isJobRunning();
		boolean isDefectCondition = mApplication.getJobSettingHolder()
				.isDefactoJobEnd();
		// Authentication may run when no job is running, or when the running job already counts as
		// ended.
		if (!isJobRunning || isDefectCondition) {
			return true;
		}
		return false;
	}

	public void execCopyRegtRestrictTask() {
		if (mApplication.chkApliStatus(1)) {
			// A machine administrator needs no restriction check, so only the progress dialog is
			// closed, on the UI thread.
			if (mAuthSettingDataHolder.isMachineAdministrator()) {
				Log.i("KC:AC:MainAct", "execCopyRegtRestrictTask(): MachineAdminLogin");
				runOnUiThread(new Runnable(){
					public void run(){
						closeProgressDialog();
					}
				});
				return;
			}
			if (mCopyRegtRestrictTask != null) {
				Log.i("KC:AC:MainAct", "CopyRegtRestrictTask Cancel");
				mCopyRegtRestrictTask.cancel(false);
				mCopyRegtRestrictTask = null;
			}
			mCopyRegtRestrictTask = new CopyRegtRestrictTask();
			// This entry point always asks the task to wait for login.
			mCopyRegtRestrictTask.execute(new Boolean[] { Boolean
						.valueOf(true) });
		} else {
			Log.i("KC:AC:MainAct", "execCopyRegtRestrictTask(): not called authRestrict");
			runOnUiThread(new Runnable(){
				public void run(){
					showProgressDialog();
				}
			});
		}
	}

	public boolean isResetAuthRestrict() {
		// A reset is allowed only when copying is IDLE, neither restrict task field is set, no
		// fast boot is in progress and no machine administrator is logged in. A non-null task
		// field counts as still running.
		if (!CopyState.IDLE.equals(mCopyState)) {
			Log.i("KC:AC:MainAct", "isResetAuthRestrict(): not IDLE");
			return false;
		}

		if (mCopyGetRestrictTask != null) {
			Log.i("KC:AC:MainAct", "isResetAuthRestrict(): CopyGetRestrictTask is Started");
			return false;
		}

		if (mCopyRegtRestrictTask != null) {
			Log.i("KC:AC:MainAct", "isResetAuthRestrict(): CopyRegtRestrictTask is Started");
			return false;
		}

		boolean isFastboot = mApplication.getJobSettingHolder().isFastboot();

		if (isFastboot) {
			Log.i("KC:AC:MainAct", "isResetAuthRestrict(): fastbooting");
			return false;
		} else if (mAuthSettingDataHolder.isMachineAdministrator()) {
			Log.i("KC:AC:MainAct", "isResetAuthRestrict(): MachineAdminLogin");
			return false;
		}

		return true;
	}

	private boolean loadProgram(int progNo) {
		Log.i("KC:AC:MainAct", "loadProgram()");
		boolean result = false;
		ProgramInfoManager program = mApplication.getProgramInfoManager();
		// Valid program numbers run from 1 to getSaveMaxNum(). Any other number returns false
		// without opening the store.
		if ((progNo > 0) && (progNo <= program.getSaveMaxNum())) {
			try {
				program.open();
				Bundle pi = program.getParams(progNo);
				if (pi != null) {
					String pn = pi.getString("INFO_NAME");
					String pd = pi.getString("INFO_DATA");
					result = mApplication.getJobSettingHolder().setProgram(
							progNo, pn, pd);
					// Loading is flagged whenever parameters were found, even if setProgram
					// returned false.
					setProgramLoading(true);
					Bundle cached = new Bundle();
					cached.putString("INFO_NAME", pn);
					cached.putString("INFO_DATA", pd);
					// The full parameter bundle read from the store is what gets cached for later
					// fast loads.
					mApplication.getProgramCache().set(progNo, pi);
				}
			} catch (ProgramInfoException e) {
				e.printStackTrace();
				setErrorLoadProgram(true);
			}
			program.close();
		}
		return result;
	}

	private void setErrorLoadProgram(boolean berror) {
		mErrorLoadProgram = berror;
	}

	private boolean getErrorLoadProgram() {
		return mErrorLoadProgram;
	}

	/**
	 * This follows the same range rule as loadProgram but applies only INFO_DATA. It sets no error
	 * flag, caches nothing and does not mark loading.
	 */
	private boolean preloadProgram(int progNo) {
		Log.i("KC:AC:MainAct", "preloadProgram()");
		boolean result = false;
		ProgramInfoManager program = mApplication.getProgramInfoManager();
		if ((progNo > 0) && (progNo <= program.getSaveMaxNum())) {
			try {
				program.open();
				Bundle pi = program.getParams(progNo);
				if (pi != null) {
					String pd = pi.getString("INFO_DATA");
					result = mApplication.getJobSettingHolder()
							.preloadSetting(pd);
				}
			} catch (ProgramInfoException e) {
				e.printStackTrace();
			}
			program.close();
		}
		return result;
	}

	public boolean isCertificationMessage() {
		return mIsCertificationMessage;
	}

	public void setCertificationMessage(boolean flag) {
		mIsCertificationMessage = flag;
	}

	public boolean isJobFinishing() {
		return mIsJobFinishing;
	}

	public void setJobFinishing(boolean flag) {
		mIsJobFinishing = flag;
	}

	public boolean isOpenedColorScreen() {
		return mIsColorScreen;
	}

	public void setOpenedColorScreen(boolean flag) {
		mIsColorScreen = flag;
	}

	public boolean isOpenedTrayScreen() {
		return mIsTrayScreen;
	}

	public void callRequestJobSettingsChanged() {
		requestJobSettingsChanged();
	}

	public void setOpenedTrayScreen(boolean flag) {
		mIsTrayScreen = flag;
	}

	private boolean loadProgramFast(Bundle bundle) {
		boolean result = false;
		Log.i("KC:AC:MainAct", "loadProgramFast" + bundle);
		// The program number is read from the boot parameters. A missing key leaves the result
		// false.
		if (mBootParams.containsKey("PROGRAM_NO")) {
			int progNo = mBootParams.getInt("PROGRAM_NO", 0);

			bundle.remove("PROGRAM_NO");
			// A program that may not be loaded, or an open exit dialog, only sounds the buzzer,
			// and false is returned.
			if (!isEnableLoadProgram(progNo)) {
				Buzzer.onBuzzer(1);
			} else if (mExecuteJobExitAppDialog != null) {
				Buzzer.onBuzzer(1);
			} else {
				boolean isPanelOffOnResume = mChangeManualTrayOnLowPower.isPanelOffOnResume();
				if (isPanelOffOnResume) {
					mChangeManualTrayOnLowPower.clear();
				}

				JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
				// The cached program is applied directly only when the application is IDLE or a
				// possible fast boot is under way, the program is cached, and authentication is
				// not required. Every other case restarts the copy service with the program
				// number, and that task loads the program.
				if (CopyStateMachine.State.IDLE.equals(mApplication
						.getStateMachine().getAplState())
						|| (isPossibleFastboot() && jobSetting.isFastboot())) {
					Bundle cached = mApplication.getProgramCache().get(progNo);
					boolean authenticationRequired = mApplication.getConfigurationDataHolder().getAuthenticationRequired();
					if (cached == null || authenticationRequired) {
						// Any earlier init task is cancelled first, so only the latest requested
						// program is loaded.
						if (mCopyServiceInitTask != null) {
							mCopyServiceInitTask.cancel(false);
						}
						resetAuthRestrictForLoad();
						mApplication
								.getStateMachine()
								.procCopyEvent(
										CopyStateMachine.CopyEvent.ACTIVITY_RESTART);
						mApplication.getStateMachine()
								.showPleaseWaitDialog();
						Bundle tmp = new Bundle();
						tmp.putInt("PROGRAM_NO", progNo);
						mCopyServiceInitTask = new CopyServiceInitTask();
						mCopyServiceInitTask.execute(tmp);
						result = true;
					} else {
						String pn = cached.getString("INFO_NAME");
						String pd = cached.getString("INFO_DATA");
						boolean ret = mApplication.getJobSettingHolder()
								.setProgram(progNo, pn, pd);
						// Even when applying the program fails, the screen is still refreshed and
						// true is returned.
						if (!ret)
							showErrorLoadProgram();
						else {
							if (mAuthRestrictDialog != null) {
								mAuthRestrictDialog.updateColorText();
							}
							setProgramLoading(true);
						}

						update(null);
						result = true;
					}
				} else {
					if (mCopyServiceInitTask != null) {
						mCopyServiceInitTask.cancel(false);
					}
					resetAuthRestrictForLoad();
					mApplication.getStateMachine().procCopyEvent(
							CopyStateMachine.CopyEvent.ACTIVITY_RESTART);
					mApplication.getStateMachine().showPleaseWaitDialog();

					Bundle tmp = new Bundle();
					tmp.putInt("PROGRAM_NO", progNo);
					mCopyServiceInitTask = new CopyServiceInitTask();
					mCopyServiceInitTask.execute(tmp);
					result = true;
				}
			}

		}

		return result;
	}

	private boolean loadHistory(String mutId) {
		Log.i("KC:AC:MainAct", "loadHistory" + mutId);
		// A null id returns false without touching the job settings.
		if (mutId == null) {
			Log.e("KC:AC:MainAct", "Can't load hisotry, invalid param");
			return false;
		}

		JobSettingDataHolder jobSetting = mApplication
				.getJobSettingHolder();
		return jobSetting.loadJobSetting(mutId);
	}

}
