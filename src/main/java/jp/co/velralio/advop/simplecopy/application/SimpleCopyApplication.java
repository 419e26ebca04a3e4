/*
 * Central application object for a copy app: it creates and holds the copy job, its settings
 * holders, the copy state machine and the listeners that feed job and system events into them, and
 * exposes them through getters and the static getInstance. onCreate registers auth, system-event,
 * program-info, job-stop and broadcast receivers and then calls init, which builds the per-session
 * objects and attaches fresh listeners to a new CopyJob. CopyJob state and attribute callbacks are
 * forwarded to CopyStateMachine.procCopyEvent, while counters and scanning state are posted
 * through mHandler into JobSettingDataHolder. Authentication-restriction, panel and configuration
 * queries poll CopyService up to 100 times with 100 ms pauses, so they block the calling thread. A
 * bitmask of application states, the copy job id and the auto-reset timer interval are shared
 * between callbacks and background tasks.
 */
package jp.co.velralio.advop.simplecopy.application;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.activity.LaunchActivity;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.simplecopy.attribute.RestrictionPanelInfos;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimer;
import jp.co.velralio.advop.ssdk.function.common.impl.HelpInfoReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.HistoryInfoException;
import jp.co.velralio.advop.ssdk.function.common.impl.ImExportManager;
import jp.co.velralio.advop.ssdk.function.common.impl.JobStopEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.JobStopEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoListener;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventListener;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;
import jp.co.velralio.advop.ssdk.function.copy.CopyJob;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.RestrictionPanelId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobAttributeEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobAttributeListener;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobEvent;
import jp.co.velralio.advop.ssdk.function.copy.event.CopyJobListener;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.AuthRestriction;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetAuthRestrictionResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetConfigurationResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Single application instance; onCreate stores it in mApli so static callers and the restriction
 * helpers can reach the same holders.
 */
public class SimpleCopyApplication extends SmartSDKApplication {
    private static final String TAG = "KC:AP:CopyApp";
    /**
     * Broadcast action and extra keys sent by setLogtraceControl: the requesting package name, and
     * CONTROL set to 0 to start tracing or 1 to end it.
     */
    public static final String ACTION_SET_LOGTRACE_CONTROL = "jp.co.velralio.advop.monitorservice.SET_LOGTRACE_CONTROL";
    public static final String ACTION_SET_LOGTRACE_CONTROL_REQUEST_REQUEST_APPLI_NAME = "REQUEST_APPLI_NAME";
    public static final String ACTION_SET_LOGTRACE_CONTROL_CONTROL = "CONTROL";
    public static final boolean DEBUG = false;
    public static final boolean ENABLE_ASYNC_EVENT_POLLING = false;

    /**
     * Authentication information<br>
     * user code/user name
     */
    private static final List<String> LOG_HIDE_KEYS = new ArrayList<String>();

    static {
        // getExtras replaces the values under these keys with "***" before onReceiveAuthState logs
        // the auth-state bundle.
        LOG_HIDE_KEYS.add("USER_ID");
        LOG_HIDE_KEYS.add("USER_NAME");
    }

    /**
     * Starts as an empty list; setRestrictionPanelId replaces the reference with the list passed
     * in, and getAuthRestrict stores the panel ids of a refused login here for the no-argument
     * getRestrictPanelInfo.
     */
    private static List<String> mRestrictionPanelId = new ArrayList<String>();
    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    private static SimpleCopyApplication mApli = null;
    /**
     * Filled by getAuthRestrict when login permission is refused.
     */
    private String mLoginErrorReason = null;
    /**
     * Returned by isOpenAuthRestrictDialog.
     */
    private boolean mLaunchFlag = false;
    /**
     * Auto-reset interval in seconds, multiplied by 1000 before it is handed to the timer; null
     * until SetupAutoResetTimerTask succeeds, and set back to null when a nonzero offline mode
     * arrives so the next requestSetupAutoResetTimer reloads the configuration.
     */
    private Integer mAutoResetTime;
    
    /**
     * Broadcast by sendNotifyLaunch with this package name in the PACKAGE_NAME extra.
     */
    static final String NOTIFY_LAUNCH = "jp.co.velralio.isdk.sdkservice.system.AppCounter.NOTIFY_LAUNCH";
    /**
     * GET_USER_CUSTOMIZE is sent as an ordered broadcast by getUserCustomize;
     * NOTIFY_USER_CUSTOMIZE is received by mReceiver.
     */
    static final String GET_USER_CUSTOMIZE = "jp.co.velralio.advop.settings2.GET_USER_CUSTOMIZE";
    static final String NOTIFY_USER_CUSTOMIZE = "jp.co.velralio.advop.settings2.NOTIFY_USER_CUSTOMIZE";
	/**
	 * GET_ENABLE_BACKKEY is the action getEnableBackKey sends as an ordered broadcast;
	 * NOTIFY_ENABLE_BACKKEY is the action registered for mReceiver in onCreate.
	 */
	static final String GET_ENABLE_BACKKEY = "jp.co.velralio.advop.settings2.ENABLE_BACKKEY";
	static final String NOTIFY_ENABLE_BACKKEY = "jp.co.velralio.advop.settings2.GET_ENABLE_BACKKEY";
	
    
    /**
     * Bit value within the mApliStatus bitmask; also handed to ProgramInfoManager, and
     * requestPanelUserSettingInfo only contacts the service while this bit is set.
     */
    public static final int APLI_STATE_FRONT = 1;

    // Activityのレキューコード
    private int mRequestCode = 0;

    /** Rapidview or Legacy view 表示フラグ*/
    private boolean mLegacyView = false;
    private boolean mDialogView = false;
    /** エラー時のユーザコード再入力ダイアログ表示フラグ*/
    private boolean mIsReopenInputUserCode = false;

    /**
     * Rebuilt on every init call, while the job-setting and auth holders below are kept when
     * init(false) is used.
     */
    private CopyStateMachine mStateMachine;
    private CopyService mCopyService;
    private CopyJob mCopyJob;
    private JobSettingDataHolder mJobSettingHolder;
    private AuthSettingDataHolder mAuthSettingDataHolder;
    private ConfigurationDataHolder mConfigrationDataHolder;
    private MachineStatus mMachineStatus;
    private AuthEventListenerImpl mAuthEventListener;
    private SystemEventReceiver mSystemEventReceiver;
    private AutoResetTimer mAutoResetTimer;
    /**
     * Kept so requestSetupAutoResetTimer does not start a second configuration fetch while one is
     * still RUNNING.
     */
    private SetupAutoResetTimerTask mSetupAutoResetTimerTask;
    /**
     * Entries are dropped by mProgramInfoListener whenever a program number is registered, updated
     * or deleted.
     */
    private ProgramCache mProgramCache;
    private ProgramInfoManager mProgramInfoManager;
    private JobStopEventReceiver mJobStopEventReceiver;

    /**
     * Created by init with this application.
     */
    private PrintPreparation mPrintPreparation;
    /** ステープル関連 */
    private boolean mIsStapleOver = false;

    /**
     * Written by setUnitError and cleared from attribute-listener callbacks, read by
     * isContinuedUnableError; volatile makes a write from one thread visible to readers on
     * another.
     */
    private volatile String mUnitError = null;

    /**
     * Created and started by init and deinitialized in onTerminate; the job-stop callback and
     * requestDispInfo use whichever instance is current.
     */
    private DispInfo mDispInfo;
    /**
     * Replaced on every initJobSetting call, and the previous instances are detached from the old
     * CopyJob first.
     */
    private CopyJobListener mCopyJobListener;
    private CopyJobAttributeListener mCopyJobAttrListener;

    // CopyHistoryログ保存関連
    private CopyHistoryInfoManager mHistoryInfoManager;

    // for Power Mode
    private int mPowerMode = -1;
    // for JobStop notify launch
    private boolean mSendNotifyLaunchFlag = true;

    // for user customize
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions are checked independently; a broadcast without extras leaves the stored
            // setting unchanged, and a missing ENABLE key reads as false.
            String action = intent.getAction();
            if (NOTIFY_USER_CUSTOMIZE.equals(action)) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    boolean enable = bundle.getBoolean("ENABLE", false);
                    getConfigurationDataHolder().setUserCustomize(enable);
                }
            }
            if (NOTIFY_ENABLE_BACKKEY.equals(action)) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                	boolean enable = bundle.getBoolean("ENABLE", false);
                	getConfigurationDataHolder().setEnableBackKey(enable);
                }
            }

        }
    };

    // プログラム登録内容が変わったらキャッシュを破棄する
    private ProgramInfoListener mProgramInfoListener = new ProgramInfoListener() {
        @Override
        public void onUpdate(int progNo, Bundle params) {
            removeCache(progNo);
        }

        @Override
        public void onRegist(int progNo, Bundle params) {
            removeCache(progNo);
        }

        @Override
        public void onDelete(int progNo) {
            removeCache(progNo);
        }

        // The removal is posted through mHandler instead of running in the listener callback, and
        // it is skipped if the cache has not been created.
        private void removeCache(final int progNo) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgramCache != null) {
                        mProgramCache.remove(progNo);
                    }
                }
            });
        }
    };
    

    @Override
    public void onCreate() {
        // Order matters below: mApli must be set before anything that calls getInstance, and init
        // must run before setPackgeName because init creates mAuthSettingDataHolder.
        Log.i("KC:SEQ", "(1) Application start.");
        super.onCreate();
        mApli = this;
        TaskManager.getInstance().setApplication(this);
        mAuthEventListener = new AuthEventListenerImpl();
        getAuthEventReceiver().addEventListener(mAuthEventListener);

        mSystemEventReceiver = new SystemEventReceiver();
        // mSystemEventListener is a field initializer, so it already exists here, before onCreate
        // continues.
        getSystemEventReceiver().addEventListener(mSystemEventListener);

        // The interval is set later by requestSetupAutoResetTimer or SetupAutoResetTimerTask, not
        // here.
        mAutoResetTimer = new AutoResetTimer(mHandler);

        mProgramCache = new ProgramCache();
        // LaunchActivity and APLI_STATE_FRONT are passed to the manager together with the number
        // 25; registered program changes reach mProgramInfoListener.
        mProgramInfoManager = new ProgramInfoManager(this,
                25,
                SimpleCopyApplication.APLI_STATE_FRONT, LaunchActivity.class);
        mProgramInfoManager.addEventListener(mProgramInfoListener);
        
        // History関連 
        mHistoryInfoManager = new CopyHistoryInfoManager(this);
        // A failed open is only printed; startup continues and saveHistory and onTerminate still
        // call the same manager.
        try {
			mHistoryInfoManager.open();
		} catch (HistoryInfoException e) {
			e.printStackTrace();
		}
        ImExportManager.setEventListener(new CopyImExportListener(this));
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFY_USER_CUSTOMIZE);
    	filter.addAction(NOTIFY_ENABLE_BACKKEY);
        // With a null permission and null scheduler handler, onReceive of mReceiver runs on the
        // application's main thread.
        registerReceiver(mReceiver, filter, null, null);
        
        mJobStopEventReceiver = new JobStopEventReceiver();
        mJobStopEventReceiver.setJobStopEventListener(new JobStopEventListener(){
            @Override
            public void onJobStopEvent(JobStopEventReceiver.JobStopEvent jobstopEvent) {
                // Only JOB_STOP_ALL_EVENT is handled: it suppresses the next launch notice and
                // marks a job-stop notice on the current mDispInfo.
                if(JobStopEventReceiver.JobStopEvent.JOB_STOP_ALL_EVENT.equals(jobstopEvent)){
                    setNotifyLaunchFlag(false);
                    mDispInfo.setJobStopNotice(true);
                }
            }
        });

        // Needed by sendNotifyLaunch when the panel state is still unknown (-1).
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);

        // Used by sendHelpInfoAppStart, sendHelpInfoAppEnd and sendHelpInfoRes, which therefore
        // depend on onCreate having run.
        mHelpInfoReceiver = new HelpInfoReceiver(this, new CopyHelpInfoListener(this));

        init();
        mAuthSettingDataHolder.setPackgeName(getPackageName());
    }

    @Override
    public void onTerminate() {
        // Closes history and unregisters mReceiver, then drops the references, so every getter
        // below returns null afterwards; mDispInfo is deinitialized before its reference is
        // cleared.
        super.onTerminate();
        mHistoryInfoManager.close();
        unregisterReceiver(mReceiver);
        mJobSettingHolder = null;
        mAuthSettingDataHolder = null;
        mConfigrationDataHolder = null;
        mCopyService = null;
        mCopyJob = null;
        mCopyJobListener = null;
        mCopyJobAttrListener = null;
        mStateMachine = null;
        mAutoResetTimer = null;
        mProgramInfoManager = null;
        mHistoryInfoManager = null;
        mPrintPreparation = null;
        mDispInfo.deinit();
        mDispInfo = null;
        mJobStopEventReceiver = null;
        
    }

    /**
     * API利用の為の初期化を行う
     */
    public void init() {
        // Full initialization: the job-setting and auth-setting holders are created as well.
        init(true);
    }

    public void init(boolean isFirst) {
        // With isFirst false the existing job and auth settings are kept, while machine status,
        // configuration, state machine, print preparation, DispInfo and the CopyJob with its
        // listeners are all replaced.
        mMachineStatus = new MachineStatus(this);
        if (isFirst) {
            mJobSettingHolder = new JobSettingDataHolder(mMachineStatus);
            mAuthSettingDataHolder = new AuthSettingDataHolder();
        }
        mConfigrationDataHolder = new ConfigurationDataHolder(this);
        mStateMachine = new CopyStateMachine(this);
        mCopyService = CopyService.getService();
        mPrintPreparation = new PrintPreparation(this);
        mDispInfo = new DispInfo(this);
        mDispInfo.start();
        initJobSetting();
    }

    /**
     * CopyJobLister、CopyJobAttributeListerImplを初期化
     */
    public void initJobSetting() {
        // Listeners and the async event listener are removed from the old job before it is
        // replaced, so the discarded job cannot deliver events into the state machine alongside
        // the new one.
        if (mCopyJob != null) {
            if (mCopyJobListener != null) {
                mCopyJob.removeCopyJobListener(mCopyJobListener);
            }
            if (mCopyJobAttrListener != null) {
                mCopyJob.removeCopyJobAttributeListener(mCopyJobAttrListener);
            }
            //イベントポーリングの除去
            mCopyJob.removeAsyncJobEventListener();
        }
        // Each call creates a new CopyJob with new listener instances, so getCopyJob returns a
        // different object after every init.
        mCopyJob = new CopyJob();
        mCopyJobListener = new CopyJobListenerImpl();
        mCopyJobAttrListener = new CopyJobAttributeListenerImpl();
        mCopyJob.addCopyJobListener(mCopyJobListener);
        mCopyJob.addCopyJobAttributeListener(mCopyJobAttrListener);
    }

    public int getPowerMode() {
        return mPowerMode;
    }

    static public SimpleCopyApplication getInstance() {
        return mApli;
    }

    public CopyService getCopyService() {
        return mCopyService;
    }

    public CopyJob getCopyJob() {
        return mCopyJob;
    }

    public JobSettingDataHolder getJobSettingHolder() {
        return mJobSettingHolder;
    }

    public AuthSettingDataHolder getAuthSettingDataHolder() {
        return mAuthSettingDataHolder;
    }

    public ConfigurationDataHolder getConfigurationDataHolder() {
        return mConfigrationDataHolder;
    }

    public CopyStateMachine getStateMachine() {
        return mStateMachine;
    }

    public MachineStatus getMachineStatus() {
        return mMachineStatus;
    }

    @Override
    public SystemEventReceiver getSystemEventReceiver() {
        return mSystemEventReceiver;
    }

    @Override
    public AutoResetTimer getAutoResetTimer() {
        return mAutoResetTimer;
    }

    @Override
    public void requestSetupAutoResetTimer() {
        // A cached interval starts the timer at once, for example 60 seconds becomes
        // setIntervalTime(60000); otherwise the configuration is fetched in the background and
        // onPostExecute starts the timer.
        if (mAutoResetTime != null) {
            getAutoResetTimer().setIntervalTime(mAutoResetTime * 1000);
            getAutoResetTimer().startTimer();
        } else {
            // A new task is started when none exists or the previous one is no longer RUNNING,
            // which also covers a finished task that returned null.
            if (mSetupAutoResetTimerTask == null
                    || mSetupAutoResetTimerTask.getStatus() != AsyncTask.Status.RUNNING) {
                mSetupAutoResetTimerTask = new SetupAutoResetTimerTask();
                mSetupAutoResetTimerTask.execute();
            }
        }
    }

    public boolean isOpenAuthRestrictDialog() {
        return mLaunchFlag;
    }

    public void setLaunchFlag(boolean flag) {
        mLaunchFlag = flag;
    }

    public static List<String> getRestrictionPanelId() {
        return mRestrictionPanelId;
    }

    public static void setRestrictionPanelId(List<String> panelId) {
        Log.i(TAG, "setRestrictionPanelId = " + panelId);
        // Stores the caller's list reference itself; no copy is made here.
        mRestrictionPanelId = panelId;
    }

    public String getRestrictionLoginErrorReason() {
        return mLoginErrorReason;
    }

    public void setRestrictionLoginErrorReason(String string) {
        mLoginErrorReason = string;
    }

    /**
     * Returns TRUE when login is permitted, FALSE when refused (after storing the error reason and
     * restricting panel ids), and null when the service query throws or never answers.
     */
    public Boolean getAuthRestrict(GetAuthRestrictionResponseBody authRestriction) {
        AuthRestriction auth = null;
        boolean ret = false;

        String printColor = mJobSettingHolder.getSelectedPrintColor().getValue().toString();
        String paperSize = getPaperSize(mJobSettingHolder.getSelectedPaperTray());
        String userCode = mAuthSettingDataHolder.getUserCode();

        String jobId = null;
        // A job id is sent only while the state machine holds a job and panel-user setting info is
        // required; otherwise null is passed.
        if (mStateMachine.hasJob() && mAuthSettingDataHolder.getPanelUserSettingInfoNeed()) {
            jobId = getCopyJobId();
        }
        if (authRestriction == null) {
            // With no prepared response, getCopyAuth is polled up to 100 times with 100 ms pauses,
            // so the caller can block for about 10 seconds.
            for (int i = 0; i < 100; ++i) {
                try {
                    auth = getCopyService().getCopyAuth(userCode, printColor, paperSize, jobId);
                } catch (InvalidResponseException e) {
                    e.printStackTrace();
                    return null;
                }
                if (auth != null) {
                    break;
                }
                try {
                    // An interrupted pause is only printed and polling continues with the next
                    // attempt.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (auth == null) {
                return null;
            }
        } else {
            // Only login permission and restriction panel ids are copied from the given response;
            // the authentication device and error reason keep whatever a new AuthRestriction
            // holds.
            auth = new AuthRestriction();
            if (authRestriction.getLoginPermission() != null) {
                auth.setLoginPermission(authRestriction.getLoginPermission());
            }
            if (authRestriction.getRestrictionPanelId() != null) {
                auth.setRestrictionPanelId(authRestriction.getRestrictionPanelId());
            }
        }
        if (auth.getLoginPermission()) {
            ret = true;
            mAuthSettingDataHolder.setAuthenticationDevice(auth
                    .getAuthenticationDevice());
        } else {
            mLoginErrorReason = auth.getLoginErrorReason();
            setRestrictionPanelId(auth.getRestrictionPanelId());
        }
        return ret;
    }

    /**
     * 指定した給紙段の用紙サイズを取得する
     */
    public String getPaperSize(PaperTray paperTray) {

        String paperSize = "";

        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = mMachineStatus
                .getSupportedTrayStatus();

        GetTraysResponseBody.InputTrays tray = trayMap.get(paperTray);

        if (tray != null) {
            if (PaperTray.MANUAL.equals(paperTray)) {
                PaperSize curPaperSize = mJobSettingHolder.getSelectedPaperSize();
                if (curPaperSize != null) {
                    if (PaperSize.AUTO.equals(curPaperSize)) {
                        paperSize = tray.getPaperSize();
                    } else {
                        paperSize = curPaperSize.getValue().toString();
                    }
                }
            } else {
                paperSize = tray.getPaperSize();
            }
        }
        return paperSize;
    }

    /**
     * パネルユーザー設定情報登録情報をRWSへ通知する。
     */
    public boolean requestPanelUserSettingInfo() {
        boolean result = false;

        boolean panelUserSettingInfoNeed = mAuthSettingDataHolder.getPanelUserSettingInfoNeed();
        if (panelUserSettingInfoNeed == true) {
            String userCode = mAuthSettingDataHolder.getUserCode();
            String printColor = mJobSettingHolder.getSelectedPrintColor().getValue().toString();

            String paperSize = "";
            PaperTray paperTray = mJobSettingHolder.getSelectedPaperTray();
            Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = mMachineStatus.getSupportedTrayStatus();

            GetTraysResponseBody.InputTrays tray = trayMap.get(paperTray);
            if (tray != null) {
                Set<PaperSize> psSet = mJobSettingHolder.getsupportedPaperSize();
                // Unlike getPaperSize, the manual tray uses the selected size only when AUTO is
                // absent from the supported sizes; when AUTO is supported the tray's own size is
                // sent.
                if (PaperTray.MANUAL.equals(paperTray) && (!psSet.contains(PaperSize.AUTO))) {
                    paperSize = mJobSettingHolder.getSelectedPaperSize().getValue().toString();
                } else {
                    paperSize = tray.getPaperSize();
                }
            }

            if(chkApliStatus(SimpleCopyApplication.APLI_STATE_FRONT)) {
                result = getCopyService().requestPanelUserSettingInfo(userCode, printColor, paperSize);
            }
        }
        return result;
    }

    /**
     * パネルユーザー設定情報登録情報の削除をRWSへ通知する。
     */
    public boolean deletePanelUserSettingInfo() {
        boolean panelUserSettingInfoNeed = mAuthSettingDataHolder.getPanelUserSettingInfoNeed();
        boolean result = false;
        if (panelUserSettingInfoNeed == true) {
            result = getCopyService().deletePanelUserSettingInfo();
        }
        return result;
    }

    /** 認証制限中のパネル情報を取得する*/
    public List<String> getRestrictPanelInfo(){

        List<String> idList = getRestrictionPanelId();

        List<String> restrictDeviceArray = new ArrayList<String>();
        HashMap<String,String> restrictAccDeviceMap = new HashMap<>();

        for(String panelId : idList){
            String panelInfo = null;
            // Each panel is polled up to 100 times at 100 ms, so several panels can block the
            // caller for many seconds.
            for (int i = 0; i < 100; ++i) {
                try {
                    panelInfo = getCopyService().getCopyRestrictPanel(panelId, mAuthSettingDataHolder.getUserCode());
                } catch (InvalidResponseException e) {
                    e.printStackTrace();
                    //例外発生時はNGを返す
                    return null;
                }
                if (panelInfo != null) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if(panelInfo == null){
                //取得失敗時はNGを返す
                return null;
            }

            //ダイアログ表示設定を確認しOFFの場合は処理スキップ
            if(AuthSettingDataHolder.isShowDialogAhthRestrictDevice(panelInfo)){
                restrictDeviceArray.add(panelInfo);
                restrictAccDeviceMap.put(panelId,panelInfo);
            }

            //個数制限(設置の認証を4つまで)
            if(restrictDeviceArray.size() == 4){
                break;
            }
        }

        // The map is handed over even when empty, replacing the previous device settings.
        mAuthSettingDataHolder.updateRestrictAccDevicesSettings(restrictAccDeviceMap);


        return restrictDeviceArray;
    }

    /**
     * Same query as the no-argument form but for the given ids; a null list returns an empty list
     * and leaves settings alone, and the settings are not updated when isOnlyUsercode reports a
     * user-code-only restriction.
     */
    public List<String> getRestrictPanelInfo(List<String> idList){

        List<String> restrictDeviceArray = new ArrayList<String>();
        HashMap<String,String> restrictAccDeviceMap = new HashMap<>();

        if(idList == null){
            return restrictDeviceArray;
        }

        for(String panelId : idList){
            String panelInfo = null;
            for (int i = 0; i < 100; ++i) {
                try {
                    panelInfo = getCopyService().getCopyRestrictPanel(panelId, mAuthSettingDataHolder.getUserCode());
                } catch (InvalidResponseException e) {
                    e.printStackTrace();
                    //例外発生時はNGを返す
                    return null;
                }
                if (panelInfo != null) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if(panelInfo == null){
                //取得失敗時はNGを返す
                return null;
            }

            //ダイアログ表示設定を確認しOFFの場合は処理スキップ
            if(AuthSettingDataHolder.isShowDialogAhthRestrictDevice(panelInfo)){
                restrictDeviceArray.add(panelInfo);
                restrictAccDeviceMap.put(panelId,panelInfo);
            }

            //個数制限(設置の認証を4つまで)
            if(restrictDeviceArray.size() == 4){
                break;
            }
        }

        //ユーザコードのみの認証の場合は設定を更新しない
        if(!mAuthSettingDataHolder.isOnlyUsercode(idList)) {
            mAuthSettingDataHolder.updateRestrictAccDevicesSettings(restrictAccDeviceMap);
        }

        return restrictDeviceArray;
    }

    @Override
    public ProgramInfoManager getProgramInfoManager() {
        return mProgramInfoManager;
    }

    public ProgramCache getProgramCache() {
        return mProgramCache;
    }

    public PrintPreparation getPrintPreparation() {
        return mPrintPreparation;
    }
    
    public DispInfo getDispInfo() {
    	return mDispInfo;
    }

    private ForegroundAppTask mForegroundAppTask;

    /**
     * Defaults force to false.
     */
    public void requestDispInfo(boolean dispOn) {
        requestDispInfo(dispOn, false);
    }

    public void requestDispInfo(boolean dispOn, boolean force) {
        String jobId = null;
        // The copy job id is only included while the job is marked to continue; otherwise DispInfo
        // receives null.
        if (mJobSettingHolder.isJobContinue()) {
            jobId = getCopyJobId();
        }
        mDispInfo.request(dispOn, jobId, force);
    }

    public void setAppStat(String activityName, int stat, String errMessage) {
        setAppStat(0, activityName, stat, errMessage);
    }
    
    /**
     * Sends an ordered broadcast and reads the answer from the final result extras; if no receiver
     * placed extras, getResultExtras(false) returns null and the setting is left unchanged.
     */
    public void getUserCustomize() {
        Intent intent = new Intent(GET_USER_CUSTOMIZE);
        BroadcastReceiver br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            	Log.i(TAG, "resp:" + intent);
                Bundle bundle = getResultExtras(false);
                if (bundle != null) {
                	boolean result = bundle.getBoolean("ENABLE");
                	// getContext() here resolves to the enclosing SmartSDKApplication's static
                	// accessor, so the cast requires it to return this application.
                	SimpleCopyApplication mApli = (SimpleCopyApplication) getContext();
                	mApli.getConfigurationDataHolder().setUserCustomize(result);
                    Log.i(TAG, "GET_USER_CUSTOMIZE result = " + result);
                }
            }
        };
        Log.i(TAG, "send:" + intent);
		sendOrderedBroadcast(intent, null, br, null, 0, null, null);
    }	

    /**
     * Same ordered-broadcast pattern as getUserCustomize, storing the ENABLE result as the
     * back-key setting; a missing ENABLE extra reads as false.
     */
    public void getEnableBackKey() {
        Intent intent = new Intent(GET_ENABLE_BACKKEY);
        BroadcastReceiver br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            	Log.i(TAG, "resp:" + intent);
                Bundle bundle = getResultExtras(false);
                if (bundle != null) {
                	boolean result = bundle.getBoolean("ENABLE");
                	SimpleCopyApplication mApli = (SimpleCopyApplication) getContext();
                	mApli.getConfigurationDataHolder().setEnableBackKey(result);
                    Log.i(TAG, "GET_ENABLE_BACKKEY result = " + result);
                }
            }
        };
        Log.i(TAG, "send:" + intent);
		sendOrderedBroadcast(intent, null, br, null, 0, null, null);
    }	

    
    private String mCopyJobId = null;
    /**
     * Synchronized methods lock this instance, the same monitor used by setApliStatus,
     * getApliStatus and chkApliStatus.
     */
    public synchronized String getCopyJobId() { return mCopyJobId; }
    public synchronized void setCopyJobId(String jobId) { mCopyJobId = jobId; }

	/**
	 * Reads a text asset line by line and joins the lines without separators, so a file with lines
	 * "ab" and "cd" returns "abcd"; returns null on an IOException.
	 */
	public String getAsetsFile(String fileName) {
        Context context = SmartSDKApplication.getContext();
        AssetManager assetsManager = context.getResources().getAssets();
        String result = null;
        try {
            InputStream is = assetsManager.open(fileName);
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuilder strs = new StringBuilder();
            while (true) {;
                String str = in.readLine();
                if (str == null) break;
                strs.append(str);
            }
            in.close();
            result = strs.toString();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    private int mScannedSheetCount = 0;
    
    /**
     * Only acts when the update carries CopyJobScanningInfo; the count is written to
     * JobSettingDataHolder later through mHandler, after the state machine has already processed
     * the update.
     */
    private void updateScannedCount(CopyJobAttributeSet updateAttributes) {
        final CopyJobScanningInfo scanninfInfo = updateAttributes.get(CopyJobScanningInfo.class);
        if (scanninfInfo != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int scannedCount = scanninfInfo.getScanedCount();
                    JobSettingDataHolder jobSetting = getJobSettingHolder();
                    jobSetting.setScannedCount(scannedCount);
                }
            });
        }
    }

    /**
     * Same posted pattern as updateScannedCount, storing the scanning status instead of the count.
     */
    private void updateScanningStatus(CopyJobAttributeSet updateAttributes) {
        final CopyJobScanningInfo scanninfInfo = updateAttributes.get(CopyJobScanningInfo.class);
        if (scanninfInfo != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CopyJobState scanningStatus = scanninfInfo.getScanningStatus();
                    JobSettingDataHolder jobSetting = getJobSettingHolder();
                    jobSetting.setScanningStatus(scanningStatus);
                }
            });
        }
    }

    /**
     * Only ever sets the flag to true when any status detail parses to MSG_CPY_STAPLE_OVER;
     * clearing it is left to setIsStapleOver.
     */
    private void updateIsStapleOver(CopyJobAttributeSet updateAttributes) {
        final CopyStatusDetails statusDetails = updateAttributes.get(CopyStatusDetails.class);
        if (statusDetails != null) {
            for (StatusDetail item : statusDetails) {
                MessageId messageId = MessageId.fromString(item.getMessage());
                if (MessageId.MSG_CPY_STAPLE_OVER.equals(messageId)) {
                    mIsStapleOver = true;
                }
            }
        }
    }
    
    public void setIsStapleOver(boolean isStapleOver) {
        mIsStapleOver = isStapleOver;
    }
    
    public boolean getIsStapleOver() {
        return mIsStapleOver;
    }
        
    /** 
     * [消費電力設定]通知を受信
     */
    private SystemEventListener mSystemEventListener = new SystemEventListener() {
        @Override
        public void onReceiveSystemEvent(SystemEventListener.SystemEvent event, Bundle extras) {
            // A POWER_MODE_RESULT without the extra stores -1; an OFFLINE_MODE_RESULT without the
            // extra counts as nonzero and clears the cached interval; other events are ignored.
            switch (event) {
            case POWER_MODE_RESULT:
                onReceivePowerMode(extras.getInt("POWER_MODE", -1));
                break;
            case OFFLINE_MODE_RESULT:
                onReceiveOfflineMode(extras.getInt("OFFLINE_MODE", -1));
            default:
                break;
            }
        };
        private void onReceiveOfflineMode(int offlineMode) {
            Log.i(TAG, "onReceiveOfflineMode:" + offlineMode);
            if (offlineMode != 0) {
                mAutoResetTime = null;
            }
        };
        private void onReceivePowerMode(int powerMode) {
            mPowerMode = powerMode;
        }
    };

    /** 履歴情報を保存する。*/
    public void saveHistory() {
        mHistoryInfoManager.save();
    }
    
    /**
     * Fetches the configuration off the main thread, then initializes ConfigurationDataHolder from
     * it and returns its auto-reset time in seconds, or null on an exception, cancellation or no
     * answer after 100 tries at 100 ms.
     */
    private class SetupAutoResetTimerTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            Log.i(TAG, "Auto reset timer setup task start");
            CopyService copyService = getCopyService();
            GetConfigurationResponseBody config = null;
            // retry until the configuration is available
            for (int i = 0; i < 100; i++) {
                if (isCancelled()) break;
                try {
                    config = copyService.getConfiguration();
                } catch (InvalidResponseException e) {
                    e.printStackTrace();
                    return null;
                }
                if (config != null) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (config == null) {
                return null;
            }
            getConfigurationDataHolder().init(copyService, config);
            return getConfigurationDataHolder().getAutoResetTimer();
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.i(TAG, "Auto reset timer setup task end:" + result);
            if (result != null) {
                mAutoResetTime = result;
                getAutoResetTimer().setIntervalTime(mAutoResetTime * 1000);
                getAutoResetTimer().startTimer();
            }
        }
    }

    public int getActivityRequestCode() {
        return mRequestCode;
    }

    public void setActivityRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public boolean isLegacyView() {
        return mLegacyView;
    }

    public void setLegacyView(boolean view) {
        mLegacyView = view;
    }

    public boolean isDialogView() {
        return mDialogView;
    }

    public void setDialogView(boolean view) {
        mDialogView = view;
    }

    // エラー時のユーザコード再入力ダイアログ表示フラグの取得
    public boolean isReopenInputUserCodeDialog(){
        return mIsReopenInputUserCode;
    }

    // エラー時のユーザコード再入力ダイアログ表示フラグの設定
    public void setReopenInputUserCodeDialog(boolean flag){
        mIsReopenInputUserCode = flag;
    }

    /**
     * Passing false makes the next sendNotifyLaunch send nothing and restore the flag.
     */
    public void setNotifyLaunchFlag(boolean flag){
        mSendNotifyLaunchFlag = flag;
    }

    /**
     * Set when sendNotifyLaunch skips the broadcast because the panel or screen is off, and
     * cleared when a broadcast is sent.
     */
    private boolean mCountPanelOn = false;
	/**
	 * -1 means the state is unknown and sendNotifyLaunch falls back to PowerManager.isScreenOn;
	 * any positive value is treated as panel off.
	 */
	private int mPanelState = -1;
	private PowerManager mPowerManager;
	private HelpInfoReceiver mHelpInfoReceiver;
    public void setIsCountPanelOn(boolean flag) {
    	mCountPanelOn = flag;
    }
    public boolean isCountPanelOn() {
    	return mCountPanelOn;
    }

    /**
     * Checks in order: a suppressed flag (reset, nothing sent), a positive panel state, then an
     * unknown panel state with the screen off; e.g. panel state 2 marks the count pending, while 0
     * sends NOTIFY_LAUNCH and clears the pending mark.
     */
    public void sendNotifyLaunch() {
        if (!mSendNotifyLaunchFlag) {
            mSendNotifyLaunchFlag = true;
        } else if (mPanelState>0) {
        	Log.i(TAG, "NOT sendNotifyLaunch. Panel Off");
        	setIsCountPanelOn(true);
		} else if (mPanelState == -1 && !mPowerManager.isScreenOn()) {
        	Log.i(TAG, "NOT sendNotifyLaunch. Screen Off");
        	setIsCountPanelOn(true);
        } else {
        	setIsCountPanelOn(false);
            Intent intent = new Intent(NOTIFY_LAUNCH);
            intent.putExtra("PACKAGE_NAME", getPackageName());
            sendBroadcast(intent);
            Log.i(TAG, "sendNotifyLaunch()");
        }
    }

	public void setPanelState(int panelState) {
    	mPanelState = panelState;
    }
    public int getPanelState() {
    	return mPanelState;
    }

    public List<ActivityManager.RunningTaskInfo> getRunningTasks() {
        ActivityManager actMng =
            (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE is passed as the limit so no task is cut off by the count.
        List<ActivityManager.RunningTaskInfo> list = actMng.getRunningTasks(Integer.MAX_VALUE);
        return list;
    }
    /**
     * Action names are built from this class's package name plus a suffix; the PARAM_SCREEN values
     * 0 to 5 and the reset-reason values 0 to 2 are the int payloads used with those keys.
     */
    public static class InternalAction {
    	// 設定変更をActivityに通知するPrivate Intent
        public static final String UPDATE_JOB_SETTING = SimpleCopyApplication.class.getPackage().getName() + ".UPDATE_JOB_SETTING";
        public static final String PARAM_SCREEN = "screen";
        public static final String PARAM_JOB_SETTING = "jobSetting";
        public static final int PARAM_SCREEN_NONE = 0;
        public static final int PARAM_SCREEN_COLOR = 1;
        public static final int PARAM_SCREEN_DENSITY = 2;
        public static final int PARAM_SCREEN_TRAY = 3;
        public static final int PARAM_SCREEN_COPIES = 4;
        public static final int PARAM_SCREEN_OTHER = 5;
        public static final String PARAM_INFO_JOB_DATA = "INFO_JOB_DATA";
        public static final String PARAM_RESET_REASON = "RESET_REASON";
        public static final int VALUE_RESET_REASON_NONE = 0;
        public static final int VALUE_RESET_REASON_OTHER = 1;
        public static final int VALUE_RESET_REASON_AUTORESET = 2;
        // トレイステータス情報を通知するPrivate Intent
        public static final String CHANGE_TRAY_STATUS = SimpleCopyApplication.class.getPackage().getName() + ".CHANGE_TRAY_STATUS";
        
        // 他アプリが OnResumeした違いを通知するPrivate Intent
        public static final String OTHER_ACTIVITY_ONRESUME = SimpleCopyApplication.class.getPackage().getName() + ".OTHER_ACTIVITY_ONRESUME";
        public static final String PARAM_PROGRAM_NO = "PROGRAM_NO";
    }

    // アプリ状態のビットフラグ
    private int mApliStatus = 0;
    
    /**
     * Sets or clears the given bits under the instance lock and logs only when the mask actually
     * changes; e.g. mask 0x3 with status 0x1 and set false becomes 0x2.
     */
    public void setApliStatus(int status, boolean set) {
        synchronized (this) {
            int tmp_status = mApliStatus;
	        if (set) {
		        tmp_status |= status;
	        } else {
		        tmp_status &= (~status);
	        }
	        if (tmp_status != mApliStatus) {
	        	Log.i(TAG,"setApliStatus() " + Integer.toHexString(mApliStatus) + "->" + Integer.toHexString(tmp_status));
	        	mApliStatus = tmp_status;
	        }
        }
    }
    
    public int getApliStatus() {
    	synchronized (this) {
            return mApliStatus;
    	}
    }

    private boolean mIsResetSettingEvent = false;
 
    /** リセット設定イベント受信フラグを取得する*/
    public boolean isResetSettingEvent() {
    	return mIsResetSettingEvent;
    }

    /**
     * リセット設定イベント受信フラグを設定する
     * @param isResetSettingEvent
     */
    public void setIsResetSettingEvent(boolean isResetSettingEvent) {
        Log.i(TAG, "setIsResetSettingEvent(): isResetSettingEvent = " + isResetSettingEvent);
    	mIsResetSettingEvent = isResetSettingEvent;
    }
    /**
     * True when any bit of status is set; with mask 0x2, chkApliStatus(0x3) is true and
     * chkApliStatus(0x1) is false.
     */
    public boolean chkApliStatus(int status) {
    	synchronized (this) {
    		boolean result = false;
            if ((mApliStatus & status) != 0) {
        	    result = true;
            }
    	    return result;
        }
    }
    
    private int mPrintedCopies = 0;
    public void setScannedSheetCount(int count) {
        mScannedSheetCount = count;
    }
    public int getScannedSheetCount() {
        return mScannedSheetCount;
    }
    public void setPrintedCopies(int count) {
        mPrintedCopies = count;
    }
    public int getPrintedCopies() {
        return mPrintedCopies;
    }
    /**
     * True when the selected copies exceed the printed copies by more than one: 5 selected and 3
     * printed gives 2, so true; 4 and 3 gives 1, so false.
     */
    public boolean isNumberOfCopiesChages() {
        JobSettingDataHolder jobSetting = getJobSettingHolder();
        int copies = jobSetting.getSelectedCopies();
        return (copies - mPrintedCopies) > 1;
    }

    /**
     * Polls the foreground-app response in the background; onPostExecute turns the display info on
     * only when the result is 0, and any other value, including -4, changes nothing.
     */
    private class ForegroundAppTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... arg0) {
            return notifyForegroundAppRes(this);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result != null && (result == 0 || result == -4)) {
                if (result == 0) {
                    requestDispInfo(true);
                }
            }
        }
    }

    /**
     * Retries while the response is -1, 1 or 2, up to 100 tries with 100 ms pauses; the first
     * other value, including null, is returned at once, and the 100th response is returned
     * whatever it is. Example: responses 1, 1, 0 return 0 after the third try. Cancellation or
     * interruption returns -1.
     */
    private Integer notifyForegroundAppRes(AsyncTask<?, ?, ?> task) {
        try {
            // 応答が得られるまでリトライする
            Integer res = null;
            int retryCount = 0;
            while (!task.isCancelled()) {
                res = mSystemEventReceiver.notifyForegroundAppRes();
                if(++retryCount >= 100 || res == null ||
                        ((res != -1) &&
                         (res != 1) &&
                         (res != 2))){
                    return res;
                }
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Cancels any earlier task first so only one is tracked; cancel(false) does not interrupt it,
     * but the polling loop checks isCancelled on each pass.
     */
    public void execForegroundApp() {
        cancelForegroundApp();
        mForegroundAppTask = new ForegroundAppTask();
        mForegroundAppTask.execute();
    }

    public void cancelForegroundApp() {
        if (mForegroundAppTask != null) {
            mForegroundAppTask.cancel(false);
            mForegroundAppTask = null;
        }
    }

    /**
     * Runs the synchronous delete off the caller's thread; the boolean result is discarded.
     */
    private class DeletePanelUserSettingInfoThread extends Thread {
        public void run() {
            deletePanelUserSettingInfo();
        }
    }

    public void execDeletePanelUserSettingInfo() {
        DeletePanelUserSettingInfoThread deletePanelUserSettingInfoThread = new DeletePanelUserSettingInfoThread();
        deletePanelUserSettingInfoThread.start();
    }

    /**
     * ログトレース制御を行う。
     */
    public void setLogtraceControl(boolean control){
        Log.i(TAG, "setLogtraceControl(): control = " + control);

        Intent intent = new Intent(ACTION_SET_LOGTRACE_CONTROL);
        intent.putExtra(ACTION_SET_LOGTRACE_CONTROL_REQUEST_REQUEST_APPLI_NAME, getPackageName());
        if(control){
            // ログトレース開始を行う。
            intent.putExtra(ACTION_SET_LOGTRACE_CONTROL_CONTROL, 0);
        }else{
            // ログトレース終了を行う。
            intent.putExtra(ACTION_SET_LOGTRACE_CONTROL_CONTROL, 1);
        }
        sendBroadcast(intent);
    }
    
    /**
     * Waits one second and then ends log tracing; an interrupt only shortens the wait, and the end
     * broadcast is still sent.
     */
    private class EndLogtraceControlThread extends Thread {
        public void run() {
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "slept 1000[ms] at EndLogtraceControlThread.");
            setLogtraceControl(false);
        }
    }
    
    public void execEndLogtraceControl() {
        EndLogtraceControlThread endLogtraceControlThread = new EndLogtraceControlThread();
        endLogtraceControlThread.start();
    }

    /**
     * Most recent attribute set from updateAttributes, cleared when that update reports a
     * COMPLETED, CANCELED or ABORTED job.
     */
    private CopyJobAttributeSet mCopyJobAttributeSet;
    
    /**
     * True only while a held attribute set carries scanning info whose status is COMPLETED; after
     * a terminal job state the held set is null, so this returns false.
     */
    public boolean isScanningStateCompleted() {
        boolean result = false;
        if (mCopyJobAttributeSet != null) {
            CopyJobScanningInfo scanningInfo = mCopyJobAttributeSet.get(CopyJobScanningInfo.class);
            if (scanningInfo != null) {
                CopyJobState scanJobState = scanningInfo.getScanningStatus();
                if (CopyJobState.COMPLETED.equals(scanJobState)) {
                    result = true;
                }
            }
        }
        return result;
    }
    
    /**
     * Equal to the initial mOfflineExCount, so a count never set reads as this value.
     */
    public static final int OFFLINEEX_GENERATION_UNKOWN = -1;
    private int mOfflineExCount = -1;
    public int getOfflineExCount() {
        return mOfflineExCount;
    }
    public void setOfflineExCount(int count) {
        mOfflineExCount = count;
    }

    public void setUnitError(String error) {
        mUnitError = error;
    }
    /**
     * True when a unit error string is held and non-empty; updateUnitError clears it once the
     * error disappears from the job's state reasons.
     */
    public boolean isContinuedUnableError() {
        return !TextUtils.isEmpty(mUnitError);
    }

    /**
     * Each job state callback forwards the event's attributes to the state machine with the
     * matching CopyEvent; the aborted and processing-stopped cases first query restriction panels,
     * blocking this callback while polling.
     */
    class CopyJobListenerImpl implements CopyJobListener {

        @Override
        public void jobCanceled(CopyJobEvent event) {
            CopyJobAttributeSet updateAttrs = event.getAttributeSet();
            mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.CHANGE_JOB_STATE_CANCELED,
                    updateAttrs);
        }

        @Override
        public void jobCompleted(CopyJobEvent event) {
            CopyJobAttributeSet updateAttrs = event.getAttributeSet();
            mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.CHANGE_JOB_STATE_COMPLETED,
                    updateAttrs);
        }

        @Override
        public void jobAborted(CopyJobEvent event) {
            CopyJobAttributeSet updateAttrs = event.getAttributeSet();
            RestrictionPanelId restrictionPanelId = updateAttrs.get(RestrictionPanelId.class);
            if (restrictionPanelId != null) {
                // The returned list is not used here; the call matters for its side effect of
                // updating the restricted-device settings.
                getRestrictPanelInfo(restrictionPanelId.getValue());
            }
            mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.CHANGE_JOB_STATE_ABORTED,
                    updateAttrs);
        }

        @Override
        public void jobProcessing(CopyJobEvent event) {
            CopyJobAttributeSet updateAttrs = event.getAttributeSet();
            mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.CHANGE_JOB_STATE_PROCESSING,
                    updateAttrs);
        }

        @Override
        public void jobPending(CopyJobEvent event) {
            CopyJobAttributeSet updateAttrs = event.getAttributeSet();
            mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.CHANGE_JOB_STATE_PENDING,
                    updateAttrs);
        }

        @Override
        public void jobProcessingStop(CopyJobEvent event) {
            CopyJobAttributeSet updateAttrs = event.getAttributeSet();
            RestrictionPanelId restrictionPanelId = updateAttrs.get(RestrictionPanelId.class);
            if (restrictionPanelId != null) {
                List<String> panelInfoList = getRestrictPanelInfo(restrictionPanelId.getValue());
                if(panelInfoList != null) {
                    // The kept panel info is attached to the same attribute set, so the state
                    // machine sees it with the PROCESSING_STOPPED event; a failed query attaches
                    // nothing.
                    updateAttrs.add(new RestrictionPanelInfos(panelInfoList));
                }
            }
            mStateMachine.procCopyEvent(CopyStateMachine.CopyEvent.CHANGE_JOB_STATE_PROCESSING_STOPPED,
                    updateAttrs);
        }
    }
    
    class CopyJobAttributeListenerImpl implements CopyJobAttributeListener {

        @Override
        public void updateAttributes(CopyJobAttributeEvent updateAttributeEvent) {
            CopyJobAttributeSet updateAttributes = updateAttributeEvent
                    .getUpdateAttributes();
            CopyJobStateReasons reasons = updateAttributes.get(CopyJobStateReasons.class);

            mCopyJobAttributeSet = updateAttributes;

            CopyJobState jobState = updateAttributes.get(CopyJobState.class);
            if (jobState != null) {
                switch (jobState) {
                case COMPLETED:
                case CANCELED:
                case ABORTED:
                    mCopyJobAttributeSet = null;
                    break;
                default:
                    break;
                }
            }

            updateUnitError(reasons);
            mStateMachine.procCopyEvent(
                    CopyStateMachine.CopyEvent.UPDATE_JOB_STATE_PROCESSING, updateAttributes);
            updateScannedCount(updateAttributes);
            updateScanningStatus(updateAttributes);
            updateIsStapleOver(updateAttributes);
        }

        // 保持中のユニットエラーが理由一覧に無くなったらクリアする
        private void updateUnitError(CopyJobStateReasons reasons) {
            if (reasons == null) {
                return;
            }
            String errorString = mUnitError;
            for (CopyJobStateReason reason : reasons) {
                if (TextUtils.equals(errorString, reason.toString())) {
                    return;
                }
            }
            mUnitError = null;
        }
    }

    /**
     * Copies the bundle first so the caller's bundle keeps its real values, then masks each hidden
     * key that is present and returns the copy's string form for logging.
     */
    private static String getExtras(Bundle extras, List<String> hideKeys) {
        Bundle b = new Bundle();
        b.putAll(extras);
        for (String key : hideKeys) {
            if (b.containsKey(key)) {
                b.putString(key, "***");
            }
        }
        return b.toString();
    }

    /**
     * Auth settings and state go to static setters on AuthSettingDataHolder; the detail callback
     * stores both the base and the detailed settings, and login-user info is ignored.
     */
    class AuthEventListenerImpl implements AuthEventListener {
        @Override
        public void onReceiveAuthSetting(Bundle map) {
            Log.i(TAG, "onReceiveAuthSetting[" + map + "]");
            AuthSettingDataHolder.setAuthSetting(map);
        }

        @Override
        public void onReceiveAuthSettingDetail(Bundle map) {
            Log.i(TAG, "onReceiveAuthDetailSetting[" + map + "]");
            AuthSettingDataHolder.setAuthSetting(map);
            AuthSettingDataHolder.setAuthSettingDetail(map);
        }

        @Override
        public void onReceiveLoginUserInfo(Bundle map) {
        }

        @Override
        public void onReceiveAuthState(Bundle map) {
            Log.i(TAG, "onReceiveAuthState[" + getExtras(map, LOG_HIDE_KEYS) + "]");
            AuthSettingDataHolder.setAuthState(map);
            // Copier colour permissions are copied into the job settings only when user-login
            // function is available.
            if (mAuthSettingDataHolder.isFunctionAvailableUserLogin()) {
                //ログイン時だけ制限情報を取得する
                mJobSettingHolder.setCopierPermission(AuthSettingDataHolder.getAuthStateMap("COPIER_COLOR_AVAILABILITIES"));
            }
            startAutoResetTimerByLogin();
        }

        @Override
        public void onReceiveOneShotAuth(Bundle map) {
            startAutoResetTimerByLogin();
        }

        @Override
        public void onReceiveCancelOneShotAuth(Bundle map) {
            startAutoResetTimerByLogin();
        }

        @Override
        public void onReceiveCancelAuth(Bundle map) {
            startAutoResetTimerByLogin();
        }

        /**
         * Restarts the timer for DISPLAY_AUTHLOGIN only when getStopReason reports that reason, so
         * auth events that arrive otherwise leave the timer as it is.
         */
        private void startAutoResetTimerByLogin() {
            // ログイン画面解除によるタイマー稼働後、
            // ログアウトされた際にタイマーを稼働させる
            if(getAutoResetTimer().getStopReason(AutoResetTimer.ResetStopReason.DISPLAY_AUTHLOGIN)) {
                getAutoResetTimer().startTimer(AutoResetTimer.ResetStopReason.DISPLAY_AUTHLOGIN);
            }
        }
    }

    /**
     * ガイドヘルプアプリの起動を行う。
     */
    public void sendHelpInfoAppStart() {
        // mHelpInfoReceiver is created in onCreate, so this and the two methods below depend on
        // onCreate having run.
        mHelpInfoReceiver.sendAppStart();
    }

    /**
     * ガイドヘルプアプリの終了を行う。
     */
    public void sendHelpInfoAppEnd() {
        mHelpInfoReceiver.sendAppEnd();
    }

    /**
     * マニュアルのコンテンツIDを設定する
     * @param app_id Intentに設定されるAppContentsid
     * @param help_kw Intentに設定されるHelpKeyword
     * @param error_id Intentに設定されるErrorId
     * @param contents_url Intentに設定されるContentsUrl
     */
    public void sendHelpInfoRes(String app_id, String help_kw, String error_id, String contents_url) {
        // The four values are passed to mHelpInfoReceiver unchanged.
        mHelpInfoReceiver.sendHelpInfoRes(app_id, help_kw, error_id, contents_url);
    }
    
}
