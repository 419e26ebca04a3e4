package jp.co.velralio.advop.simplecopy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Menu;
import android.widget.FrameLayout;
import java.util.EnumSet;
import java.util.Map;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.AuthSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog;
import jp.co.velralio.advop.simplecopy.screen.TopScreen;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AsyncConnectState;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimer;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimerEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.ConfigChangeEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.ResetJobSettingEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.ResetJobSettingEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.ResetTimerEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.ResetTimerEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.SDKVersion;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyServiceAttributeListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.ConnectListener;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;

public class MainActivity extends Activity {

    private final String TIMEOUT = "TimeoutMills";
    private final String JOBID = "JobId";
    private int setAppSource = 0;

    /**
     * This set holds only CopyState.UNKNOWN. It is passed to update in onCreate so the screen
     * starts in the unknown state before the service reports one.
     */
    private static final CopyServiceAttributeSet ATTRIBUTESET_UNKNOWN = new HashCopyServiceAttributeSet();

    static {
        ATTRIBUTESET_UNKNOWN.add(CopyState.UNKNOWN);
    }

    /**
     * This maps integer keys 1 to 5 to the top screen's button and image view ids.
     */
    private static final SparseIntArray BUTTONID_MAP = new SparseIntArray();

    static {
        BUTTONID_MAP.put(1, R.id.top_color_button);
        BUTTONID_MAP.put(2, R.id.top_density_button);
        BUTTONID_MAP.put(3, R.id.top_tray_button);
        BUTTONID_MAP.put(4, R.id.top_copies_button);
        BUTTONID_MAP.put(5, R.id.top_other_imageview);
    }

    private ConnectListener mConnectListener = new ConnectListener() {

        @Override
        public void onChangeConnectState(final AsyncConnectState state) {

            Log.i("KC:AC:MainAct",
                    new StringBuilder().append("onChangeConnectState:").append(state.getState()).append(",").append(
                            state.getErrorCode()).toString());

            // The previous value is kept so the block below runs only on a change from
            // disconnected to connected, not on every connected report.
            boolean beforeConnected = mConnected;

            mConnected = AsyncConnectState.STATE.CONNECTED.equals(state.getState());

            // A reload reserved earlier starts on the next connection state report, whatever that
            // state is, and only if no reload task exists yet. The reservation is cleared once the
            // task has been started.
            if (mIsServiceReloadReseved && mServiceReloadTask == null) {
                mServiceReloadTask = new ServiceReloadTask();
                mServiceReloadTask.execute();
                mIsServiceReloadReseved = false;
            }

            if (mConnected && beforeConnected != mConnected) {

                CopyServiceAttributeSet attrset = FunctionMessageDispatcher.getInstance().getCopyStatus();
                if (attrset != null) {
                    Log.i("KC:AC:MainAct", "get copyStatus");
                    CopyState stt = (CopyState) attrset.get(CopyState.class);
                    // An IDLE copy state seen at connect time counts as the fastboot COPY_ST_IDLE
                    // event and clears the job-finishing flag.
                    if (stt != null && stt.equals(CopyState.IDLE)) {
                        procFastbootEvent(FastbootEvent.COPY_ST_IDLE);
                        setJobFinishing(false);
                    }
                }

                // Print preparation is started here and stopped on disconnect, both on the UI
                // thread. A request is added only when chkApliStatus(1) holds.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mApplication.getPrintPreparation().start();
                        if (mApplication.chkApliStatus(1)) {
                            mApplication.getPrintPreparation().request();
                        }
                    }
                });

                // The please-wait dialog stays open while the init task is still running or a
                // restrict-task retry is pending. It is closed when neither holds.
                if ((mCopyServiceInitTask == null || (mCopyServiceInitTask.getStatus() == AsyncTask.Status.FINISHED)) && mRetryExecCopyRegtRestrictTask == false) {
                    mApplication.getStateMachine().closePleaseWaitDialog();
                }

                Log.i("KC:AC:MainAct", "Connected status check end");

            } else if (!mConnected) {

                procFastbootEvent(FastbootEvent.DISCONNECTED);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mApplication.getPrintPreparation().stop();
                    }
                });

            }

            // The foreground notification is sent only when the activity is in front, connected,
            // and the state machine has left INITIAL.
            if (mForeground && mConnected && !CopyStateMachine.State.INITIAL.equals(mStateMachine.getAplState())) {
                Log.i("KC:AC:MainAct", "checkTask");

                AsyncTask<Void, Void, Integer> reqNotifyForegroundAppActTask = new AsyncTask<Void, Void, Integer>() {

                    @Override
                    protected Integer doInBackground(Void... arg0) {

                        int retry = 0;

                        try {
                            while (!isCancelled()) {
                                Integer integer = mApplication.getSystemEventReceiver().notifyForegroundAppRes();

                                // This polls while the result is -1, 1 or 2, sleeping 100 ms
                                // between tries. After 100 tries, about 10 seconds, the last value
                                // is returned as it is, so a still-pending code reaches
                                // onPostExecute and is handled as an error. A null or any other
                                // value ends the loop at once.
                                if (++retry >= 100 || integer == null || !(integer == -1 || integer == 1 || integer == 2)) {
                                    return integer;
                                }

                                Thread.sleep(100);

                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // This is reached only on cancel or interrupt, and -1 is then treated as
                        // an error result.
                        return -1;
                    }

                    @Override
                    protected void onPostExecute(Integer result) {
                        Log.i("KC:AC:MainAct",
                                new StringBuilder().append("reqNotifyForegroundAppActTask:").append(
                                        result == null ? "null" : result).toString());
                        super.onPostExecute(result);

                        if (isCancelled()) {
                            Log.i("KC:AC:MainAct", "reqNotifyForegroundAppActTask's onPostExecute() is cancelled.");
                            return;
                        }

                        // Only 0 and -4 count as success. For null or any other code, a reserved
                        // job start is cancelled before the error message is shown.
                        if (result == null || (result != 0 && result != -4)) {
                            if (mStateMachine.getAplState().equals(CopyStateMachine.State.RESERVED_JOB_START)) {
                                mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.REQUEST_JOB_CANCEL);
                            }

                            ShowNotifyForegroundAppActErrorMessage(result);
                            return;
                        }

                        // Display info is requested only for 0, not for -4.
                        if (result == 0) {
                            mApplication.requestDispInfo(true);
                        }

                        procFastbootEvent(FastbootEvent.GET_FOREGROUND_APP);

                        mReqNotifyForegroundAppActTask = null;

                        // A restrict task that was deferred while waiting for the foreground
                        // notification runs here, and the retry flag is then consumed.
                        if (mRetryExecCopyRegtRestrictTask) {
                            execCopyRegtRestrictTask();
                        }
                        mRetryExecCopyRegtRestrictTask = false;
                    }
                };

                mReqNotifyForegroundAppActTask = reqNotifyForegroundAppActTask;
                reqNotifyForegroundAppActTask.execute();

            } else if (mForeground && state.getErrorCode() == AsyncConnectState.ERROR_CODE.INVALID) {
                mApplication.getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        ShowConnectStateErrorMessage();
                    }
                });
            }
        }
    };

    class ResetTimerEventListenerImpl implements ResetTimerEventListener {

        @Override
        public void onResetTimerEvent(String timerStatus) {

            AutoResetTimer resetTimer = mApplication.getAutoResetTimer();

            if ("counting".equals(timerStatus)) {

                // A "counting" event restarts the timer only if the activity is in front, or if
                // getStopReason reports RESET_TIMER_EVENT.
                if (mForeground || resetTimer.getStopReason(AutoResetTimer.ResetStopReason.RESET_TIMER_EVENT)) {
                    Log.i("KC:AC:MainAct", "onResetTimerEvent: Auto reset timer restart");
                    resetTimer.startTimer(AutoResetTimer.ResetStopReason.RESET_TIMER_EVENT);
                }

            } else if ("not_counting".equals(timerStatus)) {
                Log.i("KC:AC:MainAct", "onResetTimerEvent: Auto reset timer stop");
                resetTimer.stopTimer(AutoResetTimer.ResetStopReason.RESET_TIMER_EVENT);
            }
        }
    }

    class ResetJobSettingEventListenerImpl implements ResetJobSettingEventListener {

        @Override
        public void onResetJobSeetingEvent(String eventType) {
            // The flag is set only for the duration of the reset, so code run inside it can tell
            // that the reset came from a reset-setting event.
            mApplication.setIsResetSettingEvent(true);
            appResetFromCopyServiceAttributeUpdate();
            mApplication.setIsResetSettingEvent(false);
        }
    }

    public BlueDialog mAuthRestrictDialog = null;

    private ChangeManualTrayOnLowPower mChangeManualTrayOnLowPower = new ChangeManualTrayOnLowPower();

    private int mLastErrMessage = 0;
    private boolean mForeground = false;
    private boolean mConnected = false;
    private AutoResetTimerEventListener mAutoResetTimerListener;
    private SimpleCopyApplication mApplication;
    private SharedPreferences mPref;
    private AuthSettingDataHolder mAuthSettingDataHolder;
    private CopyStateMachine mStateMachine;
    private BroadcastReceiver mReceiver;
    private ResetJobSettingEventReceiver mResetJobSettingEventReceiver;
    private ResetTimerEventReceiver mResetTimerEventReceiver;
    private ConfigChangeEventReceiver mConfigChangeEventReceiver;
    private AuthEventListener mAuthEventListener;
    private CopyServiceAttributeListener mCopyServiceAttrListener;
    private CopyServiceInitTask mCopyServiceInitTask;
    private Bundle mBootParams;
    private FrameLayout mRootLayout = null;
    private boolean mIsServiceReloadReseved = false;
    private ServiceReloadTask mServiceReloadTask = null;
    private AsyncTask<Void, Void, Integer> mReqNotifyForegroundAppActTask = null;

    protected boolean mRetryExecCopyRegtRestrictTask = false;

    private static Bundle mSavedInstanceState = null;
    private static Map<MessageType, ViewContainer> mMessageViewSave = null;

    static BlueDialog mNotifyForegroundAppActErrorMessageDialog = null;
    static BlueDialog mConnectStateErrorMessageDialog = null;
    static BlueDialog mProhibitSelfCopyMessageDialog = null;
    static BlueDialog mMenuDialog = null;
    static BlueDialog mMenuResultDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("KC:SEQ", "(2) Main activity start.");

        super.onCreate(savedInstanceState);

        setTopScreenButtonEnable(false);
        mApplication = (SimpleCopyApplication) getApplication();

        SDKVersion sdkversion = mApplication.getSDKVersion();

        mApplication.getSystemEventReceiver().setUsingOnway(
                sdkversion.isSupportedOneway());

        mCopyServiceAttrListener = new CopyServiceAttributeListenerImpl();

        mStateMachine = mApplication.getStateMachine();
        mStateMachine.registActivity(this);

        mPref = getSharedPreferences("userDefault", Context.MODE_PRIVATE);
        mAuthSettingDataHolder = mApplication.getAuthSettingDataHolder();

        mResetJobSettingEventReceiver = new ResetJobSettingEventReceiver(new ResetJobSettingEventListenerImpl());
        mResetTimerEventReceiver = new ResetTimerEventReceiver(new ResetTimerEventListenerImpl());
        mConfigChangeEventReceiver = new ConfigChangeEventReceiver(mConfigChangeEventListener);

        mBootParams = getIntent().getExtras();

        // 内部ブロードキャストの受け取り
        IntentFilter filter = new IntentFilter();
        filter.addAction(SimpleCopyApplication.InternalAction.UPDATE_JOB_SETTING);
        filter.addAction(SimpleCopyApplication.InternalAction.CHANGE_TRAY_STATUS);
        filter.addAction(SimpleCopyApplication.InternalAction.OTHER_ACTIVITY_ONRESUME);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (SimpleCopyApplication.InternalAction.UPDATE_JOB_SETTING.equals(action)) {
                    Log.i("KC:AC:MainAct", "UPDATE_JOB_SETTING");

                    // The current program is cleared on a job setting update unless a program is
                    // being loaded.
                    if (!getProgramLoading()) {
                        mApplication.getJobSettingHolder().setProgram(0, null, null);
                    }

                    if (mApplication.chkApliStatus(1)) {
                        // A missing RESET_REASON reads as 0, so print preparation is requested for
                        // every reason except 2.
                        if (intent.getIntExtra("RESET_REASON", 0) != 2) {
                            mApplication.getPrintPreparation().request();
                        }
                    }

                    update(null);

                    requestJobSettingsChanged();

                } else if (SimpleCopyApplication.InternalAction.CHANGE_TRAY_STATUS.equals(action)) {
                    Log.i("KC:AC:MainAct", "CHANGE_TRAY_STATUS");
                    mApplication.getJobSettingHolder().checkPossibleDuplex();

                    // Panel Offからの復帰
                    boolean recovery = mChangeManualTrayOnLowPower.isPanelOffOnResume();
                    // On return from panel off, the manual tray is chosen only if the saved state
                    // allows it. The auth restrict dialog is shown only outside fastboot when
                    // authentication is required. The saved state is cleared either way.
                    if (recovery) {
                        boolean canChange = mChangeManualTrayOnLowPower.canChange();
                        if (canChange) {
                            mApplication.getJobSettingHolder().changePaperTrayManual();
                            boolean isFastboot = mApplication.getJobSettingHolder().isFastboot();
                            if (!isFastboot) {
                                if (mApplication.getConfigurationDataHolder().getAuthenticationRequired()) {
                                    callAuthRestrict(true);
                                }
                            }
                        }
                        mChangeManualTrayOnLowPower.clear();
                    } else {// 動的トレイ変更通知
                        boolean required = mApplication.getConfigurationDataHolder().getAuthenticationRequired();
                        // With no extras, both endNoPaper and changePaperSize read as false and
                        // nothing is changed.
                        Bundle extras = intent.getExtras() != null ? new Bundle(intent.getExtras()) : null;
                        boolean noPaper = (extras != null ? extras.getBoolean("endNoPaper", false) : false);
                        boolean sizeChange = (extras != null ? extras.getBoolean("changePaperSize", false) : false);
                        if (noPaper) {
                            Log.i("KC:AC:MainAct", "endNoPaper");
                            boolean changed = canChangePaperTrayManual();
                            if (changed) {
                                mApplication.getJobSettingHolder().changePaperTrayManual();
                                if (required) {
                                    callAuthRestrict(true);
                                }
                            }
                        } else if (sizeChange) {
                            if (required) {
                                callAuthRestrict(true);
                            }
                        }
                    }

                    if (mAuthRestrictDialog != null) {
                        mAuthRestrictDialog.updateTrayText();
                    }

                    update(null);
                } else if (SimpleCopyApplication.InternalAction.OTHER_ACTIVITY_ONRESUME.equals(action)) {
                    Log.i("KC:AC:MainAct", "OTHER_ACTIVITY_ONRESUME");
                    restoreLegacyMessageBack();
                } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                    Log.i("KC:AC:MainAct", "ACTION_LOCALE_CHANGED");
                    // A value of 0 means no error message is recorded. Otherwise the error status
                    // is set again with the text resolved for the new locale.
                    if (mLastErrMessage != 0) {
                        mApplication.setAppStat(MainActivity.this.getComponentName().getClassName(), SmartSDKApplication.STAT_ERROR, MainActivity.this.getResources().getString(mLastErrMessage));
                    }
                    update(null);
                }
            }
        };

        registerReceiver(mReceiver, filter);

        mRootLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_screen_base, null);

        setContentView(mRootLayout);

        ViewContainer container = new BaseContainer(new TopScreen(this), mRootLayout, getLayoutInflater().inflate(R.layout.layout_screen_top, null));

        showView(container);

        update(ATTRIBUTESET_UNKNOWN);

        // cancel(false) does not interrupt a running task. It only marks the task as cancelled
        // before it is replaced.
        if (mCopyServiceInitTask != null) {
            mCopyServiceInitTask.cancel(false);
        }
        mCopyServiceInitTask = new CopyServiceInitTask();

        if (mBootParams != null) {
            // The task gets a copy of the boot params, so removing these keys afterwards does not
            // affect the task's input. It only keeps the keys from being used again through
            // mBootParams.
            mCopyServiceInitTask.execute(new Bundle(mBootParams));

            mBootParams.remove("jobSetting");
            mBootParams.remove("PROGRAM_NO");
            mBootParams.remove("INFO_JOB_DATA");
        } else {
            mCopyServiceInitTask.execute();
        }

        mApplication.getSystemEventReceiver().addEventListener(mSystemEventListener);
        mApplication.getSystemEventReceiver().getShutdownREADY();
        mApplication.getSystemEventReceiver().reqGetSysconfig();

        mAuthEventListener = new AuthEventListenerImpl();
        mAutoResetTimerListener = new AutoResetTimerListenerImpl();
        mApplication.getAutoResetTimer().addAutoResetTimerEventListener(mAutoResetTimerListener);

        // The please-wait dialog opened here is closed on connect once the init task has finished
        // and no restrict retry is pending.
        mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.ACTIVITY_CREATED);
        mStateMachine.showPleaseWaitDialog();
    }

    /**
     * This is true only outside fastboot, with the manual tray enabled and chkApliStatus(1)
     * holding, and when there is either no job or the job is treated as ended.
     */
    private boolean canChangePaperTrayManual() {
        boolean result = false;
    	boolean isFastboot = mApplication.getJobSettingHolder().isFastboot();
    	if (!isFastboot){
            boolean ret = mApplication.getJobSettingHolder().isEnabled(PaperTray.MANUAL);
            if (ret && mApplication.chkApliStatus(1)) {
                if (!mStateMachine.hasJob() || mApplication.getJobSettingHolder().isDefactoJobEnd()) {
                    result = true;
                }
            }
    	}
    	return result;
    }

    private void requestJobSettingsChanged() {

        // This is sent only while a copy job id exists. Without one there is no job to notify.
        if (mApplication.getCopyJobId() != null) {
            CopyStateMachine stateMachine = mApplication.getStateMachine();
            stateMachine.requestJobSettingsChanged();
        }
    }

    private enum FastbootState {
        BOOTED,
        LOADED,
        SLEEPED,
        WAKEUPED,
        FOREGROUND_APP,
        COPY_ST_IDLE;
    }

    /**
     * This is 2000 ms, that is 2 seconds.
     */
    private static long TOUCH_LOCK_TIMEOUT = 2000L;

    private static final EnumSet<FastbootState> FASTBTSTATE_START = EnumSet.of(FastbootState.BOOTED, FastbootState.SLEEPED);

    /**
     * READY holds every state except SLEEPED. BOOTED is in both START and READY.
     */
    private static final EnumSet<FastbootState> FASTBTSTATE_READY = EnumSet.of(FastbootState.BOOTED, FastbootState.WAKEUPED, FastbootState.LOADED, FastbootState.FOREGROUND_APP, FastbootState.COPY_ST_IDLE);

    private enum FastbootEvent {
        BOOT_COMPLETE,
        REQUEST_SLEEP,
        REQUEST_WAKEUP,
        START_RELOAD,
        END_RELOAD,
        GET_FOREGROUND_APP,
        COPY_ST_IDLE,
        DISCONNECTED;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return true;
    }

}
