package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.ConfigurationDataHolder;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimer;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimerEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.ResetJobSettingEventListener;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetAuthRestrictionResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConfigurationResponseBody;

public class MainActivity extends Activity {
    /** Fastbootイベント */
    private enum FastbootEvent {
        BOOT_COMPLETE,/* 初期起動 */
        REQUEST_SLEEP,/* スリープ要求 */
        REQUEST_WAKEUP,/* スリープ復帰 */
        START_RELOAD,/* リロード開始 */
        END_RELOAD,/* リロード終了 */
        GET_FOREGROUND_APP,/* フォアグランドなアプリを取得 */
        COPY_ST_IDLE,/* コピーアプリがIDLE状態になる */
        DISCONNECTED /* 無線LAN切断を検知 */
    }

    // 権限別画面ロックフラグ&スレッド
    private ServiceReloadTask mServiceReloadTask = null;

    private CopyStateMachine mStateMachine;
    private SimpleCopyApplication mApplication;
    private CopyServiceInitTask mCopyServiceInitTask;

    private AuthSettingDataHolder mAuthSettingDataHolder;

    CopyGetRestrictTask mCopyGetRestrictTask = null;
    CopyRegtRestrictTask mCopyRegtRestrictTask = null;

    public BlueDialog mAuthRestrictDialog = null;

    public OpenedAuthRestrict mOpenedCaseAuthRestrict = new OpenedAuthRestrict();
    public boolean mIsShowedMachineAdminCofirmMessage = false;

    private boolean mIsMenuVisibleLock = false;
    private boolean mReservingMenuVisiblity = false;

    /** 権限別画面制限*/
    public enum CaseAuthRestrict {
        CASE_NO_RESTRICTION, /* 制限なし */
        CASE_INPUT_USER_CODE, /* アカウント制限数 */
        CASE_INPUT_USER_CODE_FUNC, /* アカウント機能制限 */
        CASE_USER_CODE_INCORRECT, /* アカウント制限数 */
        CASE_RESTRICT_DEVICE, /* 各デバイス制限数 */
        CASE_RESTRICT_DEVICE_SELECT, /* 各デバイス制限数 */
        CASE_KEY_COUNTER, /* KEY COUNTER 制限数 */
        CASE_KEY_COUNTER_FUNC, /* KEY COUNTER 機能制限 */
        CASE_KEY_CARD, /* KEY CARD 制限数 */
        CASE_KEY_CARD_FUNC, /* KEY CARD 機能制限 */
        CASE_COIN_BOX, /* コインボックス 制限数 */
        CASE_COIN_BOX_FUNC, /* コインボックス 機能制限 */
        CASE_COIN_BOX_TRAY, /* コインボックス排紙場所 制限数 */
        CASE_COIN_BOX_TRAY_FUNC, /* コインボックス排紙場所 機能制限 */
        CASE_ID_CERTIFICATION, /* 認証登録 */
        PERSONAL_AUTHENTICATION /* 個人認証 */
    }

    /** メッセージ優先度（メッセージ発生箇所 設定値が大きい方が優先度が高い）*/
    public enum MessageType {
        /**
         * Declaration order is the priority, and later constants rank higher. Inserting or
         * reordering constants changes which message wins.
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
    };

    class ResetJobSettingEventListenerImpl implements ResetJobSettingEventListener {
        public void onResetJobSeetingEvent(String type) {
            // The flag is true only while the reset runs, so code called from it can tell this
            // reset apart from others.
            mApplication.setIsResetSettingEvent(true);
            appResetFromCopyServiceAttributeUpdate();
            mApplication.setIsResetSettingEvent(false);
        }
    }

    class AuthEventListenerImpl implements AuthEventListener {
        public void onReceiveAuthSetting(Bundle msg) {
        }

        /** コンソールユーザ認証完了イベントが発生した場合に通る */
        public void onReceiveAuthState(Bundle msg) {
            mIsShowedMachineAdminCofirmMessage = false;
            startAutoResetTimerByLogin();
            // Auth events that arrive before CopyServiceInitTask has finished are dropped after
            // the timer restart.
            if (mCopyServiceInitTask == null || mCopyServiceInitTask.getStatus() != AsyncTask.Status.FINISHED) {
                return;
            }

            // A console login that proves machine administrator rights closes the restriction
            // dialog and unlocks the screen.
            if (mAuthRestrictDialog != null && mAuthSettingDataHolder.isMachineAdministrator()) {
                //認証制限ダイアログが出ている状態で機械管理者権限が特定されたらダイアログを消す
                mAuthRestrictDialog.dismiss();
                mAuthRestrictDialog = null;
                mOpenedCaseAuthRestrict.clear();

                //全画面のボタンをenableへ
                setTopScreenButtonEnable(true);
                runOnUiThread(new Runnable() {
                    public void run() {
                        update(null);//activityにcallback
                    }
                });
            }
            //管理者権限情報をactivityに渡す
            mApplication.getHandler().post(new Runnable() {
                public void run() {
                    update(mApplication.getAuthSettingDataHolder());//activityにcallback
                    updateMessage(mApplication.getAuthSettingDataHolder(), true);//activityにcallback
                }
            });
        }

        /* コンソールユーザ情報取得完了通知を受けた */
        public void onReceiveLoginUserInfo(Bundle msg) {
            if (mCopyServiceInitTask == null || mCopyServiceInitTask.getStatus() != AsyncTask.Status.FINISHED) {
                return;
            }
            // 管理者権限情報をactivityに渡す
            mApplication.getHandler().post(new Runnable() {
                public void run() {
                    update(mApplication.getAuthSettingDataHolder());
                    updateMessage(mApplication.getAuthSettingDataHolder(), true);
                }
            });
        };

        public void onReceiveOneShotAuth(Bundle msg) {
            startAutoResetTimerByLogin();
            AuthSettingDataHolder.OneShotState reason = mAuthSettingDataHolder.getOneShotReason();
            // RESULT tells whether one-shot auth succeeded. On success, AUTH_TOKEN is stored
            // before the job is continued or cancelled.
            if (msg.getBoolean("RESULT")) {
                closeMessageView(MessageType.JOB_STATUS);
                mAuthSettingDataHolder.setOneShotAuthToken(msg.getString("AUTH_TOKEN"));
                if (AuthSettingDataHolder.OneShotState.CONTINUE.equals(reason)) {
                    //ジョブ継続
                    mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.REQUEST_JOB_CONTINUE);
                } else {
                    //ジョブ停止
                    mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.REQUEST_JOB_CANCEL);
                }
            } else { //認証エラー時
                // A failed auth while continuing puts back the copy count saved before the change,
                // if one was saved.
                if (AuthSettingDataHolder.OneShotState.CONTINUE.equals(reason)) {
                    // 設定値を元に戻す
                    Integer copies = mAuthSettingDataHolder.getPrevCopies();
                    if (copies != null) {
                        Log.i("KC:AC:MainAct", "reset copies :" + copies);
                        mApplication.getJobSettingHolder().setSelectedCopies(copies);
                    }
                }
            }
        }

        public void onReceiveCancelOneShotAuth(Bundle msg) {
            startAutoResetTimerByLogin();
        }

        public void onReceiveCancelAuth(Bundle msg) {
            startAutoResetTimerByLogin();
        }

        /** ログイン表示で止めていたオートリセットタイマーを再開する　*/
        private void startAutoResetTimerByLogin() {
            // The timer is restarted only if it was stopped for the login display. Other stop
            // reasons keep it stopped.
            if (mApplication.getAutoResetTimer().getStopReason(AutoResetTimer.ResetStopReason.DISPLAY_AUTHLOGIN)) {
                mApplication.getAutoResetTimer().startTimer(AutoResetTimer.ResetStopReason.DISPLAY_AUTHLOGIN);
            }
        }

        public void onReceiveAuthSettingDetail(Bundle msg) {
        }
    }

    /** タイマーイベントを受けた時のイベントハンドラ */
    class AutoResetTimerListenerImpl implements AutoResetTimerEventListener {
        public void onAutoResetTimer() {
            Log.i("KC:AC:MainAct", "onAutoResetTimer()");

            //IDLE以外かつジョブ未終了の間は、オートリセットを行わない
            CopyStateMachine.State state = mStateMachine.getAplState();
            boolean isDefectJob = mApplication.getJobSettingHolder().isDefactoJobEnd();
            // Auto reset runs in IDLE or once the job has ended; in any other state the timer
            // event is ignored.
            if (CopyStateMachine.State.IDLE.equals(state) || isDefectJob) {
                resetSetting(2);
                if (isResetAuthRestrict()) {
                    boolean isSendRequestUserInfo = true;
                    // When chkApliStatus(1) fails, the restriction is reset without requesting
                    // user info.
                    if (!mApplication.chkApliStatus(1)) {
                        Log.i("KC:AC:MainAct", "set NOT_CALL_FLAG for authRestrict");
                        isSendRequestUserInfo = false;
                    }
                    resetAuthRestrict(isSendRequestUserInfo);
                }
                closeStapleOverMessage();
            } else {
                Log.i("KC:AC:MainAct", "Ignore reset timer:" + state);
            }
        }
    }

    ////////////////////////////////////////////////////////////
    //      タスク拡張クラス
    ////////////////////////////////////////////////////////////

    /** サービスオブジェクトの初期化・データ更新処理を実行 */
    private class ServiceReloadTask extends AsyncTask<Void, Void, Void> {
        /** サービスオブジェクトの再取得処理を実行 */
        @Override
        protected Void doInBackground(Void... params) {
            CopyService service = mApplication.getCopyService();
            // サービスオブジェクトの再取得処理
            // 最大10秒間トライ
            GetConfigurationResponseBody config = null;
            // Each try sleeps 100 ms, so 100 tries give up after about 10 seconds. The loop also
            // stops early on cancel. An InterruptedException does not end the loop. An
            // InvalidResponseException ends it at once with config still null, which skips all the
            // initialization below.
            for (int i = 0; i < 100 && !isCancelled(); i++) {
                try {
                    config = service.getConfiguration();
                    if (config != null) {
                        break;
                    }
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
            // The configuration holder must be initialized before the job setting holder, because
            // the job setting holder's init reads it.
            if (config != null) {
                mApplication.getConfigurationDataHolder().init(service, config);
                // AttributeCategory消去
                service.clearSupportAttributeCategories();
                mApplication.getJobSettingHolder().init(service,
                        mApplication.getConfigurationDataHolder());
                mApplication.getMachineStatus().requestTrayStatus();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // Clears the field so a later reload can start again after a cancel.
            mServiceReloadTask = null;
        }

        @Override
        protected void onPostExecute(final Void param) {
            super.onPostExecute(param);

            // IDLE状態なら設定を初期化
            CopyStateMachine.State state = mApplication.getStateMachine().getAplState();
            if (state.equals(CopyStateMachine.State.IDLE)) {
                resetSetting();
            }

            resetAuthRestrict(true);

            update(null);//activityにcallback

            // 自動リセットタイマー開始
            Integer autoResetTimer = mApplication.getConfigurationDataHolder().getAutoResetTimer();
            if (autoResetTimer != null) {
                // The configured value is in seconds and the timer takes milliseconds; 60 becomes
                // 60000.
                mApplication.getAutoResetTimer().setIntervalTime(autoResetTimer * 1000);
                mApplication.getAutoResetTimer().startTimer();
            }

            //自己コピー切替時の復旧後処理
            ConfigurationDataHolder config = mApplication.getConfigurationDataHolder();
            // In self-service copy mode, END_RELOAD is not sent and mServiceReloadTask stays set.
            // Only the prohibit-self-copy alert is shown.
            if ((config != null) && config.isSelfServiceCopy()) {
                Log.i("KC:AC:MainAct", "didn't run onPostExecute because of selfCopyMode");
                ShowDialogProhibitSelfCopy();//自己コピー禁止アラート
            } else {
                procFastbootEvent(FastbootEvent.END_RELOAD);
                mServiceReloadTask = null;
            }
        }
    }

    private class GetAuthSettingTask extends AsyncTask<Void, Void, Void> {
        /** 認証設定の取得処理を実行 */
        @Override
        protected Void doInBackground(Void... params) {
            mApplication.getAuthEventReceiver().getAuthSetting(true);
            return null;
        }

        @Override
        protected void onPostExecute(final Void param) {
            mIsMenuVisibleLock = false;
            if (mReservingMenuVisiblity) {
                setVisibleOptionsMenu(true);
            }
        }
    }

    /** 権限別画面制限管理 */
    private class CopyGetRestrictTask extends AsyncTask<GetAuthRestrictionResponseBody, Void, CaseAuthRestrict> {
        @Override
        protected CaseAuthRestrict doInBackground(GetAuthRestrictionResponseBody... param) {
            GetAuthRestrictionResponseBody tmpAuthRestriction = param[0];
            CaseAuthRestrict caseId = CaseAuthRestrict.CASE_NO_RESTRICTION;

            // リトライ要因によるループ処理
            for (int i = 0; i < 100; ++i) {

                Boolean result = mApplication.getAuthRestrict(tmpAuthRestriction);
                if (result == null) {
                    return null;
                } else if (result) {
                    break;
                }

                long retryTime = 100L;

                caseId = getCaseRestrictId(SimpleCopyApplication.getRestrictionPanelId());

                // Only personal authentication is retried; any other restriction is returned at
                // once.
                if (caseId != CaseAuthRestrict.PERSONAL_AUTHENTICATION) {
                    //リトライなし
                    break;
                }

                //個人認証の場合のみ有効
                int panelState = mApplication.getPanelState();
                // A positive panel state stops the personal-authentication retry with null.
                if (panelState > 0) {
                    Log.i("KC:AC:MainAct", "didn't retry authRestriction, because of personal_authentication and panel off.");
                    return null;
                } else if (isCancelled()) {
                    return null;
                }
                // Logs every 10th retry, about once a second.
                if (i % 10 == 0) { //ログの量を抑える
                    Log.i("KC:AC:MainAct", "retry authRestriction, because of personal_authentication.");
                }
                try {
                    Thread.sleep(retryTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only the first call gets the response passed to execute; every retry asks with
                // null.
                tmpAuthRestriction = null;
                caseId = CaseAuthRestrict.CASE_NO_RESTRICTION;
            }

            mApplication.requestPanelUserSettingInfo();

            return caseId;
        }

        @Override
        protected void onPostExecute(CaseAuthRestrict caseId) {
            // Nothing runs if the task was cancelled or the retry was aborted. In that case
            // mCopyGetRestrictTask is also not cleared.
            if (!isCancelled() && caseId != null) {

                //管理者権限情報をactivityに渡す
                mApplication.getHandler().post(new Runnable() {
                    public void run() {
                        updateMessage(mApplication.getAuthSettingDataHolder());//activityにcallback
                        startScreen();
                    }
                });

                // 自動リセットタイマー開始
                Integer autoResetTimer = mApplication.getConfigurationDataHolder().getAutoResetTimer();
                if (autoResetTimer != null) {
                    mApplication.getAutoResetTimer().setIntervalTime(autoResetTimer * 1000);
                    mApplication.getAutoResetTimer().startTimer();
                }

                boolean authRequired = mApplication.getConfigurationDataHolder().getAuthenticationRequired();
                if (authRequired) {
                    mApplication.getAuthEventReceiver().getAuthSetting(true);
                } else {
                    GetAuthSettingTask getAuthSettingTask = new GetAuthSettingTask();
                    // The options menu stays locked until GetAuthSettingTask finishes. A
                    // visibility change reserved in the meantime is applied then.
                    mIsMenuVisibleLock = true;
                    getAuthSettingTask.execute(new Void[0]);
                }
                mApplication.getAuthEventReceiver().getAuthState(true);

                // 制限ダイアログが表示されないときは、選択プリンタをクリアする
                if (!isShowAuthRestrictDialog(caseId)) {
                    mAuthSettingDataHolder.setCurRestrictDevice(null);
                }

                // The state machine gets ACTIVITY_BOOT_COMPLETED before the fastboot BOOT_COMPLETE
                // event, and both come before the restriction dialog opens.
                mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.ACTIVITY_BOOT_COMPLETED);

                procFastbootEvent(FastbootEvent.BOOT_COMPLETE);

                openAuthRestrictDialog(caseId);

                // A job id that is still held means a job is under way, so the start event is sent
                // again.
                if (mApplication.getCopyJobId() != null) {
                    CopyStateMachine.CopyEvent startevent = CopyStateMachine.CopyEvent.REQUEST_JOB_START;
                    mApplication.getStateMachine().procCopyEvent(startevent, null);
                }
                restoreMessageView();

                mApplication.getPrintPreparation().start();
                mApplication.getPrintPreparation().request();

                mCopyGetRestrictTask = null;
            }
        }
    }

    /** ダイアログ内の機器選択のリスト更新タスク */
    private class CopyRegtRestrictTask extends AsyncTask<Boolean, Void, Object> {
        @Override
        protected Object doInBackground(Boolean... param) {
            boolean tmpFg = param[0]; // requestPanelUserSettingInfoを呼ぶか
            CaseAuthRestrict caseId = CaseAuthRestrict.CASE_NO_RESTRICTION;

            // リトライ要因によるループ処理
            for (int i = 0; i < 100; ++i) {

                Boolean result = mApplication.getAuthRestrict(null);
                if (result == null) {
                    return null;
                } else if (result) {
                    break;
                }

                long retryTime = 100L;

                caseId = getCaseRestrictId(SimpleCopyApplication.getRestrictionPanelId());

                if (caseId != CaseAuthRestrict.PERSONAL_AUTHENTICATION) {
                    break;
                }

                //個人認証の場合のみ有効
                int panelState = mApplication.getPanelState();
                if (panelState > 0) {
                    Log.i("KC:AC:MainAct", "didn't retry authRestriction, because of personal_authentication and panel off.");
                    return null;
                } else if (isCancelled()) {
                    return false;
                }
                if (i % 10 == 0) { //ログの量を抑える
                    Log.i("KC:AC:MainAct", "retry authRestriction, because of personal_authentication.");
                }
                try {
                    Thread.sleep(retryTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                caseId = CaseAuthRestrict.CASE_NO_RESTRICTION;
            }
            // The flag passed to execute decides whether panel user setting info is requested
            // after the loop.
            if (tmpFg) {
                mApplication.requestPanelUserSettingInfo();
            }

            return caseId;

        }

        @Override
        protected void onPostExecute(Object tmpId) {
            // The color and tray flags are read and cleared, and the wait dialog is closed, before
            // any branch. This happens even on abort or cancel.
            boolean isColorScreen = isOpenedColorScreen();
            setOpenedColorScreen(false);
            boolean isTrayScreen = isOpenedTrayScreen();
            setOpenedTrayScreen(false);
            mStateMachine.closePleaseWaitDialog();
            if (tmpId != null) {
                // False comes only from the cancel check in the retry loop. The dialog is left as
                // it is.
                if (tmpId instanceof Boolean && !((Boolean)tmpId)) {
                    Log.i("KC:AC:MainAct", "CopyRegtRestrictTask didn't open AuthRestrictDialog.");
                } else if (!isCancelled()) {
                    CaseAuthRestrict caseId = (CaseAuthRestrict)tmpId;
                    if (isShowAuthRestrictDialog(caseId)) {
                        // AuthRestrictなdialogを開いた場合の処理
                        setTopScreenButtonEnable(false);

                        if (isColorScreen || isTrayScreen) {
                            showRootView();
                        }

                    } else {
                        // AuthRestrictなdialogを開かない場合の処理
                        setTopScreenButtonEnable(true);
                        mOpenedCaseAuthRestrict.clear();
                        mApplication.setReopenInputUserCodeDialog(false);

                        // With device authentication restricted, the stored user code is dropped
                        // and the device message is shown.
                        if (isAuthenticateDeviceRestrict()) {
                            showAuthenticationDeviceMessage();
                            mAuthSettingDataHolder.setUserCode(null);
                            mAuthSettingDataHolder.setUserCodeAuth(false);
                        } else {
                            if (mAuthRestrictDialog != null) {
                                mAuthRestrictDialog.dismiss();
                            }
                        }

                        mAuthSettingDataHolder.setCurRestrictDevice(null);
                    }

                    update(null);//activityにcallback

                    // When the device dialog was called and device selection is needed, the
                    // selected-device dialog is opened in place of a new restriction dialog.
                    if (isCalledRestrictDevicesDialog() && caseId.equals(CaseAuthRestrict.CASE_RESTRICT_DEVICE_SELECT)) {
                        if (getAuthRestrictDialogFlag()) {
                            openSelectedRestrictDevice(caseId);
                        } else {
                            Log.i("KC:AC:MainAct", "did't open selectedRestrictDialog.");
                        }
                        if (mAuthRestrictDialog != null) {
                            mAuthRestrictDialog.updateRestrictDeviceText(); // 許可機器側の更新
                        }
                    } else {
                        // For ID certification, the restriction-devices-dialog flag is kept.
                        if (!caseId.equals(CaseAuthRestrict.CASE_ID_CERTIFICATION)) {
                            setCalledRestrictDevicesDialog(false);
                        }
                        openAuthRestrictDialog(caseId);
                    }

                    // 機器選択側の排紙場所を更新
                    if (!getAuthRestrictDialogFlag() && mAuthRestrictDialog != null) {
                        // The dialog is re-enabled only when its -3 button is visible.
                        boolean isEnable = mAuthRestrictDialog.isVisibleButton(-3);
                        if (isEnable) {
                            mAuthRestrictDialog.setEnableDialog();
                        }
                        mAuthRestrictDialog.updateTrayText();
                    }

                    mCopyRegtRestrictTask = null;
                    closeProgressDialog();
                }
            }
        }

        @Override
        protected void onCancelled() {
            // Buttons disabled while the list was updating are enabled again, because
            // onPostExecute does not run after a cancel.
            super.onCancelled();

            //ボタンをenableに戻しておく
            setTopScreenButtonEnable(true);
        }
    }
}
