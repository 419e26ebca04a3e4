/*
 * Routes each launch intent and then finishes itself. If the extras carry program data, it
 * forwards them to MainActivity when isPossibleProgramCall allows it, or sounds a NACK buzzer when
 * it does not. START_REASON or DO_NOT_COUNT_UP extras can turn off the application's launch-notify
 * flag. Apart from program launches, MainActivity is started only while the state machine is in
 * INITIAL.
 */
package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;

public class LaunchActivity extends Activity {
    private static final String TAG = "KC:AC:LncAct";

    private SimpleCopyApplication mApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        mApplication = (SimpleCopyApplication) getApplication();

        // Get Bundle
        Intent i = getIntent();
        Bundle b = i.getExtras();

        if (b != null) {
            // Either key marks a program request, which is handled entirely in this branch and
            // returns before the INITIAL-state check below.
            if (b.containsKey("PROGRAM_NO") || b.containsKey("INFO_JOB_DATA")) {
                /* for Program */
                if (isPossibleProgramCall()) {
                    // FLAG_ACTIVITY_CLEAR_TOP
                    Intent info = new Intent();
                    info.setClassName(this, "jp.co.velralio.advop.simplecopy.activity.MainActivity");
                    // With CLEAR_TOP, an existing MainActivity in the task gets the intent after
                    // the activities above it are finished. The original extras are forwarded so
                    // MainActivity receives the program data.
                    info.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    info.putExtras(b);
                    startActivity(info);
                    finish();
                    return;
                } else {
                    Log.i(TAG, "LaunchFailed");
                    // A refused program call only sounds the NACK buzzer and finishes, starting
                    // nothing.
                    Buzzer.onBuzzer(Buzzer.TYPE_NACK);
                    finish();
                    return;
                }
            } else if (b.containsKey("START_REASON") || b.containsKey("DO_NOT_COUNT_UP")) {
                // getString gives null and getBoolean gives false for an absent key, so either key
                // alone reaches this check without error.
                String startReason = b.getString("START_REASON");
                boolean doNotCountUp = b.getBoolean("DO_NOT_COUNT_UP");
                // 起動通知フラグをOFF
                if ("STATE_INFO".equals(startReason)
                        || "HIDE_ALERT_DIALOG".equals(startReason)
                        || doNotCountUp) {
                    // This branch only ever turns the flag off; in every other case the flag is
                    // left as it was.
                    mApplication.setNotifyLaunchFlag(false);
                }
            }
        }

        // INITIAL状態のときのみMainActivityを起動する.
        CopyStateMachine sm = mApplication.getStateMachine();
        // Outside INITIAL nothing is started, and this activity just finishes, leaving the
        // existing screens as they are.
        if (CopyStateMachine.State.INITIAL.equals(sm.getAplState())){
            Log.i(TAG, "startActivity()");
            Intent info = new Intent();
            info.setClassName(this, "jp.co.velralio.advop.simplecopy.activity.MainActivity");
            info.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(info);
        }
        finish();
    }

    /**
     * Runs its checks in order, and the first one that fails returns false: request code, legacy
     * screen, copy state, then dialog.
     */
    private boolean isPossibleProgramCall() {

        boolean ret = false;

        // Check RequestCode
        // Program画面表示中は呼び出し不可
        int programCode = mApplication.getActivityRequestCode();
        if (9000 == programCode) {
            Log.i(TAG, "Cannot load Program, Program_Screen displayed");
            return ret;
        }

        // Check current Activity
        if (mApplication.isLegacyView()) {
            Log.i(TAG, "Cannot load Program, LEGACY_Screen displayed");
            return ret;
        }

        // Check current State
        CopyStateMachine sm = mApplication.getStateMachine();
        CopyStateMachine.State state = sm.getAplState();
        boolean isDefacto = mApplication.getJobSettingHolder().isDefactoJobEnd();
        Log.i(TAG, "sate: " + state);

        // A program call is allowed in IDLE, FASTBOOT or INITIAL, or in any state once
        // isDefactoJobEnd is true. For example, another state with the flag false returns false,
        // while the same state with the flag true goes on to the dialog check.
        if (!(CopyStateMachine.State.IDLE.equals(state)
                || CopyStateMachine.State.FASTBOOT.equals(state)
                || CopyStateMachine.State.INITIAL.equals(state))
                && !isDefacto) {
            Log.i(TAG, "isPossibleProgramCall:false");
            return ret;
        }

        if (mApplication.isDialogView()) {
            Log.i(TAG, "Cannot load Program, Dialog displayed");
            return ret;
        }

        // okay!
        ret = true;

        return ret;
    }
}
