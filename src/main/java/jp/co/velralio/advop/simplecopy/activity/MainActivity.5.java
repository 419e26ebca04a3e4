package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.ConfigurationDataHolder;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimer;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusSupplementary;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Main activity of the copy screen. Manages the message dialogs, the view stack
 * and the copy-application state.
 */
public class MainActivity extends Activity {

	/**
	 * Each constant keys at most one open message in mMessageView, so starting a type again
	 * replaces or reuses that type's dialog rather than stacking a second one.
	 */
	public enum MessageType {
		SMART_SDK_VERSION_ERROR, CONNECT_ERROR, JOB_STOP_ONESHOT, JOB_STOP, CERTIFICATION_ERROR, AUTH_CERTIFICATION_ERROR, JOB_EXCEPTION, JOB_STATUS, STAPLE_OVER, APP_STATUS, LEGACY_SCREEN, NOT_MANUAL_PAPER_SIZE, UNAUTH_COPY_WARN, TRAY_ERROR
	}

	private Stack<ViewContainer> mViewStack = new Stack<ViewContainer>();

	/**
	 * The auto-reset timer follows the last stored mCopyState, not the state inside param. The
	 * three message checks at the end run on every call, whatever param is.
	 */
	public void update(Object param) {
		// Copy status
		if (param instanceof HashCopyServiceAttributeSet) {
			// A null mCopyState is in neither set, so the timer is left as it is. So are copy
			// states outside both sets.
			if (APPSTATE_READY.contains(mCopyState)) {
				// The timer is restarted only if it was stopped for APP_BUSY, so a stop for any
				// other reason stays in force.
				boolean isStoppedTimer = mApplication.getAutoResetTimer().getStopReason(AutoResetTimer.ResetStopReason.APP_BUSY);
				if (isStoppedTimer) {
					mApplication.getAutoResetTimer().startTimer(AutoResetTimer.ResetStopReason.APP_BUSY);
				}
			} else if (APPSTATE_BUSY.contains(mCopyState)) {
				mApplication.getAutoResetTimer().stopTimer(AutoResetTimer.ResetStopReason.APP_BUSY);
			}
		}

		// Stack iteration runs from bottom to top, so parent views get the update before the child
		// views pushed over them.
		for (ViewContainer i : mViewStack) {
			i.update(param);
		}
		// update copy dialog when tray event is occurred
		mApplication.getStateMachine().updateCopyDialogTray();

		updateNotManualPaperSizeMessage();

		// authentication preset
		updateUnauthCopyPreventionMessage();

		// tray
		updateTrayStatusMessage();
	}

	private void updateMessage(Object param) {
		updateMessage(param, false);
	}

	private void updateMessage(Object param, boolean isLogin) {
		Log.i("KC:AC:MainAct", "updateMessage");
		if (param instanceof AsyncConnectState) {
			ViewContainer container = StatusDialogContainer.getInstance(this, (AsyncConnectState) param);
			if (container != null) {
				Log.i("KC:AC:MainAct", "startMessageView(CONNECT_ERROR)");
				startMessageView(MessageType.CONNECT_ERROR, container);
			} else {
				closeMessageView(MessageType.CONNECT_ERROR);
			}

		}

		// Authentication Status
		else if (param instanceof AuthSettingDataHolder) {
			// This stays false while mCopyServiceInitTask is null, so auth messages are skipped
			// until the init task exists and has finished.
			boolean isFinished = false;
			if (mCopyServiceInitTask != null) {
				if (mCopyServiceInitTask.getStatus() == AsyncTask.Status.FINISHED) {
					isFinished = true;
				} else {
					isFinished = false;
				}
			}
			if (isFinished) {
				// Needs a known copy state. An open CERTIFICATION_ERROR is rebuilt only when
				// isLogin is true.
				if((this.mCopyState != null) && (!mMessageView.containsKey(MessageType.CERTIFICATION_ERROR) || isLogin)){
					ViewContainer container = StatusDialogContainer.getInstance(this,
							mApplication.getAuthSettingDataHolder());
					if (container != null) {
						Log.i("KC:AC:MainAct", "startMessageView(CERTIFICATION_ERROR)");
						startMessageView(MessageType.CERTIFICATION_ERROR, container);
						// Once the certification message is up, the "screen" boot parameter is
						// dropped.
						if (mBootParams != null) {
							mBootParams.remove("screen");
						}
					} else {
						closeMessageView(MessageType.CERTIFICATION_ERROR);
					}
				}

				// authentication preset
				updateUnauthCopyPreventionMessage();
			} else {
				Log.i("KC:AC:MainAct", "skip showing authentication message, because serviceInitTask is running.");
			}
		}
		// Copy status
		else if (param instanceof HashCopyServiceAttributeSet) {
			CopyServiceAttributeSet attributes = (CopyServiceAttributeSet) param;

			CopyStatusSupplementary supplementary = (CopyStatusSupplementary) attributes
					.get(CopyStatusSupplementary.class);
			// Any supplementary status other than NONE puts the app in the error state.
			if ((supplementary != null) && (!supplementary.equals(CopyStatusSupplementary.NONE))) {
				setAppState(SmartSDKApplication.STAT_ERROR, R.string.txid_cmn_g_status_error_detail,
						MessageType.APP_STATUS);
			} else {
				setAppState(SmartSDKApplication.STAT_NORMAL, 0, MessageType.APP_STATUS);
			}

			StatusDialogContainer statusDialogContainer = StatusDialogContainer.getInstance(this, attributes);
			if (statusDialogContainer != null) {
				Log.i("KC:AC:MainAct", "startMessageView(APP_STATUS)");
				startMessageView(MessageType.APP_STATUS, statusDialogContainer);
			} else {
				closeMessageView(MessageType.APP_STATUS);
			}

			// The field is overwritten on every status update and becomes null when no legacy
			// screen applies.
			mAlertDialogContainer = AlertDialogContainer.getInstance(this, attributes);
			if (mAlertDialogContainer != null) {
				Log.i("KC:AC:MainAct", "startMessageView(LEGACY_SCREEN)");
				startMessageView(MessageType.LEGACY_SCREEN, mAlertDialogContainer);
			} else {
				closeMessageView(MessageType.LEGACY_SCREEN);
			}
		}
	}

	private void updateUnauthCopyPreventionMessage() {
		StatusDialogContainer container = StatusDialogContainer.getIntstance2line(this,
				R.string.txid_2line_msg_cpy_copy_prevent_no_sel_no_char, MessageType.UNAUTH_COPY_WARN);
		if (!isValidUnauthCopyTextKind()) {
			Log.i("KC:AC:MainAct", "startMessageView(UNAUTH_COPY_WARN)");
			startMessageView(MessageType.UNAUTH_COPY_WARN, container);
		} else {
			closeMessageView(MessageType.UNAUTH_COPY_WARN);
		}
	}

	/**
	 * Valid unless compulsory prevention is "on" with the pattern kind. USERNAME then needs a
	 * login that is not an unlimited user-code login, and USERTEXT needs non-empty text.
	 */
	public boolean isValidUnauthCopyTextKind() {
		boolean isValid = true;
		ConfigurationDataHolder config = mApplication.getConfigurationDataHolder();
		String compUnauthCopyPrv = config.getCompulsoryUnauthCopyPrevention();
		if ("on".equals(compUnauthCopyPrv)) {
			UnauthorizedCopyPreventionSetting.Kind kind = config.getUnauthorizedCopyPreventionKind();
			if (UnauthorizedCopyPreventionSetting.Kind.UNAUTHORIZED_COPY_PREVENTION_PATTERN.equals(kind)) {
				UnauthorizedCopyPreventionSetting.TextKind textKind = config.getUnauthorizedCopyPreventionTextKind();
				if (UnauthorizedCopyPreventionSetting.TextKind.USERNAME.equals(textKind)) {
					if (!isLoginStatus()) {
						Log.i("KC:AC:MainAct", "Invalid unauth copy setting. User name is empty");
						isValid = false;
					} else if (isUnlimitedUsercodeLogin()) {
						Log.i("KC:AC:MainAct", "Invalid unauth copy setting. Unlimited usercode login");
						isValid = false;
					}
				} else if (UnauthorizedCopyPreventionSetting.TextKind.USERTEXT.equals(textKind)) {
					String userText = config.getUnauthorizedCopyPreventionUserText();
					if (userText == null || userText.length() == 0) {
						Log.i("KC:AC:MainAct", "Invalid unauth copy setting. User text is empty");
						isValid = false;
					}
				}

			}
		}
		return isValid;
	}

	/**
	 * A null job setting leaves NOT_MANUAL_PAPER_SIZE as it was.
	 */
	private void updateNotManualPaperSizeMessage() {
		JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
		if (jobSetting != null) {
			if (jobSetting.isConflictingNotManualPaperSize()) {
				StatusDialogContainer container = StatusDialogContainer.getIntstance2line(this,
						R.string.txid_2line_msg_cpy_mtray_size_set_norm1,
						R.string.txid_2line_msg_cpy_mtray_size_set_norm2, MessageType.NOT_MANUAL_PAPER_SIZE);
				Log.i("KC:AC:MainAct", "startMessageView(NOT_MANUAL_PAPER_SIZE)");
				startMessageView(MessageType.NOT_MANUAL_PAPER_SIZE, container);
			} else {
				closeMessageView(MessageType.NOT_MANUAL_PAPER_SIZE);
			}
		}
	}

	/**
	 * An empty tray map leaves any TRAY_ERROR as it was. Otherwise the checks run in priority
	 * order: error, moving, tandem moving, empty, LCT cover open. Only when none applies is the
	 * message closed.
	 */
	private void updateTrayStatusMessage() {
		Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = mApplication.getMachineStatus()
				.getSupportedTrayStatus();
		if (!trayMap.isEmpty()) {
			boolean isFastboot = mApplication.getJobSettingHolder().isFastboot();
			if (isFastboot) {
				// fastboot
				closeMessageView(MessageType.TRAY_ERROR);
			} else {
				// not fastboot
				PaperTray paperTray = mApplication.getJobSettingHolder().getSelectedPaperTray();

				if (paperTray == null) {
					// invalid paper tray selection state
					closeMessageView(MessageType.TRAY_ERROR);
				} else {
					// get current tray status
					GetTraysResponseBody.InputTrays tray = (GetTraysResponseBody.InputTrays) mApplication.getMachineStatus().getSupportedTrayStatus()
							.get(paperTray);
					boolean isTrayMove = tray != null ? Util.isTrayMove(tray.getTrayMove()) : false;
					boolean isTandemMove = tray != null ? Util.isTandemMove(tray.getTrayMove()) : false;

					if (isErrorCurrentTray(paperTray)) {
						// current tray is error
						Log.i("KC:AC:MainAct", "Current tray is error.");
						int resId = R.string.txid_2line_msg_cpy_mtray_reset_over;
						// A "fence_error" reason swaps the reset-over text for the reset-position
						// text.
						if (isTrayErrorReasons(tray, "fence_error")) {
							resId = R.string.txid_2line_msg_cpy_mtray_reset_position;
						}
						StatusDialogContainer statusDialogContainer = StatusDialogContainer
								.getIntstance2line(this, resId, MessageType.TRAY_ERROR);
						startMessageView(MessageType.TRAY_ERROR, statusDialogContainer);
					} else if (isTrayMove) {
						// current tray is in moving
						StatusDialogContainer statusDialogContainer = StatusDialogContainer.getIntstance2line(this,
								R.string.txid_cmn_d_wait, MessageType.TRAY_ERROR);
						startMessageView(MessageType.TRAY_ERROR, statusDialogContainer);
					} else if (isTandemMove) {
						// current tray is tandem moving
						StatusDialogContainer statusDialogContainer = StatusDialogContainer.getIntstance2line(this,
								R.string.txid_2line_msg_cpy_tandem_move, MessageType.TRAY_ERROR);
						startMessageView(MessageType.TRAY_ERROR, statusDialogContainer);
					} else if (isEmptyCurrentTray(paperTray)) {
						// empty current tray
						Log.i("KC:AC:MainAct", "Current tray is empty.");
						// AUTO gets the all-trays paper-end message with no tray_id. A single tray
						// passes its lower-cased name, e.g. LCT becomes "lct". Locale.ENGLISH
						// keeps the case mapping independent of the device locale.
						boolean isAuto = PaperTray.AUTO.equals(paperTray);
						Map<String, List<String>> additionalInfo = new HashMap<String, List<String>>();
						String messageString;
						if (isAuto) {
							messageString = MessageId.MSG_CPY_PAPER_END_ALL.toString();
						} else {
							messageString = MessageId.MSG_CPY_PAPER_END.toString();
							List<String> stringList = new ArrayList<String>();
							stringList.add(paperTray.toString().toLowerCase(Locale.ENGLISH));
							additionalInfo.put("tray_id", stringList);
						}
						StatusDetail detail = new StatusDetail(messageString, additionalInfo);
						List<StatusDetail> detailList = new ArrayList<StatusDetail>();
						CopyStatusDetails details = new CopyStatusDetails(detailList);
						HashCopyServiceAttributeSet attribute = new HashCopyServiceAttributeSet();
						detailList.add(detail);
						attribute.add(details);
						StatusDialogContainer statusDialogContainer = StatusDialogContainer.getInstance(this,
								attribute);

						// A null container leaves the previous TRAY_ERROR dialog open.
						if (statusDialogContainer != null) {
							Log.i("KC:AC:MainAct", "startMessageView(TRAY_ERROR)");
							startMessageView(MessageType.TRAY_ERROR, statusDialogContainer);
						}
					} else if (isLCTCoverOpenCurrentTray(paperTray)) {
						Log.i("KC:AC:MainAct", "Current tray is lct cover open.");
						StatusDialogContainer statusDialogContainer = StatusDialogContainer.getIntstance2line(this,
								R.string.txid_2line_msg_cpy_lct_cover_open, MessageType.TRAY_ERROR);
						startMessageView(MessageType.TRAY_ERROR, statusDialogContainer);
					} else {
						closeMessageView(MessageType.TRAY_ERROR);
					}
				}
			}
		}
	}

	/**
	 * AUTO is never an error. For any other tray, a missing status entry counts as an error, and
	 * otherwise only status "error" does.
	 */
	private boolean isErrorCurrentTray(PaperTray curTray) {
		boolean result = true;
		Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = mApplication.getMachineStatus()
				.getSupportedTrayStatus();
		if (!PaperTray.AUTO.equals(curTray)) {
			GetTraysResponseBody.InputTrays it = trayMap.get(curTray);
			if (it == null) {
				Log.i("KC:AC:MainAct", "Can't get CurInputTrays Info.");
			} else {
				String status = it.getStatus();
				if ("error".equals(status)) {
					result = true;
				} else {
					result = false;
				}
			}
		} else {
			result = false;
		}

		return result;
	}

	private boolean isTrayErrorReasons(GetTraysResponseBody.InputTrays tray, String error) {
		boolean result = false;
		if (tray != null) {
			List<String> reasons = tray.getStatusReasons();
			if (reasons != null && reasons.contains(error)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Only the LCT tray can report this, and its "unload" status counts as cover open.
	 */
	private boolean isLCTCoverOpenCurrentTray(PaperTray curTray) {
		boolean result = false;

		Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = mApplication.getMachineStatus()
				.getSupportedTrayStatus();
		if (PaperTray.LCT.equals(curTray)) {
			GetTraysResponseBody.InputTrays it = trayMap.get(curTray);
			if (it != null) {
				String status = it.getStatus();
				if ("unload".equals(status)) {
					result = true;
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	
	/**
	 * For AUTO, the result is empty unless some tray reports a remain other than 0. Null entries
	 * are skipped, and an empty map counts as empty. A missing entry for a single tray gives
	 * false.
	 */
	public boolean isEmptyCurrentTray(PaperTray curTray) {
		boolean result = false;
		Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = mApplication.getMachineStatus()
				.getSupportedTrayStatus();
		boolean isPaperTrayAuto = PaperTray.AUTO.equals(curTray);
		if (isPaperTrayAuto) {
			// empty unless some tray still has paper
			result = true;
			for (PaperTray pt : trayMap.keySet()) {
				GetTraysResponseBody.InputTrays it = trayMap.get(pt);
				if (it != null) {
					int remain = it.getPaperRemain();
					if (remain != 0) {
						result = false;
						break;
					} else {
						result = true;
					}
				}
			}
		} else {
			GetTraysResponseBody.InputTrays it = trayMap.get(curTray);
			if (it == null) {
				Log.i("KC:AC:MainAct", "Can't get CurInputTrays Info.");
			} else {
				int remain = it.getPaperRemain();
				if (remain != 0) {
					result = false;
				} else {
					result = true;
				}
			}
		}

		return result;
	}

	public void showStapleOverMessage() {
		StatusDialogContainer container = StatusDialogContainer.getIntstance2line(this,
				R.string.txid_2line_msg_cpy_staple_over, MessageType.STAPLE_OVER);
		Log.i("KC:AC:MainAct", "startMessageView(STAPLE_OVER)");
		startMessageView(MessageType.STAPLE_OVER, container);
	}

	/**
	 * The staple-over message stays open while the state machine still has a job.
	 */
	public void closeStapleOverMessage() {
		if (!mStateMachine.hasJob()) {
			Log.i("KC:AC:MainAct", "closeMessageView(STAPLE_OVER)");
			closeMessageView(MessageType.STAPLE_OVER);
		}
	}

	/**
	 * IDLE lets the APP_BUSY timer stop lift. The busy states hold it stopped.
	 */
	static private final EnumSet<CopyState> APPSTATE_READY = EnumSet.of(CopyState.IDLE);

	static private final EnumSet<CopyState> APPSTATE_BUSY = EnumSet.of(CopyState.PROCESSING, CopyState.MAINTENANCE,
			CopyState.STOPPED);

	private CopyState mCopyState;
	private CopyStateMachine mStateMachine;
	private Bundle mBootParams;

	// Authentication resources
	private AuthSettingDataHolder mAuthSettingDataHolder;

	/**
	 * LOGIN_STATUS true means logged in. Otherwise a non-empty user code also counts as logged in.
	 */
	private boolean isLoginStatus() {
		boolean result = true;
		boolean loginStatus = AuthSettingDataHolder.getAuthStateBoolean("LOGIN_STATUS");
		if (!loginStatus) {
			String userCode = mAuthSettingDataHolder.getUserCode();
			if (userCode != null && (userCode.length() > 0)) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * True only for a non-empty user code with authentication device "other".
	 */
	private boolean isUnlimitedUsercodeLogin() {
		String userCode = mAuthSettingDataHolder.getUserCode();
		if (userCode != null && (userCode.length() > 0)) {
			String authDevice = mAuthSettingDataHolder.getAuthenticationDevice();
			if ("other".equals(authDevice)) {
				return true;
			}
		}
		return false;
	}

	public void showCertificationMessage() {
		ViewContainer container = StatusDialogContainer.getInstanceUsercodeCertification(this);
		if (container != null) {
			Log.i("KC:AC:MainAct", "startMessageView2(CERTIFICATION_ERROR)");

			// An already shown message is closed and reopened, except when resuming. The resume
			// flag is cleared on both paths.
			if (isCertificationMessage() && !this.mIsCertificationResume) {
				closeMessageView(MessageType.AUTH_CERTIFICATION_ERROR);
			}
			setCertificationMessage(true);

			startMessageView(MessageType.AUTH_CERTIFICATION_ERROR, container);
			if (mBootParams != null) {
				mBootParams.remove("screen");
			}
			this.mIsCertificationResume = false;
		} else {
			mApplication.setReopenInputUserCodeDialog(false);
			closeMessageView(MessageType.AUTH_CERTIFICATION_ERROR);
			setCertificationMessage(false);
			this.mIsCertificationResume = false;
		}
	}

	public BlueDialog mAuthRestrictDialog = null;
	private boolean mIsCertificationResume = false;

	/**
	 * True only outside JOB_STOPPED and JOB_PROCESSING, for a non-admin, when the restricted
	 * device is "user_code" or "user_code_func". The current device must not be user code, and a
	 * user code must already be set.
	 */
	public boolean isAuthenticateDeviceRestrict() {
		boolean result = false;
		Log.i("KC:AC:MainAct", "isAuthenticateDeviceRestrict");
		CopyStateMachine.State state = mStateMachine.getAplState();
		if (CopyStateMachine.State.JOB_STOPPED.equals(state) || CopyStateMachine.State.JOB_PROCESSING.equals(state)) {
			Log.i("KC:AC:MainAct", "state is " + state + ". ret is false.");
		} else if (mAuthSettingDataHolder.isMachineAdministrator()) {
			// auth dialog is not showed in admin login, the result is false.
			Log.i("KC:AC:MainAct", "admin login. ret is false.");
		} else {
			String deviceName = mAuthSettingDataHolder.getCurRestrictDevice();
			if ("user_code".equals(deviceName) || "user_code_func".equals(deviceName)) {
				// usercode authentication device is restricted
				if (mAuthSettingDataHolder.isAuthencicationDeviceUsercode()) {
					Log.i("KC:AC:MainAct", "other. ret is false.");
				} else {
					if (mAuthSettingDataHolder.getUserCode() == null) {
						// not authenticated
						Log.i("KC:AC:MainAct", "other. ret is false.");
					} else {
						// already authenticated
						Log.i("KC:AC:MainAct", "pass by auth device. ret is true.");
						result = true;
					}
				}
			} else {
				// other auth device
				Log.i("KC:AC:MainAct", "other. ret is false.");
			}
		}
		return result;
	}

	public void showAuthenticationDeviceMessage() {
		Log.i("KC:AC:MainAct", "showAuthenticationDeviceMessage");

		// Each call builds a new dialog and replaces the reference held in mAuthRestrictDialog.
		mAuthRestrictDialog = new BlueDialog(this);
		mAuthRestrictDialog.setMessage(R.string.txid_cmn_d_authenticated_by_device);
		mAuthRestrictDialog.setPositiveButton(R.string.txid_cmn_b_007, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Buzzer.onBuzzer(0);
				dialog.cancel();
			}
		});
		mAuthRestrictDialog.show();
	}

	/**
	 * EnumMap keeps one container per MessageType.
	 */
	private Map<MessageType, ViewContainer> mMessageView = new EnumMap<MessageType, ViewContainer>(MessageType.class);
	AlertDialogContainer mAlertDialogContainer = null;

	private CopyServiceInitTask mCopyServiceInitTask;
	private SimpleCopyApplication mApplication;

	/**
	 * Replaces the top view. The old view exits before the new one enters. An empty stack is
	 * allowed, so the first view can be shown this way.
	 */
	public void showView(ViewContainer target) {
		try {
			ViewContainer src = mViewStack.pop();
			src.exit();
		} catch (EmptyStackException ignore) {
		}
		target.entry();
		mViewStack.push(target);
	}

	/**
	 * Pushes over the current view without calling exit on it. A view already on the stack is not
	 * entered twice; touch is only re-enabled.
	 */
	public void showChildView(ViewContainer target) {
		if (!mViewStack.contains(target)) {
			target.entry();
			mViewStack.push(target);
		} else {
			setTouchable(true);
		}
	}

	/**
	 * Pops and exits the top view but does not call entry on the view now on top. An empty stack
	 * is ignored.
	 */
	public void showParentView() {
		try {
			ViewContainer src = mViewStack.pop();
			src.exit();
		} catch (EmptyStackException ignore) {
		}
	}
}
