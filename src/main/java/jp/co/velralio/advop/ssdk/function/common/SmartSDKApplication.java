package jp.co.velralio.advop.ssdk.function.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import jp.co.velralio.advop.ssdk.function.common.impl.AuthEventReceiver;
import jp.co.velralio.advop.ssdk.function.common.impl.AutoResetTimer;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;
import jp.co.velralio.advop.ssdk.function.common.impl.SDKVersion;
import jp.co.velralio.advop.ssdk.function.common.impl.SystemEventReceiver;

/**
 * Base of an application that runs on the device's SDK service. It holds the application
 * context, the main-thread handler, the auth event receiver and the SDK version, and reports the
 * app's status, its alert dialogs and its counters to the device.<br>
 * <br>
 * Device requests are plain broadcasts sent with
 * {@link SystemEventReceiver#SDK_SERVICE_SEND_CMD_PERMISSION}, each with PACKAGE_NAME:
 * <ul>
 * <li>{@link #ACTION_SET_APP_STATUS}: SLOT (int), ACTIVITY_NAME, STATE (int,
 * {@link #STAT_NORMAL}/{@link #STAT_ERROR}), MESSAGE.</li>
 * <li>{@link #ACTION_DISPLAY_ALERT_DIALOG}, {@link #ACTION_UPDATE_ALERT_DIALOG}: APP_TYPE, STATE,
 * STATE_REASON.</li>
 * <li>{@link #ACTION_HIDE_ALERT_DIALOG}: APP_TYPE, ACTIVITY_NAME (the activity to bring back).</li>
 * <li>{@link #ACTION_COUNT_UP}: COUNT_TYPE (int, e.g. {@link #COUNT_JOB_EXCUTIONS}).</li>
 * </ul>
 * The auto-reset timer counts only while one of the app's activities is resumed: a pause stops
 * it for {@link AutoResetTimer.ResetStopReason#ACTIVITY_CHANGE}, a resume releases that reason
 * and asks the subclass to set the timer up ({@link #requestSetupAutoResetTimer()}).
 */
public abstract class SmartSDKApplication extends Application {
    private static final String TAG = "KA:FC:CM:SmartSDKApp";

    /** Application status: normal. */
    public static final int STAT_NORMAL = 0;
    /** Application status: error. */
    public static final int STAT_ERROR = 1;
    /** Counter type: executed jobs. */
    public static final int COUNT_JOB_EXCUTIONS = 2;

    private static final String SDK_PREFIX = "jp.co.velralio.isdk.sdkservice.";
    public static final String ACTION_SET_APP_STATUS = SDK_PREFIX + "system.AppStatus.SET_APP_STATUS";
    public static final String ACTION_DISPLAY_ALERT_DIALOG = SDK_PREFIX + "panel.AlertDialog.DISPLAY_ALERT_DIALOG";
    public static final String ACTION_UPDATE_ALERT_DIALOG = SDK_PREFIX + "panel.AlertDialog.UPDATE_ALERT_DIALOG";
    public static final String ACTION_HIDE_ALERT_DIALOG = SDK_PREFIX + "panel.AlertDialog.HIDE_ALERT_DIALOG";
    public static final String ACTION_COUNT_UP = SDK_PREFIX + "system.AppCounter.COUNT_UP";

    public static final String EXTRA_PACKAGE_NAME = "PACKAGE_NAME";
    public static final String EXTRA_SLOT = "SLOT";
    public static final String EXTRA_ACTIVITY_NAME = "ACTIVITY_NAME";
    public static final String EXTRA_STATE = "STATE";
    public static final String EXTRA_MESSAGE = "MESSAGE";
    public static final String EXTRA_APP_TYPE = "APP_TYPE";
    public static final String EXTRA_STATE_REASON = "STATE_REASON";
    public static final String EXTRA_COUNT_TYPE = "COUNT_TYPE";

    private static SmartSDKApplication sInstance;

    /** Handler of the main thread, created in onCreate. */
    protected Handler mHandler;

    private AuthEventReceiver mAuthEventReceiver;
    private SDKVersion mSDKVersion;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mHandler = new Handler(Looper.getMainLooper());
        mSDKVersion = new SDKVersion(this);
        mAuthEventReceiver = new AuthEventReceiver();
        registerActivityLifecycleCallbacks(new AutoResetLifecycle());
    }

    /**
     * @return the application created last, or null before it
     */
    public static Context getContext() {
        return sInstance;
    }

    /**
     * @return the product ID of the app (its package name), sent to the device as PRODUCT_ID and
     *         X-Application-Id; null before the application is created
     */
    public static String getProductId() {
        SmartSDKApplication app = sInstance;
        return app != null ? app.getPackageName() : null;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public AuthEventReceiver getAuthEventReceiver() {
        return mAuthEventReceiver;
    }

    public SDKVersion getSDKVersion() {
        return mSDKVersion;
    }

    public abstract SystemEventReceiver getSystemEventReceiver();

    public abstract AutoResetTimer getAutoResetTimer();

    /**
     * Sets the auto-reset timer's interval and starts it.
     */
    public abstract void requestSetupAutoResetTimer();

    public abstract ProgramInfoManager getProgramInfoManager();

    /**
     * Reports the app's status to the device.
     *
     * @param slot status slot (0: the app itself)
     * @param activityName class name of the activity that reports
     * @param stat {@link #STAT_NORMAL} or {@link #STAT_ERROR}
     * @param errMessage text shown for the status
     */
    public void setAppStat(int slot, String activityName, int stat, String errMessage) {
        Intent intent = request(ACTION_SET_APP_STATUS);
        intent.putExtra(EXTRA_SLOT, slot);
        intent.putExtra(EXTRA_ACTIVITY_NAME, activityName);
        intent.putExtra(EXTRA_STATE, stat);
        intent.putExtra(EXTRA_MESSAGE, errMessage);
        send(intent);
    }

    /**
     * Asks the device to show its alert dialog for the app.
     */
    public void displayAlertDialog(String appType, String state, String stateReason) {
        send(alert(ACTION_DISPLAY_ALERT_DIALOG, appType, state, stateReason));
    }

    /**
     * Asks the device to change the contents of its alert dialog.
     */
    public void updateAlertDialog(String appType, String state, String stateReason) {
        send(alert(ACTION_UPDATE_ALERT_DIALOG, appType, state, stateReason));
    }

    /**
     * Asks the device to hide its alert dialog and bring back the activity.
     */
    public void hideAlertDialog(String appType, String topActivity) {
        Intent intent = request(ACTION_HIDE_ALERT_DIALOG);
        intent.putExtra(EXTRA_APP_TYPE, appType);
        intent.putExtra(EXTRA_ACTIVITY_NAME, topActivity);
        send(intent);
    }

    /**
     * Counts one up on a counter of the device.
     *
     * @param countType counter type, e.g. {@link #COUNT_JOB_EXCUTIONS}
     */
    public void requestCountup(int countType) {
        Intent intent = request(ACTION_COUNT_UP);
        intent.putExtra(EXTRA_COUNT_TYPE, countType);
        send(intent);
    }

    private Intent alert(String action, String appType, String state, String stateReason) {
        Intent intent = request(action);
        intent.putExtra(EXTRA_APP_TYPE, appType);
        intent.putExtra(EXTRA_STATE, state);
        intent.putExtra(EXTRA_STATE_REASON, stateReason);
        return intent;
    }

    private Intent request(String action) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_PACKAGE_NAME, getPackageName());
        return intent;
    }

    private void send(Intent intent) {
        Log.i(TAG, "send:" + intent + " " + intent.getExtras());
        sendBroadcast(intent, SystemEventReceiver.SDK_SERVICE_SEND_CMD_PERMISSION);
    }

    /** Runs the auto-reset timer only while an activity of the app is resumed. */
    private class AutoResetLifecycle implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            AutoResetTimer timer = getAutoResetTimer();
            if (timer != null) {
                timer.startTimer(AutoResetTimer.ResetStopReason.ACTIVITY_CHANGE);
                requestSetupAutoResetTimer();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AutoResetTimer timer = getAutoResetTimer();
            if (timer != null) {
                timer.stopTimer(AutoResetTimer.ResetStopReason.ACTIVITY_CHANGE);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
