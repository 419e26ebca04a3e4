/*
 * Drives one copy job through its life as a state machine. Callers post a CopyEvent with an
 * optional parameter, usually a job attribute set or an exception, to procCopyEvent. On the shared
 * handler, procCopyEvent asks the current State for its successor, then runs the old state's exit
 * and the new state's entry. Entry actions start AsyncTasks that call the copy job to start,
 * continue, cancel, end or change settings, and several of those tasks feed their results back as
 * further events. UI work on the main activity (running screen, stop popup, and the stop, abort
 * and reserved-start dialogs) is posted through the same handler. A completed, aborted or canceled
 * job raises REBOOT_COMPLETED to return to IDLE, while static fields hold the application, auth
 * holder, saved stop status and restriction panel id for the State constants.
 */
package jp.co.velralio.advop.simplecopy.application;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.AlertDialogContainer;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.MainActivity.MessageType;
import jp.co.velralio.advop.simplecopy.activity.PopContainer;
import jp.co.velralio.advop.simplecopy.activity.SlideContainer;
import jp.co.velralio.advop.simplecopy.activity.StatusDialogContainer;
import jp.co.velralio.advop.simplecopy.activity.ViewContainer;
import jp.co.velralio.advop.simplecopy.attribute.RestrictionPanelInfos;
import jp.co.velralio.advop.simplecopy.screen.BlueDialog;
import jp.co.velralio.advop.simplecopy.screen.BypassTrayPaperSizeSetScreen;
import jp.co.velralio.advop.simplecopy.screen.DropMessage;
import jp.co.velralio.advop.simplecopy.screen.RunningScreen;
import jp.co.velralio.advop.simplecopy.screen.TrayScreen;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;
import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimer;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAccessException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttributeException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAuthorizedException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyResponseException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DefactoJobEnd;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.JobStoppedTimeoutPeriod;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.MessageId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintVolumeLimitStopped;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.RestrictionPanelId;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TimeoutInVirtuallyJobEnd;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserCode;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * コピージョブの状態を管理するステートマシンです。
 */
public class CopyStateMachine {

    /**
     * Static so the State constants, which receive the machine only as a parameter, can reach the
     * application; each constructor call replaces it.
     */
    private static SimpleCopyApplication mApplication;
    /**
     * Handler that event processing and every act helper post to, so transitions and the UI work
     * they trigger run in posting order on its thread.
     */
    private Handler mHandler;
    /**
     * Auth settings shared with the copy tasks: one-shot token and reason, user code, previous
     * copies and the user-code failure reason.
     */
    private static AuthSettingDataHolder mAuthSettingDataHolder;

    /**
     * Registered activity; UI code casts it to MainActivity, and several state actions check it
     * for null before use.
     */
    private Activity mActivity;
    /**
     * Current stop status message, or null when none is shown; isShowJobStopDialog and
     * closeCopyBackNumberDialog also read it.
     */
    protected ViewContainer mJobStopDialog;
    /**
     * Current legacy alert shown under MessageType.LEGACY_SCREEN, or null when none is shown.
     */
    protected ViewContainer mJobStopDialogLegacy;
    protected Dialog mJobReservedDialog;
    protected DropMessage mJobAbortDialog;
    protected ViewContainer mCopyDialog;
    /**
     * Request built by StartCopyJobTask; the end, continue and change tasks pass it to the job
     * setting holder as the base for their own requests, and the continue paths add Copies back
     * into it.
     */
    private CopyRequestAttributeSet mRequestAttributes;
    /**
     * Current state; it is replaced only inside the runnable posted by procCopyEvent.
     */
    private State mState;

    /**
     * Stop popup and its views: setupStopPopup inflates the view on registration, showCopyDialog
     * creates the window on demand, and exitCopyDialog drops the window.
     */
    private PopupWindow mStopPopup = null;
    private RelativeLayout mStopPopupView = null;
    private RelativeLayout mStopButton = null;
    private Animation mStopButtonAnimation = null;
    /**
     * Full-screen please-wait dialog, rebuilt whenever it is shown and not already on screen.
     */
    private Dialog mPleaseWaitDialog;
    /**
     * Broadcast action sent when the stop button on the stop popup is pressed.
     */
    static final String PRESSED_STOP_BUTTON = "jp.co.velralio.advop.banner.PRESSED_STOP_BUTTON";
    /**
     * Created lazily by closeCopyDialog to post mCopyDialogTimeout; showCopyDialog removes that
     * callback so a reopened screen is not closed by a stale timeout.
     */
    private Handler mCopyDialogHandler;
    /**
     * Uptime in milliseconds before which the running screen must stay up; it is set only when the
     * screen is created.
     */
    private long mCopyDialogShowTime;
    /**
     * Minimum time in milliseconds that the running screen stays visible once created.
     */
    private static final int SHOW_COPY_DIALOG_MIN_TIME = 2000; // display 2 seconds

    private static String TAG = "KC:AP:CopyStm";
    /**
     * Copy of stop attributes that carried MSG_CPY_BACK_NUM, kept so closeCopyBackNumberDialog can
     * redisplay the stop without that message; an empty set means nothing is saved.
     */
    private static HashCopyJobAttributeSet mHashCopyJobAttributeSet = new HashCopyJobAttributeSet();

    /**
     * Set when a job ends with restriction information (a charge-unit-limit reason, a restriction
     * panel id, or completion on the charge-unit-limit screen). It keeps the JOB_STATUS message
     * open in closeJobStoppedDialog, showJobAbortDialog consumes it, and IDLE entry clears it.
     */
    private boolean mRestrictInfoFlag = false;
    /**
     * Restriction panel id from the last abort with a CHARGE_UNIT_LIMIT reason; showJobAbortDialog
     * shows the restriction message only when it is non-null.
     */
    private static RestrictionPanelId mPanelId;

    /**
     * MessageId or CopyJobStateReason from LEGACY_SETTING_CHANGE_TABLE found in a legacy stop, or
     * null; checkLegacySettingChangeKey sets it when a key first appears and clears it when the
     * key is gone.
     */
    private Object mLegacySettingChangeKey = null;
    /**
     * Charge-unit-limit flags set through the public setters; they are cleared when a stopped job
     * is restarted, when fastboot ends and when an abort is handled.
     */
    private boolean mChargeUnitLimitScreen = false;
    private boolean mRestartChargeUnitLimit = false;
    private boolean mIsCopyJobStopped = false;
    private boolean mIsPrintVolumeLimit = false;
    /**
     * Reset requested while a job is under way; actInitJobSetting and showJobAbortDialog perform
     * it once the job ends, then clear it.
     */
    private boolean mIsPendingReset = false;
    /**
     * Cleared on IDLE entry and on every event JOB_STOPPED handles, except its own
     * self-transition.
     */
    private boolean mIsMsgCpyWaitForUserCodeAuth = false;

    /**
     * Keys that getUnitError looks up in the error map of a CopyResponseException.
     */
    private static final String MSGID_ERROR_PLOTTER_ERROR = "error.plotter_unit_error";
    private static final String MSGID_ERROR_SCANNER_ERROR = "error.scanner_unit_error";

    /**
     * States in which a job exists on the device, JOB_STOPPED included; hasJob tests against this
     * set.
     */
    private static final EnumSet<State> JOB_CREATED = EnumSet.of(
            State.WAITING_JOB_START,
            State.JOB_PENDING,
            State.JOB_PROCESSING,
            State.JOB_STOPPED,
            State.WAITING_JOB_CONTINUE,
            State.WAITING_JOB_CANCEL,
            State.WAITING_JOB_END
            );

    /**
     * JOB_CREATED without JOB_STOPPED, used by isJobRunning, so a stopped job counts as existing
     * but not running.
     */
    private static final EnumSet<State> JOB_RUNNING = EnumSet.of(
            State.WAITING_JOB_START,
            State.JOB_PENDING,
            State.JOB_PROCESSING,
            State.WAITING_JOB_CONTINUE,
            State.WAITING_JOB_CANCEL,
            State.WAITING_JOB_END
            );

    /*
     * Legacy setting change table
     */
    private static final Map<Object, List<Class<? extends CopyRequestAttribute>>>
    LEGACY_SETTING_CHANGE_TABLE = new HashMap<Object, List<Class<? extends CopyRequestAttribute>>>();
    static {
        // Maps a legacy stop condition to the request attributes it may have changed on the
        // device. RequestCheckLegacySettingChangeTask rereads these once the condition clears.
        // Keys mix MessageId and CopyJobStateReason values, hence the Object key type, and the
        // three staple keys share one list.
        List<Class<? extends CopyRequestAttribute>> stapleAttr =
                new ArrayList<Class<? extends CopyRequestAttribute>>();
        stapleAttr.add(Staple.class);
        List<Class<? extends CopyRequestAttribute>> punchAttr =
                new ArrayList<Class<? extends CopyRequestAttribute>>();
        punchAttr.add(Punch.class);
        List<Class<? extends CopyRequestAttribute>> finisherAttr =
                new ArrayList<Class<? extends CopyRequestAttribute>>();
        finisherAttr.add(Staple.class);
        finisherAttr.add(Punch.class);

        LEGACY_SETTING_CHANGE_TABLE.put(MessageId.MSG_CPY_STAPLE_END,
                Collections.unmodifiableList(stapleAttr));
        LEGACY_SETTING_CHANGE_TABLE.put(MessageId.MSG_CPY_LINGER_STPL_KEY_RESET,
                Collections.unmodifiableList(stapleAttr));
        LEGACY_SETTING_CHANGE_TABLE.put(MessageId.MSG_CPY_LINGER_STPL,
                Collections.unmodifiableList(stapleAttr));
        // OPTION_ERROR_RELEASE covers both finisher attributes, and
        // RequestCheckLegacySettingChangeTask also requests a cancel for it.
        LEGACY_SETTING_CHANGE_TABLE.put(CopyJobStateReason.OPTION_ERROR_RELEASE,
                Collections.unmodifiableList(finisherAttr));
        LEGACY_SETTING_CHANGE_TABLE.put(MessageId.MSG_CPY_PUNCH_FULL,
                Collections.unmodifiableList(punchAttr));
    }

    /**
     * Input to procCopyEvent: CHANGE_ events report device job states, REQUEST_ events carry user
     * or task requests, and the rest mark activity, fastboot and end-of-job points.
     */
    public enum CopyEvent {
        CHANGE_JOB_STATE_PENDING,
        CHANGE_JOB_STATE_PROCESSING,
        CHANGE_JOB_STATE_ABORTED,
        CHANGE_JOB_STATE_CANCELED,
        CHANGE_JOB_STATE_COMPLETED,
        CHANGE_JOB_STATE_PROCESSING_STOPPED,
        REQUEST_JOB_START,
        REQUEST_JOB_CANCEL,
        REQUEST_JOB_CONTINUE,
        REQUEST_JOB_END,
        UPDATE_JOB_STATE_PROCESSING,
        ACTIVITY_CREATED,       // Activityのライフサイクルに変化があった場合に渡される
        ACTIVITY_BOOT_COMPLETED,
        ACTIVITY_RESTART,
        REBOOT_COMPLETED,
        START_FASTBOOT,         // 予約スタート画面に遷移した場合に渡される
        END_FASTBOOT,           // 予約スタート画面が完了、もしくはキャンセルされた場合に渡される
    }

    /**
     * Each constant overrides getNextState and, where needed, entry and exit; unhandled events
     * fall back to the base getNextState, whose null result leaves the state unchanged.
     */
    public enum State {
        /**
         * Start state: it shows the please-wait dialog until the activity reports boot completion.
         */
        INITIAL {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                // Returning INITIAL below makes a self-transition, so entry posts a second show;
                // showPleaseWaitDialog does nothing while the dialog is already showing.
                case ACTIVITY_CREATED:
                    actShowPleaseWait(sm, prm);
                    break;
                // The close is posted before the IDLE entry actions that this transition posts
                // afterwards.
                case ACTIVITY_BOOT_COMPLETED:
                    actClosePleaseWait(sm, prm);
                    if (sm.mActivity != null) {
                        MainActivity mainActivity = (MainActivity) sm.mActivity;
                        // Top-screen buttons stay disabled while an auth restriction dialog is
                        // flagged.
                        if (!mainActivity.getAuthRestrictDialogFlag()) {
                            mainActivity.setTopScreenButtonEnable(true);
                            mainActivity.update(null);
                        }
                    }
                    Log.i(TAG, "Boot completed");
                    return IDLE;
                default:
                    return super.getNextState(sm, event, prm);
                }
                // Only ACTIVITY_CREATED reaches this line, and staying in INITIAL re-runs its
                // entry.
                return INITIAL;
            }
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                actShowPleaseWait(sm, prm);
            }
        },
        /**
         * No job is active; this state accepts a start, a fastboot reservation, a pending job
         * reported by the device, or activity recreation.
         */
        IDLE {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                // Recreation or restart returns to INITIAL, whose entry shows the please-wait
                // dialog until boot completes again.
                case ACTIVITY_CREATED:
                    return INITIAL;
                case CHANGE_JOB_STATE_PENDING:
                    return JOB_PENDING;
                case REQUEST_JOB_START:
                    // A failed logout lock returns null, so no transition happens and no job is
                    // started.
                    if (!sm.LockLogout()) {
                        return null;
                    }
                    return WAITING_JOB_START;
                case START_FASTBOOT:
                    return FASTBOOT;
                case ACTIVITY_RESTART:
                    return INITIAL;
                default:
                    return super.getNextState(sm, event, prm);
                }
            }
            // Entry resets per-job state: it releases the logout lock, closes any fastboot
            // reservation, clears the defacto-end and job-continue marks and restores the options
            // menu.
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                super.entry(sm, prm);
                sm.UnlockLogout();
                sm.mRestrictInfoFlag = false;
                // actEndFastboot touches the reservation only while the fastboot flag is still
                // set; it also clears the charge-unit-limit flags.
                actEndFastboot(sm, prm);
                JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
                jobSetting.setDefactoJobEnd(false);
                actJobContinue(sm, prm, false);
                if (sm.mActivity != null) {
                    MainActivity mainActivity = (MainActivity) sm.mActivity;
                    mainActivity.update(null);
                    mainActivity.setVisibleOptionsMenu(true);
                    // A staple-over condition recorded during the job is reported once, then
                    // cleared.
                    if (mApplication.getIsStapleOver()) {
                        mApplication.setIsStapleOver(false);
                        mainActivity.showStapleOverMessage();
                    }
                }
                // The flag is reached through the application's state machine rather than through
                // sm.
                mApplication.getStateMachine().setMsgCpyWaitForUserCodeAuth(false);
                mApplication.getJobSettingHolder().setIsFirstCertificationWarn(true);
            }
        },
        /**
         * Reservation screen: a start request here only reserves the job instead of running it.
         */
        FASTBOOT {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                case ACTIVITY_CREATED:
                    return INITIAL;
                case REQUEST_JOB_START:
                    return RESERVED_JOB_START;
                case ACTIVITY_RESTART:
                    return INITIAL;
                case END_FASTBOOT:
                    return IDLE;
                default:
                    return super.getNextState(sm, event, prm);
                }
            }
            // Entry posts the fastboot flag update and hides the options menu.
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                super.entry(sm, prm);
                actStartFastboot(sm, prm);
                if (sm.mActivity != null) {
                    MainActivity mainActivity = (MainActivity) sm.mActivity;
                    mainActivity.setVisibleOptionsMenu(false);
                }
            }
        },
        /**
         * The reserved-start confirmation is open in this state: entry shows its dialog and exit
         * closes it, so any transition out dismisses it.
         */
        RESERVED_JOB_START {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                case END_FASTBOOT:
                    JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
                    // A reservation that ends with valid settings and the logout lock taken starts
                    // the job at once; otherwise it goes back to IDLE.
                    return jobSetting.isValid() && sm.LockLogout() ? WAITING_JOB_START : IDLE;
                // The cancel button of the reserved-start dialog sends this event, going back to
                // the reservation screen.
                case REQUEST_JOB_CANCEL:
                    return FASTBOOT;
                default:
                    return super.getNextState(sm, event, prm);
                }
            }
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                super.entry(sm, prm);
                if (sm.mActivity != null) {
                    MainActivity mainActivity = (MainActivity) sm.mActivity;
                    mainActivity.setVisibleOptionsMenu(false);
                }
                actShowReservedJobStart(sm, prm);
            }
            @Override
            public void exit(CopyStateMachine sm, Object prm) {
                super.exit(sm, prm);
                actCloseReservedJobStart(sm, prm);
            }
        },
        /**
         * Start requested: entry launches StartCopyJobTask, and device state events then move the
         * job on.
         */
        WAITING_JOB_START {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                case CHANGE_JOB_STATE_PENDING:
                    return JOB_PENDING;
                case REQUEST_JOB_CANCEL:
                    return WAITING_JOB_CANCEL;
                case CHANGE_JOB_STATE_PROCESSING:
                    return JOB_PROCESSING;
                case CHANGE_JOB_STATE_PROCESSING_STOPPED:
                    return JOB_STOPPED;
                case CHANGE_JOB_STATE_ABORTED:
                    return JOB_ABORTED;
                case CHANGE_JOB_STATE_CANCELED:
                    return JOB_CANCELED;
                case CHANGE_JOB_STATE_COMPLETED:
                    return JOB_COMPLETED;
                default:
                    return super.getNextState(sm, event, prm);
                }
            }
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                super.entry(sm, prm);
                // Running-screen counters are zeroed before the request so the new job counts from
                // zero.
                sm.setRunningScreenCounters();
                // Runs in the background; a failure comes back as CHANGE_JOB_STATE_ABORTED from
                // its onPostExecute.
                sm.new StartCopyJobTask().execute();
                JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
                // A job started from a reservation consumes the fastboot flag here, so a later
                // actEndFastboot finds no open reservation.
                if (jobSetting.isFastboot()) {
                    jobSetting.setFastboot(false);
                }
                if (sm.mActivity != null) {
                    ((MainActivity) sm.mActivity).update(null);
                    MainActivity mainActivity = (MainActivity) sm.mActivity;
                    mainActivity.setVisibleOptionsMenu(false);
                }
                // Any previous abort message is closed, and the job-continue mark is set for the
                // new job.
                actCloseJobAbortDialog(sm, prm);
                actJobContinue(sm, prm, true);
            }
        },
        /**
         * The device reports the job queued; there is no entry action, and COMPLETED is not
         * handled here.
         */
        JOB_PENDING {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                case REQUEST_JOB_CANCEL:
                    return WAITING_JOB_CANCEL;
                case CHANGE_JOB_STATE_PROCESSING:
                    return JOB_PROCESSING;
                case CHANGE_JOB_STATE_PROCESSING_STOPPED:
                    return JOB_STOPPED;
                case CHANGE_JOB_STATE_ABORTED:
                    return JOB_ABORTED;
                case CHANGE_JOB_STATE_CANCELED:
                    return JOB_CANCELED;
                default:
                    break;
                }
                return super.getNextState(sm, event, prm);
            }
        },
        /**
         * Job running; UPDATE_JOB_STATE_PROCESSING is a self-transition, so entry refreshes the
         * running screen with the new attributes.
         */
        JOB_PROCESSING {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                case REQUEST_JOB_CANCEL:
                    return WAITING_JOB_CANCEL;
                case CHANGE_JOB_STATE_PROCESSING_STOPPED:
                    return JOB_STOPPED;
                case CHANGE_JOB_STATE_ABORTED:
                    return JOB_ABORTED;
                case CHANGE_JOB_STATE_CANCELED:
                    return JOB_CANCELED;
                case CHANGE_JOB_STATE_COMPLETED:
                    return JOB_COMPLETED;
                case UPDATE_JOB_STATE_PROCESSING:
                    return JOB_PROCESSING;
                default:
                    break;
                }
                return super.getNextState(sm, event, prm);
            }
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                super.entry(sm, prm);
                if (sm.mActivity != null) {
                    MainActivity mainActivity = (MainActivity) sm.mActivity;
                    mainActivity.cancelAuthRestrict();
                }
                // When the attributes mark a defacto job end, the running screen and stop dialog
                // are left as they are.
                if (!isDefactoJobEnd(prm)) {
                	actShowCopyDialog(sm, prm);  // Open RunningWindow
                	actCloseJobStoppedDialog(sm, prm);
                	actUpdateCopyDialog(sm, prm);
                }
            }
            // True only when prm is a job attribute set whose DefactoJobEnd is present and true.
            private boolean isDefactoJobEnd(Object prm) {
            	if (prm instanceof CopyJobAttributeSet) {
                    CopyJobAttributeSet attributes = (CopyJobAttributeSet) prm;
    	    		DefactoJobEnd defactoJobEnd = (DefactoJobEnd) attributes.get(DefactoJobEnd.class);
    	    		if (defactoJobEnd != null) {
    	    			return defactoJobEnd.getValue();
    	    		}
            	}
            	return false;
            }
        },
        /**
         * The job is stopped on the device and waits for the user; either a start or a continue
         * request resumes it.
         */
        JOB_STOPPED {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                case REQUEST_JOB_START:
                	Log.i (TAG, "JOB_STOPPED to JIB_CONTINUE");
                	// A start request also clears the charge-unit-limit and stopped flags before
                	// falling through.
                	mApplication.getStateMachine().setChargeUnitLimitScreen(false);
                	mApplication.getStateMachine().setRestartChargeUnitLimit(false);
                	mApplication.getStateMachine().setIsCopyJobStopped(false);
                	// falls through to REQUEST_JOB_CONTINUE
                case REQUEST_JOB_CONTINUE:
                    mApplication.getStateMachine().setMsgCpyWaitForUserCodeAuth(false);
                    if (sm != null) {
                        // Resuming takes the logout lock again and hides the options menu.
                        sm.LockLogout();

                        final MainActivity mainActivity = (MainActivity) sm.mActivity;
                        if (mainActivity != null) {
                            mainActivity.setVisibleOptionsMenu(false);
                        }
                    }
                    return WAITING_JOB_CONTINUE;
                case REQUEST_JOB_CANCEL:
                    mApplication.getStateMachine().setMsgCpyWaitForUserCodeAuth(false);
                    return WAITING_JOB_CANCEL;
                // A processing report from the device resumes the job the same way as a continue
                // request, but goes straight to JOB_PROCESSING.
                case CHANGE_JOB_STATE_PROCESSING:
                    mApplication.getStateMachine().setMsgCpyWaitForUserCodeAuth(false);
                    if (sm != null) {
                        sm.LockLogout();

                        final MainActivity mainActivity = (MainActivity) sm.mActivity;
                        if (mainActivity != null) {
                            mainActivity.setVisibleOptionsMenu(false);
                        }
                    }
                    return JOB_PROCESSING;
                case CHANGE_JOB_STATE_PROCESSING_STOPPED:
                    return JOB_STOPPED;
                case CHANGE_JOB_STATE_ABORTED:
                    mApplication.getStateMachine().setMsgCpyWaitForUserCodeAuth(false);
                    return JOB_ABORTED;
                case CHANGE_JOB_STATE_CANCELED:
                    mApplication.getStateMachine().setMsgCpyWaitForUserCodeAuth(false);
                    return JOB_CANCELED;
                case CHANGE_JOB_STATE_COMPLETED:
                    mApplication.getStateMachine().setMsgCpyWaitForUserCodeAuth(false);
                    // Completing while the charge-unit-limit screen is up flags restriction info,
                    // so the JOB_STATUS message stays open.
                    if (sm.isChargeUnitLimitScreen()) {
                        sm.mRestrictInfoFlag = true;
                    }
                    return JOB_COMPLETED;
                // Only JOB_STOPPED accepts an end request; WAITING_JOB_END then sends endCopyJob.
                case REQUEST_JOB_END:
                    mApplication.getStateMachine().setMsgCpyWaitForUserCodeAuth(false);
                    return WAITING_JOB_END;
                default:
                    return super.getNextState(sm, event, prm);
                }
            }
            // Entry copies the stop details into the job settings and UI state, then closes the
            // running screen and shows the stop dialog.
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                super.entry(sm, prm);

                // Only a HashCopyJobAttributeSet is examined; any other prm skips straight to the
                // dialogs below.
                if (prm instanceof HashCopyJobAttributeSet) {
                    JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

                    CopyJobAttributeSet attributes =
                            (CopyJobAttributeSet) prm;
                    // DefactoJobEnd is read without a null check, so the stop attributes are
                    // expected to carry it, as the set built by procCopyResponseException does.
                    boolean defactoJobEnd = ((DefactoJobEnd) attributes.get(DefactoJobEnd.class)).getValue();

                    jobSetting.setDefactoJobEnd(defactoJobEnd);
                    CopyJobCopies copies =
                            (CopyJobCopies) attributes.get(CopyJobCopies.class);
                    // The copies count reported by the device replaces the selected copies.
                    if (copies != null) {
                        jobSetting.setSelectedCopies(copies.getValue());
                    }
                    if (sm != null) {
                        final MainActivity mainActivity = (MainActivity) sm.mActivity;
                        // Without an activity, entry returns here and skips the rest of the
                        // bookkeeping and both dialog actions.
                        if (mainActivity == null) {
                            Log.e(TAG, "Activity already destroyed.");
                            return;
                        }
                        // A defacto job end releases the logout lock and shows the options menu
                        // while the job stays stopped; an open auth restriction dialog is
                        // refreshed and the app state reset.
                        if (defactoJobEnd) {
                            Log.i(TAG, "defactoJobEnd, at JOB_STOPPED.");
                            sm.UnlockLogout();
                            mainActivity.setVisibleOptionsMenu(true);
                            if (mainActivity.mAuthRestrictDialog != null) {
                                actUpdateAuthDialog(sm, prm, false);
                                mainActivity.setAppState(
                                        SmartSDKApplication.STAT_NORMAL,
                                        0, MainActivity.MessageType.JOB_STATUS);
                                // Posted, so the update runs after the auth dialog refresh posted
                                // just above.
                                sm.mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mainActivity.update(null);
                                    }
                                });
                            }
                        } else {
                            mainActivity.setVisibleOptionsMenu(false);
                        }
                    }
                    CopyStatusDetails statusDetails =
                            (CopyStatusDetails) attributes.get(CopyStatusDetails.class);
                    if (statusDetails != null) {
                        // Saved for closeCopyBackNumberDialog, which later redisplays the stop
                        // without MSG_CPY_BACK_NUM.
                        if (statusDetails.hasMessage(MessageId.MSG_CPY_BACK_NUM)) {
                            mHashCopyJobAttributeSet = new HashCopyJobAttributeSet(attributes);
                        }
                    }

                    CopyJobStateReasons reasons =
                            (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
                    if (reasons != null) {
                        // actInitJobSetting or showJobAbortDialog clears this again when the job
                        // ends.
                        if (reasons.hasReason(CopyJobStateReason.PRINT_VOLUME_LIMIT) && sm != null) {
                            sm.setPrintVolumeLimit(true);
                        }
                    }
                }
                // Runs for any prm; showJobStoppedDialog itself ignores a prm that is not a
                // HashCopyJobAttributeSet.
                actCloseCopyDialog(sm, prm);  // Close RunningWindow
                actShowJobStoppedDialog(sm, prm);
            }
        },
        /**
         * Continue sent: entry starts ContinueCopyJobTask, and device events decide the outcome.
         */
        WAITING_JOB_CONTINUE {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                case REQUEST_JOB_CANCEL:
                    return WAITING_JOB_CANCEL;
                case CHANGE_JOB_STATE_PROCESSING:
                    // The running screen is posted now and again by JOB_PROCESSING entry;
                    // showCopyDialog reuses a screen that already exists.
                    actShowCopyDialog(sm, prm);
                    return JOB_PROCESSING;
                case CHANGE_JOB_STATE_PROCESSING_STOPPED:
                    return JOB_STOPPED;
                case CHANGE_JOB_STATE_ABORTED:
                    return JOB_ABORTED;
                case CHANGE_JOB_STATE_CANCELED:
                    return JOB_CANCELED;
                case CHANGE_JOB_STATE_COMPLETED:
                    return JOB_COMPLETED;
                // The self-transition re-runs entry, which starts a fresh continue request.
                case REQUEST_JOB_CONTINUE:
                    return WAITING_JOB_CONTINUE;
                default:
                    return super.getNextState(sm, event, prm);
                }
            }
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                super.entry(sm, prm);
                sm.new ContinueCopyJobTask().execute();
            }
        },
        /**
         * Cancel sent: entry starts CancelCopyJobTask, and a repeated cancel request starts
         * another one.
         */
        WAITING_JOB_CANCEL {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                case REQUEST_JOB_CANCEL:
                    return WAITING_JOB_CANCEL;
                case CHANGE_JOB_STATE_PROCESSING:
                    return JOB_PROCESSING;
                case CHANGE_JOB_STATE_ABORTED:
                    return JOB_ABORTED;
                case CHANGE_JOB_STATE_CANCELED:
                    return JOB_CANCELED;
                case CHANGE_JOB_STATE_COMPLETED:
                    return JOB_COMPLETED;
                // A continue request here, such as the one CancelCopyJobTask raises after a
                // certification warning, drops the cancel and resumes the job.
                case REQUEST_JOB_CONTINUE:
                    return WAITING_JOB_CONTINUE;
                default:
                    return super.getNextState(sm, event, prm);
                }
            }
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                super.entry(sm, prm);
                sm.new CancelCopyJobTask().execute();
            }
        },
        /**
         * End sent from JOB_STOPPED: entry starts EndCopyJobTask, and a failed end falls back to a
         * cancel.
         */
        WAITING_JOB_END {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                case CHANGE_JOB_STATE_PROCESSING:
                    return JOB_PROCESSING;
                case CHANGE_JOB_STATE_ABORTED:
                    return JOB_ABORTED;
                case CHANGE_JOB_STATE_CANCELED:
                    return JOB_CANCELED;
                case CHANGE_JOB_STATE_COMPLETED:
                    return JOB_COMPLETED;
                default:
                    return super.getNextState(sm, event, prm);
                }
            }
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                super.entry(sm, prm);
                sm.new EndCopyJobTask().execute();
            }
        },
        /**
         * The job finished normally: entry tears down its dialogs, resets settings and returns to
         * IDLE through REBOOT_COMPLETED.
         */
        JOB_COMPLETED {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                case REBOOT_COMPLETED:
                    return IDLE;
                default:
                    return super.getNextState(sm, event, prm);
                }
            }
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                super.entry(sm, prm);
                actJobContinue(sm, prm, false);
                // Clearing the job id makes the next StartCopyJobTask create a new job instead of
                // restarting this one.
                mApplication.setCopyJobId(null);
                mAuthSettingDataHolder.setUserCodeFailedReason(null);
                actCloseJobStoppedDialog(sm, prm);
                actCloseJobStoppedDialogLegacy(sm, prm);
                actCloseCopyDialog(sm, prm);
                actUpdateAuthDialog(sm, prm, false);
                // Posts REBOOT_COMPLETED, which takes the machine to IDLE, and performs any
                // pending reset.
                actInitJobSetting(sm, prm);
                if (sm != null) {
                    final MainActivity mainActivity = (MainActivity) sm.mActivity;
                    if (mainActivity != null) {
                        mainActivity.setAppState(SmartSDKApplication.STAT_NORMAL,
                                0, MainActivity.MessageType.JOB_STATUS);
                        mainActivity.execCopyRegtRestrictTask();
                    }
                }
            }
        },
        /**
         * Job aborted: entry collects restriction info, closes dialogs and shows the abort dialog,
         * which itself raises REBOOT_COMPLETED.
         */
        JOB_ABORTED {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                case REBOOT_COMPLETED:
                    return IDLE;
                default:
                    return super.getNextState(sm, event, prm);
                }
            }
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                super.entry(sm, prm);
                mApplication.setCopyJobId(null);
                mAuthSettingDataHolder.setUserCodeFailedReason(null);
                // Only a HashCopyJobAttributeSet can set restriction info; an exception prm goes
                // straight to the dialogs.
                if (prm instanceof HashCopyJobAttributeSet) {
                    CopyJobAttributeSet attributes =
                            (CopyJobAttributeSet) prm;
                    CopyJobStateReasons reasons =
                            (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
                    if (reasons != null) {
                        for (CopyJobStateReason reason : reasons) {
                            switch (reason) {
                            // After capturing the panel id, this case falls into default, which
                            // only breaks.
                            case CHARGE_UNIT_LIMIT:
                                sm.mRestrictInfoFlag = true;
                                CopyStateMachine.mPanelId = (RestrictionPanelId) attributes.get(RestrictionPanelId.class);
                            default :
                                break;
                            }
                        }
                    }
                }
                // showJobAbortDialog reads the flag and panel id set above when its posted action
                // runs.
                actJobContinue(sm, prm, false);
                actCloseJobStoppedDialog(sm, prm);
                actCloseJobStoppedDialogLegacy(sm, prm);
                actCloseCopyDialog(sm, prm);
                actShowJobAbortDialog(sm, prm);
                if (sm != null) {
                    final MainActivity mainActivity = (MainActivity) sm.mActivity;
                    if (mainActivity != null) {
                        mainActivity.setAppState(SmartSDKApplication.STAT_NORMAL,
                                0, MainActivity.MessageType.JOB_STATUS);
                    }
                }
            }
        },
        /**
         * Job canceled: entry may open the bypass tray paper size screen, shows the auth dialog
         * and returns to IDLE.
         */
        JOB_CANCELED {
            @Override
            public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
                switch(event) {
                case REBOOT_COMPLETED:
                    // The please-wait dialog is closed on the way back to IDLE.
                    actClosePleaseWait(sm, prm);
                    return IDLE;
                default:
                    return super.getNextState(sm, event, prm);
                }
            }
            @Override
            public void entry(CopyStateMachine sm, Object prm) {
                super.entry(sm, prm);

                mApplication.setCopyJobId(null);
                mAuthSettingDataHolder.setUserCodeFailedReason(null);
                // Any restriction panel id marks restriction info, so closeJobStoppedDialog leaves
                // the JOB_STATUS message open.
                if (prm instanceof HashCopyJobAttributeSet) {
                    CopyJobAttributeSet attributes =
                            (CopyJobAttributeSet) prm;
                    RestrictionPanelId panelId =
                            (RestrictionPanelId) attributes.get(RestrictionPanelId.class);
                    if (panelId != null) {
                        sm.mRestrictInfoFlag = true;
                    }
                }

                actJobContinue(sm, prm, false);
                actCloseJobStoppedDialog(sm, prm);
                actCloseJobStoppedDialogLegacy(sm, prm);
                actCloseCopyDialog(sm, prm);

                // The bypass tray paper size screen opens only for a cancel caused by a manual
                // paper size mismatch.
                actOpenManualPaperSizeSet(sm, prm);
                // Passing true makes updateAuthDialog show the auth restriction dialog after
                // enabling its buttons.
                actUpdateAuthDialog(sm, prm, true);

                actInitJobSetting(sm, prm);

                // The JOB_STATUS message is closed and the app state reset on the handler thread,
                // behind the actions posted above.
                sm.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (sm != null) {
                            MainActivity mainActivity = (MainActivity) sm.mActivity;
                            if (mainActivity != null) {
                                mainActivity.closeMessageView(MessageType.JOB_STATUS);
                                mainActivity.setAppState(SmartSDKApplication.STAT_NORMAL,
                                                    0, MainActivity.MessageType.JOB_STATUS);
                                mainActivity.execCopyRegtRestrictTask();
                            }
                        }
                    }
                });
            }
        }
        ;

        /**
         * Default for every state: each event yields null, so the machine stays put and neither
         * exit nor entry runs.
         */
        public State getNextState(CopyStateMachine sm, CopyEvent event, Object prm) {
            switch(event) {
            case CHANGE_JOB_STATE_PENDING:
                break;
            case CHANGE_JOB_STATE_PROCESSING:
                break;
            case CHANGE_JOB_STATE_ABORTED:
                break;
            case CHANGE_JOB_STATE_CANCELED:
                break;
            case CHANGE_JOB_STATE_COMPLETED:
                break;
            case CHANGE_JOB_STATE_PROCESSING_STOPPED:
                break;
            case REQUEST_JOB_START:
                break;
            case REQUEST_JOB_CANCEL:
                break;
            case REQUEST_JOB_CONTINUE:
                break;
            case REQUEST_JOB_END:
                break;
            case UPDATE_JOB_STATE_PROCESSING:
                break;
            case ACTIVITY_CREATED:
                break;
            case ACTIVITY_BOOT_COMPLETED:
                break;
            case ACTIVITY_RESTART:
                break;
            case REBOOT_COMPLETED:
                break;
            case START_FASTBOOT:
                break;
            case END_FASTBOOT:
                break;
            }
            return null;
        }

        /**
         * The default entry and exit do nothing; constants override them for their own actions.
         */
        public void entry(CopyStateMachine sm, Object prm) {
        }

        public void exit(CopyStateMachine sm, Object prm) {
        }

        /**
         * Each act helper posts its work to sm.mHandler, so UI changes run on the handler thread
         * in the order the state code issues them.
         */
        protected void actShowPleaseWait(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sm.showPleaseWaitDialog();
                }
            });
        }

        protected void actClosePleaseWait(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sm.closePleaseWaitDialog();
                }
            });
        }

        /**
         * showCopyDialog creates the running screen only if none exists.
         */
        protected void actShowCopyDialog(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "showCopyDialog()");
                    sm.showCopyDialog();
                }
            });
        }

        /**
         * The close respects the minimum display time enforced in closeCopyDialog.
         */
        protected void actCloseCopyDialog(final CopyStateMachine sm, final Object prm) {
            if (sm != null) {
                sm.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "closeCopyDialog()");
                        sm.closeCopyDialog();
                    }
                });
            }
        }

        /**
         * Inspects a cancel's attributes on the handler thread and, for a manual paper size
         * mismatch, opens the tray screen with the bypass tray paper size screen inside it.
         */
        protected void actOpenManualPaperSizeSet(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {

                    Log.i(TAG, "actOpenManualPaperSizeSet()");
                    if (prm instanceof HashCopyJobAttributeSet) {
                        CopyJobAttributeSet attributes =
                                (CopyJobAttributeSet) prm;

                        final CopyJobStateReasons reasons =
                                (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
                        final CopyJobState copyJobStatus =
                                (CopyJobState) attributes.get(CopyJobState.class);
                        if (reasons == null) {
                            return;
                        }
                        for (CopyJobStateReason reason : reasons) {
                            // This requires both the MANUAL_PAPER_SIZE_UNMATCH reason and a
                            // CANCELED job state.
                            if (CopyJobStateReason.MANUAL_PAPER_SIZE_UNMATCH.equals(reason)
                                    && CopyJobState.CANCELED.equals(copyJobStatus)) {
                                Log.i(TAG, "CopyJobStateReason.MANUAL_PAPER_SIZE_UNMATCH");

                                MainActivity act = (MainActivity) sm.mActivity;
                                if (act == null) {
                                    Log.e(TAG, "Activity already destroyed.");
                                    return;
                                }
                                act.showRootView();
                                // The tray screen is shown first; the bypass tray paper size
                                // screen then slides into the traysettings view flipper fetched
                                // from the activity.
                                ViewContainer trayScr = new PopContainer(
                                    new TrayScreen(act, R.string.txid_tray_title),
                                    act.findViewById(R.id.top_middle_popup_layout),
                                    act.getLayoutInflater()
                                        .inflate(R.layout.layout_screen_tray, null),
                                        R.anim.switch_screen_fadein,
                                        R.anim.animation_popup_fadeout);
                                act.showChildView(trayScr);

                                ViewFlipper viewFlipper =
                                        (ViewFlipper) act.findViewById(R.id.traysettings_viewflipper);
                                ViewContainer btPsStScr =
                                        new SlideContainer(new BypassTrayPaperSizeSetScreen(act),
                                        viewFlipper,
                                        act.getLayoutInflater()
                                        .inflate(R.layout.layout_screen_bypass_tray_papersize_set, null));
                                act.showChildView(btPsStScr);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Only attribute sets reach the running screen; any other prm is ignored.
         */
        protected void actUpdateCopyDialog(final CopyStateMachine sm, final Object prm) {
            if (prm instanceof CopyJobAttributeSet) {
                sm.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "updateCopyDialogMessage()");
                        sm.updateCopyDialogMessage((CopyJobAttributeSet)prm);
                        if (prm instanceof HashCopyJobAttributeSet) {
                            CopyJobAttributeSet attributes =
                                    (CopyJobAttributeSet) prm;
                            CopyJobScanningInfo scanninfInfo =
                                    (CopyJobScanningInfo) attributes.get(CopyJobScanningInfo.class);
                            if (scanninfInfo != null) {
                                CopyJobState scanJobState = scanninfInfo.getScanningStatus();
                                // Once scanning reports COMPLETED, the logout lock is released and
                                // the root view shown while the job goes on processing.
                                if (CopyJobState.COMPLETED.equals(scanJobState)) {
                                    sm.UnlockLogout();
                                    if (sm.mActivity != null) {
                                        ((MainActivity) sm.mActivity).showRootView();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }

        /**
         * Posts showJobStoppedDialog with the stop's prm.
         */
        protected void actShowJobStoppedDialog(final CopyStateMachine sm, final Object prm) {
            if (sm != null) {
                sm.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sm.showJobStoppedDialog(prm);
                    }
                });
            }
        }

        /**
         * Posts closeJobStoppedDialog, which keeps the JOB_STATUS message while restriction info
         * is pending.
         */
        protected void actCloseJobStoppedDialog(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sm.closeJobStoppedDialog(prm);
                }
            });
        }

        protected void actCloseJobStoppedDialogLegacy(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sm.closeJobStoppedDialogLegacy(prm);
                }
            });
        }

        /**
         * End-of-job sequence: marks the job finishing, returns to IDLE, then performs a reset
         * that was held back until the job ended.
         */
        protected void actInitJobSetting(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sm.mActivity != null) {
                        ((MainActivity) sm.mActivity).setJobFinishing(true);
                    }

                    // From JOB_COMPLETED or JOB_CANCELED this event moves the machine to IDLE.
                    sm.procCopyEvent(CopyEvent.REBOOT_COMPLETED);

                    // The pending flag is copied before setPendingReset(false) clears it.
                    boolean isAppReset = false;
                    if (sm.isPendingReset()) {
                        isAppReset = true;
                    }
                    sm.setPrintVolumeLimit(false);
                    sm.setPendingReset(false);
                    if (isAppReset) {
                        Log.i(TAG, "ApriReset start");
                        MainActivity mainActivity = (MainActivity) sm.mActivity;
                        if (mainActivity != null) {
                            mainActivity.performReset();
                        }
                    }
                }
            });
        }

        /**
         * Posts showJobAbortDialog, which also runs the end-of-job sequence for aborts.
         */
        protected void actShowJobAbortDialog(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sm.showJobAbortDialog(prm);
                }
            });
        }

        /**
         * Posts the close of the JOB_EXCEPTION message.
         */
        protected void actCloseJobAbortDialog(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sm.closeJobAbortDialog();
                }
            });
        }

        /**
         * Sets the fastboot flag and broadcasts INTENT_ACTION_UPDATE_JOB_SETTING when an activity
         * is registered.
         */
        protected void actStartFastboot(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
                    jobSetting.setFastboot(true);
                    if (sm.mActivity != null) {
                        ((MainActivity) sm.mActivity).sendBroadcast(
                                new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
                    }
                }
            });
        }

        /**
         * Ends a fastboot reservation: valid settings are announced by broadcast, and invalid ones
         * produce a reset notice whose button resets the app.
         */
        protected void actEndFastboot(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
                    if (jobSetting.isFastboot()) {
                        jobSetting.setFastboot(false);
                        // This return also skips the flag clearing at the end of the runnable.
                        if (sm.mActivity == null) {
                            Log.e(TAG, "Activity already destroyed.");
                            return;
                        }
                        if (jobSetting.isValid()) {
                            ((MainActivity) sm.mActivity).sendBroadcast(
                                    new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
                        } else {
                            int resId = R.string.txid_startreservedlg_reseted;
                            MessageType msgType = MainActivity.MessageType.APP_STATUS;
                            // Pressing the notice button resets the app, reruns the restriction
                            // check and closes the APP_STATUS message.
                            DialogInterface.OnClickListener renewCopyRegtRestrictTask = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MainActivity mainActivity = (MainActivity) sm.mActivity;
                                    mainActivity.performReset();
                                    mainActivity.execCopyRegtRestrictTask();
                                    mainActivity.closeMessageView(MessageType.APP_STATUS);
                                }
                            };
                            ViewContainer container = StatusDialogContainer.getInstance(
                                    sm.mActivity, resId, msgType, renewCopyRegtRestrictTask);
                            ((MainActivity) sm.mActivity).startMessageView(msgType, container);
                        }
                    }
                    // Runs whether or not a reservation was open, and reaches the flags through
                    // the application's state machine.
                    CopyStateMachine stateMachine = mApplication.getStateMachine();
                    stateMachine.setChargeUnitLimitScreen(false);
                    stateMachine.setRestartChargeUnitLimit(false);
                    stateMachine.setIsCopyJobStopped(false);
                }
            });
        }

        /**
         * Posts the reserved-start dialog; showJobReservedDialog skips it while one is showing.
         */
        protected void actShowReservedJobStart(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sm.showJobReservedDialog();
                }
            });
        }

        /**
         * Posts the close of the reserved-start dialog.
         */
        protected void actCloseReservedJobStart(final CopyStateMachine sm, final Object prm) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sm.closeJobReservedDialog();
                }
            });
        }

        /**
         * Writes jobContinue, and refreshes the UI, only when the value actually changes.
         */
        protected void actJobContinue(final CopyStateMachine sm, final Object prm, final boolean value) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
                    if (jobSetting.isJobContinue() != value) {
                        jobSetting.setJobContinue(value);
                        if (sm.mActivity != null) {
                            ((MainActivity) sm.mActivity).update(null);
                        }
                    }
                }
            });
        }

        /**
         * Posts a cancel request through the normal event path.
         */
        protected void actChangePaperSetting(final CopyStateMachine sm, final Object prm) {

            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {

                    sm.procCopyEvent(CopyEvent.REQUEST_JOB_CANCEL);
                }
            });
        }

        /**
         * Posts updateAuthDialog; flag true also shows the dialog.
         */
        protected void actUpdateAuthDialog(final CopyStateMachine sm, final Object prm, final boolean flag) {
            sm.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sm.updateAuthDialog(flag);
                }
            });
        }
    }

    /**
     * Starts in INITIAL; it also overwrites the static application and auth holder references that
     * the State constants use, and takes the handler from the application.
     */
    CopyStateMachine(SimpleCopyApplication app) {
        mState = State.INITIAL;
        mApplication = app;
        mHandler = app.getHandler();
        mAuthSettingDataHolder = mApplication.getAuthSettingDataHolder();
    }

    /**
     * Activityを登録します。
     * @param act
     */
    public void registActivity(Activity act){
        // A null activity is accepted; the stop popup view is set up only for a real one.
        mActivity = act;
        if (mActivity != null) {
            setupStopPopup();
        }
    }

    public State getAplState() {
        return mState;
    }

    /**
     * Jobが存在するか否かを調べるメソッド。
     * @return true:Jobが存在する。<br/>
     * false:存在しない。
     */
    public boolean hasJob() {
        return JOB_CREATED.contains(mState);
    }

    /**
     * Jobが動作中か否かを調べるメソッド。
     * @return true:動作中。<br/>
     * false:動作中では無い。
     */
    public boolean isJobRunning() {
        return JOB_RUNNING.contains(mState);
    }

    /**
     * Only posts the work, so the transition runs later on the handler thread and getAplState may
     * not reflect the event yet. This also lets background tasks such as
     * RequestCheckLegacySettingChangeTask raise events.
     */
    public void procCopyEvent(CopyEvent event, Object prm) {
        Log.i(TAG, ">evtp :" + event + " state:" + mState);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // mState is read when the runnable runs, so each event is judged against the state
                // left by earlier queued events.
                State nextState = mState.getNextState(CopyStateMachine.this, event, prm);
                if (nextState != null) {
                    Log.i(TAG, "#evtp :" + event + " state:" + mState + " > " + nextState);
                    // Exit runs with this event's prm, then the next state's entry gets the same
                    // prm; a self-transition runs both.
                    mState.exit(CopyStateMachine.this, prm);
                    mState = nextState;
                    mState.entry(CopyStateMachine.this, prm);
                }
            }
        });
    }

    /**
     * Same as the two-argument form with a null prm.
     */
    public void procCopyEvent(CopyEvent event) {
        procCopyEvent(event, null);
    }

    /**
     * Starts a cancel outside the state machine; the state changes only when the device reports
     * the result.
     */
    public void cancelCopyJobTask() {
        Log.i(TAG, "cancelCopyJobTask()");
        new CancelCopyJobTask().execute();
    }

    /**
     * 複写動作フロー内で行う処理のためのクラスです。
     */
    private class StartCopyJobTask extends AsyncTask<Void, Void, Object> {

        /**
         * Builds the request from the job settings, sends copy or restartCopy, and returns Boolean
         * success or the exception that onPostExecute turns into an abort.
         */
        @Override
        protected Object doInBackground(Void... args) {
            // Replaces the shared request that the end, continue and change tasks later build on.
            mRequestAttributes = new HashCopyRequestAttributeSet();
            mApplication.getJobSettingHolder()
                    .applyToRequestAttributeSet(mRequestAttributes);

            // Stays false unless a request succeeds or a CopyException is caught.
            Object copyResult = Boolean.valueOf(false);

            // The starting copies count is remembered so a one-shot auth retry can put it back.
            Copies prevCopies = (Copies) mRequestAttributes.get(Copies.class);
            Integer preCp = null;

            if (prevCopies != null) {
                preCp = (Integer) prevCopies.getValue();
            }
            // Any one-shot auth left over from an earlier job is discarded.
            mAuthSettingDataHolder.removeOneShotAuthToken();
            mAuthSettingDataHolder.setOneShotReason(null);
            mAuthSettingDataHolder.setPrevCopies(preCp);

            // ユーザーコード設定
            if(mAuthSettingDataHolder.getUserCode() != null) {
                // The user code from the auth settings is added only when one is set.
                UserCode userCode = new UserCode(mAuthSettingDataHolder.getUserCode());
                mRequestAttributes.add(userCode);
            }

            // Both timeouts are added with their default construction.
            JobStoppedTimeoutPeriod jobStoppedTimeoutPeriod = new JobStoppedTimeoutPeriod();
            mRequestAttributes.add(jobStoppedTimeoutPeriod);

            TimeoutInVirtuallyJobEnd timeoutInVirtuallyJobEnd =
                    new TimeoutInVirtuallyJobEnd();
            mRequestAttributes.add(timeoutInVirtuallyJobEnd);

            // Requests a defacto job end and stopping on the print volume limit with the job.
            DefactoJobEnd defactoJobEnd = new DefactoJobEnd(true);
            mRequestAttributes.add(defactoJobEnd);

            PrintVolumeLimitStopped limitStopped =
                    new PrintVolumeLimitStopped(true);
            mRequestAttributes.add(limitStopped);

            try {
                String jobId = mApplication.getCopyJobId();
                // With no stored job id a new job is created; a stored id means the previous job
                // is restarted instead.
                if (jobId == null) {
                    Boolean bl = mApplication.getCopyJob().
                            copy(mRequestAttributes);
                    copyResult = bl;
                    // Display info, history and the execution counter are updated only for a newly
                    // created job.
                    if (bl) {
                        String curJobId = mApplication.getCopyJob().getCurrentJobId();
                        mApplication.getDispInfo().request(true, curJobId, true);
                        mApplication.saveHistory();
                        mApplication.requestCountup(SmartSDKApplication.COUNT_JOB_EXCUTIONS);
                    }
                } else {
                    Boolean bl = mApplication.getCopyJob().
                            restartCopy(jobId);
                    // A failed restart returns without storing a new job id.
                    if (!bl) {
                        return Boolean.valueOf(false);
                    }
                    copyResult = bl;
                }
                // The current job id is kept, so later starts restart this job until an end state
                // clears it.
                mApplication.setCopyJobId(mApplication.getCopyJob().getCurrentJobId());
            } catch (CopyAuthorizedException e) {
                Log.i(TAG, "StCpTask_getAuthorizedExcep");

                // An auth failure is returned only when restriction panel info exists; otherwise
                // copyResult stays false and the job aborts without an exception.
                List<String> idList =
                        mApplication.getRestrictPanelInfo(e.getRestrictionPanelId());
                if(idList != null) {
                    return e;
                }
                Log.i(TAG, "StCpTask_AuthExcepPrmErr");
            } catch (CopyException e) {
                e.printStackTrace();
                // The exception becomes the result, so the abort carries it.
                copyResult = e;
            }
            return copyResult;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Logtrace control is ended only on success; any other result turns it off.
            if (result instanceof Boolean && (Boolean) result) {
                mApplication.execEndLogtraceControl();
            } else {
                mApplication.setLogtraceControl(false);
            }
            // false aborts without detail, while an exception aborts with it so showJobAbortDialog
            // can pick a matching message.
            if (result instanceof Boolean && !(Boolean) result) {
                procCopyEvent(CopyEvent.CHANGE_JOB_STATE_ABORTED);
            }
            if (result instanceof CopyAuthorizedException || result instanceof CopyException) {
                Log.i(TAG, "StCpTask_EventABORT_Excep");
                procCopyEvent(CopyEvent.CHANGE_JOB_STATE_ABORTED, result);
            }
        }
    }


    /**
     * Sends endCopyJob with a request the job setting holder builds from mRequestAttributes; a
     * false result or an exception falls back to a cancel.
     */
    private class EndCopyJobTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... args) {
            Boolean result = Boolean.valueOf(false);
            CopyRequestAttributeSet requestAttributes =
                    new HashCopyRequestAttributeSet();
            mApplication.getJobSettingHolder()
                    .changeRequestAttributeSet(mRequestAttributes, requestAttributes);

            try {
                result = mApplication.getCopyJob().
                        endCopyJob(requestAttributes);
            } catch (CopyException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // An exception leaves result false, so it also leads to a cancel, while success clears
            // the saved copies and one-shot reason.
            if (!result) {
                new CancelCopyJobTask().execute();

            } else {
                mAuthSettingDataHolder.setPrevCopies(null);
                mAuthSettingDataHolder.setOneShotReason(null);
            }
        }
    }

    /**
     * Sends continueCopyJob with any one-shot token and turns access errors, unit errors and
     * failures into auth requests, stop events or a cancel.
     */
    private class ContinueCopyJobTask extends AsyncTask<Void, Void, Object> {
        /**
         * Captured in the background before the request and read in onPostExecute.
         */
        private boolean mIsDefactoJobEnd = false;

        @Override
        protected Object doInBackground(Void... args) {
            Object result = Boolean.valueOf(false);
            CopyRequestAttributeSet requestAttributes =
                    new HashCopyRequestAttributeSet();
            mApplication.getJobSettingHolder()
                    .changeRequestAttributeSet(mRequestAttributes, requestAttributes);
            mIsDefactoJobEnd =
                    mApplication.getJobSettingHolder().isDefactoJobEnd();
            try {
                // A null token means no one-shot auth has been done yet; an access error then asks
                // for one.
                String authToken = mAuthSettingDataHolder.getOneShotAuthToken();
                result = mApplication.getCopyJob().
                        continueCopyJob(requestAttributes, authToken);
                mAuthSettingDataHolder.setOneShotReason(null);
                // Copies sent with this continue become the fallback count for a retry.
                Copies copies = (Copies) mRequestAttributes.get(Copies.class);
                if (copies != null) {
                    mAuthSettingDataHolder.setPrevCopies((Integer) copies.getValue());
                }
            } catch (CopyAccessException e) {
                Log.i(TAG, "ContinueCopyJobTask return CopyAccessException");
                result = e;
            } catch (CopyAuthorizedException e) {
                result = e;
            } catch (CopyResponseException e) {
                result = e;
            } catch (CopyException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            // A successful continue from a defacto job end counts as another job execution.
            if (result instanceof Boolean && (Boolean) result) {
                mApplication.execEndLogtraceControl();
                if (mIsDefactoJobEnd) {
                    mApplication.requestCountup(SmartSDKApplication.COUNT_JOB_EXCUTIONS);
                }
            } else {
                mApplication.setLogtraceControl(false);
            }
            // Access denied: without a token, the auto-reset timer is stopped and one-shot auth
            // requested with reason CONTINUE; with a token, a certification warning is shown and
            // the continue retried.
            if (result instanceof CopyAccessException) {
                if(mAuthSettingDataHolder.getOneShotAuthToken() == null) {
                    mApplication.getAutoResetTimer().stopTimer(AutoResetTimer.ResetStopReason.DISPLAY_AUTHLOGIN);
                    AuthEventReceiver.reqOneshotAuth();
                    mAuthSettingDataHolder.setOneShotReason(AuthSettingDataHolder.OneShotState.CONTINUE);
                    Integer copies = mAuthSettingDataHolder.getPrevCopies();
                    if (copies != null) {
                        // Previous copies are put back into the shared request so the retry keeps
                        // the count.
                        mRequestAttributes.add(new Copies(copies));
                    }
                } else {
                    CopyAccessException e = (CopyAccessException) result;
                    int resId = R.string.txid_cmn_d_certification_warn;
                    ViewContainer container = StatusDialogContainer.getInstance(
                            mActivity, e, resId);
                    ((MainActivity) mActivity)
                            .startMessageView(MessageType.JOB_EXCEPTION, container);
                    Integer copies = mAuthSettingDataHolder.getPrevCopies();
                    if (copies != null) {
                        mRequestAttributes.add(new Copies(copies));
                        // The selected copies are restored as well, so the settings UI matches the
                        // retried request.
                        mApplication.getJobSettingHolder().setSelectedCopies(copies);
                    }
                    // Retried through the state machine; in WAITING_JOB_CONTINUE this
                    // self-transition starts a new ContinueCopyJobTask.
                    procCopyEvent(CopyEvent.REQUEST_JOB_CONTINUE);
                }
            }
            // The token is single use and is removed whatever the outcome.
            mAuthSettingDataHolder.removeOneShotAuthToken();

            // Boolean false, whether from the request or from an unrecognised response error,
            // triggers a cancel; the other exceptions do not.
            Object copyResult = procCopyResponseException(result);

            if (copyResult instanceof Boolean) {
                boolean bl = (Boolean) copyResult;
                if (!bl) {
                    new CancelCopyJobTask().execute();
                }
            }
        }

        /**
         * A response error naming a plotter or scanner unit error becomes a stop event with its
         * message details and DefactoJobEnd false; any other response error turns into false.
         */
        private Object procCopyResponseException(Object result) {
            if (result instanceof CopyResponseException) {
                CopyResponseException e =
                        (CopyResponseException) result;
                String error = getUnitError(e);
                mApplication.setUnitError(error);
                // setUnitError above receives null when neither key is present.
                if (error != null) {
                    CopyJobAttributeSet attributes =
                            new HashCopyJobAttributeSet();
                    CopyStatusDetails statusDetails =
                            CopyStatusDetails.convertFromMessageDetails(e.getMessageDetails());
                    attributes.add(statusDetails);

                    DefactoJobEnd defactoJobEnd =
                            new DefactoJobEnd(false);
                    attributes.add(defactoJobEnd);

                    procCopyEvent(CopyEvent.CHANGE_JOB_STATE_PROCESSING_STOPPED, attributes);
                } else {
                    result = false;
                }
            }
            return result;
        }

        /**
         * The plotter error is checked before the scanner error; a map holding only the scanner
         * key returns its value, and a map with neither returns null.
         */
        private String getUnitError(CopyResponseException ex) {
            if (ex == null) {
                return null;
            }
            Map<String, String> err = ex.getErrors();

            if (err == null) {
                return null;
            } else {
                String s = err.get(MSGID_ERROR_PLOTTER_ERROR);
                if (s == null) {
                    s = err.get(MSGID_ERROR_SCANNER_ERROR);
                    if (s == null) {
                        s = null;
                    }
                }
                return s;
            }
        }
    }

    /**
     * Sends cancelCopyJob with any one-shot token; an access error asks for one-shot auth with
     * reason CANCEL, or warns and resumes through REQUEST_JOB_CONTINUE when a token was already
     * used.
     */
    private class CancelCopyJobTask extends AsyncTask<Void, Void, Object> {
        @Override
        protected Object doInBackground(Void... args) {
            Object result = Boolean.valueOf(false);
            try {
                String authToken = mAuthSettingDataHolder.getOneShotAuthToken();
                result = mApplication.getCopyJob().
                        cancelCopyJob(authToken);
                mAuthSettingDataHolder.setOneShotReason(null);
            } catch (CopyAccessException e) {
                e.printStackTrace();
                result = e;
            } catch (CopyException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result instanceof CopyAccessException) {
                if(mAuthSettingDataHolder.getOneShotAuthToken() == null) {
                    mApplication.getAutoResetTimer().stopTimer(AutoResetTimer.ResetStopReason.DISPLAY_AUTHLOGIN);
                    AuthEventReceiver.reqOneshotAuth();
                    mAuthSettingDataHolder.setOneShotReason(AuthSettingDataHolder.OneShotState.CANCEL);
                } else {
                    CopyAccessException e = (CopyAccessException) result;
                    int resId = R.string.txid_cmn_d_certification_warn;
                    ViewContainer container = StatusDialogContainer.getInstance(
                            mActivity, e, resId);
                    ((MainActivity) mActivity)
                            .startMessageView(MessageType.JOB_EXCEPTION, container);
                    // From WAITING_JOB_CANCEL this moves to WAITING_JOB_CONTINUE and resumes the
                    // job.
                    procCopyEvent(CopyEvent.REQUEST_JOB_CONTINUE);
                }
            }
            // The token is removed after every cancel attempt.
            mAuthSettingDataHolder.removeOneShotAuthToken();
        }
    }

    /**
     * Pushes job setting changes to the device in rounds; an exception stops with false and
     * triggers a cancel.
     */
    private class  ChangeCopyJobTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... args) {
            Boolean result = Boolean.valueOf(true);
            JobSettingDataHolder jobSetting =
                    mApplication.getJobSettingHolder();
            // The loop ends only on an empty change set or an exception, and each non-empty set is
            // sent as one change request.
            for (;;) {
                CopyRequestAttributeSet requestAttributes =
                        new HashCopyRequestAttributeSet();
                jobSetting.changeRequestAttributeSet(
                        mRequestAttributes, requestAttributes, true);
                if (requestAttributes.isEmpty()) {
                    Log.i(TAG, "requestJobSettingsChanged end");
                    break;
                }
                try {
                    Log.i(TAG, "requestJobSettingsChanged.");
                    mApplication.getCopyJob().
                    changeJobSettings(requestAttributes);
                } catch (CopyException e) {
                    result = false;
                    e.printStackTrace();
                    break;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                new CancelCopyJobTask().execute();
            }
        }

    }

    /**
     * 処理中ダイアログを表示します。
     */
    public void showPleaseWaitDialog() {
        // A new dialog is built whenever none is showing, so a dismissed one is never reused.
        if (mPleaseWaitDialog == null || !mPleaseWaitDialog.isShowing()) {
            mPleaseWaitDialog = createPleaseWaitDialog();
            mPleaseWaitDialog.show();
        }
    }

    /**
     * 処理中ダイアログを閉じます。
     */
    public void closePleaseWaitDialog() {
        // A dialog that exists but is not showing keeps its reference until showPleaseWaitDialog
        // replaces it.
        if (mPleaseWaitDialog != null && mPleaseWaitDialog.isShowing()) {
            mPleaseWaitDialog.dismiss();
            mPleaseWaitDialog = null;
        }
    }

    /**
     * Makes sure the running screen and the stop popup are visible, reusing either one when it
     * already exists.
     */
    public void showCopyDialog() {
        if (mCopyDialog == null) {
            mCopyDialog = new PopContainer(
                    new RunningScreen(mActivity),
                    mActivity.findViewById(android.R.id.content),
                    ((MainActivity) mActivity).getLayoutInflater().inflate(R.layout.layout_screen_running, null));

            mCopyDialog.entry();
            // For example, a screen created at uptime 10000 ms may not close before 12000 ms.
            mCopyDialogShowTime = SystemClock.uptimeMillis() + SHOW_COPY_DIALOG_MIN_TIME;
        }
        // Cancels a delayed close from closeCopyDialog so a screen reopened during its minimum
        // time stays up.
        if (mCopyDialogHandler != null) {
            mCopyDialogHandler.removeCallbacks(mCopyDialogTimeout);
        }
        if (mStopPopup == null || !mStopPopup.isShowing()) {
            if (mStopPopup == null) {
                // Wraps mStopPopupView, so registActivity must have run with an activity first.
                mStopPopup = createStopPopupView();
            }
            if (!mStopPopup.isShowing()) {
                View parentView =
                        mActivity.findViewById(android.R.id.content);
                mStopPopup.showAtLocation(parentView,
                        Gravity.TOP, 0, 0);
                mStopButton = (RelativeLayout) mStopPopupView
                        .findViewById(R.id.stop_button);
                mStopButtonAnimation = AnimationUtils.loadAnimation(mActivity,
                        R.anim.act_stop_button_enter_anim);
                mStopButton.startAnimation(mStopButtonAnimation);
            }
        }
    }

    /**
     * Closes the screen now, or after the rest of its minimum display time: with a deadline of
     * 12000 ms and now at 11200 ms, remDispTime is 800, so exitCopyDialog runs 800 ms later.
     */
    public void closeCopyDialog() {
        long now = SystemClock.uptimeMillis();
        long remDispTime = mCopyDialogShowTime - now;

        if (remDispTime > 0) {
            // The Handler binds to the looper of the thread that first reaches this line.
            if (mCopyDialogHandler == null) {
                mCopyDialogHandler = new Handler();
            }
            mCopyDialogHandler.removeCallbacks(mCopyDialogTimeout);
            mCopyDialogHandler.postDelayed(mCopyDialogTimeout, remDispTime);
            Log.i(TAG, "RunningScreen close postDelayed at : " + remDispTime);
        } else {
            exitCopyDialog();
        }
    }

    private void exitCopyDialog() {

        // Tears down the running screen and the stop popup; the next showCopyDialog builds both
        // again.
        if (mCopyDialog != null) {
            mCopyDialog.exit();
            mCopyDialog = null;
        }
        if (mStopPopup != null) {
            if (mStopButtonAnimation != null) {
                mStopButtonAnimation.cancel();
            }
            mStopButtonAnimation = null;
            if (mStopPopup.isShowing()) {
                mStopPopup.dismiss();
            }
            mStopPopup = null;
        }
    }

    /**
     * Closes the copy dialog once its minimum display time has passed.
     */
    private final Runnable mCopyDialogTimeout = new Runnable() {
        // Runs when the delay posted by closeCopyDialog expires.
        public void run() {
            exitCopyDialog();
        }
    };

    /**
     * 実行中画面の表示を更新します。
     */
    public void updateCopyDialogMessage(CopyJobAttributeSet attributes) {
        // showCopyDialog ensures mCopyDialog is non-null before the update.
        showCopyDialog();
        mCopyDialog.update(attributes);
    }

    /**
     * 実行中画面が表示されていれば、その表示を更新します。
     */
    public void updateCopyDialogTray() {
        // Refreshes the running screen with null attributes, and only while it is open.
        if (mCopyDialog != null) {
            mCopyDialog.update(null);
        }
    }

    private void setupStopPopup() {

        // Inflated once per registered activity; each popup window created later wraps this view.
        mStopPopupView = (RelativeLayout) mActivity.getLayoutInflater().
                inflate(R.layout.copy_send_stop, null);
        mStopButton = (RelativeLayout) mStopPopupView.findViewById(R.id.stop_button);
        mStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast carries the extra state 2.
                Intent sendIntent = new Intent(PRESSED_STOP_BUTTON);
                sendIntent.putExtra("state", 2);
                mActivity.sendBroadcast(sendIntent);
            }
        });

        ImageView pictStop = (ImageView) mStopPopupView.findViewById(R.id.pict_stop);
        pictStop.setImageDrawable(Util.getImageDrawable(mActivity.getResources(),
                R.raw.icon_pict_stop_red));

    }

    /**
     * A fixed 1024 by 600 popup around the stop view inflated in setupStopPopup.
     */
    private PopupWindow createStopPopupView() {
        PopupWindow pop = new PopupWindow(mStopPopupView,
                1024, 600);

        pop.setAnimationStyle(R.style.AnimationStopButton);
        return pop;
    }

    private Dialog createPleaseWaitDialog() {
        Dialog dialog = new Dialog(mActivity, R.style.MyTheme_Dialog_Fullscreen);
        dialog.setContentView(R.layout.layout_screen_pleasewait);
        // Not cancelable, so only closePleaseWaitDialog removes it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public void showJobStoppedDialog(Object param) {
        // Shows the stop status and legacy alert for a stop's attributes and settles the
        // charge-unit-limit screen; a param that is not a HashCopyJobAttributeSet is ignored.
        if (param instanceof HashCopyJobAttributeSet) {
            CopyJobAttributeSet attributes =
                    (CopyJobAttributeSet) param;
            showJobStoppedDialog(attributes);
            AlertDialogContainer alertDialogContainer =
                    AlertDialogContainer.getInstance(mActivity, attributes);
            // A legacy alert is started, or the open one is closed when the stop no longer needs
            // it; either way the legacy key is checked, so a cleared condition rereads the device
            // settings.
            if (alertDialogContainer != null) {
                ((MainActivity) mActivity).startMessageView(
                        MessageType.LEGACY_SCREEN, alertDialogContainer);
                checkLegacySettingChangeKey(attributes);
            } else if (mJobStopDialogLegacy != null) {
                ((MainActivity) mActivity).closeMessageView(MessageType.LEGACY_SCREEN);
                checkLegacySettingChangeKey(attributes);
            }
            mJobStopDialogLegacy = alertDialogContainer;
            CopyJobStateReasons reasons =
                    (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);

            if (reasons != null) {
                for (CopyJobStateReason reason : reasons) {
                    if (CopyJobStateReason.CHARGE_UNIT_LIMIT.equals(reason)) {
                        break;
                    }
                }
            }

            // The charge-unit-limit screen counts as current only while the stop carries
            // RestrictionPanelInfos.
            RestrictionPanelInfos restrictionPanelInfos =
                    (RestrictionPanelInfos) attributes.get(RestrictionPanelInfos.class);
            boolean isChargeUnitLimitScreen;

            if (restrictionPanelInfos != null) {
                isChargeUnitLimitScreen = true;
            } else {
                isChargeUnitLimitScreen = false;
            }

            // The screen is flagged but its restriction info is gone, so the auth restriction
            // dialog is dismissed, its records cleared and the top screen re-enabled.
            if (!isChargeUnitLimitScreen && isChargeUnitLimitScreen()) {
                setChargeUnitLimitScreen(false);

                MainActivity mainActivity = (MainActivity) mActivity;

                if (mainActivity.mAuthRestrictDialog != null) {
                    mainActivity.mAuthRestrictDialog.closeSoftKeyboard();
                    mainActivity.mAuthRestrictDialog.dismiss();
                }
                mainActivity.mOpenedCaseAuthRestrict.clear();
                mainActivity.setAppState(SmartSDKApplication.STAT_NORMAL, 0, MessageType.JOB_STATUS);
                mainActivity.setTopScreenButtonEnable(true);
                mainActivity.setAuthRestrictDialog(null);
                mainActivity.update(null);
                mainActivity.cancelAuthRestrict();
                if (mainActivity.hasAuthRestrictBlueDialog(MessageType.JOB_STATUS)) {
                    mainActivity.closeMessageView(MessageType.JOB_STATUS);
                }
            } else {
                MainActivity mainActivity = (MainActivity) mActivity;
                mainActivity.update(null);
            }
        }
    }

    /**
     * A null container means the stop has no status message; the open JOB_STATUS message is then
     * closed unless the charge-unit-limit screen owns it.
     */
    private void showJobStoppedDialog(CopyJobAttributeSet attributes) {
        StatusDialogContainer jobStopDialog =
                StatusDialogContainer.getInstance(mActivity, attributes);
        if (jobStopDialog != null) {
            MessageType type = jobStopDialog.getMessageType();
            ((MainActivity) mActivity).startMessageView(type, jobStopDialog);
        } else if (!isChargeUnitLimitScreen() && mJobStopDialog != null) {
            ((MainActivity) mActivity)
                    .closeMessageView(MessageType.JOB_STATUS);
        }
        mJobStopDialog = jobStopDialog;
    }

    /**
     * Closes the stop status unless restriction info is pending, and closes the legacy alert once
     * the new attributes no longer produce one.
     */
    public void closeJobStoppedDialog(Object param) {
        if (mJobStopDialog != null || isChargeUnitLimitScreen()) {
            // While mRestrictInfoFlag is set, the JOB_STATUS message and the charge-unit-limit
            // screen stay open.
            if (!mRestrictInfoFlag) {
                mJobStopDialog = null;
                ((MainActivity) mActivity).closeMessageView(MessageType.JOB_STATUS);
                ((MainActivity) mActivity).setAppState(SmartSDKApplication.STAT_NORMAL,
                        0, MessageType.JOB_STATUS);
                if (isChargeUnitLimitScreen()) {
                    setChargeUnitLimitScreen(false);

                    if (((MainActivity) mActivity).mAuthRestrictDialog != null) {
                        ((MainActivity) mActivity).mAuthRestrictDialog.dismiss();
                        ((MainActivity) mActivity).setAuthRestrictDialog(null);
                        ((MainActivity) mActivity).mOpenedCaseAuthRestrict.clear();
                    }
                }
            }
        }
        if (mJobStopDialogLegacy != null
                && param instanceof HashCopyJobAttributeSet) {
            CopyJobAttributeSet attributes =
                    (CopyJobAttributeSet) param;
            AlertDialogContainer jobStopDialog =
                    AlertDialogContainer.getInstance(mActivity, attributes);
            // Only attributes that yield no alert clear it, and the key check then sees the
            // condition gone.
            if (jobStopDialog == null) {
                mJobStopDialogLegacy = null;
                checkLegacySettingChangeKey(attributes);

                ((MainActivity) mActivity)
                        .closeMessageView(MessageType.LEGACY_SCREEN);
            }
        }
    }

    public void closeCopyBackNumberDialog() {
        // Acts only when the current stop message is the copy back number drop message.
        if (mJobStopDialog instanceof StatusDialogContainer) {
            StatusDialogContainer jobStopDialog = (StatusDialogContainer) mJobStopDialog;
            if (jobStopDialog.isCopyBackNumberDropMessage()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // redisplay the saved stop status without the back number message
                        CopyJobAttributeSet attributes =
                                new HashCopyJobAttributeSet(mHashCopyJobAttributeSet);
                        // The saved set is empty when nothing was captured, and then nothing is
                        // redisplayed; otherwise it holds CopyStatusDetails, because it was saved
                        // only for details carrying MSG_CPY_BACK_NUM.
                        int size = attributes.size();
                        if (size != 0) {
                            CopyStatusDetails statusDetails = new CopyStatusDetails(
                                    (CopyStatusDetails) attributes.get(CopyStatusDetails.class));
                            // The back number message is removed and the stop redisplayed, after
                            // which the saved set is reset to empty.
                            statusDetails.remove(MessageId.MSG_CPY_BACK_NUM);
                            attributes.add(statusDetails);
                            showJobStoppedDialog(attributes);
                            mHashCopyJobAttributeSet = new HashCopyJobAttributeSet();
                        }
                    }
                });
            }
        }
    }

    public void closeJobStoppedDialogLegacy(Object param) {
        if (mJobStopDialogLegacy != null) {
            // A null result from cancelLegacyScreen means no legacy screen remains, so the
            // references and the legacy key are dropped and the message closed.
            AlertDialogContainer dialog = AlertDialogContainer.cancelLegacyScreen();
            if (dialog == null) {
                mJobStopDialogLegacy = null;
                mLegacySettingChangeKey = null;

                ((MainActivity) mActivity)
                        .closeMessageView(MessageType.LEGACY_SCREEN);
            }
        }
    }

    public boolean isShowJobStopDialog() {
        return mJobStopDialog != null;
    }

    /**
     * Picks an abort message from the parameter type, then always runs the end-of-job sequence:
     * clears the charge-unit flags, returns to IDLE, performs a pending or defacto reset and
     * reruns the restriction task.
     */
    public void showJobAbortDialog(Object param) {
        boolean isAppReset = false;
        ViewContainer container;
        boolean isChageUnitLimit = false;

        // Specific exception types are tested before the generic CopyException branch, and
        // restriction info and plain attribute sets come after all of the exceptions.
        if (param instanceof CopyAttributeException) {
            CopyAttributeException e = (CopyAttributeException) param;

            container = StatusDialogContainer.getInstance(mActivity, e);
            ((MainActivity) mActivity).startMessageView(MessageType.JOB_EXCEPTION, container);
        } else if (param instanceof CopyAuthorizedException) {
            CopyAuthorizedException e = (CopyAuthorizedException) param;

            container = StatusDialogContainer.getInstance(mActivity, e, mAuthSettingDataHolder);
            ((MainActivity) mActivity).startMessageView(MessageType.JOB_EXCEPTION, container);
        } else if (param instanceof CopyAccessException) {
            CopyAccessException e = (CopyAccessException) param;

            container = StatusDialogContainer.getInstance(mActivity, e);
            ((MainActivity) mActivity).startMessageView(MessageType.JOB_EXCEPTION, container);
        } else if (param instanceof CopyException) {
            container = StatusDialogContainer.getInstance(mActivity);
            ((MainActivity) mActivity).startMessageView(MessageType.JOB_EXCEPTION, container);
        } else if (mRestrictInfoFlag) {
            // The flag is consumed here, so the next abort does not repeat the restriction
            // message.
            mRestrictInfoFlag = false;
            // The restriction message is shown only when a panel id was captured and the
            // charge-unit-limit screen is not up; otherwise an open auth restriction dialog gets
            // its buttons enabled.
            if (mPanelId != null && !isChargeUnitLimitScreen()) {
                MainActivity act = (MainActivity) mActivity;
                SimpleCopyApplication app =
                        (SimpleCopyApplication) act.getApplication();
                AuthSettingDataHolder auth = app.getAuthSettingDataHolder();
                container = StatusDialogContainer.getInstance(
                    mActivity, auth.getRestrictAccDeveiceValues(), MessageType.JOB_EXCEPTION);
                    ((MainActivity) mActivity).startMessageView(MessageType.JOB_EXCEPTION, container);
                    isChageUnitLimit = true;
            } else {
                if (((MainActivity) mActivity).mAuthRestrictDialog != null) {
                    final BlueDialog dialog = ((MainActivity) mActivity).mAuthRestrictDialog;
                        dialog.setEnableColorButton();
                        dialog.setEnableTrayButton();
                        isChageUnitLimit = true;
                }
            }
            // This branch expects param to be the abort attribute set carrying DefactoJobEnd; a
            // job that did not end defacto triggers an app reset.
            CopyJobAttributeSet attributes = (CopyJobAttributeSet) param;
            boolean defactoJobEnd = ((DefactoJobEnd) attributes.get(DefactoJobEnd.class)).getValue();
            if (!defactoJobEnd) {
                isAppReset = true;
            }
        } else if (param instanceof CopyJobAttributeSet) {
            CopyJobAttributeSet attributes =
                    (CopyJobAttributeSet) param;
            CopyJobStateReasons reasons =
                    (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
            if (reasons != null) {
                for (CopyJobStateReason reason : reasons) {
                    // Only RESOURCES_ARE_NOT_READY produces a message here, one that its own
                    // button closes.
                    if (reason.equals(CopyJobStateReason.RESOURCES_ARE_NOT_READY)) {
                        container = StatusDialogContainer.getInstance(
                                mActivity, R.string.txid_dlg_msg_cpy_scan_used, MessageType.JOB_EXCEPTION,
                            new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ((MainActivity) mActivity)
                                        .closeMessageView(MessageType.JOB_EXCEPTION);
                            } } );
                        ((MainActivity) mActivity)
                                .startMessageView(MessageType.JOB_EXCEPTION, container);
                        break;
                    }
                }
            }
        }
        setChargeUnitLimitScreen(false);
        setRestartChargeUnitLimit(false);
        setIsCopyJobStopped(false);
        ((MainActivity) mActivity).setJobFinishing(true);
        // Returns the state machine from JOB_ABORTED to IDLE.
        procCopyEvent(CopyEvent.REBOOT_COMPLETED);

        // A pending reset is performed now and cleared, together with the print volume limit.
        if (isPendingReset()) {
            isAppReset = true;
        }
        setPrintVolumeLimit(false);
        setPendingReset(false);
        if (isAppReset) {
            Log.i(TAG, "AbortApriReset start");
            MainActivity mainActivity = (MainActivity) mActivity;
            mainActivity.performReset();

            // After a reset, the auth restriction dialog texts are refreshed when this abort
            // involved a charge-unit limit.
            if (isChageUnitLimit) {
                BlueDialog dialog = mainActivity.mAuthRestrictDialog;

                if (dialog != null) {
                    dialog.updateColorText();
                    dialog.updateTrayText();
                }
            }
        }
        ((MainActivity) mActivity).execCopyRegtRestrictTask();
    }

    /**
     * Closes whatever message is shown under JOB_EXCEPTION.
     */
    public void closeJobAbortDialog() {
        ((MainActivity) mActivity)
                .closeMessageView(MessageType.JOB_EXCEPTION);
    }

    /**
     * 複写Jobの予約開始ダイアログを表示します。
     */
    public void showJobReservedDialog() {
        // A new dialog is built and the NACK buzzer sounded only when none is showing.
        if (mJobReservedDialog == null || !mJobReservedDialog.isShowing()) {
            mJobReservedDialog = createJobReservedDialog();
            Buzzer.onBuzzer(Buzzer.TYPE_NACK);
            mJobReservedDialog.show();
            // Tray status is captured for a fixed tray; AUTO or missing tray info leaves it null.
            mJobReservedInputTrays = null;
            JobSettingDataHolder jobSetting =
                    mApplication.getJobSettingHolder();
            PaperTray selectedPapaerTray = jobSetting.getSelectedPaperTray();
            if (!PaperTray.AUTO.equals(selectedPapaerTray)) {
                Map<PaperTray, GetTraysResponseBody.InputTrays> inputTrays =
                        mApplication.getMachineStatus().getSupportedTrayStatus();
                /* トレイ状態を保持しておく */
                if(inputTrays != null) {
                    mJobReservedInputTrays = inputTrays.get(selectedPapaerTray);
                }
            }
        }
    }

    /**
     * 複写Jobの予約開始ダイアログを閉じます。
     */
    public void closeJobReservedDialog() {
        // A dialog that exists but is not showing is left in place with its tray status.
        if (mJobReservedDialog != null) {
            if(mJobReservedDialog.isShowing()){
                mJobReservedDialog.cancel();
                mJobReservedDialog = null;
                /* トレイ状態を保持しているモデルフィールドを破棄 */
                mJobReservedInputTrays = null;
            }
        }
    }

    /**
     * Starts ChangeCopyJobTask to push changed settings to the running job.
     */
    public void requestJobSettingsChanged() {
        new ChangeCopyJobTask().execute();
    }

    private Dialog createJobReservedDialog() {
        BlueDialog dialog = new BlueDialog(mActivity);
        dialog.setMessage(R.string.txid_startreservedlg_message);
        dialog.setNegativeButton(R.string.txid_startreservedlg_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                        // From RESERVED_JOB_START this returns to FASTBOOT, and that state's exit
                        // closes this dialog.
                        procCopyEvent(CopyEvent.REQUEST_JOB_CANCEL);
                }
        });
        return dialog;
    }

    /**
     * Enables the color and tray buttons of an open auth restriction dialog, and shows it when
     * hasErrorInfo is true.
     */
    public void updateAuthDialog(boolean hasErrorInfo) {
        if (((MainActivity) mActivity).mAuthRestrictDialog != null) {
            BlueDialog dialog = ((MainActivity) mActivity).mAuthRestrictDialog;
            dialog.setEnableColorButton();
            dialog.setEnableTrayButton();
            if (hasErrorInfo) {
                dialog.show();
            }
        }
    }

    /**
     * Tracks one legacy stop condition across stops: the first stop that contains a table key
     * records it, and a later stop without that key triggers a recheck of the device settings.
     */
    private void checkLegacySettingChangeKey(CopyJobAttributeSet jobAttrSet) {
        CopyStatusDetails datails =
                (CopyStatusDetails) jobAttrSet.get(CopyStatusDetails.class);
        CopyJobStateReasons reasons =
                (CopyJobStateReasons) jobAttrSet.get(CopyJobStateReasons.class);
        boolean isSameStatusDetailsMessage = false;
        boolean isSameJobStateReason = false;

        // First phase: the reason loop runs after the details loop, so a matching reason replaces
        // a matching message; details with MSG_CPY_STAPLE_END and reason OPTION_ERROR_RELEASE
        // leave the key as OPTION_ERROR_RELEASE.
        if (mLegacySettingChangeKey == null) {
            // detect legacy setting change
            if (datails != null) {
                for (StatusDetail detail : datails) {
                    MessageId msgId = MessageId.fromString(detail.getMessage());
                    if (LEGACY_SETTING_CHANGE_TABLE.containsKey(msgId)) {
                        mLegacySettingChangeKey = msgId;
                        Log.i(TAG, "Detect LegacySettingChange:" + mLegacySettingChangeKey);
                        break;
                    }
                }
            }
            if (reasons != null) {
                for (CopyJobStateReason reason : reasons) {
                    if (LEGACY_SETTING_CHANGE_TABLE.containsKey(reason)) {
                        mLegacySettingChangeKey = reason;
                        Log.i(TAG, "Detect LegacySettingChange:" + mLegacySettingChangeKey);
                        break;
                    }
                }
            }
        } else {
            // Second phase: looks for the recorded key in the new details or reasons.
            if (datails != null) {
                for (StatusDetail detail : datails) {
                    MessageId msgId = MessageId.fromString(detail.getMessage());
                    if (mLegacySettingChangeKey.equals(msgId)) {
                        isSameStatusDetailsMessage = true;
                        break;
                    }
                }
            }
            if (reasons != null) {
                for (CopyJobStateReason reason : reasons) {
                    if (mLegacySettingChangeKey.equals(reason)) {
                        isSameJobStateReason = true;
                        break;
                    }
                }
            }

            Log.i(TAG, "checkLegacySettingChangeMessage: Msg=" +
                    mLegacySettingChangeKey + ", isSame=" +
                    (isSameStatusDetailsMessage || isSameJobStateReason));

            // With the key absent from both, the condition has cleared, so the device settings for
            // it are reread and the key forgotten; for example, a stop without MSG_CPY_PUNCH_FULL
            // triggers a Punch recheck.
            if (!isSameStatusDetailsMessage && !isSameJobStateReason) {
                new RequestCheckLegacySettingChangeTask().execute(mLegacySettingChangeKey);
                mLegacySettingChangeKey = null;
            }
        }
    }

    /**
     * Rereads the device's job setting for a cleared legacy key and copies any changed staple or
     * punch selection into the job setting holder.
     */
    private class RequestCheckLegacySettingChangeTask extends AsyncTask<Object, Void, Boolean> {
        @SuppressWarnings("unchecked")
        @Override
        protected Boolean doInBackground(Object... arg) {
            List<Class<? extends CopyRequestAttribute>> category = null;
            // No argument, or a key missing from the table, leaves category null and returns
            // false.
            if (arg.length > 0) {
                category =
                        (List<Class<? extends CopyRequestAttribute>>) LEGACY_SETTING_CHANGE_TABLE.get(arg[0]);
            }
            if (category == null) {
                Log.e(TAG, "requestCheckLegacySettingChange: category is null");
                return false;
            }

            // Reads the current job setting from the copy job; a null result ends the check.
            CopyJobSetting copyJobSetting = (CopyJobSetting)
            mApplication.getCopyJob().getJobAttribute(CopyJobSetting.class, true);
            if (copyJobSetting == null) {
                Log.e(TAG, "requestCheckLegacySettingChange: GET copyJobSetting is null");
                return false;
            }
            JobSetting jobSetting = copyJobSetting.getCopyJobSetting();
            JobSettingDataHolder holder = mApplication.getJobSettingHolder();
            boolean isChange = false;
            Staple currentAttr = null;
            Staple ctlAttr = null;
            Punch currentAttr2 = null;
            Punch ctlAttr2 = null;

            // For each attribute class of the key, a selection that differs from the device's
            // value is replaced by that value; a null selection is left alone.
            for (Class<? extends CopyRequestAttribute> c : category) {
                if (c == Staple.class) {
                    currentAttr = holder.getSelectedStaple();
                    ctlAttr = Staple.fromString(jobSetting.getStaple());
                    if (currentAttr != null && !currentAttr.equals(ctlAttr)) {
                        Log.i(TAG, "LegacySettingChange:[" + c + "] ctlAttr=" + ctlAttr +
                                ", currentAttr=" + currentAttr);
                        holder.setSelectedStaple(ctlAttr);
                        isChange = true;
                    }
                } else if (c == Punch.class) {
                    currentAttr2 = holder.getSelectedPunch();
                    ctlAttr2 = Punch.fromString(jobSetting.getPunch());
                    if (currentAttr2 != null && !currentAttr2.equals(ctlAttr2)) {
                        Log.i(TAG, "LegacySettingChange:[" + c + "] ctlAttr=" + ctlAttr2 +
                                ", currentAttr=" + currentAttr2);
                        holder.setSelectedPunch(ctlAttr2);
                        isChange = true;
                    }
                }
            }

            // An option error release also cancels the job; procCopyEvent only posts, so it can be
            // called from this background thread.
            if (arg[0] instanceof CopyJobStateReason) {
                CopyJobStateReason reason = (CopyJobStateReason)arg[0];
                if (CopyJobStateReason.OPTION_ERROR_RELEASE.equals(reason)) {
                    procCopyEvent(CopyEvent.REQUEST_JOB_CANCEL);
                }
            }
            return isChange;
        }

        @Override
        protected void onPostExecute(Boolean isChage) {
            // The UI is refreshed only when a selection changed.
            if (isChage) {
                ((MainActivity) mActivity).update(null);
            }
        }
    }

    private void setRunningScreenCounters() {
        // Resets the scanned sheet and printed copies counters shown on the running screen.
        mApplication.setScannedSheetCount(0);
        mApplication.setPrintedCopies(0);
    }

    /**
     * Tray status for the tray selected when the reserved-start dialog opened; it is null
     * otherwise and after the dialog closes.
     */
    private GetTraysResponseBody.InputTrays mJobReservedInputTrays;
    public GetTraysResponseBody.InputTrays getJobReservedInputTrays() {
        return this.mJobReservedInputTrays;
    }

    //lock logout function
    private boolean LockLogout() {
        // Returns false only when a user is logged in and the lock fails; without a login it
        // returns true without locking.
        boolean res = true;

        if (AuthSettingDataHolder.getAuthStateBoolean("LOGIN_STATUS")) {
            if (AuthEventReceiver.lockLogout(true)) {
                // Success
                Log.i(TAG, "logout lock Success!!");
            } else {
                // Failure
                Log.i(TAG, "logout lock Failure!!");
                res = false;
            }
        } else {
            Log.i(TAG, "LOGIN_STATUS is false");
        }

        return res;
    }

    //unlock logout function
    private void UnlockLogout() {
        // Runs in the background, and the result is only logged.
        new UnlockLogoutTask().execute();
    }

    private static class UnlockLogoutTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... arg0) {
            Log.i(TAG, "Unlock logout");
            // Stays null when no user is logged in, in which case no unlock is sent.
            Boolean res = null;
            if (AuthSettingDataHolder.getAuthStateBoolean("LOGIN_STATUS")) {
                res = Boolean.valueOf(AuthEventReceiver.lockLogout(false));
            }
            return res;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.i(TAG, "Lock logout res:" + result);
        }

    }

    /**
     * Set by other classes; the job stop, abort and fastboot paths here clear it.
     */
    public void setChargeUnitLimitScreen(boolean state) {
        mChargeUnitLimitScreen = state;
    }

    public boolean isChargeUnitLimitScreen() {
        return mChargeUnitLimitScreen;
    }
    /**
     * Cleared together with the charge-unit-limit screen flag on restart, fastboot end and abort.
     */
    public void setRestartChargeUnitLimit(boolean isStart) {
        mRestartChargeUnitLimit = isStart;
    }
    public boolean getRestartChargeUnitLimit() {
        return mRestartChargeUnitLimit;
    }
    /**
     * Cleared on the same paths as the charge-unit-limit flags.
     */
    public void setIsCopyJobStopped(boolean isStop) {
        mIsCopyJobStopped = isStop;
    }
    public boolean getIsCopyJobStopped() {
        return mIsCopyJobStopped;
    }

    /**
     * Cleared on IDLE entry and on the transitions out of JOB_STOPPED.
     */
    public void setMsgCpyWaitForUserCodeAuth(boolean val) {
        mIsMsgCpyWaitForUserCodeAuth = val;
    }

    public boolean getMsgCpyWaitForUserCodeAuth() {
        return mIsMsgCpyWaitForUserCodeAuth;
    }

    /**
     * Sets print volume Limit.
     *
     * @param isLimit An enable or disable to set Limit.
     *              true: enable
     *              false: disable
     */
    public void setPrintVolumeLimit(boolean isLimit) {
        // Set by JOB_STOPPED entry for a PRINT_VOLUME_LIMIT reason and cleared at the end of each
        // job.
        Log.i(TAG, "Set print volume limit:" + isLimit);
        mIsPrintVolumeLimit = isLimit;
    }

    /**
     * Check the Limit has been set or not.
     *
     * @return enable or disable the Limit is set
     *              false: disable
     *              true: enable
     */
    public boolean isPrintVolumeLimit() {
        return mIsPrintVolumeLimit;
    }


    /**
     * Read and cleared by actInitJobSetting and showJobAbortDialog, which perform the reset when
     * it is set.
     */
    public void setPendingReset(boolean pendingReset) {
        Log.i(TAG, "Set pending reset:" + pendingReset);
        mIsPendingReset = pendingReset;
    }

    public boolean isPendingReset() {
        return mIsPendingReset;
    }

}
