/*
 * Runs user-code and device-restriction checks in the background and then reacts to the outcome on
 * the UI thread. doInBackground takes the MainActivity as its first argument and picks a path by
 * the copy state machine. In JOB_STOPPED it authenticates the stored user code for the copy job.
 * In any other state it queries the login restriction and requests panel user settings. The
 * Boolean result has three values: null means fatal, false a refused login, true success.
 * onPostExecute shows an error, a restriction dialog or enables the screen, and then cancels the
 * dialog given to the constructor.
 */
package jp.co.velralio.advop.simplecopy.application;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.List;

import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.screen.TopScreen;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAccessException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyException;

public class UserCodeRestrictTask extends AsyncTask<Activity, Void, Boolean> {
    /**
     * Static, so it is shared by every instance. doInBackground sets it and onPostExecute reads
     * it, so the task must be executed with a MainActivity as the first parameter or the cast
     * fails.
     */
    private static MainActivity mMainActivity = null;
    private DialogInterface mUserCodeDialog = null;
    /**
     * Set only when a stopped copy job should resume after successful authentication, and read in
     * onPostExecute to send REQUEST_JOB_CONTINUE.
     */
    private boolean mIsCopyJobStopped = false;

    //デバイス接続制限によるエラー理由
    private final static String ERROR_REASON_LOGIN_FAILED = "login_failed";//ユーザーコード違い
    private final static String ERROR_REASON_PERMISSION_DENIED = "permission_denied";//その他

    public UserCodeRestrictTask(DialogInterface dialog) {
        mUserCodeDialog = dialog;
    }

    @Override
    protected Boolean doInBackground(Activity... params) {
        mMainActivity = (MainActivity) params[0];
        SimpleCopyApplication app = (SimpleCopyApplication) mMainActivity.getApplication();
        CopyStateMachine stateMachine = ((SimpleCopyApplication) mMainActivity.getApplication()).getStateMachine();
        Boolean ret = null;
        if (stateMachine.getAplState().equals(CopyStateMachine.State.JOB_STOPPED)) {
            /** exec when purpose is start copy job **/
            AuthSettingDataHolder auth = app.getAuthSettingDataHolder();
            String userCode = auth.getUserCode();
            boolean result = false;
            try {
                stateMachine.setChargeUnitLimitScreen(false);
                result = app.getCopyJob().authCopyJob(userCode);
            } catch (CopyAccessException e) {
                auth.setUserCodeFailedReason(UserCodeRestrictTask.ERROR_REASON_PERMISSION_DENIED);
                app.setRestrictionLoginErrorReason(UserCodeRestrictTask.ERROR_REASON_PERMISSION_DENIED);
                ret = false;
                return ret;
            } catch (CopyException e) {
                e.printStackTrace();
                // Any other copy exception returns null, which onPostExecute turns into the fatal
                // error screen.
                return null;
            }
            if (result) {
                auth.setUserCodeFailedReason(null);
                // The stop flag is always reset on success. The job is marked for resumption only
                // when the state machine is not waiting for user code authentication.
                if (stateMachine.getIsCopyJobStopped()) {
                    stateMachine.setIsCopyJobStopped(false);
                    if (!stateMachine.getMsgCpyWaitForUserCodeAuth()) {
                        mIsCopyJobStopped = true;
                    }
                }
            } else {
                // A plain false from authCopyJob records login_failed, which sends onPostExecute
                // into the restriction-device handling.
                auth.setUserCodeFailedReason(UserCodeRestrictTask.ERROR_REASON_LOGIN_FAILED);
                app.setRestrictionLoginErrorReason(UserCodeRestrictTask.ERROR_REASON_LOGIN_FAILED);
            }
            ret = result;
        } else {
            /** exec when purpose is startup app (requestPanelUserSettingInfo)**/
            // 権限有無のチェック 機番のdevice情報とログインユーザーの権限情報の権限を判断する
            // GetAuthRestrictは同期処理のため別スレッドで起動
            ret = app.getAuthRestrict(null);
            if (ret == null) {
                ret = null;
            } else {
                if (!ret) {
                    //権限がない場合
                    String errorReason = app.getRestrictionLoginErrorReason();
                    // Panel restriction info is fetched only for a login_failed refusal. Panel
                    // user settings are requested for both true and false.
                    if (errorReason != null && errorReason.equals("login_failed")) {
                        app.getRestrictPanelInfo();
                    }
                }
                app.requestPanelUserSettingInfo();
            }
        }
        return ret;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result == null) {
            mMainActivity.showFatalError();
            if (mUserCodeDialog != null) {
                mUserCodeDialog.cancel();
            }
        } else {
            SimpleCopyApplication app = (SimpleCopyApplication) mMainActivity.getApplication();
            AuthSettingDataHolder auth = app.getAuthSettingDataHolder();
            if (result.equals(Boolean.FALSE)) {
                boolean isUsercodeCertification = false;
                // The device values are read only for a login_failed refusal. Any value containing
                // user_code means user code certification applies, and that takes priority over
                // device selection.
                if (UserCodeRestrictTask.ERROR_REASON_LOGIN_FAILED.equals(app.getRestrictionLoginErrorReason())) {
                    List<String> panelInfos = auth.getRestrictAccDeveiceValues();
                    int infoNums = panelInfos.size();
                    for (String panelInfo : panelInfos) {
                        if (panelInfo.contains("user_code") || panelInfo.contains("user_code_func")) {
                            isUsercodeCertification = true;
                            break;
                        }
                    }
                    if (isUsercodeCertification) {
                        setOpenedCaseAuthRestrict(app, MainActivity.CaseAuthRestrict.CASE_USER_CODE_INCORRECT);
                        TopScreen.openDialogUserCodeIncorrect();
                    } else {
                        // グループアカウント制限する機器選択ダイアログを表示する.
                        if (infoNums == 1) {// 制限が一つだけの場合それを選択させる
                            setOpenedCaseAuthRestrict(app, panelInfos);
                            mMainActivity.showRestrictDialog(panelInfos.get(0));
                        } else if (infoNums > 1) {
                            setOpenedCaseAuthRestrict(app, panelInfos);
                            boolean isColor = app.getMachineStatus().isFullColorMachine();
                            if (isColor) {
                                // カラー制限ダイアログを表示する.
                                TopScreen.openDialogRestrictDeviceColor();
                            } else {
                                // モノクロ用の制限ダイアログを表示する.
                                TopScreen.openDialogRestrictDevice();
                            }
                        }
                    }
                } else {
                    // Any other reason, such as permission_denied or none at all, records ID
                    // certification and flags the user code dialog to reopen.
                    setOpenedCaseAuthRestrict(app, MainActivity.CaseAuthRestrict.CASE_ID_CERTIFICATION);
                    app.setReopenInputUserCodeDialog(true);
                    mMainActivity.showCertificationMessage();
                }
            } else {
                CopyStateMachine stateMachine = ((SimpleCopyApplication) mMainActivity.getApplication()).getStateMachine();
                // The screen is re-enabled and restriction info refreshed only on the start-up
                // path, not after authenticating for a stopped job.
                if (!CopyStateMachine.State.JOB_STOPPED.equals(stateMachine.getAplState())) {
                    // 操作ボタンを活性化する
                    mMainActivity.setTopScreenButtonEnable(true);
                    // コピーモードでの制限情報表示を更新する
                    mMainActivity.update(null);
                    // 表示中の制限情報をクリアする
                    mMainActivity.mOpenedCaseAuthRestrict.clear();
                    // ログイン権限に制限があるかを判定
                    if (mMainActivity.isAuthenticateDeviceRestrict()) {
                        mMainActivity.showAuthenticationDeviceMessage();
                        auth.setUserCode(null);
                        auth.setUserCodeAuth(false);
                    }
                }
                if (mIsCopyJobStopped) {
                    // Resumes the copy job that doInBackground marked for continuation.
                    stateMachine.procCopyEvent(CopyStateMachine.CopyEvent.REQUEST_JOB_CONTINUE);
                }
                auth.setCurRestrictDevice(null);
            }
            // Reached for both false and true, so the dialog is cancelled whatever the outcome.
            if (mUserCodeDialog != null) {
                mUserCodeDialog.cancel();
            }
        }
    }

    private void setOpenedCaseAuthRestrict(SimpleCopyApplication app, List<String> deviceList) {
        MainActivity.CaseAuthRestrict action = getCaseAuthRestrict(deviceList);
        setOpenedCaseAuthRestrict(app, action);
    }

    private void setOpenedCaseAuthRestrict(SimpleCopyApplication app, MainActivity.CaseAuthRestrict action) {
        // The current colour and paper size are converted to strings alongside the case, so both
        // selected values must be non-null.
        String printColor = app.getJobSettingHolder().getSelectedPrintColor().getValue().toString();
        String paperSize = app.getJobSettingHolder().getSelectedPaperSize().getValue().toString();
        mMainActivity.mOpenedCaseAuthRestrict.set(action);
        mMainActivity.mOpenedCaseAuthRestrict.set(printColor);
        mMainActivity.mOpenedCaseAuthRestrict.setPaperSize(paperSize);
    }

    private MainActivity.CaseAuthRestrict getCaseAuthRestrict(List<String> deviceList) {
        int deviceCount = deviceList.size();
        if (deviceCount == 1) {
            String deviceName = deviceList.get(0);
            // A null name, an unknown name or an empty list all fall through to
            // CASE_NO_RESTRICTION.
            if (deviceName == null) {
                return MainActivity.CaseAuthRestrict.CASE_NO_RESTRICTION;
            } else if (deviceName.equals("key_counter")) {
                return MainActivity.CaseAuthRestrict.CASE_KEY_COUNTER;
            } else if (deviceName.equals("key_counter_func")) {
                return MainActivity.CaseAuthRestrict.CASE_KEY_COUNTER_FUNC;
            } else if (deviceName.equals("key_card")) {
                return MainActivity.CaseAuthRestrict.CASE_KEY_CARD;
            } else if (deviceName.equals("key_card_func")) {
                return MainActivity.CaseAuthRestrict.CASE_KEY_CARD_FUNC;
            } else if (deviceName.equals("coin_box")) {
                return MainActivity.CaseAuthRestrict.CASE_COIN_BOX;
            } else if (deviceName.equals("coin_box_func")) {
                return MainActivity.CaseAuthRestrict.CASE_COIN_BOX_FUNC;
            } else if (deviceName.equals("coin_box_paper_size")) {
                return MainActivity.CaseAuthRestrict.CASE_COIN_BOX_TRAY;
            } else if (deviceName.equals("coin_box_paper_size_func")) {
                return MainActivity.CaseAuthRestrict.CASE_COIN_BOX_TRAY_FUNC;
            }
        } else if (deviceCount > 1) {
            return MainActivity.CaseAuthRestrict.CASE_RESTRICT_DEVICE_SELECT;
        }
        return MainActivity.CaseAuthRestrict.CASE_NO_RESTRICTION;
    }
}
