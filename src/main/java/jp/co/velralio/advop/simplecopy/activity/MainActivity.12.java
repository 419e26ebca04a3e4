package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import java.util.Map;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.ConfigurationDataHolder;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.ConfigChangeEventReceiver;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AuthenticationStatusNotification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalPlacingStatus;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PanelUserSettingInfoNeed;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyServiceAttributeEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyServiceAttributeListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;

public class MainActivity extends Activity {
	private SimpleCopyApplication mApplication;
	private SharedPreferences mPref;
	private CopyStateMachine mStateMachine;

	private Boolean mServiceReloadReady = false;
	private CopyState mCopyState;

	private CopyServiceAttributeListener mCopyServiceAttrListener;
	private AuthEventListener mAuthEventListener;
	private ConfigChangeEventReceiver mConfigChangeEventReceiver;

	private AuthSettingDataHolder mAuthSettingDataHolder;
	private boolean mConnected = false;
	private boolean mSettingPreLoad = false;
	private boolean mIsCallAuthStatNotified = false;
	private boolean mIsAuthRestrictionAsDefault = false;

	/**
	 * Static, so these outlive this activity instance; the init task consumes and clears them.
	 */
	private static Bundle mSavedInstanceState;
	private static Map<MessageType, ViewContainer> mMessageViewSave;

	CopyServiceAttributeSet pendingCopyServiceAttributeSet = null;

	private final String TIMEOUT;

	/**
	 * Connects the copy service listener and tray events, runs both rest threads, asks to become
	 * the foreground app, then builds the job settings. Returns 0 on success, a negative code, or
	 * the last foreground reply (possibly null).
	 */
	class CopyServiceInitTask extends AsyncTask<Bundle, Void, Integer> {
		AsyncConnectState addListenerResult = null;
		private final int FATAL_INIT_TASK = -98;
		private final int ERROR_INIT_TASK = -99;
		private final int ERROR_LOAD_PROGRAM = -100;
		private final int ERROR_LOAD_HISTORY = -101;
		private final int ERROR_CONNECT_STATE = -102;
		/**
		 * Volatile because it is set from another thread and read by the background poll.
		 */
		private volatile boolean mPause = false;
		private boolean mIsShutdownReady = false;
		public CopyRestThread mCopyRestThread = new CopyRestThread();
		public SystemRestThread mSystemRestThread = new SystemRestThread();

		/**
		 * Stops only the foreground poll. onPostExecute then closes the wait dialog and finishes
		 * the activity.
		 */
		public void pause() {
			mPause = true;
		}

		@Override
		protected Integer doInBackground(Bundle... params) {
			Log.i("KC:AC:MainAct", "Service init start");
			CopyService service = mApplication.getCopyService();
			mIsCallAuthStatNotified = false;
			Integer rtn;
			while (!isCancelled()) {
				addListenerResult = service
						.addCopyServiceAttributeListener(mCopyServiceAttrListener);
				if (addListenerResult == null) {
					sleep(100);
					continue;
				} else if (addListenerResult.getState() == AsyncConnectState.STATE.CONNECTED) {
					if (addListenerResult.getErrorCode() != AsyncConnectState.ERROR_CODE.BUSY) {
						mConnected = true;
						Log.i("KC:AC:MainAct", "Regist service listener");
						// Both preloads may run; mSettingPreLoad ends true if either succeeds.
						if (params.length > 0) {
							mSettingPreLoad = false;
							if (params[0].containsKey("PROGRAM_NO")) {
								if (preloadProgram(params[0].getInt("PROGRAM_NO",
										0))) {
									mSettingPreLoad = true;
								}
							}
							if (params[0].containsKey("INFO_JOB_DATA")) {
								if (preloadHistory(params[0]
										.getString("INFO_JOB_DATA"))) {
									mSettingPreLoad = true;
								}
							}
						}
						mCopyRestThread.start();
						while (!isCancelled()) {
							AsyncConnectState rest = mApplication
									.getSystemEventReceiver().receiveTrayEvent(
											true);
							// Tray registration retries after 100 ms on null or BUSY, and at once
							// on TIMEOUT. A cancel here ends the task with ERROR_INIT_TASK.
							if (rest == null) {
								sleep(100);
								continue;
							} else if (rest.getErrorCode() == AsyncConnectState.ERROR_CODE.BUSY) {
								sleep(100);
								continue;
							} else if (rest.getErrorCode() == AsyncConnectState.ERROR_CODE.TIMEOUT) {
								continue;
							}
							Log.i("KC:AC:MainAct", "Regist tray state listener");
							mSystemRestThread.start();
							try {
								// An interrupt while joining is ignored; the success flags below
								// decide.
								mCopyRestThread.join();
								mSystemRestThread.join();
							} catch (InterruptedException e) {
							}
							if ((mCopyRestThread.isSuccess())
									&& (mSystemRestThread.isSuccess())) {

								// A roll tray is reported as a connection-state error.
								boolean rollTray = mApplication.getMachineStatus().hasRollTray();
								if (rollTray) {
									return ERROR_CONNECT_STATE;
								}

								if (!mConfigChangeEventReceiver.startReceiver()) {
									Log.i("KC:AC:MainAct",
											"ConfigChangeEventReceiver start error.");
								}
								Log.i("KC:AC:MainAct",
										"Regist ConfigChangeEvent receiver");
								rtn = null;
								int count = 0;
								try {
									// Polls up to 100 times, 100 ms apart (about 10 seconds),
									// while the reply is -1, 1 or 2. A null or any other reply, a
									// pause or a cancel ends it at once.
									while (!isCancelled() && !mPause) {
										rtn = mApplication
												.getSystemEventReceiver()
												.notifyForegroundAppRes();
										count++;
										if (count >= 100) {
											break;
										}
										// By operator precedence this reads: null, or (not -1 and
										// not 1 and not 2).
										if ((rtn == null)
												|| (rtn != -1)
												&& (rtn != 1)
												&& (rtn != 2)) {
											break;
										}
										Thread.sleep(100);
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// Only a last reply of 0 goes on to set up the job. Any other
								// reply, including one left when the poll ran out, is returned to
								// onPostExecute as a foreground failure.
								if ((rtn != null) && (rtn == 0)) {
									Log.i("KC:AC:MainAct",
											"Notified foreground");
									// ジョブ設定初期化（必須設定）
									mApplication.getJobSettingHolder()
											.initByDeviceInfo();
									// ジョブ設定初期化
									mApplication.getJobSettingHolder().reset();
									// アプリ設定、前回設定を反映（任意設定）
									mApplication
											.getJobSettingHolder()
											.loadDefaultSettingsFromPreferences(
													mPref);

									// プログラム登録情報からの設定を反映
									if (params.length > 0
											&& params[0]
													.containsKey("jobSetting")) {
										setProgramLoading(true);
										mApplication
												.getJobSettingHolder()
												.loadJobSetting(
														params[0]
																.getString("jobSetting"));
									}
									if (mIsAuthRestrictionAsDefault) {
										mIsAuthRestrictionAsDefault = false;
										String printColor = mApplication
												.getJobSettingHolder()
												.getSelectedPrintColor()
												.getValue().toString();
										String paperSize = mApplication.getPaperSize(mApplication
												.getJobSettingHolder()
												.getSelectedPaperTray());
										boolean authenticationRequired = mApplication
												.getConfigurationDataHolder()
												.getAuthenticationRequired();
										// Restrictions are fetched again only when authentication
										// is required and either the color is not monochrome or
										// the paper size is not empty.
										if (authenticationRequired
												&& (!"monochrome"
														.equals(printColor) || !""
														.equals(paperSize))) {
											Log.i("KC:AC:MainAct",
													"get AuthRestriction once again, printColor = " + printColor + ", paperSize = " + paperSize + ".");
											getAuthRestrict(null);
										}
									}
									// 保存状態から前回設定を反映
									if (mSavedInstanceState != null) {
										// Saved settings apply only before the stored uptime
										// deadline. The job ID is restored either way, and the
										// static bundle is cleared so it is used only once.
										if (SystemClock.uptimeMillis() < mSavedInstanceState.getLong("TimeoutMills")) {
											mApplication
													.getJobSettingHolder()
													.loadDefaultSettingsFromInstanceState(
															mSavedInstanceState);
											mApplication
													.getJobSettingHolder()
													.setProgramTitle(
															mSavedInstanceState
																	.getString("ProgramTitle"));
											mAuthSettingDataHolder.restoreInstanceState(mSavedInstanceState);
										}
										mApplication
												.setCopyJobId(mSavedInstanceState
														.getString("JobId"));
										mSavedInstanceState = null;
									} else {
										// With no saved state, the static saved message views are
										// dropped too.
										mMessageViewSave = null;
									}

									String jobId = mApplication.getCopyJobId();
									mApplication.getDispInfo().request(true,
											jobId);

									//認証情報変更通知の購読登録
									mApplication.getAuthEventReceiver().addEventListener(mAuthEventListener);
									boolean authenticationRequired = mApplication
											.getConfigurationDataHolder()
											.getAuthenticationRequired();
									//認証設定取得
									mApplication.getAuthEventReceiver().getAuthSetting(authenticationRequired);
									//認証詳細設定取得
									mApplication.getAuthEventReceiver().getAuthSettingDetail(authenticationRequired);
									//認証状態取得
									mApplication.getAuthEventReceiver().getAuthState(authenticationRequired);

									Util.init(mApplication.getMachineStatus().getPaperSizeType());

									Log.i("KC:AC:MainAct",
											"Initialized settings");
									// ジョブイベントリスナー登録
									mApplication.getCopyJob()
											.addAsyncJobEventListener();
									// A program number takes precedence over job history. Loading
									// history always clears the program, even when the load fails.
									if (params.length > 0) {
										if (params[0]
												.containsKey("PROGRAM_NO")) {
											boolean ret = loadProgram(params[0]
													.getInt("PROGRAM_NO", 0));
											Log.i("KC:AC:MainAct",
													"Loaded program " + ret);
											if (!ret) {
												return ERROR_LOAD_PROGRAM;
											}
										} else if (params[0]
												.containsKey("INFO_JOB_DATA")) {
											boolean ret = loadHistory(params[0]
													.getString("INFO_JOB_DATA"));
											mApplication
													.getJobSettingHolder()
													.setProgram(0, null, null);
											Log.i("KC:AC:MainAct",
													"Loaded history " + ret);
											if (!ret) {
												return ERROR_LOAD_HISTORY;
											}
										}
									}
									return 0;
								}
								return rtn;
							}
							// If either rest thread failed, the task returns null, which
							// onPostExecute treats as a foreground failure.
							addListenerResult = new AsyncConnectState(false, 1);
							return null;
						}
						return ERROR_INIT_TASK;
					}
					// A CONNECTED but BUSY result sleeps here and again in the BUSY branch below,
					// 200 ms in all.
					sleep(100);
				}
				// Not connected: NO_ERROR and TIMEOUT retry at once, BUSY after 100 ms, INVALID
				// after 1 s. Any other code ends the task with ERROR_CONNECT_STATE.
				if (addListenerResult.getErrorCode() == AsyncConnectState.ERROR_CODE.NO_ERROR) {
					continue;
				} else if (addListenerResult.getErrorCode() == AsyncConnectState.ERROR_CODE.BUSY) {
					sleep(100);
					continue;
				} else if (addListenerResult.getErrorCode() == AsyncConnectState.ERROR_CODE.TIMEOUT) {
					continue;
				} else if (addListenerResult.getErrorCode() == AsyncConnectState.ERROR_CODE.INVALID) {
					sleep(1000);
					continue;
				} else {
					return ERROR_CONNECT_STATE;
				}
			}
			return ERROR_INIT_TASK;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Shutdown takes precedence over every result.
			if (mIsShutdownReady) {
				// 電源切断処理
				Log.i("KC:AC:MainAct", "didn't run onPostExecute because of isShutdownReady.");
			} else if (result != null && result.intValue() == -102) {
				mStateMachine.closePleaseWaitDialog();
				ShowConnectStateErrorMessage();
			} else {
				ConfigurationDataHolder config = mApplication.getConfigurationDataHolder();
				// Self-service copy mode blocks the app whatever the result.
				if (config != null && config.isSelfServiceCopy()){
					Log.i("KC:AC:MainAct", "didn't run onPostExecute because of selfCopyMode");
					ShowDialogProhibitSelfCopy();
				} else if ((result != null)
					&& (result == 0
					|| result == -4
					|| result == ERROR_INIT_TASK
					|| result == FATAL_INIT_TASK
					|| result == ERROR_LOAD_PROGRAM
					|| result == ERROR_LOAD_HISTORY)) {
					if (result == ERROR_INIT_TASK) {
						updateMessage(addListenerResult);
					} else if (result == FATAL_INIT_TASK) {
						showFatalError();
					} else {
						if (result == ERROR_LOAD_PROGRAM) {
							if (getErrorLoadProgram()) {
								setErrorLoadProgram(false);
								showFatalErrorLoadProgram();
							} else {
								showErrorLoadProgram();
							}
						} else if (result == ERROR_LOAD_HISTORY) {
							showErrorLoadHistory();
						} else if (pendingCopyServiceAttributeSet != null) {
							update(pendingCopyServiceAttributeSet);
							updateMessage(pendingCopyServiceAttributeSet);
							pendingCopyServiceAttributeSet = null;
						}
						if (CopyState.PROCESSING.equals(mCopyState) ||
							CopyState.STOPPED.equals(mCopyState)) {
							if (mApplication.getCopyJobId() == null) {
								showExecuteJobExitAppDialog();
							}
						}
						Log.i("KC:SEQ", "(25) set jobSetting : start");
						update(mApplication.getAuthSettingDataHolder());
						Log.i("KC:SEQ", "(25) set jobSetting : end");
						mServiceReloadReady = true;
						FunctionMessageDispatcher.getInstance().addConnectListener(mConnectListener);
						updateNotManualPaperSizeMessage();
						updateUnauthCopyPreventionMessage();
					}
				} else {
					// Reached for null and for every reply other than those listed above.
					if (mPause) {
						Log.i("KC:AC:MainAct", "pause notifyForegroundAppRes.");
						mStateMachine.closePleaseWaitDialog();
						finish();
					} else {
						final Integer resultNotifyForegroundApp = result;
						// アプリの復帰に失敗した場合
						mApplication.getHandler().post(new Runnable() {
							@Override
							public void run() {
								ShowNotifyForegroundAppActErrorMessage(resultNotifyForegroundApp);
							}
						});
						mStateMachine.closePleaseWaitDialog();
					}
				}
			}
		}

		/**
		 * An interrupt is logged and swallowed; the calling loops recheck isCancelled.
		 */
		private void sleep(long time) {
			try {
				Thread.sleep(time);
			} catch (InterruptedException e) {
				Log.w("KC:AC:MainAct", "", e);
			}
		}

		/**
		 * Both rest threads are stopped along with the task.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			mCopyRestThread.cancel();
			mSystemRestThread.cancel();
		}

		/**
		 * The flag is stored before cancel, and onPostExecute checks it first to skip all result
		 * handling.
		 */
		public void cancel(boolean mayInterruptIfRunning, boolean isShutdownReady) {
			mIsShutdownReady = isShutdownReady;
			cancel(mayInterruptIfRunning);
		}
	}

	class CopyServiceAttributeListenerImpl implements
			CopyServiceAttributeListener {
		@Override
		public void attributeUpdate(final CopyServiceAttributeEvent event) {
			final CopyServiceAttributeSet attributes = event.getAttributes();
			mCopyState = ((CopyState) event.getAttributes().get(CopyState.class));
			Log.i("KC:SEQ", "(29) Notify copyStatus : " + String.valueOf(mCopyState));
			boolean offline = false;
			CopyStateReasons reasons = (CopyStateReasons) attributes.get(CopyStateReasons.class);
			if ((reasons != null) && (reasons.getReasons() != null)) {
				for (CopyStateReason reason : reasons.getReasons()) {
					if (reason == CopyStateReason.OFFLINE) {
						offline = true;
						break;
					}
				}
			}
			final boolean argOffline = offline;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// While INITIAL only the latest attribute set is kept, for onPostExecute to
					// replay.
					if (CopyStateMachine.State.INITIAL.equals(mStateMachine.getAplState())) {
						pendingCopyServiceAttributeSet = attributes;
					} else {
						update(attributes);
						updateMessage(attributes);
					}
					if(argOffline) {
						showResetMessage();
					} else {
						closeResetMessage();
					}
				}
			});

			// Idle or maintenance also clears the job-finishing flag.
			if (mCopyState.equals(CopyState.IDLE) || mCopyState.equals(CopyState.MAINTENANCE)) {
				procFastbootEvent(FastbootEvent.COPY_ST_IDLE);
				setJobFinishing(false);
			}

			boolean panelUserSetting = false;
			// A missing attribute counts as false.
			if (attributes.get(PanelUserSettingInfoNeed.class) != null) {
				panelUserSetting = ((PanelUserSettingInfoNeed)attributes.get(PanelUserSettingInfoNeed.class)).getValue();
			}
			mApplication.getAuthSettingDataHolder().setPanelUserSettingInfoNeed(panelUserSetting);
			if (attributes.get(AuthenticationStatusNotification.class) != null) {
				// Auth notifications are ignored during INITIAL; the init task requests the auth
				// state itself.
				if (!CopyStateMachine.State.INITIAL.equals(mStateMachine.getAplState())) {
					mIsCallAuthStatNotified = true;
					callAuthRestrict(false);
				}
			}
			if (attributes.get(OriginalPlacingStatus.class) != null) {
				OriginalPlacingStatus ops = (OriginalPlacingStatus) attributes.get(OriginalPlacingStatus.class);
				boolean isSet = OriginalPlacingStatus.SET.equals(ops);
				if (isSet) {
					CopyStateMachine machine = mApplication.getStateMachine();
					machine.closeCopyBackNumberDialog();
				}
			}
		}

		public void deinit() {
		}
	}

	private enum FastbootState {
		BOOTED, LOADED, SLEEPED, WAKEUPED, FOREGROUND_APP, COPY_ST_IDLE,
	}

	private enum FastbootEvent {
		BOOT_COMPLETE, REQUEST_SLEEP, REQUEST_WAKEUP, START_RELOAD, END_RELOAD, GET_FOREGROUND_APP, COPY_ST_IDLE, DISCONNECTED,
	}

	public static class OnStartClickListener {

		private View.OnClickListener mListener;

		public OnStartClickListener(View.OnClickListener listener) {
			mListener = listener;
		}

		/**
		 * Enabled only when both the wrapper and its listener are non-null.
		 */
		public static boolean isEnabled(OnStartClickListener start) {

			if (start == null || start.mListener == null) {
				return false;
			}
			return true;
		}

		public static void performClick(OnStartClickListener start, View view) {
			if (start != null && start.mListener != null) {
				start.mListener.onClick(view);
			}
		}
	}

	public enum MessageType {
		SMART_SDK_VERSION_ERROR, CONNECT_ERROR, JOB_STOP_ONESHOT, JOB_STOP, CERTIFICATION_ERROR, AUTH_CERTIFICATION_ERROR, JOB_EXCEPTION, JOB_STATUS, STAPLE_OVER, APP_STATUS, LEGACY_SCREEN, NOT_MANUAL_PAPER_SIZE, UNAUTH_COPY_WARN, TRAY_ERROR
	}
}
