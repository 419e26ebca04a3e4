package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.util.Log;
import java.util.Map;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.ConfigurationDataHolder;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.MachineStatus;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyServiceAttributeListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConfigurationResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetCopyStatusResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobInfo;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class MainActivity extends Activity {

	private enum FastbootEvent {
		/** 起動完了 */
		BOOT_COMPLETE,
		/** スリープ要求 */
		REQUEST_SLEEP,
		/** ウェイクアップ要求 */
		REQUEST_WAKEUP,
		/** 設定リロード開始 */
		START_RELOAD,
		/** 設定リロード完了 */
		END_RELOAD,
		/** フォアグランドアプリの変更 */
		GET_FOREGROUND_APP,
		/** 動作状態遷移(IDLE) */
		COPY_ST_IDLE,
		/** FunctionAPIと未接続 */
		DISCONNECTED,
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
		TRAY_ERROR
	}

	class GetErrorDialogTask extends AsyncTask<Bundle, Void, Integer> {
		AsyncConnectState addListenerResult = null;
		/**
		 * Negative codes keep these apart from 0 for success and null for a missing configuration.
		 */
		private final int ERROR_INIT_TASK = -99;
		private final int ERROR_CONNECT_STATE = -102;

		@Override
		protected Integer doInBackground(Bundle... p) {
			Log.i("KC:AC:MainAct", "GetErrorDialogTask start");
			CopyService cpyService = mApplication.getCopyService();

			// Loops until listener registration reports CONNECTED with a code other than BUSY. A
			// null result or BUSY waits 100 ms, NO_ERROR and TIMEOUT retry at once, INVALID waits
			// 1000 ms, and any other code ends the task with ERROR_CONNECT_STATE.
			while (true) {
				if (isCancelled()) {
					return ERROR_INIT_TASK;
				}

				// Listenerを登録する
				addListenerResult = cpyService.addCopyServiceAttributeListener(mCopyServiceAttrListener);
				if (null == addListenerResult) {
					sleep(100);
					continue;
				}

				if (addListenerResult.getState() == AsyncConnectState.STATE.CONNECTED) {
					// 接続状態の場合、エラーコードがBUSY以外になれば抜ける
					if (addListenerResult.getErrorCode() != AsyncConnectState.ERROR_CODE.BUSY) {
						mConnected = true;
						break;
					}
					// エラーコードがBUSYの場合、100msごとにリトライする
					sleep(100);
				}

				if ((addListenerResult.getErrorCode() == AsyncConnectState.ERROR_CODE.NO_ERROR) || (addListenerResult.getErrorCode() == AsyncConnectState.ERROR_CODE.TIMEOUT)) {
					// 即リトライ
					continue;

				} else if (addListenerResult.getErrorCode() == AsyncConnectState.ERROR_CODE.BUSY) {
					// 100ms待ってリトライ
					sleep(100);

				} else if (addListenerResult.getErrorCode() == AsyncConnectState.ERROR_CODE.INVALID) {
					// 1000ms待ってリトライ
					sleep(1000);

				} else {
					// 上記以外はすべてエラー
					return ERROR_CONNECT_STATE;
				}
			}

			// Receiver登録
			while (true) {
				if (isCancelled()) {
					return ERROR_INIT_TASK;
				}

				// Tray event registration treats null and BUSY as a 100 ms wait and TIMEOUT as an
				// immediate retry. Any other code, error codes included, ends the loop.
				AsyncConnectState result = mApplication.getSystemEventReceiver().receiveTrayEvent(true);
				if (result != null) {
					if (AsyncConnectState.ERROR_CODE.BUSY == result.getErrorCode()) {
						sleep(100);
					} else if (AsyncConnectState.ERROR_CODE.TIMEOUT == result.getErrorCode()) {
						// 即リトライ
						continue;
					} else {
						break;
					}
				} else {
					sleep(100);
				}
			}

			GetConfigurationResponseBody configurationResponseBody = null;
			{
				// Up to 100 attempts 100 ms apart, about 10 s. An exception or a cancel stops
				// early. A null result makes onPostExecute show the fatal error.
				for (int i = 0; i < 100; ++i) {
					try {
						if (isCancelled()) {
							break;
						}
						configurationResponseBody = cpyService.getConfiguration();
						if (configurationResponseBody != null)
							break;
					} catch (InvalidResponseException e) {
						e.printStackTrace();
						break;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (configurationResponseBody == null) {
					return null;
				}
			}

            // プログラム引き継ぎ設定があるか
            boolean isProgLoad = false;
            if (0 < p.length && p[0].containsKey("PROGRAM_NO")) {
                int pg = p[0].getInt("PROGRAM_NO", 0);
                ProgramInfoManager pgManager = mApplication.getProgramInfoManager();
                // Program numbers count from 1 up to getSaveMaxNum(). Settings are carried over
                // only when that slot holds parameters.
                if (0 < pg && pg <= pgManager.getSaveMaxNum()) {
                    try {
                        pgManager.open();
                        Bundle b = pgManager.getParams(pg);
                        if (b != null) {
                            isProgLoad = true;
                        }
                    } catch (ProgramInfoException e) {
                        e.printStackTrace();
                    }
                    // Runs after a ProgramInfoException as well, so the manager is not left open.
                    pgManager.close();
                }
            }

            // プログラムからの引継ぎがない場合だけその他設定も初期化
			if (!getProgramLoading() || !isProgLoad) {
				// Configurationより読み込んだConfiguration設定を保持
                mApplication.getConfigurationDataHolder().init(cpyService, configurationResponseBody);
                // Must follow the configuration holder init, because job settings are built from
                // it.
                mApplication.getJobSettingHolder().init(cpyService, mApplication.getConfigurationDataHolder());
				mApplication.getJobSettingHolder().reset();
				// Configurationより読み込んだ初期設定とLaunch時の設定をマージ
                mApplication.getJobSettingHolder().loadDefaultSettingsFromPreferences(mPref);
            }

            // Launch時の設定を反映する
            if (0 < p.length && p[0].containsKey("jobSetting")) {
                // Applied after the defaults so that launch values win. This also runs when
                // program settings were carried over.
                mApplication.getJobSettingHolder().loadJobSetting(p[0].getString("jobSetting"));
            }

			// Rest:StartUpInfoを取得
			jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody startUpInfoResponseBody = null; {
				// 100回繰り返す
				for (int i = 0; i < 100; ++i) {
					// Same retry pattern as the configuration fetch, but failure here returns
					// ERROR_INIT_TASK. That shows the listener-state message instead of the fatal
					// error.
					try {
						Log.i("KC:SEQ", "(16)  Get startUpInfo : start");
						startUpInfoResponseBody = mApplication.getMachineStatus().getStartUpInfo();
						Log.i("KC:SEQ", "(16)  Get startUpInfo : end");
						if (startUpInfoResponseBody != null)
							break;
					} catch (InvalidResponseException e) {
						e.printStackTrace();
						break;
					}
					// 100ms待つ
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (startUpInfoResponseBody == null) {
					return ERROR_INIT_TASK;
				}
			}

			// 初期のマシンステータスを設定する
			mApplication.getMachineStatus().init(startUpInfoResponseBody);

			// 認証情報の取得
			boolean autoAuth = mApplication.getConfigurationDataHolder().getAuthenticationRequired();
			// Reads the configuration holder, which this task initialises only when no program
			// settings are carried over.
			mApplication.getAuthEventReceiver().getAuthSetting(autoAuth);			// 認証設定
			mApplication.getAuthEventReceiver().getAuthSettingDetail(autoAuth);// 認証設定（詳細）
			mApplication.getAuthEventReceiver().getAuthState(autoAuth);			// 認証情報

			// 初期サイズ用紙の選択
			Util.init(mApplication.getMachineStatus().getPaperSizeType());

			return 0;
		}

		@Override
		protected void onPostExecute(Integer aResult) {
			super.onPostExecute(aResult);
			if (isCancelled()) {
				return;
			}
			// Self-service copy mode overrides both ERROR_INIT_TASK and success.
			if (aResult == null) {
				// Configurationが取得できなかった場合
				showFatalError();
			} else if ((aResult != null) && (aResult == ERROR_CONNECT_STATE)) {
				// SSDKの状態がConnectで無いとき
				ShowConnectStateErrorMessage();
			} else {
				// コピー禁止のダイアログ表示
				ConfigurationDataHolder configurationDataHolder = mApplication.getConfigurationDataHolder();
				if (null != configurationDataHolder && configurationDataHolder.isSelfServiceCopy()) {
					Log.i("KC:AC:MainAct", "didn't run onPostExecute because of selfCopyMode");
					ShowDialogProhibitSelfCopy();
				} else {
					// エラーの場合メッセージを更新する
					if (aResult == ERROR_INIT_TASK) {
						updateMessage(addListenerResult);
					} else {
						// (STOP,RUNがあった場合とjobIDが無い場合は実行中に中断されたとみなす+ダイアログで実行中のジョブ停止して終了)
						if ((CopyState.PROCESSING.equals(mCopyState) || CopyState.STOPPED.equals(mCopyState))
								&& (mApplication.getCopyJobId() == null)) {
							// A running or stopped job with no job ID held by this app counts as
							// interrupted, so the user is asked to stop it and exit.
							showExecuteJobExitAppDialog();
						}
						// (45) 認証、機械状態をセット
						Log.i("KC:SEQ", "(45) set jobSetting : start");
						// Auth and machine state must be set before the IDLE event switches from
						// the message view to the operation view.
						update(mApplication.getAuthSettingDataHolder());
						Log.i("KC:SEQ", "(45) set jobSetting : end");

						// 認証、機械状態が取得できたら画面解放(メッセージViewからオペレーションViewに変更)
						procFastbootEvent(FastbootEvent.COPY_ST_IDLE);
						getAuthRestrict(null);
						// The connect listener is added after this, so it exists only after a
						// successful start-up.
						mApplication.getMachineStatus().requestTrayStatus();
						// 接続リスナ登録
						FunctionMessageDispatcher.getInstance().addConnectListener(mConnectListener);
					}
				}
			}
		}

		/**
		 * An interrupt is only logged; the caller's loop goes on and checks isCancelled itself.
		 */
		private void sleep(long mils) {
			try {
				Thread.sleep(mils);
			} catch (InterruptedException e) {
				Log.w("KC:AC:MainAct", "", e);
			}
		}
	}

	private class SystemRestThread extends Thread {
		/**
		 * Both ConditionVariables are one-way flags. They start closed, are opened once, and are
		 * only ever polled.
		 */
		private ConditionVariable mCanceled = new ConditionVariable(false);
		private ConditionVariable mSuccess = new ConditionVariable(false);

		@Override
		public void run() {
			jp.co.velralio.ssdk.sample.wrapper.rws.property.GetStartUpInfoResponseBody startUpInfoResponseBody = null; {
				// Rest:StartUpInfoを取得
				// 100回繰り返す
				for (int i = 0; i < 100; ++i) {
					try {
						// block(-1) only reads the current state and never waits, so cancel()
						// takes effect at the next attempt and not during the 100 ms pause.
						if (mCanceled.block(-1))
							return;
						Log.i("KC:SEQ", "(16)  Get startUpInfo : start");
						startUpInfoResponseBody = mApplication.getMachineStatus().getStartUpInfo();
						Log.i("KC:SEQ", "(16)  Get startUpInfo : end");
						if (startUpInfoResponseBody != null)
							break;
					} catch (InvalidResponseException e) {
						e.printStackTrace();
						break;
					}
					// 100ms待つ
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			if (startUpInfoResponseBody != null) {
				// 初期のマシンステータスを設定する
				mApplication.getMachineStatus().init(startUpInfoResponseBody);
				mSuccess.open();
			}
		}

		public void cancel() {
			mCanceled.open();
		}

		public boolean isSuccess() {
			// This is false while run() is still going, after cancel, and after all 100 attempts
			// have failed. It turns true only once the machine status has been initialised.
			return mSuccess.block(-1);
		}
	}

	private class CopyRestThread extends Thread {
		private ConditionVariable mCanceled = new ConditionVariable(false);
		private ConditionVariable mSuccess = new ConditionVariable(false);

		@Override
		public void run() {

			CopyService cpyService = mApplication.getCopyService();
			// 503受信時の通知済みフラグ
			boolean doEventCode503_Copy = false;

			JobSettingDataHolder jobSettingHolder = mApplication.getJobSettingHolder();
			MachineStatus accessor = mApplication.getMachineStatus();
			// The user code is read once before the loop, so a later login does not change which
			// request branch is used.
			String authToken = mAuthSettingDataHolder.getUserCode();
			String printColor = jobSettingHolder.getSelectedPrintColor().getValue().toString();
			// Stays empty when the selected tray is missing from the supported tray map.
			String paperSize = "";
			Map<PaperTray, GetTraysResponseBody.InputTrays> supportedTrayStatus = accessor.getSupportedTrayStatus();
			GetTraysResponseBody.InputTrays inputTrays = supportedTrayStatus.get(jobSettingHolder.getSelectedPaperTray());
			if (inputTrays != null) {
				paperSize = inputTrays.getPaperSize();
			}

			jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetStartUpInfoResponseBody startUpInfoResponseBody = null;

			// Ends only on cancel (return) or on a CONNECTED listener with a code other than BUSY,
			// so every later step can rely on a non-null start-up response.
			while (true) {

				if (mCanceled.block(-1)) {
					return;
				}

				// A known user code sends the full token, color and paper size. A pending preload
				// sends the color only. Otherwise defaults are requested, and the auth restriction
				// is then marked as default.
				try {
					// nullチェック
					if (authToken != null && mApplication.getJobSettingHolder() != null
							&& mApplication.getMachineStatus() != null) {

						startUpInfoResponseBody = cpyService.getStartUpInfo(authToken, printColor, paperSize);

					} else if (mSettingPreLoad) {
						// 設定読み込み予約が入っている場合はカラー設定のみ指定する
						startUpInfoResponseBody = cpyService.getStartUpInfo(null, printColor, null);
					} else {
						startUpInfoResponseBody = cpyService.getStartUpInfo();
						mIsAuthRestrictionAsDefault = true;
					}

					if (startUpInfoResponseBody == null) {
						sleep(100);
						continue;
					}

					// Registers with the copy status from this same response, so the listener
					// starts from the state the request returned.
					AsyncConnectState addCopyServiceResult = cpyService.addCopyServiceAttributeListener(mCopyServiceAttrListener, startUpInfoResponseBody.getCopyStatus());
					if (addCopyServiceResult == null) {
						sleep(100);
						continue;

					} else if (addCopyServiceResult.getState() == AsyncConnectState.STATE.CONNECTED) {
						if (addCopyServiceResult.getErrorCode() != AsyncConnectState.ERROR_CODE.BUSY) {
							mConnected = true;
							break;
						}

						sleep(100);

					}

					if (addCopyServiceResult.getErrorCode() == AsyncConnectState.ERROR_CODE.NO_ERROR) {
						continue;

					} else if (addCopyServiceResult.getErrorCode() == AsyncConnectState.ERROR_CODE.BUSY) {
						sleep(100);
						continue;
					}

				} catch (InterruptedException e) {
					Log.i("KC:AC:MainAct", "getStartUpInfo: " + e.getMessage());

				} catch (InvalidResponseException e) {
					// Service Restの応答エラー
					Log.i("KC:AC:MainAct", "getStartUpInfo: " + e.getMessage());
					int statusCode = e.getStatusCode();
					// The busy check runs only on the first 503 of a run, and only raises the
					// exit-job dialog for PROCESSING or STOPPED. Every 503 waits 100 ms before the
					// retry, while other status codes retry at once.
					if (statusCode == 503) {
						if (doEventCode503_Copy == false) {
							doEventCode503_Copy = true;
							doStartupBusy(FunctionMessageDispatcher.getInstance().getCopyStatus());
						}
						try {
							sleep(100);
						} catch (InterruptedException ee) {
							Log.i("KC:AC:MainAct", "getStartUpInfo: " + ee.getMessage());
						}

					}

					continue;
				}
			}
			// 設定読み込み予約を解除する
			mSettingPreLoad = false;

			if (startUpInfoResponseBody != null) {
				CopyService versionCheckService = mApplication.getCopyService();
				// バージョンチェック
				if (!versionCheckService.isSupportedVersion()) {
					Log.i("KC:AC:MainAct", "Version CHECK");
					// Posted to the UI thread because this runs on a worker thread. Setup goes on
					// even when the version is unsupported.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mStateMachine.closePleaseWaitDialog();
							startMessageView(MessageType.SMART_SDK_VERSION_ERROR,
									StatusDialogContainer.getInstanceSmartSDKVersion(MainActivity.this));
						}
					});
				}

				// Configurationより読み込んだConfiguration設定を保持
				mApplication.getConfigurationDataHolder().init(cpyService, startUpInfoResponseBody.getConfiguration());

				// Configurationより読み込んだ初期設定とLaunch時の設定をマージ
                mApplication.getJobSettingHolder().init(cpyService, mApplication.getConfigurationDataHolder(), startUpInfoResponseBody.getConflictingSettings());

                // StartUpInfoより認証制限情報（詳細含む）を取得
                MainActivity.this.getAuthRestrict(startUpInfoResponseBody.getAuthRestriction());

				// StartUpInfoよりジョブID情報を取得
				getOwnerJob(cpyService, startUpInfoResponseBody);

			}

			// Reached after every exit from the loop except cancel, which returns without opening
			// it.
			mSuccess.open();
		}

		public void cancel() {
			mCanceled.open();
		}

		public boolean isSuccess() {
			return mSuccess.block(-1);
		}

		private void doStartupBusy(CopyServiceAttributeSet copyServiceAttrSet) {
			if (copyServiceAttrSet == null) {
				return;
			}
			CopyState copyState = (CopyState) copyServiceAttrSet.get(CopyState.class);
			if (CopyState.PROCESSING == copyState || CopyState.STOPPED == copyState) {
				// PROCESSING, STOPPEDの場合の処理
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showExecuteJobExitAppDialog();
					}
				});
			}
		}

		private void getOwnerJob(CopyService cpyAppService,
				jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetStartUpInfoResponseBody startUpInfo) {
			// jobIDセット
			GetCopyStatusResponseBody copyStateRep = startUpInfo.getCopyStatus();
			if (copyStateRep != null) {
				// This local shadows the activity's mCopyState, so that field is not updated here.
				String mCopyState = copyStateRep.getCopyStatus();
				// A job ID is stored only when the copy status is not IDLE and last job info
				// exists.
				if (!CopyState.IDLE.toString().equals(mCopyState)) {

					// IDLE状態以外の場合
					// (46) JobID取得：LastJobInfoから自アプリのjobIDを设定
					JobInfo jobInfo = cpyAppService.getLastJobInfo();
					if (jobInfo != null) {
						mApplication.setCopyJobId(jobInfo.getJobId());
					}
				}
			}
		}
	}

    /** Listener接続済みフラグ */
	private boolean mConnected = false;

	/** 設定読み込み予約フラグ */
	private boolean mSettingPreLoad = false;

	/** アプリケーションクラスオブジェクトを格納する */
	private SimpleCopyApplication mApplication;
	/** Preference */
	private SharedPreferences mPref;

	private CopyStateMachine mStateMachine;

	private CopyState mCopyState;

	/** 認証設定データ */
	private AuthSettingDataHolder mAuthSettingDataHolder;

    private boolean mIsAuthRestrictionAsDefault = false;

	private final String TIMEOUT;

	/** CopyServiceAttributeListener */
	private CopyServiceAttributeListener mCopyServiceAttrListener;
}
